/*
 * Creates a connections preference for a tag, sets its title from the "Preference.<tag>.Title"
 * property when that is non-empty, then lets the value load its remaining settings from the same
 * properties. Null properties leave the constructor defaults in place.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceConnectionsFactory {
  public static TNGPreferenceValue create(String tag, Properties props) {
	  TNGPreferenceConnections newPreferenceValue = new TNGPreferenceConnections(tag);
	  manufacture(newPreferenceValue, tag, props);
    return newPreferenceValue;
  }

  protected static void manufacture(TNGPreferenceConnections newPreferenceValue, String tag, Properties props) {
    if (props == null) {
      return;
    }
    
    // For the tag "Net" the title key becomes "Preference.Net.Title".
    String prefix = "Preference." + tag + '.';
	   
	// adds the title to the newly created connections preference value
    String preferenceTitle = props.getProperty(prefix + "Title");
    if (preferenceTitle != null  &&  preferenceTitle.length() > 0) {
    	newPreferenceValue.setTitle(preferenceTitle);
    }
  
	newPreferenceValue.load(props);
  }
}
