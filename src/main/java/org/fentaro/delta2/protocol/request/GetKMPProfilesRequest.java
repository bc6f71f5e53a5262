package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Retrieves one or more query profiles from the Keep Me Posted web search agent.  
 *
 */
public class GetKMPProfilesRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String[] myIds;
	private boolean myQueryRequired;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetKMPProfilesRequest() {
		init(null, false);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters (the query
	 * required setting is turned on)
	 * @param ids the ids of the profiles to retrieve
	 */
	public GetKMPProfilesRequest(String[] ids) {
		init(ids, true);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param queryRequired the query required property can be set, to indicate when the web
	 * search agent needs to run the query the next time, Note: that while the profile can only be created
	 * if a query is supplied as part of the AddKMPProfileRequest, the Query property can later be
	 * deleted using UpdateKMPProfileRequest.
	 */
	public GetKMPProfilesRequest(boolean queryRequired) {
		init(null, queryRequired);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param ids the ids of the profiles of interest
	 * @param queryRequired the query required property can be set, to indicate when the web
	 * search agent needs to run the query the next time, Note: that while the profile can only be created
	 * if a query is supplied as part of the AddKMPProfileRequest, the Query property can later be
	 * deleted using UpdateKMPProfileRequest.
	 */
	public GetKMPProfilesRequest(String[] ids, boolean queryRequired) {
		init(ids, queryRequired);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String[] ids, boolean queryRequired) {
		myIds = ids;
		myQueryRequired = queryRequired;
	}

	/**
	 * queries the ids of the profiles of interest
	 * @return the ids of the profiles of interest
	 */
	public String[] getIds() {
		return myIds;
	}
	
	/**
	 * supplies the ids of the profiles of interest
	 * @param id the ids of the profiles of interest
	 */
	public void setIds(String[] id) {
		myIds = id;
	}
	
	/**
	 * supplies the query required setting to indicate if the query is required or not
	 * on the next search
	 * @param queryRequired the query required property can be set, to indicate when the web
	 * search agent needs to run the query the next time, Note: that while the profile can only be created
	 * if a query is supplied as part of the AddKMPProfileRequest, the Query property can later be
	 * deleted using UpdateKMPProfileRequest.
	 */
	public void setQueryRequired(boolean queryRequired) {
		myQueryRequired = queryRequired;
	}

	/**
	 * queries the query required setting to indicate if the query is required or not
	 * on the next search
	 * @return the query required property can be set, to indicate when the web
	 * search agent needs to run the query the next time, Note: that while the profile can only be created
	 * if a query is supplied as part of the AddKMPProfileRequest, the Query property can later be
	 * deleted using UpdateKMPProfileRequest.
	 */
	public boolean getQueryRequired() {
		return myQueryRequired;
	}
}
