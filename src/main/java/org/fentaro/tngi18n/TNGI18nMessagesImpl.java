package org.fentaro.tngi18n;

import java.util.Locale;

/**
 * The contract for implementation classes.
 */
interface TNGI18nMessagesImpl
{
//	***************************************************************
//	* Public Methods
//	***************************************************************
    /**
     * Property passing method.  The string parameter is interptereted
     * in whatever manner is relavent to the current locale-specific
     * implementation.
     * @param param property string passed to impl
     */
    void init( String param);
    /**
     * Delegates the core message template resolving and method of
     * formatting to the current locale-specific implementation.
     * @param locale The locale of interest to the caller.
     * @param key The message template key to resolve.
     * @param values The array of values to apply to the template.
     * @return The formatted message string (or error string in the
     * event that we had problems.
     */
    String message(Locale locale, String key, Object[] values);
    /**
     * Retrieves the template form of the message
     * associated with a key and Locale.
     * @param locale Locale to be associated with the template
     * translation
     * @param key The message template key to resolve.
     * @return The unforamatted template form of the message.
     */
    String getTemplate(Locale locale, String key);
    /**
     * Delegates the core formatting to the current locale-specific
     * implementation.
     * @param msgTemplate The message template to format.
     * @param values The array of values to apply to the template.
     * @return The formatted message string.
     */
    String format( String msgTemplate, Object[] values);
} // end class TNGI18nMessagesImpl
