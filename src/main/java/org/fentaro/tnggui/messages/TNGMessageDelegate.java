package org.fentaro.tnggui.messages;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Vector;

import org.fentaro.tngbase.TNGReleasable;

/**
 * The basis for the implementation of a GUI component that uses TNG Messages.
 * Also manages a dynamic list of {@link TNGMessageListener}s registered for event
 * notification when messages are processed by this delegate.
 */
public class TNGMessageDelegate implements TNGMessageListener, TNGMessageSelecter, TNGReleasable, Serializable {
	
	/// List of message listeners.
	private transient Vector myListeners = new Vector(2, 1);

	/// Default Constructor
	public TNGMessageDelegate() {
		}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		myListeners = new Vector(2, 1);
		}

	/// Add an TNGMessageListener.
	public void addTNGMessageListener(TNGMessageListener listener) {
		Vector listeners = myListeners;
		if (listeners == null) {
			return;
			}
		if (listener == null) {
			return;
			}
		WeakReference newListener = new WeakReference(listener);
		synchronized (listeners) {
			listeners.add(newListener);
			}
		}
	
	/// Remove an TNGMessageListener.
	public void removeTNGMessageListener(TNGMessageListener listener) {
		Vector listeners = myListeners;
		if (listeners == null) {
			return;
			}
		if (listener == null) {
			return;
			}
		// Synchronize
		synchronized (listeners) {
			int i = 0;
			while (i < listeners.size()) {
				TNGMessageListener qedListener = (TNGMessageListener)((WeakReference)listeners.get(i)).get();
				if (qedListener == null || qedListener == listener) {
					listeners.remove(i);
					// Repeat the current index
					}
				else {
					i += 1;
					}
				}
			}
		}
	
	/// Implement TNGMessageListener. Notify the listeners.
	public void processMessage(TNGMessageEvent event) {
		Vector listeners = myListeners;
		if (listeners == null) {
			return;
			}
		if (event == null) {
			return;
			}
		// Synchronize
		synchronized (listeners) {
			int i = 0;
			while (i < listeners.size()) {
				WeakReference wr = (WeakReference)listeners.get(i);
				TNGMessageListener listener = (TNGMessageListener)wr.get();
				if (listener == null) {
					listeners.remove(i);
					// Repeat the current offset
					}
				else {
					listener.processMessage(event);
					if (i < listeners.size() && listeners.get(i) == wr) {
						i += 1;
						}
					}
				}
			}
		}

 	/** Release the receiver/owner. Releases the message lists.
 	 *  <p>Note that this method should NOT remove listeners from contained delegates; if this is desired it should be done before
 	 *  delegates are released.</p>
 	 */
 	public void release() {
 		synchronized(this) {
 			if (myListeners != null) {
 				synchronized (myListeners) {
					myListeners.clear();
					}
 				myListeners = null;
 				}
 				}
		}
 	
	/** Return a flag indicating whether the receiver/owner has been released.
	 */
	public boolean isReleased() {
		return myListeners == null;
		}
	
	/**
	 * Fire a {@link TNGMessageEventType#CREATED} event.
	 */
	public void fireMessageCreated(TNGMessage message) {
		if (message == null) {
			return;
			}
		processMessage(new TNGMessageEvent(TNGMessageEventType.CREATED, message));
		}

	/**
	 * Fire a {@link TNGMessageEventType#CLEARED} event.
	 */
	public void fireMessageCleared(TNGMessage message) {
		if (message == null) {
			return;
			}
		processMessage(new TNGMessageEvent(TNGMessageEventType.CLEARED, message));
		}
	}
