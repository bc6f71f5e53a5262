package org.fentaro.tnggui.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @file TNGRandomTimer.java
 *
 * A TNGRandomTimer <code>Timer</code> is a <code>java.util.Timer</code>
 * that schedules a <code>TimerTask</code> with a delay chosen from an even
 * distribution between a specified minimum delay and an average delay.  For
 * example, TNGRandomTimer(task, 10 * 1000L, 20 * 1000L) will schedule the
 * task to run after a delay that is chosen between 10 and 30 seconds with
 * an average of 20 seconds.
 */
public class TNGRandomTimer extends Timer {
	
	
	
	
	/**
	 * Minimum delay in milliseconds.
	 */
	private final long myMinimum;
	
	
	
	
	/**
	 * Variance from the minimum of the average delay × 2.
	 */
	private final long myVariance;
	
	
	
	
	/**
	 * <code>TimerTask</code> to run asynchronously after the delay.
	 */
	private final TimerTask myTask;
	
	
	
	
	/**
	 * A flag that indicates a <code>myTask</code> has been scheduled but
	 * is not yet complete.
	 */
	private boolean myTaskScheduled;
	
	
	
	
	/**
	 * @param task			<code>TimerTask</code> to run after the delay.
	 * 
	 * @param minMillis		Minimum delay in milliseconds.
	 * 
	 * @param averageMillis	Average delay in milliseconds.
	 */
	public TNGRandomTimer(final TimerTask task, final long minMillis, final long averageMillis) {
		
		/*
		 * The constructor argument makes the Timer's thread a daemon, so that
		 * it does not keep the application running.
		 */
		super(true);	// Must be first line in a constructor.
		myTaskScheduled = false;
		myTask = task;
		myMinimum = minMillis;
		
		final long localVariance = averageMillis - minMillis;
		
		/*
		 * The variance term used in method schedule()
		 * is the variance from the *minimum* of the average delay times *2.*
		 */
		myVariance = localVariance << 1;
	}	// end of constructor TNGRandomTimer(TimerTask task, long minMillis, long averageMillis)

	
	

	
	/**
	 * Schedules <code>myTask</code> after a random delay, unless it is
	 * already scheduled.
	 */
	public synchronized void schedule() {
		if (!myTaskScheduled) {
			final long delay = myMinimum + Math.round(myVariance * Math.random());
			
			/*
			 * Now, just call the basic delay version of "schedule".
			 */
			schedule(delay);
		}
	}	// end of method schedule()
	

	
	

	
	/**
	 * Schedules the <code>myTask</code> for immediate execution.
	 */
	public void scheduleNow() {
		schedule(0L);
	}	// end of method scheduleNow()

	
	

	
	/**
	 * Schedules <code>myTask</code> after the given delay.
	 *
	 * @param delay          Delay in milliseconds before the task is run.
	 */
	public synchronized void schedule(final long delay) {
		myTaskScheduled = true;
		super.schedule(new TimerTask () {
			
			@Override
			public void run() {
				myTask.run();
				synchronized (TNGRandomTimer.this) {
					myTaskScheduled = false;
				}
			}
		}, delay);
	}	// end of method schedule(long delay)
	
	
	

	
}
