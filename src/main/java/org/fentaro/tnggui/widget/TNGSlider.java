/*
 * A slider that reports settled value changes as TNGActionEvents for a "modified" action and
 * follows that action's enabled and available state. fireStateChanged compares each value with the
 * last one reported, so a drag notifies once on release and repeated values are suppressed. The
 * constructors set up labels, ticks, the track and snapping to ticks, and default to horizontal.
 */
package org.fentaro.tnggui.widget;

import javax.swing.JSlider;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
* TNGSlider
*/
public class TNGSlider extends JSlider implements TNGActionSelecter, TNGActionChangeListener {
	private TNGActionDelegate myModifiedActionDelegate = new TNGActionDelegate();
	/**
	 * The last value reported to TNG listeners, seeded in init.
	 */
	private int myValue;
	private TNGAction myModifiedAction = null;
	/**
	* TNGSlider
	*/
	public TNGSlider() {
		// Range 0 to 100, starting at 50.
		super(HORIZONTAL,0,100,50);
		init();
	}
	/**
	* TNGSlider
	*/
	public TNGSlider(int min, int max, int value) {
		super(HORIZONTAL,min,max,value);
		init();
	}
	/**
	* TNGSlider
	*/
	public TNGSlider(TNGOrientation orientation, int min, int max, int value) {
		super(orientation.id(),min,max,value);
		init();
	}
	/**
	* init
	*/
	private void init() {
		// Seeding with the starting value keeps it from counting as a modification.
		myValue = getValue();
		setFont(TNGApplication.getDialogFont());
		setPaintLabels( true );
		setPaintTicks( true );
		setPaintTrack( true );
		setSnapToTicks( true );
	}
	/**
	* setMetrics
	*/
	public void setMetrics(int min, int max, int value) {
		// Each setter can fire a state change, which becomes a modified event once an action is
		// attached and the value differs from the last one reported.
		setMinimum( min );
		setMaximum( max );
		setValue( value );
	}
	/**
	* getTNGModifiedAction
	*/
	public TNGAction getTNGModifiedAction() {
		// The placeholder goes through setTNGModifiedAction, so the slider subscribes to its
		// changes.
		if (myModifiedAction == null) setTNGModifiedAction(new TNGAction("MODIFIED_TNG"));
		return myModifiedAction;
	}
	/**
	* setTNGModifiedAction
	*/
	public void setTNGModifiedAction(TNGAction action) {
		// Detaches from the previous action so it no longer drives this slider.
		if (myModifiedAction != null) myModifiedAction.removeActionChangeListener( this );
		myModifiedAction = action;
		if (myModifiedAction != null) {
			// The current state is copied at once because change events report only later changes.
			setEnabled(myModifiedAction.isEnabled());
			setVisible(myModifiedAction.isAvailable());
			myModifiedAction.addActionChangeListener( this );
		}
	}
	/**
	* addTNGActionListener
	*/
	public void addTNGActionListener(TNGActionListener listener) {
		myModifiedActionDelegate.addTNGActionListener(listener);
	}
	/**
	* removeTNGActionListener
	*/
	public void removeTNGActionListener(TNGActionListener listener) {
		myModifiedActionDelegate.removeTNGActionListener(listener);
	}
	/**
	* actionPerformed
	*/
	public void actionPerformed(TNGActionEvent event) {
		myModifiedActionDelegate.actionPerformed( event );
	}
	/**
	* actionChange
	*/
	public void actionChange(TNGAction action, String propertyName, Object oldValue, Object newValue) {
		// Only enabled and available changes affect the slider; other properties are ignored.
		if (propertyName.equals("enabled")) {
			setEnabled( myModifiedAction.isEnabled() );
			changedAppearance();
		} else if (propertyName.equals("available")) {
			setVisible( myModifiedAction.isAvailable() );
			changedAppearance();
		}
	}
	/**
	* fireStateChanged
	*/
	protected void fireStateChanged() {
		int currentValue = getValue();
		// For example, dragging from 50 to 70 skips the intermediate events while isAdjusting is
		// true; on release, 70 differs from 50, so one event fires and myValue becomes 70. With no
		// action attached, myValue is not updated.
		if (!getValueIsAdjusting() && (myModifiedAction != null) && (myValue != currentValue)) {
			myValue = currentValue;
			myModifiedActionDelegate.actionPerformed( new TNGActionEvent(myModifiedAction,this) );
		}
		// Swing ChangeListeners are still notified of every change, including those during drags.
		super.fireStateChanged();
	}
	/**
	* changedAppearance
	*/
	private void changedAppearance() {
		invalidate();
		validate();
		repaint();
	}
}
