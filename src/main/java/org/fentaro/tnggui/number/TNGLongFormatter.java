package org.fentaro.tnggui.number;

import java.text.NumberFormat;

/**
 * Format long (whole) numbers.
 */
public class TNGLongFormatter extends TNGDoubleFormatter
{

  /**
   * Format the given number and return the formatted string.
   * 
   * @param number The number to be formatted
   * @return The formatted number
   */
  public String format( Number number )
  {
    return format(number.longValue());
  }

  protected NumberFormat createNumberFormat()
  {
    NumberFormat format = super.createNumberFormat();
    format.setParseIntegerOnly(true);
    return format;
  }
  
  /**
   * Format the given long number and return the formatted string.
   * 
   * @param value The number to be formatted
   * @return The formatted number
   */
  public String format( long value )
  {
    if ( isDecimal() && ( value >= 1000000 || value <= -1000000 ) )
      // Use scientific notation.
      return getSNFormat().format(value).replace('E','e');
    else
      // Use non scientific notation.
      return getStdFormat().format(value);
  }
  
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
    return parseLong(value);
  }
  
  /**
   * Parse the given string, returning it as a Long.
   * 
   * @param value The string to be parsed.
   * @return The parsed number.
   * @throws TNGNumberFormatterException Thrown if the value cannot be
   * parsed.
   */
  public Long parseLong( String value ) throws TNGNumberFormatterException
  {
    return new Long(super.parseNumber(value).longValue());
  }
}
