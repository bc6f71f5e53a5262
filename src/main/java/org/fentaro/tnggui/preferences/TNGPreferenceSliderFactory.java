/*
 * Builds a slider preference for a tag. create uses the constructor that starts the value as empty
 * text and the integer 0, then passes the slider to manufacture, which returns at once when no
 * properties are given.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

//**********************************************************************************************
public class TNGPreferenceSliderFactory
{

//**********************************************************************************************
  public static TNGPreferenceSlider create( String tag,  Properties props)
  {
    TNGPreferenceSlider newSlider = new TNGPreferenceSlider(tag);
    manufacture(newSlider, tag, props);
    return newSlider;
  }

//**********************************************************************************************
  protected static void manufacture(TNGPreferenceSlider newSlider, String tag, Properties props)
  {
    if (props == null) return;

    String prefix = "Preference." + tag + '.';
  }

}
