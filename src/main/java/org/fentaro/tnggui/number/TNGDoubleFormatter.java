package org.fentaro.tnggui.number;

/**
 * Format double numbers.
 */
public class TNGDoubleFormatter extends TNGNumberFormatter
{
  /**
   * Format the given number and return the formatted string.
   * 
   * @param number The number to be formatted
   * @return The formatted number
   */
  public String format( Number number )
  {
    return format(number.doubleValue());
  }

  /**
   * Format the given double number and return the formatted string.
   * 
   * @param value The number to be formatted
   * @return The formatted number
   */
  public String format( double value )
  {
    if ( isDecimal() )
    {
      double valueABS = Math.abs(value);
      if ( valueABS == 0.0 )
        value = 0.0;  // Use non scientific notation.
      else if ( valueABS >= 1.0e6  || valueABS <= 0.001 )
        // Use scientific notation.
        return getSNFormat().format(value).replace('E','e');
    }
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
    return parseDouble(value);
  }

  /**
   * Parse the given string and return as a double number.
   * 
   * @param value The string to be parsed.
   * @return The parsed number.
   * @throws TNGNumberFormatterException Thrown if the value cannot be
   * parsed.
   */
  public Double parseDouble( String value ) throws TNGNumberFormatterException
  {
    return new Double(super.parseNumber(value).doubleValue());
  }

}
