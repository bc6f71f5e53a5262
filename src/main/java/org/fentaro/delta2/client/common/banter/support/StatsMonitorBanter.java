/*
 * Shows figures for the JVM's memory and refreshes them on a fixed period: maximum, allocated,
 * highest used, lowest used, used and free. startBantering starts a daemon java.util.Timer that
 * runs a fresh RefreshDisplayTimerTask at once and then every REFRESH_PERIOD_MILLIS. stopBantering
 * and release cancel that timer. refreshDisplay samples Runtime on the calling thread and updates
 * static high and low marks under MyUsedLock. It then formats the numbers for the locale and hands
 * only the finished strings to the event thread. A static instance lock stops startBantering from
 * starting a timer when allowInstance refuses.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Timer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

public class StatsMonitorBanter extends BanterBase
{
   /**
    * Refresh period of 10000 ms, that is 10 seconds; divided by 1000 it also supplies the seconds
    * shown in the section title.
    */
   public static final long REFRESH_PERIOD_MILLIS = 10000L;
   private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
   /**
    * Guards both marks below, which are static and so shared by all instances and never reset when
    * the dialog stops.
    */
   private static final Object MyUsedLock = new Object();
   private static long MyHighestUsed = 0L;
   /**
    * Starting at Long.MAX_VALUE makes the first sample always become the lowest, just as the
    * highest starts at 0.
    */
   private static long MyLowestUsed = Long.MAX_VALUE;
   
   /**
    * Non-null only while refreshing is running; replaced on each start and cleared on stop or
    * release.
    */
   private Timer   myTimer = null;
   /**
    * This first task is never scheduled; startBantering always builds a new one before scheduling.
    */
   private RefreshDisplayTimerTask  myRefreshTask = new RefreshDisplayTimerTask( this);
   
   private TNGApplication   myApplication = TNGApplication.currentApplication();
   private Runtime         myRuntime = Runtime.getRuntime();
   /**
    * Formats numbers with grouping for the application locale, for example 1234567 as "1,234,567"
    * in US English.
    */
   private NumberFormat    myNumberFormatter = NumberFormat.getInstance( TNGI18nLocale.getLocale());
   
   private JLabel          myMaxMemory = null;
   private JLabel          myHighestUsed = null;
   private JLabel          myLowestUsed = null;
   private JLabel          myUsedMemory = null;
   private JLabel          myFreeMemory = null;
   private JLabel          myAllocatedMemory = null;
   
   public StatsMonitorBanter()
   {
   }
   
   public void create()
   {
      JPanel body = BanterStuff.createBodyPanel();
      setBody( body);
      
      setInstanceLock( MyInstanceLock);
      
      Font font = TNGApplication.getDialogFont();
      
      // The title message gets the period in seconds: 10000 / 1000 = 10.
      JPanel memStats = BanterStuff.createSectionPanel( TNGI18nMessages.message( "StatsMonitorBanterMemStatsTitle", new Long( REFRESH_PERIOD_MILLIS/1000L)));
      body.add( memStats, new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0), 0, 0));
      // The filler takes all extra height (weighty 1.0), keeping the stats section at the top.
      body.add( BanterStuff.createFiller(), new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 0, 0));
      
      myMaxMemory = new JLabel( "", SwingConstants.RIGHT);
      myMaxMemory.setFont( font);
      myHighestUsed = new JLabel( "", SwingConstants.RIGHT);
      myHighestUsed.setFont( font);
      myLowestUsed = new JLabel( "", SwingConstants.RIGHT);
      myLowestUsed.setFont( font);
      
      myFreeMemory = new JLabel( "", SwingConstants.RIGHT);
      myFreeMemory.setFont( font);
      myUsedMemory = new JLabel( "", SwingConstants.RIGHT);
      myUsedMemory.setFont( font);
      myAllocatedMemory = new JLabel( "", SwingConstants.RIGHT);
      myAllocatedMemory.setFont( font);

      // Each row puts a right-aligned value in column 0 and its label in column 1. The label's
      // weightx 1.0 takes any spare width.
      int row=0;
      
      // Maximum Memory
      memStats.add( myMaxMemory, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      JLabel label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterMaxMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
      
      // Allocated Memory
      row++;
      memStats.add( myAllocatedMemory, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterAllocatedMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
      
      // Highest Used Memory
      row++;
      memStats.add( myHighestUsed, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterHighestUsedMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
      
      // Lowest Used Memory
      row++;
      memStats.add( myLowestUsed, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterLowestUsedMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
      
      // Used Memory
      row++;
      memStats.add( myUsedMemory, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterUsedMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));

      // Free Memory
      row++;
      memStats.add( myFreeMemory, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      label = new JLabel( TNGI18nMessages.message( "StatsMonitorBanterFreeMemory"), SwingConstants.LEFT);
      label.setFont( font);
      memStats.add( label, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));
   }

   public void startBantering()
   {
      super.startBantering();
      
      if (!allowInstance()) return;
      
      synchronized(this)
      {
         // Cancelling an earlier timer keeps a second start from leaving two timers running. The
         // daemon flag means the timer thread does not keep the JVM alive.
         if (myTimer!=null) myTimer.cancel();
         myTimer = new Timer( true);
         // a TimerTask can only be scheduled once
         myRefreshTask = new RefreshDisplayTimerTask( this);
         // A delay of 0 fills the labels right away instead of after the first 10 seconds.
         myTimer.schedule( myRefreshTask, 0, REFRESH_PERIOD_MILLIS);
      }
   }
   
   public void stopBantering()
   {
      synchronized(this)
      {
         if (myTimer!=null)
         {
            // Cancelling stops further runs; clearing the field lets the next start build a new
            // timer.
            myTimer.cancel();
            myTimer = null;
         }
      }
      // The timer is stopped before the superclass handles the stop.
      super.stopBantering();
   }
   
   public synchronized void release()
   {
      synchronized(this)
      {
         if (myTimer!=null)
         {
            // Release cancels the timer the same way stopBantering does, before the superclass
            // releases.
            myTimer.cancel();
            myTimer = null;
         }
      }
      super.release();
   }
   
   void refreshDisplay()
   {
      long freeMemory   = myRuntime.freeMemory();
      long allocMemory  = myRuntime.totalMemory();
      // Free and total come from two separate calls, so used is an estimate. For example,
      // 64,000,000 total minus 24,000,000 free gives 40,000,000 used.
      long usedMemory   = allocMemory - freeMemory;

      TNGApplication app  = myApplication;
      // The maximum comes from the application class, not from Runtime.
      long maxMemory    = TNGApplication.getMaximumMemory();
      
      long highestUsedMemory, lowestUsedMemory;
      // Each mark is updated and read in the same block, so the pair is consistent. Samples of
      // 40,000,000 then 30,000,000 leave a highest of 40,000,000 and a lowest of 30,000,000.
      synchronized (MyUsedLock)
      {
         if (usedMemory>MyHighestUsed) MyHighestUsed = usedMemory;
         highestUsedMemory = MyHighestUsed;
         if (usedMemory<MyLowestUsed) MyLowestUsed = usedMemory;
         lowestUsedMemory = MyLowestUsed;
      }
      
      // Formatting happens before posting, so the event thread only sets ready strings.
      final String free = myNumberFormatter.format( freeMemory);
      final String alloc = myNumberFormatter.format( allocMemory);
      final String used = myNumberFormatter.format( usedMemory);
      final String max = myNumberFormatter.format( maxMemory);
      final String highest = myNumberFormatter.format( highestUsedMemory);
      final String lowest = myNumberFormatter.format( lowestUsedMemory);
            
      // Labels are changed only on the Swing event thread.
      SwingUtilities.invokeLater
      (  new Runnable()
         {
            public void run()
            {
               myFreeMemory.setText( free);
               myAllocatedMemory.setText( alloc);
               myUsedMemory.setText( used);
               myMaxMemory.setText( max);
               myHighestUsed.setText( highest);
               myLowestUsed.setText( lowest);
            }
         }
      );
   }
}
