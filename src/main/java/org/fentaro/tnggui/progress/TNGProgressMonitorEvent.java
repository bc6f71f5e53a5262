package org.fentaro.tnggui.progress;

import java.util.EventObject;

/**
 * The class defining events fired from an automatic
 * call and response progress monitor proxy.
 */

public class TNGProgressMonitorEvent extends EventObject
{
//
//		Private members
//

	private         final String	    myEventType;

//
//		Constructors
//

	public TNGProgressMonitorEvent(TNGProgressMonitor source, String eventType)
	{
		super(source);
		myEventType = eventType;
	}

//
//		Access Methods
//

	public String getEventType() { return myEventType; }
	public TNGProgressMonitor getProgressMonitor() { return ((TNGProgressMonitor)getSource()); }
}
