/*
 * Starts a StandInServer with port 0, logs on as demo over an HTTP channel and submits one BLAST
 * search named Saved result, so the clients started later have a result to list. Two tests launch
 * a client main class in a separate JVM through ClientProbe, pass the server URL and the demo
 * logon as command-line options, and poll a file until an expected line appears or sixty seconds
 * pass. The third test runs ExpressClient in this JVM and counts host calls written to a captured
 * stderr. The server is shared by all tests and stopped once at the end, while the launched JVM is
 * killed after each test.
 */
package org.fentaro.delta2.client.common.appl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Predicate;

import org.fentaro.delta2.client.express.ExpressClient;
import org.fentaro.delta2.protocol.request.LogonRequest;
import org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.http.TNGHttpChannel;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.server.StandInServer;

/** Client programs each in a JVM of its own against the stand-in server, as their users start them. */
class ClientProgramsTest {

	/**
	 * Started once in start and stopped in stop; its URL is the -channel option every client gets.
	 */
	private static StandInServer server;
	/**
	 * The last JVM a test launched, killed by stopProgram after each test so a client does not
	 * outlive its test.
	 */
	private Process program;

	/** The stand-in, where demo already has a saved result. */
	@BeforeAll
	static void start() throws Exception {
		server = StandInServer.start(0);
		// The channel loads classes through this test's class loader, and the request base set
		// next makes the empty path in sendRequest go to the server's URL.
		TNGHttpChannel channel = new TNGHttpChannel(ClientProgramsTest.class.getClassLoader());
		channel.setRequestBase(server.getURL());
		// Logs on as demo; the session id from this response is what the search below is sent
		// under.
		LogonResponse logon = (LogonResponse) channel.sendRequest("", new LogonRequest("demo", "demo", null, null, null, null), null);
		BLASTQuery query = new BLASTQuery();
		query.setSequence("ACGTACGTACGTTTGACCA");
		query.setResultName("Saved result");
		SubmitBLASTSearchRequest submit = new SubmitBLASTSearchRequest(query);
		// Without this session id the search would be sent outside the demo logon.
		submit.setSessionId(logon.getSessionId());
		channel.sendRequest("", submit, null);
	}

	@AfterEach
	void stopProgram() throws Exception {
		// Still null when no test has launched a JVM yet.
		if (program != null)
			program.destroyForcibly().waitFor();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Each row names a client main class and the message key of its title; the probe prints PROBE,
	 * the window state, the localized title and the result names separated by bars.
	 */
	@ParameterizedTest
	@CsvSource({ "org.fentaro.delta2.client.stnext.STNextClient, Title_STNext", "org.fentaro.delta2.client.express.ExpressClient, Title_Express",
		"org.fentaro.delta2.client.galaxy.GalaxyClient, Title_Galaxy", "org.fentaro.delta2.client.stow.SToWClient, Title_SToW" })
	void eachVariantLogsOnAndShowsTheSavedResultsInItsMainWindow(String main, String title) throws Exception {
		Path out = Files.createTempFile("probe", ".txt");
		// The extra environment map is empty, and the server URL, the demo logon, home node C and
		// -sclp:0 are passed as the user would pass them.
		program = ClientProbe.start(out, Map.of(), main, "-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-homenode:C", "-sclp:0");
		// The probe's own output file is both the file polled and the one shown on a time-out.
		waitFor(out, out, text -> text.contains("PROBE true|" + TNGI18nMessages.message(title) + "|Saved result"));
	}

	@Test
	void helpOfTheMainWindowAndOfAboutAndALinkOpenInTheBrowser() throws Exception {
		// The browser log is created empty up front so read finds a file before the browser script
		// writes to it.
		Path out = Files.createTempFile("probe", ".txt"), browser = Files.createTempFile("browser", ".log");
		// Turns the client URL into a link on the same server, for example .../delta/saclient/
		// into .../chemport?artifact=A1.
		String link = server.getURL().replace("delta/saclient/", "chemport?artifact=A1");
		// The stubs/browser directory is put ahead of the inherited PATH, so the client finds the
		// browser script there first, and NETSCAPE_LOG tells that script where to log each URL it
		// gets; probe.url and probe.f1 tell the probe which link to open and that F1 should go to
		// HelpAbout.
		program = ClientProbe.start(out, Map.of("PATH", Path.of("stubs/browser").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"),
			"NETSCAPE_LOG", browser.toString()), "-Dprobe.url=" + link, "-Dprobe.f1=HelpAbout", DeltaStandaloneClient.class.getName(),
			"-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-sclp:0", "-task:HelpUsing");
		String help = server.getURL().replace("delta/saclient/", "help/");
		// Each URL must appear as a whole line of the browser log, the help pages of the main
		// window and of About together with the link.
		waitFor(browser, out, text -> text.contains(help + "MainBanter\n") && text.contains(help + "HelpAboutApplicationBanter\n")
			&& text.contains(link + "\n"));
	}

	/**
	 * Express in this JVM without the host library, whose own fallback writes each call to the host
	 * on stderr: About, reaching the conversation once from the menu bar and again from the banter
	 * after the first was taken, goes to the host once.
	 */
	@Test
	void anExpressActionDeliveredTwiceReachesTheHostOnce() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Stderr is replaced before the client starts, so the captured output holds every host
		// call it writes, and autoflush makes each write visible right away.
		System.setErr(new PrintStream(err, true));
		// A fresh temporary home keeps this client's saved state apart from other runs.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		new ExpressClient(new String[] { "-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-homenode:C", "-sclp:0" }).initEachThread();
		ClientProbe.waitFor(() -> ClientProbe.mainWindow() != null && ClientProbe.mainWindow().isShowing());
		TNGActionEvent about = new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(), "ExpressHelpAbout"));
		// The same About event is sent twice and HelpUsing follows. Each event is handled before
		// the next is sent, so the second About comes after the first has been taken.
		for (TNGActionEvent event : new TNGActionEvent[] { about, about, new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(), "ExpressHelpUsing")) }) {
			ClientProbe.edt(() -> ClientProbe.mainWindow().actionPerformed(event));
			ClientProbe.waitFor(event::wasHandled);
		}
		// The split limit of -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of matches. One sendEventOut("HelpAbout" gives two pieces and a count of 1,
		// and the message shows all of stderr.
		assertEquals(1, err.toString().split("sendEventOut\\(\"HelpAbout\"", -1).length - 1, err.toString());
	}

	/** Waits for the file to match; on a time-out shows what the program printed. */
	private static void waitFor(Path file, Path out, Predicate<String> condition) throws Exception {
		// 600 tries 100 ms apart give a program about one minute.
		for (int i = 0; i < 600; i++) {
			if (condition.test(read(file)))
				return;
			Thread.sleep(100);
		}
		// The failure shows the watched file and the program's output, which together show how far
		// the client got.
		fail("timed out; " + file + ":\n" + read(file) + "\nprogram:\n" + read(out));
	}

	/**
	 * Wraps the IOException as an unchecked one, so callers and predicates need not declare it.
	 */
	private static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
