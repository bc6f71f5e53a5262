/*
 * Reply to a logoff request with no data beyond the base reply. The request constructor takes its
 * sequence number from the request. The three-argument form always marks a response as required.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.LogoffRequest;

public class LogoffResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	public LogoffResponse () { super(); init(); }
	public LogoffResponse (LogoffRequest request) { super(request); init(); }
	public LogoffResponse (int sequence, boolean accepted, boolean successful) 
	{ super(sequence, accepted, successful); init(); }
	private void init() {}
}
