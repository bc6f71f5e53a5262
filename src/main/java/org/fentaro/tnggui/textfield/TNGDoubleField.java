package org.fentaro.tnggui.textfield;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Floating point number field.
 */
public class TNGDoubleField extends TNGValidatedTextField {

/**
 * The number verifier engine.
 */
private TNGDoubleStringValueChecker	myValueChecker;

/**
 * Constructor.
 */
public TNGDoubleField( ) {
  super( );
  myValueChecker = new TNGDoubleStringValueChecker( );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 * @param cols int  The suggested length of the text-field in characters.
 */
public TNGDoubleField( int cols ) {
  super( cols );
  myValueChecker = new TNGDoubleStringValueChecker( );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 * @param cols int  The suggested length of the text-field in characters.
 */
public TNGDoubleField( int cols, double min, double max ) {
  super( cols );
  myValueChecker = new TNGDoubleStringValueChecker( min, max, min );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 */
public TNGDoubleField( double min, double max ) {
  myValueChecker = new TNGDoubleStringValueChecker( min, max, min );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 *Sets the maximum value of the field.
 * @param max The Maximum value of the field.
 */
public
void
setMax( double max ) {
  myValueChecker.setMax( max );
  }

/**
 *Returns the maximum value of the field.
 * @return double The Maximum value of the field.
 */
public
double
getMax( ) {
  return myValueChecker.getMax( );
  }

/**
 *Sets the minimum value of the field.
 * @param min The Minimum value of the field.
 */
public
void
setMin( double min ) {
  myValueChecker.setMin( min );
  }

/**
 *Returns the minimum value of the field.
 *@return double The Minimum value of the field.
 */
public
double
getMin( ) {
  return myValueChecker.getMin( );
  }

/**
 * Returns the String in the field as a double
 * @return The value of the field as a double.
 * @throws ParseException if the String could not be converted to a double
 */
public
double
getDouble( )
throws ParseException {
  return myValueChecker.parseDouble( getText( ) );
  }

/**
 * Sets the double as the field's value.
 * @param value The contents of the field.
 */
public
void
setDouble( double value ) {
  setText( getPreferredForm( value ) );
  }

/**
 * Sets the format of the ascii representation.
 * @param	format NumberFormat The format of the string representation of the field.
 */
public
void
setFormat( NumberFormat format ) {
  myValueChecker.setFormat( format );
  }

/**
 * Returns the format of the ascii representation.
 *
 * @return The format of the string representation of the field.
 */
public
NumberFormat
getFormat( ) {
  return myValueChecker.getFormat( );
  }

/**
 *Returns the preferred form of the field in String form.
 *@return String The preferred String value of the field.
 */
public
String
getPreferredForm( ) {
  try {
    return getPreferredForm( getDouble( ) );
    }
  catch ( ParseException e ) { return getText( ); }
  }

/**
 *Returns the number in the preferred format.
 *@param	value double The value to be formatted.
 *@return String The preferred String value of the field.
 */
public
String
getPreferredForm( double value ) {
  return myValueChecker.format( value );
  }

}
