package org.fentaro.tnggui.progress;

/**
 * Objects which respond to events fired from 
 * the progress monitor panel object must implement
 * this interface.
 */

public interface TNGProgressMonitorListener
{
	// Event handling methods

	void progressEvent(TNGProgressMonitorEvent event);
}
