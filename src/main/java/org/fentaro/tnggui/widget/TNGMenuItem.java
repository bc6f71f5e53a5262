package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;

/**
 * A <code>JMenuItem</code> subclass used to support TNG style menus.
 */
public class TNGMenuItem extends JMenuItem implements TNGActionChangeListener,
		TNGActionSelecter {
	// Members

	/**
	 * My action.
	 */
	private TNGAction myAction;

	/**
	 * My delegate.
	 */
	private TNGActionDelegate myDelegate = new TNGActionDelegate();

	/**
	 * My styles.
	 */
	private TNGStyles myStyles;

	// Ctor

	/**
	 * Creates a <code>TNGMenuItem</code> with no action.
	 */
	public TNGMenuItem() {
		init(null, new TNGStyles());
	}

	/**
	 * Creates a <code>TNGMenuItem</code> with specified action and styles.
	 * 
	 * @param action
	 *            The action to represent on this menu item.
	 * @param styles
	 *            The styles to apply to this menu item.
	 */
	public TNGMenuItem(TNGAction action, TNGStyles styles) {
		init(action, styles);
	}

	/**
	 * Sets an action and styles for the menu item. Nothing is set when
	 * <code>action</code> is <code>null</code>.
	 * 
	 * @param action
	 *            The <code>TNGAction</code> instance to be used. If
	 *            <code>null</code>; no action is used.
	 * @param styles
	 *            The <code>TNGStyles</code> that should be associated with
	 *            this menu item.
	 */
	private void init(TNGAction action, TNGStyles styles) {
		if (action != null) {
			setAccelerator(action.getAccelerator());
			setTNGAction(action);
			setStyles(styles);
		}
	}

	// Accessors

	/**
	 * Sets the action for this menu item and registers this item as a change
	 * listener of the action.
	 * 
	 * @param action
	 *            The action for this menu item.
	 */
	public void setTNGAction(TNGAction action) {
		if (myAction != null) {
			myAction.removeActionChangeListener(this);
		}
		myAction = action;
		if (myAction != null) {
			myAction.addActionChangeListener(this);
		}
	}

	/**
	 * Returns the action for this menu item.
	 * 
	 * @return The action for this menu item.
	 */
	public TNGAction getTNGAction() {
		return myAction;
	}

	// Event Handlers

	/**
	 * Updates this <code>TNGMenuItem</code> after a property of its action
	 * has changed.
	 * 
	 * @param action
	 *            The <code>TNGAction</code> instance.
	 * @param evPropertyName
	 *            The name of the modified property.
	 * @param evOldValue
	 *            The old value of the modified property.
	 * @param evNewValue
	 *            The new value of the modified property.
	 */
	public void actionChange(TNGAction action, String evPropertyName,
			Object evOldValue, Object evNewValue) {
		TNGAbstractButtonFactory.actionChange(this, myStyles, action,
				evPropertyName, evOldValue, evNewValue);
	}

	// Public - Implementation

	/**
	 * Returns the tag of the action associated with this object.
	 * 
	 * @return The tag of the action associated with this object.
	 */
	public String getActionTag() {
		if (myAction != null) {
			return myAction.getTag();
		}
		return null;
	}

	// Public - TNGActionDelegate Relay

	/**
	 * Adds the specified action listener to receive action events from this
	 * menu item.
	 *
	 * @param listener
	 *            The action listener.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Removes the specified action listener so that it no longer receives
	 * action events from this menu item.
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

	/**
	 * Fires an action event carrying this item's action.
	 *
	 * @param e
	 *            The <code>ActionEvent</code> instance.
	 */
	@Override
	public void fireActionPerformed(ActionEvent e) {
		TNGActionEvent tngAction = new TNGActionEvent(myAction);
		myDelegate.actionPerformed(tngAction);
	}

	// Public - Style

	/**
	 * Applies the groups of styles to this menu item.
	 * 
	 * @param styles
	 *            The styles to apply to this menu item.
	 */
	public void setStyles(TNGStyles styles) {
		myStyles = styles;
		if ((myAction == null) || (myStyles == null)) {
			return;
		}
		TNGAbstractButtonFactory.manufacture(this, myAction, myStyles);
	}

	/**
	 * Gets the styles of this menu item.
	 * 
	 * @return The styles of this menu item.
	 */
	public TNGStyles getStyles() {
		return myStyles;
	}
}
