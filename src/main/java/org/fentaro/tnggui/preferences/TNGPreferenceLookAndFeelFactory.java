/*
 * Builds a look-and-feel preference for a tag. The constructor selects the active look and feel,
 * and manufacture then lets a title stored in the properties replace it when the title matches an
 * installed candidate.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

//**********************************************************************************************
public class TNGPreferenceLookAndFeelFactory {

//**********************************************************************************************
  public static TNGPreferenceLookAndFeel create(String tag, Properties props) {
    TNGPreferenceLookAndFeel laf = new TNGPreferenceLookAndFeel(tag);
    manufacture(laf, tag, props);
    return laf;
  }

//**********************************************************************************************
  protected static void manufacture(TNGPreferenceLookAndFeel newLookAndFeel, String tag, Properties props) {
    // Leaves the constructor's choice in place when the properties hold no matching title.
    newLookAndFeel.load(props);
  }

}
