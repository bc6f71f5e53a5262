package org.fentaro.tnggui.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.Timer;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * Shared state and behaviour of a progress monitor: timing, percent
 * complete, interrupt handling and listener notification.
 *
 * @see TNGAction
 */

public class TNGProgressMonitorDelegate extends TNGActionDelegate implements TNGReleasable
{
//
//		Constants
//

	/**
	 * The default interrupt action used by this progress monitor.
	 */

	public final static TNGAction DEFAULT_INTERRUPT_ACTION = new TNGAction("INTERRUPT_TNG");

	/**
	 * The default complete action used by this progress monitor.
	 */

	public final static TNGAction DEFAULT_COMPLETE_ACTION  = new TNGAction("COMPLETE_TNG");

	/**
	 * The speedometer rate to increase the SWAG'd percent complete of the job.
	 */

	public final static int SWAG_PERCENT = 10;

//
//		Private members
//

	private         TNGProgressMonitorImpl myMonitor;
	private			Vector				myThreads = new Vector(1);
	private			Vector				myMonitorListeners = new Vector(1);

	private			TNGAction			myInterruptAction = DEFAULT_INTERRUPT_ACTION;
	private			TNGAction			myCompleteAction = DEFAULT_COMPLETE_ACTION;
	private			TNGAction			myResumeAction = null;

	private			int					myPercentComplete = 0;
	private			long				myStartTime = 0;
	private			long				myDuration = 0;
	private			long				myTimeRemaining = -1;
	private			long				mySWAGatElapsedTime = 0;
	private			boolean				myInProgress = false;
	private			boolean				myRealProgressReported = false;

	private			long				myDisplayDelay = TNGProgressMonitor.DEFAULT_DISPLAY_DELAY_MILLIS;
	private			boolean				myInterruptAllowed = TNGProgressMonitor.DEFAULT_INTERRUPT_ALLOWED;
	private			boolean				myResumeAllowed = TNGProgressMonitor.DEFAULT_RESUME_ALLOWED;

	private			boolean				myInterrupted = false;
	private			boolean				myResumed = false;
	private			String				myText = null;

	private			Timer				myTimer = null;
	private			Timer				mySWAGTimer = null;

	private			boolean				myPopOpenCalled = false;
	private			boolean				myIsReleased = false;
	private			long				myLingerTime = TNGProgressMonitor.DEFAULT_LINGER_TIME;

//
//		Constructors
//

	/**
	 *		Construct a progress monitor delegate for the given monitor.
	 */

	public TNGProgressMonitorDelegate(TNGProgressMonitorImpl monitor)
	{
		myMonitor = monitor;
	}

//
//		Function Methods
//

	//
	//		Action Methods
	//

	public void start()
	{
		synchronized(this)
		{
			if (!myInProgress)
			{
				myInProgress = true;
				myStartTime = System.currentTimeMillis();
				if (!myPopOpenCalled)
				{
					myTimer = new Timer((int)myDisplayDelay, new ActionListener()
															 {
																 public void actionPerformed(ActionEvent e) { timeToPopUp(); }
															 });
					myTimer.setRepeats(false);
					myTimer.start();
				}
				if ((mySWAGatElapsedTime > 0)&&(!myRealProgressReported))
				{
					int swagTime = (int)(mySWAGatElapsedTime / SWAG_PERCENT);
					if (swagTime < 1000) swagTime = 1000;
					mySWAGTimer = new Timer(swagTime, new ActionListener()
													 {
														 public void actionPerformed(ActionEvent e) { takeAnotherSWAG(); }
													 });
					mySWAGTimer.setRepeats(true);
					mySWAGTimer.start();
				}
			}
		}
	}

	public void stop()
	{
		synchronized(this)
		{
			if (myInProgress)
			{
				Timer timer;
				if ((timer = myTimer) != null) { timer.stop(); myTimer = null; }
				if ((timer = mySWAGTimer) != null) { timer.stop(); mySWAGTimer = null; }
				myInProgress = false;
				myDuration += (System.currentTimeMillis() - myStartTime);
				myStartTime = 0;
			}
		}
	}

	public boolean isInProgress() { return myInProgress; }

