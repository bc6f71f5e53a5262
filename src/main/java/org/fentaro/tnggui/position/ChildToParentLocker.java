/*
 * Keeps a child window tied to its parent by listening on the parent. Opening the parent shows the
 * child, iconifying or restoring the parent does the same to a child Frame, and activating the
 * parent raises the child over it. Every reaction is queued with SwingUtilities.invokeLater and
 * checks myChild again when it runs, so once release() has cleared the fields on the event thread,
 * any reaction still queued does nothing.
 */
package org.fentaro.tnggui.position;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.SwingUtilities;

// This Listener locks a child in front of, and unminimized with, its parent. {{{1
// TODO: Should I break this up into two separate Listeners?
class ChildToParentLocker implements WindowListener
{
	private Window myParent;
	private Window myChild;			

	public ChildToParentLocker(Window parent, Window child)
	{
		myParent = parent;
		myChild = child;
		// The listener stays on the parent until release() runs, so every locker must be released.
		myParent.addWindowListener(this);
	}

	/**
	 * Clearing runs on the event thread after any reactions already queued, so those still see the
	 * windows and later ones see null.
	 */
	public synchronized void release()	// {{{2
	{
		final ChildToParentLocker locker = this;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				myChild = null;
				if (myParent != null)
				{
					myParent.removeWindowListener(locker);
					myParent = null;
				}
			}
		});
	}
	
	public void windowOpened(WindowEvent e)	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (myChild != null)
				{
					myChild.setVisible(true);
				}
			}
		});
	}

	public void windowClosing(WindowEvent e) { }	// {{{2

	public void windowClosed(WindowEvent e) { }	// {{{2

	public void windowIconified(WindowEvent e)	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (myChild != null && myChild instanceof Frame)
				{
					Frame child = (Frame) myChild;
					if (child.getState() != Frame.ICONIFIED)
					{
						child.setState(Frame.ICONIFIED);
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
				if (myChild != null)
				{
					if (myChild instanceof Frame)
					{
						Frame child = (Frame) myChild;
						if (child.getState() != Frame.NORMAL)
						{
							child.setState(Frame.NORMAL);
							// A child that has just been restored is not raised; it is raised only
							// when it was already normal or is not a Frame.
							return;
						}
					}
					myChild.toFront();
				}
			}
		});
	}

	public void windowActivated(WindowEvent e) 	// {{{2
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() 
			{
				if (myChild != null) 
				{
					myChild.toFront();
				}
			}
		});
	}

	public void windowDeactivated(WindowEvent e) { }		// {{{2
} // }}}1
