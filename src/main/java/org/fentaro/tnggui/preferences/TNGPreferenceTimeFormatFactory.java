/*
 * Builds a time format preference for a tag, starting at the default case, then lets the protected
 * static manufacture step load its stored case from a Properties table.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceTimeFormatFactory {
    public static TNGPreferenceTimeFormat create(String tag, Properties props) {
        TNGPreferenceTimeFormat newTimeFormat = new TNGPreferenceTimeFormat(tag);
        manufacture(newTimeFormat, tag, props);
        return newTimeFormat;
    }

    protected static void manufacture(TNGPreferenceTimeFormat newTimeFormat, String tag, Properties props) {
        newTimeFormat.load(props);
    }
}
