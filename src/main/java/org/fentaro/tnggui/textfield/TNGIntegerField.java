package org.fentaro.tnggui.textfield;

import java.text.NumberFormat;
import java.text.ParseException;

import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * This primarily allows our text fields to use the ValidatedTextField
 * for validation.
 */
public class TNGIntegerField
	extends TNGValidatedTextField {

/**
 * Our TNG Value Checker.
 */
private TNGIntegerStringValueChecker	myValueChecker;

/**
*This is used for formatting integers ascii text.
 */
private NumberFormat myFormat;

/**
 * Constructor.
 */
public
TNGIntegerField( ) {
  super( );
  myValueChecker = new TNGIntegerStringValueChecker( );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 * @param cols int  The suggested length of the text-field in characters.
 */
public
TNGIntegerField( int cols ) {
  super( cols );
  myValueChecker = new TNGIntegerStringValueChecker( );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 * @param cols int  The suggested length of the text-field in characters.
 */
public
TNGIntegerField( int cols, long min, long max ) {
  super( cols );
  myValueChecker = new TNGIntegerStringValueChecker( min, max );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Constructor.
 */
public
TNGIntegerField( long min, long max ) {
  myValueChecker = new TNGIntegerStringValueChecker( min, max );
  setTNGInputVerifier( new TNGJTextInputVerifier( myValueChecker ) );
  }

/**
 * Sets the maximum value of the field.
 * @param max long The Maximum value of the field.
 */
public
void
setMax( long max ) {
  myValueChecker.setMax( max );
  }
/**
 * Sets the maximum value of the field.
 * @param max Long The Maximum value of the field.
 */
public
void
setMax( Long max ) {
  myValueChecker.setMax( max );
  }

/**
 * Returns the maximum value of the field.
 * @return Long The Maximum value of the field.
 */
public
Long
getMax( ) {
  return myValueChecker.getMax( );
  }

/**
 * Sets the minimum value of the field.
 * @param min long The Minimum value of the field.
 */
public
void
setMin( long min ) {
  myValueChecker.setMin( min );
  }
/**
 * Sets the minimum value of the field.
 * @param min Long The Minimum value of the field.
 */
public
void
setMin( Long min ) {
  myValueChecker.setMin( min );
  }

/**
 * Returns the minimum value of the field.
 * @return Long The Minimum value of the field.
 */
public
Long
getMin( ) {
  return myValueChecker.getMin( );
  }

/**
 * Returns the String in the field as a long.
 * @return long The value of the field as a long.
 * @throws ParseException if the String could not be converted to a long
 */
public
long
getLong( )
throws ParseException {
  return myValueChecker.parseLong( getText( ) );
  }

/**
 * Sets the numeric value of the field.
 * @param value The contents of the field.
 */
public
void
setLong( long value ) {
  setText( getPreferredForm( value ) );
  }

/**
 *Sets the format of the ascii representation of this datatype.
 *@param	format NumberFormat The format of the ascii text.
 */
public
void
setFormat( NumberFormat format ) {
  myFormat = format;
  }

/**
 *Returns the preferred form of the field by checking if the field will parse.
 *If it is parsable, then it converts that to the field.
 *@return String The preferred String value of the field.
 */
public
String
getPreferredForm(  ) {
  try {
    return getPreferredForm( getLong( ) );
    }
  catch ( ParseException e ) { return getText( ); }

  }

/**
 *Returns the given value formatted in the field's ascii representation.
 *@return String The preferred String value of the field.
 */
public
String
getPreferredForm( long value ) {
  if (myFormat == null) {
    myFormat = NumberFormat.getInstance(TNGI18nLocale.getLocale());
  }
  return myFormat.format( value );
  }

}
