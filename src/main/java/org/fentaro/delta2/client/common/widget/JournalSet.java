/*
 * Holds journals sorted by JournalComparatorByTitleAscending together with a timestamp, and reads
 * or writes them as text. A file starts with a "#<millis>" header, then one journal per line as
 * title@ISSN:CODEN@count@volume@issue@date. When reading, a valid header timestamp wins. Otherwise
 * the file's last-modified time is used, or the current time for a bare stream.
 */
package org.fentaro.delta2.client.common.widget;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;

/**
 * Container for a set of journals with methods for retrival
 * and storage on the local system.
 *
 */
public class JournalSet {

  public static final char HEADER_MARKER = '#';
  /**
   * Separates the six fields of a journal line; split treats it as a regular expression, and for
   * '@' that matches the character itself.
   */
  public static final String FIELD_DELIMITER = "@";
  public static final String ID_DELIMITER = ":";

  /**
   * Milliseconds value that store writes into the header.
   */
  private long myTimeStamp;
  private Journal[] myJournals;

  //
  // Test
  //
  public static void main(String[] argv) {
    try {
      JournalSet jl = new JournalSet(argv[0]);
      jl.store(argv[1]);
    } catch (Throwable t) {
      System.err.println("*********** Caught Exception *******");
      t.printStackTrace();
    }
  }
  //
  // Constructors
  //
  public JournalSet() {
    super();
    setJournals((Journal[])null, System.currentTimeMillis());
  }
  public JournalSet(Journal[] journals) {
    super();
    setJournals(journals, System.currentTimeMillis());
  }
  public JournalSet(Journal[] journals, long timeStamp) {
    super();
    setJournals(journals, timeStamp);
  }
  public JournalSet(String fileName) throws IOException {
    super();
    File jFile = new File(fileName);
    init(jFile);
  }
  public JournalSet(File journalFile) throws IOException {
    super();
    init(journalFile);
  }
  public JournalSet(InputStream istream) throws IOException {
    init(istream, System.currentTimeMillis());
  }
  //
  // Initialization
  //
  public void setJournals(Journal[] journals, long timeStamp) {
    if (journals != null) {
      // Sorts the caller's array in place before keeping it.
      Arrays.sort(journals, new JournalComparatorByTitleAscending());
    }
    myJournals = journals;
    myTimeStamp = timeStamp;
  }
  private void init(File journalFile) throws IOException {
    InputStream istream = null;
    try {
      istream = new FileInputStream(journalFile);
      // The file's modification time is the fallback when the header is missing or does not parse.
      init(istream, journalFile.lastModified());
    } finally {
      try {istream.close();} catch (Throwable t) {}
    }
  }
  private void init(InputStream istream, long timeStamp) throws IOException {
    BufferedReader lines = new BufferedReader(new InputStreamReader(istream), 32768);
    try {
      // Only the first line can be a header.
      String line = lines.readLine();
      if (line != null && line.length() > 0 && line.charAt(0) == HEADER_MARKER) {
        String timeS = line.substring(1).trim();
        try {
          long timeL = Long.parseLong(timeS);
          // Blanking the line makes the loop skip the header. If parsing fails, the line stays as
          // read and is taken as a journal record.
          timeStamp = timeL; // Only set value if valid parse.
          line = "";
        } catch (Throwable t) {}
      }
      Vector jrnls = new Vector();
      // Empty lines are skipped; every other line becomes a journal, however few fields it has.
      for (; line != null; line = lines.readLine()) {
        if (line.length() <= 0) continue;
        jrnls.add(newJournal(line));
      }
      int jCount = jrnls.size();
      Journal[] journals = new Journal[jCount];
      journals = (Journal[])jrnls.toArray(journals);
      setJournals(journals, timeStamp);
    } finally {
      try {lines.close();} catch (Throwable t) {}
    }
  }
  private Journal newJournal(String journal) {
    // Limit -1 keeps trailing empty fields, so "T@1234:AB@@@@" yields six fields, four of them
    // empty strings, rather than two. Fields absent entirely become null, and a missing id field
    // gives an empty JournalId.
    String[] fields = journal.split(FIELD_DELIMITER, -1);
    String title = (fields.length > 0) ? fields[0] : null;
    JournalId id = (fields.length > 1) ? newJournalId(fields[1]) : new JournalId();
    String count = (fields.length > 2) ? fields[2] : null;
    String volume = (fields.length > 3) ? fields[3] : null;
    String issue = (fields.length > 4) ? fields[4] : null;
    String pubDate = (fields.length > 5) ? fields[5] : null;
    return new Journal(title, id, count, volume, issue, pubDate);
  }
  private JournalId newJournalId(String id) {
    if (id == null) return new JournalId();
    // With a colon both sides are trimmed, so " 1234 : AB " gives "1234" and "AB". Without one,
    // the whole text is the ISSN, untrimmed, and the CODEN is null.
    int p = id.indexOf(ID_DELIMITER);
    if (p >= 0) {
      return new JournalId(id.substring(0, p).trim(), id.substring(p + ID_DELIMITER.length()).trim());
    }
    return new JournalId(id, null);
  }
  //
  // Access
  //
  public Journal[] getJournals() {
    return myJournals;
  }
  public long getTimeStamp() {
    return myTimeStamp;
  }
  //
  // Store
  //
  public void store(String outputName) throws IOException {
    store(new File(outputName));
  }
  public void store(File outputFile) throws IOException {
    OutputStream ostream = null;
    try {
      ostream = new FileOutputStream(outputFile);
      store(ostream);
    } finally {
      try {ostream.close();} catch (Throwable t) {}
    }
  }
  public void store(OutputStream ostream) throws IOException {
    PrintWriter lines = null;
    try {
      lines = new PrintWriter(new BufferedWriter(new OutputStreamWriter(ostream), 32768));
      // The header is always written, so a stored file always carries its timestamp.
      lines.print(HEADER_MARKER);
      lines.println(myTimeStamp);
      if (myJournals != null) {
        int jCount = myJournals.length;
        for (int i = 0; i < jCount; i++) {
          println(lines, myJournals[i]);
        }
      }
      lines.flush();
    } finally {
      // Closing the writer also closes the caller's stream.
      try {lines.close();} catch (Throwable t) {}
    }
  }
  /**
   * Fields are written without escaping, so a value containing '@' shifts the fields when read
   * back. An id with a null ISSN and a CODEN is written as ":CODEN", which newJournalId reads back
   * with an empty ISSN.
   */
  private void println(PrintWriter writer, Journal journal) {
    writer.print(journal.getTitle());
    writer.print(FIELD_DELIMITER);
    JournalId id = journal.getId();
    String issn = id.getISSN();
    if (issn != null) writer.print(issn);
    String coden = id.getCODEN();
    if (coden != null && coden.length() > 0) {
      writer.print(ID_DELIMITER);
      writer.print(coden);
    }
    writer.print(FIELD_DELIMITER);
    writer.print(journal.getCount());
    writer.print(FIELD_DELIMITER);
    writer.print(journal.getVolume());
    writer.print(FIELD_DELIMITER);
    writer.print(journal.getIssue());
    writer.print(FIELD_DELIMITER);
    writer.print(journal.getPublicationDate());
    writer.println();
  }
}
