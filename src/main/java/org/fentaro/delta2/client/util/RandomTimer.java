/*
 * Runs one TimerTask on a daemon Timer after a random delay. Through schedule() it allows at most
 * one pending run, because the flag is set when a run is queued and cleared after the task
 * returns.
 */
package org.fentaro.delta2.client.util;

import java.util.Timer;
import java.util.TimerTask;

public class RandomTimer extends Timer
{
    private final long myMinimum;
    private final long myVariance;
    private final TimerTask myTask;

    private boolean myTaskScheduled = false;

    public RandomTimer(TimerTask task, long minMillis, long averageMillis)
    {
        super(true);
        myTask = task;
        myMinimum = minMillis;
        // Twice the gap to the average, so uniformly random delays average out to averageMillis.
        myVariance = (averageMillis - myMinimum) << 1;
    }

    public synchronized void schedule()
    {
        if ( ! myTaskScheduled)
        {
            // Math.random is in [0,1), so a minimum of 1000 and an average of 3000 give a variance
            // of 4000 and a delay between 1000 and 5000.
            long delay = myMinimum + Math.round(myVariance * Math.random());
            schedule(delay);
        }
    }

    public void scheduleNow()
    {
        schedule(0);
    }

    /**
     * Sets the flag and queues the run without checking the flag, so scheduleNow runs even while a
     * random run is pending.
     */
    public synchronized void schedule(long delay)
    {
        myTaskScheduled = true;
        // A fresh wrapper is made each time because a TimerTask instance can be scheduled only
        // once.
        schedule(new TimerTask()
        {
            public void run()
            {
                myTask.run();
                synchronized (RandomTimer.this)
                {
                    myTaskScheduled = false;
                }
            }
        }, delay);
    }
}
