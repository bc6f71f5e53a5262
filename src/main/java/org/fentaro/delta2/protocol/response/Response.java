/*
 * Base reply of the protocol. Each reply carries the sequence number of the request it answers,
 * accepted, successful and response-required flags, optional user and system messages, a
 * session-valid flag, the server execution time and a stopped flag. All constructors funnel into
 * init, which sets the first four values and clears the stopped flag. The other fields keep their
 * declared defaults: null messages, session valid, and time 0. The constructors are protected, so
 * instances come only from subclasses.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.so.Message;

public class Response implements Serializable
{
	static final long serialVersionUID = 8626147503039003937L;
	
	private int mySequenceNumber;
	private boolean myAccepted;
	private boolean mySuccessFull;
	private Message myUserMessage = null;
	private Message mySystemMessage = null;
	private boolean mySessionValid = true;
	private long myServerExecutionTime = 0;
	private boolean myRequired;
	private boolean myStopped;

	/**
	 * With no request to answer, the sequence number is -1 and the reply counts as required,
	 * accepted and successful.
	 */
	protected Response () { super(); init(-1, true, true, true); }
	protected Response (int sequence) { super(); init(sequence, true, true, true); }
	protected Response (Request request)
	{
		super();
		int seqNum = -1;
		boolean respReq = true;
		// A null request falls back to sequence -1 and response-required true, the same as the
		// no-argument constructor.
		if (request != null)
		{
			seqNum = request.getSequenceNumber();
			respReq = request.isResponseRequired();
		}
		init(seqNum, respReq, true, true);
	}
	protected Response (int sequence, boolean accepted, boolean successful)
	{
		super();
		init(sequence, true, accepted, successful);
	}
	protected Response (int sequence, boolean required, boolean accepted, boolean successful)
	{
		super();
		init(sequence, required, accepted, successful);
	}

	private void init (int sequence, boolean required, boolean accepted, boolean successful)
	{
		mySequenceNumber = sequence;
		myAccepted = accepted;
		mySuccessFull = successful;
		myRequired = required;
		myStopped = false;
	}
	
	public void setSequenceNumber (int sequence) { mySequenceNumber = sequence; }
	public int getSequenceNumber() { return mySequenceNumber; }
	
	public void setAccepted (boolean accepted) { myAccepted = accepted; }
	public boolean wasAccepted() { return myAccepted; }

	public void setSuccessful (boolean success) { mySuccessFull = success; }
	/**
	 * Sets the outcome and the server execution time in one call. The single-argument form leaves
	 * the time at its last value, which is 0 by default.
	 */
	public void setSuccessful (boolean success, long millis)
	{
		mySuccessFull = success;
		setServerExecutionTime(millis);
	}
	public boolean wasSuccessful() { return mySuccessFull; }
	
	public void setStopped (boolean stopped) { myStopped = stopped; }
	public boolean wasStopped() { return myStopped; }

	public void setUserMessage (Message msg) { myUserMessage = msg; }
	public Message getUserMessage() { return myUserMessage; }

	public void setSystemMessage (Message msg) { mySystemMessage = msg; }
	public Message getSystemMessage() { return mySystemMessage; }

	public void setSessionValid (boolean valid) { mySessionValid = valid; }
	public boolean isSessionValid() { return mySessionValid; }

	public void setServerExecutionTime (long millis) { myServerExecutionTime = millis; }
	public long getServerExecutionTime() { return myServerExecutionTime; }
	
}
