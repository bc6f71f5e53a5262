package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for TNGPreferenceDouble.
 *
 */
public class TNGPreferenceDoubleFactory {
	/**
	 * Create a new preference value of this class
	 * 
	 * @param tag		tag for the new preference value
	 * @param props		properties to be loaded
	 * @return a TNGPreferenceDouble with the specified characteristics
	 */
	public static TNGPreferenceDouble create(String tag, Properties props) {
		// Create and return it
		TNGPreferenceDouble newDouble = new TNGPreferenceDouble(tag);
        if (props == null) return newDouble;
        String prefix = "Preference." + tag + '.';
        String val = props.getProperty(prefix + "Minimum");
		if (val != null && val.length() > 0)
			newDouble.setMinimum(Double.parseDouble(val));
        val = props.getProperty(prefix + "Maximum");
        if (val != null && val.length() > 0)
            newDouble.setMaximum(Double.parseDouble(val));
        val = props.getProperty(prefix + "Increment");
		if (val != null && val.length() > 0)
			newDouble.setIncrement(Double.parseDouble(val));
		return newDouble;
	}
}
