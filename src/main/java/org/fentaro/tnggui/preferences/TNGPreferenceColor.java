package org.fentaro.tnggui.preferences;

import java.awt.Color;
import java.util.Properties;

import org.fentaro.tnggui.color.TNGColorFactory;

/**
 * a storage class for color preferences.
 */
public class TNGPreferenceColor extends TNGPreferenceValue {

	/** a default color value */
	public static final Color DEFAULT_COLOR = Color.black;

	/** the encapsulated color */
	private Color myColor;

	/**
	 * Constructor initiating with the {@link #myColor}'s default value.
	 * 
	 * @see TNGPreferenceValue()
	 */
	public TNGPreferenceColor() {
		super();
		myColor = DEFAULT_COLOR;
		setEditorClass(TNGPreferenceColorEditor.class);
	}

	/**
	 * Constructor with {@link #myColor}'s default value.
	 * 
	 * @param tag the tag to retrieve the preference in application's storage.
	 * @see TNGPreferenceValue(String)
	 */
	public TNGPreferenceColor(String tag) {
		super(tag);
		myColor = DEFAULT_COLOR;
		setEditorClass(TNGPreferenceColorEditor.class);
	}

	/**
	 * Constructor with given {@link #myColor}'s value.
	 * 
	 * @param tag the tag to retrieve the preference in application's storage.
	 * @param value the initial value of the encapsulated color
	 * @see TNGPreferenceValue(String)
	 */
	public TNGPreferenceColor(String tag, Color value) {
		super(tag);
		myColor = value;
		setEditorClass(TNGPreferenceColorEditor.class);
	}

	/**
	 * set the encapsulated color.
	 * 
	 * @param newColor the new color.
	 */
	public void setColor(Color newColor) {
		if (newColor != myColor) {
			Color oldColor = myColor;
			myColor = newColor;
			notifyListeners(new TNGPreferenceValueChangeEvent(this, oldColor, myColor));
		}
	}

	/**
	 * retrieve the encapsulated color.
	 * 
	 * @return the current color 
	 */
	public Color getColor() {
		if (myColor == null) {
			myColor = DEFAULT_COLOR;
		}
		return(myColor);
	}

	/**
	 * load the encapsulated color. If the particular property has a
	 * defect value the color is set to {@link #DEFAULT_COLOR}.
	 * 
	 * @param props the properties object holding the preference value.
	 */
	public void load(Properties props) {
		String val = props.getProperty("Preference." + getTag() + '.' + "Value");
		if (val == null || val.length() < 0) return;

		Color newColor = TNGColorFactory.create(val);
		if (newColor == null) {
			newColor = DEFAULT_COLOR;
		}
		setColor(newColor);
	}

	/**
	 * save the encapsulted color.
	 * 
	 * @param props the properties where the color is stored as a String value
	 */
	public void save(Properties props) {
		if (myColor == null) return;
		props.setProperty("Preference." + getTag() + '.' + "Value", toString());
	}

	/**
	 * create the String representation for the encapsulated color. It's value is an integer
	 * of its RGB representation.
	 * 
	 * @return the encapsulated color as an integer
	 */
	public String toString() {
		if (myColor == null) {
			return("<null>");
		}
		return(Integer.toString(myColor.getRGB()));
	}
}

// End-of-file
