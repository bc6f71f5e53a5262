/*
 * Renders a BLASTQuery as a plain-text report: one aligned "title: value" row per parameter the
 * query's program allows, followed by the query sequence or its id. Every public overload ends in
 * the PrintWriter variant with a Style argument. That variant builds parallel title and value
 * lists, splits multi-line titles into extra rows, then right-aligns all titles to the widest one
 * while printing. FULL style adds the date range and max-answers rows, which KMP leaves out.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.fentaro.delta2.protocol.so.blast.BLASTAlignmentView;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTGeneticCode;
import org.fentaro.delta2.protocol.so.blast.BLASTParameter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameterSet;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameters;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;
import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.number.TNGDoubleFormatter;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTQueryFormatter {
    /**
     * Opaque marker type; the private constructor limits instances to FULL and KMP, which the
     * formatter compares by identity.
     */
    static class Style {
        private Style() {}
    }

    public static final Style FULL = new Style();

    public static final Style KMP = new Style();

    public static final int SEQUENCE_CHUNK = 50;

    /**
     * Uses FULL style, so the date range and max answers are included.
     */
    public static String format(BLASTQuery request) {
        return format(request, FULL);
    }

    public static String format(BLASTQuery request, Style style) {
        // Writes into an in-memory buffer with an initial capacity of 32768 chars; the flush
        // before reading makes sure everything printed has reached the buffer.
        final StringWriter sw = new StringWriter(32768);
        final PrintWriter pw = new PrintWriter(sw);
        format(pw, request, style);
        pw.flush();
        pw.close();
        return sw.getBuffer().toString();
    }

    public static void format(OutputStream out, BLASTQuery request, Style style) {
        // Wraps the caller's stream and flushes without closing it, so the stream stays open for
        // further use by the caller.
        final PrintWriter pw = new PrintWriter(out);
        format(pw, request, style);
        pw.flush();
    }

    public static void format(Writer out, BLASTQuery request, Style style) {
        // As with the stream overload, flushes but leaves the caller's writer open.
        final PrintWriter pw = new PrintWriter(out);
        format(pw, request, style);
        pw.flush();
    }

    public static void format(PrintWriter out, BLASTQuery request) {
        format(out, request, FULL);
    }

    public static void format(PrintWriter out, BLASTQuery request, Style style) {
        // One formatter instance is reused for every numeric row of this call.
        final TNGDoubleFormatter numFormat = new TNGDoubleFormatter();
        // Parallel lists: the value at each index belongs to the title at the same index, so every
        // branch below adds exactly one of each, or pads titles with blanks to keep both lists the
        // same length.
        final ArrayList titles = new ArrayList();
        final ArrayList values = new ArrayList();

        BLASTProgram pgmVal = request.getProgram();
        // A query without a program is described using the parameters allowed for
        // BLASTProgram.DEFAULT.
        if (pgmVal == null) {
            pgmVal = BLASTProgram.DEFAULT;
        }

        // The parameter set decides which rows appear; each allows() check below gates one row.
        BLASTProgramParameters parms = BLASTProgramParameterSet.find(pgmVal);

        if (parms.allows(BLASTParameter.RESULT_NAME)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.RESULT_NAME.title()) + ':');
            String name = request.getResultName();
            // A missing name prints as an empty value rather than the text null.
            if (name == null) {
                name = "";
            }
            values.add(name);
        }

        if (parms.allows(BLASTParameter.PROGRAM)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.PROGRAM.title()) + ':');
            values.add(TNGI18nMessages.message(pgmVal.title()));
        }

        if (parms.allows(BLASTParameter.DATABASE_SUBSETS)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.DATABASE_SUBSETS.title()) + ':');
            final BLASTDatabaseSubset[] subsets = request.getDatabaseSubsets();
            int sCount;
            // One value row per subset; no subsets still yields a single empty value to match the
            // single title.
            if (subsets == null || subsets.length == 0)
                values.add("");
            else
                for (int i = 0, n = sCount = subsets.length; i < n; ++i) {
                    // Falls back to the tag in double quotes when no message text is found for the
                    // subset.
                    String sst = TNGI18nMessages.message("BLASTDatabaseSubsetTitle_" + subsets[i].tag());
                    if (sst == null || sst.length() <= 0) {
                        sst = '"' + subsets[i].tag() + '"';
                    }
                    values.add(sst);
                    // Only the first subset row carries the title; later rows get a blank title so
                    // the lists stay aligned, e.g. three subsets give titles [label, "", ""] and
                    // three values.
                    if (i > 0)
                        titles.add("");
                }
        }

        if (parms.allows(BLASTParameter.SEQUENCE_LENGTHS)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.SEQUENCE_LENGTHS.title()) + ':');
            final BLASTSequenceLength[] lengths = request.getSequenceLengths();
            // Two or more selected lengths are summarised by the "all" message; exactly one prints
            // its own title.
            if (lengths != null && lengths.length > 1) {
                values.add(TNGI18nMessages.message("BLASTSequenceLengthTitle_ALL"));
            } else if (lengths == null || lengths.length == 0) {
                values.add("");
            } else {
                values.add(BLASTSequenceLengthView.getTitle(lengths[0]));
            }
        }

        // KMP style omits the date range row; a negative date marks that end of the range as open.
        if (style != KMP) {
            titles.add(TNGI18nMessages.message(BLASTParameter.DATE_RANGE.title()) + ':');
            final long startDate = request.getStartDate();
            final long endDate = request.getEndDate();
            // Both ends open prints the full-range text; otherwise one of three messages is chosen
            // by which ends are set, with dates shown in the application date format.
            if (startDate < 0 && endDate < 0) {
                values.add(TNGI18nMessages.message("BLASTParameterTitle_DATE_RANGE_FULL"));
            } else {
                final DateFormat df = TNGApplication.getDateFormat();
                if (startDate < 0 && endDate >= 0)
                    values.add(TNGI18nMessages.message("BLASTParameterTitle_DATE_RANGE_UPTO", df.format(new Date(endDate))));
                else if (startDate >= 0 && endDate < 0)
                    values.add(TNGI18nMessages.message("BLASTParameterTitle_DATE_RANGE_AFTER",
                            df.format(new Date(startDate))));
                else {
                    values.add(TNGI18nMessages.message("BLASTParameterTitle_DATE_RANGE_FROMTO", df
                            .format(new Date(startDate)), df.format(new Date(endDate))));
                }
            }
        }

        if (parms.allows(BLASTParameter.LOW_COMPLEXITY_FILTER)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.title()) + ':');
            values.add(TNGI18nMessages.message(request.getLCFilter() ? "BLASTParameterValue_LOW_COMPLEXITY_FILTER_ON"
                    : "BLASTParameterValue_LOW_COMPLEXITY_FILTER_OFF"));
        }

        if (parms.allows(BLASTParameter.QUERY_GENETIC_CODE)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.title()) + ':');
            final BLASTGeneticCode qgcVal = request.getGeneticCode();
            if (qgcVal != null) {
                values.add(TNGI18nMessages.message("BLASTGeneticCodeTitle_" + qgcVal.tag()));
            } else {
                values.add("");
            }
        }

        // Max answers is left out in KMP style as well.
        if (style != KMP && parms.allows(BLASTParameter.MAX_ANSWERS)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.title()) + ':');
            values.add(numFormat.format(request.getMaxAnswers()));
        }

        if (parms.allows(BLASTParameter.EVALUE)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.EVALUE.title()) + ':');
            values.add(numFormat.format(request.getEValue()));
        }

        if (parms.allows(BLASTParameter.WORD_SIZE)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.WORD_SIZE.title()) + ':');
            values.add(numFormat.format(request.getWordSize()));
        }

        if (parms.allows(BLASTParameter.COST_MATRIX)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.COST_MATRIX.title()) + ':');
            final BLASTWeightMatrix wmVal = request.getWeightMatrix();
            if (wmVal != null) {
                values.add(TNGI18nMessages.message("BLASTWeightMatrixTitle_" + wmVal.tag()));
            } else {
                values.add("");
            }
        }

        if (parms.allows(BLASTParameter.ALIGNMENT_VIEW)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.ALIGNMENT_VIEW.title()) + ':');
            final BLASTAlignmentView avVal = request.getAlignmentView();
            if (avVal != null) {
                values.add(TNGI18nMessages.message(avVal.title()));
            } else {
                values.add("");
            }
        }

        if (parms.allows(BLASTParameter.OPEN_GAP_COST)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.title()) + ':');
            values.add(numFormat.format(request.getOpenGapCost()));
        }
        if (parms.allows(BLASTParameter.EXTEND_GAP_COST)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.title()) + ':');
            values.add(numFormat.format(request.getExtendGapCost()));
        }
        if (parms.allows(BLASTParameter.MISMATCH_PENALTY)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.title()) + ':');
            values.add(numFormat.format(request.getMismatchPenalty()));
        }

        if (parms.allows(BLASTParameter.MATCH_REWARD)) {
            titles.add(TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.title()) + ':');
            values.add(numFormat.format(request.getMatchReward()));
        }

        // split multi-line titles into separate rows and find the widest title
        int maxTitle = 0;
        for (int i = 0; i < titles.size(); ++i) {
            String title = (String) titles.get(i);

            // A title containing a newline becomes two rows: the text before the break keeps index
            // i and gets an inserted blank value, and the rest moves to a new row that now lines
            // up with the original value. For "Open gap\ncost:" with value "11" this gives rows
            // "Open gap" / "" and "cost:" / "11". The loop later reaches the new row, so further
            // breaks split again and every piece counts toward the widest width.
            int p = title.indexOf('\n');
            if (p >= 0) {
                final String newTitle = title.substring(p + 1);
                title = title.substring(0, p);
                titles.set(i, title);
                values.add(i, "");
                titles.add(i + 1, newTitle);
            }

            final int l = title.length();
            if (l > maxTitle)
                maxTitle = l;
        }
        final int tCount = titles.size();
        for (int i = 0, n = tCount; i < n; ++i) {
            final String t = (String) titles.get(i);
            // Right-aligns titles: the padding argument is the gap to the widest title, e.g.
            // widest 12 and title 5 gives 7.
            out.print(TNGSpaces.getString(maxTitle - t.length()));
            out.print(t);
            // A single space separates title and value; the colon was already appended to each
            // labelled title.
            out.print(' ');
            final String v = (String) values.get(i);
            out.println(v);
        }

        final String sequence = request.getSequence();
        // Sequence text wins; the id is printed only when the sequence is null or only whitespace,
        // and when both are blank no sequence section is printed at all.
        if (sequence != null && sequence.trim().length() > 0) {
            out.println();
            out.println(TNGI18nMessages.message(BLASTParameter.SEQUENCE.title()) + ':');
            out.println(sequence);
        } else {
            final String sequenceId = request.getSequenceId();
            if (sequenceId != null && sequenceId.trim().length() > 0) {
                out.println();
                out.println(TNGI18nMessages.message(BLASTParameter.SEQUENCEID.title()) + ':');
                out.println(sequenceId);
            }
        }
    }
}
