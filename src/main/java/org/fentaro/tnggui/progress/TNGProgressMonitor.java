package org.fentaro.tnggui.progress;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionListener;

/**
* The official interface to the progress monitor proxy classes used in
* TNGTools, the ones that are returned when it can make one of several
* graphical representations of the progress monitor.
*
* @see TNGProgressMonitorFactory
*/

public interface TNGProgressMonitor extends TNGProgressListener
{
//
//		Constants
//

	//
	//		Progress Monitor Defaults
	//

	/**
	 * The default amount of time, in milliseconds, to wait before
	 * displaying an automatically popped up progress monitor.
	 *
	 * @see #setDisplayDelay
	 * @see #getDisplayDelay
	 */

	public final static int DEFAULT_DISPLAY_DELAY_MILLIS = 2000;	// 2000ms (= 2 sec)

	/**
	 * The default amount of time, in milliseconds, that a completed
	 * progress monitor lingers before it is released.
	 *
	 * @see #setLingerTime
	 */

	public final static long DEFAULT_LINGER_TIME = 2000;	// 2000ms

	/**
	 * The default value for the interrupt allowed setting.
	 *
	 * @see #setInterruptAllowed
	 * @see #getInterruptAllowed
	 */

	public final static boolean DEFAULT_INTERRUPT_ALLOWED = true;

	/**
	 * The default value for the resume allowed setting.
	 *
	 * @see #setResumeAllowed
	 * @see #getResumeAllowed
	 */

	public final static boolean DEFAULT_RESUME_ALLOWED = false;

	/**
	 * The default SWAG at elapsed time until the time that the process
	 * returns if no update is made.  The units are in msec.  A value
	 * of zero (the default) indicates that no SWAG should be taken.
	 *
	 * @see #setSWAGatElapsedTime
	 */

	public final static long DEFAULT_SWAG_AT_ELAPSED_TIME = 0;

	/**
	 * Used as the preference key in the {@link TNGPreferenceValueFactory}
	 * object that pulls the preference value associated with large progress
	 * monitors.
	 */

	public final static String LARGE_ICON_PREFERENCE_TAG = "ProgressMonitorLargeIcon";

	/**
	 * Used as the preference key in the {@link TNGPreferenceValueFactory}
	 * object that pulls the preference value associated with small progress
	 * monitors.
	 */

	public final static String SMALL_ICON_PREFERENCE_TAG = "ProgressMonitorSmallIcon";

	/**
	 * Used as the preference key in the {@link TNGPreferenceValueFactory}
	 * object that pulls the general or default preference value associated
	 * with a progress monitor, regardless of the style of monitor.  It is
	 * used when the style-specific icon preference is not set.  If no icon
	 * preference is set, then there is a default fallback setting of the
	 * "Progress Monitor Large" icon, which is loaded from the resource file
	 * "rt/org/fentaro/tnggui/images/Progress.gif".
	 */

	public final static String ICON_PREFERENCE_TAG = "ProgressMonitorIcon";

	/**
	 * The default tag for the large icon used in progress monitors.
	 */

	public final static String DEFAULT_LARGE_ICON_TAG = "ProgressMonitorLarge";

	/**
	 * The default resource name for the large icon used in progress monitors.
	 */

	public final static String DEFAULT_LARGE_ICON_IMAGE = "rt/org/fentaro/tnggui/images/Progress.gif";

	/**
	 * The default tag for the small icon used in progress monitors.
	 */

	public final static String DEFAULT_SMALL_ICON_TAG = "ProgressMonitorSmall";

	/**
	 * The default resource name for the small icon used in progress monitors.
	 */

	public final static String DEFAULT_SMALL_ICON_IMAGE = "rt/org/fentaro/tnggui/images/ProgressSmall.gif";

//
//		Function Methods
//

	//
	//		Action Methods
	//

	/**
	 * Get an indication of the progress monitor activity.
	 *
	 * @return
	 *		<code>true</code> if the <code>start()</code>
	 *		call has been made but the <code>stop()</code>
	 *		method has not been called and the object
	 *		has not been released; or in other words,
	 *		progress monitoring is in progress.
	 */

	boolean isInProgress();

