/*
 * Answers a ping with a timestamp and three flags telling the client that new results, a new
 * message of the day or a new broadcast message are waiting. The flags start false on every
 * constructor and change only through their setters.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.PingRequest;

public class PingResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	
	private long myPingTimeStamp;
	private boolean myNewKMPResults;
	private boolean myNewMessageOfTheDay;
	private boolean myNewBroadcastMessage;
	
	/**
	 * Both this and the request constructor stamp the reply with the current time at construction.
	 * Only the four-argument constructor takes a caller-supplied timestamp.
	 */
	public PingResponse () { super(); init(System.currentTimeMillis()); }
	public PingResponse (PingRequest request) { super(request); init(System.currentTimeMillis()); }
	public PingResponse (int sequence, boolean accepted, boolean successful, long pingTimeStamp)
	{
		super(sequence, accepted, successful);
		init(pingTimeStamp);
	}
	
	private void init (long pingTimeStamp)
	{
		myPingTimeStamp = pingTimeStamp;
		myNewKMPResults = false;
		myNewMessageOfTheDay = false;
		myNewBroadcastMessage = false;
	}
	
	public void setPingTimeStamp (long pingTimeStamp)
	{
		myPingTimeStamp = pingTimeStamp;
	}
	public long getPingTimeStamp()
	{
		return myPingTimeStamp;
	}

	public void setNewKMPResults (boolean available) { myNewKMPResults = available; }
	public boolean hasNewKMPResults() { return myNewKMPResults; }

	public void setNewMessageOfTheDay (boolean available) { myNewMessageOfTheDay = available; }
	public boolean hasNewMessageOfTheDay() { return myNewMessageOfTheDay; }
	
	public void setNewBroadcastMessage (boolean available) { myNewBroadcastMessage = available; }
	public boolean hasNewBroadcastMessage() { return myNewBroadcastMessage; }
}
