package org.fentaro.delta2.client.express;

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
import org.fentaro.delta2.client.sfrfile.SciFinderEncryptionWriter;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

public class ExpressBLASTReportBanter extends BLASTReportBanter {
	
	/** True if we are running in Express Mode. */
	private boolean myRunningExpress = true;

	@Override
	public boolean processEvent(final TNGActionEvent event) {
		final TNGAction action = event.getAction();
		final String tag = action.getTag();
		
		// Check Express specific events.
		final boolean export = "true".equals((String) event.getUserObject("ExpressExport"));
		if ("ExpressExportSequences".equals(tag)) {
			forumDisabled();
			runTask(new Runnable() {
				public void run () {
					exportSequences();
				}
			});
			return true;
		}
		if ("ExpressGetSequences".equals(tag) || "ExpressGetReferences".equals(tag) || "ExpressGetSequencesAndReferences".equals(tag)) {
			forumDisabled();
			runTask(new Runnable() {
				public void run () {
					if (export) {
						exportSequences();
					}
					transferSequences(tag);
				}
			});
			return true;
		}
						
		// All other events should be handled the same as in a regular Banter.
		return super.processEvent(event);
	}
	
	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter#actionPerformed(org.fentaro.tnggui.action.TNGActionEvent)
	 */
	@Override
	public void actionPerformed(final TNGActionEvent event) {
		final TNGAction action = event.getAction();
		final String tag = action.getTag();
		
		if ("BLASTReportSequenceLink_SELECTED".equals(tag)) {
			final BLASTResult result = (BLASTResult) event.getUserObject(BLASTResult.class.getName());
			final BLASTResultKey key = result.getKey();
			JDeltaClient.sendEventOut("ExpressExplodeSequence", key.getCollection(), key.getValue());
			return;
		}
		
		
		super.actionPerformed(event);
	}
	
	/** Convert the BLAST results into an SFR string and transfer them to the
	 * calling application.
	 * @param eventName The name of the event to generate, not null.
	 */
	private void transferSequences (final String eventName) {
		try {
			final String data = sequencesToSFRString();
			
			JDeltaClient.sendEventOut(eventName, "SFR String", data);
		} finally {
			forumNotWaiting();
		}
	}
	
	/** Export the BLAST results to a file on local disk.*/
	private void exportSequences () {
		final ExportFileChooserFrame fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(), null, (Frame) getForum());
		
		final ExpressSequencesFileFilter filter = new ExpressSequencesFileFilter();
		fc.addChoosableFileFilter(filter);
		
		// Get the default location and filename to save to.
		File saveFile = getFavoriteSaveAsLocation();
		try {
			saveFile = new File(saveFile, getResults().getDescription());
		} catch (final Throwable t) {}
		fc.setSelectedFile(saveFile);
				
		// Loop around until successful or cancelled.
		for (;;) {
			// Choose the file to save to.
			final int fcRc = fc.choose();
			if (fcRc == JFileChooser.CANCEL_OPTION) {
				forumEnabled();
				return;
			}
			
			// Get the actual file they specified.
			saveFile = fc.getSelectedFile();
			
			forumWaiting();
			OutputStream fos = null;
			boolean exceptionSent = false;
			try {
				fos = new FileOutputStream(saveFile);
				Writer swrtr = new OutputStreamWriter(fos);
				String encrypt = (String) getSessionContext("-noexpressencrypt");
				if (encrypt == null || encrypt.length() <= 0) {
					swrtr = new SciFinderEncryptionWriter(swrtr);
				}
				final BufferedWriter bwrtr = new BufferedWriter(swrtr);
				final TextWriter twrtr = new TextWriter(bwrtr);
								
				ExpressBLASTResultsFormatter.format(twrtr, getResults());
				twrtr.close();
				
				putSessionContext("LatestSaveAsLocation", saveFile.getParentFile());
				
				
				// Send the saved file event.
				final String fileName = saveFile.getAbsolutePath();
				JDeltaClient.sendEventOut("ExpressExportSequences", "FileName", fileName);
				
				// Break the loop.
			} catch (final Throwable t) {
				exceptionSent = true;
				ExportFileChooserFrame.displayException(saveFile, t, forumComponent());
			} finally {
				try {fos.close();} catch (Throwable t) {}
				forumNotWaiting();
			}
			
			if (!exceptionSent) {
				break;
			}
		}
	}
}
