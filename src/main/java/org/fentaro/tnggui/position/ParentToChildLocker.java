/*
 * Makes the parent follow its child by listening on the child. Closing the child raises the
 * parent, iconifying it iconifies a parent Frame, and restoring it restores the parent or, if the
 * parent was already normal, raises the child. As in the other locker, every reaction is deferred
 * with invokeLater and checks the fields again, which release() clears on the event thread.
 */
package org.fentaro.tnggui.position;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.SwingUtilities;

// This Listener makes the parent follow its child. {{{1
// As in, if you iconify, deiconify or close the child, then the parent
// tags along.
class ParentToChildLocker implements WindowListener
{
	private Window myParent;
	private Window myChild;			

	public ParentToChildLocker(Window parent, Window child)
	{
		myParent = parent;
		myChild = child;
		myChild.addWindowListener(this);
	}

	public synchronized void release()	// {{{2
	{
		final ParentToChildLocker locker = this;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				myParent = null;
				if (myChild != null)
				{
					myChild.removeWindowListener(locker);
					myChild = null;
				}
			}
		});
	}
	
	public void windowOpened(WindowEvent e)	{ }		// {{{2

	public void windowClosing(WindowEvent e) { }	// {{{2

	public void windowClosed(WindowEvent e) 	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() 
			{
				if (myParent != null)
				{
					myParent.toFront();
				}
			}
		});
	}

	public void windowIconified(WindowEvent e)	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (myParent != null && myParent instanceof Frame)
				{
					Frame parent = (Frame) myParent;
					// The state check stops the two lockers bouncing events back and forth: once
					// the parent is iconified, its own event reaches ChildToParentLocker, which
					// finds the child already iconified and stops there.
					if (parent.getState() != Frame.ICONIFIED)
					{
						parent.setState(Frame.ICONIFIED);
					}
				}
			}
		});
	}

	public void windowDeiconified(WindowEvent e)	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (myParent != null && myParent instanceof Frame)
				{
					Frame parent = (Frame) myParent;
					if (parent.getState() != java.awt.Frame.NORMAL)
					{
						parent.setState(java.awt.Frame.NORMAL);
						return;
					}
				}
				if (myChild != null)
				{
					myChild.toFront();
				}
			}
		});
	}

	public void windowActivated(WindowEvent e) { }		// {{{2

	public void windowDeactivated(WindowEvent e) { }	// {{{2
} // }}}1
