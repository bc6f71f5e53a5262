/*
 * A selection bar of radio buttons. Its default bar and item styles come from built-in flags,
 * optionally merged with the RadioButtonBar.DefaultStyle and DefaultItemStyle application
 * properties when the class loads. Each button carries a value that the bar reports when that
 * button is selected.
 */
package org.fentaro.tnggui.widget;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

import org.fentaro.tnggui.appl.TNGApplication;

/**
* TNGRadioButtonBar
*/
public class TNGRadioButtonBar extends TNGSelectionBar {
	public static TNGStyles DEFAULT_STYLES;
	public static TNGStyles DEFAULT_ITEM_STYLES;
	private static final TNGStyles MyDefaultStyles = new TNGStyles(  4098  );
	private static final TNGStyles MyDefaultItemStyles = new TNGStyles(  76  );
	static {
		String style;
		// An empty or absent property keeps the built-in bar styles.
		style = TNGApplication.getProperty("RadioButtonBar.DefaultStyle");
		if ((style != null) && (style.length() > 0)) {
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles,style);
		} else {
			DEFAULT_STYLES = MyDefaultStyles;
		}
		style = TNGApplication.getProperty("RadioButtonBar.DefaultItemStyle");
		if ((style != null) && (style.length() > 0)) {
			DEFAULT_ITEM_STYLES = new TNGStyles(MyDefaultItemStyles,style);
		} else {
			DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
		}
	}
	/**
	 * A private button distinct from the public TNGRadioButton widget. It reports its stored value
	 * as its only selected object, and TNGSelectionBar reads that in getSelectedObjects and
	 * matches it in setSelectedObject.
	 */
	private static class TNGRadioButton extends JRadioButton {
		private final Object myValue;
		public TNGRadioButton(Object value) {
			myValue = value;
		}
		/**
		 * Returns the value whether or not the button is selected; the bar checks isSelected
		 * itself.
		 */
		public Object[] getSelectedObjects() {
			return new Object[] { myValue };
		}
	};

	/**
	* TNGRadioButtonBar
	*/
	public TNGRadioButtonBar() {
		// Passes 80 as the columns argument.
		super( DEFAULT_STYLES, DEFAULT_ITEM_STYLES, 80 );
	}
	/**
	* createButton
	*/
	protected AbstractButton createButton(Object value) {
		return new TNGRadioButton(value);
	}
}
