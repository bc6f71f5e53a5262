/*
 * Follows the Analyze or Refine path, starting from an answer set view, screen by screen. Each
 * screen is started through a RecordingForum, and the request it sends is read back with
 * lastRequest and answered with processResponse. The BanterFactory or Banter it then signals is
 * taken with last and started as the next screen. The checks follow the answer set's id into each
 * request, and the chosen values into index lists. Each path ends by asserting that the last
 * factory signalled is an AnswerSetViewBanterFactory that holds the very report from the final
 * response.
 */
package org.fentaro.delta2.client.common.banter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.protocol.request.AuthorRefineRequest;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.request.TextAnalyzeSearchRequest;
import org.fentaro.delta2.protocol.response.AuthorRefineResponse;
import org.fentaro.delta2.protocol.response.TextAnalyzeCandidatesResponse;
import org.fentaro.delta2.protocol.response.TextAnalyzeSearchResponse;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The answer set's Analyze or Refine task menus hand the answer set on to the analysis and to the refine screens. */
class NavigationBanterTest {

	/**
	 * Each test method gets a fresh instance, so last and lastRequest only ever see the events of
	 * the current test.
	 */
	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		RecordingForum.settings();
	}

	/** Chooses the task of this tag in the task menu and starts the screen it opens. */
	private BanterBase task(NavigationBanter menu, String tag) {
		RecordingForum.act(menu, tag);
		menu.release();
		// last searches from the newest signalled event backwards, so it returns the screen this
		// choice signalled, not one signalled earlier.
		return forum.start((BanterBase) forum.last("Banter"));
	}

	private NavigationBanter analyzeOrRefine(String answerSet) {
		// The answer set under test has the given id and 20 references, and its view is started
		// before any task is chosen.
		AnswerSetViewBanter view = forum.start((AnswerSetViewBanter) new AnswerSetViewBanterFactory(RecordingForum.references(answerSet, 20)).create());
		// The view handles the action as an event and signals a BanterFactory, which the next line
		// creates and starts as the task menu.
		view.processEvent(new TNGActionEvent(TNGActionFactory.create(view.getActionContext(), "AnalyzeOrRefineReferences")));
		return forum.start((NavigationBanter) ((BanterFactory) forum.last("BanterFactory")).create());
	}

	@Test
	void anAnalysisOfTheAnswerSetOpensTheReferencesOfTheChosenValues() {
		BanterBase analyze = task(analyzeOrRefine("R1"), "AnalyzeReferences");
		RecordingForum.act(analyze, "Ok");
		TextAnalyzeCandidatesRequest request = (TextAnalyzeCandidatesRequest) forum.lastRequest();
		// The analysis runs on the answer set itself, so its id R1 is the request's source id.
		assertEquals("R1", request.getSourceId());

		// Two candidate values with indexes 1 and 2, and counts of 4 and 2.
		TextAnalyzeCandidate[] values = { new TextAnalyzeCandidate("Rossi, A.", 1, 4), new TextAnalyzeCandidate("Chen, B.", 2, 2) };
		analyze.processResponse(new TextAnalyzeCandidatesResponse(request.getSequenceNumber(), true, true,
			RecordingForum.references("C1", 2), values));
		// Answering the candidates request makes the analysis screen signal a factory for the
		// chooser, which is started here.
		BanterBase candidates = forum.start((BanterBase) ((BanterFactory) forum.last("BanterFactory")).create());
		RecordingForum.act(candidates, "SelectAll");
		RecordingForum.act(candidates, "GetReferences");
		TextAnalyzeSearchRequest search = (TextAnalyzeSearchRequest) forum.lastRequest();
		assertEquals("C1", search.getId());
		// Selecting both candidates, with indexes 1 and 2, gives the range text "1-2".
		assertEquals("1-2", search.getIndexes());

		ArtifactReport found = RecordingForum.references("R2", 6);
		candidates.processResponse(new TextAnalyzeSearchResponse(search.getSequenceNumber(), true, true, found));
		// getArg must be the same report object as found, not an equal copy.
		assertSame(found, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}

	@Test
	void refiningTheAnswerSetByAnAuthorOpensTheRefinedSet() {
		// RefineReferences opens a second navigation menu, and RefineByAuthor is then chosen from
		// that menu.
		BanterBase author = task((NavigationBanter) task(analyzeOrRefine("R1"), "RefineReferences"), "RefineByAuthor");
		// The author screen's first text field takes the last name.
		RecordingForum.find(author.getBody(), JTextField.class).get(0).setText("Rossi");
		RecordingForum.act(author, "Ok");
		AuthorRefineRequest request = (AuthorRefineRequest) forum.lastRequest();
		assertEquals("R1", request.getTargetId());
		assertEquals("Rossi", request.getLastName());

		ArtifactReport refined = RecordingForum.references("R3", 4);
		author.processResponse(new AuthorRefineResponse(request.getSequenceNumber(), true, true, refined));
		assertSame(refined, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}

	/** Ticks the check box of this label, or else types the choice into the screen's field, and presses Ok. */
	private static void choose(BanterBase screen, String choice) {
		// Every box whose label equals the choice is clicked; if boxes exist but none matches,
		// nothing is ticked and Ok is still pressed.
		for (JCheckBox box : RecordingForum.find(screen.getBody(), JCheckBox.class))
			if (choice.equals(box.getText()))
				box.doClick();
		// Only a screen with no check boxes at all gets the choice typed, into its first text
		// field.
		if (RecordingForum.find(screen.getBody(), JCheckBox.class).isEmpty())
			RecordingForum.find(screen.getBody(), JTextField.class).get(0).setText(choice);
		RecordingForum.act(screen, "Ok");
	}

	/** Answers the latest candidates request with these values, as candidate set C1. */
	private TextAnalyzeCandidatesResponse candidates(String... values) {
		// The candidates get indexes 1 to n in the order given, each with a count of 3; for
		// example, candidates("A", "B") gives A as 1 and B as 2.
		TextAnalyzeCandidate[] found = new TextAnalyzeCandidate[values.length];
		for (int i = 0; i < values.length; i++)
			found[i] = new TextAnalyzeCandidate(values[i], i + 1, 3);
		// The sequence number comes from the newest request, so this must run right after a
		// candidates request is sent; otherwise the cast fails.
		return new TextAnalyzeCandidatesResponse(((TextAnalyzeCandidatesRequest) forum.lastRequest()).getSequenceNumber(), true, true,
			RecordingForum.references("C1", values.length), found);
	}

	@Test
	void theOtherRefineScreensSearchOnTheAnswerSetsValuesTheChoiceMatches() {
		NavigationBanter refine = (NavigationBanter) task(analyzeOrRefine("R1"), "RefineReferences");
		// The indexes in the last column are 1-based positions among the listed values. For the
		// publication year, "1990, 2000-" matches 1990, at index 2, and 2000 and 2024, at indexes
		// 4 and 5, so the runs come out as "2,4-5". "kestrel" picks index 2, "Kestrel Biosciences
		// Inc.", despite the case.
		String[][] screens = { // task, analysis type, choice, the answer set's values, the values searched on
			{ "RefineByRTopic", "IT", "Salt tolerance", "salt stress|cell wall|drought tolerance", "1,3" },
			{ "RefineByCompany", "ORG", "kestrel", "Northfield University|Kestrel Biosciences Inc.", "2" },
			{ "RefineByDatabase", "DB", "Medline", "CAPLUS|MEDLINE", "2" },
			{ "RefineByDocType", "DT", "Patent", "Journal|Patent|Review", "2" },
			{ "RefineByLanguage", "LA", "German", "English|German|Japanese", "2" },
			{ "RefineByPubYear", "PY", "1990, 2000-", "1989|1990|1999|2000|2024", "2,4-5" } };
		// screen is kept outside the loop, so the last refine screen can answer its own search
		// afterwards.
		BanterBase screen = null;
		for (String[] s : screens) {
			choose(screen = task(refine, s[0]), s[2]);
			// The task tag is the failure message, so a failed check names the screen it came
			// from.
			TextAnalyzeCandidatesRequest request = assertInstanceOf(TextAnalyzeCandidatesRequest.class, forum.lastRequest(), s[0]);
			assertEquals("R1 " + s[1], request.getSourceId() + " " + request.getAnalysisType());
			// Here answering the candidates sends the search at once; unlike the analysis path, no
			// chooser screen opens in between.
			screen.processResponse(candidates(s[3].split("\\|")));
			TextAnalyzeSearchRequest search = assertInstanceOf(TextAnalyzeSearchRequest.class, forum.lastRequest(), s[0]);
			assertEquals("C1 " + s[4], search.getId() + " " + search.getIndexes(), s[0]);
		}
		ArtifactReport refined = RecordingForum.references("R4", 2);
		// Only the last screen's search, the publication-year one, gets an answer.
		screen.processResponse(new TextAnalyzeSearchResponse(((TextAnalyzeSearchRequest) forum.lastRequest()).getSequenceNumber(), true, true, refined));
		assertSame(refined, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());

		// "Acme" matches none of the values given in the next answer.
		choose(screen = task(refine, "RefineByCompany"), "Acme");
		screen.processResponse(candidates("Northfield University"));
		// The newest request is still the candidates request, so no search was sent for a choice
		// that matched nothing.
		assertInstanceOf(TextAnalyzeCandidatesRequest.class, forum.lastRequest());
		// The nothing-found message names the choice, and the waiting flag has to be cleared
		// again.
		assertEquals(TNGI18nMessages.message("Message_NothingFound", "Acme"), forum.messages.get(forum.messages.size() - 1));
		assertFalse(forum.waiting);
	}
}
