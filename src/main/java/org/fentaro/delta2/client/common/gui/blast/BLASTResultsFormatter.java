package org.fentaro.delta2.client.common.gui.blast;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.delta2.client.common.gui.HTMLWriter;
import org.fentaro.delta2.client.common.gui.TextWriter;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/** The BLASTResultsFormatter provides formatting 
 * utilities for turning the contents of BLASTResults objects into a 
 * text representation of the results.  That representation provides
 * plain text or HTML formatted versions of the results as appropriate.
 * 
 */
public class BLASTResultsFormatter {
    
    /** The number of columns between fields.
     */
    public static final int FIELD_GAP = 4;
    
    /** The column width to which count values are right-aligned.
     */
    public static final int MAX_DIGITS = 8;
    
    /** The trimmed data message for including in the BLAST results.
     */
    private static final String MyTrimmedDataMessage =
        TNGI18nMessages.message("BLASTResultsFormatterTrimmedDataMessage"); //$NON-NLS-1$
    
    /** Any application code can fetch the message indicating that the data
     * shown are a potentially trimmed version of the full results.
     * @return the trimmed data message.
     */
    public static String getTrimmedDataMessage() {
        // The message is looked up once when the class loads, so a later change of locale does not
        // change the returned text.
        return MyTrimmedDataMessage;
    }
    
    /** Format result data into a printable form.
     * @param out the output to send to.
     * @param results the results to format.
     */
    public static void format(TextWriter out, BLASTResults results) {
        // Each section is a message heading followed by its content, with a blank line before the
        // next heading.
        out.println(TNGI18nMessages.message("BLASTResultsFormatterQuery")); //$NON-NLS-1$
        BLASTQueryFormatter.format(out, results.getQuery());
        
        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterResultSummary")); //$NON-NLS-1$
        formatResultSummary(out, results);
        
        // The same array of preferred results is passed to both the summary pass and the detail
        // pass. The final false or true argument picks which of the two passes is printed.
        BLASTPreferredResult[] prefResults = results.results();
        
        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceSummary")); //$NON-NLS-1$
        BLASTPreferredResultFormatter.format(out, results, prefResults, false);

        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceDetails")); //$NON-NLS-1$
        BLASTPreferredResultFormatter.format(out, results, prefResults, true);
        
        out.println();
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSearchStats")); //$NON-NLS-1$
        formatSearchSummary(out, results);
        
        // add copyright information:
        out.println();
        formatCopyrights(out);
    }
    
    /** Format result data into an html form.
     * @param out the object output sink for the formatted results.
     * @param results the results to be formatted.
     */
    public static void format(HTMLWriter out, BLASTResults results) {
        // Preformatted mode stays on for every section, so the column padding in the summary table
        // lines up in HTML the way it does in plain text.
        out.setPreformatted(true);
        
        // Bold is switched on only around each heading and off before the section content.
        out.setBold(true);
        out.println(TNGI18nMessages.message("BLASTResultsFormatterQuery")); //$NON-NLS-1$
        out.setBold(false);
        BLASTQueryFormatter.format(out, results.getQuery());
        
        out.println();
        out.setBold(true);
        out.println(TNGI18nMessages.message("BLASTResultsFormatterResultSummary")); //$NON-NLS-1$
        out.setBold(false);
        formatResultSummary(out, results);
        
        BLASTPreferredResult[] prefResults = results.results();
        
        out.println();
        out.setBold(true);
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceSummary")); //$NON-NLS-1$
        out.setBold(false);
        BLASTPreferredResultFormatter.format(out, results, prefResults, false);

        out.println();
        out.setBold(true);
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceDetails")); //$NON-NLS-1$
        out.setBold(false);
        BLASTPreferredResultFormatter.format(out, results, prefResults, true);
        
        out.println();
        out.setBold(true);
        out.println(TNGI18nMessages.message("BLASTResultsFormatterSearchStats")); //$NON-NLS-1$
        out.setBold(false);
        formatSearchSummary(out, results);
       
        out.setPreformatted(false);
        
        // add copyright information:
        out.println();
        formatCopyrights(out);
    }

