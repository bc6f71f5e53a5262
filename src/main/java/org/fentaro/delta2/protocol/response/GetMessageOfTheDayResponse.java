/*
 * Reply that holds a single message-of-the-day string. Built with no arguments it stays null; only
 * the four-argument constructor or setMessageOfTheDay sets it, while the sequence and flags go to
 * Response.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class GetMessageOfTheDayResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;

	private String myMessageOfTheDay;

	public GetMessageOfTheDayResponse() {
		super();
		init(null);
	}

	public GetMessageOfTheDayResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, String messageOfTheDay) {
		super(sequence, acceptedFlag, successfulFlag);
		init(messageOfTheDay);
	}

	private void init(String messageOfTheDay) {
		myMessageOfTheDay = messageOfTheDay;
	}
	
	public void setMessageOfTheDay(String messageOfTheDay) { myMessageOfTheDay = messageOfTheDay; }
	public String getMessageOfTheDay() { return myMessageOfTheDay; }
}
