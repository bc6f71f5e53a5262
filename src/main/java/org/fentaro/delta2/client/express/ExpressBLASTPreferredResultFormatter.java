/*
 * Writes BLAST preferred results either as a summary table or, in detail mode, as Align blocks.
 * The summary table has a column header and one linked row per result. Each detail block gives the
 * linked name, length, score and expect value, then links to redundant results, then passes the
 * result's matches to the match-entry formatter with indentation on. The string and stream
 * overloads wrap their target and delegate to the PrintWriter array writer.
 */
package org.fentaro.delta2.client.express;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.client.common.gui.blast.BLASTReportSequenceLink;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;

/**
 * The formatter for a collection of BLASTPreferredResult objects.
 */

public class ExpressBLASTPreferredResultFormatter
{
  /** the gap between fields */
  public static final int FIELD_GAP = 4;
  /** the number of characters to display for a sequence name */
  public static final int SEQUENCE_CHARS = 60;
  /** the number of digits to display numbers with */
  public static final int DIGITS = 10;
  
  /** Format a collection of prefereds into a string. */
  public static String format(BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
  {
    StringWriter buff = new StringWriter(32768);
    PrintWriter pw = new PrintWriter(buff);
    format(pw, results, prefs, detail);
    pw.flush();
    pw.close();
    
    // Returned as written, including the leading blank line; trailing newlines are not stripped
    // here.
    return buff.toString();
  }
  
  /** Write a collection of prefereds to a stream. */
  public static void format(OutputStream out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
  {
    PrintWriter pw = new PrintWriter(out);
    format(pw, results, prefs, detail);
    pw.flush();
  }
  
  /** Write a collection of prefereds to a writer. */
  public static void format(PrintWriter out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
  {
    out.println();
    
    // Header widths mirror the row layout: the name column is SEQUENCE_CHARS + 2 = 62 wide, Score
    // is right-aligned in DIGITS columns followed by two spaces, and E-Value is right-aligned in
    // DIGITS columns.
    if (detail == false)
    {
      out.print("Sequence");
      out.print(TNGSpaces.getString(SEQUENCE_CHARS + 2 - "Sequence".length()));
      
      out.print(TNGSpaces.getString(DIGITS - "Score".length()));
      out.print("Score  ");
      
      out.print(TNGSpaces.getString(DIGITS - "E-Value".length()));
      out.println("E-Value  ");
      
      out.println();
    }
    
    // prefs must be non-null; every result is written in the same mode.
    int rCount = prefs.length;
    for (int r = 0; r < rCount; r++)
      format(out, results, prefs[r], detail);
  }
  
  /** Write an overall preferred result summary. */
  public static void format(PrintWriter out, BLASTResults results, BLASTPreferredResult result, boolean detail)
  {
    String seqName = BLASTReportSequenceLink.displayName(result, true);
    String score = result.score();
    String evalue = result.eValue();
    String rn = result.getKey().getValue();
    
    if (detail == false)
    {
      out.print("<Link rn=\"");
      out.print(rn);
      out.print("\">");
      
      // Widths count only the visible text, not the Link tags: a long name keeps 57 characters
      // plus "..." and two spaces, a short one is padded with spaces, and both end at column 62.
      if (seqName.length() > SEQUENCE_CHARS)
      {
        out.print(seqName.substring(0, SEQUENCE_CHARS - 3));
        out.print("</Link>");
        out.print("...  ");
      }
      else
      {
        out.print(seqName);
        out.print("</Link>");
        out.print(TNGSpaces.getString(SEQUENCE_CHARS + 2 - seqName.length()));
      }
      
      out.print(TNGSpaces.getString(DIGITS - score.length()));
      out.print(score);
      // Right-aligns the e-value to end where the header's E-Value ends: 62 + 10 + 2 + 10 = 84,
      // the two extra columns matching the spaces after "Score".
      out.print(TNGSpaces.getString(DIGITS - evalue.length() + FIELD_GAP - 2));
      out.println(evalue);
      return;
    }
    
    out.println();
    out.println("<Align>");
    
    out.print("<Link rn=\"");
    out.print(rn);
    out.print("\">");
    out.print(seqName);
    out.println("</Link>");
    
    out.print("Length = ");
    out.print(result.seqLength());
    out.print(TNGSpaces.getString(FIELD_GAP));
    
    out.print("Score = ");
    out.print(score);
    out.print(TNGSpaces.getString(FIELD_GAP));
    
    out.print("Expect = ");
    out.println(evalue);
    
    BLASTRedundantResult[] rsms = result.redundants();
    // Redundant results are listed as links indented 8 spaces and framed by blank lines; a null
    // array skips the whole section.
    if (rsms != null)
    {
      out.println();
      int rCount = rsms.length;
      for (int r = 0; r < rCount; r++)
      {
        BLASTRedundantResult brr = rsms[r];
        out.print(TNGSpaces.getString(8));
        out.print("<Link rn=\"");
        out.print(brr.getKey().getValue());
        out.print("\">");
        out.print(BLASTReportSequenceLink.displayName(brr, true));
        out.println("</Link>");
      }
      out.println();
    }
    
    // Matches are indented, and an empty or null match set prints the trimmed-data message inside
    // the Align block.
    ExpressBLASTMatchEntryFormatter.format(out, results, result.matches(), true);
    
    out.println("</Align>");
    
    out.flush();
  }
}
