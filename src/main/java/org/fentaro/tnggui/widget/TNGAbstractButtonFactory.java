package org.fentaro.tnggui.widget;

import java.util.Properties;

import javax.swing.AbstractButton;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * @file TNGAbstractButtonFactory.java
 *
 * A factory to manufacture a {@linkplain AbstractButton}---a {@linkplain JButton},
 * {@linkplain JMenuItem} or {@linkplain JMenu}---from a description,
 * including an icon and label.
 */
public class TNGAbstractButtonFactory {
	private TNGAbstractButtonFactory() { }	// static class.

	/**
	 * Configures an {@link AbstractButton}---<code>{@link JButton}</code>,
	 * <code>{@link JMenuItem}</code> or <code>{@link JMenu}</code>--- 
	 * using specifications in the passed
	 * <code>TNGAction</code> and TNGStyle.
	 * 
	 * @param button	<code>AbstractButton</code> to manufacture.
	 * 
	 * @param action	<code>TNGAction</code> for which the {@linkplain AbstractButton} will
	 * 					be made.
	 * 
	 * @param styles	Description of what the <code>AbstractButton</code> should look like.
	 */
	static public void manufacture(AbstractButton button, TNGAction action, TNGStyles styles) {
		button.setFont(TNGApplication.getDialogFont());
		if (action != null) {
			button.setToolTipText(action.getToolTipText());
			button.getAccessibleContext().setAccessibleName(action.getAccessibleName());
			button.getAccessibleContext().setAccessibleDescription(action.getAccessibleDescription());
			button.setEnabled(action.isEnabled());
			button.setVisible(action.isAvailable());
			if (styles != null) {
				
				/*
				 * Configure the button’s label String and mnemonic.
				 */
				if (styles.contains(TNGStyle.LONG_LABEL)) {
					button.setText(action.getLongLabel());
					if (styles.contains(TNGStyle.MNEMONIC)) {
						button.setMnemonic(action.getMnemonic());
					}
				} else if (styles.contains(TNGStyle.SHORT_LABEL)) {
					button.setText(action.getShortLabel());
					if (styles.contains(TNGStyle.MNEMONIC)) {
						button.setMnemonic(action.getMnemonic());
					}
				}
				
				/*
				 * ...and its icon(s).
				 */
				TNGIcon normIcon = null;
				TNGIcon disIcon = null;
				TNGIcon pressedIcon = null;
				TNGIcon roIcon = null;
				TNGIcon rosIcon = null;
				if (styles.contains(TNGStyle.LARGE_ICON)) {
					normIcon = action.getLargeIcon();
					disIcon = action.getLargeDisabledIcon();
					pressedIcon = action.getLargePressedIcon();
					roIcon = action.getLargeRolloverIcon();
					rosIcon = action.getLargeRolloverSelectedIcon();
				} else if (styles.contains(TNGStyle.SMALL_ICON)) {
					normIcon = action.getSmallIcon();
					disIcon = action.getSmallDisabledIcon();
					pressedIcon = action.getSmallPressedIcon();
					roIcon = action.getSmallRolloverIcon();
					rosIcon = action.getSmallRolloverSelectedIcon();
				}
				if (normIcon != null) {
					button.setIcon(normIcon);
					normIcon.setImageObserver(button);
				}
				if (disIcon != null) {
					button.setDisabledIcon(disIcon);
					disIcon.setImageObserver(button);
				}
				if (pressedIcon != null) {
					button.setPressedIcon(pressedIcon);
					pressedIcon.setImageObserver(button);
				}
				if (roIcon != null) {
					button.setRolloverIcon(roIcon);
					roIcon.setImageObserver(button);
				}
				if (rosIcon != null) {
					button.setRolloverSelectedIcon(rosIcon);
					rosIcon.setImageObserver(button);
				}
				
				/*
				 * Stuff the label to the right of the icon or below it.
				 */
				if (styles.contains(TNGStyle.VERTICAL)) {
					button.setVerticalTextPosition(AbstractButton.BOTTOM);
					button.setHorizontalTextPosition(AbstractButton.CENTER);
				} else {
					button.setHorizontalTextPosition(AbstractButton.RIGHT);
					button.setVerticalTextPosition(AbstractButton.CENTER);
				}
			} /* end of if styles were passed */
		}
	}   // end of method manufacture(AbstractButton button, TNGAction action, TNGStyles styles)


