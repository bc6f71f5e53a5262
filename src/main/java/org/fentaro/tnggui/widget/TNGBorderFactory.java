package org.fentaro.tnggui.widget;

import java.awt.Color;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.color.TNGColorFactory;

/**
 * @file TNGBorderFactory.java
 *
 * Facade to manufacture a {@linkplain Border} instance from
 * properties.
 * 
 * The configuration for a {@linkplain Border Border} is given by
 * properties such as:
 * 
 * <code><pre>
 * &lt;prefix&gt;.Type: &lt;type&gt;
 * &lt;prefix&gt;.Color: &lt;color&gt;
 * &lt;prefix&gt;.Width: &lt;int&gt;
 * &lt;prefix&gt;.Top: &lt;int&gt;
 * ⋮
 * </pre></code>
 */
public class TNGBorderFactory {
	public static final TNGStyle DEFAULT_STYLE = TNGStyle.LOWERED;
	public static final TNGStyles DEFAULT_STYLES = new TNGStyles(DEFAULT_STYLE);
	public static TNGStyle[] VALID_STYLES = {TNGStyle.LOWERED, TNGStyle.RAISED};
	
	/**
	 * Configure a {@linkplain Border Border} using specifications
	 * found in the application's properties.
	 * 
	 * @param		tag
	 * 				<b>Context dependent</b>: Whatever tag you like
	 * 				as long as it matches one or several borders in
	 * 				the properties, e.g., <i>… .Border.tag.Type=borderType</i>.
	 * 				
	 * @return		The Border to be created.
	 */
	static public Border create(String tag) {
		return create(tag, TNGApplication.getProperties());
	}	// end of method create(String tag)
	
	
	
	
	/**
	 * Configure a {@linkplain Border Border} using specifications
	 * found in the given properties.
	 * 
	 * @param		tag
	 * 				<b>Context dependent</b>: Whatever tag you like
	 * 				as long as it matches one or several borders in
	 * 				the properties, e.g., <i>… .Border.tag.Type=borderType</i>.
	 * 				
	 * @param		props
	 * 				Properties holding the border specification; must not be
	 * 				<code>null</code>.
	 * 				
	 * @return		The Border to be created.
	 */
	static public Border create(String tag, Properties props) {
		if ((tag != null) && (tag.length() > 0)) {
			if (props == null) {
				throw new RuntimeException("Null Properties!");
			}
			
			/* Load the "Type" parameter of the "Border.tag" properties.
			 * If "Type" does not exist, use the default ("Etched").
			 */
			final String prefix = TNGApplication.createPropertyPrefix("Border", tag);
			final String type = props.getProperty(prefix + ".Type", "Etched");
			if (type.equalsIgnoreCase("Etched")) {
				return createEtchedBorder(prefix, props);
			} else if (type.equalsIgnoreCase("Bevel")) {
				return createBeveledBorder(prefix, props);
			} else if (type.equalsIgnoreCase("Compound")) {
				return createCompoundBorder(prefix, props);
			} else if (type.equalsIgnoreCase("Matte")) {
				return createMatteBorder(prefix, props);
			} else if (type.equalsIgnoreCase("Line")) {
				return createLineBorder(prefix, props);
			} else if (type.equalsIgnoreCase("Empty")) {
				return createEmptyBorder(prefix, props);
			} else {
				throw new RuntimeException("Unrecognized Border.Type: \"" + type +"\"");
			}
		} else {
			throw new RuntimeException("Bad tag: \"" + tag + "\"");
		}
	}  // end of method create(String tag, Properties props)
	
	
	
	
	/**
	 * @param prefix		The <code>prefix</code> identifies a border, e.g.,
	 * 						<i>Border."Sunken Etched"</i> in
	 * <pre><code>
	 * ...Border."Sunken Etched".Type=Etched
	 * ...Border."Sunken Etched".Style=Lowered
	 * </pre></code>
	 * @param props
	 */
	private static Border createEtchedBorder(String prefix, Properties props) {
		final TNGStyle style = getBorderStyle(prefix, props);
		if (style == TNGStyle.RAISED) {
			return BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		} else if (style == TNGStyle.LOWERED) {
			return BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		} else {
			throw new RuntimeException("Unrecognized border style: " + style);
		}
	}	// end of createEtchedBorder(String prefix, Properties props)
	
	
	
	
	/**
	 * @param prefix		The <code>prefix</code> identifies a border, e.g.,
	 * 						<i>Border."Sunken Bevel"</i> in
	 * <pre><code>
	 * ...Border."Sunken Bevel".Type=Bevel
	 * ...Border."Sunken Bevel".Style=Lowered
	 * </pre></code>
	 * @param props
	 */
	private static Border createBeveledBorder(String prefix, Properties props) {
		final TNGStyle style = getBorderStyle(prefix, props);
		if (style == TNGStyle.RAISED) {
			return BorderFactory.createBevelBorder(BevelBorder.RAISED);
		} else if (style == TNGStyle.LOWERED) {
			return BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		} else {
			throw new RuntimeException("Unrecognized border style: " + style);
		}
	}	// end of createBeveledBorder(String prefix, Properties props)
	
	
	
	
	
