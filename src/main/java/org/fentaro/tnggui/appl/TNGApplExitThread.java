/*
 * Runs the shutdown sequence on its own thread; doExit starts it and returns at once. While
 * holding the listener vector's monitor, run marks the application as exiting and calls
 * exitSynchronously on every live listener. It then starts the threads returned by
 * exitAsynchronously and joins them one by one. After the lock is released, it fires an
 * EXIT_IMMEDIATELY_TNG action at the current application and calls TNGApplication.exit().
 */
package org.fentaro.tnggui.appl;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

public class TNGApplExitThread extends Thread
{
    private Vector myListeners;

    public static void doExit (
            final Vector listeners
           )
    {
        TNGApplExitThread t = new TNGApplExitThread(listeners);
        t.start();
    }

    private TNGApplExitThread
            (
             final Vector listeners
            )
    {
        super("TNGApplExitThread");
        myListeners = listeners;
    }

    public void run ()
    {
synchronized (myListeners)
{
        TNGApplication.setExiting();

        // The index advances only when an entry is kept, since removing a cleared reference shifts
        // the next entry into slot i. Example: with [live, cleared, live], i takes 0, 1 (removed),
        // 1, then stops at 2 with two entries left.
        for (int i = 0; i < myListeners.size(); )
        {
            TNGApplExitListener listener =
                (TNGApplExitListener)((WeakReference)myListeners.get(i)).get();

            if (listener == null)
            {
                // Dereference this miserable weakling.
                //
                myListeners.remove(i);
                continue;
            }

            try
            {
                listener.exitSynchronously();
            }
            catch (java.lang.Throwable t)
            {
                System.err.println
                    (
"** Problem during TNGApplExitThread TNGApplExitListener.exitSynchronously() calls; trace follows:\n"
                    );

                t.printStackTrace();
            }

            i++;
        }

        Vector exitThreads = new Vector(myListeners.size());

        for (int i = 0; i < myListeners.size(); )
        {
            TNGApplExitListener listener =
                (TNGApplExitListener)((WeakReference)myListeners.get(i)).get();

            if (listener == null)
            {
                // Dereference this miserable weakling.
                //
                myListeners.remove(i);
                continue;
            }

            Thread exitThread = null;

            try
            {
                // Each returned thread is started immediately, so earlier listeners' work overlaps
                // later calls; a thread whose start() throws is still collected and joined.
                exitThread = listener.exitAsynchronously();
                if (exitThread != null)
                {
                    exitThread.start();
                }
            }
            catch (java.lang.Throwable t)
            {
                System.err.println
                    (
"** Problem during TNGApplExitThread TNGApplExitListener.exitAynchronously() calls; trace follows:\n"
                    );

                t.printStackTrace();
            }

            if (exitThread != null)
            {
                exitThreads.add(exitThread);
            }

            i++;
        }

        while (exitThreads.size() > 0)
        {
            try
            {
                Thread thr = (Thread)exitThreads.remove(0);
                thr.join();
            }
            catch (InterruptedException e)
            {
                // An interrupt abandons the remaining joins and returns without the exit action or
                // TNGApplication.exit().
                return;
            }
            catch (java.lang.Throwable t)
            {
                System.err.println
                    (
"** Problem during TNGApplExitThread join() calls; trace follows:\n"
                    );

                t.printStackTrace();
            }
        }
}

        TNGApplication.currentApplication().actionPerformed(
            new TNGActionEvent(new TNGAction("EXIT_IMMEDIATELY_TNG")));

        TNGApplication.exit();
    }
}
