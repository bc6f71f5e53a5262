package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

public class TNGCheckBoxFactory {
	/**
	 * Manufacture a default TNGCheckBox.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param tag The logical name of the checkbox.
	 * @return The button.
	 */
	public static TNGCheckBox create(TNGActionContext context, String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}
	/**
	 * Manufacture a TNGCheckBox according to the properties set in the given properties
	 * set.  If the action property is not set on the button then the "TNGCheckBoxSelected"
	 * action will be assigned.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param tag The logical name of the button.
	 * @param properties The properties.
	 * @return The button.
	 */
	public static TNGCheckBox create(TNGActionContext context, String tag, Properties properties) {
		String prefix = TNGApplication.createPropertyPrefix("CheckBox", tag);
		TNGCheckBox checkbox = new TNGCheckBox();
		manufacture(context, checkbox, prefix, properties);
		return checkbox;
	}
	/**
	 * Manufacture the properties for a preallocated checkbox.  The following properties
	 * are optionally specified: Style, Action, Label, Icon, DisabledIcon, ToolTip,
	 * AccessibleName, and AccessibleDescription.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param checkbox The button to manufacture
	 * @param name The prefix for the properties (e.g., 'CheckBox.DoIt')
	 * @param properties The properties to read.
	 */
	public static void manufacture(TNGActionContext context, TNGCheckBox checkbox,
			String name, Properties properties) {
		boolean redecorate = false;
		String val = properties.getProperty(name+".Style");
		if(val != null && val.length() > 0) {
			checkbox.setStyles(new TNGStyles(TNGCheckBox.DEFAULT_STYLES, val));
			redecorate = true;
		}
		val = properties.getProperty(name+".Action");
		if(val != null && val.length() > 0) {
			checkbox.setTNGAction(TNGActionFactory.create(context, val, properties));
			redecorate = true;
		}
		if(redecorate) {
			TNGAbstractButtonFactory.manufacture(checkbox, checkbox.getTNGAction(), checkbox.getStyles());
		}
		val = properties.getProperty(name+".Label");
		if(val != null && val.length() > 0) {
			checkbox.setText(val);
		}
		val = properties.getProperty(name+".Icon");
		if(val != null && val.length() > 0) {
			checkbox.setIcon(TNGIconFactory.create(val, properties));
		}
		val = properties.getProperty(name+".DisabledIcon");
		if(val != null && val.length() > 0) {
			checkbox.setDisabledIcon(TNGIconFactory.create(val, properties));
		}
		val = properties.getProperty(name+".ToolTip");
		if(val != null && val.length() > 0) {
			checkbox.setToolTipText(val);
		}
		val = properties.getProperty(name+".AccessibleName");
		if(val != null && val.length() > 0) {
			checkbox.getAccessibleContext().setAccessibleName(val);
		}
		val = properties.getProperty(name+".AccessibleDescription");
		if(val != null && val.length() > 0) {
			checkbox.getAccessibleContext().setAccessibleDescription(val);
		}
	}
}
