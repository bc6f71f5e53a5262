/*
 * Renders BLAST alignment matches as tagged plain text: each match becomes a <Match> block with
 * score, expectation, identity statistics, frame and strand, followed by the aligned query, marker
 * and subject rows wrapped into chunks. The String and OutputStream entry points wrap a
 * PrintWriter and delegate to the array overload, which loops over the matches and calls the
 * single-match overload for each. The coordinate labels on each row are computed by stepping from
 * the start positions through the alignment text. Step sizes come from the BLAST program of the
 * results' query, and the final computed ends are checked against the ends the match reports.
 */
package org.fentaro.delta2.client.stnext;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;

public class STNextBLASTMatchEntryFormatter {
    
    public static final int FIELD_GAP = 4;
    /**
     * Width of each wrapped alignment row, used only when an alignment is too long to print on a
     * single row.
     */
    public static final int MATCH_CHARS = 55;
    /**
     * Longest alignment printed as one row; a 59-character alignment stays whole, while a
     * remaining length of 60 is cut into 55 and then 5.
     */
    public static final int MAX_MATCH_CHARS = 59;
    
    /**
     * Returns the whole rendering as a string with any trailing CR and LF characters removed, so
     * the caller decides how the text ends.
     */
    public static String format(BLASTResults results, BLASTMatchEntry[] matches, boolean indent) {
        StringWriter sw = new StringWriter(32768); //32K
        PrintWriter pw = new PrintWriter(sw);
        format(pw, results, matches, indent);
        pw.flush();
        pw.close();
        StringBuffer buff = sw.getBuffer();
        int p = buff.length() - 1;
        // Walks back from the last character, deleting while it is a line break; on an empty
        // buffer p starts at -1 and the loop does not run.
        while (p >= 0 && (buff.charAt(p) == '\n' || buff.charAt(p) == '\r')) { buff.deleteCharAt(p--); }
        return buff.toString();
    }
    
