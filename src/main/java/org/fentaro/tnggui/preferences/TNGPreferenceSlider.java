/*
 * Holds an integer preference for a slider editor as text and keeps a parsed Integer alongside it.
 * setString stores the text, reparses it and notifies listeners with the old and new strings. Text
 * that is not an integer makes Integer.valueOf throw NumberFormatException. load reads the value
 * and title from properties under keys built from the tag, and save writes back only the value.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceSlider extends TNGPreferenceValue
{

//**********************************************************************************************
  public TNGPreferenceSlider()
  {
    // The no-argument and tag constructors start with empty text and the integer 0.
    myString = new String();
    myInteger = new Integer(0);
    setEditorClass(TNGPreferenceSliderEditor.class);
  }

//**********************************************************************************************
  public TNGPreferenceSlider(String tag)
  {
    super(tag);
    myString = new String();
    myInteger = new Integer(0);
    setEditorClass(TNGPreferenceSliderEditor.class);
  }

//**********************************************************************************************
  public TNGPreferenceSlider(String tag,
                             String value) {
    super(tag);
    myString = value;
    // The value must parse as an integer, otherwise construction throws NumberFormatException.
    myInteger = Integer.valueOf(value);
    setEditorClass(TNGPreferenceSliderEditor.class);
  }

//**********************************************************************************************
  public void setString(String newStr) {
    // Skips identical or equal text, so listeners hear only real changes.
    if (myString == newStr) return;
    if (myString != null && newStr != null) {
      if (myString.equals(newStr)) return;
    }
    String oldStr = myString;
    myString = newStr;
    // Keeps the cached Integer in step with the text that getInteger and the editor read.
    setInteger(newStr);
    notifyListeners(new TNGPreferenceValueChangeEvent(this, oldStr, myString));
  }

//**********************************************************************************************
  public String getString() {
    // Replaces a null string with an empty one, so callers never get null.
    if (myString == null) myString = new String();
    return myString;
  }

//**********************************************************************************************
  private void setInteger(String newStr) {
    myInteger = Integer.valueOf(newStr);
  }

//**********************************************************************************************
  public Integer getInteger() {
    // Parses the text lazily when no Integer is cached.
    if (myInteger == null) myInteger = new Integer(myString);
    return myInteger;
  }

//**********************************************************************************************
  public void load(Properties props) {

    // With tag "Volume" the keys are "Preference.Volume.Value" and "Preference.Volume.Title". An
    // empty value is skipped and the current text is kept.
    String val = props.getProperty("Preference." + getTag() + '.' + "Value");
    if (val != null && val.length() > 0) setString(val);

    val = props.getProperty("Preference." + getTag() + '.' + "Title");
    if (val != null && val.length() >= 0) setTitle(val);
  }

//**********************************************************************************************
  public void save(Properties props) {
    if (myString == null) return;
    // Only the value is written. The title read by load is not saved here.
    props.setProperty("Preference." + getTag() + '.' + "Value", toString());
  }

//**********************************************************************************************
  public String toString() {
    if (myString == null) return "<null>";
    return myString;
  }

/**********************************************************************************************/
  private String myString;
  private Integer myInteger;
}
