package org.fentaro.delta2.client.stnext;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.delta2.client.common.gui.TextWriter;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
* This class formats the STNext reports.
*
*/
public class STNextBLASTResultsFormatter {

    /**
     * Gap between label and value, and width of right-aligned counts
     */
    public static final int FIELD_GAP = 4;
    /**
     * Counts are left-padded with spaces to this width, so "1,234" (5 characters) gets 3 spaces.
     */
    public static final int MAX_DIGITS = 8;
	/**
	 * Looked up once, when the class loads, from the message bundle.
	 */
	private static final String MyTrimmedDataMessage = TNGI18nMessages.message("STNextBLASTResultsFormatterTrimmedDataMessage");
	/*
     * Escape < and \ characters
     */
    public static String escape( String data ) {
        // When neither special character occurs, the same string is returned unchanged.
        if ( (data.indexOf( '\\' ) < 0 ) && (data.indexOf( '<' ) < 0) )
             return data;

        StringBuffer newData = new StringBuffer(data.length() + 100);

        // Delimiters come back as their own tokens, so each '<' and '\' can be replaced on its
        // own: a\<b becomes a\\\<b.
        StringTokenizer dataTokens = new StringTokenizer(data, "\\<", true);
        while ( dataTokens.hasMoreTokens() ) {
            String dd = dataTokens.nextToken();
            if ( "<".equals(dd) ) {
                newData.append("\\<");
            } else {
                if ("\\".equals(dd) ) {
                    newData.append("\\\\");
                } else {
                    newData.append(dd);
                }
            }
        }

        return new String(newData);
    }

    /**
     * Returns the message which not all data is included from the result
     *
     */
    public static String getTrimmedDataMessage() {
        return MyTrimmedDataMessage;
    }


    /**
     * Formats BlastResults object to a PrintWriter.
     *
     * @param out a PrintWriter to be used to print the result.
     * @param results a BLASTResults object.
     */

    public static void format(TextWriter out, BLASTResults results) {
        // Title
        out.print("<BlastResults title=\"");
        // A null result name becomes an empty title attribute.
        String title = results.getQuery().getResultName();
        if (title == null) { title = ""; }
        out.print(escape(title));
        out.println("\">");


        out.println( "<Overview>" );

        // Query
        out.println(TNGI18nMessages.message("BLASTResultsFormatterQuery"));
        STNextBLASTQueryFormatter.format(out, results.getQuery());
        out.println();

        // General results information
        out.println(TNGI18nMessages.message("BLASTResultsFormatterResultSummary"));
        formatResultSummary(out, results);

        // Fetched once so that the overview and the details list results in the same order.
        BLASTPreferredResult[] prefResults = results.results(); // sorted

        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceSummary"));
        // The last argument separates this overview pass from the details pass below.
        STNextBLASTPreferredResultFormatter.format(out, results, prefResults, false);

        out.println( "</Overview>" );
        out.println();

        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceDetails"));
        STNextBLASTPreferredResultFormatter.format(out, results, prefResults, true);

        // Search summary & stats
        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSearchStats"));
        formatSearchSummary( out, results );


        // Copyrights

        out.println();
        formatCopyrights(out);
        out.println( "</BlastResults>" );
    }


    /**
     * Formats result summary in PrintWriter
     *
     * @param out a PrinWriter for output display
     * @param results a BLASTResults object
     */
    public static void formatResultSummary(PrintWriter out, BLASTResults results) {
        DateFormat dateFormatter = TNGApplication.getDateTimeFormat();
        NumberFormat numberFormatter = NumberFormat.getInstance(TNGI18nLocale.getLocale());
        // Five parallel label and value arrays. Every label is measured before printing so that
        // all values start in the same column.
        int vCount = 5;
        String[] label = new String[vCount]; String[] value = new String[vCount];

        label[0] = TNGI18nMessages.message("BLASTResultsFormatterDescription");
        value[0] = results.getDescription();

        label[1] = TNGI18nMessages.message("BLASTResultsFormatterTypeName");
        // The result's type name is itself used as a message key.
        value[1] = TNGI18nMessages.message( results.getTypeName() );

        label[2] = TNGI18nMessages.message("BLASTResultsFormatterCreationDate");
        value[2] = dateFormatter.format(results.getCreationDate());

        label[3] = TNGI18nMessages.message("BLASTResultsFormatterUniqueResults");
        value[3] = numberFormatter.format(results.preferredResultCount());
        // Right-aligns the count within MAX_DIGITS. The total count below is padded the same way.
        value[3] = TNGSpaces.getString(MAX_DIGITS-value[3].length()) + value[3];

        label[4] = TNGI18nMessages.message("BLASTResultsFormatterTotalResults");
        value[4] = numberFormatter.format(results.totalResultCount());
        value[4] = TNGSpaces.getString(MAX_DIGITS-value[4].length()) + value[4];

        int maxLabel = 0;
        for (int i = 0; i < vCount; i++) {
            if (label[i].length() > maxLabel) { maxLabel = label[i].length(); }
        }
        for (int i = 0; i < vCount; i++) {
            out.print(label[i]);
            // Padding is the longest label length minus this label's length plus FIELD_GAP. With
            // labels of 11 and 7 characters, the shorter one gets 8 spaces.
            out.print(TNGSpaces.getString(maxLabel - label[i].length() + FIELD_GAP));
            out.println(value[i]);
        }
        out.println();
    }

    /**
     * Formats search statistics in PrintWriter, if the results have any.
     *
     * @param out a PrinWriter for output display
     * @param results a BLASTResults object
     */
    public static void formatSearchSummary( PrintWriter out, BLASTResults results ) {
        String stats = results.getSearchStats();
        // The statistics heading is already printed, so null stats leave it with nothing under it.
        if (stats != null)  { out.println(stats); }
    }

    /**
     * Formats copyrights and acknowledgments in PrintWriter.
     *
     * @param out a PrinWriter for output display
     */
    private static void formatCopyrights(PrintWriter out) {
        out.println();
        out.println();
        out.println(TNGI18nMessages.message("ACSCopyright"));
        out.println();
        out.println(TNGI18nMessages.message("AcknowledgementsHeading"));
        out.println();
        Properties props = TNGApplication.getProperties();
        String acknowledgements =
            props.getProperty("BLASTResultsFormatter.Acknowledgements");
        boolean firstAck = true;
        // The property holds whitespace-separated message keys. Each key that resolves to a
        // non-empty message is printed, with a blank line between entries, and the others are
        // skipped.
        StringTokenizer ackTags = new StringTokenizer(acknowledgements);
        while (ackTags.hasMoreTokens()) {
            String ack = TNGI18nMessages.message(ackTags.nextToken());
            if (ack != null && ack.length() > 0) {
                if (!firstAck) { out.println(); }
                firstAck = false;
        		out.println(ack);
            }
        }
    }

}
