/*
 * Runs HttpServices against a StandInServer on a free port, for its connection-test URL and a path
 * it does not serve, and expects 200 and 404 in the report.
 */
package org.fentaro.delta2.client.stow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** The tool GETs each URL argument from the stand-in server and prints the response. */
class HttpServicesTest {

	@Test
	void printsTheResponseOfEachURL() throws Exception {
		StandInServer server = StandInServer.start(0);
		String base = "http://127.0.0.1:" + server.getPort();
		String report;
		try {
			report = MainRun.run("", HttpServices.class, base + "/delta/saclient/?ConnectTest=Y", base + "/nothing").out;
		} finally {
			// In finally, so the server and its threads stop even when the run throws.
			server.stop();
		}
		assertTrue(report.contains("statusCode=200; message=OK; response=Stand-in server: connection test OK"), report);
		assertTrue(report.contains("statusCode=404"), report);
	}
}
