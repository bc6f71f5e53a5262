package org.fentaro.tnggui.action;

import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.cmd.TNGCommandFactory;
import org.fentaro.tnggui.cmd.TNGCommandFactoryFactory;
import org.fentaro.tnggui.widget.TNGDecoratedWidgetFactory;
import org.fentaro.tnggui.widget.TNGKeyStroke;

/**
 * This static class is responsible for creating TNGAction.
 */
public class TNGActionFactory {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------
	
	/**
	 * Get the global action context
	 * @return the action context
	 */
	public static TNGActionContext getGlobalContext () {
		Hashtable objTable = TNGApplication.objectTable();
		synchronized (objTable) {
			TNGActionContext myActions = (TNGActionContext) objTable.get(GLOBAL_ACTION_CONTEXT);
			if (myActions == null) {
				myActions = new TNGActionContext();
				objTable.put(GLOBAL_ACTION_CONTEXT, myActions);
			}
			return myActions;
		}
	}

	/**
	 * Like {@link #clone(String tag) clone(tag)},
	 * except it first looks the action up in <i>context</i> and then in the
	 * global context, and puts a newly made action into <i>context</i>.
	 * See {@link #getGlobalContext() getGlobalContext()} for 
	 * information about the global context.
	 */
	public static TNGAction create (TNGActionContext context, String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}

	/**
	 * Like {@link #clone(String tag, Properties props) clone(tag, props)},
	 * except it first looks the action up in <i>context</i> and then in the
	 * global context, and puts a newly made action into <i>context</i>.
	 * See {@link #getGlobalContext() getGlobalContext()} for 
	 * information about the global context.
	 */
	public static TNGAction create (TNGActionContext context, String tag, Properties props) {
		TNGAction action = null;
		synchronized (context) {
			action = context.getAction(tag);
			if (action != null) {
				return action;
			}
			// The action doesn't exist in this context.
			// Look in the global context.
			TNGActionContext global = getGlobalContext();
			synchronized (global) {
				action = global.getAction(tag);
				if (action != null) {
					context.putAction(action);
					return action;
				}
			}
			// Create the action, put it in this context and configure it.
			action = new TNGAction(tag);
			context.putAction(action);
			String prefix = TNGApplication.createPropertyPrefix("Action", action.getTag());
			manufacture(action, prefix, props, true);
			return action;
		}
	}

	/**
	 * Create a clone action from the system resources.
	 * Use the {@link TNGAction#exec(TNGActionListener) TNGAction#exec} 
	 * method to invoke the action.
	 * @param tag the tag of the action to clone
	 * @see #clone(String tag, Properties props)
	 */
	public static TNGAction clone (String tag) {
		return clone(tag, TNGApplication.getProperties());
	}

	/**
	 * Create a clone action from the system resources.
	 * Use the {@link TNGAction#exec(TNGActionListener) TNGAction#exec} 
	 * method to invoke the action.
	 * @param tag the tag of the action to clone
	 * @see #clone(String tag)
	 */
	public static TNGAction clone (String tag, Properties props) {
		if (tag == null || (tag.length() <= 0)) {
			throw new RuntimeException("action tag = \""+ tag +"\"");
		}
		TNGAction action = new TNGAction(tag);
		String prefix = TNGApplication.createPropertyPrefix("Action", action.getTag());
		manufacture(action, prefix, props, false);
		return action;
	}

	/**
	 * Create a clone action.
	 * Use the {@link TNGAction#exec(TNGActionListener) TNGAction#exec} 
	 * method to invoke the action.
	 * @param action the original action
	 */
	public static TNGAction clone (TNGAction action) {
		return new TNGAction(action);
	}

	/**
	 * Manufacture an action at run time.
	 * @param action action to manufacture
	 * @param prefix name-space prefix into the properties
	 * @param props properties to configure the action from
	 * @param inContext if <b>true</b> and the "GlobalContext" property is "true",
	 * add this action to the global context, unless it's already there
	 */
	public static void manufacture (TNGAction action, String prefix, Properties props, boolean inContext) {
		if (action == null) {
			throw new RuntimeException("Null TNGAction!");
		} else if (prefix == null || (prefix.length() <= 0)) {
			throw new RuntimeException("Invalid prefix: \""+ prefix +"\"");
		}
		action.setManufactured(true);
		TNGDecoratedWidgetFactory.manufacture(action, prefix, props);
		if (props == null) {
			return;
		}
		String val;
		val = props.getProperty(prefix + ".Enabled");
		if (val != null && val.equalsIgnoreCase("false")) {
			action.setEnabled(false);
		}
		val = props.getProperty(prefix + ".Available");
		if (val != null && val.equalsIgnoreCase("false")) {
			action.setAvailable(false);
		}
		TNGCommandFactory factory = null;
		val = props.getProperty(prefix + ".FactoryClass");
		if (val != null && val.length() > 0) {
			factory = TNGCommandFactoryFactory.createByClass(val);
		} else {
			val = props.getProperty(prefix + ".Factory");
			if (val != null && val.length() > 0) {
				factory = TNGCommandFactoryFactory.createByName(val);
			}
		}
		String factoryArgs = props.getProperty(prefix + ".FactoryArgs");
		action.setFactoryArgs(factoryArgs);
		if (factory != null) {
			factory.initFactory(factoryArgs);
			action.setFactory(factory);
		}
		val = props.getProperty(prefix + ".CommandArgs");
		if (val != null && val.length() > 0) {
			action.setCommandArgs(val);
		}
		val = props.getProperty(prefix + ".Mnemonic");
		if (val != null && val.length() > 0) {
			action.setMnemonic(val.charAt(0));
		}
		val = props.getProperty(prefix + ".Accelerator");
		if (val != null && val.length() > 0) {
			action.setAccelerator(TNGKeyStroke.getKeyStroke(val));
		}
		val = props.getProperty(prefix + ".AccessibleDescription");
		if (val != null && val.length() > 0) {
			action.setAccessibleDescription(val);
		}
		val = props.getProperty(prefix + ".AccessibleName");
		if (val != null && val.length() > 0) {
			action.setAccessibleName(val);
		}
		if (inContext) {
			val = props.getProperty(prefix + ".GlobalContext");
			if (val != null) {
				if (val.equalsIgnoreCase("true")) {
					TNGActionContext global = getGlobalContext();
					synchronized (global) {
						if (!global.contains(action)) {
							global.addAction(action);
						}
					}
				}
			}
		}
	}

// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	public static final String GLOBAL_ACTION_CONTEXT = TNGActionFactory.class.getName() +'.'+ TNGActionContext.class.getName();

}
