package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.SwingConstants;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A tagged menu that changes label and icons based on styles and supports
 * description and tag.
 */
public class TNGMenu extends JMenu implements TNGActionListener {
	// Static Accessors

	/**
	 * Default styles for a menu.
	 */
	public static TNGStyles DEFAULT_STYLES;

	/**
	 * Default styles for menu items.
	 */
	public static TNGStyles DEFAULT_ITEM_STYLES;

	// Static Members

	/**
	 * Hard-coded menu styles.
	 */
	private static final TNGStyles MyDefaultStyles = new TNGStyles(80);

	/**
	 * Hard-coded menu item styles.
	 */
	private static final TNGStyles MyDefaultItemStyles = new TNGStyles(32840);

	// Static Ctor/Dtor

	static {
		String style = TNGApplication.getProperty("Menu.DefaultStyle");
		if ((style == null) || (style.length() <= 0)) {
			DEFAULT_STYLES = MyDefaultStyles;
		} else {
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
		}
		style = TNGApplication.getProperty("MenuItem.DefaultStyle");
		if ((style == null) || (style.length() <= 0)) {
			DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
		} else {
			DEFAULT_ITEM_STYLES = new TNGStyles(MyDefaultItemStyles, style);
		}
	}

	/**
	 * My set styles.
	 */
	private TNGStyles myStyles = DEFAULT_STYLES;

	/**
	 * My set menu item styles.
	 */
	private TNGStyles myItemStyles = DEFAULT_ITEM_STYLES;

	/**
	 * My action delegate.
	 */
	private TNGActionDelegate myDelegate = new TNGActionDelegate();

	/**
	 * My menu tag. This does not supply a default label!
	 */
	private String myTag = null;
	/**
	 * My menu long label.
	 */
	private String myLongLabel = null;
	/**
	 * My menu short label.
	 */
	private String myShortLabel = null;
	/**
	 * My menu description.
	 */
	private String myDescription = null;

	/**
	 * My small icon.
	 */
	private TNGIcon mySmallIcon = null;
	/**
	 * My large icon.
	 */
	private TNGIcon myLargeIcon = null;

	/**
	 * My small disabled variant icon.
	 */
	private TNGIcon mySmallDisabledIcon = null;
	/**
	 * My large disabled variant icon.
	 */
	private TNGIcon myLargeDisabledIcon = null;

	// Ctor

	/**
	 * Creates an empty menu using the application dialog font.
	 */
	public TNGMenu() {
		super();
		setFont(TNGApplication.getDialogFont());
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setVerticalTextPosition(SwingConstants.CENTER);
	}

	// Methods

	/**
	 * Adds the submenu menu to this menu. The new menu does not have to have
	 * its <code>TNGActionListener</code> set. This menu acts as the
	 * <code>TNGActionListener</code> of <code>menu</code>; thus, this
	 * <code>TNGAction</code> will be passed in any generated
	 * <code>TNGActionEvent</code>.
	 * 
	 * @param menu
	 *            The submenu to add to this menu.
	 */
	public void add(TNGMenu menu) {
		menu.addTNGActionListener(this);
		super.add(menu);
	}

	/**
	 * Adds the submenu menu to this menu, giving it this menu's font.
	 * 
	 * @param menu
	 *            The submenu to add to this menu.
	 */
	public void add(JMenu menu) {
		menu.setFont(getFont());
		super.add(menu);
	}

	/**
	 * Adds the menu item item to this menu. The new menu item must not have
	 * been previously added to this menu or any other menu item.
	 * 
	 * @param item
	 *            The menu item to add to this menu.
	 */
	public void add(TNGMenuItem item) {
		item.addTNGActionListener(this);
		super.add(item);
	}

	/**
	 * Adds the checkable menu item <code>item</code> to this menu. The new
	 * menu item must not have been previously added to this menu or any other
	 * menu item.
	 * 
	 * @param item
	 *            The menu item to add to this menu.
	 */
	public void add(TNGCheckBoxMenuItem item) {
		item.addTNGActionListener(this);
		super.add(item);
	}

	/**
	 * Adds the action to the menu using the default item style.
	 * 
	 * @param action
	 *            The action to add to the menu.
	 */
	public void add(TNGAction action) {
		TNGMenuItem item = new TNGMenuItem(action, myItemStyles);
		item.addTNGActionListener(this);
		super.add(item);
	}

	// Public - TNGActionDelegate Relay

	/**
	 * Adds the specified action listener to receive action events from this
	 * menu.
	 * 
	 * @param listener
	 *            The action listener.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Removes the specified action listener so that it no longer receives
	 * action events from this menu.
	 * 
	 * @param listener
	 *            The action listener.
	 */
	public void removeTNGActionListener(TNGActionListener listener) {
		myDelegate.removeTNGActionListener(listener);
	}

