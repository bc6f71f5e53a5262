/*
 * Builds a rectangle preference for a tag. The constructor starts it at "0 0 0 0", and manufacture
 * then loads the stored value through the inherited load when properties are given.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

//**********************************************************************************************
public class TNGPreferenceRectangleFactory {

//**********************************************************************************************
  public static TNGPreferenceRectangle create(String tag, Properties props) {
    TNGPreferenceRectangle newRectangle = new TNGPreferenceRectangle(tag);
    manufacture(newRectangle, tag, props);
    return newRectangle;
  }

//**********************************************************************************************
  protected static void manufacture(TNGPreferenceRectangle newRectangle, String tag, Properties props) {

    // Without properties the rectangle keeps its zero value.
    if (props == null) return;
    newRectangle.load(props);
  }

}
