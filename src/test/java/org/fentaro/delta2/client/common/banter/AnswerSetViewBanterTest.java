/*
 * Drives AnswerSetViewBanter and the banters it opens without any server. RecordingForum starts
 * each banter, records the requests it sends and the objects it hands on, and the test plays the
 * server by calling processResponse with responses built here. view opens answer set R1 of a given
 * size, and page answers the latest DisplayRequest with one item per requested number and waits
 * for the event thread, so the cells exist before the test looks at them. layout reads the private
 * layout type of a request by reflection. Each test works on its own RecordingForum, and settings
 * is prepared once for the class.
 */
package org.fentaro.delta2.client.common.banter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.appl.ClientProbe;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.client.common.gui.display.DisplayResponseCell;
import org.fentaro.delta2.protocol.request.DisplayRequest;
import org.fentaro.delta2.protocol.request.GetChemPortURLRequest;
import org.fentaro.delta2.protocol.request.SubsetRequest;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.response.DisplayResponse;
import org.fentaro.delta2.protocol.response.GetChemPortURLResponse;
import org.fentaro.delta2.protocol.response.SubsetResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.delta2.protocol.so.display.DisplayLayout;
import org.fentaro.delta2.protocol.so.display.DisplayLayoutType;
import org.fentaro.delta2.protocol.so.display.DisplayXML;
import org.fentaro.delta2.protocol.so.metadata.CrossoverOption;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The answer set: pages in the chosen layout, selection, keep/discard, the full-text link and one exploded answer. */
class AnswerSetViewBanterTest {

