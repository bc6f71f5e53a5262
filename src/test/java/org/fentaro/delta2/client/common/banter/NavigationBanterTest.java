package org.fentaro.delta2.client.common.banter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The answer set's Analyze or Refine task menus hand the answer set on to the analysis and to refine by author. */
class NavigationBanterTest {

	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		RecordingForum.settings();
	}

	/** Chooses the task of this tag in the task menu and starts the screen it opens. */
	private BanterBase task(NavigationBanter menu, String tag) {
		RecordingForum.act(menu, tag);
		menu.release();
		return forum.start((BanterBase) forum.last("Banter"));
	}

	private NavigationBanter analyzeOrRefine(String answerSet) {
		AnswerSetViewBanter view = forum.start((AnswerSetViewBanter) new AnswerSetViewBanterFactory(RecordingForum.references(answerSet, 20)).create());
		view.processEvent(new TNGActionEvent(TNGActionFactory.create(view.getActionContext(), "AnalyzeOrRefineReferences")));
		return forum.start((NavigationBanter) ((BanterFactory) forum.last("BanterFactory")).create());
	}

	@Test
	void anAnalysisOfTheAnswerSetOpensTheReferencesOfTheChosenValues() {
		BanterBase analyze = task(analyzeOrRefine("R1"), "AnalyzeReferences");
		RecordingForum.act(analyze, "Ok");
		TextAnalyzeCandidatesRequest request = (TextAnalyzeCandidatesRequest) forum.lastRequest();
		assertEquals("R1", request.getSourceId());

		TextAnalyzeCandidate[] values = { new TextAnalyzeCandidate("Rossi, A.", 1, 4), new TextAnalyzeCandidate("Chen, B.", 2, 2) };
		analyze.processResponse(new TextAnalyzeCandidatesResponse(request.getSequenceNumber(), true, true,
			RecordingForum.references("C1", 2), values));
		BanterBase candidates = forum.start((BanterBase) ((BanterFactory) forum.last("BanterFactory")).create());
		RecordingForum.act(candidates, "SelectAll");
		RecordingForum.act(candidates, "GetReferences");
		TextAnalyzeSearchRequest search = (TextAnalyzeSearchRequest) forum.lastRequest();
		assertEquals("C1", search.getId());
		assertEquals("1-2", search.getIndexes());

		ArtifactReport found = RecordingForum.references("R2", 6);
		candidates.processResponse(new TextAnalyzeSearchResponse(search.getSequenceNumber(), true, true, found));
		assertSame(found, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}

	@Test
	void refiningTheAnswerSetByAnAuthorOpensTheRefinedSet() {
		BanterBase author = task((NavigationBanter) task(analyzeOrRefine("R1"), "RefineReferences"), "RefineByAuthor");
		RecordingForum.find(author.getBody(), JTextField.class).get(0).setText("Rossi");
		RecordingForum.act(author, "Ok");
		AuthorRefineRequest request = (AuthorRefineRequest) forum.lastRequest();
		assertEquals("R1", request.getTargetId());
		assertEquals("Rossi", request.getLastName());

		ArtifactReport refined = RecordingForum.references("R3", 4);
		author.processResponse(new AuthorRefineResponse(request.getSequenceNumber(), true, true, refined));
		assertSame(refined, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}
}
