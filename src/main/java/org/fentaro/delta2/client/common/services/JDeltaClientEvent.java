/*
 * Immutable carrier of an incoming event's name, value name and value, with the given object as
 * source.
 */
package org.fentaro.delta2.client.common.services;

import java.util.EventObject;

/** Event from outside to inside world. **/
public class JDeltaClientEvent extends EventObject
{
	private final String myEventName;
	private final String myValueName;
	private final String myValue;

	public JDeltaClientEvent(Object theSource, String theEventName, String theValueName, String theValue)
	{
		super(theSource);
		myEventName = theEventName;
		myValueName = theValueName;
		myValue = theValue;
	}

	public String getEventName()
	{
		return myEventName;
	}

	public String getValueName()
	{
		return myValueName;
	}

	public String getValue()
	{
		return myValue;
	}

	/**
	 * Formats as a parenthesized triple of quoted strings with nulls shown as <null>. sendEventIn
	 * traces in this form.
	 */
	public String toString()
	{
		return "(\"" + myEventName + "\",\"" + (myValueName == null ? "<null>" : myValueName)
			+ "\",\"" + (myValue == null ? "<null>" : myValue) + "\")";
	}
}
