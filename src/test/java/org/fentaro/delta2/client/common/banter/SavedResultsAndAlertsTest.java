/*
 * Runs one logged-on client against a server started in setup, and drives the main window's result
 * sets, KMP profiles, KMP results and notices. All tests share that client and the server's state,
 * so @Order fixes their sequence: later tests look for names that earlier ones leave behind, such
 * as "Kinase renamed" and "Alert A". UI work is done through edt, and each outcome is awaited with
 * waitFor, because the window changes only after the server answers. Popups are found by their
 * localized message text and answered with a button tag.
 */
package org.fentaro.delta2.client.common.banter;

import static org.fentaro.delta2.client.common.appl.ClientProbe.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

import org.fentaro.delta2.client.common.appl.BanterForumWindow;
import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTable;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportView;
import org.fentaro.delta2.client.common.gui.kmp.KMPFrequencyView;
import org.fentaro.delta2.client.common.gui.kmp.KMPProfileTable;
import org.fentaro.delta2.client.common.gui.kmp.KMPProfileView;
import org.fentaro.delta2.client.common.gui.kmp.KMPQueryView;
import org.fentaro.delta2.client.common.gui.kmp.KMPResultTable;
import org.fentaro.delta2.client.common.gui.kmp.KMPResultView;
import org.fentaro.delta2.protocol.request.AddKMPProfileRequest;
import org.fentaro.delta2.protocol.request.LogoffRequest;
import org.fentaro.delta2.protocol.request.LogonRequest;
import org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tngi18n.TNGI18nMessages;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.server.StandInServer;

