/*
 * Renders BLAST match entries as text: a score line, identity, positive and gap statistics, frame
 * and strand, then the query, match-mark and subject alignments cut into numbered blocks. The
 * String and OutputStream overloads each wrap a PrintWriter and hand off to the array overload,
 * which formats every entry with a blank line between them. While printing, the per-entry method
 * advances the start positions by residue count times a program-dependent step. It then checks the
 * computed ends against the entry's own end positions. The only shared state is the adaptive
 * buffer size used by the String overload.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;

/**
 * Comprehensive formatter for {@link BLASTMatchEntry} data.
 *
 * @see BLASTMatchEntry
 */
public class BLASTMatchEntryFormatter
{
    /**
     * Number of blank spaces to separate each field reported as part of the
     * overall match entry result.
     */
    public static final int FIELD_GAP = 4;

    /**
     * Number of sequence characters per line in the formatted match entry
     * output when the alignment has to be split over several lines.
     */
    public static final int MATCH_CHARS = 55;

    /**
     * Longest remaining alignment that is still printed on a single line.
     */
    public static final int MAX_MATCH_CHARS = MATCH_CHARS + 4;

    /**
     * The average output buffer size, useful for initializing internal
     * buffers of exact size in order to minimize
     * {@link java.lang.StringBuffer StringBuffer} resizing.
     */
    private static int MyBufferSize = 4096;

