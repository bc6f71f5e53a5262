/*
 * These tests drive a BLASTReportBanter directly through a RecordingForum, which records the
 * requests it sends and what it signals. open() builds the report for artifact R7, lets it send
 * its results request, and answers with two hand-made hits. Each test then fires actions at the
 * banter, checks the indexes in the sequence request that comes out, and answers with a sequence
 * set from sequences() to see which view opens.
 */
package org.fentaro.delta2.client.common.banter.blast;

import static org.fentaro.delta2.client.common.appl.ClientProbe.the;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;

import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.AnswerSetViewBanterFactory;
import org.fentaro.delta2.client.common.banter.ExploderBanter;
import org.fentaro.delta2.client.common.banter.RecordingForum;
import org.fentaro.delta2.client.common.gui.blast.BLASTPreferredResultView;
import org.fentaro.delta2.client.common.gui.blast.BLASTPreferredResultViewSelecter;
import org.fentaro.delta2.client.common.gui.blast.BLASTReportSequenceLink;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsSortkey;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsTable;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsTableModel;
import org.fentaro.delta2.protocol.request.BLASTSequenceSearchRequest;
import org.fentaro.delta2.protocol.request.GetBLASTSearchResultsRequest;
import org.fentaro.delta2.protocol.response.BLASTSequenceSearchResponse;
import org.fentaro.delta2.protocol.response.GetBLASTSearchResultsResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.delta2.protocol.so.blast.BLASTBucket;
import org.fentaro.delta2.protocol.so.blast.BLASTBuckets;
import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The report's sequence flow: Get sequences and a sequence link ask for the sequences and open their view. */
class BLASTReportBanterTest {

	/**
	 * JUnit's default lifecycle makes a new instance for each test, so each test records into its
	 * own forum.
	 */
	private final RecordingForum forum = new RecordingForum();
	private BLASTReportBanter report;

	@BeforeAll
	static void settings() throws Exception {
		// The shared settings are loaded once, before any banter is built.
		RecordingForum.settings();
	}

	/** A report of two hits, the first with one redundant sequence, shown in a window that records what the banter signals. */
	private void open() throws Exception {
		ArtifactReport artifact = new ArtifactReport();
		artifact.setId("R7");
		artifact.setStatus(ArtifactStatus.SUCCEEDED);
		artifact.setResultCount(3);
		report = (BLASTReportBanter) new BLASTReportBanterFactory(artifact).create();
		BLASTMatchEntry match = new BLASTMatchEntry();
		match.setMatchStart(1);
		match.setMatchEnd(20);
		// Hit 1 carries redundant result 3; hit 2 carries none, so three results exist in all.
		BLASTPreferredResult first = new BLASTPreferredResult(1, "Kinase", new BLASTResultKey("CA_RESTP", "1", "8782154-48-9"),
			"CAS", "199", 1, "218.4", "2e-61",
			new BLASTRedundantResult[] { new BLASTRedundantResult(3, "Patent kinase", new BLASTResultKey("PATP", "", "US7412886-4")) },
			new BLASTMatchEntry[] { match }, -1, -1, -1);
		BLASTPreferredResult second = new BLASTPreferredResult(2, "Kinase-like", new BLASTResultKey("CA_RESTP", "1", "8804312-36-7"),
			"CAS", "211", 0, "204.9", "3e-57", new BLASTRedundantResult[0], new BLASTMatchEntry[] { match }, -1, -1, -1);
		BLASTResults hits = new BLASTResults(new BLASTBuckets(new BLASTBucket[] { new BLASTBucket(1000, 200, new int[] { 1, 2 }) }),
			new BLASTPreferredResult[] { first, second }, "", false);
		// The counts agree with the hits: 2 preferred, 3 in total.
		hits.setPreferredResultCount(2);
		hits.setTotalResultCount(3);
		hits.setQueryLength(20);
		// Starting the banter sends its first request, a results request; the response is built
		// from it so the banter accepts it as its answer.
		forum.start(report);
		GetBLASTSearchResultsResponse results = new GetBLASTSearchResultsResponse((GetBLASTSearchResultsRequest) forum.lastRequest());
		results.setResults(hits);
		report.processResponse(results);
	}

	/**
	 * Answers a sequence request, by its sequence number, with a succeeded sequence set S1 of the
	 * given count.
	 */
	private static BLASTSequenceSearchResponse sequences(BLASTSequenceSearchRequest request, int count) {
		ArtifactReport set = new ArtifactReport();
		set.setId("S1");
		set.setType(ArtifactType.SEQUENCE_SET);
		set.setStatus(ArtifactStatus.SUCCEEDED);
		set.setResultCount(count);
		return new BLASTSequenceSearchResponse(request.getSequenceNumber(), true, true, set);
	}

