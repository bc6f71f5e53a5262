package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

/**
 * Adds a new query profile to be used in the Keep Me Posted web search agent.
 *
 */
public class AddKMPProfileRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private KMPProfile myProfile;
	private boolean myQueryRequired;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public AddKMPProfileRequest() {
		init(null, false);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param profile the profile to add
	 */
	public AddKMPProfileRequest(KMPProfile profile) {
		init(profile, false);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(KMPProfile profile, boolean queryRequired) {
		myProfile = profile;
		myQueryRequired = queryRequired;
	}

	/**
	 * supplies the profile to add
	 * @param profile profile to add
	 */
	public void setProfile(KMPProfile profile) {
		myProfile = profile;
	}

	/**
	 * accesses the profile to add
	 * @return profile to add
	 */
	public KMPProfile getProfile() {
		return myProfile;
	}
	
	/**
	 * supplies the query required setting
	 * @param queryRequired true if a query is required, false otherwise.
	 */
	public void setQueryRequired(boolean queryRequired) {
		myQueryRequired = queryRequired;
	}

	/**
	 * accesses the query required setting
	 * @return true if a query is required, false otherwise.
	 */
	public boolean getQueryRequired() {
		return myQueryRequired;
	}
}
