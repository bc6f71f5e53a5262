package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

public class TNGCheckBox extends JCheckBox implements TNGActionChangeListener, TNGActionSelecter {
	public static final String DEFAULT_ACTION_TAG = "TNGCheckBoxSelected";
	private TNGAction myAction;
	private TNGActionDelegate myDelegate = new TNGActionDelegate();
	private TNGStyles myStyles;

	public static TNGStyles DEFAULT_STYLES;

	private static final TNGStyles MyDefaultStyles = new TNGStyles(8);

	static {
		String style = TNGApplication.getProperty("CheckBox.DefaultStyle");
		if(style != null && style.length() > 0) {
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
		} else DEFAULT_STYLES = MyDefaultStyles;
	}

	/**
	 * Create a default TNGCheckBox
	 */
	public TNGCheckBox() {
		init(null, DEFAULT_STYLES);
	}

	/**
	 * Create a TNGCheckBox with the default style and the given label as the shortLabel
	 * 
	 * @param shortLabel
	 */
	public TNGCheckBox(String shortLabel) {
		super(shortLabel);
		init(null, DEFAULT_STYLES);
	}

	/**
	 * Create a TNGCheckBox with the given action and styles.
	 * 
	 * @param action
	 * @param styles
	 */
	public TNGCheckBox(TNGAction action, TNGStyles styles) {
		init(action, styles);
	}

	private void init(TNGAction action, TNGStyles styles) {
		setStyles(styles);
		setFont(TNGApplication.getDialogFont());
		if(action != null) {
			setTNGAction(action);
			TNGAbstractButtonFactory.manufacture(this, myAction, myStyles);
		}
	}

	/**
	 * Set the action for this TNGCheckBox.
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
	 * Get the action for this TNGCheckBox.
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
	 * Set the styles for this TNGCheckBox.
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
	 * Add a TNGActionListener to this checkbox.
	 * 
	 * @param listener The listener.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}
	/**
	 * Remove a TNGActionListener from this checkbox.
	 * 
	 * @param listener The listener.
	 */
	public void removeTNGActionListener(TNGActionListener listener) {
		myDelegate.removeTNGActionListener(listener);
	}
	/**
	 * This method is called to notify the TNGCheckBox when an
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
		if(name.equals("enabled")) {
			setEnabled(myAction.isEnabled());
			changedAppearance();
		} else if(name.equals("available")) {
			setVisible(myAction.isAvailable());
			changedAppearance();
		} else if(myAction != null && myStyles != null) {
			if(name.equals("long_label") && myStyles.contains(TNGStyle.LONG_LABEL)) {
				setText(myAction.getLongLabel());
				changedAppearance();
			} else if(name.equals("short_label") && myStyles.contains(TNGStyle.SHORT_LABEL)) {
				setText(myAction.getShortLabel());
				changedAppearance();
			} else if(name.equals("large_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
				setIcon(myAction.getLargeIcon());
				changedAppearance();
			} else if(name.equals("large_disabled_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
				setDisabledIcon(myAction.getLargeDisabledIcon());
				changedAppearance();
			} else if(name.equals("small_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
				changedAppearance();
				setIcon(myAction.getSmallIcon());
			} else if(name.equals("small_disabled_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
				setDisabledIcon(myAction.getSmallDisabledIcon());
				changedAppearance();
			}
		}
	}

	private void changedAppearance() {
		invalidate();
		validate();
		repaint();
	}
}
