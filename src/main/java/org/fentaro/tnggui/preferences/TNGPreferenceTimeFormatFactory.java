package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceTimeFormatFactory {
    public static TNGPreferenceTimeFormat create(String tag, Properties props) {
        TNGPreferenceTimeFormat newDateFormat = new TNGPreferenceTimeFormat(tag);
        manufacture(newDateFormat, tag, props);
        return newDateFormat;
    }

    protected static void manufacture(TNGPreferenceTimeFormat newDateFormat, String tag, Properties props) {
        newDateFormat.load(props);
    }
}
