/*
 * Runs one low-priority daemon thread that waits 30 s, then every 10 s, while sweeping is enabled,
 * calls System.gc, System.runFinalization and System.gc again. The first startSweeping or sweepNow
 * call creates and starts that thread, and the static methods, synchronized on the class, guard
 * the single instance. Each sweep first drops an unreferenced Check whose finalizer calls back
 * checkFinalized, so myCheckFinalized records whether that pass's marker was finalized.
 */
package org.fentaro.tnggui.util;

/**
 * Attempts to clean up and de-allocate objects that are in use by the
 * JVM.
 */
public class TNGMemorySweeper
    extends Thread
{
    /// How long to wait before starting the sweeps the first time.
    public static final int STARTUP_DELAY = 30 * 1000; // ms.
    
    /// How long to wait between each sweep/clean cycle, after the
    /// first sweep/clean cycle completes.
    public static final int SWEEP_PERIOD = 10 * 1000; // ms.
    
    /**
     * Created once on demand and never replaced.
     */
    private static TNGMemorySweeper TheTNGMemorySweeper = null;
    
    private volatile boolean myKeepSweeping = true;
    private long    myPass         = 0L;
    private boolean myCheckFinalized;
    
    
    public static synchronized void startSweeping()
    {
        if (TheTNGMemorySweeper == null)
            TheTNGMemorySweeper = new TNGMemorySweeper();
        TheTNGMemorySweeper.setSweeping(true);
    }
    
    /**
     * Only pauses sweeps; the thread keeps running and waking every period.
     */
    public static synchronized void stopSweeping()
    {
        if (TheTNGMemorySweeper == null)
            return;
        TheTNGMemorySweeper.setSweeping(false);
    }
    
    public static synchronized void sweepNow()
    {
        // With no thread yet, this only starts one, so the first sweep still waits out the startup
        // delay.
        if (TheTNGMemorySweeper == null)
            {
                startSweeping();
                return;
            }
        TheTNGMemorySweeper.sweep();
    }
    
    
    private TNGMemorySweeper()
    {
        super("TNGMemorySweeper Daemon");
        this.setDaemon(true);
        this.setPriority(Thread.MIN_PRIORITY);
        // Started from the constructor, so creating the instance is what launches the thread.
        this.start();
    }
    
    
    private void setSweeping(boolean flag)
    {
        myKeepSweeping = flag;
    }
    
    
    public void run()
    {
        try
            {
                Thread.sleep(STARTUP_DELAY);
            }
        catch (InterruptedException cancel)
            {
                return;
            }
        
        while (true)
            {
                if (myKeepSweeping)
                    {
                        this.sweep();
                    }
                
                try
                    {
                        Thread.sleep(SWEEP_PERIOD);
                    }
                catch (InterruptedException cancel)
                    {
                        // An interrupt ends the thread for good; startSweeping will not create
                        // another, since the instance stays set.
                        return;
                    }
            }
    }
    
    
    private void checkFinalized()
    {
        myCheckFinalized = true;
    }
    
    /**
     * Synchronized so a sweepNow from another thread never overlaps the periodic sweep.
     */
    private synchronized void sweep()
    {
        myPass            = myPass + 1L;
        // Reset before the marker exists, so only this pass's Check can set it.
        myCheckFinalized = false;
        
        // Unreferenced marker object; its finalizer reports back.
        new Check(this, myPass);
        System.gc();
        Thread.yield();
        
        System.runFinalization();
        Thread.yield();
        
        System.gc();
        Thread.yield();
        
        if (!myCheckFinalized)
            {
            }
    }


    private class Check
    {
        private long      myId;
        private TNGMemorySweeper   myOwner;


        private Check(TNGMemorySweeper owner, long id)
        {
            myId = id;
            myOwner = owner;
        }

        /**
         * Runs on the finalizer thread; clearing myOwner drops the marker's link to the sweeper.
         */
        public void finalize() throws Throwable
        {
            myOwner.checkFinalized();
            myOwner = null;
            super.finalize();
        }
    }
}
