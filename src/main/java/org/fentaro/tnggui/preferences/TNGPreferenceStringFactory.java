/*
 * Builds a string preference for a tag and fills its value and title from a Properties table, with
 * manufacture as the protected static step that calls load.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceStringFactory {
    public static TNGPreferenceString create(String tag, Properties props) {
        TNGPreferenceString newString = new TNGPreferenceString(tag);
        manufacture(newString, tag, props);
        return newString;
    }

    protected static void manufacture(TNGPreferenceString newString, String tag, Properties props) {
        newString.load(props);
    }
}
