package org.fentaro.delta2.client.stow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.fentaro.delta2.client.common.banter.RecordingForum;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.protocol.request.GetBLASTSearchResultsRequest;
import org.fentaro.delta2.protocol.response.GetBLASTSearchResultsResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.blast.BLASTBucket;
import org.fentaro.delta2.protocol.so.blast.BLASTBuckets;
import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** SToWTransferSequences: the selection is posted to the -stowurl (SToWClient ends it with '?') and the answer read. */
class SToWTransferTest {

	@Test
	void theSelectionIsPostedToTheSToWURL() throws Exception {
		StandInServer server = StandInServer.start(0);
		try {
			HttpResponse response = HttpServices.post("http://127.0.0.1:" + server.getPort() + "/stow?", "rns=50-00-0,64-17-5&name=Query 1");
			assertEquals(HttpResponse.OK, response.getStatusCode());
			assertEquals("rns=50-00-0,64-17-5&name=Query 1", response.getResponse());
		} finally {
			server.stop();
		}
	}

	@Test
	void theReportDescriptionReachesSToWAsTheResultName() throws Exception {
		RecordingForum.settings();
		StandInServer server = StandInServer.start(0);
		String url = "http://127.0.0.1:" + server.getPort() + "/stow?";
		ArtifactReport artifact = new ArtifactReport();
		artifact.setId("R7");
		artifact.setStatus(ArtifactStatus.SUCCEEDED);
		artifact.setResultCount(1);
		RecordingForum forum = new RecordingForum();
		BLASTReportBanter report = forum.start((BLASTReportBanter) new SToWBLASTReportBanterFactory(artifact) {
			protected BLASTReportBanter createBLASTReportBanter() {
				return new SToWBLASTReportBanter() { // the session context SToWClient sets up from -stowurl
					public Object getSessionContext(String key) {
						return SToWClient.STOW_URL_PATH.equals(key) ? url : super.getSessionContext(key);
					}
				};
			}
		}.create());
		BLASTMatchEntry match = new BLASTMatchEntry();
		match.setMatchStart(1);
		match.setMatchEnd(20);
		// A minimal result set: one bucket and one preferred hit with a single match entry
		// spanning 1 to 20, consistent with the counts of 1 and the query length of 20 set below.
		BLASTResults hits = new BLASTResults(new BLASTBuckets(new BLASTBucket[] { new BLASTBucket(1000, 200, new int[] { 1 }) }),
			new BLASTPreferredResult[] { new BLASTPreferredResult(1, "Kinase", new BLASTResultKey("CA_RESTP", "1", "8782154-48-9"),
				"CAS", "199", 0, "218.4", "2e-61", new BLASTRedundantResult[0], new BLASTMatchEntry[] { match }, -1, -1, -1) }, "", false);
		hits.setPreferredResultCount(1);
		hits.setTotalResultCount(1);
		hits.setQueryLength(20);
		// & and = are the form's own separators, and form decoding turns + into a space. Any of
		// them sent unencoded would change the decoded name.
		hits.setDescription("R&D kinase = A+B");
		GetBLASTSearchResultsResponse results = new GetBLASTSearchResultsResponse((GetBLASTSearchResultsRequest) forum.lastRequest());
		results.setResults(hits);
		report.processResponse(results);

		PrintStream out = System.out; // the stand-in logs each body it receives
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			report.processEvent(new TNGActionEvent(new TNGAction("SToWTransferSequences")));
		} finally {
			System.setOut(out);
			server.stop();
		}
		// Takes the text after the first "SToW transfer: " marker, up to the end of that line, as
		// the posted body.
		String body = log.toString(StandardCharsets.UTF_8).split("SToW transfer: ")[1].split("\\R")[0];
		String name = null; // read as the receiver reads the form
		// Splits on & and URL-decodes the name field as UTF-8. A raw & in the name would cut the
		// value short, and a raw + would become a space.
		for (String field : body.split("&"))
			if (field.startsWith("name="))
				name = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
		assertEquals("R&D kinase = A+B", name);
	}
}
