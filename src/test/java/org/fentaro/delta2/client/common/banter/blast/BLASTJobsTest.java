/*
 * These tests drive one logged-on standalone client's main window through BLAST work, and they
 * must run in their @Order sequence because each leans on what earlier ones left behind. Order 0
 * needs no search to have run yet. Orders 5 and 6 use the result set that order 1 makes under
 * TYPED. Order 7 reuses the Fast BLAST window that order 3 left showing. The helper completed
 * polls the main window's saved-results table until a named set has SUCCEEDED. The helper report
 * finds or opens that set's report window, and save drives its SaveAs chooser and reads back the
 * written file.
 */
package org.fentaro.delta2.client.common.banter.blast;

import static org.fentaro.delta2.client.common.appl.ClientProbe.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.appl.BanterForumWindow;
import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTable;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTableModel;
import org.fentaro.delta2.client.common.gui.blast.BLASTPreferredResultView;
import org.fentaro.delta2.client.common.gui.blast.BLASTQueryPanel;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsSortkey;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsTable;
import org.fentaro.delta2.client.common.gui.filechooser.ExportFileChooserFrame;
import org.fentaro.delta2.client.sfrfile.SciFinderEncryption;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.tnggui.combobox.TNGLongComboBox;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.server.StandInServer;

/** The BLAST jobs of the base client's main window, against the stand-in server: searches, Fast BLAST, the report and its export. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BLASTJobsTest {

	/** The first 70 residues of the stand-in's protein 8782154-48-9, and the name the stand-in gives its search. */
	private static final String PROTEIN = "MASYPQSSPVYWPPNMVGHLATWNRPVHGATSTNIPKIHHSRRISLAGVGPRLSICVNFVAQPHRMSIES",
		TYPED = "BLASTP MASYPQSSPVYW... (70)";

	/**
	 * Shared by every test, so windows, saved results and the last query carry over from one test
	 * to the next.
	 */
	private static DeltaStandaloneClient client;

	@BeforeAll
	static void logOn() throws Exception {
		// user.home points at a fresh temporary directory before the client is built, so anything
		// the client keeps under the home directory starts empty for this run.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		StandInServer server = StandInServer.start(0);
		// The client takes its channel and logon as command-line style options, with the channel
		// taken from the server just started.
		client = new DeltaStandaloneClient(new String[] { "-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-sclp:0" });
		// No test touches the main window until the client reports it is connected.
		waitFor(() -> client.isConnected());
		// Registers the client with the calling test thread before any test runs.
		client.initEachThread();
	}

	@Test
	@Order(0)
	void beforeAnySearchExploreBySequenceOffersNoFastBLAST() throws Exception {
		BanterForumWindow menu = open(() -> click(mainWindow(), "ExploreBySequence"));
		// The menu's buttons may appear after the window opens, so the test waits for FastBLAST to
		// exist before reading its enabled state, which is false only while no sequence search has
		// run.
		waitFor(() -> button(menu, "FastBLAST") != null);
		assertFalse(button(menu, "FastBLAST").isEnabled());
		press(menu, "CloseWindow");
	}

	@Test
	@Order(1)
	void aTypedSequenceRunThroughProgramsSubsetsAndSettingsMakesAResultSetThatCompletes() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "BLASTSequence"));
		edt(() -> editable(window, JTextComponent.class, "").setText(PROTEIN));
		// The Oks walk the steps that follow the sequence (program, subsets, settings), with
		// BLASTP picked at the program step; the last Ok sends the search.
		press(window, "Ok");
		press(window, "ProgramBLASTP");
		press(window, "Ok");
		press(window, "Ok");
		// More than one result shows that the search matched beyond a single hit.
		assertTrue(completed(TYPED).getResultCount() > 1);
	}

	@Test
	@Order(2)
	void aSequenceIdRunThroughTheSameChainMakesAResultSetThatCompletes() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "BLASTSequenceId"));
		edt(() -> editable(window, JTextField.class, "").setText("8782154-37-6"));
		press(window, "Ok");
		press(window, "ProgramBLASTN");
		press(window, "Ok");
		press(window, "Ok");
		// The set name is the program followed by the query id, here BLASTN and the sequence id
		// typed above.
		completed("BLASTN 8782154-37-6");
	}

	@Test
	@Order(3)
	void fastBLASTRerunsTheLastSequenceQueryOnANewSequence() throws Exception {
		// By now orders 1 and 2 have run searches, so FastBLAST is enabled.
		BanterForumWindow window = open(() -> click(mainWindow(), "FastBLAST"));
		edt(() -> editable(window, JTextComponent.class, "").setText("YMTKDEINVTLSMASYPQSSPVYWPPNMVGHLATWNRPVHGATSTNIAKIHHSRRISLAGVGPRLSIMVN"));
		// The Ok is clicked directly on the event thread, and the Fast BLAST window stays showing
		// for order 7 to find.
		edt(() -> button(window, "Ok").doClick());
		// The expected name follows the same pattern as TYPED: program, the first 12 residues,
		// then the length, 70.
		completed("BLASTP YMTKDEINVTLS... (70)");
	}

	@Test
	@Order(4)
	void anEmptySequenceCannotBeSentAndOnePastTheLimitIsCutWithTheCodesMessage() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "BLASTSequence"));
		JTextComponent sequence = editable(window, JTextComponent.class, "");
		// Text made only of blanks, a newline and a tab counts as empty, so Ok must stay disabled.
		edt(() -> sequence.setText(" \n\t"));
		assertFalse(button(window, "Ok").isEnabled());
		// Enough copies to go past the limit whatever it is: if the limit were 1000, 1000 / 70 =
		// 14, plus 1 gives 15 copies, or 1050 characters.
		edt(() -> sequence.setText(PROTEIN.repeat(BLASTSequenceBanter.MAX_SEQUENCE_DATA_LENGTH / PROTEIN.length() + 1)));
		// The limit is formatted with the client locale's number format so the grouping matches
		// the message the window shows.
		String limit = TNGI18nMessages.message("BLASTSequenceBanterLimitExceeded",
			NumberFormat.getInstance(TNGI18nLocale.getLocale()).format(BLASTSequenceBanter.MAX_SEQUENCE_DATA_LENGTH));
		// The cut and the message are not checked straight away; the test polls until the text is
		// exactly the limit long and the message shows.
		waitFor(() -> limit.equals(window.getMessage()) && sequence.getText().length() == BLASTSequenceBanter.MAX_SEQUENCE_DATA_LENGTH);
		press(window, "CloseWindow");
	}

	@Test
	@Order(5)
	void theReportOpensAndItsTableSortsByLength() throws Exception {
		BanterForumWindow report = report();
		BLASTResultsTable table = the(report, BLASTResultsTable.class);
		// The lengths are read in display order before any sort.
		List<Integer> before = lengths(table);
		edt(() -> {
			// The sort item is found by its localized title, so the LENGTH key's title must match
			// the menu item's text.
			for (JCheckBoxMenuItem i : all(report.getJMenuBar(), JCheckBoxMenuItem.class))
				if (TNGI18nMessages.message(BLASTResultsSortkey.LENGTH.title()).equals(i.getText()))
					i.doClick();
		});
		List<Integer> sorted = new ArrayList<Integer>(before);
		sorted.sort(null);
		// This check makes sure the rows did not already start in length order, so the wait below
		// really shows a sort.
		assertNotEquals(sorted, before);
		// The sort can land later, so the test polls until the displayed lengths equal the
		// ascending copy.
		waitFor(() -> sorted.equals(lengths(table)));
	}

	@Test
	@Order(6)
	void saveAsWritesHTMLTextAndSFRFilesOfTheReportsHits() throws Exception {
		BanterForumWindow report = report();
		File dir = Files.createTempDirectory("saved").toFile();
		// Each save picks its chooser filter by the start of the filter class's simple name.
		String html = save(report, new File(dir, "r.html"), "TNGHTML"), text = save(report, new File(dir, "r.txt"), "TNGText");
		StringBuilder sfr = new StringBuilder();
		// The SFR file is decrypted one line at a time, splitting on either CRLF or LF.
		for (String line : save(report, new File(dir, "r.sfr"), "SFR").split("\r?\n"))
			sfr.append(SciFinderEncryption.decrypt(line)).append('\n');
		assertTrue(html.contains("<title>\n" + TYPED + "\n</title>"), html);
		// The plain-text export must carry no markup at all.
		assertFalse(text.contains("<"), text);
		BLASTResultsTable table = the(report, BLASTResultsTable.class);
		// As in lengths, the loop stops before the table's last row.
		for (int row = 0; row < table.getRowCount() - 1; row++) {
			BLASTPreferredResult hit = ((BLASTPreferredResultView) table.getValueAt(row, 0)).getPreferredResult();
			assertTrue(html.contains(hit.getName()) && text.contains(hit.getName()), hit.getName());
			// Each hit's key value must appear in the decrypted SFR text.
			assertTrue(sfr.toString().contains(hit.getKey().getValue()), sfr + " lacks " + hit.getKey().getValue());
		}
	}

	@Test
	@Order(7)
	void fastBLASTOnASequenceTheServerRefusesShowsItsMessageAndFastBLASTOpensAgain() throws Exception {
		// The Fast BLAST window of the rerun above, ready for another round.
		BanterForumWindow window = (BanterForumWindow) find(w -> w.isShowing() && the((Container) w, BLASTQueryPanel.class) != null);
		// A sequence with symbols and digits in it, which the server refuses.
		edt(() -> editable(window, JTextComponent.class, "").setText("ACGTACGT##99ACGT"));
		BanterForumWindow message = open(() -> edt(() -> button(window, "Ok").doClick()));
		// Passes once the message window shows the localized invalid-sequence text with the BLASTP
		// tag and the Fast BLAST window has closed.
		waitFor(() -> text(message).contains(TNGI18nMessages.message("Message_InvalidSequence", BLASTProgram.BLASTP.tag())) && !window.isShowing());
		press(message, "CloseWindow");
		// FastBLAST must still open after the refusal; the window is closed again at once.
		press(open(() -> click(mainWindow(), "FastBLAST")), "CloseWindow");
	}

	@Test
	@Order(8)
	void settingsWithAnInvalidMaximumOfAnswersCanStillBeCancelled() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "BLASTSequence"));
		edt(() -> editable(window, JTextComponent.class, "").setText(PROTEIN));
		press(window, "Ok");
		press(window, "ProgramBLASTP");
		press(window, "Ok");
		// "none" is not a number, so the maximum-answers field of the settings step holds an
		// invalid value.
		edt(() -> ((JTextField) the(window, TNGLongComboBox.class).getEditor().getEditorComponent()).setText("none"));
		press(window, "CloseWindow");
		assertFalse(window.isShowing());
	}

	/**
	 * Collects the length of each row's hit view in display order, skipping the last row, so a
	 * sort shows up as a reordered list.
	 */
	private static List<Integer> lengths(BLASTResultsTable table) {
		List<Integer> lengths = new ArrayList<Integer>();
		for (int row = 0; row < table.getRowCount() - 1; row++)
			lengths.add(((BLASTPreferredResultView) table.getValueAt(row, 0)).getLengthValue());
		return lengths;
	}

	/** The report of the typed sequence's result set, opened from the saved results as a double click does. */
	private static BanterForumWindow report() throws Exception {
		// Reuses a report window already showing, so order 6 works on the window order 5 opened.
		Window shown = find(w -> w.isShowing() && the((Container) w, BLASTResultsTable.class) != null);
		if (shown != null)
			return (BanterForumWindow) shown;
		ArtifactReportTable sets = the(mainWindow(), ArtifactReportTable.class);
		BanterForumWindow window = open(() -> edt(() -> {
			// Selects the row whose name is TYPED before ViewArtifact, as a double click would.
			for (int row = 0; row < sets.getArtifactReportTableModel().getArtifactCount(); row++)
				if (TYPED.equals(sets.getArtifactReportTableModel().getArtifactReportAt(row).getName()))
					sets.setRowSelectionInterval(row, row);
			item(mainWindow(), "ViewArtifact").doClick();
		}));
		// The table can appear before the window is ready, so the test also waits for the window
		// to be enabled again.
		waitFor(() -> the(window, BLASTResultsTable.class) != null && window.isEnabled());
		return window;
	}

	/** Saves the report through SaveAs, choosing the file and its type in the chooser, and returns what was written. */
	private static String save(BanterForumWindow report, File file, String filter) throws Exception {
		ExportFileChooserFrame chooser = open(() -> click(report, "SaveAs"));
		JFileChooser fc = the(chooser, JFileChooser.class);
		edt(() -> {
			// Every filter whose class name starts with the prefix is set in turn, so the last
			// match wins.
			for (FileFilter f : fc.getChoosableFileFilters())
				if (f.getClass().getSimpleName().startsWith(filter))
					fc.setFileFilter(f);
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		// The written file is read only after the chooser has gone and the report is enabled
		// again.
		waitFor(() -> !chooser.isShowing() && report.isEnabled());
		return Files.readString(file.toPath());
	}

	/** Waits until the saved results show the set of this name (the stand-in's, from program and query) as completed. */
	private static ArtifactReport completed(String name) throws Exception {
		ArtifactReportTableModel sets = the(mainWindow(), ArtifactReportTable.class).getArtifactReportTableModel();
		// A one-slot array, because the polling lambda cannot assign a local variable.
		ArtifactReport[] set = new ArtifactReport[1];
		waitFor(() -> {
			for (int row = 0; row < sets.getArtifactCount(); row++)
				if (name.equals((set[0] = sets.getArtifactReportAt(row)).getName()))
					return set[0].getStatus() == ArtifactStatus.SUCCEEDED;
			return false;
		});
		return set[0];
	}
}
