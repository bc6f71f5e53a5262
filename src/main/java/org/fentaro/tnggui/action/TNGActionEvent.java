package org.fentaro.tnggui.action;

import java.awt.Component;
import java.util.Hashtable;

import org.fentaro.tngbase.TNGReleasable;

/**
 * An event describing the activation of an action.
 * It may carry a parent component for dialogs and a set of
 * user objects keyed by tag.
 */
public class TNGActionEvent implements TNGReleasable {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------

	/**
	 * Create an empty ActionEvent
	 */
	public TNGActionEvent () {
		myAction = null;
	}
	
	/**
	 * Create an event from an action
	 */
	public TNGActionEvent (TNGAction action) {
		myAction = action;
	}
	
	/**
	 * Create an event from an action and a parent container (for dialogs)
	 */
	public TNGActionEvent (TNGAction action, Component parent) {
		myAction = action;
		myParent = parent;
	}
	
	/**
	 * Set the current action
	 */
	public void setAction (TNGAction action) {
		myAction = action;
	}
	
	/**
	 * Get the current action
	 */
	public TNGAction getAction () {
		return myAction;
	}
	
	/**
	 * Mark whether this event arrived unsolicited.
	 */
	public void setUnSolicited (boolean unsolicited) {
		myUnSolicited = unsolicited;
	}
	
	/**
	 * Was this event unsolicited?
	 */
	public boolean getUnSolicited () {
		return myUnSolicited;
	}
	
	/**
	 * Attach a user object to the event
	 */
	public void setUserObject (String tag, Object userObject) {
		if (tag == null || tag.length() <= 0) {
			throw new RuntimeException("Null or zero-length object tags are not allowed.");
		}
		if (myUserObjects == null) {
			myUserObjects = new Hashtable();
		}
		myUserObjects.put(tag, userObject);
	}
	
	/**
	 * Get a list of all the user objects
	 */
	public Hashtable getUserObjects () {
		return myUserObjects;
	}
	
	/**
	 * Retrieve a user object by tag
	 */
	public Object getUserObject (String tag) {
		if (tag == null || tag.length() <= 0) {
			throw new RuntimeException("Null or zero-length object tags are not allowed.");
		}
		if (myUserObjects == null) {
			return null;
		}
		return myUserObjects.get(tag);
	}
	
	/**
	 * Set the parent component for any dialogs that need to be brought up
	 */
	public void setParentComponent (Component parent) {
		myParent = parent;
	}
	
	/**
	 * Get the parent component
	 */
	public Component getParentComponent () {
		return myParent;
	}
	
	public void release () {
		synchronized (this) {
			if (isReleased()) {
				return;
			}
			myAction = null;
			myParent = null;
		}
	}
	
	public boolean isReleased () {
		synchronized (this) {
			if (myAction == null) {
				return true;
			}
			return false;
		}
	}	

	/**
	 * Mark this event as being handled.
	 */
	public void handled () {
		setHandled(true);
	}	

	/**
	 * Set whether this event has been handled.
	 */
	public void setHandled (boolean handled) {
		myHandled = handled;
	}	

	/**
	 * Return whether this event has been handled.
	 */
	public boolean wasHandled () {
		return myHandled;
	}	

	/**
	 * Execute this event's action, supplying this event and <i>listener</i>.
	 * Does nothing if there is no action.
	 */
	public void exec (TNGActionListener listener) {
		if (myAction == null) {
			return;
		}
		myAction.exec(this, listener);
	}
	
	public String toString () {
		return "Action("+ myAction +")";
	}
	
// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	private Component myParent = null;
	private TNGAction myAction;
	private boolean myUnSolicited = false;
	private boolean myHandled = false;
	private Hashtable myUserObjects = null;
}