	/**
	 * An action event has occurred.
	 * 
	 * @param event
	 *            The action event.
	 */
	public void actionPerformed(TNGActionEvent event) {
		myDelegate.actionPerformed(event);
	}

	// Public - Display

	/**
	 * Returns the menu's large icon.
	 * 
	 * @return The large menu icon.
	 */
	public TNGIcon getLargeIcon() {
		return TNGIconFactory.getLargeIcon(myLargeIcon, mySmallIcon);
	}

	/**
	 * Sets the menu's large icon.
	 * 
	 * @param icon
	 *            The large menu icon.
	 */
	public void setLargeIcon(TNGIcon icon) {
		myLargeIcon = icon;
		if (myStyles.contains(TNGStyle.LARGE_ICON)) {
			icon = getLargeIcon();
			setIcon(icon);
			if (icon != null) {
				icon.setImageObserver(this);
			}
		}
	}

	/**
	 * Returns the menu's small icon.
	 * 
	 * @return The small menu icon.
	 */
	public TNGIcon getSmallIcon() {
		return TNGIconFactory.getSmallIcon(mySmallIcon, myLargeIcon);
	}

	/**
	 * Sets the menu's small icon.
	 * 
	 * @param icon
	 *            The small menu icon.
	 */
	public void setSmallIcon(TNGIcon icon) {
		mySmallIcon = icon;
		if (myStyles.contains(TNGStyle.SMALL_ICON)) {
			icon = getSmallIcon();
			setIcon(icon);
			if (icon != null) {
				icon.setImageObserver(this);
			}
		}
	}

	/**
	 * Returns the menu's large disabled version icon.
	 * 
	 * @return The large disabled menu icon.
	 */
	public TNGIcon getLargeDisabledIcon() {
		return TNGIconFactory.getLargeIcon(myLargeDisabledIcon,
				mySmallDisabledIcon);
	}

	/**
	 * Sets the menu's large disabled version icon.
	 * 
	 * @param icon
	 *            The large disabled menu icon.
	 */
	public void setLargeDisabledIcon(TNGIcon icon) {
		myLargeDisabledIcon = icon;
		if (myStyles.contains(TNGStyle.LARGE_ICON)) {
			setDisabledIcon(icon);
			if (icon != null) {
				icon.setImageObserver(this);
			}
		}
	}

	/**
	 * Returns the menu's small disabled version icon.
	 * 
	 * @return The small disabled menu icon.
	 */
	public TNGIcon getSmallDisabledIcon() {
		return TNGIconFactory.getSmallIcon(mySmallDisabledIcon,
				myLargeDisabledIcon);
	}

	/**
	 * Sets the menu's small disabled version icon.
	 * 
	 * @param icon
	 *            The small disabled menu icon.
	 */
	public void setSmallDisabledIcon(TNGIcon icon) {
		mySmallDisabledIcon = icon;
		if (myStyles.contains(TNGStyle.SMALL_ICON)) {
			setDisabledIcon(icon);
			if (icon != null) {
				icon.setImageObserver(this);
			}
		}
	}

	/**
	 * Returns the menu's tag.
	 * 
	 * @return The menu's tag.
	 */
	public String getTag() {
		return myTag;
	}

	/**
	 * Sets the menu's tag.
	 * 
	 * @param tag
	 *            The menu's new tag.
	 */
	public void setTag(String tag) {
		myTag = tag;
	}

	/**
	 * Returns the menu's description.
	 * <p>
	 * If the menu's description is null or empty, this returns the long label;
	 * {@link #getLongLabel getLongLabel} for details on corner cases.
	 * 
	 * @return The menu's description.
	 */
	public String getDescription() {
		if ((myDescription != null) && (myDescription.length() > 0)) {
			return myDescription;
		}
		return getLongLabel();
	}

	/**
	 * Sets the menu's description. This also sets the label in case the style
	 * {@link org.fentaro.tnggui.widget.TNGStyle TNGStyle} indicates that the
	 * description should be used.
	 * 
	 * @param desc
	 *            The menu's new description.
	 */
	public void setDescription(String desc) {
		myDescription = desc;
		setLabel();
	}

	/**
	 * Returns the menu's long label.
	 * <p>
	 * If the menu's long label is null or empty, this returns the short label;
	 * {@link #getShortLabel getShortLabel} for details on corner cases.
	 * 
	 * @return The menu's long label.
	 */
	public String getLongLabel() {
		if ((myLongLabel != null) && (myLongLabel.length() > 0)) {
			return myLongLabel;
		}
		return getShortLabel();
	}

