package org.fentaro.tnggui.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;

/**
 * Implementation for a progress display window.
 */
public class TNGProgressMonitorWindow
   extends
      TNGFrame
   implements
      TNGProgressMonitorImpl
{

   /** Default title for progress display windows. */
   public static final String DEFAULT_WINDOW_TITLE = "Operation in progress";

   /** Default progress message for progress display windows. */
   public static final String DEFAULT_PROGRESS_MESSAGE = "Please wait...";

   /** Panel for displaying progress. */
   private TNGProgressMonitorPanel myPanel;

   /** Button bar used when no other is provided. */
   private TNGButtonBar myButtonBar;

   /** Interrupt button. */
   private JButton myCancelButton;

   /**
    * Constructor without parameters.
    */
   public TNGProgressMonitorWindow()
   {
      super(DEFAULT_WINDOW_TITLE);
      myPanel = new TNGLargeProgressMonitorPanel(this,
                                                 DEFAULT_PROGRESS_MESSAGE);
      init();
   }

   /**
    * Constructor using specified title and message.
    *
    * @param title
    *     String window title
    * @param msg
    *     String message
    */
   public TNGProgressMonitorWindow(final String title, final String msg)
   {
      super(title);
      myPanel = new TNGLargeProgressMonitorPanel(this, msg);
      init();
   }

   /**
    * Constructor using specified panel and title.
    *
    * @param pan
    *     progress panel to display
    * @param title
    *     String window title
    */
   public TNGProgressMonitorWindow(final TNGProgressMonitorPanel pan,
                                   final String title)
   {
      super(title);
      myPanel = pan;
      myPanel.setParentMonitor(this);
      init();
   }

   /**
    * Constructor using specified panel, titled with the panel's title.
    *
    * @param pan
    *     progress panel to display
    */
   public TNGProgressMonitorWindow(final TNGProgressMonitorPanel pan)
   {
      super(pan.getTitle());
      myPanel = pan;
      myPanel.setParentMonitor(this);
      init();
   }

   /**
    * init this instance.
    */
   private void init()
   {
      myPanel.setBorder(TNGApplication.createWindowBorder());
      setMainPanel(myPanel);
      myPanel.addTNGActionListener(this);
      if (!myPanel.providesInterrupt())
      {
         myCancelButton = new JButton("Cancel");
         myCancelButton.setToolTipText("interrupt this operation.");
         myCancelButton.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
               myCancelButton.setEnabled(false);
               interrupt();
            }
         });
         myButtonBar = new TNGButtonBar(new TNGStyles(TNGStyle.HORIZONTAL));
         myButtonBar.add(myCancelButton);
         setButtonBar(myButtonBar, "South");
      }
      pack();
   }

   /**
    * Mark this monitor as active and begin displaying its progress.
    */
   @Override
   public void start()
   {
      if (myCancelButton != null)
      {
         myCancelButton.setEnabled(true);
      }
      myPanel.start();
   }

   /**
    * Mark this monitor as no longer active.
    */
   @Override
   public void stop()
   {
      myPanel.stop();
   }

   /**
    * Set the percent complete of the monitored task.
    *
    * @param percent
    *     int percent complete [0, 100]
    */
   @Override
   public void setPercentComplete(final int percent)
   {
      myPanel.setPercentComplete(percent);
   }

   /**
    * Get the percent complete of the monitored task.
    *
    * @return int percent complete [0, 100]
    */
   @Override
   public int getPercentComplete()
   {
      return myPanel.getPercentComplete();
   }

   /**
    * Test whether the task is in progress.
    */
   @Override
   public boolean isInProgress()
   {
      return myPanel.isInProgress();
   }

   /**
    * Set the text to display for the monitored task.
    *
    * @param text
    *     String to display
    */
   @Override
   public void setText(final String text)
   {
      myPanel.setText(text);
   }

   /**
    * Get the text being displayed for the monitored task.
    *
    * @return
    *     String text
    */
   @Override
   public String getText()
   {
      return myPanel.getText();
   }

   /**
    * Set the delay interval used by the TNGProgressMonitor when displaying
    * the progress meter.
    * <br> This value gives
    * the amount of time an operation must be in progress before the progress
    * display is presented.
    * <br> A 0 delay gives immediate
    * display.  It should only be
    * changed if the monitor will be used in such a way that an immediate
    * display would cause flicker, or a small delay would be useful to
    * avoid having an indication appear when an operation is expected to
    * only last a few millis.
    *
    * @param delayMillis
    *     the length of time to wait before displaying the monitor
    *     interface
    */
   @Override
   public void setDisplayDelay(final long delayMillis)
   {
      myPanel.setDisplayDelay(delayMillis);
   }

   /**
    * Get the delay interval used by the TNGProgressMonitor when displaying
    * the progress meter.  The interface will only be displayed if the
    * operation is expected to take more than this amount of time.
    *
    * @return
    *    long
    */
   @Override
   public long getDisplayDelay()
   {
      return myPanel.getDisplayDelay();
   }

   /**
    * Allow or prevent interrupting the monitored operation.
    *
    * @param allow
    *     boolean true to allow interrupts, false to prevent them
    */
   @Override
   public void setInterruptAllowed(final boolean allow)
   {
      myPanel.setInterruptAllowed(allow);
   }

   /**
    * Test whether interrupts are allowed.
    *
    * @return
    *     boolean true if clients may attempt to interrupt the monitored
    *              operation
    */
   @Override
   public boolean getInterruptAllowed()
   {
      return myPanel.getInterruptAllowed();
   }

   /**
    * Test whether the monitored operation has been interrupted (or has
    * completed).
    *
    * @return
    *    boolean true if the operation has been interrupted
    */
   @Override
   public boolean isInterrupted()
   {
      return myPanel.isInterrupted();
   }

   /**
    * Allow a caller to interrupt the current monitored operation.
    */
   @Override
   public void interrupt()
   {
      myPanel.interrupt();
   }

   /**
    * Indicate that any arriving interrupts should be ignored.
    *
    * <br>Calling this routine will reset the current interrupted state,
    * and guarantee that any further interrupts will not have any effect.
    */
   @Override
   public void ignoreInterrupt()
   {
      myPanel.ignoreInterrupt();
   }

   /**
    * Add the specified thread to the interrupt list for the monitored
    * operation.  All threads on the
    * interrupt list are interrupted when the monitor's interrupt()
    * method is called.
    *
    * @param interruptee
    *     Thread to be interrupted
    */
   @Override
   public void addThreadToInterrupt(final Thread interruptee)
   {
      myPanel.addThreadToInterrupt(interruptee);
   }

   /**
    * Remove the specified thread from the interrupt list for the monitored
    * operation.  All threads on the
    * interrupt list are interrupted when the monitor's interrupt()
    * method is called.
    *
    * @param interruptee
    *     Thread to be interrupted
    */
   @Override
   public void removeThreadToInterrupt(final Thread interruptee)
   {
      myPanel.removeThreadToInterrupt(interruptee);
   }

   /**
    * Add the specific [low-priority] listener for any TNGAction events.
    *
    * @param interruptee
    *     TNGActionListener listener to add
    */
   @Override
   public void addTNGActionListener(final TNGActionListener interruptee)
   {
      myPanel.addTNGActionListener(interruptee);
   }

   /**
    * Remove the specific [low-priority] listener for any TNGAction events.
    *
    * @param interruptee
    *     TNGActionListener listener to remove
    */
   @Override
   public void removeTNGActionListener(final TNGActionListener interruptee)
   {
      myPanel.removeTNGActionListener(interruptee);
   }

   /**
    * Set a TNGAction to be invoked when the interrupt() method is called.
    *
    * @param interruptAction
    *     TNGAction to be executed
    */
   @Override
   public void setTNGInterruptAction(final TNGAction interruptAction)
   {
      myPanel.setTNGInterruptAction(interruptAction);
   }

   /**
    * Get the TNGAction to be invoked when the interrupt() method is called.
    *
    * @return
    *     TNGAction
    */
   @Override
   public TNGAction getTNGInterruptAction()
   {
      return myPanel.getTNGInterruptAction();
   }

   /**
    * Allow or prevent resuming the monitored operation.
    *
    * @param allow boolean true to allow resume, false to prevent them
    */
   @Override
   public void setResumeAllowed(final boolean allow)
   {
      myPanel.setResumeAllowed(allow);
   }

   /**
    * Test whether resuming is allowed.
    *
    * @return
    *     boolean true if clients may attempt to resume the monitored
    *              operation
    */
   @Override
   public boolean getResumeAllowed()
   {
      return myPanel.getResumeAllowed();
   }

   /**
    * @return
    *    boolean true if the operation has been resumed
    */
   @Override
   public boolean isResumed()
   {
      return myPanel.isResumed();
   }

   /**
    * Indicate that any arriving resume should be ignored.
    *
    * <br>Calling this routine will reset the current resumed state,
    * and guarantee that any further resume will not have any effect.
    */
   @Override
   public void ignoreResume()
   {
      myPanel.ignoreResume();
   }

   /**
    * Add the specified listener to the progress monitor's list of listeners.
    *
    * @param listener TNGProgressMonitorListener to be added
    */
   @Override
   public void
      addTNGProgressMonitorListener(final TNGProgressMonitorListener listener)
   {
      myPanel.addTNGProgressMonitorListener(listener);
   }

   /**
    * Remove the specified listener from the dialog's list of listeners.
    *
    * @param listener
    *     TNGProgressMonitorListener to be removed
    */
   @Override
   public void
   removeTNGProgressMonitorListener(final TNGProgressMonitorListener listener)
   {
      myPanel.removeTNGProgressMonitorListener(listener);
   }

   /**
    * Method to be called for formatting, etc. of the message of the
    * ProgressChangeEvent.
    */
   @Override
   public void messageUpdate()
   {
      myPanel.messageUpdate();
   }

   /**
    * Method to be called for formatting, etc. of the progress of the
    * ProgressChangeEvent.
    */
   @Override
   public void progressUpdate()
   {
      myPanel.progressUpdate();
   }

   /**
    * return the estimated time remaining in milliseconds for the task.
    *
    * @return
    *     long
    */
   @Override
   public long timeRemaining()
   {
      return myPanel.timeRemaining();
   }

   /**
    * Return the elapsed time for the task (in ms).
    *
    * @return
    *     long
    */
   @Override
   public long elapsedTime()
   {
      return myPanel.elapsedTime();
   }

   /**
    * Pop this window open.
    */
   @Override
   public void popOpen()
   {
      setVisible(true);
      toFront();
   }

   /**
    * Release the progress panel and this window.
    */
   @Override
   public void release()
   {
      if (myPanel != null)
      {
         myPanel.release();
         myPanel = null;
      }
      super.release();
   }

   /**
    * Resuming has no effect on this window.
    */
   @Override
   public void resume()
   {
   }

   /**
    * Set the time the entire operation should take according to the
    * SWAG or GWAG methods.
    *
    * The parameter is the time in milliseconds from the beginning of the
    * operation when the SWAG/GWAG would expect completion to occur.  This
    * value is used to "solo along" the progress bar in case no calls to the
    * setPercentComplete method have been made.
    *
    * @param estimate
    *     long estimated time [millis] from start of operation when
    *     completion should occur.
    */
   @Override
   public void setSWAGatElapsedTime(final long estimate)
   {
      myPanel.setSWAGatElapsedTime(estimate);
   }

   /**
    * Declare the monitored operation complete.
    *
    * <br>After calling complete, the monitored operation is in a not-in-
    * progress state until reset by yet another call to start.
    */
   @Override
   public void complete()
   {
      myPanel.complete();
   }

   /**
    * Set the time to leave display after completion to the input value.
    *
    * The linger time, if set, will be displayed until it expires, then the
    * progress indicator resets for future use.  A value of 0 guarantees that
    * it will not linger after a complete() call.
    *
    * @param time
    *     long linger time [millis].
    */
   @Override
   public void setLingerTime(final long time)
   {
      myPanel.setLingerTime(time);
   }

   /**
    * Get the time to leave display after completion.
    *
    * @return
    *     long
    */
   @Override
   public long getLingerTime()
   {
      return myPanel.getLingerTime();
   }

   /**
    * Ignore window closing actions; pass all others on.
    */
   @Override
   public void actionPerformed(final TNGActionEvent event)
   {
      final String tag = event.getAction().getTag();
      if (tag.equals("WINDOW_CLOSING_TNG"))
      {
         return;
      }
      super.actionPerformed(event);
   }

}

// end of class TNGProgressMonitorWindow