	//
	//		Configuration Methods
	//

	/**
	 * Sets the title string for the progress monitor panel.
	 *
	 * @param title
	 *		The title string.  Should be one line.
	 */

	void setTitle(String title);

	/**
	 * Sets the text string describing the current location
	 * or time for the progress monitor.  Generally, this is
	 * displayed in several lines with automatic text
	 * wrapping.
	 *
	 * @param text
	 *		The text string.  Newlines and tabs are OK.
	 */

	void setText(String text);

	/**
	 * Get the text string set by setText.
	 */

	String getText();

	/**
	 * Get the percent complete value, wherever it was
	 * set from.
	 *
	 * @return
	 *		The percent complete value.
	 *
	 * @see #setPercentComplete
	 */

	int getPercentComplete();

	/**
	 * Set the amount of time before an automatically popped up
	 * progress indicator really gets displayed.  Default is 2000ms.
	 *
	 * @param delayMillis
	 *		The delay time in milliseconds.
	 *
	 * @see #getDisplayDelay
	 */

	void setDisplayDelay(long delayMillis);

	/**
	 * Get the amount of time before an automatically popped up
	 * progress indicator really gets displayed.
	 *
	 * @return
	 *		The delay time in milliseconds.
	 *
	 * @see #setDisplayDelay
	 */

	long getDisplayDelay();

	/**
	 * Set the allowance for the interrupt action.
	 *
	 * @param allow
	 *		The allowance flag.
	 *
	 * @see #getInterruptAllowed
	 * @see #DEFAULT_INTERRUPT_ALLOWED
	 */

	void setInterruptAllowed(boolean allow);

	/**
	 * Get the interrupt's allowance flag.
	 *
	 * @return
	 *		The interrupt's allowance flag.
	 *
	 * @see #setInterruptAllowed
	 * @see #DEFAULT_INTERRUPT_ALLOWED
	 */

	boolean getInterruptAllowed();

	/**
	 * Indicates if this object has been interrupted.
	 *
	 * @return
	 *		Returns<code>true</code> if this object has been
	 *		interrupted, and <code>false</code> otherwise.
	 *
	 * @see #interrupt
	 * @see #ignoreInterrupt
	 */

	boolean isInterrupted();

	/**
	 * Interrupts any threads that have been indicated to be
	 * interrupted with a call to <code>addThreadToInterrupt()</code>.
	 * The calling thread should frequently check
	 * <code>isInterrupted()</code> to see if processing must
	 * terminate as soon as possible.
	 *
	 * @see #isInterrupted
	 * @see #ignoreInterrupt
	 * @see #addThreadToInterrupt
	 * @see #removeThreadToInterrupt
	 */

	void interrupt();

	/**
	 * Reverses <code>interrupt()</code> for this object.
	 * Must be used with care because of bookkeping that
	 * <code>interrupt()</code> may have had to do.
	 *
	 * @see #interrupt
	 */

	void ignoreInterrupt();

	/**
	 * Indicates that a thread should be interrupted
	 * when <code>interrupt()</code> is called.
	 *
	 * @param interruptee
	 *		The thread to interrupt.
	 *
	 * @see #interrupt
	 * @see #isInterrupted
	 * @see #ignoreInterrupt
	 * @see #removeThreadToInterrupt
	 */

	void addThreadToInterrupt(Thread interruptee);

	/**
	 * Removes a thread from the interrupt action.
	 *
	 * @param interruptee
	 *		The thread to remove.
	 *
	 * @see #interrupt
	 * @see #ignoreInterrupt
	 * @see #addThreadToInterrupt
	 */

	void removeThreadToInterrupt(Thread interruptee);

	//
	//		TNGAction Methods
	//

	/**
	 * Adds a <code>TNGActionListener</code> to receive messages
	 * when actions (interrupt, resume) happen to the object.
	 *
	 * @param listener
	 *		The listener to add.
	 *
	 * @see #removeTNGActionListener
	 */

	void addTNGActionListener(TNGActionListener listener);

	/**
	 * Removes a <code>TNGActionListener</code> to receive messages
	 * when actions (interrupt, resume) happen to the object.
	 *
	 * @param listener
	 *		The listener to remove.
	 *
	 * @see #addTNGActionListener
	 */