	/**
	 * Sets the menu's long label. This also sets the label in case the style
	 * {@link org.fentaro.tnggui.widget.TNGStyle TNGStyle} indicates that the long
	 * label should be used.
	 * 
	 * @param label
	 *            The menu's new long label.
	 */
	public void setLongLabel(String label) {
		myLongLabel = label;
		setLabel();
	}

	/**
	 * Returns the menu's short label.
	 * <p>
	 * The short label is determined from the following sources:
	 * <ol>
	 * <li>If the short label  is not null or empty, it is returned.
	 * <li>If the long label  is not null or empty, it is returned.
	 * <li>If the description  is not null or empty, it is returned.
	 * <li>The postfix <code>.</code>-delimited string of the tag is returned.
	 * <li>"<unlabeled>" is returned.
	 * </ol>
	 * 
	 * @return The menu's short label.
	 */
	public String getShortLabel() {
		if ((myShortLabel != null) && (myShortLabel.length() > 0)) {
			return myShortLabel;
		}
		if ((myLongLabel != null) && (myLongLabel.length() > 0)) {
			return myLongLabel;
		}
		if ((myDescription != null) && (myDescription.length() > 0)) {
			return myDescription;
		}
		if ((myTag != null) && (myTag.length() > 0)) {
			String label = myTag;
			int i = label.lastIndexOf(".");
			if (i >= 0) {
				label = label.substring(i + 1);
			}
			return label;
		}
		return "<unlabeled>";
	}

	/**
	 * Sets the menu's short label. This also sets the label in case the style
	 * {@link org.fentaro.tnggui.widget.TNGStyle TNGStyle} indicates that the menu
	 * should use the short label.
	 * 
	 * @param label
	 *            The menu's new short label.
	 */
	public void setShortLabel(String label) {
		myShortLabel = label;
		setLabel();
	}

	/**
	 * Sets the menu's label based on the set menu styles and the available
	 * descriptions.
	 */
	private void setLabel() {
		if (myStyles.contains(TNGStyle.SHORT_LABEL)) {
			setText(getShortLabel());
		} else if (myStyles.contains(TNGStyle.LONG_LABEL)) {
			setText(getLongLabel());
		} else if (myStyles.contains(TNGStyle.DESCRIPTION)) {
			setText(getDescription());
		}
	}

	/**
	 * Returns the current menu styles.
	 * 
	 * @return The current menu styles.
	 */
	public TNGStyles getStyle() {
		return myStyles;
	}

	/**
	 * Sets the current menu styles.
	 * 
	 * @param style
	 *            The new menu styles.
	 */
	public void setStyle(TNGStyles style) {
		myStyles = style;
	}

	/**
	 * Returns the current menu items styles.
	 * 
	 * @return The current menu items styles.
	 */
	public TNGStyles getItemStyle() {
		return myItemStyles;
	}

	/**
	 * Sets the current menu items styles.
	 * 
	 * @param style
	 *            The new menu items styles.
	 */
	public void setItemStyle(TNGStyles style) {
		myItemStyles = style;
	}

	/**
	 * Returns the last <code>.</code>-delimited substring of <code>tag</code>,
	 * or <code>tag</code> if it contains no <code>.</code>s.
	 * 
	 * @param tag
	 *            The tag to examine.
	 * @return The last <code>.</code>-delimited substring of <code>tag</code>,
	 *         or <code>tag</code> if it contains no <code>.</code>s.
	 */
	public static String getTagBase(String tag) {
		if ((tag == null) || (tag.length() <= 0)) {
			return tag;
		}
		int p = tag.lastIndexOf('.');
		if (p < 0) {
			return tag;
		}
		return tag.substring(p + 1);
	}

	/**
	 * Returns the menu matching <code>tag</code> by searching this menu's
	 * children. Returns <code>null</code> if no menus match.
	 * 
	 * @param tag
	 *            The tag identifying the sought menu.
	 * @return The menu matching <code>tag</code>.
	 */
	public TNGMenu findMenuByTag(String tag) {
		if (tag == null) {
			return null;
		}
		if (tag.equals(getTag())) {
			return this;
		}
		return findMenuByTag(this, tag);
	}

	/**
	 * Returns the menu matching <code>tagBase</code> by searching this menu's
	 * children. Returns <code>null</code> if no menus match.
	 * 
	 * @param tagBase
	 *            The last <code>.</code>-delimited segment of the tag
	 *            identifying the sought menu.
	 * @return The menu matching <code>tagBase</code>.
	 */
	public TNGMenu findMenuByTagBase(String tagBase) {
		if (tagBase == null) {
			return null;
		}
		if (tagBase.equals(getTagBase(getTag()))) {
			return this;
		}
		return findMenuByTagBase(this, tagBase);
	}

