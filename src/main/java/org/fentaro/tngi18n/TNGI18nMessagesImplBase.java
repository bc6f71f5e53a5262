package org.fentaro.tngi18n;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The major implemenation base class for the TNGI18nMessages
 * subsystem.
 * A base for all subclasses.  This class provides default
 * formattting implmentation.
 */
abstract class TNGI18nMessagesImplBase implements TNGI18nMessagesImpl
{
//	***************************************************************
//	* Members
//	***************************************************************
	private NumberFormat myNumberFormatter =
		NumberFormat.getNumberInstance();
	private DateFormat myDateFormatter =
		DateFormat.getDateTimeInstance();
//	***************************************************************
//	* Constructors
//	***************************************************************
	/**
 	 * Constructor for subclasses
 	 */
	public TNGI18nMessagesImplBase()
	{
	}
//	***************************************************************
//	* Public Methods
//	***************************************************************
	/**
	 * Property passing method for wrappers & subclasses.  If
    * they care, they may override this method to do something
    * useful with the property string.
     * @param param property string passed to impl
	 */
	public void init( String param)
	{
	}
	/**
     * Implemented by the impl subclasses, since this method
     * depends upon the Locale service provided by the particular
     * impl subclass.
	 */
	public abstract String message( Locale locale, String key, Object[] values);
	/**
     * Implemented by the impl subclasses, since this method
     * depends upon the Locale service provided by the particular
     * impl subclass.
     */
	public abstract String getTemplate( Locale locale, String key);
	/**
     * Makes numbers and dates format for the given locale; the impl
     * subclasses call it when the locale of the messages changes.
     * @param locale Locale of the messages
     */
	protected void setFormatLocale( Locale locale)
	{
		myNumberFormatter = NumberFormat.getNumberInstance( locale);
		myDateFormatter = DateFormat.getDateTimeInstance( DateFormat.DEFAULT, DateFormat.DEFAULT, locale);
	}
	/**
     * Formats a template that has no associated key.
     */
	public String format( String msgTemplate, Object[] values)
	{
		return( format( "Unknown", values, msgTemplate));
    }
//	***************************************************************
//	* Private Methods
//	***************************************************************
	/**
     * Formatting method which implements the %[0-9] format
     * conventions as well as default missing arg values,
     * etc.
     * @param key Key associated with the template...may be used
     * when missing values must be signalled (using the key as the
     * signalling prefix).
     * @param values The array of values to apply to the template.
     * @param msgTemplate The message template to format.
     * @return The formatted message string.
	 */
	protected String format( String key, Object[] values, String msgTemplate)
	{
			/*..............................*
			 | If template was null, we got *
			 | nothing!		                *
			 *..............................*/
		if (msgTemplate == null)
		{
			msgTemplate = '?' + key + "? ";
		}
			/*..............................*
			 | If there are any values,they *
			 | we have to transform the     *
			 | template.                    *
			 *..............................*/
		if ((values != null) && (values.length > 0))
		{
			boolean[] used = new boolean[ values.length];
			for (int i = 0; i < used.length; i++)
			{
				used[i] = false;
			}
				/*...........................*
				 | Transform either to      *
				 | append or replace the tail*
				 *...........................*/
			StringBuffer buff = new StringBuffer(100);
			StringTokenizer tokens =
				new StringTokenizer( msgTemplate, "\\%|", true);
				/*...........................*
				 | Walk thru the tokens     *
				 | looking for the defined  *
				 | substitutions.           *
				 *...........................*/
			final int inNoEscape = 0;
			final int in_percent = 1;
			final int in_backslash = 2;
			final int in_verticalbar = 3;
			int state = inNoEscape;
			while (tokens.hasMoreTokens())
			{
				String ts = tokens.nextToken();
				char tc = ts.charAt( 0);
				switch( state)
				{
					case inNoEscape:
					{
						switch( tc)
						{
							case '\\':
							{
								state = in_backslash;
								break;
							}
							case '%':
							{
								state = in_percent;
								break;
							}
							case '|':
							{
								state = in_verticalbar;
								break;
							}
							default:
							{
								buff.append( ts);
								break;
							}
						}
						break;
					}
					case in_verticalbar:
					{
						// |N marks the arg as used without inserting it
						switch( tc)
						{
							case '0':
							{
								getArg( 0, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '1':
							{
								getArg( 1, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '2':
							{
								getArg( 2, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '3':
							{
								getArg( 3, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '4':
							{
								getArg( 4, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '5':
							{
								getArg( 5, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '6':
							{
								getArg( 6, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '7':
							{
								getArg( 7, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '8':
							{
								getArg( 8, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '9':
							{
								getArg( 9, values, used);
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '|':
							{
								buff.append( '|');
								break;
							}
							case '\\':
							{
								buff.append( '|');
								state = in_backslash;
								break;
							}
							case '%':
							{
								buff.append( '|');
								state = in_percent;
								break;
							}
							default:
							{
								buff.append( '|');
								buff.append( ts);
								state = inNoEscape;
								break;
							}
						}
						break;
					}
					case in_percent:
					{
						switch( tc)
						{
							case '0':
							{
								buff.append( getArg( 0, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '1':
							{
								buff.append( getArg( 1, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '2':
							{
								buff.append( getArg( 2, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '3':
							{
								buff.append( getArg( 3, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '4':
							{
								buff.append( getArg( 4, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '5':
							{
								buff.append( getArg( 5, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '6':
							{
								buff.append( getArg( 6, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '7':
							{
								buff.append( getArg( 7, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '8':
							{
								buff.append( getArg( 8, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '9':
							{
								buff.append( getArg( 9, values, used));
								buff.append( ts.substring( 1));
								state = inNoEscape;
								break;
							}
							case '%':
							{
								buff.append( '%');
								break;
							}
							case '\\':
							{
								buff.append( '%');
								state = in_backslash;
								break;
							}
							default:
							{
								buff.append( '%');
								buff.append( ts);
								state = inNoEscape;
								break;
							}
						}
						break;
					}
					case in_backslash:
					{
						switch( tc)
						{
							case '\\':
							{
								buff.append( '\\');
								break;
							}
							case '%':
							{
								buff.append( '%');
								break;
							}
							case '|':
							{
								buff.append( '|');
								break;
							}
							case 'n':
							{
								buff.append( '\n');
								buff.append( ts.substring( 1));
								break;
							}
							case 'r':
							{
								buff.append( '\r');
								buff.append( ts.substring( 1));
								break;
							}
							case 't':
							{
								buff.append( '\t');
								buff.append( ts.substring( 1));
								break;
							}
							default:
							{
								buff.append( '\\');
								buff.append( ts);
								break;
							}
						}
						state = inNoEscape;
						break;
					}
					default:
					{
						throw new RuntimeException( "Reached invalid state: "+state);
					}
				}
			}
			switch( state)
			{
				case in_percent:
				{
					buff.append( '%');
					break;
				}
				case in_backslash:
				{
					buff.append( '\\');
					break;
				}
				case in_verticalbar:
				{
					buff.append( '|');
					break;
				}
			}
				/*...........................*
				 | Append left over args...  *
				 *...........................*/
			for (int i = 0; i < values.length; i++)
			{
				if (! used[i])
				{
					buff.append( " ?%");
					buff.append( i);
					buff.append( "=\"");
					buff.append( getArg( i, values, used));
					buff.append( "\"?");
				}
			}
				/*...........................*
				 | Build the result string   *
				 *...........................*/
			msgTemplate = new String( buff);
		}
		if ((msgTemplate != null) && (msgTemplate.length() > 0))
		{
			return( msgTemplate);
		}
		else
		{
			return( null);
		}
	}
	/**
     * Takes an integer, treates it as an array index, pulls
     * the object from the array, marks it as used and returns an
     * appropriate formatted substitution string.
     * @param index Index of the value to format
     * @param values Array of values
     * @param used Flags of the values already used
	 */
	private String getArg( int index, Object[] values,
        boolean[] used)
	{
		if ((values != null) && (index >= 0) && (index < values.length))
		{
			used[index] = true;
				/*.......................................*
				 | Make sure we handle the special case  *
				 | where we're appending a null value..		   *
				 *.......................................*/
			if (values[index] == null)
			{
				return( "?null?");
			}
			Object value = values[index];
				/*.......................................*
				 | Do strings first, since they          *
				 | are so common..something of a         *
				 | special case.                         *
				 *.......................................*/
			if (value instanceof String)
			{
				return( (String) value);
			}
			if (value instanceof Date)
			{
				return( myDateFormatter.format( (Date) value));
			}
			if (value instanceof Number)
			{
				Number number = (Number) value;
				if (number instanceof Byte)
				{
					return( myNumberFormatter.format( number.byteValue()));
				}
				if (number instanceof Short)
				{
					return( myNumberFormatter.format( number.shortValue()));
				}
				if (number instanceof Integer)
				{
					return( myNumberFormatter.format( number.intValue()));
				}
				if (number instanceof Long)
				{
					return( myNumberFormatter.format( number.longValue()));
				}
				if (number instanceof Float)
				{
					return( myNumberFormatter.format( number.floatValue()));
				}
				if (number instanceof Double)
				{
					return( myNumberFormatter.format( number.doubleValue()));
				}
			}
				/*.......................................*
				 | Ok, if there was no match, let the	*
				 | toString() method run and return ...	*
				 | using default formatting the Java way*
				 *.......................................*/
			return( value.toString());
		}
		return( '?' + "" + index + '?');
	}
}
