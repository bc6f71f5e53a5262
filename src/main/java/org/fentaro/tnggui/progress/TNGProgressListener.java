package org.fentaro.tnggui.progress;

/**
 * The interface defined by objects which
 * respond to events fired from an automatic
 * call and response progress monitor object.
 */

public interface TNGProgressListener
{
	/**
	 * Start the progression.
	 * Causes the display of the progress message window, if
	 * the progress is not already in progress, this is the first
	 * start since construction, or since a <code>stop()</code>.
	 */

	void start();

	/**
	 * Stop the progression of automatic progress messages.
	 * May be terminated with a call to <code>release()</code>.
	 */

	void stop();

	/**
	 * Set the percent complete value, causing any
	 * popped up progress message window
	 * to be updated with a progress bar indicating the
	 * percent complete.
	 *
	 * @param percent
	 *		The percent complete value.  Should be a value
	 *		in the range {0, 100}
	 *
	 * @see #getPercentComplete()
	 */

	void setPercentComplete(int percent);

	/**
	 * Set a rough estimate (SWAG) of how long the work will take,
	 * in msec.  Until real progress is reported, the percent
	 * complete is advanced based on this estimate.  A value of
	 * zero means no estimate is taken.
	 */

	void setSWAGatElapsedTime(long estimate);

	/**
	 * Complete the progression of automatic progress messages.
	 * Takes percent complete to 100% (see <code>setPercentComplete()</code>),
	 * marks progress as complete and then releases
	 * the progress monitor to take it out of service.
	 *
	 * @see #setLingerTime
	 */

	void complete();
}
