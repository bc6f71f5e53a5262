package org.fentaro.tnggui.action;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.fentaro.tngbase.TNGReleasable;

/**
 * Forwards action events to a list of weakly referenced listeners.
 * Listeners that have been garbage collected are dropped from the list.
 * Once released, the delegate ignores new listeners.
 */
public class TNGActionDelegate implements TNGActionListener, TNGActionSelecter, TNGReleasable, Serializable {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------

	/**
	 * Create an ActionDelegate with no listeners.
	 */
	public TNGActionDelegate () {
		// NOP
	}
	
	/**
	 * Add <i>listener</i> to the list of listeners for when this action happens.
	 * @param listener the listener to add to this list of listeners
	 */
	public void addTNGActionListener (TNGActionListener listener) {
		if (listener == null) {
			return;
		}
		WeakReference newListener = new WeakReference(listener);
		synchronized (this) {
			if (myListeners == null) {
				return;
			}
			myListeners.add(newListener);
		}
	}

	/**
	 * Remove <i>listener</i> from the list of listeners for this action.
	 * @param listener the listener to remove
	 */
	public void removeTNGActionListener (TNGActionListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (this) {
			if (myListeners == null) {
				return;
			}
			for (int i = 0; i < myListeners.size(); ) {
				WeakReference wr = (WeakReference) myListeners.get(i);
				TNGActionListener qedListener = (TNGActionListener) wr.get();
				if (qedListener == null || qedListener == listener) {
					myListeners.remove(i);
				} else {
					i++;
				}
			}
		}
	}
	
	///////////////////
	// TNGActionListener support
	///////////////////
	
	public void actionPerformed (TNGActionEvent event) {
		if (event == null) {
			return;
		}
		synchronized (this) {
			for (int i = 0; myListeners != null && i < myListeners.size(); ) {
				WeakReference wr = (WeakReference) myListeners.get(i);
				TNGActionListener listener = (TNGActionListener) wr.get();
				if (listener == null) {
					myListeners.remove(i);
					continue;
				}
				listener.actionPerformed(event);
				if (myListeners != null && i < myListeners.size() && myListeners.get(i) == wr) {
					i++;
				}
			}
		}
	}
	
	public void release () {
		synchronized (this) {
			if (myListeners != null) {
				myListeners.clear();
				myListeners = null;
			}
		}
	}
	
	public synchronized boolean isReleased () {
		return (myListeners == null);
	}
	
// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	private transient ArrayList /*<WeakReference<TNGActionListener>>*/ myListeners = new ArrayList(2);

	private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		myListeners = new ArrayList(2);
	}
}