    /**
     * Flushes the wrapper but does not close it, so the caller's stream stays open for further
     * output.
     */
    public static void format(OutputStream out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent) {
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, matches, indent);
        pw.flush();
    }
    
    //
    // < Match length="n">
    //    Score = X bits(Y), Expect=Z
    //    Identities=M/N (P%),Positives=Q/N (R%),Gaps=S/N(T%)
    //    Query: qqqq XXXX qqqqq
    //           mmmm mmmm mmmmm
    //              <spaces> sss sssss
    // </Match>
    //
    public static void format(PrintWriter out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent) {
        if (matches != null && matches.length > 0) {
            int mCount = matches.length;
            for (int m = 0; m < mCount; m++) {
                // A blank line separates consecutive match blocks; none comes before the first.
                if (m > 0) out.println();
                format(out, results, matches[m], indent);
            }
        }
        else {
            // A null or empty match array prints the shared trimmed-data message instead of any
            // block.
            if (indent) out.print(/*indent*/ "    ");
            out.println(STNextBLASTResultsFormatter.getTrimmedDataMessage());
        }
    }
    
    public static void format(PrintWriter out, BLASTResults results, BLASTMatchEntry match, boolean indent) {
        // Null entries produce no output at all.
        if (match == null) return;
        int queryStart   = match.matchStart();
        int subjectStart = match.subjectStart();
        int queryEnd     = match.matchEnd();
        int subjectEnd   = match.subjectEnd();
        int seqLength    = match.matchLength();
        
        out.print("<Match length=\"");
        out.print(seqLength);
        out.println("\">");
        
        // <Score and expect data ...>
        if (indent) out.print(/*indent*/ "    ");
        out.print("Score = ");
        out.print(match.score());
        String text = match.bits();
        // Bits are shown only when present and not the literal "0".
        if (text != null && text.length() > 0 && !text.equals("0")) {
            out.print(" bits (");
            out.print(text);
            out.print(")");
        }
        text = match.eValue();
        if (text != null && text.length() > 0) {
            out.print("  Expect");
            // eNum, when present, goes in parentheses right after the Expect label and before the
            // value.
            String eNumText = match.eNum();
            if (eNumText != null && eNumText.length() > 0) {
                out.print("(");
                out.print(eNumText);
                out.print(")");
            }
            out.print(" = ");
            out.print(text);
        }
        out.println();
        
        // Records whether a field is already on the current line, so the first field gets the
        // indent and later ones get a separator instead.
        boolean dataOnLine = false;
        
        // <Identities>
        if (match.identities() > 0) {
            if (indent) out.print(/*indent*/ "    ");
            dataOnLine = true;
            out.print("Identities = ");
            out.print(match.identities());
            out.print('/');
            out.print(seqLength);
            out.print(" (");
            // Percentages use integer division and truncate, e.g. 45 identities over a length of
            // 64 gives 4500 / 64 = 70%.
            out.print(match.identities() * 100 / seqLength);
            out.print("%)");
        }
        
        // <Positives>
        if (match.positives() > 0) {
            if (!dataOnLine) {
                dataOnLine = true;
                if (indent) out.print(/*indent*/ "    ");
            }
            else {
                out.print("  ");
            }
            out.print("Positives = ");
            out.print(match.positives());
            out.print('/');
            out.print(seqLength);
            out.print(" (");
            out.print(match.positives() * 100 / seqLength);
            out.print("%)");
        }
        
        // <Gaps>
        if (match.gaps() > 0) {
            if (!dataOnLine) {
                dataOnLine = true;
                if (indent) out.print(/*indent*/ "    ");
            }
            else {
                // Gaps are preceded by four spaces, unlike the two used before Positives.
                out.print("    ");
            }
            out.print("Gaps = ");
            out.print(match.gaps());
            out.print("/");
            out.print(seqLength);
            out.print(" (");
            out.print(match.gaps() * 100 / seqLength);
            out.print("%)");
        }
        
        // The statistics line is ended only if some field was printed, so a match with no
        // identities, positives or gaps adds no empty line.
        if (dataOnLine) {
            out.println();
        }
        
        // <Frame> and <Strand>
        dataOnLine = false;
        
        // <Frame>
        text = match.frame();
        // Frame and Strand share one line that is not ended here; the println opening the first
        // alignment chunk, or the one in the no-alignment branch, ends it.
        if (text != null && text.length() > 0) {
            dataOnLine = true;
            if (indent) out.print(/*indent*/ "    ");
            out.print("Frame = ");
            out.print(text);
        }
        
        // <Strand>
        text = match.strand();
        if (text != null && text.length() > 0) {
            if (!dataOnLine) {
                dataOnLine = true;
                if (indent) out.print(/*indent*/ "    ");
            }
            else {
                out.print("  ");
            }
            out.print("Strand = ");
            out.print(text);
        }
        
        // <Query/Subject line data ...>
        
        int querySign          = queryStart <= queryEnd ? 1 : -1;
        // Each sign is -1 when the start exceeds the end, meaning that side counts downward; e.g.
        // a query from 10 to 1 gives querySign -1.
        int subjectSign        = subjectStart <= subjectEnd ? 1 : -1;
        
        // The program of the originating query decides how far one aligned character moves each
        // coordinate, so results must carry a query with a program.
        BLASTQuery req         = results.getQuery();
        BLASTProgram pgm       = req.getProgram();
        
        //
        // BLAST is weird -- often the values provided for nucleotide alignments
        // represent the protein-equivalent difference, not the identity difference.
        // E.g. a match start of 192 and an end of 255 reflects an increase of 64 in
        // the protein view which maps to 192 in the nucleotide view ...
        //
        
        int queryInc;
        int subjectInc;
        // A step of 3 applies to the side whose coordinates are nucleotide positions while its
        // alignment text holds one character per three of them; every other program steps by 1 on
        // both sides.
        switch (pgm.id()) {
            case BLASTProgram.BLASTX_ID:
                // Protein flat, Nucleotide raw
                queryInc   = 3;
                subjectInc = 1;
                break;
            case BLASTProgram.TBLASTN_ID:
                // Protein raw, Nucleotide flat 
                queryInc   = 1;
                subjectInc = 3;
                break;
            case BLASTProgram.TBLASTX_ID:
                // Protein flat, Nucleotide flat
                queryInc   = 3;
                subjectInc = 3;
                break;
            default:
                queryInc   = 1;
                subjectInc = 1;
                break;
        }
        // Folding the sign into the step lets the same addition move coordinates either up or
        // down.
        queryInc *= querySign;
        subjectInc *= subjectSign;
        
        String query   = match.queryAlign();
        String marks   = match.alignMarks();
        String subject = match.subjectAlign();
        if (query   != null && query.length()   > 0 &&
            marks   != null && marks.length()   > 0 &&
            subject != null && subject.length() > 0) {
            // All three strings are padded to the longest so that the substring calls in every
            // chunk stay in range.
            int matchlen = Math.max(query.length(), Math.max(marks.length(), subject.length()));
            if (query.length() < matchlen)
                query += TNGSpaces.getString(matchlen - query.length());
            if (marks.length() < matchlen)
                marks += TNGSpaces.getString(matchlen - marks.length());
            if (subject.length() < matchlen)
                subject += TNGSpaces.getString(matchlen - subject.length());
            
            int biggest = Math.max(queryStart, Math.max(subjectStart, Math.max(queryEnd, subjectEnd)));
            // The coordinate column width is the digit count of the largest of the four bounds,
            // e.g. 255 gives (int) 2.41 + 1 = 3.
            int digits  = (int)Math.log10(biggest) + 1;
            
            int fpos = 0;
            // A do-while so at least one chunk is printed; each pass prints a blank line, then
            // query, marker and subject rows of flen characters.
            do {
                out.println();
                
                // The chunk size is chosen from what remains, so 120 characters print as 55, 55
                // and then 10.
                int flen          = matchlen > MAX_MATCH_CHARS ? MATCH_CHARS : matchlen;
                int fend          = fpos + flen;
                String fQuery     = query.substring(fpos, fend);
                String fMarks     = marks.substring(fpos, fend);
                String fSubject   = subject.substring(fpos, fend);
                
                // <Query row>
                if (indent) out.print(/*indent*/ "    ");
                out.print("Query:  ");
                String sval = String.valueOf(queryStart);
                // Right-aligns the start coordinate in digits + 1 columns.
                out.print(TNGSpaces.getString(digits - sval.length() + 1));
                out.print(sval);
                out.print(' ');
                out.print(fQuery);
                // Advances by the non-gap characters in this chunk times the step, and labels the
                // row with the last position covered, one step back. E.g. start 1 with 4 non-gap
                // characters and step 1 gives next start 5 and label 4; step 3 gives 13 and 12;
                // start 10 with step -1 gives 6 and label 7.
                queryStart += countSignificantCharacters(fQuery) * queryInc;
                sval = String.valueOf(queryStart - querySign);
                out.print(TNGSpaces.getString(digits - sval.length() + 1));
                out.print(sval);
                out.println();
                
                // <Marker row>
                if (indent) out.print(/*indent*/ "    ");
                // "Query:  " and "Subject:" are both 8 characters, followed by digits + 1 for the
                // coordinate and 1 space, so digits + 10 puts the marks under the first sequence
                // character.
                out.print(TNGSpaces.getString(digits + 10));
                out.print(fMarks);
                out.println();
                
                // <Subject row>
                if (indent) out.print(/*indent*/ "    ");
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
            
            // After all chunks, the next start minus one step must equal the reported end on both
            // sides; otherwise a RuntimeException carrying both values and the match is thrown,
            // after the block has already been written and flushed.
            if (queryStart - querySign != queryEnd || subjectStart - subjectSign != subjectEnd) {
                throw new RuntimeException
                    ("Data/algorithm discrepency:\n"
                        + "    Specified query end:  " + queryEnd + "\n"
                        + "    Calculated query end: " + (queryStart - querySign) + "\n"
                        + "\n"
                        + "    Specified subject end:  " + subjectEnd + "\n"
                        + "    Calculated subject end: " + (subjectStart - subjectSign) + "\n"
                        + match);
            }
        }
        else {
            // Without all three alignment strings, only a blank line and the closing tag follow
            // the header lines.
            out.println();
            out.println("</Match>");
        }
    }
    
    /**
     * Counts characters other than '-', so gap positions do not advance coordinates; e.g. "AC-GT"
     * gives 4.
     */
    private static int countSignificantCharacters(String pattern) {
        int len = pattern.length();
        int count = 0;
        for (int i = 0; i < len; i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case '-':
                    // ignore ...
                    break;
                default:
                    ++count;
                    break;
            }
        }
        return count;
    }
}
