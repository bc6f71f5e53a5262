package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Builds menus from property sets.
 */
public class TNGMenuFactory {
	/**
	 * Creates and returns the menu identified by <code>tag</code> using the
	 * default application properties file.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the actions in the menus.
	 * @param tag -
	 *            The menu tag.
	 * @return The menu identified by <code>tag</code>.
	 */
	public static TNGMenu create(TNGActionContext context, String tag) {
		return create(context, TNGApplication.getProperties(), tag);
	}

	/**
	 * Creates and returns the menu named <code>tag</code> using the
	 * <code>Properties</code> set <code>props</code>. If <code>props</code>
	 * is <code>null</code> or contains no properties associated with
	 * <code>tag</code>, this returns an empty menu with <code>tag</code> as its
	 * tag.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the actions in the menus.
	 * @param props -
	 *            The <code>Properties</code> set that contains the menu.
	 * @param tag -
	 *            The menu tag.
	 * @return The constructed menu.
	 */
	public static TNGMenu create(TNGActionContext context, Properties props,
			String tag) {
		TNGMenu menu = create();
		menu.setTag(tag);

		// Don't bother looking for properties if we don't have any.
		if (props == null) {
			return menu;
		}
		if ((tag == null) || (tag.length() <= 0)) {
			return menu;
		}
		String menuTagPrefix = TNGApplication.createPropertyPrefix("Menu", tag);

		menu.setStyle(new TNGStyles(TNGMenu.DEFAULT_STYLES, props
				.getProperty(menuTagPrefix + ".Style")));
		menu.setItemStyle(new TNGStyles(TNGMenu.DEFAULT_ITEM_STYLES, props
				.getProperty(menuTagPrefix + ".ItemStyle")));

		String val = props.getProperty(menuTagPrefix + ".ToolTip");
		if ((val != null) && (val.length() > 0)) {
			menu.setToolTipText(val);
		}
		// Set the menuish attributes. Nulls here remove the default values.
		menu.setDescription(props.getProperty(menuTagPrefix + ".Description"));
		menu.setLongLabel(props.getProperty(menuTagPrefix + ".LongLabel"));
		menu.setShortLabel(props.getProperty(menuTagPrefix + ".ShortLabel"));

		// Mnemonic
		val = props.getProperty(menuTagPrefix + ".Mnemonic");
		if ((val != null) && (val.length() > 0)) {
			menu.setMnemonic(val.charAt(0));
		}
		// Large Disabled Icon
		val = props.getProperty(menuTagPrefix + ".LargeDisabledIcon");
		if ((val != null) && (val.length() > 0)) {
			menu.setLargeDisabledIcon(TNGIconFactory.create(val, props));
		}
		// Large Icon
		val = props.getProperty(menuTagPrefix + ".LargeIcon");
		if ((val != null) && (val.length() > 0)) {
			menu.setLargeIcon(TNGIconFactory.create(val, props));
		}
		// Small Disabled Icon
		val = props.getProperty(menuTagPrefix + ".SmallDisabledIcon");
		if ((val != null) && (val.length() > 0)) {
			menu.setSmallDisabledIcon(TNGIconFactory.create(val, props));
		}
		// Small Icon
		val = props.getProperty(menuTagPrefix + ".SmallIcon");
		if ((val != null) && (val.length() > 0)) {
			menu.setSmallIcon(TNGIconFactory.create(val, props));
		}
		// Enabled
		Boolean enabled = new Boolean(props.getProperty(menuTagPrefix
				+ ".Enabled", "true"));
		menu.setEnabled(enabled);
		// Visible
		Boolean visible = new Boolean(props.getProperty(menuTagPrefix
				+ ".Visible", "true"));
		menu.setVisible(visible);

		/*
		 * Look for <code>Menu.<tag></code><code>.Items</code>.
		 */
		String menuContents = props.getProperty(menuTagPrefix + ".Items");
		if ((menuContents == null) || (menuContents.length() <= 0)) {
			/*
			 * Or <code>Menu.<tag></code>.
			 */
			menuContents = props.getProperty(menuTagPrefix);
		}
		// If for something, now add the items.
		if ((menuContents != null) && (menuContents.length() > 0)) {
			StringTokenizer menuTokens = new StringTokenizer(menuContents);
			while (menuTokens.hasMoreTokens()) {
				String itemLabel = menuTokens.nextToken();

				// Check for a separator.
				if (itemLabel.equals("-")) {
					menu.addSeparator();
					continue;
				}
				// Check for a submenu.
				if (itemLabel.charAt(0) == '^') {
					menu.add(create(context, props, TNGApplication
							.createPropertyPrefix(tag, itemLabel.substring(1))));
					continue;
				}
				// Check for a menu item.
				if (itemLabel.charAt(0) == '+') {
					TNGMenuItem item = TNGMenuItemFactory.create(context,
							itemLabel.substring(1), props);
					menu.add(item);
					continue;
				}
				// Check for a checkbox menu item.
				if (itemLabel.charAt(0) == '*') {
					TNGCheckBoxMenuItem item = TNGCheckBoxMenuItemFactory
							.create(context, itemLabel.substring(1), props);
					menu.add(item);
					continue;
				}

				// Otherwise the token names an action.
				menu.add(TNGActionFactory.create(context,
						itemLabel.trim(), props));
			}
		}
		return menu;
	}

	/*
	 * Shared Methods
	 */

	/**
	 * Allocates an empty menu.
	 */
	public static TNGMenu create() {
		return new TNGMenu();
	}
}