    /**
     * Returns the whole report as one string with every trailing newline removed.
     */
    public static String
    format(BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
    {
        // Starts at the largest size seen so far, so repeated calls rarely grow the buffer: after
        // a 5000-character report the next call starts at 5000, and after a 20000-character one it
        // starts at 16384.
        StringWriter sw = new StringWriter(MyBufferSize);
        PrintWriter pw = new PrintWriter(sw);
        format(pw, results, matches, indent);

        // Flush so that all output reaches the underlying buffer.
        pw.flush();
        pw.close();

        StringBuffer buff = sw.getBuffer();

        // Trim trailing newline and carriage return characters.
        int pos = buff.length() - 1;
        while ((pos >= 0) && ((buff.charAt(pos) == '\n') || (buff.charAt(pos) == '\r')))
            buff.deleteCharAt(pos--);
        // Remember the largest output size seen, capped at 16k, for the next
        // buffer allocation.
        MyBufferSize = Math.min(16384, Math.max(MyBufferSize, buff.length()));

        return buff.toString();
    }


    /**
     * Only flushes the writer and never closes it, so the caller's stream stays open and remains
     * the caller's to close.
     */
    public static void
    format(OutputStream out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
    {
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, matches, indent);
        pw.flush();
    }


    public static void
    format(PrintWriter out, BLASTResults results, BLASTMatchEntry[] matches, boolean indent)
    {
        // A null or empty array prints the trimmed-data message from BLASTResultsFormatter
        // instead, indented by four spaces when indent is set.
        if (matches != null && (matches.length > 0))
        {
            int mCount = matches.length;
            for (int m = 0; m < mCount; ++m)
            {
                if (m > 0)
                    out.println();
                format(out, results, matches[m], indent);
            }
        }
        else
        {
            if (indent)
                out.print("    ");
            out.println(BLASTResultsFormatter.getTrimmedDataMessage());
        }
    }


    /**
     * Writes one entry and prints nothing for null. The results argument supplies the query's
     * program, which sets how far each residue moves the position counters. Throws
     * RuntimeException after writing the alignment when the computed ends differ from matchEnd and
     * subjectEnd.
     */
    public static void
    format(PrintWriter out, BLASTResults results, BLASTMatchEntry match, boolean indent)
    {
        if (match == null)
            return;

        int queryStart = match.matchStart();
        int subjectStart = match.subjectStart();
        int queryEnd = match.matchEnd();
        int subjectEnd = match.subjectEnd();
        int seqLength = match.matchLength();

        if (indent)
            out.print("    ");
        out.print("Score = ");
        out.print(match.score());
        String text = match.bits();
        // Bits are left out when missing, empty or exactly "0"; with score 50, bits "45.2", eNum
        // "2" and eValue "1e-5" the line reads Score = 50 bits (45.2)  Expect(2) = 1e-5.
        if ((text != null) && (text.length() > 0) && !text.equals("0"))
        {
            out.print(" bits (");
            out.print(text);
            out.print(")");
        }

        text = match.eValue();
        if (text != null && (text.length() > 0))
        {
            out.print("  Expect");

            // The E-value number is shown in parentheses when present.
            String estr = match.eNum();
            if ((estr != null) && (estr.length() > 0))
            {
                out.print("(");
                out.print(estr);
                out.print(")");
            }
            out.print(" = ");
            out.print(text);
        }
        out.println();

        // Records whether the current statistics line has content, so the indent is written only
        // before its first field and the line is ended only if something was printed.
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
            // Percentages use integer division and truncate: 44 identities over 47 gives 4400/47,
            // printed as 93%.
            out.print((match.identities() * 100)/seqLength);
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
            out.print((match.positives() * 100)/seqLength);
            out.print("%)");
        }

        if (match.gaps() > 0)
        {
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
            out.print((match.gaps() * 100)/seqLength);
            out.print("%)");
        }

        if (dataOnLine)
            out.println();

        // The frame and strand line is not ended here; the first println of the alignment loop, or
        // the one before the early return, ends it.
        dataOnLine = false;
        text = match.frame();
        if (text != null && (text.length() > 0))
        {
            dataOnLine = true;
            if (indent)
                out.print("    ");
            out.print("Frame = ");
            out.print(text);
        }

        text = match.strand();
        if (text != null && (text.length() > 0))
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

        // Coordinates may run backwards: a query from 300 down to 200 gets sign -1, so its step
        // becomes negative and positions count down.
        int querySign = ((queryStart <= queryEnd) ? +1 : -1);
        int subjectSign = ((subjectStart <= subjectEnd) ? +1 : -1);

        BLASTQuery req = results.getQuery();
        BLASTProgram pgm = req.getProgram();
        int queryInc;
        int subjectInc;
        // Position increment per alignment character: 3 for a translated
        // sequence, 1 otherwise.
        switch (pgm.id())
        {
            case BLASTProgram.BLASTX_ID:
            {
                queryInc = 3;
                subjectInc = 1;
                break;
            }
            case BLASTProgram.TBLASTX_ID:
            {
                queryInc = 3;
                subjectInc = 3;
                break;
            }
            case BLASTProgram.TBLASTN_ID:
            {
                queryInc = 1;
                subjectInc = 3;
                break;
            }
            default:
            {
                queryInc = 1;
                subjectInc = 1;
                break;
            }
        }
        // With the direction folded into the step, one addition per block moves either way; step 3
        // with sign -1 takes 150 off for 50 residues.
        queryInc *= querySign;
        subjectInc *= subjectSign;

        String query = match.queryAlign();
        String marks = match.alignMarks();
        String subject = match.subjectAlign();

        // If any alignment string is missing or empty, only a newline is written and the
        // end-position check is skipped.
        if ((query == null) || (query.length() <= 0)
        || (marks == null) || (marks.length() <= 0)
        || (subject == null) || (subject.length() <= 0))
        {
            out.println();
            return;
        }

        // Pads the shorter strings with spaces to the longest length so each block's substring
        // bounds stay valid for all three.
        int matchlen = Math.max(query.length(), Math.max(marks.length(), subject.length()));
        if (query.length() < matchlen)
            query += TNGSpaces.getString(matchlen - (query.length()));
        if (marks.length() < matchlen)
            marks += TNGSpaces.getString(matchlen - (marks.length()));
        if (subject.length() < matchlen)
            subject += TNGSpaces.getString(matchlen - (subject.length()));

        int biggest = Math.max(queryStart, Math.max(subjectStart, Math.max(queryEnd, subjectEnd)));
        // Digit count of the largest coordinate, e.g. 1234 gives floor(3.09) + 1 = 4; each
        // position number is right-aligned in a field one wider than this.
        int digits = ((int)Math.log10(biggest)) + 1;
        int fpos = 0;
        do
        {
            out.println();

            // Match characters will be spanned on successive lines - break the
            // alignments into MATCH_CHARS-character clusters.
            int flen = ((matchlen > MAX_MATCH_CHARS) ? MATCH_CHARS : matchlen);
            // A remainder of up to MAX_MATCH_CHARS stays on one line instead of leaving a short
            // tail: 120 characters print as 55, 55 and 10, while 59 print as a single line.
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
            // The start moves by the non-gap count times the step. With start 1, a 55-character
            // block holding 5 gaps and step 1, the next start is 51 and the printed end is 51 - 1
            // = 50.
            queryStart += (countSignificantCharacters(fQuery) * queryInc);

            sval = String.valueOf(queryStart - querySign);
            out.print(TNGSpaces.getString(digits - sval.length() + 1));
            out.print(sval);
            out.println();

            if (indent)
                out.print("    ");
            // The offset of digits + 10 covers the eight-character label, the number field of
            // digits + 1 and one space, which puts the marks under the residues.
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

            subjectStart += (countSignificantCharacters(fSubject) * subjectInc);

            sval = String.valueOf(subjectStart - subjectSign);
            out.print(TNGSpaces.getString(digits - sval.length() + 1));
            out.print(sval);
            out.println();

            fpos += flen;
            matchlen -= flen;

        } while (matchlen > 0);

        out.flush();

        // The advanced starts, stepped back by one sign, must equal the declared ends. The
        // alignment is already written and flushed when the exception is raised, and its message
        // includes the entry.
        if (((queryStart - querySign) != queryEnd)
        || ((subjectStart - subjectSign) != subjectEnd))
        {
            throw new RuntimeException(
                "Data/algorithm discrepency:\n" +
                "    Specified query end:  " + queryEnd + "\n" +
                "    Calculated query end: " + (queryStart - querySign) + "\n" +
                "\n" +
                "    Specified subject end:  " + subjectEnd + "\n" +
                "    Calculated subject end: " + (subjectStart - subjectSign) + "\n" + match);
        }
    }


    /**
     * Counts every character except '-', so space padding added by the caller is counted as well;
     * "AC-GT" gives 4.
     */
    private static int
    countSignificantCharacters(String pattern)
    {
        int len = pattern.length();
        int count = 0;

        for (int i = 0; i < len; ++i)
        {
            char c = pattern.charAt(i);
            switch (c)
            {
                case '-':
                    break;
                default:
                    ++count;
                    break;
            }
        }

        return count;
    }
}
