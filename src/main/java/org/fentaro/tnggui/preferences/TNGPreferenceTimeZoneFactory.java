/*
 * Builds a time zone preference for a tag, starting at the default zone, and loads a stored zone
 * ID only when a Properties table is given; with null props the default zone stays.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceTimeZoneFactory {
    public static TNGPreferenceTimeZone create(String tag, Properties props) {
        TNGPreferenceTimeZone newTimeZone = new TNGPreferenceTimeZone(tag);
        manufacture(newTimeZone, tag, props);
        return newTimeZone;
    }

    protected static void manufacture(TNGPreferenceTimeZone newTimeZone, String tag, Properties props) {
        if (props == null)
            return;
        newTimeZone.load(props);
    }
}
