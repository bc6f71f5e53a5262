package org.fentaro.tnggui.number;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * Format numbers.
 */
public abstract class TNGNumberFormatter
{
  /**
   * Our standard number formatter.
   */
  private final NumberFormat myFormat;
  
  /**
   * Our scientific notation format.
   */
  private final DecimalFormat mySNFormat;

  /**
   * Our scientific notation pattern.
   */
  public static final String SCIENTIFIC_NOTATION_PATTERN = "0.########E0";
  
  /**
   * If is true if we are a decimal format.
   */
  private final boolean myDecimal;
  
  /**
   * Construct a new number formatter.
   */
  public TNGNumberFormatter()
  {
    myFormat = createNumberFormat();
    if ( myFormat instanceof DecimalFormat )
    {
      /*
       * Create our scientific notation formatter.
       */
      mySNFormat = (DecimalFormat)createNumberFormat();
      mySNFormat.applyPattern(SCIENTIFIC_NOTATION_PATTERN);
      myDecimal = true;
    }
    else
    {
      mySNFormat = null;
      myDecimal = false;
    }
  }
  
  /**
   * Return true if we are a decimal number formatter.
   * 
   * @return true if we are a decimal number formatter, false if we
   * are some sort of integer formatter.
   */
  public boolean isDecimal()
  {
    return myDecimal;
  }
  
  /**
   * Return a new number format for our number format.  By default,
   * get the current locale number format.  Sub-classes can override
   * as required.
   * 
   * @return A number format appropriate to the number format.
   */
  protected NumberFormat createNumberFormat()
  {
    return NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());
  }
  
  /**
   * Return our scientific notation number formatter.
   * 
   * @return Our scientific notation number formatter.
   */
  protected NumberFormat getSNFormat()
  {
    return (mySNFormat != null) ? mySNFormat : myFormat;
  }

  /**
   * Return our standard number formatter.
   * 
   * @return Our standard number formatter.
   */
  protected NumberFormat getStdFormat()
  {
    return myFormat;
  }

  /**
   * Format the given number and return the formatted string.
   * 
   * @param number The number to be formatted
   * @return The formatted number
   */
  public abstract String format( Number number );

  /**
   * Parse the given string, returning it as a Number.
   * 
   * @param value The string to be parsed.
   * @return The parsed number.
   * @throws TNGNumberFormatterException Thrown if the value cannot be
   * parsed.
   */
  public Number parseNumber( String value ) throws TNGNumberFormatterException
  {
    value = value.trim();
    
    if ( mySNFormat != null )
    {
      /*
       * Since the standard format and the scientific format are using the
       * same format symbols, we might find the string contains the
       * scientific notation.  If we do, but the scientific format symbol
       * is not the same for the two, then we'll get a parse error.  We
       * need to find the scientific notation in the string if present and
       * change it to the notation used by the standard format.
       * 
       * Make the scientific notation symbol uppercase.
       * 
       * FIXME:  This does not take into account "e" being used in a language. 
       */
      StringBuffer buff = new StringBuffer(value);
      for ( int i = 0; i < buff.length(); ++i )
      {
        switch ( buff.charAt(i) )
        {
          case 'e':
            buff.setCharAt(i,'E');
            break;
        }
      }
      value = buff.toString();
    }
    
    Number number = null;
    try
    {
      ParsePosition pos = new ParsePosition(0);
      number = myFormat.parse(value, pos);
      if ( number == null || pos.getIndex() != value.length() )
      {
        throw new ParseException(value, pos.getIndex());
      }
      return number;
    }
    catch ( ParseException e )
    {
      throw new TNGNumberFormatterException("Invalid number!");
    }
  }
}
