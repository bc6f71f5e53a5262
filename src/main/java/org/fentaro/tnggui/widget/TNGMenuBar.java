package org.fentaro.tnggui.widget;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A <code>JMenuBar</code> subclass used to support TNG style menus.
 */
public class TNGMenuBar extends JMenuBar implements TNGActionListener,
		TNGActionSelecter {
	// Members

	/**
	 * My action delegate.
	 */
	private TNGActionDelegate myDelegate = new TNGActionDelegate();

	/**
	 * My tag. This is an optional tag used to group menus and find them.
	 */
	private String myTag;

	// Ctor

	/**
	 * Creates a <code>TNGMenuBar</code> with no menus.
	 */
	public TNGMenuBar() {
		super();
		myTag = null;
		setFont(TNGApplication.getDialogFont());
	}

	/**
	 * Creates a <code>TNGMenuBar</code> with no menus.
	 * 
	 * @param tag
	 *            The tag identifying the set of menus that can be found in this
	 *            menubar.
	 */
	public TNGMenuBar(String tag) {
		super();
		myTag = tag;
		setFont(TNGApplication.getDialogFont());
	}

	// Methods

	/**
	 * Adds the menu <code>menu</code> to this menubar. The new menu does not
	 * have to have its <code>TNGActionListener</code> set. This menubar acts
	 * as the <code>TNGActionListener</code> of <code>menu</code>. Thus, this
	 * <code>TNGActionListener</code> will be passed in any generated
	 * <code>TNGActionEvent</code>.
	 * 
	 * @param menu
	 *            The menu to add to this menubar.
	 */
	public void add(TNGMenu menu) {
		menu.addTNGActionListener(this);
		add((JMenu)menu);
	}

	// Public - TNGActionDelegate Relay

	/**
	 * Adds the specified action listener to receive action events from this
	 * menubar.
	 * 
	 * @param listener
	 *            The action listener.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Removes the specified action listener so that it no longer receives
	 * action events from this menubar.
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

	// Public - TNGActionSelecter

	/**
	 * Returns the menu matching <code>tag</code>. Returns <code>null</code>
	 * if no menu matches.
	 * 
	 * @param tag
	 *            The tag identifying the sought menu.
	 * @return The menu matching <code>tag</code>.
	 */
	public TNGMenu findMenuByTag(String tag) {
		return TNGMenu.findMenuByTag(this, tag);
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
		return TNGMenu.getTagBase(tag);
	}

	/**
	 * Returns the menu matching <code>tagBase</code>. Returns
	 * <code>null</code> if no menu matches.
	 * 
	 * @param tagBase
	 *            The last <code>.</code>-delimited segment of the tag
	 *            identifying the sought menu.
	 * @return The menu matching <code>tagBase</code>.
	 */
	public TNGMenu findMenuByTagBase(String tagBase) {
		return TNGMenu.findMenuByTagBase(this, tagBase);
	}

	/**
	 * Returns the menu item matching <code>tag</code>. Returns
	 * <code>null</code> if no menu item matches.
	 * 
	 * @param tag
	 *            The tag identifying the sought menu item.
	 * @return The menu item matching <code>tag</code>.
	 */
	public TNGMenuItem findMenuItemByTag(String tag) {
		return TNGMenu.findItemByTag(this, tag);
	}
}