	/**
	 * @param prefix		The <code>prefix</code> identifies a border, e.g.,
	 * 						<i>Border.Combo</i> in
	 * <pre><code>
	 * ...Border.Combo.Type=Compound
	 * ...Border.Combo.Inner=Sunken Bevel
	 * ...Border.Combo.Outer=Raised Bevel
	 * </pre></code>
	 * @param props
	 */
	private static Border createCompoundBorder(String prefix, Properties props) {
		String inner = props.getProperty(prefix + ".Inner");
		if ((inner == null) || (inner.length() <= 0)) {
			throwMissing(prefix, "Inner");
		}
		String outer = props.getProperty(prefix + ".Outer");
		if ((outer == null) || (outer.length() <= 0)) {
			throwMissing(prefix, "Outer");
		}
		return BorderFactory.createCompoundBorder(create(outer, props), create(inner, props));
	}	// end of method createCompoundBorder(String prefix, Properties props)
	
	
	
	
	
	/**
	 * @param prefix		The <code>prefix</code> identifies a border, e.g.,
	 * 						<i>Border.CommandButtonBorder</i> in
	 * <pre><code>
	 * ...Border.CommandButtonBorder.Type=Matte
	 * ...Border.CommandButtonBorder.Top=1
	 * ...Border.CommandButtonBorder.Left=0
	 * ...Border.CommandButtonBorder.Bottom=1
	 * ...Border.CommandButtonBorder.Right=0
	 * ...Border.CommandButtonBorder.Color=empty
	 * </pre></code>
	 * @param props
	 */
	private static Border createMatteBorder(String prefix, Properties props) {
		final int w = getInt(prefix, "Width", props, 10);
		final int top = getInt(prefix, "Top", props, w);
		final int left = getInt(prefix, "Left", props, w);
		final int bottom = getInt(prefix, "Bottom", props, w);
		final int right = getInt(prefix, "Right", props, w);
		
		String val = props.getProperty(prefix + ".Icon");
		if ((val != null) && (val.length() > 0)) {
			return BorderFactory.createMatteBorder(top, left, bottom, right, TNGIconFactory.create(val, props));
		} else {
			val = props.getProperty(prefix + ".Color");
			if ((val != null) && (val.length() > 0)) {
				return BorderFactory.createMatteBorder(top, left, bottom, right, TNGColorFactory.create(val, props));
			} else {
				throwMissing(prefix, "{Color|Icon}");
			}
		}
		/* Not reached: throwMissing always throws. */
		return null;
	}	// end of method createMatteBorder(String prefix, Properties props)
	
	
	
	
	