	/**
	 * Configures an <code>AbstractButton</code>---
	 * <code>{@link JButton}</code>,
	 * <code>{@link JMenuItem}</code> or <code>{@link JMenu}</code>--- 
	 * using specifications in the passed style properties.
	 * 
	 * @param button	<code>AbstractButton</code> to manufacture.
	 * 
	 * @param prefix	Associated style properties.
	 * 
	 * @param props		The style properties (presumably containing the above prefix).
	 */
	static public void manufacture(AbstractButton button, String prefix, Properties props) {
		/*
		 * Label & icons.
		 */
		String val = props.getProperty(prefix + ".Label");
		if ((val != null) && (val.length() > 0)) {
			button.setText(val);
		}
		val = props.getProperty(prefix + ".Icon");
		if ((val != null) && (val.length() > 0)) {
			button.setIcon(TNGIconFactory.create(val, props));
		}
		val = props.getProperty(prefix + ".DisabledIcon");
		if ((val != null) && (val.length() > 0)) {
			button.setDisabledIcon(TNGIconFactory.create(val, props));
		}
		
		
		/*
		 * String Properties.
		 */
		val = props.getProperty(prefix + ".ToolTip");
		if ((val != null) && (val.length() > 0)) {
			button.setToolTipText(val);
		}
		
		val = props.getProperty(prefix + ".AccessibleName");
		if ((val != null) && (val.length() > 0)) {
			button.getAccessibleContext().setAccessibleName(val);
		}
		
		val = props.getProperty(prefix + ".AccessibleDescription");
		if ((val != null) && (val.length() > 0)) {
			button.getAccessibleContext().setAccessibleDescription(val);
		}
		
		
	}   // end of method manufacture(AbstractButton button, String prefix, Properties props)
	
	
	
	
	
	
	
	
	
	
	/**
	 * Called in response to a
	 * {@link java.beans.PropertyChangeEvent PropertyChangeEvent}
   * from the action associated with a
   * {@link javax.swing.JMenuItem JMenuItem}
	 * or a {@link javax.swing.JButton JButton}.
	 * <p>
   * This is
   * used to update the button's properties
   * when its action changes.
	 *
	 * @param button      The button to update.
	 * @param styles      A {@linkplain TNGStyles} object describing
   *                    a TNGWidget style.
	 * @param action      A {@linkplain TNGAction} instance receiving the
	 *                    {@link java.beans.PropertyChangeEvent PropertyChangeEvent}
	 * @param propertyName  Indicates what
	 *                    is changing in a {@link java.beans.PropertyChangeEvent PropertyChangeEvent}:
	 *                    <code>{"enabled", "available", "long_label", "short_label",
   *                    "large_icon", "large_disabled_icon", "small_icon", "small_disabled_icon"}</code>
	 * @param oldValue    The old value of the property.
	 * @param newValue    The new value of the property.
	 */
	static public void actionChange(AbstractButton button, TNGStyles styles,
		TNGAction action, String propertyName, Object oldValue, Object newValue) {
		if (propertyName.equals("enabled")) {

			button.setEnabled(action.isEnabled());
		} else if (propertyName.equals("available")) {

			button.setVisible(action.isAvailable());
		} else if (propertyName.equals("long_label") && styles.contains(TNGStyle.LONG_LABEL)) {

			button.setText(action.getLongLabel());
		} else if (propertyName.equals("short_label") && styles.contains(TNGStyle.SHORT_LABEL)) {

			button.setText(action.getShortLabel());
	     }else if (propertyName.equals("large_icon") && styles.contains(TNGStyle.LARGE_ICON)) {
	    	 
	    	 button.setIcon(action.getLargeIcon());
       } else if (propertyName.equals("large_disabled_icon") && styles.contains(TNGStyle.LARGE_ICON)) {
       	button.setDisabledIcon(action.getLargeDisabledIcon());
       } else if (propertyName.equals("small_icon") && styles.contains(TNGStyle.SMALL_ICON)) {
       	button.setIcon(action.getSmallIcon());
       } else if (propertyName.equals("small_disabled_icon") && styles.contains(TNGStyle.SMALL_ICON)) {
       	button.setDisabledIcon(action.getSmallDisabledIcon());
		}
	}   // end of method actionChange(AbstractButton button, TNGStyles styles, TNGAction action,
	    //                             String propertyName, Object oldValue, Object newValue)




















}   // end of class TNGAbstractButtonFactory
