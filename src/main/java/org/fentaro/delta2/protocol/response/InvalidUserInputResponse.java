/*
 * Carries a reply to a request whose user input was rejected. It adds a summary message and a
 * detail message on top of the base reply's user and system messages. The request constructor
 * copies the request's sequence number and response-required flag.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.so.Message;

public class InvalidUserInputResponse extends Response implements Serializable
{
	static final long serialVersionUID = 8507227429053548231L;
	
	private Message myUserSummaryMessage = null;
	private Message myUserDetailMessage = null;

	public InvalidUserInputResponse () { super(); init(); }
	public InvalidUserInputResponse (Request request) { super(request); init(); }
	private void init() {}

	public void setUserSummaryMessage (Message msg) { myUserSummaryMessage = msg; }
	public Message getUserSummaryMessage () { return myUserSummaryMessage; }

	public void setUserDetailMessage (Message msg) { myUserDetailMessage = msg; }
	public Message getUserDetailMessage () { return myUserDetailMessage; }
}
