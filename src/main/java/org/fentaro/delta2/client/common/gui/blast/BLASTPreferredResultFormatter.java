/*
 * Writes BLAST preferred results in one of two forms. The summary form is a table with a column
 * header and one line per result. The detailed form gives blocks with the wrapped sequence name,
 * length, score, expectation, any redundant sequences and the alignments. The String and
 * OutputStream overloads funnel into the PrintWriter array overload, which prints the header and
 * then each result in order. Each result reads the ShowKeysInBLASTReport preference to build
 * display names, and the detailed blocks pass their alignments to BLASTMatchEntryFormatter with
 * indentation on.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * Comprehensive formatter for {@link BLASTPreferredResult BLASTPreferredResult}
 * data.
 *
 * @see BLASTPreferredResult
 */
public class BLASTPreferredResultFormatter
{
    /**
     * Number of blank spaces to separate each field reported as part of the
     * overall preferred result.
     */
    public static final int FIELD_GAP = 4;

    /**
     * Number of sequence name characters per line in the summary output.
     */
    public static final int SEQUENCE_CHARS = 60;

    /**
     * Width in which the score and the E-value are right-aligned, both in the summary header and
     * in each row.
     */
    public static final int DIGITS = 10;

    /**
     * Maximum line length of the sequence text, not including the indenting on
     * each line.
     */
    public static final int MAX_LINE_LENGTH = 95;

    /** Maximum extensions in the line length before breaking. */
    public static final int MAX_LINE_LENGTH_EXTRA = 5;


    /**
     * Returns the report as a string; unlike the match-entry formatter, it keeps trailing
     * newlines.
     */
    public static String
    format(BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
    {
        StringWriter buff = new StringWriter(32768);
        PrintWriter pw = new PrintWriter(buff);
        format(pw, results, prefs, detail);
        pw.flush();
        pw.close();
        return buff.toString();
    }


    /**
     * Only flushes the writer, so the caller's stream stays open.
     */
    public static void
    format(OutputStream out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
    {
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, prefs, detail);
        pw.flush();
    }


    /**
     * The header pads "Sequence" to 62 columns, the width of a row's name field plus its two-space
     * gap. It then right-aligns Score and E-Value in DIGITS columns two spaces apart, matching the
     * rows. prefs must not be null.
     */
    public static void
    format(PrintWriter out, BLASTResults results, BLASTPreferredResult[] prefs, boolean detail)
    {
        out.println();
        if (!detail)
        {
            String heading = "Sequence";
            out.print(heading);
            out.print(TNGSpaces.getString(62 - heading.length()));

            String score = "Score";
            out.print(TNGSpaces.getString(DIGITS - score.length()));
            out.print(score);
            out.print("  ");

            String eval = "E-Value";
            out.print(TNGSpaces.getString(DIGITS - eval.length()));
            out.print(eval);
            out.println("  ");

            out.println();
        }

        int rCount = prefs.length;
        for (int r = 0; r < rCount; ++r)
            format(out, results, prefs[r], detail);
    }


    public static void
    format(PrintWriter out, BLASTResults results, BLASTPreferredResult result, boolean detail)
    {
        TNGPreferenceValueFactory pvFact = TNGApplication.getPreferenceValueFactory();
        // Throws RuntimeException when no preference factory is available, because the show-keys
        // preference cannot be read.
        if (pvFact == null)
            throw new RuntimeException("Preference Value Factory unavailable");
        boolean showKeys = pvFact.getPreferenceBoolean("ShowKeysInBLASTReport").getBoolean();

        String seqName = BLASTReportSequenceLink.displayName(result, showKeys);
        String score = result.score();
        String evalue = result.eValue();

        if (!detail)
        {
            // Sequence name, truncated with an ellipsis if too long.
            if (seqName.length() > SEQUENCE_CHARS)
            {
                // A name longer than 60 characters keeps its first 57 and gains "...  ", so
                // truncated names and padded names both fill 62 columns.
                out.print(seqName.substring(0, SEQUENCE_CHARS - 3));
                out.print("...  ");
            }
            else
            {
                out.print(seqName);
                out.print(TNGSpaces.getString(SEQUENCE_CHARS + 2 - seqName.length()));
            }

            out.print(TNGSpaces.getString(DIGITS - score.length()));
            out.print(score);
            // The extra two spaces form the gap before the E-value, which is then right-aligned in
            // DIGITS columns.
            out.print(TNGSpaces.getString(DIGITS - evalue.length() + 2));
            out.println(evalue);
            return;
        }

        out.println();
        StringBuffer strBuff = new StringBuffer(seqName);
        // Wraps the name at 95 characters and prefixes each continuation with eight spaces, but a
        // line that exceeds 95 by at most 5 stays whole. A 200-character name prints 95
        // characters, then 95 of the 113-character remainder, then the last 26; a 99-character
        // name stays on one line.
        while (strBuff.length() > MAX_LINE_LENGTH)
        {
            if ((strBuff.length() - MAX_LINE_LENGTH) > MAX_LINE_LENGTH_EXTRA)
            {
                String substring = strBuff.substring(0, MAX_LINE_LENGTH);
                strBuff.delete(0, MAX_LINE_LENGTH);
                strBuff.insert(0, TNGSpaces.getString(FIELD_GAP * 2));
                out.println(substring);
            }
            else
            {
                break;
            }
        }
        out.println(strBuff.toString());
        out.print("Length = ");
        out.print(result.seqLength());

        out.print(TNGSpaces.getString(FIELD_GAP));
        out.print("Score = ");
        out.print(score);

        out.print(TNGSpaces.getString(FIELD_GAP));
        out.print("Expect = ");
        out.println(evalue);

        BLASTRedundantResult[] rsms = result.redundants();
        // A null redundant list skips the whole block, while an empty array still prints the two
        // blank lines.
        if (rsms != null)
        {
            out.println();

            // List the redundant sequences, indented and wrapped like the
            // preferred sequence name.
            int rCount = rsms.length;
            for (int r = 0; r < rCount; ++r)
            {
                BLASTRedundantResult brr = rsms[r];

                // Each redundant name starts with an eight-space indent and wraps by the same
                // rule.
                strBuff = new StringBuffer(
                    TNGSpaces.getString(FIELD_GAP * 2) +
                    BLASTReportSequenceLink.displayName(brr, showKeys));
                while (strBuff.length() > MAX_LINE_LENGTH)
                {
                    if ((strBuff.length() - MAX_LINE_LENGTH) > MAX_LINE_LENGTH_EXTRA)
                    {
                        String substring = strBuff.substring(0, MAX_LINE_LENGTH);
                        strBuff.delete(0, MAX_LINE_LENGTH);
                        strBuff.insert(0, TNGSpaces.getString(FIELD_GAP * 2));
                        out.println(substring);
                    }
                    else
                    {
                        break;
                    }
                }
                out.println(strBuff.toString());
            }
            out.println();
        }

        // The indented alignments follow the block; an end-position mismatch raised there
        // propagates out of this method.
        BLASTMatchEntryFormatter.format(out, results, result.matches(), true);

        out.flush();
    }
}
