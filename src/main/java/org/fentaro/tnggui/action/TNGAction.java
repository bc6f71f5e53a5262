package org.fentaro.tnggui.action;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.KeyStroke;

import org.fentaro.tnggui.cmd.TNGAbstractCommandFactory;
import org.fentaro.tnggui.cmd.TNGCommandFactory;
import org.fentaro.tnggui.widget.TNGDecoratedWidget;
import org.fentaro.tnggui.widget.TNGIcon;

public class TNGAction extends TNGDecoratedWidget
	implements TNGActionTags, Serializable {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------

	public static final String AVAILABLE_ATTR = "available";
	public static final String ENABLED_ATTR = "enabled";
	public static final String LONG_LABEL_ATTR = "long_label";
	public static final String SHORT_LABEL_ATTR = "short_label";
	public static final String LARGE_ICON_ATTR = "large_icon";
	public static final String SMALL_ICON_ATTR = "small_icon";
	public static final String LARGE_DISABLED_ICON_ATTR = "large_disabled_icon";
	public static final String SMALL_DISABLED_ICON_ATTR = "small_disabled_icon";
	public static final String LARGE_PRESSED_ICON_ATTR = "large_pressed_icon";
	public static final String SMALL_PRESSED_ICON_ATTR = "small_pressed_icon";
	public static final String LARGE_ROLLOVER_ICON_ATTR = "large_rollover_icon";
	public static final String SMALL_ROLLOVER_ICON_ATTR = "small_rollover_icon";
	public static final String LARGE_ROLLOVER_SELECTED_ICON_ATTR = "large_rollover_selected_icon";
	public static final String SMALL_ROLLOVER_SELECTED_ICON_ATTR = "small_rollover_selected_icon";
	
	/**
	 * Create an action.
	 */
	public TNGAction () {
		// NOP
	}
	
	public TNGAction (TNGAction action) {
		super(action);
		myAccessibleDescription = action.myAccessibleDescription;
		myAccessibleName = action.myAccessibleName;
		myHasMnemonic = action.myHasMnemonic;
		myMnemonic = action.myMnemonic;
		myAccelerator = action.myAccelerator;
		myEnabled = action.myEnabled;
		myAvailable = action.myAvailable;
		myFactory = action.myFactory;
		myFactoryArgs = action.myFactoryArgs;
		myCommandArgs = action.myCommandArgs;
	}
	
	/**
	 * Create an action with the given tag.
	 */
	public TNGAction (String tag) {
		super(tag);
	}
	
	public TNGAction (Runnable runner) {
		super(runner.getClass().getName());
		myFactory = new TNGAbstractCommandFactory() {
			public void exec (TNGActionEvent event, Object args, TNGActionListener listener) {
				runner.run();
			}
		};
	}
	
	void setManufactured (boolean manufactured) {
		myManufactured = manufactured;
	}

	/**
	 * Return <b>true</b> iff this action was configured by
	 * {@link TNGActionFactory#manufacture(TNGAction, String, java.util.Properties, boolean)}.
	 * @return <b>true</b> iff this action was "manufactured"
	 */
	public boolean wasManufactured () {
		return myManufactured;
	}

	public void setFactory ( TNGCommandFactory factory) {
		myFactory = factory;
	}
	
	public TNGCommandFactory getFactory () {
		return myFactory;
	}
	
	public boolean hasMnemonic () {
		return myHasMnemonic;
	}

	public void setMnemonic (char c) {
		this.myMnemonic = c;
		myHasMnemonic = true;
	}
	
	public char getMnemonic () {
		return myMnemonic;
	}
	
	public void clearMnemonic () {
		myHasMnemonic = false;
	}
	
	public void setAccessibleDescription (String desc) {
		myAccessibleDescription = desc;
	}
	
	public String getAccessibleDescription () {
		return myAccessibleDescription;
	}
	
	public void setAccessibleName (String name) {
		myAccessibleName = name;
	}
	public String getAccessibleName () {
		return myAccessibleName;
	}
	public void setAccelerator (KeyStroke acc) {
		myAccelerator = acc;
	}
	public KeyStroke getAccelerator () {
		return myAccelerator;
	}
	
	public void setLongLabel (String label) {
		String oldLabel;
		synchronized (this) {
			oldLabel = getLongLabel();
			super.setLongLabel(label);
		}
		fireActionChange(LONG_LABEL_ATTR, oldLabel, label);
	}
	
	public void setShortLabel (String label) {
		String oldLabel;
		synchronized (this) {
			oldLabel = getShortLabel();
			super.setShortLabel(label);
		}
		fireActionChange(SHORT_LABEL_ATTR, oldLabel, label);
	}
	
	public void setFactoryArgs (String args) {
		myFactoryArgs = args;
	}
	
	public String getFactoryArgs () {
		return myFactoryArgs;
	}
	
	public void setCommandArgs (String args) {
		myCommandArgs = args;
	}
	
	public String getCommandArgs () {
		return myCommandArgs;
	}

	public void exec (TNGActionListener listener) {
		exec(null, listener);
	}
	
	public void exec (TNGActionEvent event, TNGActionListener listener) {
		if (myFactory == null) {
			System.err.println("TNGAction.exec: No factory: "+ this);
		} else {
			myFactory.exec(event, myCommandArgs, listener);
		}
	}
	
	////////////////////////////////////////////////////
	// TNGActionChange support
	////////////////////////////////////////////////////
	
	public void addActionChangeListener (TNGActionChangeListener listener) {
		if (listener == null) {
			return;
		}
		WeakReference wr = new WeakReference(listener);
		synchronized (myTNGActionChangeListeners) {
			myTNGActionChangeListeners.add(wr);
		}
	}

	public void removeActionChangeListener (TNGActionChangeListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (myTNGActionChangeListeners) {
			for (int i = 0; i < myTNGActionChangeListeners.size();) {
				TNGActionChangeListener thisOne = (TNGActionChangeListener) ((WeakReference) myTNGActionChangeListeners.get(i)).get();
				if (thisOne == null || thisOne == listener) {
					myTNGActionChangeListeners.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * Notify all the change listeners that a property of this action has
	 * changed.  Listeners that have been collected are dropped.
	 */
	protected void fireActionChange (String propertyName, Object oldValue, Object newValue) {
		synchronized (myTNGActionChangeListeners) {
			for (int i = 0; i < myTNGActionChangeListeners.size();) {
				TNGActionChangeListener thisOne = (TNGActionChangeListener) ((WeakReference) myTNGActionChangeListeners.get(i)).get();
				if (thisOne == null) {
					myTNGActionChangeListeners.remove(i);
					continue;
				}
				try {
					thisOne.actionChange(this, propertyName, oldValue, newValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				i++;
			}
		}
	}
	
	///////////////
	// Enabling
	///////////////
	
	public void setEnabled (boolean newValue) {
		boolean oldEnabled;
		synchronized (this) {
			oldEnabled = myEnabled;
			myEnabled = newValue;
		}
		if (myEnabled != oldEnabled) {
			fireActionChange(ENABLED_ATTR, new Boolean(oldEnabled), new Boolean(myEnabled));
		}
	}
	
	public void setLargeIcon (TNGIcon icon) {
		super.setLargeIcon(icon);
		fireActionChange(LARGE_ICON_ATTR, null, null);
	}
	
	public void setLargeDisabledIcon (TNGIcon icon) {
		super.setLargeDisabledIcon(icon);
		fireActionChange(LARGE_DISABLED_ICON_ATTR, null, null);
	}
	
	public void setSmallIcon (TNGIcon icon) {
		super.setSmallIcon(icon);
		fireActionChange(SMALL_ICON_ATTR, null, null);
	}
	
	public void setSmallDisabledIcon (TNGIcon icon) {
		super.setSmallDisabledIcon(icon);
		fireActionChange(SMALL_DISABLED_ICON_ATTR, null, null);
	}
	
	public boolean isEnabled () {
		return myEnabled;
	}
	
	///////////////
	// Availability (for menus)
	///////////////
	
	public void setAvailable (boolean newValue) {
		boolean oldAvailable;
		synchronized (this) {
			oldAvailable = myAvailable;
			myAvailable = newValue;
		}
		if (myAvailable != oldAvailable) {
			fireActionChange(AVAILABLE_ATTR, new Boolean(oldAvailable), new Boolean(myAvailable));
		}
	}
	
	public boolean isAvailable () {
		return myAvailable;
	}
	
	public String toString () {
		StringBuffer buff = new StringBuffer(256);
		formatForTracing(buff, 0);
		return new String(buff);
	}
	
	public void formatForTracing (StringBuffer buff, int indent) {
		super.formatForTracing(buff, indent);
		buff.append(" CommandFactory=");
		buff.append(getFactory());
	}
	
	public static void formatForTracing (TNGAction[] actions, StringBuffer buff, int indent) {
		TNGDecoratedWidget.formatForTracing(actions, buff, indent);
	}
	
// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	private String myAccessibleDescription = null;
	private String myAccessibleName = null;
	private TNGCommandFactory myFactory = null;
	private char myMnemonic = '\u0000';
	private boolean myHasMnemonic = false;
	private KeyStroke myAccelerator = null;
	private String myFactoryArgs = null;
	private String myCommandArgs = null;
	private boolean myEnabled = true;
	private boolean myAvailable = true;
	private boolean myManufactured = false;
	private Vector /*<WeakReference<TNGActionChangeListener>>*/ myTNGActionChangeListeners = new Vector(5, 5);
}