    /** Format the summary information for result data.
     * @param out the output to which results are to be sent.
     * @param results the results instance to summarize.
     */
    public static void formatResultSummary(PrintWriter out, BLASTResults results) {
        // The date format comes from the application, and the number format follows the current
        // TNG locale, so digit grouping matches the user's locale.
        DateFormat dateFormatter = TNGApplication.getDateTimeFormat();
        NumberFormat numberFormatter = NumberFormat.getInstance(TNGI18nLocale.getLocale());
        
        // The five label and value rows must stay in step. Adding a row means raising vCount and
        // filling both arrays at the new index.
        final int vCount = 5;
        String[] label = new String[vCount];
        String[] value = new String[vCount];
        
        label[0] = TNGI18nMessages.message("BLASTResultsFormatterDescription"); //$NON-NLS-1$
        value[0] = results.getDescription();
        
        label[1] = TNGI18nMessages.message("BLASTResultsFormatterTypeName"); //$NON-NLS-1$
        value[1] = TNGI18nMessages.message(results.getTypeName());
        
        label[2] = TNGI18nMessages.message("BLASTResultsFormatterCreationDate"); //$NON-NLS-1$
        value[2] = dateFormatter.format(results.getCreationDate());
        
        label[3] = TNGI18nMessages.message("BLASTResultsFormatterUniqueResults"); //$NON-NLS-1$
        value[3] = numberFormatter.format(results.preferredResultCount());
        // The counts are right-aligned to MAX_DIGITS columns. For example, a formatted "1,234" of
        // 5 characters gets 3 leading spaces and becomes "   1,234".
        value[3] = TNGSpaces.getString(MAX_DIGITS - value[3].length()) + value[3];
        
        label[4] = TNGI18nMessages.message("BLASTResultsFormatterTotalResults"); //$NON-NLS-1$
        value[4] = numberFormatter.format(results.totalResultCount());
        value[4] = TNGSpaces.getString(MAX_DIGITS - value[4].length()) + value[4];
        
        // The longest label sets the width of the label column.
        int maxLabel = 0;
        for(int i = 0; i < vCount; i++)
            if(label[i].length() > maxLabel)
                maxLabel = label[i].length();
        
        for(int i = 0; i < vCount; i++) {
            out.print(label[i]);
            // Every value starts FIELD_GAP columns past the longest label. With labels of 11 and 5
            // characters, the shorter one gets 11 - 5 + 4 = 10 spaces, so both values start at
            // column 15.
            out.print(TNGSpaces.getString(maxLabel - label[i].length() + FIELD_GAP));
            out.println(value[i]);
        }
        // The trailing blank line separates the table from the next section's heading.
        out.println();
    }

    /** Format the search statistics for the given result data.
     * @param out the output to which results are to be sent.
     * @param results the results instance whose statistics are printed.
     */
    public static void formatSearchSummary(PrintWriter out, BLASTResults results) {
        String stats = results.getSearchStats();
        // A section with no statistics string prints nothing under its heading.
        if(stats != null)
            out.println(stats);
    }
    
    /** Format out the copyright notice and the acknowledgements 
     * for the product.
     * @param out the output to which results are to be sent.
     */
    private static void formatCopyrights(PrintWriter out) {
        
        out.println();
        out.println();
        out.println(TNGI18nMessages.message("ACSCopyright")); //$NON-NLS-1$
        
        out.println();
        out.println(TNGI18nMessages.message("AcknowledgementsHeading")); //$NON-NLS-1$
        out.println();
        
        // The acknowledgements property holds a whitespace-separated list of message keys, and
        // each key is looked up to get one paragraph of acknowledgement text.
        Properties props = TNGApplication.getProperties();
        String acknowledgements = props.getProperty("BLASTResultsFormatter.Acknowledgements"); //$NON-NLS-1$
        boolean firstAck = true;
        StringTokenizer ackTags = new StringTokenizer(acknowledgements);
        while(ackTags.hasMoreTokens()) {
            String ack = TNGI18nMessages.message(ackTags.nextToken());
            // A key whose message is null or empty is skipped and does not count as the first
            // entry, so no stray blank line appears.
            if(ack == null || ack.length() <= 0)
                continue;
            
            // separate each acknowledgement from the previous one.
            if(!firstAck) {
                out.println();
            }
            firstAck = false;
            
            out.println(ack);
        }
    }
}
