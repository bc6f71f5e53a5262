/*
 * Disables a parent window while a child dialog is up and restores it afterwards. Parent and child
 * are given as any components and resolved lazily to their windows. disable() records the parent's
 * enabled and showing state, disables it and, if there is a child window, links the two with a
 * ParentChildLocker; restore() puts back the recorded state and releases the locker. Each
 * disable() should be followed by one restore().
 */
package org.fentaro.tnggui.position;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.fentaro.tnggui.widget.TNGFrame;

// This class helps the common dialog semantics of making our parent disabled until
// we are gone (i.e., forcing the focus through our dialog, whether that be walking
// away, or sending the dialog to an icon.

public class TNGParentTracker
{
	private Window				myParent 	= null;	// Window we disable over.
	private Component		myParentHandle = null;
	private Window				myChild		 = null;	// Window we keep in front of the parent.
	private Component			myChildHandle  = null;
	private boolean				myParentEnabled	= true;	// State of original parent.
	private boolean				myParentShowing	= true;	// State of original parent.

	private ParentChildLocker	myLocker		= null;	// Listener arrangement! {{{2

	public TNGParentTracker() { }	// {{{2

	public TNGParentTracker(Component parentHandle) 
	{
		set(parentHandle);
	}
	public TNGParentTracker(Component parentHandle, Component childHandle) 
	{
		set(parentHandle);
		setChild(childHandle);
	}

	/**
	 * Changing the parent drops the cached window and any existing locker, so the next disable()
	 * links the new windows.
	 */
	public void set(Component parentHandle) 	// {{{2
	{
		myParentHandle =	parentHandle;
		myParent = 			null;
		myParentEnabled =	true;		// we'll remember the enabled state of what you tell us to watch.
		if (myLocker != null)
		{
			myLocker.release();
			myLocker = null;
		}
	}
	public void setChild(Component childHandle)
	{
		myChildHandle =	childHandle;
		myChild = null;
		if (myLocker != null)
		{
			myLocker.release();
			myLocker = null;
		}
	}

	public Window get() 						// {{{2
	{
		if (myParent == null && myParentHandle != null)
		{
			if (myParentHandle instanceof Window) 
			{
				myParent = (Window) myParentHandle;
			}
			else
			{
				// For a non-Window handle this is the enclosing window, which is null while the
				// component is not inside one; a null is not cached, so a later get() tries again.
				myParent = SwingUtilities.windowForComponent(myParentHandle);
			}
		}
		return myParent;
	}
	public Window getChild() 						// {{{2
	{
		if (myChild == null)
		{
			if (myChildHandle == null) return null;
			if (myChildHandle instanceof Window) 
			{
				myChild = (Window) myChildHandle;
			}
			else
			{
				myChild = SwingUtilities.windowForComponent(myChildHandle);
			}
		}
		return myChild;
	}

	public void disable() 										// {{{2
	{
		Window parent = get();
		if (parent == null)
		{
			return;
		}
		// A second disable() before restore() would record false here, since the parent is already
		// disabled, and restore() would then leave it disabled.
		myParentEnabled = parent.isEnabled();
		myParentShowing = parent.isShowing();
		if (parent instanceof TNGFrame)
		{
			((TNGFrame) parent).setJFrameEnabled(false);
		}
		else
		{
			parent.setEnabled(false);
		}
		if (myLocker == null)
		{
			Window child = getChild();
			if (child != null)
			{
				myLocker = new ParentChildLocker(parent, child);
			}
		}
	}
	public void restore() 										// {{{2
	{
		// This reads the field, not get(), so nothing is restored unless the parent was already
		// resolved, as disable() does.
		if (myParent == null) return;
		if (myParentEnabled)
		{
			myParent.setEnabled(true);
		}
		if (myParentShowing)
		{
			myParent.setVisible(true);
		}
		if (myLocker != null)
		{
			myLocker.release();
			myLocker = null;
		}
	}

	public boolean isEnabled()					// {{{2
	{
		if (myParent == null)
		{
			get();
		}
		if (myParent == null)
		{
			throw new RuntimeException("Cannot locate a parent.");
		}
		return myParent.isEnabled();
	}

} // }}}1
