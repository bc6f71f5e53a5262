package org.fentaro.tnggui.action;

/**
 * Implement this interface to get information about changes to the configuration
 * of an action.
 */
public interface TNGActionChangeListener {
	/**
	 * Notification that a state in an action has changed.
	 * @param action the action that changed
	 * @param property the tag name of the property that changed
	 * @param oldValue the old value of the property
	 * @param newValue the new value of the property
	 */
	void actionChange (TNGAction action, String property, Object oldValue, Object newValue);
	
}
