/*
 * Starts a DeltaStandaloneClient in this JVM with a temporary home and the password wrong against
 * a StandInServer, then runs four ordered tests that build on each other. Order 1 dismisses the
 * refusal and logs on with the right password, which the later tests need. Order 3 changes
 * preferences and checks that a second client JVM with a home of its own gets one of them back
 * from the server. Order 4 logs off and on again. logOn and editor find widgets by type and
 * preference tag, and read polls the second client's output file.
 */
package org.fentaro.delta2.client.common.appl;

import static org.fentaro.delta2.client.common.appl.ClientProbe.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.gui.RequestResponseMessageFrame;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.server.StandInServer;

/** The base client started with a wrong password against the stand-in server: log on, About, preferences, log off and on. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionJobsTest {

	private static StandInServer server;
	private static DeltaStandaloneClient client;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		server = StandInServer.start(0);
		// The wrong password makes the first logon fail, so there is no waiting for a connection
		// here.
		client = new DeltaStandaloneClient(new String[] { "-channel:" + server.getURL(), "-lid:demo", "-pswd:wrong", "-sclp:0" });
		client.initEachThread();
	}

	@Test
	@Order(1)
	void aWrongPasswordShowsTheServersMessageAndTheLogonScreenStays() throws Exception {
		waitFor(() -> showing(RequestResponseMessageFrame.class) != null);
		RequestResponseMessageFrame message = showing(RequestResponseMessageFrame.class);
		// The refusal must show the localized invalid-logon message for demo.
		assertTrue(text(message).contains(TNGI18nMessages.message("Message_InvalidLogon", "demo")), text(message));
		message.close();
		Window[] logon = new Window[1];
		// The one-element array lets the lambda hand the found logon window out. A showing,
		// enabled window with a password field is taken as the logon screen.
		waitFor(() -> (logon[0] = find(w -> w.isShowing() && w.isEnabled() && !all(w, JPasswordField.class).isEmpty())) != null);
		// The refused logon must have left no session open.
		assertFalse(client.isConnected());
		logOn(logon[0]);
	}

	@Test
	@Order(2)
	void aboutShowsTheProductReleaseAndBuild() throws Exception {
		Properties build = new Properties();
		// Loads the build properties from the classpath, where the client reads its release and
		// build.
		build.load(getClass().getClassLoader().getResourceAsStream(DeltaStandaloneClient.BUILD_PROPERTIES_RESOURCE));
		String version = build.getProperty("build.version"), missing = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
		String about = text(open(() -> click(mainWindow(), "HelpAbout")));
		assertTrue(about.startsWith(TNGI18nMessages.message("HelpAboutApplicationBanterText", new Object[] { TNGI18nMessages.message("Title_Application"),
			version, version, build.getProperty("build.date"), missing, TNGI18nMessages.message("ACSCopyright") })), about);
	}

	@Test
	@Order(3)
	void aChangedPreferenceIsAppliedAtOnceAndTheNextLogonBringsItBack() throws Exception {
		Window editor = open(() -> click(mainWindow(), "PrefEditor_Main"));
		SwingUtilities.invokeAndWait(() -> {
			// Picks the second firewall type, enters a proxy host and toggles DisplayAnswerNumbers
			// in one event-thread task, then clicks only the button whose action tag is OK.
			all(editor("FirewallType", editor), JRadioButton.class).get(1).doClick();
			all(editor("HttpProxyHost", editor), JTextField.class).get(0).setText("proxy.invalid");
			all(editor("DisplayAnswerNumbers", editor), JCheckBox.class).get(0).doClick();
			for (TNGButton b : all(editor, TNGButton.class))
				if ("OK".equals(b.getTNGAction().getTag()))
					b.doClick();
		});
		// The new proxy host must reach the system properties once the editor closes, which shows
		// the change is applied at once.
		waitFor(() -> !editor.isShowing() && "proxy.invalid".equals(System.getProperty("http.proxyHost")));

		// A second client with a home of its own: only the server can bring the preference back.
		Path out = Files.createTempFile("probe", ".txt");
		// probe.pref makes the probe print that preference's value, and false is the toggled value
		// the server must send back.
		Process second = ClientProbe.start(out, Map.of(), "-Dprobe.pref=DisplayAnswerNumbers", DeltaStandaloneClient.class.getName(),
			"-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-sclp:0");
		try {
			waitFor(() -> read(out).contains("PROBE true|") && read(out).contains("|DisplayAnswerNumbers=false"));
		} finally {
			// Killed in finally so a failed wait leaves no client running.
			second.destroyForcibly().waitFor();
		}
	}

	@Test
	@Order(4)
	void logOffThenLogOnAgain() throws Exception {
		click(mainWindow(), "Logoff");
		waitFor(() -> !client.isConnected());
		// Logon is opened from the main window only after the session is gone.
		logOn(open(() -> click(mainWindow(), "Logon")));
	}

	/** Types the right password into the logon screen, presses Enter and waits for the session. */
	private static void logOn(Window logon) throws Exception {
		// Only the password is typed; the user id is expected to be filled in already.
		SwingUtilities.invokeAndWait(() -> {
			JPasswordField password = all(logon, JPasswordField.class).get(0);
			password.setText("demo");
			password.postActionEvent();
		});
		// Done only when the session is up and the logon window has closed.
		waitFor(() -> client.isConnected() && !logon.isShowing());
	}

	/**
	 * Finds the editor by its preference tag and throws AssertionError when there is none, so a
	 * wrong tag fails the test clearly.
	 */
	private static TNGPreferenceValueEditor editor(String preference, Window in) {
		for (TNGPreferenceValueEditor e : all(in, TNGPreferenceValueEditor.class))
			if (preference.equals(e.getPreferenceValue().getTag()))
				return e;
		throw new AssertionError("no editor for " + preference);
	}

	/**
	 * Throws UncheckedIOException, so it can be called inside the waitFor predicate.
	 */
	private static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
