/*
 * Builds a frame whose vertical menu lists actions as rows, optionally followed by a bar with
 * previous and next buttons, and shows it centred on a parent component. Callers add actions and
 * set previous and next, then complete() lays everything out and packs it once; navigate() runs
 * complete() itself if that has not happened yet. Each item and the button bar report to
 * actionPerformed, which passes events to the frame with the parent component attached. A special
 * tag releases the navigator instead. myLock guards release state, and a null myMainPanel marks
 * the navigator as released.
 */
package org.fentaro.tnggui.widget;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionReaction;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;

public class TNGNavigator
extends TNGFrame
implements TNGReleasable {

	private TNGAction myNext = null; 
	private TNGAction myPrevious = null;
	private TNGPanel myMainPanel;
	private TNGPanel myMenuPanel;
	private TNGButtonBar myButtons = null;
	private TNGStyles myItemStyles = TNGNavigatorItem.DEFAULT_STYLES;
	/**
	 * Set once by complete(). After that, changes made through setPrevious or setNext no longer
	 * reach the button bar.
	 */
	private boolean myComplete = false;
	private Component myParent = null;
	/**
	 * Guards add, navigate, complete and the check-and-clear of myMainPanel in release, so none of
	 * them runs halfway through a release.
	 */
	private final Object myLock = new Object();
	
	public TNGNavigator(String tag) {
		super(tag);
		setActionReaction(TNGActionReaction.RELEASE);
		myMainPanel = new TNGPanel(TNGPanel.VERTICAL);
		myMainPanel.setLayout(new BoxLayout(myMainPanel, BoxLayout.Y_AXIS));
		setMainPanel(myMainPanel);
		myMenuPanel = TNGApplication.createWindowPane();
		// Locking the vertical direction caps the menu's maximum height at its preferred height,
		// so the outer BoxLayout does not stretch it.
		myMenuPanel.setLocks(TNGPanel.VERTICAL);
		myMenuPanel.setLayout(new BoxLayout(myMenuPanel, BoxLayout.Y_AXIS));
		myMainPanel.add(myMenuPanel);
		TNGApplication.currentApplication().addApplicationListener(this);
	}
	
	public TNGNavigator() {
		this((String)null);
	}

	public void add(TNGAction action) {
		synchronized(myLock) {
			// After release the panels are gone, so the action is dropped silently.
			if (isReleased())
				return;
			TNGNavigatorItem item = new TNGNavigatorItem(action, myItemStyles);
			item.addTNGActionListener(this);
			myMenuPanel.add(item);
		}
	}

	/**
	 * Set the parent component to use to position the dialog. 
	 */
	public void setParentComponent(Component parent) {
		myParent = parent;
	}

	/**
	 * Get the parent component for this dialog. 
	 */
	public Component getParentComponent() {
		return myParent;
	}

	public void setNext(TNGAction action) {
		myNext = action;
	}

	public void setPrevious(TNGAction action) {
		myPrevious = action;
	}

	public TNGAction getNext() {
		return myNext;
	}

	public TNGAction getPrevious() {
		return myPrevious;
	}

	public void navigate() {
		navigate(getParentComponent());
	}

	public void navigate(Component parent) {
		synchronized(myLock) {
			if (isReleased())
				return;
			setParentComponent(parent);
			// Layout is built and packed before positioning, so centring uses the final size.
			if (!myComplete)
				complete();
			TNGScreenPosition.center(this, parent);
			setVisible(true);
		}
	}

	public void complete() {
		synchronized(myLock) {
			if (isReleased())
				return;
			if (myComplete)
				return;
			// The bar is created only when at least one of previous and next is set. Both values
			// are passed to it, so one of them may be null.
			if ((myPrevious != null) || (myNext != null)) {
				if (myButtons == null) {
					myButtons = TNGButtonBarFactory.create(TNGButtonBar.DEFAULT_STYLES);
					myMainPanel.add(myButtons);
					myButtons.addTNGActionListener(this);
				}
				myButtons.add(myPrevious);
				myButtons.add(myNext);
			}
			// A fixed 20-pixel gap below the menu and any buttons, added before pack() so it
			// counts in the frame size.
			myMainPanel.add(Box.createVerticalStrut(20));
			pack();
			myComplete = true;
		}
	}
				
	public void actionPerformed(TNGActionEvent event) {
		// Only the released check holds the lock. Dispatch to the superclass happens after the
		// lock is let go.
		synchronized(myLock) {
			if (isReleased())
				return;
		}
		if (event == null)
			return;
		TNGAction action = event.getAction();
		if (action != null) {
			String tag = action.getTag();
			// An action with this tag closes the navigator and is not forwarded.
			if ("EXECUTING_COMMAND_TNG".equals(tag)) {
				release();
				return;
			}
		}
		event.setParentComponent(getParentComponent());
		super.actionPerformed(event);
	}
	
	public void release() {
		synchronized(myLock) {
			// Only the first call gets past this check. Clearing myMainPanel under the lock makes
			// isReleased true right away, before the rest is torn down.
			if (myMainPanel == null)
				return;
			myMainPanel.release();
			myMainPanel = null;
		}
		myMenuPanel.release();
		myMenuPanel = null;
		myParent = null;
		myPrevious = null;
		myNext = null;
		super.release();
	}
	
	public boolean isReleased() {
		synchronized(myLock) {
			if (myMainPanel == null) 
				return true;
			else
				return false;
		}
	}
}
