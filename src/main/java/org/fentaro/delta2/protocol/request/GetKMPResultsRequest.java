package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Gets the results from the Keep Me Posted web search agent for one or more profiles.
 * Note that only the results with a timestamp later than the queried time are returned.
 *
 */
public class GetKMPResultsRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String[] myIds;
	private long myTimestamp;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetKMPResultsRequest() {
		init(0L, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param ids the ids of the profiles whose results are to be retrieved.
	 */
	public GetKMPResultsRequest(String[] ids) {
		init(0L, ids);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param timestamp the earliest considered value (ie. result identity by time when they were received)
	 * any result that has a later value is a candidate for the response.
	 */
	public GetKMPResultsRequest(long timestamp) {
		init(timestamp, null);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(long timestamp, String[] ids) {
		myTimestamp = timestamp;
		myIds = ids;
	}

	/**
	 * queries which profiles' results are to be retrieved.
	 * @return the ids of the profiles whose results are to be retrieved.
	 */
	public String[] getIds() {
		return myIds;
	}
	
	/**
	 * supplies the profiles' results that are to be retrieved.
	 * @param id the ids of the profiles whose results are to be retrieved.
	 */
	public void setIds(String[] id) {
		myIds = id;
	}
	
	/**
	 * queries the earliest considered value (ie. result identity by time when they were received)
	 * @return the earliest considered value (ie. result identity by time when they were received)
	 * any result that has a later value is a candidate for the response.
	 */
	public long getTimestamp() {
		return myTimestamp;
	}
	
	/**
	 * supplies the earliest considered value (ie. result identity by time when they were received)
	 * @param timestamp the earliest considered value (ie. result identity by time when they were received)
	 * any result that has a later value is a candidate for the response.
	 */
	public void setTimestamp(long timestamp) {
		myTimestamp = timestamp;
	}
}
