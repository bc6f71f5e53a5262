package org.fentaro.delta2.client.common.services;

/** Registered handler for properties requested by outside world. **/
public interface JDeltaClientPropertyHandler
{
	/** Returns string or null if property unknown. **/
	String getProperty(String thePropertyName);
}
