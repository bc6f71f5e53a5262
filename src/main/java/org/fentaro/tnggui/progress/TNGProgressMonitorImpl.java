/*
 * Package-private callbacks a delegate uses to open, redraw or release its monitor.
 */
package org.fentaro.tnggui.progress;

interface TNGProgressMonitorImpl extends TNGProgressMonitor
{
	void popOpen();
	void messageUpdate();
	void progressUpdate();
	void release();
}
