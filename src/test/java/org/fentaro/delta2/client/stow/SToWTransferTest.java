package org.fentaro.delta2.client.stow;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
}
