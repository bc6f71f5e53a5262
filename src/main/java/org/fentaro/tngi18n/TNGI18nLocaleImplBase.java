package org.fentaro.tngi18n;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Vector;

/**
 * Localization, non-GUI control; encapsulated locale support.
 * 
 * 
 */
abstract public class TNGI18nLocaleImplBase implements TNGI18nLocaleImpl {
	private static final Object MyLock = new Object();
	private static Locale MyLocale = Locale.getDefault();
	/**
	 * Registered listeners, held as {@link WeakReference}s; stale entries are
	 * pruned when the list is walked.
	 */
	private Vector myListeners = new Vector();

	/**
	 * Protected constructor; stops direct allocation (but still subclasses).
	 */
	protected TNGI18nLocaleImplBase() {
	}

	public void init() {};
	
	/**
	 * @return Returns the system locale, which is statically maintained.
	 */
	public Locale getLocale() {
		return MyLocale;
	}

	/**
	 * Compare the parameters and set the locale if required; synchronize but
	 * not while listeners in posted events are notified.
	 * 
	 * @param locale
	 *            The locale to set.
	 * @see org.fentaro.tngi18n.TNGI18nLocaleImpl#setLocale(Locale)
	 */
	public void setLocale(Locale locale) {
		if (locale == null) {
			throw new RuntimeException("Locale may not be set to null.");
		}
		Locale newLocale = null;
		Locale oldLocale = null;
		synchronized (MyLock) {
			if (!locale.equals(MyLocale)) {
				oldLocale = MyLocale;
				newLocale = locale;
				MyLocale = locale;
				// Keep the JVM default locale in step.
				Locale.setDefault(MyLocale);
			}
		}
		if (newLocale != null) {
			// Listeners are notified outside the lock.
			fireLocaleChange(oldLocale, newLocale);
		}
	}

	/**
	 * @param listener
	 * @see org.fentaro.tngi18n.TNGI18nLocaleImpl#addLocaleListener(TNGI18nLocaleListener)
	 */
	public void addLocaleListener(TNGI18nLocaleListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (myListeners) {
			myListeners.add(new WeakReference(listener));
		}
	}

	/**
	 * @param listener
	 * @see org.fentaro.tngi18n.TNGI18nLocaleImpl#removeLocaleListener(TNGI18nLocaleListener)
	 */
	public void removeLocaleListener(TNGI18nLocaleListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (myListeners) {
			for (int i = 0; i < myListeners.size();) {
				TNGI18nLocaleListener alistener = (TNGI18nLocaleListener) ((WeakReference)myListeners
						.get(i)).get();
				if ((alistener != null) && (alistener != listener)) {
					i++;
				} else {
					// This is either the element to remove or a stale reference,
					// which can also be pruned
					myListeners.remove(i);
				}
			}
		}
	}

	/**
	 * Notify all listeners; where they are dead, subsequent removal is done.
	 * 
	 * @param oldLocale The previous locale.
	 * @param newLocale The locale which has been set.
	 * @see org.fentaro.tngi18n.TNGI18nLocaleListener#notify(TNGI18nLocaleEvent)
	 */
	protected void fireLocaleChange(Locale oldLocale, Locale newLocale) {
		TNGI18nLocaleEvent event = new TNGI18nLocaleEvent(this, TNGI18nLocaleEventType.CHANGE,
				oldLocale, newLocale);
		notifyListeners(event);
	}

	/**
	 * Notify the listeners with this core utility method.
	 * 
	 * @param event The event to pass to the {@link TNGI18nLocaleListener} listening methods.
	 */
	protected void notifyListeners(TNGI18nLocaleEvent event) {
		synchronized (myListeners) {
			for (int i = 0; i < myListeners.size();) {
				WeakReference ref = (WeakReference) myListeners.get(i);
				TNGI18nLocaleListener alistener = (TNGI18nLocaleListener) ref.get();
				if (alistener == null) {
					// This is a stale element, which can be pruned
					myListeners.remove(i);
				} else {
					alistener.notify(event);
					if (i < myListeners.size() && myListeners.get(i) == ref)
						i++;
				}
			}
		}
	}
}
