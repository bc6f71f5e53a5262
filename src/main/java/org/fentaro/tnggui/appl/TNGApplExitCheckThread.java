/*
 * Asks the registered exit listeners, and then optionally the user, whether the application may
 * exit, and hands the answer back to a blocked caller. okToExit creates a private lock, starts a
 * worker thread while holding it, and waits. run can only get past its first block once that wait
 * releases the lock. It polls the listeners, may show a confirmation dialog on the Swing event
 * thread, and ends in sendResult, which stores the answer and wakes the caller.
 */
package org.fentaro.tnggui.appl;

import java.awt.Window;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGApplExitCheckThread extends Thread
{
    /**
     * Shared with the caller of okToExit, which waits on it; sendResult notifies it and then drops
     * the reference.
     */
    private Object myLock;
    /**
     * Vector of WeakReference objects to TNGApplExitListener. Its monitor is held for the whole
     * check, dialog included, so other code synchronizing on it waits for the decision.
     */
    private Vector myListeners;
    /**
     * Written in sendResult before the lock is taken. The caller reads it only after reacquiring
     * that same lock, which makes the write visible.
     */
    private boolean myResult = false;

    // These are used to pass information from the invokeAndWait threads back
    // to this thread.
    //
    private boolean myExitPermission = false;

    /**
     * Blocks until the worker decides, returning its answer. Holding the lock across start() and
     * wait() means the worker's notify cannot be sent before the caller is waiting, because
     * sendResult needs the same lock.
     */
    public static boolean okToExit (
            final Vector listeners
           )
    {
        Object lock = new Object();

        synchronized (lock)
        {
            TNGApplExitCheckThread t = new TNGApplExitCheckThread(lock, listeners);
            t.start();

            try
            {
                lock.wait();
            }
            catch (InterruptedException ite)
            {
                // An interrupted caller treats the exit as refused; the worker is not stopped and
                // may still show the dialog.
                return false;
            }

            return t.result();
        }
    }

    private boolean result ()
    {
        return myResult;
    }

    private TNGApplExitCheckThread
           (
            final Object lock,
            final Vector listeners
           )
    {
        super("TNGApplExitCheckThread");
        myLock = lock;
        myListeners = listeners;
    }

    public void run ()
    {
        // Wait until the caller has released the lock and is waiting on it.
        //
        synchronized (myLock)
        {
            ;
        }

        synchronized (myListeners)
        {
            // Listeners are asked in vector order, and the first refusal ends the check with
            // false, so no dialog is shown. Cleared references are skipped but, unlike in
            // TNGApplExitThread, not removed.
            for (int i = 0; i < myListeners.size(); i++)
            {
                TNGApplExitListener listener =
                    (TNGApplExitListener)((WeakReference)myListeners.get(i)).get();

                if (listener != null)
                {
                    try
                    {
                        if (listener.okToExit())
                        {
                            continue;
                        }
                        else
                        {
                            sendResult(false);
                            return;
                        }
                    }
                    catch (Throwable t)
                    {
                        // A listener that throws is logged and counted as approving, so the loop
                        // moves on.
                        System.err.println("** Problem during TNGApplExitCheckThread TNGApplExitListener.okToExit() calls; trace follows:\n");
                        t.printStackTrace();
                    }
                }
            }

            if (TNGApplication.wantsExitConfirmation())
            {
                //
                // First, disable all existing windows so that the application
                // seems frozen during the exit confirmation query, except of
                // course for the exit confirmation window itself.
                //

                final Vector disabled = TNGApplication.disableAllWindows();

                try
                {
                    final String title = TNGI18nMessages.message
                        (
                         "TNGApplExitCheckThreadExitingTitle",
                         TNGApplication.getTitle()
                        );
                    final String message = TNGI18nMessages.message
                        (
                         "TNGApplExitCheckThreadExitingQuery"
                        );
    
                    Runnable exitConfirm =
                        new Runnable()
                            {
                                public void run ()
                                {
                                    try
                                    {
                                        int res = JOptionPane.showConfirmDialog
                                            (
                                             null,
                                             message,
                                             title,
                                             JOptionPane.YES_NO_OPTION
                                            );
 
                                        // Only YES grants permission; NO or closing the dialog
                                        // (CLOSED_OPTION, -1, against YES_OPTION, 0) refuses the
                                        // exit.
                                        if (res ==  JOptionPane.YES_OPTION)
                                        {
                                            setExitPermission(true);
                                        }
                                        else
                                        {
                                            setExitPermission(false);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        // If the dialog itself fails, the exit is allowed rather
                                        // than blocked.
                                        setExitPermission(true);
                                    }
                                }
                            };
 
                    //
                    // Do *not* simply call exitConfirm.run() since this could
                    // possibly be running outside the Swing event-dispatching
                    // thread;  instead, trigger the exit confirmation query
                    // and *wait* for it to finish..
                    //

                    if (! SwingUtilities.isEventDispatchThread())
                    {
System.err.println("** Invoke and Wait **");
                        SwingUtilities.invokeAndWait(exitConfirm);
                    }
                    else
                    {
System.err.println("** Run Now **");
                        exitConfirm.run();
                    }
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                    // A failure while building the messages or in invokeAndWait likewise allows
                    // the exit.
                    setExitPermission(true);
                }

                //
                // Re-enable all disabled windows later on the Swing
                // event-dispatching thread.
                //

                SwingUtilities.invokeLater
                    (
                     new Runnable()
                         {
                             // Queued with invokeLater, so re-enabling happens after the dialog is
                             // answered, whatever the answer. Entries that are not Windows are
                             // removed without change.
                             public void run ()
                             {
                                 while (disabled.size() > 0)
                                 {
                                     Object o = disabled.remove(0);
                                     if (o instanceof Window)
                                     {
                                         Window window = (Window)o;
                                         window.setEnabled(true);
                                     }
                                 }
                             }
                         }
                    );

                if (! getExitPermission())
                {
                    sendResult(false);
                    return;
                }
            }
        
            sendResult(true);
        }
    }

    private void setExitPermission (
            final boolean flag
           )
    {
        myExitPermission = flag;
    }

    private boolean getExitPermission ()
    {
        return myExitPermission;
    }

    /**
     * Stores the answer, wakes the caller blocked in okToExit and drops the lock reference; each
     * return path of run calls it once.
     */
    private void sendResult (
            final boolean result
           )
    {
        myResult = result;
        synchronized (myLock)
        {
            myLock.notify();
            myLock = null;
        }
    }
}
