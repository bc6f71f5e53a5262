/*
 * Reply that carries the user's preferences as one string. It is null after the no-argument or
 * request-based constructor, and is set through the four-argument constructor or
 * setUserPreferences.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetUserPreferencesRequest;

public class GetUserPreferencesResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	
	/**
	 * Kept as a single opaque string; this class neither parses nor checks its content.
	 */
	private String myUserPreferences;
	
	public GetUserPreferencesResponse() {
		super();
		init(null);
	}

	public GetUserPreferencesResponse(GetUserPreferencesRequest request) {
		super(request);
		init(null);
	}

	public GetUserPreferencesResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, String userPreferences) {
		super(sequence, acceptedFlag, successfulFlag);
		init(userPreferences);
	}

	private void init(String userPrefs) {
		myUserPreferences = userPrefs;
	}
	
	public void setUserPreferences(String prefs) { myUserPreferences = prefs; }
	public String getUserPreferences() { return myUserPreferences; }
}
