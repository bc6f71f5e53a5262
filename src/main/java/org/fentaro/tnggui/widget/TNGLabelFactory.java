package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGDialogFontFactory;

/**
 * Define a static factory class for all label widgets.
 *
 */
public class TNGLabelFactory {
	public static TNGLabel create() {
		return new TNGLabel();
	}

	/**
	 *  Create a widget given the default Properties.
	 *
	 * @param tag
	 * The (case sensitive) tag to uniquely identify the widget to be returned.
	 */
	public static TNGLabel create(String tag) {
		return create(tag, TNGApplication.getProperties());
	}

	/**
	 * Create a widget given a new set of Properties.
	 *
	 * @param tag
	 * The (case sensitive) tag to uniquely identify the widget to be returned.
	 *
	 * @param props
	 * The set of name/value properties that provide guidance
	 * on what kind of widget to produce.
	 */
	public static TNGLabel create(String tag, Properties props) {
		String prefix = TNGApplication.createPropertyPrefix("Label", tag);
		TNGLabel label = new TNGLabel();
		label.setFont(TNGApplication.getDialogFont());
		manufacture(label, prefix, props);
		return label;
	}

	public static void manufacture(TNGLabel label,
								   String prefix,
								   Properties props) {
		String val;

		val = props.getProperty(prefix + ".Text");
		if (val != null && val.length() > 0) {
			label.setText(val);
		}
		val = props.getProperty(prefix + ".ToolTip");
		if (val != null && val.length() > 0) {
			label.setToolTipText(val);
		}
		val = props.getProperty(prefix + ".DisplayedMnemonic");
		if (val != null && val.length() > 0) {
			label.setDisplayedMnemonic(val.charAt(0));
		}
		val = props.getProperty(prefix + ".AccessibleName");
		if (val != null && val.length() > 0) {
			label.getAccessibleContext().setAccessibleName(val);
		}
		val = props.getProperty(prefix + ".AccessibleDescription");
		if (val != null && val.length() > 0) {
			label.getAccessibleContext().setAccessibleDescription(val);
		}
		val = props.getProperty(prefix + ".Hidden");
		if (val != null && val.length() > 0) {
			label.setHidden("true".equalsIgnoreCase(val));
		}
		val = props.getProperty(prefix + ".Icon");
		if (val != null && val.length() > 0) {
			label.setIcon(TNGIconFactory.create(val, props));
		}
		val = props.getProperty(prefix + ".DisabledIcon");
		if (val != null && val.length() > 0) {
			label.setDisabledIcon(TNGIconFactory.create(val, props));
		}
		TNGDialogFontFactory.setFont(label, prefix, props);
	}
}
