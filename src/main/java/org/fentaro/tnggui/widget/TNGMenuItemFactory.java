package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Builds menu items from property sets.
 */
public class TNGMenuItemFactory {
	/**
	 * Creates and returns the menu item identified by <code>tag</code>
	 * using the default application properties file.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the action.
	 * @param tag -
	 *            The menu item tag.
	 * @return The menu item initialized from the application properties.
	 */
	public static TNGMenuItem create(TNGActionContext context, String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}

	/**
	 * Creates and returns the menu item initialized from
	 * <code>actionProperties</code>.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the action.
	 * @param tag -
	 *            The menu item tag.
	 * @param actionProperties -
	 *            The <code>Properties</code> instance representing the actions
	 *            for this application.
	 * @return The menu item initialized from <code>actionProperties</code>.
	 */
	public static TNGMenuItem create(TNGActionContext context, String tag,
			Properties actionProperties) {
		String prefix = TNGApplication.createPropertyPrefix("MenuItem", tag);
		TNGMenuItem button = new TNGMenuItem();
		manufacture(context, button, prefix, actionProperties);
		return button;
	}

	/*
	 * Shared Methods
	 */

	/**
	 * Sets the styles, action and other properties of <code>menuItem</code>
	 * from the properties found under <code>actionTag</code>.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the action.
	 * @param menuItem -
	 *            The menu item to manufacture.
	 * @param actionTag -
	 *            The property prefix of the menu item.
	 * @param actionProperties -
	 *            The symbol table used to search for the action.
	 */
	public static void manufacture(TNGActionContext context,
			TNGMenuItem menuItem, String actionTag, Properties actionProperties) {
		// Set styles and action first.
		boolean remanufacture = false;
		String val = actionProperties.getProperty(actionTag + ".Style");
		if ((val != null) && (val.length() > 0)) {
			menuItem.setStyles(new TNGStyles(TNGButton.DEFAULT_STYLES, val));
			remanufacture = true;
		}
		// properties for action?
		val = actionProperties.getProperty(actionTag + ".Action");
		if ((val != null) && (val.length() > 0)) {
			menuItem.setTNGAction(TNGActionFactory.create(context, val, actionProperties));
			remanufacture = true;
		}
		if (remanufacture) {
			TNGAbstractButtonFactory.manufacture(menuItem, menuItem
					.getTNGAction(), menuItem.getStyles());
		}
		// Other properties?
		TNGAbstractButtonFactory.manufacture(menuItem, actionTag,
				actionProperties);
	}
}
