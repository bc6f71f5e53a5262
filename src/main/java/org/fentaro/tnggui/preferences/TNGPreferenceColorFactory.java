package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for {@link TNGPreferenceColor}.
 */
public class TNGPreferenceColorFactory {

    /**
     * main factory accessor
     * @see TNGPreferenceColor
     * @param tag preference tag
     * @param props properties to fill in the values
     * @return new instance of {@link TNGPreferenceColor}
     */
    public static TNGPreferenceColor create(String tag, Properties props) {
        TNGPreferenceColor newColor = new TNGPreferenceColor(tag);

        manufacture(newColor, tag, props);

        return(newColor);
    }

    /**
     * factory for {@link TNGPreferenceColor}.
     * @see TNGPreferenceColor
     * @param newColor instance of a color preference
     * @param tag prefernece tag
     * @param props properties to fill in the values
     */
    protected static void manufacture(TNGPreferenceColor newColor, String tag, Properties props) {
    }
}

// End-of-file
