/*
 * Response with no payload of its own; its constructors pass either nothing or a sequence number
 * and the two flags to Response.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class DummyResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	
	public DummyResponse() {
		super();
		init();
	}

	public DummyResponse(int sequence, boolean accepted, boolean successful) {
		super(sequence, accepted, successful);
		init();
	}
	
	private void init() {
	}
}
