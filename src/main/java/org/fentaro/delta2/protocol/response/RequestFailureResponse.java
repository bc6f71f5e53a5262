/*
 * Reply reporting a failed request. It adds no fields, so callers pass the accepted and successful
 * flags through the three-argument constructor.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class RequestFailureResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	public RequestFailureResponse () { super(); init(); }
	public RequestFailureResponse (int sequence, boolean accepted, boolean successful) 
	{ super(sequence, accepted, successful); init(); }
	private void init() {}
}
