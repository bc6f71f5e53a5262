package org.fentaro.tnggui.http;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Properties;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * The seperate thread that processes asynchronous requests made via TNGHttpChannel.  This is for
 * internal use within the package.
 */
class TNGHttpChannelRequestThread extends Thread
{
    /**
     * The number of retry attempts allowed internally in response to any failures.
     */
    public static final int RETRY_LIMIT = 3;

    /**
     * The number of millisecond to pause between retries if an exception is encountered.
     */
    public static final int RETRY_SLEEP = 1000;

    /**
     * Initialize
     * @param channel the TNGHttpChannel making the asynchronous request
     * @param dest the destination URL
     * @param data the data to be sent
     * @param requestProperties The properties of the request header
     * @param listener the listener to be informed when the response is received; may be null
     * @param action the action to be performed when the response is received; may be null
     */
    TNGHttpChannelRequestThread(TNGHttpChannel channel, URL dest, Serializable data,
            Properties requestProperties, TNGActionListener listener, TNGAction action)
    {
        super("TNGHttpChannel Request Thread");

        myChannel = channel;
        myDestination = dest;
        myData = data;
        myRequestProperties = requestProperties;
        myListener = new WeakReference(listener);

        myAction = (action != null) ? action : new TNGAction("_TNGHttpChannel_REQUEST_COMPLETE");
        setDaemon(true);
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Process the request; this runs in another thread
     */
    public void run()
    {
        TNGActionEvent event = new TNGActionEvent(myAction);

        Throwable thrown = null;
        int reTrys = 0;
        TNGHttpChannel channel = null;

    loop:
        while (true)
        {
            try
            {
                channel = myChannel;
                if (channel == null) return; // released

                Serializable result = channel.sendRequestSynchronous(
                                myDestination, myData, myRequestProperties);
                if (result != null)
                {
                    event.setUserObject("_TNGHttpChannel_RESPONSE", result);
                }
                break loop;
            }
            catch (TNGHttpChannelCancelException ce)
            {
                event.setUserObject("_TNGHttpChannel_CANCELED_REQUEST", myData);
                break loop;
            }
            catch (InterruptedException ie)
            {
                release();
                return;
            }
            catch (Throwable t)
            {
                if ((t.getCause() == null) || (++reTrys > RETRY_LIMIT))
                {
                    thrown = t;
                    break loop;
                }

                System.err.println("TNGHttpChannelRequestThread retry #" + reTrys + "/" +
                    RETRY_LIMIT + " after catching: \n----- " + t.getClass().getName() +
                    "\n----- " + t.getMessage());
                t.printStackTrace(System.err);

                try { Thread.sleep(RETRY_SLEEP); }
                catch (Exception rt) { thrown = rt; break loop; }
            }
        }

        if (thrown != null)
        {
            event.setUserObject("_TNGHttpChannel_EXCEPTION", thrown);
            channel.fireFailureAction(thrown);
        }

        TNGActionListener listener = (TNGActionListener)(myListener.get());
        myListener.clear();
        if (listener != null) listener.actionPerformed(event);

        release();
    }

    /**
     * Call to end this request early
     */
    public synchronized void release()
    {
        if (myChannel != null)
        {
            myChannel = null;
            myData = null;
            myRequestProperties = null;

            TNGActionListener listener = (TNGActionListener)(myListener.get());
            myListener.clear();
            if (listener != null)
                listener.actionPerformed(new TNGActionEvent(myAction));
        }
    }

    private TNGHttpChannel myChannel;
    private URL myDestination;
    private Serializable myData;
    private Properties myRequestProperties;
    private final WeakReference myListener;
    private final TNGAction myAction;
}
