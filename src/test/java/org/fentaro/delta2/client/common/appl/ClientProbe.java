package org.fentaro.delta2.client.common.appl;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTable;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTableModel;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;

/**
 * For the tests: runs a client program's main in a JVM of its own (one client a JVM), as its user
 * starts it, and prints "PROBE connected|main window title|first saved result[|pref=value]" on
 * stdout whenever that changes (-Dprobe.pref names the preference); once logged on, it signals
 * OPEN_URL for the address given by -Dprobe.url to the main window.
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
		String last = null, url = System.getProperty("probe.url"), pref = System.getProperty("probe.pref");
		DeltaStandaloneClient client = DeltaStandaloneClient.getClient();
		client.initEachThread();
		while (true) {
			Thread.sleep(200);
			BanterForumWindow main = client.locateMainForumWindow();
			if (main == null || !main.isShowing())
				continue;
			ArtifactReportTableModel reports = find(main, ArtifactReportTable.class).getArtifactReportTableModel();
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
		}
	}

	private static <T> T find(Container in, Class<T> kind) {
		for (Component c : in.getComponents()) {
			if (kind.isInstance(c))
				return kind.cast(c);
			T found = c instanceof Container ? find((Container) c, kind) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
