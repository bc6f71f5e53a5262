package org.fentaro.tnggui.thread;

import java.util.EventObject;

/********************************************************************************
*                                                                               *
*										*
*  TNGThreadEvent							 		*
*	This class specifies a basic event that can be notified to a listener	*
*	for a thread.								*
*                                                                               *
*                                                                               *
*********************************************************************************/
public class TNGThreadEvent extends EventObject
{
    private final TNGThreadEventType myEventType;
	

// ------------------------------- Methods --------------------------------------

    public TNGThreadEvent(Thread source, TNGThreadEventType eventType)
    {
	super(source);
	myEventType = eventType;
    }
	

    public TNGThreadEventType getEventType()
    {
	return myEventType;
    }
	

/*------------------------------------------------------------------------
* getThread
*	This function returns the source of the thread event.
*-------------------------------------------------------------------------*/
    public Thread getThread()
    {
	return (Thread)getSource();
    }
}
