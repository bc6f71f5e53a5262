package org.fentaro.tnggui.textfield;

import java.text.NumberFormat;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * This class is an adapter for the basic spinfield, allowing it to work with
 * Longs as well as text strings.
 */

public class TNGLongSpinField
	extends TNGNumericSpinField {

/**
 * Minimum long value.
 */
private long myMin;

/**
 * Maximum long value.
 */
private long myMax;

/**
 * Increment long value.
 */
private long myInc;

/**
 * The current value we're holding onto.
 */
private long myValue;

/**
 * Our text field.
 */
private TNGIntegerField myField = (TNGIntegerField) getField( );

/**
 * Sets all initial value of the field.
 * @param min long The minimum value.
 * @param max long The maximum value.
 * @param inc long How much change for each push of up/down arrow.
 * @param current long The current value of the field.
 */
public
void
setMetrics( long min, long max, long inc, long current ) {
  setMetrics( min, max, inc, current, null );
  }

/**
 * Set all initial metrics values of the field.
 */
public
void
setMetrics( long min, long max, long inc, long current, NumberFormat newFormat ) {
  if ( inc <= 0 ) {
    inc = 1;
    }
  myMin = min;
  myMax = max;
  myInc = inc;
  myField.setMin( myMin );
  myField.setMax( myMax );
  if ( newFormat == null ) {
    newFormat = NumberFormat.getInstance( TNGI18nLocale.getLocale( ) );
    newFormat.setMinimumIntegerDigits( 1 );
    newFormat.setMaximumIntegerDigits( 19 );
    }
  myField.setFormat( newFormat );
  int minCols = newFormat.format( min ).trim( ).length( );
  int maxCols = newFormat.format( max ).trim( ).length( );
  //
  // Make the text field just a bit wider than necessary for safety.
  //
  int txtCols = (minCols < maxCols ? maxCols : minCols) + 1;
  setFieldLength( txtCols );
  setLong( current );
  setToolTipText( "Min: " + newFormat.format( myMin ) + "  Max: " + newFormat.format( myMax ) );
  }

/**
 * Constructor.
 */
public
TNGLongSpinField( long min, long max, long inc, long current ) {
  super(new TNGIntegerField());
  setMetrics( min, max, inc, current );
  }

/**
 * Constructor.
 */
public
TNGLongSpinField( ) {
  super(new TNGIntegerField());
  setMetrics( 0, Long.MAX_VALUE, 1, 0 );
  }

/**
 * Increments the current value by the preset increment amount.
 */
public
void
increment( ) {
  //
  // Error check.
  //
  if ( diagnose( ) != null ) return;
  updateValueFromText( );
  myValue += myInc;
  if ( myValue >= myMax ) {
    myValue = myMax;
    }
  update( );
  }

/**
 * Decrements the current value by the preset decrement amount.
 */
public
void
decrement( ) {
  //
  // Error check.
  //
  if ( diagnose( ) != null ) return;
  updateValueFromText( );
  myValue -= myInc;
  if ( myValue <= myMin ) {
    myValue = myMin;
    }
  update( );
  }

/**
 * Update value, assuming the text is valid.
 */
protected
void
updateValueFromText( ) {
  long newVal;
  try {
    newVal = myField.getLong( );
    }
  catch ( Throwable t ) {
    super.update( );
    return;
    }
  if ( newVal < myMin ) {
    myValue = myMin;
    }
  else if ( newVal > myMax ) {
    myValue = myMax;
    }
  else {
    myValue = newVal;
    }
  super.update( );
  }

protected boolean okToIncrement() {
  return myValue < myMax;
}
protected boolean okToDecrement() {
  return myValue > myMin;
}

/**
 * Gets the current value from the user.
 */
public
long
getLong( ) {
  updateValueFromText( );
  return myValue;
  }

/**
 * Returns the integer currently in the field.
 * @return int The value of the field as an integer.
 */
public int
getInteger( ) {
	updateValueFromText();
  return (int) myValue;
  }

/**
 * Sets the long as the field's value.
 * @param value The contents of the field.
 */
public void setLong( long value ) {
  if ( value < myMin ) {
    myValue = myMin;
    }
  else if ( value > myMax ) {
    myValue = myMax;
    }
  else {
    myValue = value;
    }
  myField.setLong( myValue );
  update( );
  }

/**
 * Sets the integer as the field's value.
 * @param value The contents of the field.
 */
public void setInteger( int value ) {
  setLong(value);
  }

/**
 * Performs any diagnosis necessary on the text field.
 *
 * @return A help/error message, or null if the current input is acceptable.
 *
 * @see org.fentaro.tnggui.messages.TNGMessage
 */
public TNGMessage diagnose( ) {
  return myField.diagnose( );
  }


public String getValueAsString( ) {
  return myField.getPreferredForm( myValue );
  }

}
