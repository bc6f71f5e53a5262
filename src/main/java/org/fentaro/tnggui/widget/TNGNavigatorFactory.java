/*
 * Command factory that builds navigators from application properties and shows them. exec needs a
 * String argument, which it uses as the tag. It builds the navigator, copies the event's parent
 * component, completes and shows it, and attaches the caller's listener. manufacture first applies
 * the frame properties, then reads the property keys "Previous", "Next" and the action list under
 * the navigator's prefix, and creates each action through TNGActionFactory. For example, an action
 * list value of "open save" adds two items, open first and then save.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.cmd.TNGAbstractCommandFactory;

public class TNGNavigatorFactory
extends TNGAbstractCommandFactory {

	public TNGNavigatorFactory() {
		super();
	}

	public void exec(TNGActionEvent event, Object arg, TNGActionListener listener) {
		// A null argument or one that is not a String throws here, before anything is built.
		if ((arg == null) || (!(arg instanceof String)))
			throw new RuntimeException("Arguement missing or wrongly typed.");
		String args = (String)arg;
		TNGNavigator nav = create(new TNGActionContext(), args);
		if (event != null)
			nav.setParentComponent(event.getParentComponent());
		// Layout is finished before the listener is added and the frame is shown.
		nav.complete();
		// The listener receives the events that TNGNavigator.actionPerformed passes on through its
		// superclass.
		nav.addTNGActionListener(listener);		
		nav.navigate();
	}
	
	public static TNGNavigator create(final TNGActionContext context, final String tag, final Properties props) {
		TNGNavigator nav = new TNGNavigator(tag);
		return manufacture(nav, "Navigator", context, tag, props);
	}
	
	protected static TNGNavigator manufacture(
			final TNGNavigator nav,	
			final String typeName, 
			final TNGActionContext context, 
			final String tag, 
			final Properties props) {
		// Without properties the navigator gets no frame settings, buttons or items.
		if (props == null)
			return nav;
		TNGFrameFactory.manufacture(nav, typeName, context, tag, props);
		String prefix = TNGApplication.createPropertyPrefix(typeName, tag);
		String val = props.getProperty(prefix + ".Previous");
		if ((val != null) && (val.length() > 0)) {
			nav.setPrevious(TNGActionFactory.create(context, val, props));
		}
		val = props.getProperty(prefix + ".Next");
		if ((val != null) && (val.length() > 0)) {
			nav.setNext(TNGActionFactory.create(context, val, props));
		}
		// The action list falls back to the plain prefix property.
		val = props.getProperty(prefix + ".Actions");
		if ((val == null) || (val.length() <= 0)) {
			val = props.getProperty(prefix);
		}
		// With no action list under either key, the navigator keeps no menu items.
		if ((val == null) || (val.length() <= 0)) {
			return nav;
		} else {
			// Only single spaces separate tags; runs of spaces yield no empty tokens, but tabs
			// stay inside a tag.
			StringTokenizer tokens = new StringTokenizer(val, " ");
			while (tokens.hasMoreTokens()) {
				String actionTag = tokens.nextToken();
				nav.add(TNGActionFactory.create(context, actionTag, props));
			}
		}
		return nav;
	}
			
	public static TNGNavigator create(final TNGActionContext context, final String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}
	
	public boolean isReuseable() {
		return true;
	}
}
