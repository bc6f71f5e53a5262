/*
 * Renders BLAST match entries as plain-text alignment blocks, each wrapped in Match tags. The
 * string and stream overloads wrap their target in a PrintWriter and pass it to the array writer.
 * That writer prints a placeholder message for an empty set, or puts a blank line between entries
 * and hands each one to the single-entry writer. The single-entry writer prints the score, the
 * statistics line and the frame/strand line, then the query, marks and subject rows in wrapped
 * chunks. It tracks sequence positions with per-program step sizes and throws if the positions it
 * reaches differ from the entry's stated ends. The results object is read only for its query's
 * program.
 */
package org.fentaro.delta2.client.express;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;

/**
 * The formatter for a collection of BLASTMatchEntry objects.
 */

public class ExpressBLASTMatchEntryFormatter
{
  /** the space between fields */
  public static final int FIELD_GAP = 4;
  /** the number of characters for a match line */
  public static final int MATCH_CHARS = 55;
  /** the maximum number of characters for a match line */
  public static final int MAX_MATCH_CHARS = MATCH_CHARS + 4;
  
  /** Convert a collection of match summaries into a string. */
  public static String format(BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
  {
    StringWriter sw = new StringWriter(32768);
    PrintWriter pw = new PrintWriter(sw);
    format(pw, results, matches, indent);
    pw.flush();
    pw.close();
    StringBuffer buff = sw.getBuffer();
    
    // strip trailing newlines
    int p;
    // Removes every newline and carriage return at the end, so the string ends with the closing
    // Match tag or the message; the loop stops at the first other character, and a buffer of only
    // line ends becomes empty.
    for (p = buff.length() - 1; p >= 0; p--)
      if (buff.charAt(p) != '\n' && buff.charAt(p) != '\r')
        break;
      else
        buff.deleteCharAt(p);
    
    return buff.toString();
  }
  
  /** Write a collection of match summaries. */
  public static void format(OutputStream out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
  {
    PrintWriter pw = new PrintWriter(out);
    format(pw, results, matches, indent);
    pw.flush();
  }
  
  /** Write a collection of match summaries. */
  public static void format(PrintWriter out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
  {
    // A null or empty array produces only the trimmed-data message, indented by four spaces when
    // indent is set.
    if (matches == null || matches.length <= 0)
    {
      if (indent)
        out.print("    ");
      out.println(ExpressBLASTResultsFormatter.getTrimmedDataMessage());
      return;
    }
    
    int mCount = matches.length;
    for (int m = 0; m < mCount; m++)
    {
      // Blank line between entries, never before the first or after the last.
      if (m > 0)
        out.println();
      format(out, results, matches[m], indent);
    }
  }
  
  /** Write an overall match result summary. */
  public static void format(PrintWriter out, BLASTResults results, BLASTMatchEntry match, boolean indent)
  {
    if (match == null)
      return;
    
    int queryStart = match.matchStart();
    int subjectStart = match.subjectStart();
    int queryEnd = match.matchEnd();
    int subjectEnd = match.subjectEnd();
    // matchLength is the Match tag attribute and the denominator of every percentage below.
    int seqLength = match.matchLength();
    out.print("<Match length=\"");
    out.print(seqLength);
    out.println("\">");
    
    if (indent)
      out.print("    ");
    out.print("Score = ");
    out.print(match.score());
    String text = match.bits();
    // Bits are shown only when non-empty and not the literal "0"; the Expect part needs an eValue,
    // and a non-empty eNum adds a parenthesised qualifier after the word Expect.
    if (text != null && text.length() > 0 && !text.equals("0"))
    {
      out.print(" bits (");
      out.print(text);
      out.print(")");
    }
    text = match.eValue();
    if (text != null && text.length() > 0)
    {
      out.print("  Expect");
      String eNumText = match.eNum();
      if (eNumText != null && eNumText.length() > 0)
      {
        out.print("(");
        out.print(eNumText);
        out.print(")");
      }
      out.print(" = ");
      out.print(text);
    }
    out.println();
    // Records whether the current line has started, so the first item gets the indent and later
    // items a separator instead.
    boolean dataOnLine = false;
    if (match.identities() > 0)
    {
      if (indent)
        out.print("    ");
      dataOnLine = true;
      out.print("Identities = ");
      out.print(match.identities());
      out.print('/');
      out.print(seqLength);
      out.print(" (");
      // Integer percent, truncated: 45 identities of 50 gives 90, and 2 of 3 gives 66.
      out.print(match.identities() * 100 / seqLength);
      out.print("%)");
    }
    if (match.positives() > 0)
    {
      if (!dataOnLine)
      {
        dataOnLine = true;
        if (indent)
          out.print("    ");
      }
      else
        out.print("  ");
      out.print("Positives = ");
      out.print(match.positives());
      out.print('/');
      out.print(seqLength);
      out.print(" (");
      out.print(match.positives() * 100 / seqLength);
      out.print("%)");
    }
    if (match.gaps() > 0)
    {
      // After another field Gaps is set off by four spaces instead of the two-space separator
      // used before Positives.
      if (!dataOnLine)
      {
        dataOnLine = true;
        if (indent)
          out.print("    ");
      }
      else
        out.print("    ");
      out.print("Gaps = ");
      out.print(match.gaps());
      out.print("/");
      out.print(seqLength);
      out.print(" (");
      out.print(match.gaps() * 100 / seqLength);
      out.print("%)");
    }
    if (dataOnLine)
      out.println();
    // Reset for the Frame/Strand line; that line is not ended here, because the println at the
    // start of the first chunk below ends it.
    dataOnLine = false;
    text = match.frame();
    if (text != null && text.length() > 0)
    {
      dataOnLine = true;
      if (indent)
        out.print("    ");
      out.print("Frame = ");
      out.print(text);
    }
    text = match.strand();
    if (text != null && text.length() > 0)
    {
      if (!dataOnLine)
      {
        dataOnLine = true;
        if (indent)
          out.print("    ");
      }
      else
        out.print("  ");
      out.print("Strand = ");
      out.print(text);
    }
    
    BLASTQuery request = results.getQuery();
    
    // A reversed range, where start is greater than end, gives sign -1, so positions count down as
    // the alignment is walked.
    int querySign = (queryStart <= queryEnd) ? 1 : -1;
    int subjectSign = (subjectStart <= subjectEnd) ? 1 : -1;
    // positions advanced per alignment character, depending on the program
    int queryInc = 1;
    int subjectInc = 1;
    BLASTProgram pgm = request.getProgram();
    // Step per non-gap character: id 2 advances the query by 3, id 3 advances both sides by 3, id
    // 5 advances the subject by 3, and anything else uses 1; the signs then orient each step.
    switch (pgm.id())
    {
    case BLASTProgram.BLASTX_ID:
      queryInc = 3;
      subjectInc = 1;
      break;
    case BLASTProgram.TBLASTX_ID:
      queryInc = 3;
      subjectInc = 3;
      break;
    case BLASTProgram.TBLASTN_ID:
      queryInc = 1;
      subjectInc = 3;
      break;
    default:
      queryInc = 1;
      subjectInc = 1;
      break;
    }
    
    queryInc *= querySign;
    subjectInc *= subjectSign;
    
    String query = match.queryAlign();
    String marks = match.alignMarks();
    String subject = match.subjectAlign();
    // Without all three alignment strings only a line end and the closing Match tag are written.
    if (query == null || query.length() <= 0 || marks == null || marks.length() <= 0 || subject == null || subject.length() <= 0)
    {
      out.println();
      out.println("</Match>");
      return;
    }

    // Shorter strings are padded with spaces to the longest, so the per-chunk substrings below
    // never run past the end of any of them.
    int matchlen = Math.max(query.length(), Math.max(marks.length(), subject.length()));
    if (query.length() < matchlen)
      query += TNGSpaces.getString(matchlen - query.length());
    if (marks.length() < matchlen)
      marks += TNGSpaces.getString(matchlen - marks.length());
    if (subject.length() < matchlen)
      subject += TNGSpaces.getString(matchlen - subject.length());
    
    int biggest = Math.max(queryStart, Math.max(subjectStart, Math.max(queryEnd, subjectEnd)));
    // Width of the largest position in decimal: biggest 1234 gives floor(3.09) + 1 = 4, and every
    // number is then right-aligned in 4 columns plus one leading space.
    int digits = (int)Math.log10(biggest) + 1;
    
    int fpos = 0;
    do
    {
      out.println();
      
      // Chunking example: 120 characters print as 55, 55 and 10, while 58 characters fit on one
      // row because they do not exceed MAX_MATCH_CHARS.
      int flen = (matchlen > MAX_MATCH_CHARS) ? MATCH_CHARS : matchlen;
      int fend = fpos + flen;
      String fQuery = query.substring(fpos, fend);
      String fMarks = marks.substring(fpos, fend);
      String fSubject = subject.substring(fpos, fend);
      
      if (indent)
        out.print("    ");
      out.print("Query:  ");
      String sval = String.valueOf(queryStart);
      out.print(TNGSpaces.getString(digits - sval.length() + 1));
      out.print(sval);
      out.print(' ');
      out.print(fQuery);
      // Advances past the chunk's non-gap characters; the printed end is one step back. Start 100
      // with 53 non-gap characters and step 1 gives next start 153 and end 152; with step 3 it
      // gives 259 and 258.
      queryStart += countSignificantCharacters(fQuery) * queryInc;
      sval = String.valueOf(queryStart - querySign);
      out.print(TNGSpaces.getString(digits - sval.length() + 1));
      out.print(sval);
      out.println();
      if (indent)
        out.print("    ");
      // digits + 10 equals the width of "Query:  " plus the number field (digits + 1) plus the
      // separating space, so the marks sit under the sequence characters.
      out.print(TNGSpaces.getString(digits + 10));
      out.print(fMarks);
      out.println();
      if (indent)
        out.print("    ");
      out.print("Subject:");
      sval = String.valueOf(subjectStart);
      out.print(TNGSpaces.getString(digits - sval.length() + 1));
      out.print(sval);
      out.print(' ');
      out.print(fSubject);
      subjectStart += countSignificantCharacters(fSubject) * subjectInc;
      sval = String.valueOf(subjectStart - subjectSign);
      out.print(TNGSpaces.getString(digits - sval.length() + 1));
      out.print(sval);
      out.println();
      
      fpos += flen;
      matchlen -= flen;
    } while (matchlen > 0);
    
    out.println("</Match>");
    out.flush();
    
    // After the last chunk, the next start minus one step must equal the stated end. Any mismatch
    // between the counted characters, the step and the entry's ends raises this exception, after
    // the block has already been written and flushed.
    if (queryStart - querySign != queryEnd || subjectStart - subjectSign != subjectEnd)
      throw new RuntimeException(
        "Data/algorithm discrepency:\n" +
        "    Specified query end:  " + queryEnd + "\n" +
        "    Calculated query end: " + (queryStart - querySign) + "\n" +
        "\n" +
        "    Specified subject end:  " + subjectEnd + "\n" +
        "    Calculated subject end: " + (subjectStart - subjectSign) + "\n" +
        match
        );
  }
  
  /** Count the non-gap characters in a single alignment segment. */
  private static int countSignificantCharacters(String pattern)
  {
    // Only '-' is skipped as a gap; every other character is counted, including padding spaces
    // added by the caller.
    int len = pattern.length();
    int count = 0;
    for (int i = 0; i < len; i++)
    {
      char c = pattern.charAt(i);
      switch (c)
      {
      case '-':
        // don't count this one
        break;
      default:
        count++;
        break;
      }
    }
    
    return count;
  }
}
