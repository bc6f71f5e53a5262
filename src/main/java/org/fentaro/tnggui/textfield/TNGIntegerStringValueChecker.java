package org.fentaro.tnggui.textfield;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Integer number checker.
 *
 * Numbers out of the range are rejected with a diagnostic.<br>
 */
public
class
TNGIntegerStringValueChecker
extends TNGStringValueCheckerBase {

/**
 * The format of the ascii representation.
 */
private NumberFormat            myFormat;

/**
 * The position used for parsing the number out of the field.
 */
private ParsePosition		myPosition;

/**
 * The minimum value.
 */
private Long myMin;

/**
 * The maximum value.
 */
private Long myMax;

/**
 * The current value in longs.
 */
private long myLongValue;

/**
 * Position of the offending character; reset by validFinalValue( ) and
 * set by validNumeric( ).
 */
private int			myErrorOffset = 0;

/**
 * Provides a stand in for the input field if the input field is blank.
 */
private long			myMissingValue = 0;

public
TNGIntegerStringValueChecker( ) {
  myMin = null;
  myMax = null;
  init( );
  }
public
TNGIntegerStringValueChecker( long min, long max ) {
  myMin = new Long(min);
  myMax = new Long(max);
  init( );
  }
public
TNGIntegerStringValueChecker( Long min, Long max ) {
  myMin = min;
  myMax = max;
  init( );
  }

private
void
init( ) {
  myFormat = NumberFormat.getNumberInstance( TNGI18nLocale.getLocale( ) );
  myFormat.setParseIntegerOnly( true );
  myPosition = new ParsePosition( 0 );
  }

/**
 * Sets the maximum value of the field.
 * @param max long The Maximum value of the field.
 */
public
void
setMax( long max ) {
  myMax = new Long(max);
  }
/**
 * Sets the maximum value of the field.
 * @param max Long The Maximum value of the field.
 */
public
void
setMax( Long max ) {
  myMax = max;
  }
/**
 * Returns the maximum value of the field.
 * @return Long The Maximum value of the field.
 */
public
Long
getMax( ) {
  return myMax;
  }

/**
 * Sets the minimum value of the field.
 * @param min long The Minimum value of the field.
 */
public
void
setMin( long min ) {
  myMin = new Long(min);
  }
/**
 * Sets the minimum value of the field.
 * @param min Long The Minimum value of the field.
 */
public
void
setMin( Long min ) {
  myMin = min;
  }
/**
 * Returns the minimum value of the field.
 * @return Long The Minimum value of the field.
 */
public
Long
getMin( ) {
  return myMin;
  }

//
// Abstract methods inherited from TNGStringValueCheckerBase...
///////////////////////////////////////////////////////////////
public
boolean
validIntermediateValue( String value ) {
  clearDiagnostic( );
  return true;
  }

public
boolean
validFinalValue( String value ) {
  myErrorOffset = 0;
  clearDiagnostic( );
  if ( value == null || value.length( ) <= 0 ) {
    if ( !missingOK( ) ) return false;
    myLongValue = myMissingValue;
    return true;
    }
  if ( degenerateForm( value ) ) return rangeCheck( myLongValue );
  if ( !validNumeric( value ) ) return false;
  return rangeCheck( myLongValue );
  }

/**
 * Checks to see if the value is within the appropriate range.
 */
protected
boolean
rangeCheck( long i ) {
  if ( myMax != null && i > myMax.longValue( ) ) {
    setDiagnostic(
    	TNGI18nMessages.message(
	"TNGIntegerStringValueCheckerMaxExceeded",
    	String.valueOf(i),
        String.valueOf( myMax.longValue( ) )
    	)
        );
    return false;
    }
  if ( myMin != null && i < myMin.longValue( ) ) {
    setDiagnostic(
    	TNGI18nMessages.message(
        "TNGIntegerStringValueCheckerMinExceeded",
        String.valueOf(i),
        String.valueOf( myMin.longValue( ) )
        )
        );
    return false;
    }
  return true;
  }

/**
 * Sets the missing value, and the checker will support using the missing value
 * (missingOK will be set to true).
 */
public
void
setMissingValue( long missingValue ) {
  setMissingOK( true );
  myMissingValue = missingValue;
  }

/**
 * The old-fashioned way to verify and get the value from the edit field.<p>
 */
public
long
parseLong( String value )  throws ParseException {
  if ( !validFinalValue( value ) ) {
    throw new ParseException( getDiagnostic( ), myErrorOffset );
    }
  return myLongValue;
  }

private
boolean
degenerateForm( String value ) {
  if ( value.equals( "+" ) && ( myMax == null || myMax >= 0 ) ) {
    myLongValue = 0;
    return true;
    }
  else if ( value.equals( "-" ) && ( myMin == null || myMin < 0 ) ) {
    myLongValue = 0;
    return true;
    }
  return false;
  }

private
boolean
validNumeric( String value ) {
  //
  // Scan from the beginning...
  //
  myPosition.setIndex( 0 );
  myPosition.setErrorIndex(-1);
  Number temp = myFormat.parse( value, myPosition );
  int offset = myPosition.getErrorIndex( );
  if ( offset >= 0 ) {
    myErrorOffset = offset;
    setDiagnostic(
    	TNGI18nMessages.message(
	"TNGIntegerStringValueCheckerBadCharacter",
        value.substring(myErrorOffset, myErrorOffset+1)
        )
        );
    return false;
    }
  offset = myPosition.getIndex( );
  if ( offset < value.length( ) ) {
    myErrorOffset = offset;
    setDiagnostic(
    	TNGI18nMessages.message(
	"TNGIntegerStringValueCheckerBadCharacter",
        value.substring(myErrorOffset, myErrorOffset+1)
        )
        );
    return false;
    }
  myLongValue = temp.longValue( );
  return true;
  }
}
