package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for TNGPreferenceEnumLong.
 * <p/>
 * If creating an instance which is itself an interface for an "abstract"
 * preference value, you should STRONGLY consider using the "protected
 * manufacture()" method exposed in the XXXFactory classes
 *
 */
public class TNGPreferenceEnumLongFactory {
	/**
	 * Create a new preference value of this class
	 * 
	 * @param tag		tag for the new preference value
	 * @param props		properties to be used in setting up the preference value
	 * @return a TNGPreferenceEnumLong with the specified characteristics
	 */
	public static TNGPreferenceEnumLong create(String tag, Properties props) {
		// Create and return it
		TNGPreferenceEnumLong newEnum = new TNGPreferenceEnumLong(tag);
		manufacture(newEnum, tag, props);
		return newEnum;
	}
	
	/**
	 * Construct a <code>TNGPreferenceEnumLong</code> instance.
	 * <p/>
	 * If creating an instance which is itself an interface for an "abstract"
	 * preference value, you should STRONGLY consider using this method instead
	 * of <code>create()</code>.
	 * 
	 * @param newEnum	preference to load
	 * @param tag		tag for this preference
	 * @param props		properties to be loaded
	 */
	protected static void manufacture(TNGPreferenceEnumLong newEnum, String tag, Properties props) {
		// Let our super handle whatever part ITS interface exposes
		TNGPreferenceLongFactory.manufacture(newEnum, tag, props);
		if (props == null) return;
		String prefix = "Preference." + tag + '.';
		
		// Now set the values from the properties
		String val = props.getProperty(prefix + "Candidates");
		if (val != null && val.length() > 0)
			newEnum.setCandidates(val);
	}
}
