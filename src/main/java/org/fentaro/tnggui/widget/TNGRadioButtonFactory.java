/*
 * Creates and configures TNGRadioButton instances from properties under a "RadioButton" prefix
 * built from a tag. manufacture applies Style and Action first, and redecorates the button from
 * its action and styles when either was set. It then applies the Label, Icon, DisabledIcon,
 * ToolTip and accessibility entries, so these explicit entries override whatever the redecoration
 * set.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/**
* TNGRadioButtonFactory
*/
public class TNGRadioButtonFactory {
	/**
	* create
	*/
	public static TNGRadioButton create(TNGActionContext context, String tag) {
		// Uses the application's global properties.
		return create(context,tag,TNGApplication.getProperties());
	}
	/**
	* create
	*/
	public static TNGRadioButton create(TNGActionContext context, String tag, Properties props) {
		String prefix = TNGApplication.createPropertyPrefix("RadioButton",tag);
		TNGRadioButton RadioButton = new TNGRadioButton();
		manufacture(context,RadioButton,prefix,props);
		return RadioButton;
	}
	/**
	* manufacture
	*/
	public static void manufacture(TNGActionContext context, TNGRadioButton RadioButton, String prefix, Properties props) {
		String val;
		boolean redecorate = false;
		// Each entry is skipped when absent or empty, leaving the button as it was.
		val = props.getProperty(prefix + ".Style");
		if ((val != null) && (val.length() > 0)) {
			// Style is merged over the class defaults, not over the button's current styles.
			RadioButton.setStyles( new TNGStyles(TNGRadioButton.DEFAULT_STYLES,val) );
			redecorate = true;
		}
		val = props.getProperty(prefix + ".Action");
		if ((val != null) && (val.length() > 0)) {
			RadioButton.setTNGAction(TNGActionFactory.create(context,val,props));
			redecorate = true;
		}
		if (redecorate) {
			// If only Style was given, getTNGAction supplies its placeholder action here.
			TNGAbstractButtonFactory.manufacture(RadioButton,RadioButton.getTNGAction(),RadioButton.getStyles());
		}
		// Applied after redecoration so an explicit label wins over the action's label.
		val = props.getProperty(prefix + ".Label");
		if ((val != null) && (val.length() > 0))						RadioButton.setText(val);
		val = props.getProperty(prefix + ".Icon");
		if ((val != null) && (val.length() > 0))						RadioButton.setIcon(TNGIconFactory.create(val,props));
		val = props.getProperty(prefix + ".DisabledIcon");
		if ((val != null) && (val.length() > 0))						RadioButton.setDisabledIcon(TNGIconFactory.create(val,props));
		val = props.getProperty(prefix + ".ToolTip");
		if ((val != null) && (val.length() > 0))						RadioButton.setToolTipText(val);
		val = props.getProperty(prefix + ".AccessibleName");
		if ((val != null) && (val.length() > 0))						RadioButton.getAccessibleContext().setAccessibleName(val);
		val = props.getProperty(prefix + ".AccessibleDescription");
		if ((val != null) && (val.length() > 0))						RadioButton.getAccessibleContext().setAccessibleDescription(val);
	}
}
