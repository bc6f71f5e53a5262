package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for {@link TNGPreferenceBoolean}.
 */
public class TNGPreferenceBooleanFactory {

    /**
     * factory method.
     * @see TNGPreferenceBoolean
     * @param tag preference tag
     * @param props properties to fill in the values
     * @return new instance of {@link TNGPreferenceBoolean}
     */
    public static TNGPreferenceBoolean create(String tag, Properties props) {
        TNGPreferenceBoolean newBoolean = new TNGPreferenceBoolean(tag);
        manufacture(newBoolean, tag, props);

        return(newBoolean);
    }

    /**
     * template factory method filling in the values.
     * @see TNGPreferenceBoolean
     * @param newBoolean instance of a boolean preference
     * @param tag prefernece tag
     * @param props properties to fill in the values
     */
    protected static void manufacture(TNGPreferenceBoolean newBoolean, String tag, Properties props) {
        if (props == null) {
            return;
        }

        String prefix = "Preference." + tag + '.';
        String titles = props.getProperty(prefix + "CandidateTitles");
        if (titles != null && titles.length() > 0) {
            newBoolean.setTitles(titles);
        }

        newBoolean.load(props);
    }
}

// End-of-file
