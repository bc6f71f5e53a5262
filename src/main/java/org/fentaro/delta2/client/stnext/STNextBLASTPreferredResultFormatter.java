/*
 * Formats BLAST preferred results either as a summary table, with a column header and one line per
 * result giving a linked name, score and e-value, or in detail, as an <Align> block per result.
 * Each detail block holds the name, length, score, expectation, any redundant results and the
 * match entries rendered by STNextBLASTMatchEntryFormatter. The String and OutputStream entry
 * points wrap a PrintWriter and delegate to the array overload, which prints the header only in
 * summary mode and then calls the single-result overload for each element.
 */
package org.fentaro.delta2.client.stnext;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.client.common.gui.blast.BLASTReportSequenceLink;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;

public class STNextBLASTPreferredResultFormatter {
    
    public static final int FIELD_GAP      = 4;
    /**
     * Width of the name column in summary lines; longer names are truncated with an ellipsis.
     */
    public static final int SEQUENCE_CHARS = 60;
    /**
     * Width into which score and e-value are right-aligned in summary lines.
     */
    public static final int DIGITS         = 10;
    
    public static String format(BLASTResults results, BLASTPreferredResult[] prefs, boolean detail) {
        StringWriter buff = new StringWriter(32768); //32K
        PrintWriter pw = new PrintWriter(buff);
        format(pw, results, prefs, detail);
        pw.flush();
        pw.close();
        return buff.toString();
    }
    
    /**
     * Flushes the wrapper but leaves the caller's stream open.
     */
    public static void format(OutputStream out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail) {
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, prefs, detail);
        pw.flush();
    }
    
    // Summary mode prints a column header and one line per result;
    // detail mode prints an <Align> element per result ...
    public static void format(PrintWriter out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail) {
        out.println();
        
        if (!detail) {
            // Header with column labels ...
            out.print("Sequence");
            // "Sequence" is padded to SEQUENCE_CHARS + 2 = 62 columns, "Score" is right-aligned in
            // 10 with a two-space gap after it, and "E-Value" is right-aligned in 10, matching the
            // per-result lines.
            out.print(TNGSpaces.getString(SEQUENCE_CHARS + 2 - "Sequence".length()));
            out.print(TNGSpaces.getString(DIGITS       - "Score".length()));
            out.print("Score  ");
            out.print(TNGSpaces.getString(DIGITS       - "E-Value".length()));
            out.println("E-Value  ");
            out.println();
        }
        
        // prefs must be non-null; an empty array prints only the leading blank line and, in
        // summary mode, the header.
        int rCount = prefs.length;
        for (int r = 0; r < rCount; r++) {
            format(out, results, prefs[r], detail);
        }
    }
    
    //
    // Input 'result' is of a redundant/master that represents 1 or more real results
    // 
    public static void format(PrintWriter out, BLASTResults results, BLASTPreferredResult result, boolean detail) {
        String seqName = BLASTReportSequenceLink.displayName(result, true);
        String score   = result.score();
        String evalue  = result.eValue();
        // The key value becomes the rn attribute of each link.
        String rn      = result.getKey().getValue();
        
        if (!detail) {
            // <Link rn="nnnn">Sequence name...</Link> score e-value
            out.print("<Link rn=\"");
            out.print(rn);
            out.print("\">");
            // A name over 60 characters keeps its first 57 inside the link, then "..." and two
            // spaces outside it: 57 + 3 + 2 = 62 columns, the same as a short name plus its
            // padding.
            if (seqName.length() > SEQUENCE_CHARS) {
                // Trunc and ellipsis ...
                out.print(seqName.substring(0, SEQUENCE_CHARS - 3));
                out.print("</Link>");
                out.print("...");
                out.print("  "); // Match the end pad ...
            }
            else {
                out.print(seqName);
                out.print("</Link>");
                out.print(TNGSpaces.getString(SEQUENCE_CHARS + 2 - seqName.length()));
            }
            
            out.print(TNGSpaces.getString(DIGITS       - score.length()));
            out.print(score);
            // The extra 2 reproduces the two-space gap that follows "Score" in the header.
            out.print(TNGSpaces.getString(DIGITS       - evalue.length() + 2));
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
        
        //
        // Redundant results are listed just after the other details ...
        //
        
        BLASTRedundantResult[] rsms = result.redundants();
        // Redundant results appear only when the array is non-null, each as a link indented 8
        // spaces, with a blank line before and after the list.
        if (rsms != null) {
            out.println();
            
            int rCount = rsms.length;
            for (int r = 0; r < rCount; r++) {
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
        
        // Matches are always indented here; a null or empty match array yields the trimmed-data
        // message.
        STNextBLASTMatchEntryFormatter.format(out, results, result.matches(), true);
        
        out.println("</Align>");
        out.flush();
    }
}
