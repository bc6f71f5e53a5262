package org.fentaro.tnggui.textfield;

/**
 * This class is an adapter for the basic spinfield, allowing it to work with
 * Integers as well as text strings.
 */

public class TNGIntegerSpinField
	extends TNGLongSpinField
	{


/**
 * Constructor.
 */
public
TNGIntegerSpinField( long min, long max, long inc, long current ) {
  super( min, max, inc, current );
  }

/**
 * Constructor.
 */
public
TNGIntegerSpinField( ) {
  super();
  }

/**
 * Returns the integer currently in the field.
 * @return int The value of the field as an integer.
 */
public int
getInteger( ) {
  return (int)getLong( );
  }

/**
 * Sets the integer as the field's value.
 * @param value The contents of the field.
 */
public void setInteger( int value ) {
  setLong( value );
  }
}
