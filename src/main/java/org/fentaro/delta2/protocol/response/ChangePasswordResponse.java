/*
 * Password-change reply that carries no data beyond Response. It can be built empty, from a
 * sequence number alone, or from the sequence plus the accepted and successful flags, each passed
 * straight to the superclass.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class ChangePasswordResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	
	public ChangePasswordResponse() {
		super();
		init();
	}

	public ChangePasswordResponse(int sequence) {
		super(sequence);
		init();
	}
	
	public ChangePasswordResponse(int sequence, boolean acceptedFlag, boolean successfulFlag) {
		super(sequence, acceptedFlag, successfulFlag);
		init();
	}
	
	private void init() {
	}
}
