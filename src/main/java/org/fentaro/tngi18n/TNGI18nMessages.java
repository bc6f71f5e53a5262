package org.fentaro.tngi18n;

import java.util.Locale;

/**
 * The main class for the TNGI18n subsystem.
 */
public class TNGI18nMessages
{
//	***************************************************************
//	* Data
//	***************************************************************
	private static TNGI18nMessagesImpl MyImplementation = null;

//	***************************************************************
//	* Initializers
//	***************************************************************
	static
	{
			/*.....................................................*
			 | Pickup the property value stored in the System	   |
		 	 | Properties area...or use default				 	   |
			 *.....................................................*/
		String messagesClassName = System.getProperty( "TNGI18nMessages",
						 "org.fentaro.tngi18n.TNGI18nMessagesImpl1");
			/*.....................................................*
			 | Get the class object for the impl class			   |
			 *.....................................................*/
		Class messagesClass = null;
		Object subsysObj  = null;

		try
		{
            messagesClass = Class.forName( messagesClassName);
		}
		catch( ClassNotFoundException cnfe)
		{
			throw new RuntimeException(
                "Cannot load subsystem implementation class \"" +
				messagesClassName + "\"");
		}
			/*.....................................................*
			 | Get an instance of the impl class				   |
			 *.....................................................*/
		try
		{
			subsysObj = messagesClass.newInstance();
		}
		catch( Exception e)
		{
			throw new RuntimeException(
				"Cannot instantiate from subsytem implementation class \"" +
				messagesClassName + "\"" + "\n" + e.getMessage());
		}
			/*.....................................................*
			 | Cast to Subsystem										  |
			 *.....................................................*/
		try
		{
			MyImplementation = (TNGI18nMessagesImpl) subsysObj;
        }
		catch( Exception e)
		{
			throw new RuntimeException(
				"Cannot cast to \"TNGI18nMessagesImpl\" from subsytem " +
				"implementation class \"" + messagesClassName + "\"" +
				"\n" + e.getMessage());
		}
	}

//	***************************************************************
//	* Main
//	***************************************************************
	/**
	 * Command line tester.
	 *
     * @param argv the command line args.  argv[0] is the
	 * message key to resolve.  argv[1...] are the values to apply.
	 */
	public static void main( String[] argv)
	{
		if (argv.length <= 0)
		{
			System.err.println( "Useage: template [value0 [value1...]]");
			System.exit(8);
		} // end if no args
			/*.............................*
			 | Setup the message args      |
			 *.............................*/
        String key = argv[0];
        String[] values = new String[ argv.length - 1];
		for (int i = 1; i < argv.length; i++)
		{
			values[i-1] = argv[ i];
		} // end for each arg item
			/*.............................*
			 | Run the core test		   |
			 *.............................*/
		String msg = TNGI18nMessages.message(key, values);
		System.err.println( "******* Formatted message follows *******");
		System.err.println( msg);
			/*.............................*
			 | Done							   |
			 *.............................*/
		System.exit(0);
    }

//	***************************************************************
//	* Public Methods
//	***************************************************************
	/**
	 * Property passing method.  The string parameter is interptereted
	 * in whatever manner is relavent to the current locale-specific
	 * implementation.
     *
     * @param param property string passed to impl
	 */
	public static void init( String param)
	{
		MyImplementation.init( param);
	}
	/**
     * Delegates the core message template resolving and method of
     * formatting to the current locale-specific implementation.
     *
     * @param locale The locale of interest to the caller.
     * @param key The message template key to resolve.
     * @param values The array of values to apply to the template.
     *
     * @return The formatted message string (or error string in the
     * event that we had problems.
     */
	public static String message( Locale locale, String key, Object[] values)
	{
		return( MyImplementation.message( locale, key, values));
    }
	/**
     * Similar to the other message() method, but uses the
     * Locale supplied by TNGI18nLocale.
     *
     * @param key The message template key to resolve.
     * @param values The array of values to apply to the template.
     *
     * @return The formatted message string (or error string in the
     * event that we had problems.
     */
	public static String message( String key, Object[] values)
	{
		return( MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
    }
	/**
	 * Message generator convenience methods.  These are all of the
    * overloaded versions of the <code>message()</code> method which
	 * provide for various numbers of parameter values that can then be
    * passed internally to the main <code>message()</code> implementation.
	 *
	 * @return The formatted message string.
	 */
	public static String message( Locale locale, String key)
	{
		return(
            MyImplementation.message( locale, key, (Object[]) null));
	}
	public static String message( Locale locale, String key,
	                              Object value0)
	{
        Object[] values = new Object[1];
		values[0] = value0;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1)
	{
		Object[] values = new Object[2];
		values[0] = value0;
		values[1] = value1;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2)
	{
		Object[] values = new Object[3];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3)
	{
		Object[] values = new Object[4];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4)
	{
		Object[] values = new Object[5];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5)
	{
		Object[] values = new Object[6];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6)
	{
		Object[] values = new Object[7];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7)
	{
		Object[] values = new Object[8];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7,
	                              Object value8)
	{
		Object[] values = new Object[9];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( Locale locale, String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7,
	                              Object value8, Object value9)
	{
		Object[] values = new Object[10];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		return( MyImplementation.message( locale, key, values));
	}
	public static String message( String key)
	{
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, (Object[]) null));
	}
	public static String message( String key, Object value0)
	{
        Object[] values = new Object[1];
		values[0] = value0;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1)
	{
		Object[] values = new Object[2];
		values[0] = value0;
		values[1] = value1;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2)
	{
		Object[] values = new Object[3];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3)
	{
		Object[] values = new Object[4];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4)
	{
		Object[] values = new Object[5];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5)
	{
		Object[] values = new Object[6];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6)
	{
		Object[] values = new Object[7];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7)
	{
		Object[] values = new Object[8];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7,
	                              Object value8)
	{
		Object[] values = new Object[9];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		return(
            MyImplementation.message(
             TNGI18nLocale.getLocale(), key, values));
	}
	public static String message( String key,
	                              Object value0, Object value1,
	                              Object value2, Object value3,
	                              Object value4, Object value5,
	                              Object value6, Object value7,
	                              Object value8, Object value9)
	{
		Object[] values = new Object[10];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		return(
            MyImplementation.message(
			 TNGI18nLocale.getLocale(), key, values));
	}
	/**
     * Delegate for retrieving the template form of the message
     * associated with a key.  We do not implement this method
     * in terms of the <code>message()</code> methods.
     *
     * @param key The message template key to resolve.
     *
     * @return The unforamatted template form of the message.
     */
	public static String getTemplate( String key)
	{
		return( MyImplementation.getTemplate(
				 TNGI18nLocale.getLocale(), key));
	}
	/**
     * Retrieves the template form of the message
     * associated with a key and Locale.
     *
     * @param key The message template key to resolve.
     * @param locale Locale to be associated with the template
     * translation
     *
     * @return The unforamatted template form of the message.
     */
	public static String getTemplate( Locale locale, String key)
	{
		return( MyImplementation.getTemplate( locale, key));
	}
	/**
     * Delegates the core formatting to the current locale-specific
     * implementation.
     *
     * @param msgTemplate The message template to format.
     * @param values The array of values to apply to the template.
	 *
     * @return The formatted message string.
	 */
	public static String format( String msgTemplate, Object[] values)
	{
        return( MyImplementation.format( msgTemplate, values));
    }
	/**
	 * Message generator convenience methods.  These are all of the
    * overloaded versions of the <code>format()</code> method which
	 * provide for various numbers of parameter values that can then be
    * passed internally to the main <code>format()</code> implementation.
	 *
	 * @return The formatted message string.
	 */
	public static String format( String msgTemplate)
	{
		return(
            MyImplementation.format( msgTemplate, (Object[]) null));
	}
	public static String format( String msgTemplate,
	                             Object value0)
	{
		Object[] values = new Object[1];
		values[0] = value0;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1)
	{
		Object[] values = new Object[2];
		values[0] = value0;
		values[1] = value1;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2)
	{
		Object[] values = new Object[3];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3)
	{
		Object[] values = new Object[4];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4)
	{
		Object[] values = new Object[5];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4, Object value5)
	{
		Object[] values = new Object[6];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4, Object value5,
	                             Object value6)
	{
		Object[] values = new Object[7];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4, Object value5,
	                             Object value6, Object value7)
	{
		Object[] values = new Object[8];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4, Object value5,
	                             Object value6, Object value7,
	                             Object value8)
	{
		Object[] values = new Object[9];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		return( MyImplementation.format( msgTemplate, values));
	}
	public static String format( String msgTemplate,
	                             Object value0, Object value1,
	                             Object value2, Object value3,
	                             Object value4, Object value5,
	                             Object value6, Object value7,
	                             Object value8, Object value9)
	{
		Object[] values = new Object[10];
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		return( MyImplementation.format( msgTemplate, values));
	}
} // end class TNGI18nMessages
