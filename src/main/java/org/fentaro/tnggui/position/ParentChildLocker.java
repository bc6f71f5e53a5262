/*
 * Pairs the two listeners on one parent and child so each window follows the other: the parent
 * drives the child through ChildToParentLocker, and the child drives the parent through
 * ParentToChildLocker.
 */
package org.fentaro.tnggui.position;

import java.awt.Window;

// This class locks a parent window to a child window. {{{1
// This lock will
// 1. Make sure the child is un-minimalized if the parent is.	
// 2. Make sure the child is shown whenever the parent is opened.
// 3. Not only is the child forced to the top over its parent, but also we attempt
//    to force it through the use of the Swing thread.

class ParentChildLocker
{
	private ParentToChildLocker myParentToChild;
	private ChildToParentLocker myChildToParent;	

	public ParentChildLocker(Window parent, Window child)
	{
		myParentToChild = new ParentToChildLocker(parent, child);
		myChildToParent = new ChildToParentLocker(parent, child);
	}

	/**
	 * Nulling each locker makes a second release() call do nothing.
	 */
	public synchronized void release()	// {{{2
	{
		if (myParentToChild != null)
		{
			myParentToChild.release();
			myParentToChild = null;
		}
		if (myChildToParent != null)
		{
			myChildToParent.release();
			myChildToParent = null;
		}
	}
} // }}}1
