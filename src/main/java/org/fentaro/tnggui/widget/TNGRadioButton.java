/*
 * A radio button that mirrors a TNGAction. It listens for changes to the action's enabled,
 * available, label and icon properties and updates itself as its styles allow. Clicks are passed
 * as TNGActionEvents to listeners registered through the delegate, ahead of the normal Swing
 * action events. Default styles come from built-in flags merged with the RadioButton.DefaultStyle
 * application property, resolved once when the class loads.
 */
package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;

import javax.swing.JRadioButton;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
* TNGRadioButton
*/
public class TNGRadioButton extends JRadioButton implements TNGActionChangeListener, TNGActionSelecter {
	/**
	 * Set in the static block, either to the built-in defaults or to those defaults combined with
	 * the configured style string.
	 */
	public static TNGStyles DEFAULT_STYLES;
	public static final String DEFAULT_ACTION_TAG = "TNGRadioButtonSelected";
	private static final TNGStyles MyDefaultStyles = new TNGStyles(  8  );
	static {
		// An empty or absent property leaves the built-in defaults unchanged.
		String style = TNGApplication.getProperty("RadioButton.DefaultStyle");
		if ((style != null) && (style.length() > 0)) {
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles,style);
		} else {
			DEFAULT_STYLES = MyDefaultStyles;
		}
	}
	/**
	 * Null until setTNGAction is called or getTNGAction creates a placeholder.
	 */
	private TNGAction myAction;
	/**
	 * Holds the TNG listeners that clicks and relayed events are sent to.
	 */
	private TNGActionDelegate myDelegate = new TNGActionDelegate();
	private TNGStyles myStyles;
	/**
	* TNGRadioButton
	*/
	public TNGRadioButton() {
		// No action is given, so only the styles and font are applied.
		init((TNGAction)null,DEFAULT_STYLES);
	}

	/**
	* TNGRadioButton
	*/
	public TNGRadioButton(String label) {
		super( label );
		init((TNGAction)null,DEFAULT_STYLES);
	}

	/**
	* TNGRadioButton
	*/
	public TNGRadioButton(TNGAction action, TNGStyles styles) {
		init(action,styles);
	}

	/**
	* init
	*/
	private void init(TNGAction action, TNGStyles styles) {
		setStyles(styles);
		setFont(TNGApplication.getDialogFont());
		// Decoration from the action runs only when an action is supplied, and only after
		// setTNGAction has stored it in myAction.
		if (action != null) {
			setTNGAction(action);
			TNGAbstractButtonFactory.manufacture(this,myAction,myStyles);
		}
	}
	/**
	* setTNGAction
	*/
	public void setTNGAction(TNGAction action) {
		// Detaching from the previous action first stops it from driving this button; passing null
		// only detaches.
		if (myAction != null) myAction.removeActionChangeListener(this);
		myAction = action;
		if (myAction != null) {
			myAction.addActionChangeListener(this);
			// The current state is copied at once because change events report only later changes.
			setEnabled(myAction.isEnabled());
			setVisible(myAction.isAvailable());
		}
	}
	/**
	* getTNGAction
	*/
	public TNGAction getTNGAction() {
		// The placeholder action is stored directly; unlike setTNGAction, this path does not
		// register the button as a change listener.
		if (myAction == null) {
			myAction = new TNGAction(DEFAULT_ACTION_TAG);
		}
		return myAction;
	}
	/**
	* setStyles
	@param styles TNGStyles
	*/
	public void setStyles(TNGStyles styles) {
		myStyles = styles;
	}
	/**
	* getStyles
	*/
	public TNGStyles getStyles() {
		return myStyles;
	}
	/**
	* addTNGActionListener
	*/
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}
	/**
	* removeTNGActionListener
	*/
	public void removeTNGActionListener(TNGActionListener listener) {
		myDelegate.removeTNGActionListener(listener);
	}
	/**
	* actionPerformed
	*/
	public void actionPerformed(TNGActionEvent event) {
		// Relays an externally received event to this button's own TNG listeners.
		myDelegate.actionPerformed(event);
	}
	/**
	* fireActionPerformed -- to make sure that we fire our own internal actionPerformed method
	@param e ActionEvent
	*/
	public void fireActionPerformed(ActionEvent e) {
		// TNG listeners are notified only when an action is attached; Swing ActionListeners always
		// receive the event through super.
		if (myAction != null) {
			myDelegate.actionPerformed(new TNGActionEvent(myAction,this));
		}
		super.fireActionPerformed( e );
	}
	/**
	* From TNGActionChangeListener: actionChange
	*/
	public void actionChange(TNGAction action, String propertyName, Object oldValue, Object newValue) {
		// Enabled and available changes apply regardless of styles. Label and icon changes apply
		// only when the matching style is present: for example, a "short_label" change updates the
		// text only when SHORT_LABEL is among the styles. Other property names are ignored.
		if (propertyName.equals("enabled")) {
			setEnabled( myAction.isEnabled() );
			changedAppearance();
		} else if (propertyName.equals("available")) {
			setVisible( myAction.isAvailable() );
			changedAppearance();
		} else if ((myAction != null) && (myStyles != null)) {
			if (propertyName.equals("long_label") && myStyles.contains(TNGStyle.LONG_LABEL)) {
				setText(myAction.getLongLabel());
				changedAppearance();
			} else if (propertyName.equals("short_label") && myStyles.contains(TNGStyle.SHORT_LABEL)) {
				setText(myAction.getShortLabel());
				changedAppearance();
			} else if (propertyName.equals("large_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
				setIcon(myAction.getLargeIcon());
				changedAppearance();
			} else if (propertyName.equals("large_disabled_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
				setDisabledIcon(myAction.getLargeDisabledIcon());
				changedAppearance();
			} else if (propertyName.equals("small_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
				changedAppearance();
				setIcon(myAction.getSmallIcon());
			} else if (propertyName.equals("small_disabled_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
				setDisabledIcon(myAction.getSmallDisabledIcon());
				changedAppearance();
			}
		}
	}
	/**
	* changedAppearance
	*/
	private void changedAppearance() {
		// Invalidating and then validating recomputes the layout for the new text or icon size
		// before the repaint.
		invalidate();
		validate();
		repaint();
	}
}
