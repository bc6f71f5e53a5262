/*
 * Interface for a releasable factory that loads preference definitions and hands out preference
 * values by key. Definitions come from a file, a stream, or a Properties set with a listener for
 * load events, and save reports its outcome as a boolean. Callers either ask for a generic
 * TNGPreferenceValue, optionally naming a type and passing extra configuration properties, or use
 * a typed getter that returns the concrete preference class for a kind.
 */
package org.fentaro.tnggui.preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.fentaro.tngbase.TNGReleasable;

public interface TNGPreferenceValueFactory
	extends TNGReleasable
{
	
	/**
	 * String identifiers for the kinds of preference value. Most have a matching typed getter
	 * below, for example "Boolean" with getPreferenceBoolean.
	 */
	public static String STRING_PREFERENCE			= "String";
	public static String COMMENT_PREFERENCE			= "Comment";
	public static String FILE_PREFERENCE			= "File";
	public static String BOOLEAN_PREFERENCE			= "Boolean";
	public static String INTEGER_PREFERENCE			= "Integer";
	public static String LONG_PREFERENCE			= "Long";
	public static String DOUBLE_PREFERENCE			= "Double";
	public static String ENUMSTRING_PREFERENCE		= "EnumString";
	public static String ENUMLONG_PREFERENCE		= "EnumLong";
	public static String COLOR_PREFERENCE			= "Color";
	public static String FONT_PREFERENCE			= "Font";
	public static String TOOLBAR_PREFERENCE			= "ToolBar";
	public static String ICON_PREFERENCE			= "Icon";
	public static String LOCALE_PREFERENCE			= "Locale";
	public static String TIMEZONE_PREFERENCE		= "TimeZone";
	public static String DATEFORMAT_PREFERENCE		= "DateFormat";
	public static String DATETIMEFORMAT_PREFERENCE	= "DateTimeFormat";
	public static String TIMEFORMAT_PREFERENCE		= "TimeFormat";
	public static String LOOKANDFEEL_PREFERENCE		= "LookAndFeel";
	public static String CONNECTIONS_PREFERENCE		= "Connections";
	public static String SLIDER_PREFERENCE			= "Slider";
	public static String RECTANGLE_PREFERENCE		= "Rectangle";
	public static String FONTSIZE_PREFERENCE		= "FontSize";
	
	/**
	 * String identifiers for editor presentations, such as a combo box, radio buttons, a single
	 * field or a text area; they are separate from the value kinds above.
	 */
	public static String COMBO_EDITOR				= "Combo";
	public static String RADIO_EDITOR				= "Radio";
	public static String FIELD_EDITOR				= "Field";
	public static String AREA_EDITOR				= "Area";

	/**
	 * Three load sources are offered; only the Properties form takes a listener, and only the file
	 * and stream forms declare IOException.
	 */
	public void load(File file)
		throws IOException;
	
	public void load(InputStream in)
		throws IOException;
	
	public void load(
		Properties						prefs,
		TNGPreferenceFactoryListener	listener);
	
	public boolean save();
	
	/**
	 * Overloads for one lookup, which may add a type string, configuration properties, or both to
	 * the key.
	 */
	public TNGPreferenceValue getPreferenceValue(String key);
	public TNGPreferenceValue getPreferenceValue(String key,String type);
	public TNGPreferenceValue getPreferenceValue(String key,Properties configOptions);
	public TNGPreferenceValue getPreferenceValue(String key,String type,Properties configOptions);
	
	public TNGPreferenceString getPreferenceString(String key);
	public TNGPreferenceRectangle getPreferenceRectangle(String key);
	public TNGPreferenceFile getPreferenceFile(String key);
	public TNGPreferenceBoolean getPreferenceBoolean(String key);
	public TNGPreferenceInteger getPreferenceInteger(String key);
	public TNGPreferenceLong getPreferenceLong(String key);
	public TNGPreferenceDouble getPreferenceDouble(String key);
	public TNGPreferenceEnumString getPreferenceEnumString(String key);
	public TNGPreferenceEnumLong getPreferenceEnumLong(String key);
	public TNGPreferenceColor getPreferenceColor(String key);
	public TNGPreferenceToolBar getPreferenceToolBar(String key);
	public TNGPreferenceIcon getPreferenceIcon(String key);
	public TNGPreferenceLocale getPreferenceLocale(String key);
	public TNGPreferenceTimeZone getPreferenceTimeZone(String key);
	public TNGPreferenceDateFormat getPreferenceDateFormat(String key);
	public TNGPreferenceDateTimeFormat getPreferenceDateTimeFormat(String key);
	public TNGPreferenceTimeFormat getPreferenceTimeFormat(String key);
	public TNGPreferenceLookAndFeel getPreferenceLookAndFeel(String key);
	public TNGPreferenceFontSize getPreferenceFontSize(String key);
	public TNGPreferenceFont getPreferenceFont(String key);
}
