/*
 * Reply sent when the server fails on a request. It adds no fields, and the request constructor
 * falls back to sequence -1 and response-required true if the request is null.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.Request;

public class ServerFailureResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	public ServerFailureResponse () { super(); init(); }
	public ServerFailureResponse (Request request) { super(request); init(); }
	public ServerFailureResponse (int sequence, boolean accepted, boolean successful) 
	{ super(sequence, accepted, successful); init(); }
	private void init() {}
}
