package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Deletes one or more profiles and related data (entity, results, cart, reports).
 *
 */
public class DeleteKMPProfilesRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String[] myProfileIds;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public DeleteKMPProfilesRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param profileIds the ids of the profile to be deleted.
	 */
	public DeleteKMPProfilesRequest(String[] profileIds) {
		init(profileIds);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String[] profileIds) {
		myProfileIds = profileIds;
	}

	/**
	 * supplies the profileids which will be deleted.
	 * @param profileIds the ids of the profiles to be deleted.
	 */
	public void setProfileIds(String[] profileIds) {
		myProfileIds = profileIds;
	}

	/**
	 * queries which profiles are to be deleted
	 * @return the ids of the profiles to be deleted.
	 */
	public String[] getProfileIds() {
		return myProfileIds;
	}
}
