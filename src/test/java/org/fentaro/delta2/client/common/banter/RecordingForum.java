package org.fentaro.delta2.client.common.banter;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenu;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGDefaultPreferenceValueFactory;
import org.fentaro.tnggui.util.TNGProperties;

/** For the banter tests: the client's settings, and a window that records what a banter signals and runs the tasks it hands over. */
public final class RecordingForum {

	final List<TNGActionEvent> signalled = new CopyOnWriteArrayList<TNGActionEvent>(); // the event thread signals too
	final List<String> messages = new CopyOnWriteArrayList<String>();
	boolean waiting;

	public static void settings() throws Exception {
		TNGProperties settings = new TNGProperties();
		settings.loadPropertiesResource("rt/org/fentaro/delta2/client/common/appl/DeltaClient.ini");
		TNGApplication app = TNGApplication.currentApplication();
		app.setPropertiesImpl(settings);
		if (app.getPreferenceValueFactoryImpl() == null)
			app.setPreferenceValueFactory(new TNGDefaultPreferenceValueFactory());
	}

	public <T extends BanterBase> T start(T banter) {
		banter.introduceForum((BanterForum) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { BanterForum.class }, (proxy, method, args) -> {
				if (method.getName().startsWith("display"))
					messages.add((String) args[0]);
				if (method.getName().equals("setWaiting"))
					waiting = (Boolean) args[0];
				if (method.getName().equals("actionPerformed")) {
					TNGActionEvent event = (TNGActionEvent) args[0];
					signalled.add(event);
					if (event.getUserObject("TASK_RUNNABLE_BanterActionTag") != null)
						((Runnable) event.getUserObject("TASK_RUNNABLE_BanterActionTag")).run();
				}
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}));
		banter.startBantering();
		return banter;
	}

	/** The latest user object signalled under this key. */
	public Object last(String userObject) {
		for (int i = signalled.size() - 1; i >= 0; i--)
			if (signalled.get(i).getUserObject(userObject) != null)
				return signalled.get(i).getUserObject(userObject);
		throw new AssertionError("nothing signalled with " + userObject);
	}

	public Object lastRequest() {
		return last("_REQUEST_DELTA_BANTER");
	}

	/** Fires the banter's action of this tag, as its menu or button would. */
	public static void act(BanterBase banter, String tag) {
		banter.actionPerformed(new TNGActionEvent(TNGActionFactory.create(banter.getActionContext(), tag)));
	}

	/** Every component of this kind in the tree, menus included. */
	static <T extends Component> List<T> find(Component in, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		if (kind.isInstance(in))
			found.add(kind.cast(in));
		if (in instanceof Container)
			for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : ((Container) in).getComponents())
				found.addAll(find(c, kind));
		return found;
	}

	/** A reference answer set of this id and size. */
	static ArtifactReport references(String id, int count) {
		ArtifactReport report = new ArtifactReport();
		report.setId(id);
		report.setType(ArtifactType.REFERENCE_SET);
		report.setResultCount(count);
		return report;
	}
}
