/*
 * Connects the Java client to a native host through one static instance. Outgoing events and
 * property lookups go through native methods, while incoming events and property requests are
 * answered from Java. Incoming events are queued and drained through the application's invoke to
 * weakly held listeners, and they stay queued until some live listener exists. Host lookups try
 * weak property handlers, then the application, then System properties. The instance is also the
 * application's exit listener, so an exit clears the application, sends JDeltaClientExiting and
 * wakes threads blocked in waitForApplicationExit.
 */
package org.fentaro.delta2.client.common.services;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/** Bridge for events and properties exchanged with the outside world through native methods. **/
public class JDeltaClient implements TNGApplExitListener, TNGPreferenceValueChangeListener
{
	public static final String TRACE_PROPERTY = "JDeltaClient.trace";

	/**
	 * System property read once at class load to seed tracing.
	 */
	private static boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);
	/**
	 * Each flag turns false for good once its native method proves unlinked while use is expected.
	 * Until then every call retries the native method.
	 */
	private static boolean MySendEventOutAvailable = true, MyGetOutsidePropertyAvailable = true;
	private static JDeltaClient MyJDeltaClient = new JDeltaClient();

	/**
	 * Weak references to listeners. A listener not held strongly elsewhere may be collected, and
	 * its entry is then dropped silently on the next scan.
	 */
	private final Vector myEventListeners = new Vector(1);
	/**
	 * Incoming events not yet consumed, oldest first, guarded by their own monitor.
	 */
	private final Vector myEventQueue = new Vector();
	private final Vector myPropertyHandlers = new Vector(1);
	private DeltaStandaloneClient myApplication = null;
	private boolean myActivated = false;
	private final Object myTerminateLock = new Object();
	private boolean myExpectToBeUsed = false;

	private JDeltaClient()
	{
	}

	/**
	 * Idempotent: the first call marks the client active and syncs application state, and later
	 * calls only return, possibly after the warning. It runs after each successful native call.
	 */
	public static void activate()
	{
		synchronized (MyJDeltaClient)
		{
			if (!expectsToBeUsed())
			{
				System.err.println("Warning: JDeltaClient unexpectedly activated");
			}
			if (isActive())
			{
				return;
			}
			setActive(true);
			synchApplicationState();
		}
	}

	public static void setTracing(boolean theTracing)
	{
		MyTracing = theTracing;
	}

	public static boolean isTracing()
	{
		// Tracing is forced on while the host is expected but no native call has succeeded yet.
		// For example, expected true and active false gives true even when MyTracing is false.
		return MyTracing || (expectsToBeUsed() && !isActive());
	}

	public static boolean isActive()
	{
		return MyJDeltaClient.myActivated;
	}

	public static void setActive(boolean theActivated)
	{
		MyJDeltaClient.myActivated = theActivated;
	}

	public static boolean expectsToBeUsed()
	{
		return MyJDeltaClient.myExpectToBeUsed;
	}

	public static void setExpectToBeUsed(boolean theExpectToBeUsed)
	{
		MyJDeltaClient.myExpectToBeUsed = theExpectToBeUsed;
	}

	/**
	 * Passing the same application again does nothing. Once one is set, any other value, including
	 * null, throws, so only exitApplication clears it. A newly set application gets this singleton
	 * as exit listener.
	 */
	public static void setApplication(DeltaStandaloneClient theApplication)
	{
		synchronized (MyJDeltaClient)
		{
			if (MyJDeltaClient.myApplication == theApplication)
			{
				return;
			}
			if (MyJDeltaClient.myApplication != null)
			{
				throw new RuntimeException("unsynchronized use of JDeltaClient by multiple applications");
			}
			MyJDeltaClient.myApplication = theApplication;
			if (theApplication != null)
			{
				DeltaStandaloneClient.addApplExitListener(MyJDeltaClient);
			}
			synchApplicationState();
		}
	}

	public static DeltaStandaloneClient getApplication()
	{
		synchronized (MyJDeltaClient)
		{
			return MyJDeltaClient.myApplication;
		}
	}

	public boolean isClientActive()
	{
		try
		{
			return (getApplication() != null);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Clears the application under the singleton lock, but sends the exiting event and notifies
	 * waiters outside it. A second call finds null and repeats neither.
	 */
	private static void exitApplication()
	{
		synchronized (MyJDeltaClient)
		{
			if (MyJDeltaClient.myApplication == null)
			{
				return;
			}
			MyJDeltaClient.myApplication = null;
		}
		sendEventOut("JDeltaClientExiting", null, null);
		synchronized (MyJDeltaClient.myTerminateLock)
		{
			MyJDeltaClient.myTerminateLock.notifyAll();
		}
	}

	public static void sendEventOut(String theEventName, String theValueName, String theValue)
	{
		if (MySendEventOutAvailable)
		{
			try
			{
				sendEventOutImpl(theEventName, theValueName, theValue);
				// activate runs only after the native call returns normally, so a failing link
				// never marks the client active.
				activate();
			}
			catch (UnsatisfiedLinkError ule)
			{
				if (expectsToBeUsed())
				{
					System.err.println("Warning: JDeltaClient.java#sendEventOutImpl() native method has no registered implementation;\n    Further calls will now be disabled.");
					MySendEventOutAvailable = false;
					// Turning tracing on keeps the events visible on stderr once they can no
					// longer go out.
					setTracing(true);
				}
			}
		}
		if (isTracing())
		{
			String tvalueName = theValueName;
			if (tvalueName == null)
			{
				tvalueName = "<null>";
			}
			String tvalue = theValue;
			if (tvalue == null)
			{
				tvalue = "<null>";
			}
			else if (tvalue.length() > 100)
			{
				// A 120-character value prints its first 75 characters followed by "...(len=120)".
				tvalue = tvalue.substring(0, 75) + "...(len=" + theValue.length() + ")";
			}
			System.err.println("JDeltaClient.java#sendEventOut(\"" + theEventName + "\",\"" + tvalueName + "\",\"" + tvalue + "\")");
		}
	}

	private native static void sendEventOutImpl(String theEventName, String theValueName, String theValue);

	/**
	 * Returns null when the native method is unlinked or disabled, or when it returns null itself.
	 */
	public static String getOutsideProperty(String thePropertyName)
	{
		String value = null;
		if (MyGetOutsidePropertyAvailable)
		{
			try
			{
				value = getOutsidePropertyImpl(thePropertyName);
				activate();
			}
			catch (UnsatisfiedLinkError ule)
			{
				if (expectsToBeUsed())
				{
					System.err.println("Warning: JDeltaClient.java#getOutsidePropertyImpl() native method has no registered implementation;\n    Further calls will now be disabled.");
					MyGetOutsidePropertyAvailable = false;
					MyTracing = true;
				}
			}
		}
		if (isTracing())
		{
			System.err.println("JDeltaClient.java#getOutsideProperty(\"" + thePropertyName + "\"): \"" + value + "\"");
		}
		return value;
	}

	private static native String getOutsidePropertyImpl(String thePropertyName);

	/**
	 * Queues the event, then drains the queue. Errors are printed and never thrown back to the
	 * caller. Only the explicit tracing flag logs here, not isTracing.
	 */
	public static void sendEventIn(String theEventName, String theValueName, String theValue)
	{
		try
		{
			JDeltaClientEvent event = new JDeltaClientEvent(JDeltaClient.class, theEventName, theValueName, theValue);
			if (MyTracing)
			{
				System.err.println("JDeltaClient.java#sendEventIn(" + event + ")");
			}
			synchronized (MyJDeltaClient.myEventQueue)
			{
				MyJDeltaClient.myEventQueue.add(event);
			}
			fireEvents();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	private static void test()
	{
		try
		{
			setTracing(true);
			System.err.println("JDeltaClient.java#test() beginning");
			sendEventOut("Test", "Caller", "JDeltaClient.java#test()");
			getOutsideProperty("JDeltaClient.java#test()_Property");
			System.err.println("JDeltaClient.java#test() complete");
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	public static void addEventListener(JDeltaClientEventListener theListener)
	{
		if (theListener == null)
		{
			return;
		}
		WeakReference ref = new WeakReference(theListener);
		synchronized (MyJDeltaClient.myEventListeners)
		{
			MyJDeltaClient.myEventListeners.add(ref);
		}
		// Draining here delivers events that arrived before any listener was registered.
		fireEvents();
	}

	public static void removeEventListener(JDeltaClientEventListener theListener)
	{
		if (theListener == null)
		{
			return;
		}
		synchronized (MyJDeltaClient.myEventListeners)
		{
			// The index advances only when nothing is removed. Every entry equal to the listener
			// goes, along with cleared references.
			for (int i = 0; i < MyJDeltaClient.myEventListeners.size(); )
			{
				JDeltaClientEventListener l = (JDeltaClientEventListener)((WeakReference)MyJDeltaClient.myEventListeners.get(i)).get();
				if (l == null || l == theListener)
				{
					MyJDeltaClient.myEventListeners.remove(i);
				}
				else
				{
					i++;
				}
			}
		}
	}

	/**
	 * Does nothing without an application. With one, the drain is handed to its invoke method as a
	 * Runnable.
	 */
	private static void fireEvents()
	{
		DeltaStandaloneClient client = getApplication();
		if (client != null)
		{
			client.invoke(new Runnable()
				{
					public void run()
					{
						synchronized (MyJDeltaClient.myEventListeners)
						{
							// With no listeners the queue is left intact for a later
							// addEventListener.
							if (MyJDeltaClient.myEventListeners.size() <= 0)
							{
								return;
							}
						}
						for ( ; ; )
						{
							JDeltaClientEvent event;
							synchronized (MyJDeltaClient.myEventQueue)
							{
								if (MyJDeltaClient.myEventQueue.size() <= 0)
								{
									return;
								}
								// The queue lock is released before delivery, so other threads can
								// enqueue while listeners run.
								event = (JDeltaClientEvent)MyJDeltaClient.myEventQueue.remove(0);
							}
							if (!fireEvent(event))
							{
								// Nobody took the event; keep it for later listeners
								synchronized (MyJDeltaClient.myEventQueue)
								{
									MyJDeltaClient.myEventQueue.add(0, event);
								}
								return;
							}
						}
					}
				}, "JDeltaClient#fireEvents");
		}
	}

	/**
	 * Offers the event to live listeners in registration order until one returns true. Returns
	 * true if one consumed the event or any live listener saw it. Returns false only when no live
	 * listener remained. A listener that throws still counts as delivered.
	 */
	private static boolean fireEvent(JDeltaClientEvent theEvent)
	{
		boolean delivered = false;
		synchronized (MyJDeltaClient.myEventListeners)
		{
			for (int i = 0; i < MyJDeltaClient.myEventListeners.size(); )
			{
				JDeltaClientEventListener l = (JDeltaClientEventListener)((WeakReference)MyJDeltaClient.myEventListeners.get(i)).get();
				if (l == null)
				{
					MyJDeltaClient.myEventListeners.remove(i);
				}
				else
				{
					delivered = true;
					try
					{
						if (l.processEvent(theEvent))
						{
							return true;
						}
					}
					catch (Throwable t)
					{
						System.err.println("JDeltaClient.java#fireEvent caught an exception:");
						t.printStackTrace();
					}
					i++;
				}
			}
		}
		return delivered;
	}

	public static void addPropertyHandler(JDeltaClientPropertyHandler theHandler)
	{
		if (theHandler == null)
		{
			return;
		}
		WeakReference ref = new WeakReference(theHandler);
		synchronized (MyJDeltaClient.myPropertyHandlers)
		{
			MyJDeltaClient.myPropertyHandlers.add(ref);
		}
	}

	public static void removePropertyHandler(JDeltaClientPropertyHandler theHandler)
	{
		if (theHandler == null)
		{
			return;
		}
		synchronized (MyJDeltaClient.myPropertyHandlers)
		{
			for (int i = 0; i < MyJDeltaClient.myPropertyHandlers.size(); )
			{
				JDeltaClientPropertyHandler l = (JDeltaClientPropertyHandler)((WeakReference)MyJDeltaClient.myPropertyHandlers.get(i)).get();
				if (l == null || l == theHandler)
				{
					MyJDeltaClient.myPropertyHandlers.remove(i);
				}
				else
				{
					i++;
				}
			}
		}
	}

	/**
	 * Lookup order is handlers in registration order, then the application's getPropertyImpl, then
	 * System.getProperty, and the first non-null wins. A null or empty name returns null after
	 * tracing, and any error also returns null.
	 */
	public static String getInsideProperty(String thePropertyName)
	{
		try
		{
			if (isTracing())
			{
				System.err.println("JDeltaClient.java#getInsideProperty(\"" + (thePropertyName == null ? "<null>" : thePropertyName) + "\")");
			}
			if (thePropertyName == null || thePropertyName.length() <= 0)
			{
				return null;
			}
			synchronized (MyJDeltaClient.myPropertyHandlers)
			{
				for (int i = 0; i < MyJDeltaClient.myPropertyHandlers.size(); )
				{
					JDeltaClientPropertyHandler l = (JDeltaClientPropertyHandler)((WeakReference)MyJDeltaClient.myPropertyHandlers.get(i)).get();
					if (l == null)
					{
						MyJDeltaClient.myPropertyHandlers.remove(i);
					}
					else
					{
						String value = l.getProperty(thePropertyName);
						if (value != null)
						{
							if (isTracing())
							{
								System.err.println("JDeltaClient.java.getInsideProperty (via handler): \"" + value + "\"");
							}
							return value;
						}
						i++;
					}
				}
			}
			DeltaStandaloneClient client = getApplication();
			String value;
			if (client != null &&
				(value = client.getPropertyImpl(thePropertyName)) != null)
			{
				if (isTracing())
				{
					System.err.println("JDeltaClient.java.getInsideProperty (via application): \"" + value + "\"");
				}
				return value;
			}
			value = System.getProperty(thePropertyName);
			if (isTracing())
			{
				System.err.println("JDeltaClient.java#getInsideProperty (via System): \"" + value + "\"");
			}
			return value;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Asks the application to exit, waits three seconds, then calls exitImpl. An interrupt during
	 * the wait calls exitImpl at once and restores the interrupt flag. exitApplication runs
	 * afterwards whatever the outcome.
	 */
	public static void forceExit()
	{
		try
		{
			DeltaStandaloneClient client = getApplication();
			if (client != null)
			{
				try
				{
					client.doExitImpl();
					Thread.sleep(3000);
					client.exitImpl();
				}
				catch (InterruptedException ie)
				{
					try
					{
						client.exitImpl();
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
					Thread.currentThread().interrupt();
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
				exitApplication();
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Runs the conditional exit on a daemon thread, so the caller returns at once and the thread
	 * never keeps the JVM alive. exitApplication runs even if exitIfOKImpl throws.
	 */
	public static void exit()
	{
		try
		{
			Thread t = new Thread("JDeltaClient.java#exit")
				{
					public void run()
					{
						DeltaStandaloneClient client = getApplication();
						if (client != null)
						{
							try
							{
								client.exitIfOKImpl();
							}
							catch (Throwable t)
							{
								t.printStackTrace();
							}
						}
						exitApplication();
					}
				};
			t.setDaemon(true);
			t.start();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Waits at most 5000 ms, and returns at once if no application is set. The notify cannot be
	 * missed: the check holds myTerminateLock, and exitApplication must take that same lock to
	 * notify.
	 */
	public static void waitForApplicationExit()
	{
		try
		{
			synchronized (MyJDeltaClient.myTerminateLock)
			{
				if (getApplication() != null)
				{
					MyJDeltaClient.myTerminateLock.wait(5000);
				}
			}
		}
		catch (InterruptedException ie)
		{
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Acts only when an application is set and the client is active. It is called from both
	 * activate and setApplication to catch whichever happens second.
	 */
	private static void synchApplicationState()
	{
		DeltaStandaloneClient client = getApplication();
		if (client != null && isActive())
		{
			DeltaStandaloneClient.setApplicationsRule(false);
		}
	}

	/**
	 * As exit listener, this object never vetoes an exit, and it clears the application on a
	 * synchronous exit.
	 */
	public boolean okToExit()
	{
		return true;
	}

	public Thread exitAsynchronously()
	{
		return null;
	}

	public void exitSynchronously()
	{
		exitApplication();
	}

	/**
	 * Forwards a monitored preference change to the host as a PreferenceChange event carrying the
	 * tag and the value's string form.
	 */
	public void preferenceChanged(TNGPreferenceValueChangeEvent theEvent)
	{
		if (theEvent == null)
		{
			return;
		}
		TNGPreferenceValue pref = theEvent.getPreferenceValue();
		if (pref == null)
		{
			return;
		}
		sendEventOut("PreferenceChange", pref.getTag(), pref.toString());
	}

	/**
	 * Registers the singleton as change listener for the tagged preference. Each missing piece
	 * raises a RuntimeException naming it.
	 */
	public static void monitorPreference(String theTag)
	{
		if (theTag == null || theTag.length() <= 0)
		{
			throw new RuntimeException("null preference name");
		}
		DeltaStandaloneClient client = getApplication();
		if (client == null)
		{
			throw new RuntimeException("no application");
		}
		TNGPreferenceValueFactory fact = DeltaStandaloneClient.getPreferenceValueFactory();
		if (fact == null)
		{
			throw new RuntimeException("no preference factory");
		}
		TNGPreferenceValue pref = fact.getPreferenceValue(theTag);
		if (pref == null)
		{
			throw new RuntimeException("no preference: " + theTag);
		}
		pref.addPreferenceValueChangeListener(MyJDeltaClient);
		pref.toString();
	}
}
