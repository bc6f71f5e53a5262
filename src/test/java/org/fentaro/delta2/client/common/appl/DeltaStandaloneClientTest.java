/*
 * Starts one DeltaStandaloneClient in this JVM with a temporary home, logged on as demo to a
 * StandInServer, and drives it through its own Swing windows with ClientProbe helpers: clicking
 * menu items, pressing buttons, filling fields on the event thread and polling with waitFor. All
 * tests share the client and the server and run in @Order sequence because they leave state
 * behind. After order 1 the password is changed, order 0 closes the single Explore window for
 * order 4, and order 7 stops the server, so only order 8, which needs no server, may follow it.
 * The private helpers at the end wrap repeated gestures such as sending an action tag, choosing a
 * View menu item and searching Explore by company.
 */
package org.fentaro.delta2.client.common.appl;

import static org.fentaro.delta2.client.common.appl.ClientProbe.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.gui.ElementTableView;
import org.fentaro.delta2.client.common.gui.RequestResponseMessageFrame;
import org.fentaro.delta2.client.common.gui.display.DisplayResponseCell;
import org.fentaro.delta2.protocol.request.LogonRequest;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.server.StandInServer;

/** The base client, started as its user starts it and logged on to the stand-in server, driven through its own windows. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeltaStandaloneClientTest {

	/**
	 * Stopped in order 7 rather than after all tests, so it stays up until then.
	 */
	private static StandInServer server;
	/**
	 * The one client every test drives.
	 */
	private static DeltaStandaloneClient client;

	@BeforeAll
	static void logOn() throws Exception {
		// A temporary home keeps the client's saved preferences apart from the real user's.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		server = StandInServer.start(0);
		client = new DeltaStandaloneClient(new String[] { "-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-sclp:0" });
		// Waits until the logon has connected, and only then calls initEachThread.
		waitFor(() -> client.isConnected());
		client.initEachThread();
	}

	@Test
	@Order(0)
	void sortingByTitleShowsTheFirstPageInTitleOrderAtTheChosenPageSize() throws Exception {
		BanterForumWindow window = exploreCompany("Kestrel"); // 27 answers
		waitFor(() -> !titles(window).isEmpty());
		// Sets a page size of 20; with 27 answers the first page is full, so exactly 20 titles
		// must show.
		choose(window, "20");
		waitFor(() -> titles(window).size() == 20);
		choose(window, "TITLE");
		waitFor(() -> {
			List<String> titles = titles(window);
			// Compares the titles with a case-insensitive sorted copy, so the check passes only if
			// the page is already in title order with no title lost.
			return titles.size() == 20 && titles.equals(titles.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList());
		});
		signal(window, "CloseWindow"); // frees the one Explore window for the later test
		waitFor(() -> !window.isShowing());
	}

	@Test
	@Order(1)
	void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
		// open runs the click and returns the window it makes appear.
		Window window = open(() -> click(mainWindow(), "ChangePassword"));
		// A wrong old password must bring up a RequestResponseMessageFrame rather than close the
		// window.
		enter(window, "wrong");
		waitFor(() -> showing(RequestResponseMessageFrame.class) != null);
		showing(RequestResponseMessageFrame.class).close();
		// The change window must be showing and usable again before the second try.
		waitFor(() -> window.isShowing() && window.isEnabled());
		enter(window, "demo");
		waitFor(() -> !window.isShowing());
		// Logs on with the new password; its success proves the server took the change.
		assertTrue(client.sendRequest(new LogonRequest("demo", "changed", null, null, null, null)).wasSuccessful());
	}

	@Test
	@Order(2)
	void aMessageCarriesTheSupportInfoTheShowButtonOpens() throws Exception {
		Window window = open(() -> click(mainWindow(), "MessageToCAS"));
		PrintStream out = System.out;
		ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
		// The server runs in this JVM and prints what it receives to System.out, so capturing it
		// shows what the client sent. The finally block restores the stream even when a step
		// fails.
		System.setOut(new PrintStream(serverOut, true));
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Fills the fourth text field, the editable empty text area and the second check
				// box in one event-thread task.
				all(window, JTextField.class).get(3).setText("Summary");
				editable(window, JTextArea.class, "").setText("Message text");
				all(window, JCheckBox.class).get(1).setSelected(true);
			});
			showSupportInfo(window);
			// Waits for any showing window whose text contains the client identification header.
			waitFor(() -> find(w -> w.isShowing() && text(w).contains("--- Client Identification ----")) != null);
			SwingUtilities.invokeAndWait(() -> button(window, "Ok").doClick());
			waitFor(() -> !window.isShowing());
		} finally {
			System.setOut(out);
		}
		// The server must have printed the support info block starting with the runtime section.
		assertTrue(serverOut.toString().contains("Support info:\n\n--- Runtime Information ----"), serverOut.toString());
	}

	@Test
	@Order(3)
	void backOnAnErrorScreenReturnsToTheScreenBefore() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "NewTask"));
		// Takes the title before the error so the check can tell the error screen from the screen
		// before it.
		String title = window.getTitle();
		// The RuntimeException action must change the title to an error screen; Back must then
		// bring back the exact earlier title.
		signal(window, "RuntimeException");
		waitFor(() -> !title.equals(window.getTitle()));
		signal(window, "Back");
		waitFor(() -> title.equals(window.getTitle()));
	}

	@Test
	@Order(4)
	void analyzeOrRefineOpensAgainOnTheSetItsAnalysisFound() throws Exception {
		BanterForumWindow window = exploreCompany("Kestrel");
		// Analyzes the whole set, takes the analysis result and gets references from it. The
		// second Analyze, on that new set, must again reach a screen with an Ok button.
		click(window, "AnalyzeOrRefineReferences");
		press(window, "AnalyzeReferences");
		press(window, "Ok");
		waitFor(() -> button(window, "SelectAll") != null);
		// edt runs the click on the event thread.
		edt(() -> button(window, "SelectAll").doClick());
		press(window, "GetReferences");
		click(window, "AnalyzeOrRefineReferences");
		press(window, "AnalyzeReferences");
		waitFor(() -> button(window, "Ok") != null);
	}

	@Test
	@Order(5)
	void thePeriodicTableFitsTheScreen() throws Exception {
		BanterForumWindow menu = open(() -> click(mainWindow(), "ExploreBySubstance"));
		press(menu, "PeriodicTable");
		waitFor(() -> the(menu, ElementTableView.class) != null);
		Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		// Waits until the whole window lies inside the screen.
		waitFor(() -> screen.contains(menu.getBounds()));
		// The check means something only on a screen no larger than 1280 by 1024; any other size
		// fails here and shows the size.
		assertTrue(screen.width <= 1280 && screen.height <= 1024, screen.toString());
		press(menu, "Ok");
	}

	@Test
	@Order(6)
	void substanceIdsThatAreNoIdsAreNotFound() throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "ExploreBySubstance"));
		press(window, "SubstanceId");
		SwingUtilities.invokeAndWait(() -> {
			// One token that is not an id and one that is shaped like one go in together,
			// separated by a space.
			editable(window, JTextComponent.class, "").setText("not-an-id 7732-18-6");
			button(window, "Ok").doClick();
		});
		// The expected message lists both ids, joined by a comma, as not found.
		String none = TNGI18nMessages.message("Message_NothingFound", "Substance ids: not-an-id, 7732-18-6");
		waitFor(() -> find(w -> w.isShowing() && text(w).contains(none)) != null);
	}

	@Test
	@Order(7)
	void aStoppedServerIsReportedAsALostSession() throws Exception {
		// Stops the server for good; no later test may need it.
		server.stop();
		// Pings at once instead of waiting for the next periodic ping, then waits for the lost
		// connection and for the main window's disconnected message.
		client.pingNow();
		waitFor(() -> !client.isConnected());
		String lost = TNGI18nMessages.message("MainBanterDisconnected");
		waitFor(() -> lost.equals(client.locateMainForumWindow().getMessage()));
	}

	@Test
	@Order(8)
	void aProxyHostGivenWithoutAPortAtStartupIsTakenForHttpsToo() {
		// The full property set is copied and restored in finally, so the proxy settings made here
		// do not leak into other tests.
		Properties saved = (Properties) System.getProperties().clone();
		try {
			System.setProperty("http.proxyHost", "127.0.0.1"); // java -Dhttp.proxyHost=127.0.0.1, no http.proxyPort
			System.clearProperty("http.proxyPort");
			System.clearProperty("https.proxyHost");
			// With only http.proxyHost set, checkProxyOverrides must copy the host to
			// https.proxyHost.
			client.checkProxyOverrides();
			assertEquals("127.0.0.1", System.getProperty("https.proxyHost"));
		} finally {
			System.setProperties(saved);
		}
	}

	/** Sends the action to the window as its key strokes and F1 do. */
	private static void signal(BanterForumWindow window, String actionTag) throws Exception {
		// Runs on the event thread and returns only after the window has handled the action.
		SwingUtilities.invokeAndWait(() -> window.actionPerformed(
			new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(), actionTag))));
	}

	/** Clicks the window's View menu item of the command. */
	private static void choose(Window window, String command) throws Exception {
		// findFirst().get() throws NoSuchElementException when no check box menu item has the
		// command.
		edt(() -> all(window, JCheckBoxMenuItem.class).stream().filter(i -> command.equals(i.getActionCommand())).findFirst().get().doClick());
	}

	/** Opens Explore and searches references by company name. */
	private static BanterForumWindow exploreCompany(String name) throws Exception {
		BanterForumWindow window = open(() -> click(mainWindow(), "Explore"));
		press(window, "CompanyName");
		// The only editable empty text field after choosing CompanyName is the search field.
		edt(() -> editable(window, JTextField.class, "").setText(name));
		press(window, "Ok");
		return window;
	}

	/** The first line, the title, of each answer the window shows. */
	private static List<String> titles(Window window) {
		// Splits each cell's text at line breaks and keeps the first piece; a cell with no line
		// break gives its whole text.
		return all(window, DisplayResponseCell.class).stream().map(c -> the(c, JTextPane.class).getText().split("\n")[0]).toList();
	}

	/** Types the old password and twice the new one into the change password window and presses Enter. */
	private static void enter(Window window, String oldPassword) throws Exception {
		// The three password fields are taken in window order as old, new and confirmation.
		SwingUtilities.invokeAndWait(() -> {
			List<JPasswordField> fields = all(window, JPasswordField.class);
			fields.get(0).setText(oldPassword);
			fields.get(1).setText("changed");
			fields.get(2).setText("changed");
			// Posting the action event on the confirmation field acts as pressing Enter there.
			fields.get(2).postActionEvent();
		});
	}

	private static void showSupportInfo(Window window) throws Exception {
		// Buttons are found by their localized label, and every button with that text is clicked.
		String label = TNGI18nMessages.message("MessageToCASBanterShowSupportInfoLabel");
		SwingUtilities.invokeAndWait(() -> {
			for (JButton b : all(window, JButton.class))
				if (label.equals(b.getText()))
					b.doClick();
		});
	}
}
