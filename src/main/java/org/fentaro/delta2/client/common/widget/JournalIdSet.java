/*
 * Keeps a list of journal ids, read from a text file or stream or passed in, always sorted by
 * JournalIdComparator so that contains can binary-search it. Each input line gives one id as
 * "ISSN:CODEN", optionally followed by '@' and text that is ignored. store writes the same form
 * back without that tail.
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
import java.util.Vector;

import org.fentaro.delta2.protocol.so.JournalId;

/**
 * Container for a set of journal Ids with methods for retrival
 * and storage on the local system.
 *
 */
public class JournalIdSet {

  public static final char ID_DELIMITER = ':';

  /**
   * Shared comparator: the sort order in setJournalIds and the search order in contains must be
   * the same.
   */
  private static final JournalIdComparator MyJournalIdComparator = new JournalIdComparator();

  private JournalId[] myJournalIds;

  //
  // Test
  //
  public static void main(String[] argv) {
    // Reads the file named by the first argument, writes it to the second, and prints any failure.
    try {
      JournalIdSet jl = new JournalIdSet(argv[0]);
      jl.store(argv[1]);
    } catch (Throwable t) {
      System.err.println("*********** Caught Exception *******");
      t.printStackTrace();
    }
  }
  //
  // Constructors
  //
  public JournalIdSet() {
    super();
    setJournalIds((JournalId[])null);
  }
  public JournalIdSet(JournalId[] journals) {
    super();
    setJournalIds(journals);
  }
  public JournalIdSet(String fileName) throws IOException {
    super();
    File jFile = new File(fileName);
    init(jFile);
  }
  public JournalIdSet(File journalFile) throws IOException {
    super();
    init(journalFile);
  }
  public JournalIdSet(InputStream istream) throws IOException {
    init(istream);
  }
  //
  // Initialization
  //
  public void setJournalIds(JournalId[] journals) {
    // Sorts the caller's array in place and keeps that same array.
    if (journals != null) {
      Arrays.sort(journals, MyJournalIdComparator);
    }
    myJournalIds = journals;
  }
  private void init(File journalFile) throws IOException {
    InputStream istream = null;
    try {
      istream = new FileInputStream(journalFile);
      init(istream);
    } finally {
      // Close failures are ignored, including the case where opening failed and there is no
      // stream.
      try {istream.close();} catch (Throwable t) {}
    }
  }
  private void init(InputStream istream) throws IOException {
    // Bytes are decoded with the platform default charset.
    BufferedReader lines = new BufferedReader(new InputStreamReader(istream), 32768);
    try {
      Vector jidsV = new Vector(2000);
      while (true) {
        String line = lines.readLine();
        if (line == null) break;
        if (line.length() <= 0) continue;
        // Lines starting with '#' are comments; empty lines are skipped as well.
        if (line.charAt(0) == '#') continue;
        // Text from '@' on is dropped; without '@' the whole line is the id. A line that starts
        // with '@' has nothing left and is skipped.
        int p = line.indexOf('@');
        if (p < 0) {
          p = line.indexOf('\n');
          if (p < 0) {
            p = line.indexOf('\r');
          }
          if (p < 0) {
            p = line.length();
          }
        }
        if (p <= 0) continue;
        String id = line.substring(0, p);
        // Example: "1234-5678:ABC" gives ISSN "1234-5678" and CODEN "ABC", "1234-5678" gives a
        // null CODEN, and ":ABC" gives a null ISSN. Both parts are trimmed.
        p = id.indexOf(ID_DELIMITER);
        String issn, coden;
        if (p < 0) {
          issn = id.trim();
          coden = null;
        } else if (p == 0) {
          issn = null;
          coden = id.substring(1).trim();
        } else {
          issn = id.substring(0, p).trim();
          coden = id.substring(p + 1).trim();
        }
        jidsV.add(new JournalId(issn, coden));
      }
      int jCount = jidsV.size();
      JournalId[] jids = new JournalId[jCount];
      jids = (JournalId[])jidsV.toArray(jids);
      setJournalIds(jids);
    } finally {
      // Closing the reader also closes the stream passed in.
      try {lines.close();} catch (Throwable t) {}
    }
  }
  //
  // Access
  //
  public JournalId[] getJournalIds() {
    return myJournalIds;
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
  /**
   * Writes one line per id. A null ISSN is written as nothing, and a null or empty CODEN leaves
   * out the colon, so reading back returns an empty CODEN as null.
   */
  public void store(OutputStream ostream) throws IOException {
    PrintWriter lines = null;
    try {
      lines = new PrintWriter(new BufferedWriter(new OutputStreamWriter(ostream), 32768));
      if (myJournalIds != null) {
        int jCount = myJournalIds.length;
        for (int i = 0; i < jCount; i++) {
          JournalId id = myJournalIds[i];
          String issn = id.getISSN();
          if (issn != null) lines.print(issn);
          String coden = id.getCODEN();
          if (coden != null && coden.length() > 0) {
            lines.print(ID_DELIMITER);
            lines.print(coden);
          }
          lines.println();
        }
      }
      lines.flush();
    } finally {
      // Closing the writer also closes the caller's stream.
      try {lines.close();} catch (Throwable t) {}
    }
  }
  public boolean contains(JournalId id) {
    if (id == null) return false;
    if (myJournalIds == null) return false;
    // Correct only because the array is kept sorted with the same comparator; a null id or an
    // empty set gives false.
    return Arrays.binarySearch(myJournalIds, id, MyJournalIdComparator) >= 0;
  }
}
