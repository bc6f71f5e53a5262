package org.fentaro.tngi18n;

import java.util.Locale;

/**
 * API for locale handling.
 * 
 * 
 */
public interface TNGI18nLocaleImpl {
	/**
	 * Initialise the implementation.
	 */
	public void init();

	/**
	 * @return The current locale.
	 */
	public Locale getLocale();

	/**
	 * @param locale
	 */
	public void setLocale(Locale locale);

	/**
	 * @param listener
	 */
	public void addLocaleListener(TNGI18nLocaleListener listener);

	/**
	 * @param listener
	 */
	public void removeLocaleListener(TNGI18nLocaleListener listener);
}
