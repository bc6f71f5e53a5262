package org.fentaro.delta2.client.common.appl;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTable;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTableModel;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGMenuItem;

/**
 * For the tests: runs a client program's main in a JVM of its own (one client a JVM), as its user
 * starts it, and prints "PROBE connected|main window title|first saved result[|pref=value]" on
 * stdout whenever that changes (-Dprobe.pref names the preference); once logged on, it signals
 * OPEN_URL for the address given by -Dprobe.url to the main window, and presses F1 on the screen the
 * main window's menu item for the action given by -Dprobe.f1 opens. The tests drive the client's
 * windows, as its user does, through its static helpers.
 */
public final class ClientProbe {

	/** Starts the probe on the test class path with a fresh user.home; args: -Dprobe.* options, client class, its arguments. */
	static Process start(Path out, Map<String, String> env, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-Duser.home=" + Files.createTempDirectory("home")));
		int c = 0;
		while (args[c].startsWith("-D"))
			cmd.add(args[c++]);
		cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), ClientProbe.class.getName()));
		cmd.addAll(Arrays.asList(args).subList(c, args.length));
		ProcessBuilder builder = new ProcessBuilder(cmd).redirectOutput(out.toFile()).redirectErrorStream(true);
		builder.environment().putAll(env);
		return builder.start();
	}

	/** args: client class, its arguments. */
	public static void main(String[] args) throws Exception {
		PrintStream out = System.out;
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
		String last = null, url = System.getProperty("probe.url"), pref = System.getProperty("probe.pref"), f1 = System.getProperty("probe.f1");
		DeltaStandaloneClient client = DeltaStandaloneClient.getClient();
		client.initEachThread();
		while (true) {
			Thread.sleep(200);
			BanterForumWindow main = client.locateMainForumWindow();
			if (main == null || !main.isShowing())
				continue;
			ArtifactReportTableModel reports = the(main, ArtifactReportTable.class).getArtifactReportTableModel();
			StringBuilder state = new StringBuilder("PROBE " + client.isConnected() + "|" + main.getTitle() + "|"
				+ (reports.getArtifactCount() > 0 ? reports.getArtifactReportAt(0).getName() : ""));
			if (pref != null)
				state.append("|" + pref + "=" + client.getPreferenceValueFactoryImpl().getPreferenceValue(pref));
			if (!state.toString().equals(last))
				out.println(last = state.toString());
			if (url != null && client.isConnected()) {
				TNGActionEvent open = new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(), "OPEN_URL_BanterActionTag"));
				open.setUserObject("URL_BanterActionTag", url);
				SwingUtilities.invokeAndWait(() -> main.actionPerformed(open));
				url = null;
			}
			if (f1 != null && client.isConnected()) {
				String opens = f1;
				JRootPane root = ((JFrame) open(() -> click(main, opens))).getRootPane();
				Object pressF1 = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("F1"));
				edt(() -> root.getActionMap().get(pressF1).actionPerformed(null));
				f1 = null;
			}
		}
	}

	public static BanterForumWindow mainWindow() {
		return DeltaStandaloneClient.getClient().locateMainForumWindow();
	}

	/** Waits up to a minute for the condition. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		fail("timed out");
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public interface Step {
		void run() throws Exception;
	}

	/** Takes the step and returns the window it opens. */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T open(Step step) throws Exception {
		List<Window> before = List.of(Window.getWindows());
		step.run();
		Window[] window = new Window[1];
		waitFor(() -> (window[0] = find(w -> w.isShowing() && !before.contains(w))) != null);
		return (T) window[0];
	}

	/** Clicks the window's menu item for the action once it is enabled. */
	public static void click(Window window, String actionTag) throws Exception {
		TNGMenuItem[] item = new TNGMenuItem[1];
		waitFor(() -> {
			for (TNGMenuItem i : all(window, TNGMenuItem.class))
				if (actionTag.equals(i.getActionTag()) && i.isEnabled())
					return (item[0] = i) != null;
			return false;
		});
		edt(() -> item[0].doClick());
	}

	public static TNGMenuItem item(Window window, String actionTag) {
		for (TNGMenuItem i : all(window, TNGMenuItem.class))
			if (actionTag.equals(i.getActionTag()))
				return i;
		throw new AssertionError("no " + actionTag + " item");
	}

	/** Presses the button for the action once it is enabled, and waits until the screen moves on. */
	public static void press(Window window, String actionTag) throws Exception {
		TNGButton[] b = new TNGButton[1];
		waitFor(() -> (b[0] = button(window, actionTag)) != null && b[0].isEnabled() && window.isEnabled());
		edt(() -> b[0].doClick());
		waitFor(() -> !b[0].isShowing());
	}

	public static TNGButton button(Window window, String actionTag) {
		for (TNGButton b : all(window, TNGButton.class))
			if (b.isShowing() && b.getTNGAction().getTag().startsWith(actionTag))
				return b;
		return null;
	}

	public static <T extends JTextComponent> T editable(Window window, Class<T> kind, String text) {
		for (T t : all(window, kind))
			if (t.isEditable() && t.isShowing() && text.equals(t.getText()))
				return t;
		throw new AssertionError("no editable " + kind.getSimpleName() + " holding \"" + text + "\"");
	}

	/** The text of the window's text areas. */
	public static String text(Window window) {
		StringBuilder text = new StringBuilder();
		for (JTextArea area : all(window, JTextArea.class))
			text.append(area.getText());
		return text.toString();
	}

	public static <T extends Window> T showing(Class<T> kind) {
		return kind.cast(find(w -> kind.isInstance(w) && w.isShowing()));
	}

	public static Window find(Predicate<Window> which) {
		for (Window w : Window.getWindows())
			if (which.test(w))
				return w;
		return null;
	}

	public static <T> T the(Container in, Class<T> kind) {
		List<T> found = all(in, kind);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every component of this kind in the tree, menus included. */
	public static <T> List<T> all(Container in, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			if (kind.isInstance(c))
				found.add(kind.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, kind));
		}
		return found;
	}
}
