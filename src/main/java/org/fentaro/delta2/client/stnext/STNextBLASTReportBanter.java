/*
 * Handles the STNext export actions of a BLAST report window. processEvent first records whether
 * the event asks for alignment data as well. For the three get-sequences and get-references tags
 * it disables the window and runs exportSequences as a task. exportSequences asks for a file,
 * builds the script report that matches the tag from the current result keys, writes it, stores
 * the folder as the latest save location, and, if the flag is set, goes on to exportAlignment.
 * exportAlignment writes the formatted BLAST results, encrypted by default, and sends the file
 * name out as an event.
 */
package org.fentaro.delta2.client.stnext;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.client.common.gui.TextWriter;
import org.fentaro.delta2.client.common.gui.filechooser.ExportFileChooserFrame;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.client.express.ExpressBLASTResultsFormatter;
import org.fentaro.delta2.client.express.ExpressSequencesFileFilter;
import org.fentaro.delta2.client.sfrfile.SciFinderEncryptionWriter;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
* This class extends the BLASTReportBanter class which manages the
* GUI for STnext.
*
*/
public class STNextBLASTReportBanter extends BLASTReportBanter {
    private boolean myRunningSTNext = true;
    /**
     * Rewritten from the STNextExport user object on every event. processEvent hands a copy to the
     * export task, which uses it after a successful write to decide whether alignment data is exported too.
     */
    private boolean exportAlignmentData = false;

    // Event handler
    @Override
    public boolean processEvent(TNGActionEvent event) {
        TNGAction action = event.getAction();
        final String tag = action.getTag();
        // address export preference here even if not in STNext
        exportAlignmentData = "true".equals((String) event.getUserObject("STNextExport"));

        // The flag was just reset to false for any event whose STNextExport value is not exactly
        // "true". The export-sequences tag runs the alignment export directly, once per event even
        // when the event is delivered twice, and then still falls through to the superclass handler.
        if ("STNextExportSequences".equals(tag) && event.getUserObject("STNextExported") == null) {
            event.setUserObject("STNextExported", tag);
            exportAlignment();
        }

        if ("STNextGetSequences".equals(tag)
                || "STNextGetReferences".equals(tag)
                || "STNextGetSequencesAndReferences".equals(tag)) {
            // The window is disabled before the task starts, and exportSequences re-enables it
            // when the user cancels the chooser. The tag and the flag's copy are final so that the
            // anonymous Runnable can capture them.
            final boolean withAlignment = exportAlignmentData;
            forumDisabled();
            runTask(new Runnable() {
                public void run() {
                    exportSequences(tag, withAlignment);
                }
            });
            // Returning true keeps the superclass from handling these three tags as well.
            return true;
        }
        return super.processEvent(event);
    }

