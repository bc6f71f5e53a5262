/*
 * Builds a popup menu from application properties keyed by a tag. The tag becomes a property
 * prefix whose ItemStyle, ToolTip, Label and Items entries configure the menu. Items is a
 * whitespace-separated list in which each token becomes a separator, a nested menu or an action
 * item. The two-argument overload reads the application's global properties, and the no-argument
 * overload returns a bare menu.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/**
* TNGPopupMenuFactory
*/
public class TNGPopupMenuFactory {
	/**
	* create
	*/
	public static TNGPopupMenu create(TNGActionContext context, String tag) {
		return create(context, TNGApplication.getProperties(),tag);
	}
	/**
	* create
	*/
	public static TNGPopupMenu create(TNGActionContext context, Properties props, String tag) {
		TNGPopupMenu menu = create();
		menu.setTag(tag);
		// With no properties the menu comes back with only its tag set.
		if (props == null) return menu;
		if ((tag != null) && (tag.length() > 0)) {
			String val;
			String menuTagPrefix = TNGApplication.createPropertyPrefix("PopupMenu",tag);
			// ItemStyle is merged over the popup's default item styles; a missing entry passes
			// null to TNGStyles.
			menu.setItemStyle(new TNGStyles( TNGPopupMenu.DEFAULT_ITEM_STYLES, props.getProperty(menuTagPrefix + ".ItemStyle") ));
			val = props.getProperty(menuTagPrefix + ".ToolTip");
			if ((val != null) && (val.length() > 0))						menu.setToolTipText(val);
			val = props.getProperty(menuTagPrefix + ".Label");
			if ((val != null) && (val.length() > 0))						menu.setLabel(val);
			String menuContents = props.getProperty(menuTagPrefix + ".Items");
			if ((menuContents != null) && (menuContents.length() > 0)) {
				// StringTokenizer's default delimiters split on whitespace, so "Open - ^Recent
				// Close" yields four items: action Open, a separator, a submenu and action Close.
				StringTokenizer menuTokens = new StringTokenizer(menuContents);
				while (menuTokens.hasMoreTokens()) {
					String itemLabel = menuTokens.nextToken();
					if (itemLabel.equals("-")) {
						menu.addSeparator();
					} else if (itemLabel.charAt(0) == '^') {
						// A leading caret marks a submenu: the caret is stripped, and the rest is
						// joined with this menu's tag rather than the PopupMenu prefix to find the
						// submenu's properties.
						menu.add( TNGMenuFactory.create(context, props, TNGApplication.createPropertyPrefix(tag,itemLabel.substring(1))) );
					} else {
						menu.add( TNGActionFactory.create(context,itemLabel.trim(),props) );
					}
				}
				// Packing happens only when Items is non-empty.
				menu.pack();
			}
		}
		return menu;
	}
	/**
	* create
	*/
	public static TNGPopupMenu create() {
		return new TNGPopupMenu();
	}
}