	/**
	 * @param prefix    property prefix of form
	 * "<code>Border.&lt;lineBorderTag&gt;</code>", for example:
	 * 
	 * <code>Border.WindowBorder</code>	
	 * 
	 * @param props      <code>Properties</code> object
	 * having a LineBorder description, such as:
	 * 
	 * <code>
	 * _Border.WindowBorder.Type=Line<br>
	 * _Border.WindowBorder.Color=YELLOW<br>
	 * _Border.WindowBorder.Width=2<br></code>
	 * 
	 * <code>Width</code> is optional and defaults to the
	 * Swing-defined default border line width;
	 * <code>Color</code> may be any legal value for method
	 * <code>{@link TNGColorFactory#create(String) TNGColorFactory.create(String)}</code>.
	 */
	private static Border createLineBorder(String prefix, Properties props) {
		String colorName = props.getProperty(prefix + ".Color");
		if ((colorName == null) || (colorName.length() <= 0)) {
			throwMissing(prefix, "Color");
		}
		Color color = TNGColorFactory.create(colorName);
		String widthStr = props.getProperty(prefix + ".Width");
		if ((widthStr != null) && (widthStr.length() > 0)) {
			int width = getInt(prefix, "Width", props, -1);
			return BorderFactory.createLineBorder(color, width);
		} else {
			return BorderFactory.createLineBorder(color);
		}
	}	// end of method createLineBorder(String prefix, Properties props)
	
	
	
	
	
	/** Configure an empty border from the input properties.
	 *
	 * Example:
	 * 
	 * Border.CommandButtonBorder.Type=Empty
	 * Border.CommandButtonBorder.Top=0
	 * Border.CommandButtonBorder.Left=2
	 * Border.CommandButtonBorder.Bottom=3
	 * Border.CommandButtonBorder.Right=0
	 * 
	 * Note: Any side not specified gets the <code>Width</code> value,
	 * which defaults to 4.
	 * 
	 * @param prefix      property prefix of form "Border.<tag>",for example,
	 *                    "Border.CommandButtonBorder"
	 * @param props       a Properties object having an EmptyBorder description.
	 */
	static private javax.swing.border.Border createEmptyBorder(String prefix, Properties props) {
		int w = getInt(prefix, "Width", props, 4);
		int top = getInt(prefix, "Top", props, w);
		int left = getInt(prefix, "Left", props, w);
		int bottom = getInt(prefix, "Bottom", props, w);
		int right = getInt(prefix, "Right", props, w);
		return BorderFactory.createEmptyBorder(top, left, bottom, right);
	}	// end of method createEmptyBorder(String prefix, Properties props)
	
	
	
	
	
	/**
	 * Throw a RuntimeException if caller can not find the needed property.
	 */
	static private void throwMissing(String prefix, String propName) {
		throw new RuntimeException("Missing property: " + "\"" + prefix + "." + propName + "\"");
	}	// end of method throwMissing(String prefix, String propName)
	
	
	
	
	
	/**
	 * Returns a Border style, or <code>DEFAULT_STYLE</code> if the <code>prefix+'.Style'</code>
	 * value is not one of those enumerated in <code>VALID_STYLES</code>.
	 * 
	 * @param prefix	Property prefix, e.g., <i>"Border."Thick Raised"</i>.
	 * @param props		<code>Properties</code> to search for the style indicated by <i>[prefix].Style</i>.
	 */
	static private TNGStyle getBorderStyle(String prefix, Properties props) {
		final TNGStyles styles = new TNGStyles(DEFAULT_STYLES, props.getProperty(prefix + ".Style"));
		return styles.containsOne(VALID_STYLES, DEFAULT_STYLE);
	}	// end of method getBorderStyle(String prefix, Properties props)
	
	

	
	/**
	 * @return		The int value defined by the property named
	 * 				<code>propName</code>.  If the value is missing
	 * 				and <code>default >= 0</code>, return the default;
	 * 				throw a <code>RuntimeException</code> if the value is
	 * 				invalid or no value can be assumed.
	 */
	static private int getInt(String prefix, String propName, Properties props, int defaultVal) {
		String str = props.getProperty(prefix + '.' + propName);
		if ((str != null) && (str.length() > 0)) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException nfe) {
				throw new RuntimeException("Invalid numeric property \"" + prefix + '.' + propName + "\" value: \"" + str + "\"");
			}
		} else if (defaultVal < 0) {
			throwMissing(prefix, propName);
		}
		return defaultVal;
	}	// end of getInt(String prefix, String propName, Properties props, int defaultVal)
	
	
	
	
}
