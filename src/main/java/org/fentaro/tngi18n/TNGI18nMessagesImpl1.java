package org.fentaro.tngi18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The major implemenation class for the TNGI18nMessages subsystem.
 * This implementation is backed by a Java ResourceBundle.
 */
class TNGI18nMessagesImpl1 extends TNGI18nMessagesImplBase
{
//	***************************************************************
//	* Members
//	***************************************************************
	public static final String APPLICATION_RESOURCE_PATH =
			"messages/Messages";
	public static final String TNGGUI_RESOURCE_PATH =
			"rt/org/cas/tnggui/i18n/Messages";
	private Locale myLocale = null;
	private ResourceBundle[] myApplicationBundles = null;
	private ResourceBundle   myTNGBundle = null;
	private String myResourcePath = APPLICATION_RESOURCE_PATH;

//	***************************************************************
//	* Public Methods
//	***************************************************************
	/**
     * Sets the parm as the new resource path.  This must be a
     * whitespace separated list of resource bundle names.
     * @param param property string passed to impl
	 */
	@Override
	public void init( String param)
	{
		myResourcePath = param;
		myLocale = null; // force reset
	}
	/**
     * Delegates the core message template resolving and method of
     * formatting to the current locale-specific implementation.
     * Once the correct bundle is selected (based on the resource
     * path and locale), the key is used to find the message template
     * info.  The template is then formatted using the definition provided
     * in the super class.
     * @param locale Locale to be associated with the template lookup
     * @param key The message template key to resolve.
     * @param values The array of values to apply to the template.
     * @return The formatted message string (or error string in the
     * event that we had problems.
     */
	@Override
	public String message( Locale locale, String key, Object[] values)
	{
		String msgTemplate = getTemplate( locale, key);
		return( format( key, values, msgTemplate));
	}
	/**
     * Gets the template for the key.  The template is an
     * unformatted message.  It may contain callout marks
     * (%0, %1,...).  The key is used to find the message template
     * info.
     * @param locale Locale to be associated with the template lookup
     * @param key The message template key to resolve.
     * @return The template string, or an empty string if the key
     * was not found.
     */
	@Override
	public String getTemplate( Locale locale, String key)
	{
		checkLocale( locale);
		String msgTemplate = null;
			/*.............................................*
			 | Application resources take precedence over  |
			 | the TNG ones.							   |
			 *.............................................*/
		if (myApplicationBundles != null)
		{
			try
			{
				msgTemplate = getString( myApplicationBundles, key).trim();
			}
			catch( MissingResourceException mre)
			{
			}
		}
			/*.............................................*
			 | Found one?								   |
			 *.............................................*/
		if ((msgTemplate == null) && (myTNGBundle != null))
		{
			try
			{
				msgTemplate = myTNGBundle.getString( key).trim();
			}
			catch( Exception e2)
			{
				// intentionaly ignored
			}
		}
			/*.............................................*
			 | Found one?								   |
			 *.............................................*/
		if (msgTemplate == null)
		{
			msgTemplate = "";
		}
			/*.............................................*
			 | Done								   		   |
			 *.............................................*/
		return( msgTemplate);
	}

//	***************************************************************
//	* Private Methods
//	***************************************************************
	/**
     * Reload the resource bundle if the locale has changed.
     * @param locale Locale to be loaded
     */
	private void checkLocale( Locale locale)
	{
			/*.............................................*
			 | Have we yet? Or is our Locale the active one|
			 | already?...nothing to do small worker.	   |
			 *.............................................*/
		if (myLocale == null ||
            (locale != myLocale && ! locale.equals( myLocale)))
		{
			myLocale = locale;
			setFormatLocale( myLocale);
				/*............................*
				 | Set all of legal locales   |
				 *............................*/
			try
			{
				myApplicationBundles =
					getBundles( myResourcePath, myLocale);
			}
			catch( MissingResourceException mre)
			{
				myApplicationBundles = null;
			}
			try
			{
				myTNGBundle =
					ResourceBundle.getBundle( TNGGUI_RESOURCE_PATH,
					                          myLocale);
			}
			catch( MissingResourceException mre)
			{
				myTNGBundle = null;
			}
		}
	}
	/**
     * The quick and dirty method for parsing the resource bundle
     * path string and resolving each named bundle.  The resultant
     * resource bundles are returned as an array.
     */
	private ResourceBundle[] getBundles( String path, Locale locale)
	{
		ResourceBundle[] bundles = null;
		if (path != null && path.length() > 0)
		{
			StringTokenizer bundleTokens =
				new StringTokenizer( path);
			if (bundleTokens.countTokens() > 0)
			{
				bundles = new ResourceBundle[ bundleTokens.countTokens()];
			}
			int i = 0;
			while (bundleTokens.hasMoreTokens())
			{
				String bundleItem = bundleTokens.nextToken();
				try
				{
					bundles[i] = ResourceBundle.getBundle( bundleItem, locale);
				}
				catch( MissingResourceException mre)
				{
					// bundle not available for this locale; skip it
				}
				i++;
			}
		}
		return( bundles);
	}
	/**
     * Performs a search of all of the resource bundles looking
     * for a particular key.  The bundles are searched in order
     * and the first match is returned.
     * @param bundles Array of loaded resource bundles to be searched
     * @param key The message template key to resolve.
     * @return The template string.
     * @throws MissingResourceException if no bundle holds the key
     */
    private String getString( ResourceBundle[ ] bundles, String key)
			throws MissingResourceException
	{
		String resourceResult = null;
		if ((bundles != null) && (key != null))
		{
			for (int i = 0; (i < bundles.length) && (resourceResult == null); i++)
			{
				try
				{
					if (bundles[i] != null)
					{
						resourceResult = bundles[i].getString( key);
					}
				}
				catch( MissingResourceException mre)
				{
				}
			}
		}
			/*..................................*
			 | Generate exception conditionally |
			 *..................................*/
		if (resourceResult == null)
		{
			throw new MissingResourceException(
					"Cannot locate resource in resource bundle family.",
				getClass().getName(), key);
		}
		return( resourceResult);
	}
} // end class TNGI18nMessagesImpl1