    @Override
    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        String tag = action.getTag();
        super.actionPerformed(event);
    }

    /**
     * Runs inside the task started by processEvent, and the tag decides which of the three report
     * classes builds the text.
     */
    private void exportSequences(String tag, boolean withAlignment) {
        ExportFileChooserFrame fc;
        File saveFile;
        fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(), null, (Frame) getForum());
        STNextSequencesFileFilter filter = new STNextSequencesFileFilter();
        fc.addChoosableFileFilter(filter);
        saveFile = getFavoriteSaveAsLocation();
        try {
            // Suggests the result description as the file name inside the favorite folder. If that
            // lookup throws, the suggestion stays the bare folder.
            saveFile = new File(saveFile, getResults().getDescription());
        } catch (Throwable t) { }
        fc.setSelectedFile(saveFile);
        // The chooser is shown again only after a write failure, so the user can pick another
        // file. Cancel and success both return.
        while (true) {
            //  Let the user pick the target file
            int fcRc = fc.choose();
            if (fcRc == JFileChooser.CANCEL_OPTION) {
                forumEnabled();
                return;
            }
            //  Write the report to the chosen file
            saveFile = fc.getSelectedFile();
            forumWaiting();
            OutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                Writer swrtr = new OutputStreamWriter(fos);
                BufferedWriter bwrtr = new BufferedWriter(swrtr);
                TextWriter twrtr = new TextWriter(bwrtr);

                String report = "";
                BLASTResultKey[] keys = getKeys();
                // Tags are compared ignoring case. An unmatched tag leaves the report empty, so
                // the file is created but nothing is written to it.
                if (tag.equalsIgnoreCase(STNextReport.sequences)) {
                    STNextReportSequences prs = new STNextReportSequences();
                    report = prs.createReport(keys);
                } else if (tag.equalsIgnoreCase(STNextReport.references)) {
                    STNextReportReferences prr = new STNextReportReferences();
                    report = prr.createReport(keys);
                } else if (tag.equalsIgnoreCase(STNextReport.seqAndRef)) {
                    STNextReportRefAndSeq prrs = new STNextReportRefAndSeq();
                    report = prrs.createReport(keys);
                }

                // An empty report still leaves the newly created, empty file on disk.
                if (report.length() > 0) {
                    twrtr.write(report);
                }
                twrtr.close();
                // Reached only after a successful close, so the next export's chooser can start in
                // this folder.
                putSessionContext("LatestSaveAsLocation", saveFile.getParentFile());
                // The alignment export opens a second file chooser of its own.
                if (withAlignment) {
                    exportAlignment();
                }
            } catch (Throwable t) {
                ExportFileChooserFrame.displayException(saveFile, t, forumComponent());
                // The finally block runs before the loop shows the chooser again.
                continue;
            } finally {
                try {
                    // fos is null when the FileOutputStream constructor failed, and the exception
                    // that close then raises is swallowed along with any close failure.
                    fos.close();
                } catch (Throwable t) {
                    // nothing
                }
                forumNotWaiting();
            }
            return;
        }
    }


    /**
     * Same chooser, retry and cancel flow as exportSequences, but it writes the full formatted
     * BLAST results instead of a script, using the Express sequences filter.
     */
    private void exportAlignment() {
        ExportFileChooserFrame fc;
        File saveFile;
        fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(), null, (Frame) getForum());
        ExpressSequencesFileFilter filter = new ExpressSequencesFileFilter();
        fc.addChoosableFileFilter(filter);
        saveFile = getFavoriteSaveAsLocation();
        try {
            saveFile = new File(saveFile, getResults().getDescription());
        } catch (Throwable t) { }
        fc.setSelectedFile(saveFile);
        while (true) {
            //  Let the user pick the target file
            int fcRc = fc.choose();
            if (fcRc == JFileChooser.CANCEL_OPTION) {
                forumEnabled();
                return;
            }

            //  Write the alignment data to the chosen file
            saveFile = fc.getSelectedFile();
            forumWaiting();
            OutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                Writer swrtr = new OutputStreamWriter(fos);

                // encrypt unless the no-encryption option is set
                String encrypt = (String) getSessionContext( "-noexpressencrypt" );
                // Any non-empty -noexpressencrypt session value turns encryption off. An absent or
                // empty value layers the encrypting writer between the stream writer and the
                // buffer.
                if ( encrypt == null || encrypt.length() <= 0)
                    swrtr = new SciFinderEncryptionWriter(swrtr);

                BufferedWriter bwrtr = new BufferedWriter(swrtr);
                TextWriter twrtr = new TextWriter(bwrtr);

                ExpressBLASTResultsFormatter.format(twrtr, getResults());
                twrtr.close();
                putSessionContext("LatestSaveAsLocation", saveFile.getParentFile());
                String fileName = saveFile.getAbsolutePath();
                // Sends the absolute path of the written file to the external client.
                JDeltaClient.sendEventOut("ExpressExportSequences" , "FileName", fileName);

            } catch (Throwable t) {
                ExportFileChooserFrame.displayException(saveFile, t, forumComponent());
                continue;
            } finally {
                try {
                    fos.close();
                } catch (Throwable t) {
                    // nothing
                }
                forumNotWaiting();
            }
            return;
        }
    }
}
