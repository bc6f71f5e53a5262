package org.fentaro.delta2.client.common.test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import stubs.server.StandInServer;

/** The connection test, set up as the Connect test screen sets it from the channel, passes against the stand-in server. */
class ConnectTestTest {

	@Test
	void allTestsPassAgainstTheStandIn() throws Exception {
		StandInServer server = StandInServer.start(0);
		StringWriter report = new StringWriter();
		try {
			ConnectTest test = forTheStandIn(server);
			// No proxy at all, so only the direct path is tested.
			test.setProxyType(ConnectTest.NONE);
			test.test(new PrintWriter(report));
		} finally {
			server.stop();
		}
		// Passes only if the report holds the closing line of a fully successful run.
		assertTrue(report.toString().contains("**END of tests: All tests completed successully"), report.toString());
	}

	@Test
	void proxyCredentialsGoToTheProxyAloneAndNotToTheServerDirect() throws Exception {
		StandInServer server = StandInServer.start(0);
		ServerSocket proxy = new ServerSocket(0);
		Thread proxying = new Thread(() -> {
			try {
				while (true)
					try (Socket s = proxy.accept()) { // asks for credentials until a request brings them
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
						boolean credentials = false;
						for (String line; (line = in.readLine()) != null && !line.isEmpty();)
							credentials |= line.startsWith(ConnectTest.PROXY_AUTHORIZATION_TAG);
						// Without credentials the proxy answers 407 with a Basic challenge; with
						// them it answers 200 with an empty body.
						s.getOutputStream().write((credentials ? "HTTP/1.1 200 OK\r\n"
							: "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"test\"\r\n")
							.concat("Content-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
					}
			} catch (Exception closed) {
			}
		});
		proxying.start();
		// The default Authenticator supplies a user name and password when the proxy challenges.
		Authenticator.setDefault(new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("ann", "secret".toCharArray());
			}
		});
		StringWriter report = new StringWriter();
		try {
			ConnectTest test = forTheStandIn(server);
			test.setProxyType(ConnectTest.HTTP);
			test.setHttpProxyName("127.0.0.1");
			test.setHttpProxyPort(proxy.getLocalPort());
			test.test(new PrintWriter(report));
		} finally {
			// The Authenticator is process-wide, so it is cleared before other tests run.
			Authenticator.setDefault(null);
			proxy.close();
			server.stop();
		}
		String text = report.toString();
		// The direct section must come before the via-proxy section, so the text between them is
		// the direct part.
		int direct = text.indexOf("**START TEST of direct-connecting"), viaProxy = text.indexOf("**START TEST of connecting to RouterServlet via proxy");
		assertTrue(direct > 0 && viaProxy > direct, text);
		// Credentials must not show up in the direct section.
		assertFalse(text.substring(direct, viaProxy).contains(ConnectTest.PROXY_AUTHORIZATION_TAG), text);
		assertTrue(text.substring(viaProxy).contains(ConnectTest.PROXY_AUTHORIZATION_TAG), text);
	}

	/** Set up as the Connect test screen sets it from the channel of the stand-in server. */
	private static ConnectTest forTheStandIn(StandInServer server) {
		// Points the test at the loopback server's port and its channel path over plain http.
		ConnectTest test = new ConnectTest();
		test.setProtocol("http");
		test.setServerName("127.0.0.1");
		test.setServerPort(String.valueOf(server.getPort()));
		test.setServletPath(StandInServer.CHANNEL_PATH);
		return test;
	}
}