	//
	//		Configuration Methods
	//

	public void setDisplayDelay(long delayMillis) { myDisplayDelay = delayMillis; }
	public long getDisplayDelay() { return myDisplayDelay; }

	public void setInterruptAllowed(boolean allow) { myInterruptAllowed = allow; }
	public boolean getInterruptAllowed() { return myInterruptAllowed; }

	public void setResumeAllowed(boolean allow) { myResumeAllowed = allow; }
	public boolean getResumeAllowed() { return myResumeAllowed; }
	public boolean isResumed() { return myResumed; }
	public void ignoreResume() { myResumed = false; }

	public void setPercentComplete(int percent)
	{
		myRealProgressReported = true;
		Timer swag;
		if ((swag = mySWAGTimer) != null) { swag.stop(); mySWAGTimer = null; }
		myPercentComplete = percent;
		if (myPercentComplete > 100) myPercentComplete = 100;
		TNGProgressMonitorImpl monitor = myMonitor;
		if (monitor != null) { monitor.progressUpdate(); Thread.yield(); }
	}

	public int getPercentComplete() { return myPercentComplete; }

	public void setText(String text)
	{
		myText = text;
		TNGProgressMonitorImpl monitor = myMonitor;
		if (monitor != null) { monitor.messageUpdate(); Thread.yield(); }
	}

	public String getText() { return myText; }

	public void interrupt()
	{
		myInterrupted = true;
		interruptThreads();
		actionPerformed(new TNGActionEvent(myInterruptAction));
		notifyMonitorListeners("INTERRUPT_TNG");
	}

	public boolean isInterrupted() { return myInterrupted; }
	public void ignoreInterrupt() { myInterrupted = false; }

	public void addThreadToInterrupt(Thread interruptee)
	{
		WeakReference wr = new WeakReference(interruptee);
		synchronized(myThreads)
		{
			myThreads.add(wr);
		}
	}

	public void removeThreadToInterrupt(Thread interruptee)
	{
		synchronized(myThreads)
		{
			for (int i = 0; i < myThreads.size();)
			{
				Thread thread;
				if (((thread = (Thread)((WeakReference)myThreads.get(i)).get()) == null)||
					(thread == interruptee))
					myThreads.remove(i);
				else
					i++;
			}
		}
	}

	public void interruptThreads()
	{
		synchronized(myThreads)
		{
			for (int i = 0; i < myThreads.size();)
			{
				Thread thread;
				if ((thread = (Thread)((WeakReference)myThreads.get(i)).get()) == null)
					myThreads.remove(i);
				else
				{
					thread.interrupt();
					i++;
				}
			}
		}
	}

	public void setTNGInterruptAction(TNGAction interruptAction) { myInterruptAction = interruptAction; }
	public TNGAction getTNGInterruptAction() { return myInterruptAction; }

	//
	//		TNGProgressMonitorListener Methods
	//

	public void addTNGProgressMonitorListener(TNGProgressMonitorListener listener)
	{
		WeakReference wr = new WeakReference(listener);
		synchronized(myMonitorListeners)
		{
			myMonitorListeners.add(wr);
		}
	}

	public void removeTNGProgressMonitorListener(TNGProgressMonitorListener interruptee)
	{
		synchronized(myMonitorListeners)
		{
			for (int i = 0; i < myMonitorListeners.size();)
			{
				TNGProgressMonitorListener listener;
				if (((listener = (TNGProgressMonitorListener)((WeakReference)myMonitorListeners.get(i)).get()) == null)||
					(listener == interruptee))
					myMonitorListeners.remove(i);
				else
					i++;
			}
		}
	}

	public void notifyMonitorListeners(String tag)
	{
		TNGProgressMonitor monitor = myMonitor;
		if (monitor == null) return;
		TNGProgressMonitorEvent event = new TNGProgressMonitorEvent(monitor, tag);

		synchronized(myMonitorListeners)
		{
			for (int i = 0; i < myMonitorListeners.size();)
			{
				TNGProgressMonitorListener listener;
				if ((listener = (TNGProgressMonitorListener)((WeakReference)myMonitorListeners.get(i)).get()) == null)
					myMonitorListeners.remove(i);
				else
				{
					listener.progressEvent(event);
					i++;
				}
			}
		}
	}

