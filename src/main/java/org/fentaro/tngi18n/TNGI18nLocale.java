/*
 * Loads a locale implementation class by name when this class initialises and forwards every
 * locale and listener call to that one shared instance. The class name comes from the ApplLocale
 * system property and defaults to TNGI18nLocaleImpl1. Each load failure is rethrown unchecked;
 * during static initialisation it surfaces as an ExceptionInInitializerError.
 */
package org.fentaro.tngi18n;

import java.util.Locale;

/**
 * Wrapper for a subsystem implementation.
 * 
 * 
 */
public class TNGI18nLocale {
	private static TNGI18nLocaleImpl MyImplementation = null;

	/**
	 * Static constructor.
	 */
	static{
		String localeClassName = System.getProperty("ApplLocale",
				"org.fentaro.tngi18n.TNGI18nLocaleImpl1");

		loadImplementation(localeClassName);
	}

	/**
	 * Explicit nothing-to static constructor.
	 */
	public static void init() {
		// Calling this triggers the static initialiser.
	}
	
	/**
	 * @param localeClassName
	 */
	public static void loadImplementation(String localeClassName) {
		Class localeClass = null;
		Object subsysObj;

		try {
			localeClass = Class.forName(localeClassName);
			subsysObj = null;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Cannot load subsystem implementation " +
					"class \"" + localeClassName
					+ "\"");
		}
		try {
			// Needs a public no-argument constructor; any reflection failure is reported with its
			// message.
			subsysObj = localeClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot instantiate from subsytem " +
					"implementation class \"" + localeClassName
					+ "\"\n" +
					e.getMessage());
		}
		try {
			// A class that does not implement TNGI18nLocaleImpl fails here with a
			// ClassCastException.
			MyImplementation = (TNGI18nLocaleImpl) subsysObj;
		} catch (Exception e) {
			throw new RuntimeException("Cannot cast to \"ApplLocaleImpl\" from" +
					" subsytem implementation " +
					"class \"" + localeClassName
					+ "\"\n" +
					e.getMessage());
		}	
		// The new implementation is already installed before its init runs.
		MyImplementation.init();
	}

	public static Locale getLocale() {
		return MyImplementation.getLocale();
	}

	/**
	 * @param locale
	 */
	public static void setLocale(Locale locale) {
		MyImplementation.setLocale(locale);
	}

	/**
	 * @param listener
	 */
	public static void addLocaleListener(TNGI18nLocaleListener listener) {
		MyImplementation.addLocaleListener(listener);		
	}

	/**
	 * @param listener
	 */
	public static void removeLocaleListener(TNGI18nLocaleListener listener) {
		MyImplementation.removeLocaleListener(listener);		
	}
}
