package org.fentaro.tnggui.thread;

/********************************************************************************
*										*
*  TNGThreadListener								*
*	This interface is used to define a thread event listener.		*
*										*
*********************************************************************************/
public interface TNGThreadListener
{
/*-----------------------------------------------------------------------------------
* notify
*	This function notifies the listener any time there is a thread event.
*-----------------------------------------------------------------------------------*/
	void notify(TNGThreadEvent event);
}