	//
	//		Other Methods
	//

	public long elapsedTime()
	{
		if (!myInProgress)
			return myDuration;
		else
			return (System.currentTimeMillis() - myStartTime) + myDuration;
	}

	public long timeRemaining()
	{
		// Can't estimate remaining time unless percent is something reasonable.

		if (myPercentComplete < 0) return -1;

		// If we're at 0 or 100% figuring out the remaining time isn't
		// possible either.  Return a 0 here for no time left.

		if ((myPercentComplete == 0)||(myPercentComplete == 100)) return 0;

		// If the percent complete is set to some other value, figure out
		// the remaining time.  By using the elapsed time and the percent
		// complete, calculate the "rate" and project forward to make the
		// total time required based on the rate.  From this, take out the
		// elapsed time and get the remaining time left.  A small bit of
		// smoothing keeps the remaining time from taking "big leaps".

		long remainder = (elapsedTime() * (100-myPercentComplete)) / myPercentComplete;
		if (myTimeRemaining < 0)
			myTimeRemaining = remainder;
		else
			myTimeRemaining = ((myTimeRemaining * 3) + remainder) >> 2;

		return myTimeRemaining;
	}

	public String formattedElapsedTime() { return formatDuration(elapsedTime()); }
	public String formattedTimeRemaining() { return formatDuration(timeRemaining()); }

	public String formatDuration(long duration)
	{
		if (duration < 0) return null;
		final int seconds = (int)((duration / 1000) % 60),
				  minutes = (int)((duration / 1000) / 60),
				  hours = minutes / 60;
		final int displayMinutes = minutes % 60;

		StringBuffer buff = new StringBuffer(10);
		String hoursString = "  0"+String.valueOf(hours);
		buff.append(hoursString.substring(hoursString.length()-4));
		buff.append(':');
		buff.append(String.valueOf(displayMinutes+100).substring(1));
		buff.append(':');
		buff.append(String.valueOf(seconds+100).substring(1));
		return new String(buff);
	}

	public void release()
	{
		if (!myIsReleased)
		{
			myIsReleased = true;

			stop();
			actionPerformed(new TNGActionEvent(myCompleteAction));
			notifyMonitorListeners("COMPLETE_TNG");
			myMonitor = null;
		}
	}

	public boolean isReleased() { return myIsReleased; }

	public void resume()
	{
	}

	/**
	 * Set a rough estimate (SWAG) of how long the work will take,
	 * in msec.  Until real progress is reported, the percent
	 * complete is advanced based on this estimate.
	 */

	public void setSWAGatElapsedTime(long estimate) { mySWAGatElapsedTime = estimate; }

	private void timeToPopUp()
	{
		myTimer = null;
		TNGProgressMonitorImpl monitor = myMonitor;
		if (monitor != null)
		{
			myPopOpenCalled = true;
			monitor.popOpen();
		}
	}

	private void takeAnotherSWAG()
	{
		// Advance the estimated percent complete by a tenth of what
		// remains, unless real progress has been reported meanwhile.
		
		int newPercentComplete = myPercentComplete + (100 - myPercentComplete) / SWAG_PERCENT;
		if (newPercentComplete > myPercentComplete)
		{
			TNGProgressMonitorImpl monitor = myMonitor;
			if ((monitor != null)&&(!myRealProgressReported))
			{
				myPercentComplete = newPercentComplete;
				monitor.progressUpdate();
			}
		}
	}
	
	public void complete()
	{
		setPercentComplete(100);
		stop();
		if (myLingerTime > 250)
		{
			Timer linger = new Timer((int)myLingerTime,
									 new ActionListener()
									 { public void actionPerformed(ActionEvent e)
									   { TNGProgressMonitorImpl monitor = myMonitor; if (monitor != null) monitor.release(); } });
			linger.setRepeats(false);
			linger.start();
		}
		else
			release();
		
		return;
	}

	public void setLingerTime(long time) { myLingerTime = time; }
	public long getLingerTime() { return myLingerTime; }
}