/** The main window's saved results and KMP alerts of the base client, and the notices its pings bring, against the stand-in server. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SavedResultsAndAlertsTest {

	/**
	 * The one sequence behind every query, and also the text the examine window has to show.
	 */
	private static final String PROTEIN = "MASYPQSSPVYWPPNMVGHLATWNRPVHGATSTNIPKIHHSRRISLAGVGPRLSICVNFVAQPHRMSIES";

	private static DeltaStandaloneClient client;

	@BeforeAll
	static void logOnAndSendTwoSearchesOnceTheEmptyListIsShown() throws Exception {
		// Points user.home at a new temporary directory, so whatever the client keeps under the
		// home directory starts empty for each run.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		StandInServer server = StandInServer.start(0);
		// The client gets command-line style options that name the server's address and the demo
		// logon.
		client = new DeltaStandaloneClient(new String[] { "-channel:" + server.getURL(), "-lid:demo", "-pswd:demo", "-sclp:0" });
		waitFor(() -> client.isConnected());
		client.initEachThread();
		// The searches are sent only once the empty list's status shows, so the list is known to
		// start with no result sets.
		String none = TNGI18nMessages.message("ArtifactTableEmptyStatus", "0", "50", "50");
		waitFor(() -> all(mainWindow(), JLabel.class).stream().anyMatch(l -> none.equals(l.getText())));
		// The two searches are sent as requests straight through the client; only their result
		// names differ.
		for (String name : new String[] { "Kinase", "Kinase-like" })
			assertTrue(client.sendRequest(new SubmitBLASTSearchRequest(query(name))).wasSuccessful());
	}

	@Test
	@Order(1)
	void refreshListsBothResultSetsAndTheTimerFollowsThemToCompletion() throws Exception {
		click(mainWindow(), "RefreshArtifacts");
		// Both sets have to be listed and both have to reach SUCCEEDED; a set that is still
		// running does not satisfy the wait.
		waitFor(() -> names(reports()).size() == 2 && report("Kinase").getStatus() == ArtifactStatus.SUCCEEDED
			&& report("Kinase-like").getStatus() == ArtifactStatus.SUCCEEDED);
	}

	@Test
	@Order(2)
	void renameRefusesAnEmptyNameWithTheServersMessageAndRenames() throws Exception {
		BanterForumWindow window = open(() -> on(reports(), "Kinase", item(mainWindow(), "RenameArtifact")));
		JTextField to = editable(window, JTextField.class, "Kinase");
		// An empty name is refused, with a server message that names the old name, "Kinase".
		edt(() -> to.setText(""));
		edt(() -> button(window, "Ok").doClick());
		answer(TNGI18nMessages.message("Message_ArtifactNameEmpty", "Kinase"), "Ok");
		// The rename window has to be enabled again before the second name is typed and sent.
		waitFor(() -> window.isEnabled());
		edt(() -> to.setText("Kinase renamed"));
		press(window, "Ok");
		waitFor(() -> names(reports()).contains("Kinase renamed"));
	}

	@Test
	@Order(3)
	void toggleReviewedMarksTheSetReviewed() throws Exception {
		on(reports(), "Kinase-like", item(mainWindow(), "ToggleReviewed"));
		waitFor(() -> report("Kinase-like").isReviewed());
	}

	@Test
	@Order(4)
	void examineShowsTheSetsQuery() throws Exception {
		BanterForumWindow window = open(() -> on(reports(), "Kinase-like", item(mainWindow(), "BLASTQueryExam")));
		// The examine window shows the query's sequence text.
		waitFor(() -> text(window).contains(PROTEIN));
		press(window, "CloseWindow");
	}

	@Test
	@Order(5)
	void profilesAreCreatedFromResultSetsUpdatedAndDeletedAfterConfirmation() throws Exception {
		// The second profile comes from the set renamed in the test before.
		for (String[] set : new String[][] { { "Kinase-like", "Alert A" }, { "Kinase renamed", "Alert B" } }) {
			BanterForumWindow window = open(() -> on(reports(), set[0], item(mainWindow(), "KMPNow")));
			// The profile's name field is typed into only once the window is enabled and its query
			// view is present.
			waitFor(() -> window.isEnabled() && the(window, KMPQueryView.class) != null);
			// The only editable text field that starts empty is taken to be the profile name
			// field.
			edt(() -> editable(window, JTextField.class, "").setText(set[1]));
			press(window, "Ok");
		}
		BanterForumWindow list = open(() -> click(mainWindow(), "KMPProfiles"));
		KMPProfileTable profiles = the(list, KMPProfileTable.class);
		// The names are sorted, so the table's row order does not matter to the check.
		waitFor(() -> names(profiles).stream().sorted().toList().equals(List.of("Alert A", "Alert B")));

		BanterForumWindow change = open(() -> on(profiles, "Alert A", button(list, "KMPUpdateProfile")));
		waitFor(() -> change.isEnabled() && the(change, KMPQueryView.class) != null);
		edt(() -> {
			// The frequency box is the one whose first item is a KMPFrequencyView; MONTHLY is then
			// selected in it.
			for (JComboBox<?> box : all(change, JComboBox.class))
				if (box.getItemAt(0) instanceof KMPFrequencyView)
					box.setSelectedItem(new KMPFrequencyView(KMPFrequency.MONTHLY));
		});
		press(change, "Ok");
		waitFor(() -> ((KMPProfileView) rows(profiles).get("Alert A")).getFrequency() == KMPFrequency.MONTHLY);

		on(profiles, "Alert B", button(list, "KMPDeleteProfiles"));
		// Deleting a profile asks for confirmation first, and only Ok removes Alert B.
		answer(TNGI18nMessages.message("KMPProfilesBanterDeleteConfirm1"), "Ok");
		waitFor(() -> names(profiles).equals(List.of("Alert A")));
		press(list, "CloseWindow");
	}

	@Test
	@Order(6)
	void theProfilesResultsAppearAndOneIsMovedToSavedResultsAndOneDeleted() throws Exception {
		click(mainWindow(), "KMPResults");
		KMPResultTable alerts = the(mainWindow(), KMPResultTable.class);
		List<TableModelEvent> refreshed = new CopyOnWriteArrayList<TableModelEvent>();
		// Recording model events makes the wait below require a real refresh of the table, not
		// just two rows that were already there.
		alerts.getModel().addTableModelListener(refreshed::add);
		click(mainWindow(), "KMPRefreshResults");
		waitFor(() -> !refreshed.isEmpty() && names(alerts).size() == 2);
		String moved = names(alerts).get(0), deleted = names(alerts).get(1);
		on(alerts, moved, item(mainWindow(), "MoveKMPResults"));
		// A moved result leaves the KMP results and appears among the saved result sets.
		waitFor(() -> names(alerts).equals(List.of(deleted)) && names(reports()).contains(moved));
		on(alerts, deleted, item(mainWindow(), "DeleteArtifact"));
		answer(TNGI18nMessages.message("MainBanterDeleteConfirm1"), "Ok");
		waitFor(() -> names(alerts).isEmpty());
		// Switches the tabbed pane back to its first tab for the tests that follow.
		edt(() -> the(mainWindow(), JTabbedPane.class).setSelectedIndex(0));
	}

	@Test
	@Order(7)
	void deleteKeepsTheSetWhenDeclinedAndDeletesItWhenConfirmed() throws Exception {
		int count = names(reports()).size();
		on(reports(), "Kinase renamed", item(mainWindow(), "DeleteArtifact"));
		// Cancel leaves the set in place, and the main window reports the cancel in its message.
		answer(TNGI18nMessages.message("MainBanterDeleteConfirm1"), "Cancel");
		waitFor(() -> TNGI18nMessages.message("MainBanterDeleteCanceled").equals(mainWindow().getMessage()));
		assertTrue(names(reports()).contains("Kinase renamed"));
		on(reports(), "Kinase renamed", item(mainWindow(), "DeleteArtifact"));
		answer(TNGI18nMessages.message("MainBanterDeleteConfirm1"), "Ok");
		waitFor(() -> !names(reports()).contains("Kinase renamed"));
		assertEquals(count - 1, names(reports()).size());
	}

	@Test
	@Order(8)
	void creatingAProfilePastTheLimitIsRefusedWithTheCodesMessage() throws Exception {
		// With a limit of 5, for example, fillers 1 to 4 plus Alert A, which is left from the
		// fifth test, make 5 profiles, so one more is refused.
		int limit = DeltaStandaloneClient.getKMPProfileLimit();
		for (int i = 1; i < limit; i++) {
			KMPProfile p = new KMPProfile(query("Filler " + i));
			p.setName("Filler " + i);
			p.setFrequency(KMPFrequency.WEEKLY);
			assertTrue(client.sendRequest(new AddKMPProfileRequest(p)).wasSuccessful());
		}
		BanterForumWindow list = open(() -> click(mainWindow(), "KMPProfiles"));
		// The profile list has to show the full count before the refused creation is tried.
		waitFor(() -> the(list, KMPProfileTable.class).getProfileCount() == limit);
		press(list, "CloseWindow");
		on(reports(), "Kinase-like", item(mainWindow(), "KMPNow"));
		// The refusal message takes the limit as its argument.
		answer(TNGI18nMessages.message("Message_HOMOLOGY-SKN-163", limit), "Ok");
	}

	@Test
	@Order(9)
	void aPingAfterNewResultSetsAndASecondSessionBringsTheNoticesOfBothMessages() throws Exception {
		// A second logon with the same account opens a second session on the server.
		assertTrue(client.sendRequest(new LogonRequest("demo", "demo", null, null, null, null)).wasSuccessful());
		client.pingNow();
		answer("2 session(s) on the stand-in server", "Ok");
		// The ping's other notice shows up as a NewMessageOfTheDay button in the main window.
		waitFor(() -> button(mainWindow(), "NewMessageOfTheDay") != null);
	}

	@Test
	@Order(10)
	void theAlertsTaskMenusEmailSettingsOpenTheAlertsPreferencesOnceTheMenuIsGone() throws Exception {
		BanterForumWindow menu = open(() -> click(mainWindow(), "KMPOptions"));
		// The editor is a dialog of the focused window: opened while the menu still shows, it would go with the menu.
		List<Boolean> menuShowing = new CopyOnWriteArrayList<Boolean>();
		// The listener records, for each action the menu fires, whether the menu is still showing
		// at that moment.
		menu.addTNGActionListener(e -> menuShowing.add(menu.isShowing()));
		Window editor = open(() -> press(menu, "PrefEditor_KMP"));
		waitFor(() -> !menu.isDisplayable());
		// Only the first recorded action is checked, and the menu must already be hidden by then.
		assertEquals(List.of(false), menuShowing.subList(0, 1));
		// The editor is checked to be showing and to hold an editor for the KMPEmailAddress
		// preference.
		assertTrue(editor.isShowing() && all(editor, TNGPreferenceValueEditor.class).stream().anyMatch(e -> "KMPEmailAddress".equals(e.getPreferenceValue().getTag())));
	}

	@Test
	@Order(11)
	void aRefreshRefusedForAnEndedSessionListsTheSavedResultsAgainAfterTheNextLogon() throws Exception {
		assertTrue(client.sendRequest(new LogoffRequest()).wasSuccessful()); // the server ends the client's session
		click(mainWindow(), "RefreshArtifacts");
		// The refresh is refused with the session-not-valid message, which has to be answered with
		// Ok.
		answer(TNGI18nMessages.message("Message_SessionNotValid"), "Ok");
		click(mainWindow(), "Logoff");
		// Logging off disconnects the client and empties the list of result sets.
		waitFor(() -> !client.isConnected() && names(reports()).isEmpty());
		Window logon = open(() -> click(mainWindow(), "Logon"));
		edt(() -> {
			JPasswordField password = all(logon, JPasswordField.class).get(0);
			password.setText("demo");
			// postActionEvent fires the password field's action, as pressing Enter in it would.
			password.postActionEvent();
		});
		// Kinase-like is listed again after the new logon, so the server still holds the saved
		// results.
		waitFor(() -> client.isConnected() && names(reports()).contains("Kinase-like"));
	}

	/**
	 * The result name is the only thing that differs between the queries built here.
	 */
	private static BLASTQuery query(String name) {
		BLASTQuery query = new BLASTQuery();
		query.setProgram(BLASTProgram.BLASTP);
		query.setSequence(PROTEIN);
		query.setResultName(name);
		return query;
	}

	private static ArtifactReportTable reports() {
		return the(mainWindow(), ArtifactReportTable.class);
	}

	private static ArtifactReport report(String name) {
		// The name must be listed and its row must hold an ArtifactReportView; otherwise this
		// fails with a NullPointerException or a ClassCastException.
		return ((ArtifactReportView) rows(reports()).get(name)).getReport();
	}

	/** The view of each row of a table of result sets, KMP results or profiles, by the name it shows. */
	private static Map<String, Object> rows(JTable table) {
		// A LinkedHashMap keeps the rows in table order; a repeated name keeps its first position
		// but takes the later row's view.
		Map<String, Object> rows = new LinkedHashMap<String, Object>();
		for (int row = 0; row < table.getRowCount(); row++) {
			Object v = table.getValueAt(row, 0);
			// Rows whose first column is null are left out.
			if (v != null)
				rows.put(v instanceof ArtifactReportView a ? a.getReport().getName()
					: v instanceof KMPResultView k ? k.getReport().getName() : ((KMPProfileView) v).getName(), v);
		}
		return rows;
	}

	private static List<String> names(JTable table) {
		return new ArrayList<String>(rows(table).keySet());
	}

	/** Answers the popup showing this message with the button for the action. */
	private static void answer(String message, String actionTag) throws Exception {
		Window[] popup = new Window[1];
		// Forum windows are excluded, so only a popup whose text contains the message is matched;
		// the array carries the window out of the lambda.
		waitFor(() -> (popup[0] = find(w -> w.isShowing() && !(w instanceof BanterForumWindow) && text(w).contains(message))) != null);
		press(popup[0], actionTag);
	}

	/** Selects the named row and, in the same turn of the event thread, clicks the item or button as a user then does. */
	private static void on(JTable table, String name, AbstractButton then) throws Exception {
		edt(() -> {
			// A name that is not listed gives -1 here, and setRowSelectionInterval then throws
			// IllegalArgumentException.
			int row = names(table).indexOf(name);
			table.setRowSelectionInterval(row, row);
			then.doClick();
		});
	}
}
