package org.fentaro.tnggui.textfield;

import java.text.NumberFormat;
import java.text.ParseException;

import org.fentaro.tnggui.messages.TNGMessage;

/**
 * This class is an adapter for the basic spinfield, allowing it to work with
 * Doubles as well as text strings.
 */

public class TNGDoubleSpinField
	extends TNGNumericSpinField
	{

/**
 * Minimum double value.
 */
private double myMin;

/**
 * Maximum double value.
 */
private double myMax;

/**
 * Increment double value.
 */
private double myInc;

/**
 * The current value we're holding onto.
 */
private double myValue = 0;

/**
 * Our text field.
 */
private TNGDoubleField myField = new TNGDoubleField( );

/**
 * Sets all initial value of the field.
 * @param min double The minimum value.
 * @param max double The maximum value.
 * @param inc double How much change for each push of up/down arrow.
 * @param current double The current value of the field.
 */
public void setMetrics(double min, double max,
                       double inc, double current) {
  setMetrics(min, max, inc, current, null);
}

/**
 * Set all initial metrics values of the field.
 * @param min double The minimum value.
 * @param max double The maximum value.
 * @param inc double How much change for each push of up/down arrow.
 * @param current double The current value of the field.
 * @param newFormat If non-null, this is used to set the double field's format.
 */
public
void
setMetrics( double min, double max,
            double inc, double current, NumberFormat newFormat ) {
  if ( min > max ) {
    double t = min;
    min = max;
    max = t;
    }
  if ( inc <= 0 ) {
    inc = 1;
    }
  myMin = min;
  myMax = max;
  myInc = inc;
  myField.setMin( myMin );
  myField.setMax( myMax );
  if ( newFormat != null ) {
    myField.setFormat( newFormat );
    }
  String minString = myField.getPreferredForm( min ).trim( );
  int minCols = minString.length( );
  String maxString = myField.getPreferredForm( max ).trim( );
  int maxCols = maxString.length( );
  //
  // Make the text field just a bit wider than necessary for safety.
  //
  int txtCols = (minCols < maxCols ? maxCols : minCols) + 1;
  setFieldLength( txtCols );
  setDouble( current );
  setToolTipText( "Min: " + minString + "  Max: " + maxString );
  }

/**
 * Constructor.
 */
public
TNGDoubleSpinField( double min, double max, double inc, double current ) {
  setValidatedTextField( myField );
  setMetrics( min, max, inc, current );
}

public TNGDoubleSpinField( ) {
  setValidatedTextField( myField );
  setMetrics( Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 1, 0 );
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
  double newVal;
  try {
    newVal = myField.getDouble( );
    }
  catch ( ParseException e ) {
    super.update( );
    return;
    }
  setDouble(newVal);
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
double
getDouble( ) {
  updateValueFromText( );
  return myValue;
  }

/**
 * Sets the current value from the internal source.
 */
public
void
setDouble( double value ) {
  if ( value < myMin ) {
    myValue = myMin;
    }
  else if ( value > myMax ) {
    myValue = myMax;
    }
  else {
    myValue = value;
    }
  update( );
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
