package org.fentaro.tngi18n;

import java.util.EventObject;
import java.util.Locale;

/**
 * An event carrying locale change notification.
 * 
 * 
 */
public class TNGI18nLocaleEvent extends EventObject {
	/** The type of this event. */
	private final TNGI18nLocaleEventType myType;
	private final Locale myOldLocale;
	private final Locale myNewLocale;

	public TNGI18nLocaleEvent(Object source,
			TNGI18nLocaleEventType type,
			Locale oldLocale,
			Locale newLocale) {
		super(source);
		myType = type;
		myOldLocale = oldLocale;
		myNewLocale = newLocale;
	}

	/**
	 * @return Returns the type of this event.
	 */
	public TNGI18nLocaleEventType type() {
		return myType;
	}

	/**
	 * @return Returns the old locale.
	 */
	public Locale oldLocale() {
		return myOldLocale;
	}

	/**
	 * @return Returns the new locale.
	 */
	public Locale newLocale() {
		return myNewLocale;
	}
}
