/*
 * Acknowledges a sent message without extra data. The three-argument constructor always marks a
 * response as required.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class SendMessageResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	public SendMessageResponse() { super(); init(); }
	public SendMessageResponse (int sequence, boolean accepted, boolean successful) 
	{ super(sequence, accepted, successful); init(); }
	private void init() {}
}
