package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

public class TNGCheckBoxMenuItem extends JCheckBoxMenuItem implements TNGActionChangeListener, TNGActionSelecter {
	public static final String DEFAULT_ACTION_TAG = "TNGCheckBoxMenuItemSelected";
	private TNGAction myAction;
	private TNGActionDelegate myDelegate = new TNGActionDelegate();
	private TNGStyles myStyles;

	public static TNGStyles DEFAULT_STYLES;

	private static final TNGStyles MyDefaultStyles = new TNGStyles(8);

	static {
		String style = TNGApplication.getProperty("CheckBoxMenuItem.DefaultStyle");
		if(style != null && style.length() > 0) {
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
		} else DEFAULT_STYLES = MyDefaultStyles;
	}

	/**
	 * Create a default TNGCheckBoxMenuItem
	 */
	public TNGCheckBoxMenuItem() {
		init(null, DEFAULT_STYLES);
	}

	/**
	 * Create a TNGCheckBoxMenuItem with the default style and the given label as the shortLabel
	 * 
	 * @param shortLabel
	 */
	public TNGCheckBoxMenuItem(String shortLabel) {
		super(shortLabel);
		init(null, DEFAULT_STYLES);
	}

	/**
	 * Create a TNGCheckBoxMenuItem with the given action and styles.
	 * 
	 * @param action
	 * @param styles
	 */
	public TNGCheckBoxMenuItem(TNGAction action, TNGStyles styles) {
		init(action, styles);
	}

	private void init(TNGAction action, TNGStyles styles) {
		setStyles(styles);
		setFont(TNGApplication.getDialogFont());
		if(action != null) {
			setAccelerator(action.getAccelerator());
			setTNGAction(action);
			TNGAbstractButtonFactory.manufacture(this, myAction, myStyles);
		}
	}

	/**
	 * Set the action for this TNGCheckBoxMenuItem.
	 * 
	 * @param action
	 */
	public void setTNGAction(TNGAction action) {
		if(myAction != null) {
			myAction.removeActionChangeListener(this);
		}
		myAction = action;
		if(myAction != null) {
			myAction.addActionChangeListener(this);
			setEnabled(myAction.isEnabled());
			setVisible(myAction.isAvailable());
		}
	}

	/**
	 * Get the action for this TNGCheckBoxMenuItem.
	 * 
	 * @return The action.
	 */
	public TNGAction getTNGAction() {
		if(myAction == null) {
			myAction = new TNGAction(DEFAULT_ACTION_TAG);
		}
		return myAction;
	}
	/**
	 * Set the styles for this TNGCheckBoxMenuItem.
	 * 
	 * @param styles The styles.
	 */
	public void setStyles(TNGStyles styles) {
		myStyles = styles;
	}
	/**
	 * Get the styles for this button.
	 * 
	 * @return The styles.
	 */
	public TNGStyles getStyles() {
		return myStyles;
	}
	/**
	 * Add a TNGActionListener to this checkbox menu item.
	 * 
	 * @param listener The listener.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}
	/**
	 * Remove a TNGActionListener from this checkbox menu item.
	 * 
	 * @param listener The listener.
	 */
	public void removeTNGActionListener(TNGActionListener listener) {
		myDelegate.removeTNGActionListener(listener);
	}
	/**
	 * This method is called to notify the TNGCheckBoxMenuItem when an
	 * action has been performed.
	 */
	public void actionPerformed(TNGActionEvent event) {
		myDelegate.actionPerformed(event);
	}

	@Override
	public void fireActionPerformed(ActionEvent e) {
		if(myAction != null) {
			myDelegate.actionPerformed(new TNGActionEvent(myAction, this));
		}
		super.fireActionPerformed(e);
	}

	@Override
	public void actionChange(TNGAction action, String name, Object oldObject, Object newObject) {
		TNGAbstractButtonFactory.actionChange(this, myStyles, action, name, oldObject, newObject);
	}
	private void changedAppearance() {
		invalidate();
		validate();
		repaint();
	}
}
