/*
 * Reply that carries one URL string. It is null when built empty or from a sequence number alone,
 * and is set through the four-argument constructor or setURL, with no check on its form.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class GetChemPortURLResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;

	private String myURL;
	
	public GetChemPortURLResponse() {
		super();
		init(null);
	}
	
	public GetChemPortURLResponse(int sequence) {
		super(sequence);
		init(null);
	}
	
	public GetChemPortURLResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, String url) {
		super(sequence, acceptedFlag, successfulFlag);
		init(url);
	}

	private void init(String url) {
		myURL = url;
	}
	
	public void setURL(String url) { myURL = url; }
	public String getURL() { return myURL; }
}
