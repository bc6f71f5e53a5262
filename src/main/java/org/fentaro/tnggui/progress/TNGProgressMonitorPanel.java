package org.fentaro.tnggui.progress;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 * Abstract implementation for a progress monitor.
 *
 * <p>
 * Typical usage of this class has it used as the mainPanel for some
 * extension of TNGProgressMonitorWindow.
 * This effectively provides multiple GUI displays for the same underlying data
 * model, e.g.
 * text display in a separate JFrame, a status bar message, and a small
 * progress bar.
 */
public abstract class TNGProgressMonitorPanel
   extends
      TNGPanel
   implements
      TNGProgressMonitorImpl
{

   /** Default title for progress displays. */
   public static final String DEFAULT_WINDOW_TITLE = "Operation in progress";

   /** Underlying data model. */
   private TNGProgressMonitorDelegate myDelegate =
                                         new TNGProgressMonitorDelegate(this);

   /** Title to use for any display windows. */
   private String myTitle;

   /** Pointer to parent monitor, if known. */
   private TNGProgressMonitorImpl myParent;

   /**
    * Constructor requiring the creation of another parent
    * TNGProgressMonitorImpl for this progress display panel.
    *
    * Because the parent does not know about its child progress displays,
    * neither would the panel.
    */
   public TNGProgressMonitorPanel()
   {
      init(null, DEFAULT_WINDOW_TITLE, "");
   }

   /**
    * Constructor using specified TNGProgressMonitorImpl as parent.
    *
    * @param parent
    *     TNGProgressMonitorImpl
    */
   public TNGProgressMonitorPanel(final TNGProgressMonitorImpl parent)
   {
      init(parent, DEFAULT_WINDOW_TITLE, "");
   }

   /**
    * Constructor requiring the creation of another parent
    * TNGProgressMonitorImpl for this progress display panel.
    *
    * Because the parent does not know about its child progress displays,
    * neither would the panel.
    *
    * @param msg
    *     String message to display
    */
   public TNGProgressMonitorPanel(final String msg)
   {
      init(null, DEFAULT_WINDOW_TITLE, msg);
   }

   /**
    * Constructor using specified TNGProgressMonitorImpl as parent.
    *
    * @param parent
    *     TNGProgressMonitorImpl
    * @param msg
    *     String message to display
    */
   public TNGProgressMonitorPanel(final TNGProgressMonitorImpl parent,
                                  final String msg)
   {
      init(parent, DEFAULT_WINDOW_TITLE, msg);
   }

   /**
    * Constructor requiring the creation of another parent
    * TNGProgressMonitorImpl for this progress display panel.
    *
    * Because the parent does not know about its child progress displays,
    * neither would the panel.
    *
    * @param title
    *     String window title
    * @param msg
    *     String message to display
    */
   public TNGProgressMonitorPanel(final String title,
                                  final String msg)
   {
      init(null, title, msg);
   }

   /**
    * Constructor using specified TNGProgressMonitorImpl as parent.
    *
    * @param parent
    *     TNGProgressMonitorImpl
    * @param title
    *     String window title
    * @param msg
    *     String message to display
    */
   public TNGProgressMonitorPanel(final TNGProgressMonitorImpl parent,
                                  final String title,
                                  final String msg)
   {
      init(parent, title, msg);
   }

   /**
    * Initialize this instance.
    *
    * @param parent
    *     TNGProgressMonitorImpl parent, or null
    * @param title
    *     String window title
    * @param msg
    *     String message to display
    */
   private void init(final TNGProgressMonitorImpl parent,
                     final String title,
                     final String msg)
   {
      myParent = parent;
      myTitle  = title;
      setText(msg);
   }

   /**
    * Mark this monitor as active and begin displaying its progress.
    */
   @Override
   public void start()
   {
      myDelegate.start();
   }

   /**
    * Mark this monitor as no longer active.
    */
   @Override
   public void stop()
   {
      myDelegate.stop();
   }

   /**
    * Set the parent this monitor should report to.
    *
    * @param parent
    *     TNGProgressMonitorImpl parent to set
    */
   public void setParentMonitor(final TNGProgressMonitorImpl parent)
   {
      myParent = parent;
   }

   /**
    * Get the parent this monitor should report to.
    *
    * @return
    *     TNGProgressMonitorImpl parent
    */
   public TNGProgressMonitorImpl getParentMonitor()
   {
      return myParent;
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
      myDelegate.setPercentComplete(percent);
   }

   /**
    * Get the percent complete of the monitored task.
    *
    * @return
    *     int percent complete [0, 100]
    */
   @Override
   public int getPercentComplete()
   {
      return myDelegate.getPercentComplete();
   }

   /**
    * Test whether the task is in progress.
    */
   @Override
   public boolean isInProgress()
   {
      return myDelegate.isInProgress();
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
      myDelegate.setText(text);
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
      return myDelegate.getText();
   }

   /**
    * Set the title to use for progress dialogs.
    *
    * @param title
    *     String title
    */
   public void setTitle(final String title)
   {
      myTitle = title;
   }

   /**
    * Get the title to use for progress dialogs.
    *
    * @return
    *     String title
    */
   public String getTitle()
   {
      return myTitle;
   }

   /**
    * Set the delay interval used by the TNGProgressMonitor when displaying
    * the progress meter.
    *
    * <br> This value gives
    * the amount of time an operation must be in progress before the progress
    * display is presented.
    *
    * <br> A 0 delay gives immediate
    * display.  It should only be
    * changed if the monitor will be used in such a way that an immediate
    * display would cause flicker, or a small delay would be useful to
    * avoid having an indication appear when an operation is expected to
    * only last a few millis.
    *
    * @param delayMillis
    *     the length of time to wait before displaying the monitor interface
    */
   @Override
   public void setDisplayDelay(final long delayMillis)
   {
      myDelegate.setDisplayDelay(delayMillis);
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
      return myDelegate.getDisplayDelay();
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
      myDelegate.setInterruptAllowed(allow);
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
      return myDelegate.getInterruptAllowed();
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
      return myDelegate.isInterrupted();
   }

   /**
    * Allow a caller to interrupt the current monitored operation.
    */
   @Override
   public void interrupt()
   {
      myDelegate.interrupt();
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
      myDelegate.ignoreInterrupt();
   }

   /**
    * Add the specified thread to the interrupt list for the monitored
    * operation.
    *
    * All threads on the
    * interrupt list are interrupted when the monitor's interrupt()
    * method is called.
    *
    * @param interruptee
    *     Thread to be interrupted
    */
   @Override
   public void addThreadToInterrupt(final Thread interruptee)
   {
      myDelegate.addThreadToInterrupt(interruptee);
   }

   /**
    * Remove the specified thread from the interrupt list for the monitored
    * operation.
    *
    * All threads on the
    * interrupt list are interrupted when the monitor's interrupt()
    * method is called.
    *
    * @param interruptee
    *     Thread to be interrupted
    */
   @Override
   public void removeThreadToInterrupt(final Thread interruptee)
   {
      myDelegate.removeThreadToInterrupt(interruptee);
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
      myDelegate.addTNGActionListener(interruptee);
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
      myDelegate.removeTNGActionListener(interruptee);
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
      myDelegate.setTNGInterruptAction(interruptAction);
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
      return myDelegate.getTNGInterruptAction();
   }

   /**
    * Allow or prevent resuming the monitored operation.
    *
    * @param allow
    *     boolean true to allow resume, false to prevent them
    */
   @Override
   public void setResumeAllowed(final boolean allow)
   {
      myDelegate.setResumeAllowed(allow);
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
      return myDelegate.getResumeAllowed();
   }

   /**
    * Test whether the monitored operation has been resumed.
    *
    * @return
    *    boolean true if the operation has been resumed
    */
   @Override
   public boolean isResumed()
   {
      return myDelegate.isResumed();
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
      myDelegate.ignoreResume();
   }

   /**
    * Add the specified listener to the progress monitor's list of listeners.
    *
    * @param listener TNGProgressMonitorListener to be added
    */
   @Override
   public void addTNGProgressMonitorListener(final TNGProgressMonitorListener listener)
   {
      myDelegate.addTNGProgressMonitorListener(listener);
   }

   /**
    * Remove the specified listener from the dialog's list of listeners.
    *
    * @param listener
    *     TNGProgressMonitorListener to be removed
    */
   @Override
   public void removeTNGProgressMonitorListener(final TNGProgressMonitorListener listener)
   {
      myDelegate.removeTNGProgressMonitorListener(listener);
   }

   /**
    * Get the time elapsed since this monitor started.
    *
    * @return
    *     long time [millis]
    */
   @Override
   public long elapsedTime()
   {
      return myDelegate.elapsedTime();
   }

   /**
    * Get the time remaining for this task.
    *
    * @return
    *     long time [millis]
    */
   @Override
   public long timeRemaining()
   {
      return myDelegate.timeRemaining();
   }

   /**
    * Get formatted elapsed time display for this task.
    *
    * @return
    *     String
    */
   public String formattedElapsedTime()
   {
      return myDelegate.formattedElapsedTime();
   }

   /**
    * Get formatted time remaining for this task.
    *
    * @return
    *     String
    */
   public String formattedTimeRemaining()
   {
      return myDelegate.formattedTimeRemaining();
   }

   /**
    * Pop open the window containing this panel, if that window is itself
    * a progress monitor.
    */
   @Override
   public void popOpen()
   {
      final Window window = SwingUtilities.windowForComponent(this);
      if (window == null)
      {
         return;
      }
      if (window instanceof TNGProgressMonitorImpl)
      {
         ((TNGProgressMonitorImpl) window).popOpen();
         return;
      }
   }

   /**
    * Indicate whether this class knows how allow for interrupts and will
    * cause the interrupt request to happen.
    *
    * If false, the TNGProgressMonitorWindow class will provide a default
    * method for allowing interrupts.
    *
    * @return
    *     boolean
    */
   public boolean providesInterrupt()
   {
      return false;
   }

   /**
    * Get rid of any resources held by the monitor panel.
    */
   @Override
   public void release()
   {
      if (myDelegate != null)
      {
         myDelegate.release();
         myDelegate = null;
         super.release();
         final TNGProgressMonitorImpl parent = myParent;
         if (parent != null)
         {
            myParent = null;
            parent.release();
         }
      }
   }

   /**
    * Resuming has no effect on this panel.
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
    * operation when the
    * SWAG/GWAG would expect completion to occur.  This value is used to
    * "solo along" the progress bar in case no calls to the setPercentComplete
    * method have been made.
    *
    * @param estimate
    *     long estimated estimate[millis] from start of oper of when
    *     completion should occur.
    */
   @Override
   public void setSWAGatElapsedTime(final long estimate)
   {
      myDelegate.setSWAGatElapsedTime(estimate);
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
      myDelegate.complete();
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
      myDelegate.setLingerTime(time);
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
      return myDelegate.getLingerTime();
   }

}

// end of class TNGProgressMonitorPanel
