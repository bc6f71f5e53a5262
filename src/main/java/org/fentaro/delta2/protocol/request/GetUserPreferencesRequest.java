package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * This request returns the user's preferences (maintained by the server)
 * 
 * @see BootRequest
 * @see LogonRequest
 */
public class GetUserPreferencesRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myPreferences;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetUserPreferencesRequest() {
		init();
	}

	/**
	 * initialize object from supplied parameters
	 */
	private void init() {
	}
}
