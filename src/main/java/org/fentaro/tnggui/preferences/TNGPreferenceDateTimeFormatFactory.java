package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for TNGPreferenceDateTimeFormat.
 *
 */
public class TNGPreferenceDateTimeFormatFactory {
	/**
	 * Create a new preference value of this class
	 * 
	 * @param tag		tag for the new preference value
	 * @param props		properties to be loaded
	 * @return a TNGPreferenceDateTimeFormat with the specified characteristics
	 */
	public static TNGPreferenceDateTimeFormat create(String tag, Properties props) {
		// Create and return it
		TNGPreferenceDateTimeFormat newDateFormat = new TNGPreferenceDateTimeFormat(tag);
		manufacture(newDateFormat, tag, props);
		return newDateFormat;
	}
	
	/**
	 * Set up a <code>TNGPreferenceDateTimeFormat</code> instance from properties.
	 * 
	 * @param newDateFormat	preference to load
	 * @param tag		tag for this preference
	 * @param props		properties to be loaded
	 */
	protected static void manufacture(TNGPreferenceDateTimeFormat newDateFormat, String tag, Properties props) {
		// Set the values from the properties
		newDateFormat.load(props);
	}
}
