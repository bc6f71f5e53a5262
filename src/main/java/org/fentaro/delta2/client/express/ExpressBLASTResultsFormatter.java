package org.fentaro.delta2.client.express;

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

public class ExpressBLASTResultsFormatter {

	public final static int FIELD_GAP			= 4;
	public final static int MAX_DIGITS			= 8;
	
	/** Message telling the user that some data was trimmed. */
	private static final String MyTrimmedDataMessage = TNGI18nMessages.message("ExpressBLASTResultsFormatterTrimmedDataMessage");
	
	/** Escape special characters in the data.
	 * @param data The data to be escaped.
	 * @return The escaped string.
	 */
	public static String escape (final String data) {
		if (data.indexOf('\\') < 0 && data.indexOf('<') < 0) {
			return data;
		}
		
		final StringBuffer newData = new StringBuffer(data.length() + 100);
		final StringTokenizer dataTokens = new StringTokenizer(data, "\\<", true);
		while (dataTokens.hasMoreTokens()) {
			final String dd = dataTokens.nextToken();
			if ("<".equals(dd)) {
				newData.append("\\<");
			} else if ("\\".equals(dd)) {
				newData.append("\\\\");
			} else {
				newData.append(dd);
			}
		}
		
		return new String(newData);
	}
	
	/** Get the message to be displayed if any data was trimmed.
	 * @return The text of the message.
	 */
	public static String getTrimmedDataMessage () {return MyTrimmedDataMessage;}

	/** Format the results.
	 * @param out Where to send the output.
	 * @param results What to output.
	 */
	public static void format (final TextWriter out, final BLASTResults results) {
				
		out.print("<BlastResults title=\"");
		String title = results.getQuery().getResultName();
		if (title == null) title = "";
		out.print(escape(title));
		out.println("\">");
		
		// *********************
		// *** OVERVIEW DATA ***
		// *********************

		out.println("<Overview>");

		// Query summary.
		out.println(TNGI18nMessages.message("BLASTResultsFormatterQuery"));
		ExpressBLASTQueryFormatter.format(out, results.getQuery());
		out.println();

		// Results summary.
		out.println(TNGI18nMessages.message("BLASTResultsFormatterResultSummary"));
		formatResultSummary(out, results);

		// Results synopsis.
		final BLASTPreferredResult[] prefResults = results.results();
		out.println();
		out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceSummary"));
		ExpressBLASTPreferredResultFormatter.format(out, results, prefResults, false);
		out.println("</Overview>");
		
		// ***********************
		// *** INTERNALS				***
		// ***********************
		
		// Results details.
		out.println();
		out.println(TNGI18nMessages.message("BLASTResultsFormatterSequenceDetails"));
		ExpressBLASTPreferredResultFormatter.format(out, results, prefResults, true);
		
		// Search statistics.
		out.println();
		out.println(TNGI18nMessages.message("BLASTResultsFormatterSearchStats"));
		formatSearchSummary(out, results);
		
		// CAS Copyrights.
		out.println();
		formatCopyrights(out);
		
		out.println("</BlastResults>");
	}
	
	/** Output a summary of the result set.
	 * @param out Where to send the output.
	 * @param results What to output.
	 */
	public static void formatResultSummary (final PrintWriter out, final BLASTResults results) {
		final DateFormat dateFormatter = TNGApplication.getDateTimeFormat();
		
		final NumberFormat numberFormatter = NumberFormat.getInstance(TNGI18nLocale.getLocale());
		
		/*
		 * 1.	Description [string]
		 * 2.	Type name [string]
		 * 3.	Creation date [long]
		 * 4.	Unique results [int]
		 * 5.	Total results [int]
		 */
		
		final int vCount = 5;
		final String[] label = new String[vCount];
		final String[] value = new String[vCount];
		
		label[0] = TNGI18nMessages.message("BLASTResultsFormatterDescription");
		value[0] = results.getDescription();
		label[1] = TNGI18nMessages.message("BLASTResultsFormatterTypeName");
		value[1] = TNGI18nMessages.message(results.getTypeName());
		label[2] = TNGI18nMessages.message("BLASTResultsFormatterCreationDate");
		value[2] = dateFormatter.format(results.getCreationDate());
		label[3] = TNGI18nMessages.message("BLASTResultsFormatterUniqueResults");
		value[3] = numberFormatter.format(results.preferredResultCount());
		value[3] = TNGSpaces.getString(MAX_DIGITS - value[3].length()) + value[3];
		label[4] = TNGI18nMessages.message("BLASTResultsFormatterTotalResults");
		value[4] = numberFormatter.format(results.totalResultCount());
		value[4] = TNGSpaces.getString(MAX_DIGITS - value[4].length()) + value[4];
		
		// Figure out maximum label size.
		int maxLabel = 0;
		for (int i=0 ; i<vCount ; i++) {
			if (label[i].length() > maxLabel) maxLabel = label[i].length();
		}
		
		for (int i=0 ; i<vCount ; i++) {
			out.print(label[i]);
			out.print(TNGSpaces.getString(maxLabel - label[i].length() + FIELD_GAP));
			out.println(value[i]);
		}
		
		out.println();
	}
	
	/** Output search statistics info.
	 * @param out Where to send the output.
	 * @param results What to output.
	 */
	public static void formatSearchSummary (final PrintWriter out, final BLASTResults results) {
		
		// Extract the search statistics.
		final String stats = results.getSearchStats();
		
		// Output the information.
		if (stats != null) {
			out.println(stats);
		}
	}
		
	/** Output a list of the current CAS copyrights.
	 * @param out Where to send the output.
	 */
	private static void formatCopyrights (final PrintWriter out) {
		out.println();
		out.println();
		out.println(TNGI18nMessages.message("ACSCopyright"));
		out.println();
		out.println(TNGI18nMessages.message("AcknowledgementsHeading"));
		out.println();
		final Properties props = TNGApplication.getProperties();
		final String acknowledgements = props.getProperty("BLASTResultsFormatter.Acknowledgements");
		boolean firstAck = true;
		final StringTokenizer ackTags = new StringTokenizer(acknowledgements);
		while (ackTags.hasMoreTokens()) {
			final String ack = TNGI18nMessages.message(ackTags.nextToken());
			if (ack != null && ack.length() > 0) {
				if (!firstAck) {
					out.println();
				}
				firstAck = false;
				out.println(ack);
			}
		}
	}
}