	/**
	 * JUnit makes a new instance for each test, so every test records into a forum of its own.
	 */
	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		RecordingForum.settings();
	}

	/** Opens the answer set R1 of this many references. */
	private AnswerSetViewBanter view(int count) {
		// R1 is a reference set of the given count, and the forum starts the banter the factory
		// makes.
		return forum.start((AnswerSetViewBanter) new AnswerSetViewBanterFactory(RecordingForum.references("R1", count)).create());
	}

	/** Answers the latest DisplayRequest with one item per answer, each with a full-text link, and waits for the page. */
	private DisplayRequest page(BanterBase banter) throws Exception {
		// A ClassCastException here means the banter's last request was not a page request.
		DisplayRequest request = (DisplayRequest) forum.lastRequest();
		StringBuilder xml = new StringBuilder("<DisplayResponse>");
		// Takes the range from the request: "1-10" splits into 1 and 10 and makes ten items, while
		// a single "4" gives one piece, so first and last are both 4 and one item is made.
		String[] range = request.getElements().split("-");
		for (int n = Integer.parseInt(range[0]); n <= Integer.parseInt(range[range.length - 1]); n++)
			xml.append("<DisplayItem><DisplayBody>Answer ").append(n).append("<ChemportLink/></DisplayBody></DisplayItem>");
		DisplayResponse response = new DisplayResponse(request);
		response.setXML(new DisplayXML(xml.append("</DisplayResponse>").toString()));
		banter.processResponse(response);
		// An empty task run and waited for on the event thread makes sure the updates queued by
		// processResponse are done.
		SwingUtilities.invokeAndWait(() -> { });
		return request;
	}

	private static DisplayLayoutType layout(DisplayRequest request) throws Exception {
		// The layout type is kept in the private field myType, so it is read by reflection.
		Field type = DisplayLayout.class.getDeclaredField("myType");
		type.setAccessible(true);
		return (DisplayLayoutType) type.get(request.getLayout());
	}

	/**
	 * Counts the visible frames of this JVM.
	 */
	private static int visibleWindows() {
		int visible = 0;
		for (Frame frame : Frame.getFrames())
			if (frame.isVisible())
				visible++;
		return visible;
	}

	@Test
	void pagesComeInTheChosenLayoutAndKeepingTheSelectionShowsTheSubset() throws Exception {
		AnswerSetViewBanter view = view(30);
		DisplayRequest first = page(view);
		assertEquals("1-10", first.getElements());
		// The first page is answers 1 to 10 in the STANDARD layout.
		assertEquals(DisplayLayoutType.STANDARD, layout(first));

		JMenuItem compact = null;
		for (JMenuItem item : RecordingForum.find(view.getMenuBar(), JMenuItem.class))
			if ("COMPACT".equals(item.getActionCommand()))
				compact = item;
		// Choosing COMPACT from the menu must fetch the same page again in the new layout.
		compact.doClick();
		DisplayRequest again = page(view);
		assertEquals("1-10", again.getElements());
		assertEquals(DisplayLayoutType.COMPACT, layout(again));

		// Nothing is selected yet, so inverting the selection selects all 30, which is why the
		// keep request covers 1-30.
		RecordingForum.act(view, "SelectInvert");
		RecordingForum.act(view, "KeepSelected");
		SubsetRequest keep = (SubsetRequest) forum.lastRequest();
		assertEquals("R1", keep.getArtifactId());
		assertEquals("1-30", keep.getElements());
		assertTrue(keep.toKeep());

		// The subset response carries the request's sequence number, which ties it to the keep
		// request.
		SubsetResponse subset = new SubsetResponse(keep.getSequenceNumber());
		subset.setArtifactReport(RecordingForum.references("R2", 5));
		view.processResponse(subset);
		DisplayRequest kept = (DisplayRequest) forum.lastRequest();
		assertEquals("R2", kept.getArtifactId());
		// The new set R2 has only 5 answers, so its first page is 1-5 rather than 1-10.
		assertEquals("1-5", kept.getElements());
	}

	@Test
	void preferencesSaveOnceAnAnswerSetHasBeenOpened() throws Exception {
		view(10);
		// Passes as long as saving throws nothing after an answer set has been opened.
		TNGApplication.getPreferenceValueFactory().save();
	}

	@Test
	void selectingEveryAnswerLeavesTheSelectionActionsOn() throws Exception {
		AnswerSetViewBanter view = view(10);
		page(view);
		RecordingForum.act(view, "SelectAll");
		// KeepSelected must stay enabled when all answers are selected.
		assertTrue(TNGActionFactory.create(view.getActionContext(), "KeepSelected").isEnabled());
	}

	@Test
	void theFullTextLinkOpensTheUrlTheServerGives() throws Exception {
		AnswerSetViewBanter view = view(10);
		page(view);
		TNGActionEvent link = new TNGActionEvent(new TNGAction(DisplayResponseCell.CHEMPORT));
		link.setUserObject(DisplayResponseCell.DISPLAY_RESPONSE_CELL,
			RecordingForum.find(view.getBody(), DisplayResponseCell.class).get(2));
		view.actionPerformed(link);
		GetChemPortURLRequest request = (GetChemPortURLRequest) forum.lastRequest();
		assertEquals("R1", request.getArtifactId());
		assertEquals("3", request.getElements());

		view.processResponse(new GetChemPortURLResponse(request.getSequenceNumber(), true, true, "http://127.0.0.1/chemport?3"));
		// The URL from the response is handed to the forum under URL_BanterActionTag.
		assertEquals("http://127.0.0.1/chemport?3", forum.last("URL_BanterActionTag"));
	}

	@Test
	void oneAnswerExplodesInItsOwnLayoutWithoutSelectionOrAnalysis() throws Exception {
		AnswerSetViewBanter view = view(10);
		page(view);
		TNGActionEvent explode = new TNGActionEvent(new TNGAction(DisplayResponseCell.EXPLODE));
		explode.setUserObject(DisplayResponseCell.DISPLAY_RESPONSE_CELL,
			RecordingForum.find(view.getBody(), DisplayResponseCell.class).get(3));
		view.actionPerformed(explode);

		// The explode action hands the forum a new ExploderBanter, which is started here like a
		// real window.
		ExploderBanter exploder = forum.start((ExploderBanter) forum.last("Banter"));
		DisplayRequest one = page(exploder);
		assertEquals("4", one.getElements());
		// The exploded answer must use the first candidate of the ExploderRefLayout preference.
		assertEquals(DisplayLayoutType.getType(TNGApplication.getPreferenceValueFactory()
			.getPreferenceEnumString("ExploderRefLayout").getCandidates()[0]), layout(one));
		// No check boxes and no analysis action may be offered for a single answer.
		assertTrue(RecordingForum.find(exploder.getBody(), JCheckBox.class).isEmpty());
		assertFalse(TNGActionFactory.create(exploder.getActionContext(), "AnalyzeOrRefineReferences").isAvailable());
	}

	@Test
	void analyzeFromTheAnswerSetAnalysesTheSelectedAnswers() throws Exception {
		AnswerSetViewBanter view = view(10);
		page(view);
		// Selects answer 3 by its check box, index 2, before asking for analysis.
		RecordingForum.find(view.getBody(), JCheckBox.class).get(2).doClick();
		view.processEvent(new TNGActionEvent(TNGActionFactory.create(view.getActionContext(), "AnalyzeOrRefineReferences")));
		// The analyze action hands the forum a factory, which makes the menu with
		// AnalyzeReferences.
		NavigationBanter menu = forum.start((NavigationBanter) ((BanterFactory) forum.last("BanterFactory")).create());
		RecordingForum.act(menu, "AnalyzeReferences");
		BanterBase analyze = forum.start((BanterBase) forum.last("Banter"));
		RecordingForum.act(analyze, "Ok");
		// Only the selected answer's number, 3, must reach the analysis request.
		assertEquals("3", ((TextAnalyzeCandidatesRequest) forum.lastRequest()).getSourceIndexes());
	}

	@Test
	void getReferencesAsksForTheJoinTargetsAndACancelGivesTheWindowBack() throws Exception {
		ArtifactReport substances = RecordingForum.references("S1", 2);
		// A substance set offering every crossover option makes GetReferences ask for join targets
		// first.
		substances.setType(ArtifactType.SUBSTANCE_SET);
		substances.setCrossoverOptions(CrossoverOption.ALL);
		AnswerSetViewBanter view = forum.start((AnswerSetViewBanter) new AnswerSetViewBanterFactory(substances).create());
		page(view);
		int windows = visibleWindows();
		// open returns the dialog the GetReferences event makes appear, and one more visible frame
		// than before must show.
		Window dialog = ClientProbe.open(() -> view.processEvent(new TNGActionEvent(TNGActionFactory.create(view.getActionContext(), "GetReferences"))));
		assertEquals(windows + 1, visibleWindows());
		assertTrue(RecordingForum.find(dialog, JLabel.class).stream().anyMatch(l -> l.getText().equals(TNGI18nMessages.message("Dialog.GetJoinTargetsDialog.Directive"))));
		// The dialog must offer exactly these four toggle buttons in this order: all answers,
		// selected answers and the two crossover options.
		assertEquals(List.of(TNGI18nMessages.message("Dialog.GetJoinTargetsDialog.UseAll"), TNGI18nMessages.message("Dialog.GetJoinTargetsDialog.UseSelected"),
			TNGI18nMessages.message("CrossoverOptionTitle_PREPARATION"), TNGI18nMessages.message("CrossoverOptionTitle_USES")),
			RecordingForum.find(dialog, JToggleButton.class).stream().map(JToggleButton::getText).toList());
		assertNotNull(ClientProbe.button(dialog, "Select"));
		ClientProbe.press(dialog, "Cancel");
		// Cancel must close the dialog and leave the forum not waiting for any answer.
		assertEquals(windows, visibleWindows());
		assertFalse(forum.waiting);
	}

	@Test
	void leavingTheViewDoesNotWaitForTheEventThreadWhileTheWindowIsLocked() throws Exception {
		AnswerSetViewBanter view = view(10);
		page(view);
		// The test thread holds this lock while a task queued on the event thread needs it. If
		// stopBantering waited for the event thread, neither thread could go on, and the
		// five-second limit fails the test instead of hanging.
		Object windowLock = new Object();
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			synchronized (windowLock) {
				SwingUtilities.invokeLater(() -> { synchronized (windowLock) { } });
				view.stopBantering();
			}
		});
	}
}