	void removeTNGActionListener(TNGActionListener listener);

	/**
	 * Sets the <code>TNGAction</code> to fire when the
	 * progress monitor is interrupted.
	 *
	 * Default is <code>TNGProgressMonitorDelegate.DEFAULT_INTERRUPT_ACTION</code>.
	 *
	 * @param stopAction
	 *		The action to fire, or <code>null</code> if
	 *		nothing is to happen.
	 *
	 * @see #getTNGInterruptAction
	 */

	void setTNGInterruptAction(TNGAction stopAction);

	/**
	 * Gets the <code>TNGAction</code> that will or was
	 * fired when the progress monitor is interrupted.
	 *
	 * Default is <code>TNGProgressMonitorDelegate.DEFAULT_INTERRUPT_ACTION</code>.
	 *
	 * @return interruptAction
	 *		The action to fire, or <code>null</code> if
	 *		nothing is to happen.
	 *
	 * @see #setTNGInterruptAction
	 */

	TNGAction getTNGInterruptAction();

	//
	//		TNGProgressMonitorListener Methods
	//

	/**
	 * Adds a <code>TNGProgressMonitorListener</code> to receive messages
	 * when actions (interrupt, resume) happen to the object.
	 *
	 * @param listener
	 *		The listener to add.
	 *
	 * @see #removeTNGProgressMonitorListener
	 */

	void addTNGProgressMonitorListener(TNGProgressMonitorListener listener);

	/**
	 * Removes a <code>TNGProgressMonitorListener</code> to receive messages
	 * when actions (interrupt, resume) happen to the object.
	 *
	 * @param listener
	 *		The listener to remove.
	 *
	 * @see #addTNGProgressMonitorListener
	 */

	void removeTNGProgressMonitorListener(TNGProgressMonitorListener listener);

	//
	//		Resume Methods
	//

	/**
	 * Set the allowance for the resume action.
	 *
	 * @param allow
	 *		The allowance option.
	 *
	 * @see #getResumeAllowed
	 * @see #DEFAULT_RESUME_ALLOWED
	 */

	void setResumeAllowed(boolean allow);

	/**
	 * Get the resume's allowance option.
	 *
	 * @return
	 *		The resume's allowance option.
	 *
	 * @see #setResumeAllowed
	 * @see #DEFAULT_RESUME_ALLOWED
	 */

	boolean getResumeAllowed();

	/**
	 * Indicates if this progress monitor is or was resumable
	 * and if so, has it been resumed?
	 *
	 * @return
	 *		<code>true</code> if this progress thread has been
	 *		resumed, <code>false</code> otherwise.
	 *
	 * @see #resume
	 * @see #ignoreResume
	 */

	boolean isResumed();

	/**
	 * Reverses <code>resume()</code> for this object.
	 * Must be used with care because of bookkeping that
	 * <code>resume()</code> may have had to do.
	 *
	 * @see #resume
	 */

	void ignoreResume();

	/**
	 * Resumes the progress monitor.
	 *
	 * @see #isResumed
	 * @see #ignoreResume
	 */

	void resume();

	//
	//		Other Methods
	//

	/**
	 * Returns the time spent so far in the running of
	 * the progress monitor.
	 *
	 * @return
	 *		The time spent so far, in msec.
	 */

	long elapsedTime();

	/**
	 * Returns the estimated remaining time left for the running of
	 * the progress monitor.  Returns -1 when no estimate can be made.
	 *
	 * @return
	 *		The estimated time left, in msec.
	 */

	long timeRemaining();

	/**
	 * Sets the amount of time after a complete is called to linger before
	 * the release method is called to put the progress monitor out of service.
	 *
	 * @param time
	 *		The amount of time to linger in msec.  Default is 2000 msec.
	 * 
	 * @see #getLingerTime
	 */

	public void setLingerTime(long time);

	/**
	 * Gets the amount of time after a complete is called to linger before
	 * the release method is called to put the progress monitor out of service.
	 *
	 * @return time
	 *		The amount of time to linger in msec.  Default is 2000 msec.
	 * 
	 * @see #setLingerTime
	 */

	public long getLingerTime();
}
