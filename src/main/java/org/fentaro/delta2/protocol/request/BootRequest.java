package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * This request causes a DELTAs server returns basic information
 * about the DELTAs instance (e.g. what databases are configured).
 * It can be issued before any client information is known (userId, userDefaultDbs, userURL, other client history)
 */
public class BootRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public BootRequest() {
		init();
	}

	/**
	 * initialize object from parameters
	 */
	private void init() {
	}
}