	@Test
	void getSequencesAsksForEveryResultAndShowsTheSequences() throws Exception {
		open();
		assertTrue(report.processEvent(new TNGActionEvent(new TNGAction("GetSequences"))));
		BLASTSequenceSearchRequest request = (BLASTSequenceSearchRequest) forum.lastRequest();
		assertEquals("R7", request.getId());
		// Every result, each hit followed by its redundant ones: hit 1, its redundant 3, then hit
		// 2, giving "1,3,2".
		assertEquals("1,3,2", request.getIndexes());

		assertTrue(report.processResponse(sequences(request, 3)));
		// A sequence set for all results opens an answer-set view.
		assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory"));
	}

	@Test
	void aSequenceLinkAsksForItsSequenceAndExplodesIt() throws Exception {
		open();
		TNGActionEvent link = new TNGActionEvent(BLASTReportSequenceLink.SELECTED_ACTION);
		// The link carries its result under the BLASTResult class name, here the redundant result
		// 3.
		link.setUserObject("org.fentaro.delta2.protocol.so.blast.BLASTResult",
			new BLASTRedundantResult(3, "Patent kinase", new BLASTResultKey("PATP", "", "US7412886-4")));
		report.actionPerformed(link);
		BLASTSequenceSearchRequest request = (BLASTSequenceSearchRequest) forum.lastRequest();
		// A link asks only for its own result's sequence.
		assertEquals("3", request.getIndexes());

		report.processResponse(sequences(request, 1));
		// A single sequence from a link is shown by an exploder banter instead of the answer-set
		// view.
		assertInstanceOf(ExploderBanter.class, forum.last("Banter"));
	}

	@Test
	void getSequencesAfterASequenceLinkStillShowsEverySequence() throws Exception {
		open();
		report.processEvent(new TNGActionEvent(new TNGAction("GetSequences")));
		BLASTSequenceSearchResponse all = sequences((BLASTSequenceSearchRequest) forum.lastRequest(), 3);
		report.processResponse(all);

		TNGActionEvent link = new TNGActionEvent(BLASTReportSequenceLink.SELECTED_ACTION);
		link.setUserObject("org.fentaro.delta2.protocol.so.blast.BLASTResult",
			new BLASTRedundantResult(3, "Patent kinase", new BLASTResultKey("PATP", "", "US7412886-4")));
		report.actionPerformed(link);
		report.processResponse(sequences((BLASTSequenceSearchRequest) forum.lastRequest(), 1));

		report.processEvent(new TNGActionEvent(new TNGAction("GetSequences")));
		// The second GetSequences opens the same artifact report that the first full answer
		// carried.
		assertSame(all.getArtifactReport(), assertInstanceOf(AnswerSetViewBanterFactory.class, forum.last("BanterFactory")).getArg());
	}

	@Test
	void tickingAHitWithARedundantSequenceGetsBothSequences() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> { }); // the table goes into the window on the event thread
		BLASTResultsTable table = the(report.getBody(), BLASTResultsTable.class);
		// Finds the row of hit 1, opens its editor and clicks the selecter there, which ticks that
		// hit.
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if (table.getValueAt(row, 0) instanceof BLASTPreferredResultView
					&& ((BLASTPreferredResultView) table.getValueAt(row, 0)).getPreferredResult().getId() == 1)
					table.editCellAt(row, 0);
			the((Container) table.getEditorComponent(), BLASTPreferredResultViewSelecter.class).doClick();
		});

		report.processEvent(new TNGActionEvent(new TNGAction("GetSequences")));
		// With only hit 1 ticked, the request holds that hit and its redundant result, "1,3".
		assertEquals("1,3", ((BLASTSequenceSearchRequest) forum.lastRequest()).getIndexes());
	}

	@Test
	void aChangedHitRepaintsItsOwnRowInEitherOrderAndAnEmptyModelSelectsNothing() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> { });
		BLASTResultsTable table = the(report.getBody(), BLASTResultsTable.class);
		int[] updated = { -1 };
		// The listener keeps the first row of the last model event, so each toggle can be checked
		// against its row.
		table.getModel().addTableModelListener(e -> updated[0] = e.getFirstRow());
		// Both ascending and reversed score order are tried, so a hit's row is found in display
		// order either way.
		for (boolean reversed : new boolean[] { false, true }) {
			table.sort(BLASTResultsSortkey.SCORE, reversed);
			for (int row = 0; row < 2; row++) {
				BLASTPreferredResultView view = (BLASTPreferredResultView) table.getValueAt(row, 0);
				view.setShowingDetails(!view.isShowingDetails());
				assertEquals(row, updated[0]);
			}
		}
		// An empty model has nothing to select, and selectAllResults returns 0.
		assertEquals(0, new BLASTResultsTableModel().selectAllResults());
	}
}
