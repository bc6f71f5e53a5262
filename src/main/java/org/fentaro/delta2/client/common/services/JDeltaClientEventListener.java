package org.fentaro.delta2.client.common.services;

/** Registered listener for events fired by outside world. **/
public interface JDeltaClientEventListener
{
	/** Processes event; returns true if processing should stop. **/
	boolean processEvent(JDeltaClientEvent theEvent);
}
