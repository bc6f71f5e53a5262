package org.fentaro.delta2.client.common.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** The connection test, set up as the Connect test screen sets it from the channel, passes against the stand-in server. */
class ConnectTestTest {

	@Test
	void allTestsPassAgainstTheStandIn() throws Exception {
		StandInServer server = StandInServer.start(0);
		StringWriter report = new StringWriter();
		try {
			ConnectTest test = new ConnectTest();
			test.setProtocol("http");
			test.setServerName("127.0.0.1");
			test.setServerPort(String.valueOf(server.getPort()));
			test.setServletPath(StandInServer.CHANNEL_PATH);
			test.setProxyType(ConnectTest.NONE);
			test.test(new PrintWriter(report));
		} finally {
			server.stop();
		}
		assertTrue(report.toString().contains("**END of tests: All tests completed successully"), report.toString());
	}
}
