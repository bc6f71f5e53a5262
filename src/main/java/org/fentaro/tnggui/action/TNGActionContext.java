package org.fentaro.tnggui.action;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance of this class maintains a name space of actions,
 * keyed by their upper-cased tags.
 */
public class TNGActionContext {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------

	/**
	 * Create an empty action context.
	 */
	public TNGActionContext () {
		init(null);
	}
	
	/**
	 * Create an action context with an initial set of actions
	 */
	public TNGActionContext (TNGAction[] actions) {
		init(actions);
	}
	
	/**
	 * Look in this context for an action with the given tag.
	 * @param tag the tag of the desired action
	 * @return the associated action, or <b>null</b> if not found
	 */
	public TNGAction getAction (String tag) {
		if (tag == null || (tag.length() <= 0)) {
			throw new RuntimeException("Invalid action tag: \"" + tag + "\"");
		}
		TNGAction action;
		synchronized (this) {
			action = (TNGAction) myDictionary.get(tag.toUpperCase());
		}
		return action; 
	}
	
	/**
	 * Return an array that contains all of the actions in this context.
	 * Note that this method refuses to return a half baked set.
	 * @return an array containing all of the actions in this context, or <b>null</b> if there are none
	 */
	public TNGAction[] getActions () {
		synchronized (this) {
			int aCount = myDictionary.size();
			if (aCount <= 0) {
				return null;
			}
			TNGAction[] actions = new TNGAction[aCount];
			Enumeration actionList = myDictionary.elements();
			for (int a = 0; a < aCount || actionList.hasMoreElements(); ) {
				if (a >= aCount) {
					throw new RuntimeException("Synchronization error: count grew");
				}
				if (!actionList.hasMoreElements()) {
					throw new RuntimeException("Synchronization error: count shrunk");
				}
				actions[a++] = (TNGAction) actionList.nextElement();
			}
			return actions;
		}
	}
	
	public synchronized void putAction (TNGAction action) {
		Object obj = addAction(action);
		if (obj != null) {
			addAction((TNGAction) obj);
			throw new RuntimeException("Duplicate action added to context: " + action);
		}
	}
	
	/**
	 * Add an action to this context.
	 * @param action the action to add
	 * @return The previous {@link TNGAction TNGAction} with the same tag
	 * replaced by the added action.  Return <b>null</b> if there was not one.
	 */
	public TNGAction addAction (TNGAction action) {
		if (action == null) {
			throw new RuntimeException("null action!");
		}
		String tag = action.getTag();
		if (tag == null || (tag.length() <= 0)) {
			throw new RuntimeException("Invalid action tag: \"" + tag + "\"");
		}
		tag = tag.toUpperCase();
		synchronized (this) {
			return (TNGAction) myDictionary.put(tag, action);
		}
	}
	
	/**
	 * Return <b>true</b> iff this context contains an action with the same tag
	 * as the given <tt>action</tt>.
	 * @param action action to look for
	 * @return <b>true</b> iff the action was found
	 */
	public boolean contains (TNGAction action) {
		if (action == null) {
			return false;
		}
		String tag = action.getTag();
		if (tag == null || (tag.length() <= 0)) {
			return false;
		}
		TNGAction oldAction = getAction(tag);
		return oldAction != null;
	}
	
	public String toString () {
		synchronized (this) {
			if (this == null) {
				return "<null>";
			}
			if (myDictionary.isEmpty()) {
				return "<empty>";
			}
			Enumeration keys = myDictionary.keys();
			StringBuffer buff = new StringBuffer();
			while (keys.hasMoreElements()) {
				if (buff.length() > 0) {
					buff.append(", ");
				}
				buff.append('"');
				buff.append((String) keys.nextElement());
				buff.append('"');
			}
			return new String(buff);
		}
	}
	
// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	private void init (TNGAction[] actions) {
		myDictionary = new Hashtable(DICTIONARY_ALLOCATION);
		if (actions == null) {
			return;
		}
		int aCount = actions.length;
		for (int a = 0; a < aCount; a++) {
			addAction(actions[a]);
		}
	}
	
	public static final int DICTIONARY_ALLOCATION = 20;
	
	private Hashtable myDictionary;

}
