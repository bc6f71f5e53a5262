/*
 * Turns a BLASTResults object and a chosen set of result keys into a SciFinder result file, using
 * the SciFinderSFR writer it extends. Each format overload wraps its target in a PrintWriter and
 * delegates to the PrintWriter version. That version fills in the inherited title, description,
 * file cluster and answer type, adds each key, and then calls write. These settings live in the
 * inherited state of this instance, so they must all be set before write is called.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;

import org.fentaro.delta2.client.sfrfile.SciFinderAnswerType;
import org.fentaro.delta2.client.sfrfile.SciFinderFileCluster;
import org.fentaro.delta2.client.sfrfile.SciFinderSFR;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/** The <code>BLASTResultsSFRFormatter</code> is a class that is responsible for formatting 
 * selected result keys into a file intended for inclusion into SciFinder.
 * 
 * @see SciFinderSFR
 */
public class BLASTResultsSFRFormatter extends SciFinderSFR {

    /** Format BLASTResults data into a SciFinder formatted file of selected
     * key index values.
     * @param out the OutputStream into which to write the formatted output.
     * @param results the BLASTResults data to be serialized into the output
     * stream.
     * @param keys the keys corresponding to results to be written to
     * an SFR file.
     */
    public void format(OutputStream out, BLASTResults results, BLASTResultKey[] keys) {
        // The wrapper is flushed but not closed, so the caller's stream stays open and remains the
        // caller's to close.
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, keys);
        pw.flush();
    }
    
    /** Format BLASTResults data into a SciFinder formatted file of selected
     * key index values.
     * @param out the Writer into which to write the formatted output.
     * @param results the BLASTResults data to be serialized into the stream.
     * @param keys the keys corresponding to results to be written to
     * an SFR file.
     */
    public void format(Writer out, BLASTResults results, BLASTResultKey[] keys) {
        // The wrapper is flushed but not closed, which leaves the caller's Writer open, just as
        // the OutputStream overload does.
        PrintWriter pw = new PrintWriter(out);
        format(pw, results, keys);
        pw.flush();
    }
    
    /** Format BLASTResults data into a SciFinder formatted file of selected
     * key index values.
     * @param out the PrintWriter into which to write the formatted output.
     * @param results the BLASTResults data to be serialized into the stream.
     * @param keys the keys corresponding to results to be written to
     * an SFR file.
     */
    public void format(PrintWriter out, BLASTResults results, BLASTResultKey[] keys) {
        // The title and description must be set before write, which comes last in this method.
        setTitle(TNGI18nMessages.message("BLASTResultsSFRFormatterTitle")); //$NON-NLS-1$
        DateFormat dateFormatter = TNGApplication.getDateTimeFormat();
        // The description message takes four arguments in this order: the description, the
        // localized type name, the creation date and the completion date. The message text must
        // match that order.
        setDescription(TNGI18nMessages.message("BLASTResultsSFRFormatterDescription", //$NON-NLS-1$
            results.getDescription(),
            TNGI18nMessages.message(results.getTypeName()),
            dateFormatter.format(results.getCreationDate()),
            dateFormatter.format(results.getCompletionDate())
        ));
        
        // The file is always marked as a structure cluster with structure answers, whatever keys
        // are passed in.
        setFileCluster(SciFinderFileCluster.STRUCTURE);
        setAnswerType(SciFinderAnswerType.STRUCTURE_ANSWER);
        
        // copy details from the keys into the format engine.
        BLASTResultKey key;
        // The keys array must not be null. An empty array adds no keys, but the header is still
        // written.
        int kCount = keys.length;
        for(int k = 0; k < kCount; k++) {
            key = keys[k];
            // Each key adds its collection and value pair, in the order of the array.
            addKey(key.getCollection(), key.getValue());
        }
        
        write(out);
    }
}