	/**
	 * Returns the menu matching <code>tag</code> by searching the components
	 * of <code>container</code> or, if <code>container</code> is also a
	 * <code>JMenu</code>, the menu components of that menu. Returns
	 * <code>null</code> if no menus match.
	 * 
	 * @param container
	 *            The base container, which may also be a <code>JMenu</code>,
	 *            to search.
	 * @param tag
	 *            The tag identifying the sought menu.
	 * @return The menu matching <code>tag</code>.
	 */
	public static TNGMenu findMenuByTag(Container container, String tag) {
		if ((container == null) || (tag == null)) {
			return null;
		}
		Component[] components = null;
		try {
			components = ((JMenu)container).getMenuComponents();
		} catch (ClassCastException cce0) {
			components = container.getComponents();
		}
		if (components == null) {
			return null;
		}
		int cCount = components.length;
		for (int i = 0; i < cCount; i++) {
			try {
				TNGMenu menu = (TNGMenu)components[i];
				if (tag.equals(menu.getTag())) {
					return menu;
				}
			} catch (ClassCastException cce1) {
				// nop
			}
			try {
				Container cont = (Container)components[i];
				TNGMenu found = findMenuByTag(cont, tag);
				if (found == null) {
					continue;
				}
				return found;
			} catch (ClassCastException cce2) {
				// nop
			}
		}
		return null;
	}

	/**
	 * Returns the menu matching <code>tagBase</code> by searching the
	 * components of <code>container</code> or, if <code>container</code> is
	 * also a <code>JMenu</code>, the menu components of that menu. Returns
	 * <code>null</code> if no menus match.
	 * 
	 * @param container
	 *            The base container, which may also be a <code>JMenu</code>,
	 *            to search.
	 * @param tagBase
	 *            The last <code>.</code>-delimited segment of the tag
	 *            identifying the sought menu.
	 * @return The menu matching <code>tagBase</code>.
	 */
	public static TNGMenu findMenuByTagBase(Container container, String tagBase) {
		if ((container == null) || (tagBase == null)) {
			return null;
		}
		Component[] components = null;
		try {
			components = ((JMenu)container).getMenuComponents();
		} catch (ClassCastException cce0) {
			components = container.getComponents();
		}
		if (components == null) {
			return null;
		}
		int cCount = components.length;
		for (int i = 0; i < cCount; i++) {
			try {
				TNGMenu menu = (TNGMenu)components[i];
				if (tagBase.equals(getTagBase(menu.getTag()))) {
					return menu;
				}
			} catch (ClassCastException cce1) {
				// nop
			}
			try {
				Container cont = (Container)components[i];
				TNGMenu found = findMenuByTagBase(cont, tagBase);
				if (found == null) {
					continue;
				}
				return found;
			} catch (ClassCastException cce2) {
				// nop
			}
		}
		return null;
	}

	/**
	 * Returns the menu item matching <code>tag</code> by searching this menu's
	 * children at all levels. Returns <code>null</code> if no menu items
	 * match.
	 * 
	 * @param tag
	 *            The tag identifying the sought menu item.
	 * @return The menu item matching <code>tag</code>.
	 */
	public TNGMenuItem findItemByTag(String tag) {
		if (tag == null) {
			return null;
		}
		return findItemByTag(this, tag);
	}

	/**
	 * Returns the menu item matching <code>tag</code> by searching the
	 * components of <code>container</code> or, if <code>container</code> is
	 * also a <code>JMenu</code>, the menu components of that menu, at all
	 * levels. Returns <code>null</code> if no menu items match.
	 * 
	 * @param container
	 *            The base container, which may also be a <code>JMenu</code>,
	 *            to search.
	 * @param tag
	 *            The tag identifying the sought menu item.
	 * @return The menu item matching <code>tag</code>.
	 */
	public static TNGMenuItem findItemByTag(Container container, String tag) {
		if ((container == null) || (tag == null)) {
			return null;
		}
		Component[] components = null;
		try {
			components = ((JMenu)container).getMenuComponents();
		} catch (ClassCastException cce0) {
			components = container.getComponents();
		}
		if (components == null) {
			return null;
		}
		for (int i = 0; i < components.length; i++) {
			try {
				TNGMenuItem item = (TNGMenuItem)components[i];
				if (tag.equals(item.getActionTag())) {
					return item;
				}
			} catch (ClassCastException cce1) {
				// nop
			}
			try {
				Container cont = (Container)components[i];
				TNGMenuItem item = findItemByTag(cont, tag);
				if (item == null) {
					continue;
				}
				return item;
			} catch (ClassCastException cce2) {
				// nop
			}
		}
		return null;
	}
}
