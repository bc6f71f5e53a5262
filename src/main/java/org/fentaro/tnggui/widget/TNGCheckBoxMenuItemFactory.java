package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

public class TNGCheckBoxMenuItemFactory {
	/**
	 * Manufacture a default TNGCheckBoxMenuItem.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param tag The logical name of the checkbox.
	 * @return The button.
	 */
	public static TNGCheckBoxMenuItem create(TNGActionContext context, String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}
	/**
	 * Manufacture a TNGCheckBoxMenuItem according to the properties set in the given properties
	 * set.  If the action property is not set on the button then the "TNGCheckBoxMenuItemSelected"
	 * action will be assigned.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param tag The logical name of the button.
	 * @param properties The properties.
	 * @return The button.
	 */
	public static TNGCheckBoxMenuItem create(TNGActionContext context, String tag, Properties properties) {
		String prefix = TNGApplication.createPropertyPrefix("CheckBoxMenuItem", tag);
		TNGCheckBoxMenuItem checkbox = new TNGCheckBoxMenuItem();
		manufacture(context, checkbox, prefix, properties);
		return checkbox;
	}
	/**
	 * Manufacture the properties for a preallocated checkbox menu item.  The following properties
	 * are optionally specified: Style, Action, Label, Icon, DisabledIcon, ToolTip,
	 * AccessibleName, and AccessibleDescription.
	 * 
	 * @param context The TNGActionContext aiding in resolving the action.
	 * @param checkbox The button to manufacture
	 * @param name The prefix for the properties (e.g., 'CheckBoxMenuItem.DoIt')
	 * @param properties The properties to read.
	 */
	public static void manufacture(TNGActionContext context, TNGCheckBoxMenuItem checkbox,
			String name, Properties properties) {
		boolean redecorate = false;
		String val = properties.getProperty(name+".Style");
		if(val != null && val.length() > 0) {
			checkbox.setStyles(new TNGStyles(TNGCheckBoxMenuItem.DEFAULT_STYLES, val));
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
