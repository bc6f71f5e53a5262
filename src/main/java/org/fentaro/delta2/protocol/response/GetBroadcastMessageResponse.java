/*
 * Reply that holds a single broadcast message string. The no-argument constructor leaves it null,
 * so code that reads getBroadcastMessage must allow for null unless the four-argument constructor
 * or setBroadcastMessage was used.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class GetBroadcastMessageResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;

	private String myBroadcastMessage;

	public GetBroadcastMessageResponse() {
		super();
		init(null);
	}

	public GetBroadcastMessageResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, String broadcastMessage) {
		super(sequence, acceptedFlag, successfulFlag);
		init(broadcastMessage);
	}

	private void init(String broadcastMessage) {
		myBroadcastMessage = broadcastMessage;
	}
	
	public void setBroadcastMessage(String broadcastMessage) { myBroadcastMessage = broadcastMessage; }
	public String getBroadcastMessage() { return myBroadcastMessage; }
}
