/*
 * Runs the DRouterTest tool through MainRun against a StandInServer started with port 0, then
 * asked for its port. The server is stopped in finally whatever the run does. The standard-error
 * report is then checked for the requested test URL, the user id given by -prop, and the server's
 * connect-test header.
 */
package org.fentaro.delta2.client.common.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** The command-line DRouter test against the stand-in server reports the server's connect-test header. */
class DRouterTestTest {

	@Test
	void reportsTheConnectTestHeader() throws Exception {
		StandInServer server = StandInServer.start(0);
		String report;
		try {
			report = MainRun.run("", DRouterTest.class, "-host", "127.0.0.1", "-port", String.valueOf(server.getPort()),
				"-protocol", "http", "-prop", "org-cas-Client-User-Id=tester").err;
		} finally {
			server.stop();
		}
		assertTrue(report.contains("/delta/saclient/?DRouterTest=Y"), report);
		assertTrue(report.contains("org-cas-Client-User-Id is: tester"), report);
		// Lower-casing the whole report makes the header match ignore case, so the expected text
		// is written in lower case.
		assertTrue(report.toLowerCase().contains("org-cas-servlet-connecttest: ok"), report);
		assertTrue(report.contains("*** Presence of this header indicates success! **"), report);
	}
}
