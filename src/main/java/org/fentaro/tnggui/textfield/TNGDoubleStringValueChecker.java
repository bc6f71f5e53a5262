package org.fentaro.tnggui.textfield;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Floating point number checker.
 *
 * Numbers out of the range are rejected with a diagnostic.<br>
 */
public
class
TNGDoubleStringValueChecker
  extends TNGStringValueCheckerBase {

/**
*This field allows for uncommon cases where we want the number in scientific notation.
 */
public static final String SCIENTIFIC_NOTATION_PATTERN = "0.########E0";

/**
 * The minimum value.
 */
private double			myMin;

/**
 * The maximum value.
 */
private double			myMax;

/**
 * The format of the ascii representation.
 */
private NumberFormat            myFormat;

/**
*This class is for uncommon cases where we want the number in scientific notation.
 */
private DecimalFormat           mySNFormat;

/**
 * The position used for parsing the number out of the field.
 */
private ParsePosition		myPosition = new ParsePosition( 0 );

/**
 * The current value of this field.
 */
private double			myValue;

/**
 * Position of the offending character, set by validNumeric( ).
 */
private int			myErrorOffset = 0;

/**
 * Provides a stand in for the input field if the input field is blank.
 */
private double			myMissingValue = 0.0;

public
TNGDoubleStringValueChecker( ) {
  setMetrics( Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 0 );
  init( );
  }
public
TNGDoubleStringValueChecker( double min, double max, double current ) {
  setMetrics( min, max, current );
  init( );
  }

public
void
setMetrics( double min, double max, double current ) {
  if ( min > max || current < min || current > max ) {
    throw new RuntimeException( "Cannot set to min=" + min + " max=" + max +
                                " current=" + current );
    }
  myMin = min;
  myMax = max;
  myValue = current;
  }

private
void
init( ) {
  myFormat = NumberFormat.getNumberInstance( TNGI18nLocale.getLocale( ) );
  if ( myFormat instanceof DecimalFormat ) {
    mySNFormat = (DecimalFormat) myFormat.clone();
    mySNFormat.applyPattern( SCIENTIFIC_NOTATION_PATTERN );
    }
  else {
    mySNFormat = null;
    }
  }

/**
 * Sets the format of the ascii representation.
 * @param	format NumberFormat The format.
 */
public
void
setFormat( NumberFormat format ) {
  myFormat = format;
  mySNFormat = null; // Can't process scientific notation in a vacuum.
  }

/**
 * Returns the format of the ascii representation.
 * @return NumberFormat The format.
 */
public
NumberFormat
getFormat( ) {
  return myFormat;
  }

/**
 * Sets the maximum value of the field; a current value above it is lowered to it.
 * @param max double The Maximum value of the field.
 */
public
void
setMax( double max ) {
  setMetrics( myMin, max, Math.min( myValue, max ) );
  }
/**
 * Returns the maximum value of the field.
 * @return double The Maximum value of the field.
 */
public
double
getMax( ) {
  return myMax;
  }

/**
 * Sets the minimum value of the field; a current value below it is raised to it.
 * @param min double The Minimum value of the field.
 */
public
void
setMin( double min ) {
  setMetrics( min, myMax, Math.max( myValue, min ) );
  }

/**
 * Returns the minimum value of the field.
 * @return double The Minimum value of the field.
 */
public
double
getMin( ) {
  return myMin;
  }

//
// Abstract methods inherited from TNGStringValueCheckerBase...
///////////////////////////////////////////////////////////////

/**
 *
 * Returns true if the value is valid or an intermediate state which
 * can be sensibly be edited into a valid value with the next keystroke.
 *
 */
public
boolean
validIntermediateValue( String value ) {
  clearDiagnostic( );
  return true;
  }

/**
 *
 * Check if the number string should be allowed.  This checks the range
 * of the new number against the checker members.  If valid, will set myValue
 * to the parsed checked value.
 *
 * @return boolean True if the number should be allowed.
 */
public
boolean
validFinalValue( String value ) {
  clearDiagnostic( );
  Double	goodValue = null;
  if ( value == null || value.length( ) <= 0 ) {
    goodValue = missingValueCheck( );
    if ( goodValue != null ) {
      myValue = goodValue;
      return true;
      }
    return false;
    }
  if ( ( goodValue = degenerateForm( value ) ) != null ) {
    myValue = goodValue;
    return true;
    }
  if ( ( goodValue = validNumeric( value ) ) == null ) {
    return false;
    }
  if ( validRange( goodValue ) ) {
    myValue = goodValue;
    return true;
    }
  return false;
  }

/**
 * Checks if the missing value is allowed for use as the number.
 *
 * @return Double The missing value, or null if a missing value is not allowed.
 */
private
Double
missingValueCheck( ) {
  if ( !missingOK( ) ) return null;
  return new Double( myMissingValue );
  }

/**
 * Sets the missing value, and the checker will support using the missing value
 * (missingOK will be set to true).
 *
 * @param missingValue The value to use when the field is blank.
 */
public
void
setMissingValue( double missingValue ) {
  setMissingOK( true );
  myMissingValue = missingValue;
  }

/**
 * Tests if the value is in range of min and max.
 * If so, it returns true,
 * else it returns false, and an error diagnostic will be saved.
 * @param i The value to test.
 * @return boolean If the value is in range.
 */
protected
boolean
validRange( double i ) {
  if ( i > myMax ) {
    setDiagnostic(
    	TNGI18nMessages.message(
        "TNGDoubleStringValueCheckerMaxExceeded",
        String.valueOf( i ),
        String.valueOf( myMax )
        )
        );
    return false;
    }
  else if ( i < myMin ) {
    setDiagnostic(
    	TNGI18nMessages.message(
        "TNGDoubleStringValueCheckerMinExceeded",
        String.valueOf( i ),
        String.valueOf( myMin )
        )
        );
    return false;
    }
  return true;
  }

/**
 * The old-fashioned way to verify and get the value from the edit field.<p>
 *
 * @param value The current value of the edit field.
 * @return double The value of the field.
 * @exception ParseException Thrown if the string value was not correct.
 */
public double parseDouble( String value )  throws ParseException {
  Double	goodValue = null;

  if ( value == null || value.length( ) <= 0 ) {
    goodValue = missingValueCheck( );
    if ( goodValue != null ) {
      return goodValue.doubleValue( );
      }
    throw new ParseException( "Missing value!", 0 );
    }
  if ( ( goodValue = degenerateForm( value ) ) != null ) {
    return goodValue.doubleValue( );
    }
  if ( ( goodValue = validNumeric( value ) ) == null ) {
    throw new ParseException( getDiagnostic( ), 0 );
    }
  if ( validRange( goodValue.doubleValue( ) ) ) {
    return goodValue.doubleValue( );
    }
  throw new ParseException( getDiagnostic( ), 0 );
  }

/**
 * Produces a standard string representation of the given double value.
 * If the value's absolute value is at least 10^6 or at most 10^-3,
 * this method will return a String in scientific notation (ie. 1e6 = 1000000.0).
 * @return String The standard String value of the number.
 */
public String format( double value ) {
  if ( mySNFormat != null ) {
    double valueABS = Math.abs( value );

    //
    // Use scientific notation for very large or very small values.
    //
    if ( valueABS >= 1e+6 || valueABS <= 1e-3 ) {
      return mySNFormat.format( value ).replace( 'E', 'e' );
      }
    }
  return myFormat.format( value );
  }

/**
 * private method for degenerate forms of number...
 */
private
Double
degenerateForm( String value ) {
  if ( myMax >= 0 && myMin <= 0 &&
       ( value.equals( "." ) ||
         value.equals( "+" ) || value.equals( "+." ) ||
         value.equals( "-" ) || value.equals( "-." ) ) ) {
    return new Double( 0 );
    }
  return null;
  }

/**
 * Checks if it is a valid number.  This helps basic legitimate number
 * checking.  If so, it returns the corresponding Double, else it returns null,
 * and an error diagnostic will be saved.
 */
private
Double
validNumeric( String value ) {
  value = value.trim( );
  //
  // Strip comma grouping separators and upper-case the exponent marker.
  //
  if ( mySNFormat != null ) {
    char grouping = mySNFormat.getDecimalFormatSymbols( ).getGroupingSeparator( );
    StringBuffer buff = new StringBuffer(value);
    for ( int i = 0; i < buff.length( );  ) {
      switch ( buff.charAt( i ) ) {
        case ',': if ( grouping == ',' ) { buff.deleteCharAt( i ); } else { i++; } break;
        case 'e': buff.setCharAt( i++, 'E' ); break;
        default: i++;
        }
      }
    value = buff.toString( );
    }

  myPosition.setIndex( 0 );
  myPosition.setErrorIndex(-1);
  Number temp = mySNFormat == null
                ? myFormat.parse( value, myPosition )
                : mySNFormat.parse( value, myPosition );
  int offset = myPosition.getErrorIndex( );
  if ( offset >= 0 ) {
    myErrorOffset = offset;
    setDiagnostic(
    	TNGI18nMessages.message(
        "TNGDoubleStringValueCheckerBadCharacter",
        value.substring(myErrorOffset, Math.min(myErrorOffset+1, value.length( )))
        )
        );
    return null;
    }
  offset = myPosition.getIndex( );
  if ( offset < value.length( ) ) {
    myErrorOffset = offset;
    setDiagnostic(
    	TNGI18nMessages.message(
        "TNGDoubleStringValueCheckerBadCharacter",
        value.substring(myErrorOffset, myErrorOffset+1)
        )
        );
    return null;
    }
  return new Double( temp.doubleValue( ) );
  }
}
