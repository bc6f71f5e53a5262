/*
 * Starts each search screen through a RecordingForum, types into its first editable text field,
 * and presses Ok. It then reads back the request sent and answers it with a response that carries
 * that request's sequence number. answer then checks that the screen hands the returned report, by
 * identity, to a new answer set view. The research topic and author searches first get candidates;
 * their response signals a chooser, which next starts. All candidates are selected in the chooser,
 * and they are searched as the index range "1-2".
 */
package org.fentaro.delta2.client.common.banter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.protocol.request.AuthorCandidatesRequest;
import org.fentaro.delta2.protocol.request.AuthorSearchRequest;
import org.fentaro.delta2.protocol.request.CompanyNameSearchRequest;
import org.fentaro.delta2.protocol.request.DocumentIdSearchRequest;
import org.fentaro.delta2.protocol.request.FastResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.request.MolecularFormulaSearchRequest;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.request.ResearchTopicCandidatesRequest;
import org.fentaro.delta2.protocol.request.ResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.request.SubstanceIdSearchRequest;
import org.fentaro.delta2.protocol.response.AuthorCandidatesResponse;
import org.fentaro.delta2.protocol.response.AuthorSearchResponse;
import org.fentaro.delta2.protocol.response.CompanyNameSearchResponse;
import org.fentaro.delta2.protocol.response.DocumentIdSearchResponse;
import org.fentaro.delta2.protocol.response.FastResearchTopicSearchResponse;
import org.fentaro.delta2.protocol.response.MolecularFormulaSearchResponse;
import org.fentaro.delta2.protocol.response.ResearchTopicCandidatesResponse;
import org.fentaro.delta2.protocol.response.ResearchTopicSearchResponse;
import org.fentaro.delta2.protocol.response.SearchResponse;
import org.fentaro.delta2.protocol.response.SubstanceIdSearchResponse;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The reference and substance searches: Ok waits for input, sends it, and the answer opens the answer set. */
class SearchBantersTest {

	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		RecordingForum.settings();
	}

	/** Types the input into the screen's first field and presses Ok. */
	private static void type(BanterBase banter, String input) {
		// find also walks menus; the first editable text component takes the input, and read-only
		// ones are skipped.
		for (JTextComponent field : RecordingForum.find(banter.getBody(), JTextComponent.class))
			if (field.isEditable()) {
				field.setText(input);
				break;
			}
		// Ok is pressed even when no editable field was found.
		RecordingForum.act(banter, "Ok");
	}

	private Request search(BanterBase banter, String input) {
		type(banter, input);
		return (Request) forum.lastRequest();
	}

	/** Answers with a set of three references and checks that it opens in the answer set. */
	private void answer(BanterBase banter, SearchResponse response) {
		// Every search gets the same three-reference set, R9.
		ArtifactReport found = RecordingForum.references("R9", 3);
		response.setArtifactReport(found);
		banter.processResponse(response);
		// The answer set view's argument must be the very report set on the response.
		assertSame(found, assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}

	private BanterBase next() {
		// The newest factory signalled is created and started as the chooser screen.
		return forum.start((BanterBase) ((BanterFactory) forum.last("BanterFactory")).create());
	}

	/**
	 * Each search pairs a screen factory and the input to type with the way to read that input
	 * back from the request, and the response constructor to answer with.
	 */
	record Search(BanterFactory screen, String input, Function<Request, String> sent, Supplier<SearchResponse> answer) { }

	@Test
	void eachOneStepSearchWaitsForInputSendsItAndOpensTheAnswers() {
		Search[] searches = {
			new Search(new FastResearchTopicBanterFactory(), "cell wall", r -> ((FastResearchTopicSearchRequest) r).getPhrase(),
				FastResearchTopicSearchResponse::new),
			new Search(new CompanyNameBanterFactory(), "Seren Pharmaceuticals", r -> ((CompanyNameSearchRequest) r).getCompanyName(),
				CompanyNameSearchResponse::new),
			new Search(new DocumentIdBanterFactory(), "US7412886\n", r -> ((DocumentIdSearchRequest) r).getDocumentIds(),
				DocumentIdSearchResponse::new),
			new Search(new SubstanceIdBanterFactory(), "50-00-0\n64-17-5\n", r -> ((SubstanceIdSearchRequest) r).getSubstanceIds(),
				SubstanceIdSearchResponse::new),
			new Search(new MolecularFormulaBanterFactory(), "C2H6O", r -> ((MolecularFormulaSearchRequest) r).getFormula(),
				MolecularFormulaSearchResponse::new) };
		for (Search s : searches) {
			BanterBase screen = forum.start((BanterBase) s.screen().create());
			// Ok starts disabled while the field is empty; the screen's class name is the failure
			// message.
			assertFalse(TNGActionFactory.create(screen.getActionContext(), "Ok").isEnabled(), screen.getClass().getName());
			Request request = search(screen, s.input());
			assertEquals(s.input(), s.sent().apply(request));
			SearchResponse response = s.answer().get();
			// These responses are built with no-argument constructors, so the sequence number is
			// set afterwards, before answering.
			response.setSequenceNumber(request.getSequenceNumber());
			answer(screen, response);
		}
	}

	@Test
	void aResearchTopicSearchesTheChosenCandidates() {
		BanterBase topic = forum.start((BanterBase) new ResearchTopicBanterFactory().create());
		ResearchTopicCandidatesRequest request = (ResearchTopicCandidatesRequest) search(topic, "protein folding");
		assertEquals("protein folding", request.getPhrase());
		ResearchTopicCandidatesResponse candidates = new ResearchTopicCandidatesResponse();
		candidates.setSequenceNumber(request.getSequenceNumber());
		candidates.setArtifactReport(RecordingForum.references("T1", 2));
		// The two candidates have indexes 1 and 2.
		candidates.setCandidates(new ResearchTopicCandidate[] { new ResearchTopicCandidate("protein folding", 1, 12),
			new ResearchTopicCandidate("concept \"protein\"", 2, 40) });
		topic.processResponse(candidates);

		BanterBase chooser = next();
		RecordingForum.act(chooser, "SelectAll");
		RecordingForum.act(chooser, "GetReferences");
		ResearchTopicSearchRequest search = (ResearchTopicSearchRequest) forum.lastRequest();
		assertEquals("T1", search.getCandidatesId());
		// Selecting all candidates, with indexes 1 and 2, gives "1-2".
		assertEquals("1-2", search.getIndexes());
		answer(chooser, new ResearchTopicSearchResponse(search));
	}

	@Test
	void anAuthorSearchesTheChosenNames() {
		BanterBase author = forum.start((BanterBase) new AuthorBanterFactory().create());
		AuthorCandidatesRequest request = (AuthorCandidatesRequest) search(author, "Rossi");
		assertEquals("Rossi", request.getLastName());
		// The candidates set is A1, and its two names have indexes 1 and 2.
		author.processResponse(new AuthorCandidatesResponse(request.getSequenceNumber(), true, true, RecordingForum.references("A1", 2),
			new AuthorCandidate[] { new AuthorCandidate("Rossi", "A", "", 1, 30), new AuthorCandidate("Rosi", "", "", 2, 5) }));

		BanterBase chooser = next();
		RecordingForum.act(chooser, "SelectAll");
		RecordingForum.act(chooser, "GetReferences");
		AuthorSearchRequest search = (AuthorSearchRequest) forum.lastRequest();
		// The search goes against the candidates set's id, A1.
		assertEquals("A1", search.getId());
		assertEquals("1-2", search.getIndexes());
		answer(chooser, new AuthorSearchResponse(search));
	}
}
