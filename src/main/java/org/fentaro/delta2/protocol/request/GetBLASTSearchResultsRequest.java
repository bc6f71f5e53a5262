package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Requests the results of a BLASTed result set (from a SequenceSearch)
 * 
 */
public class GetBLASTSearchResultsRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myResultsId;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetBLASTSearchResultsRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param resultsId the id of sequence blast result
	 */
	public GetBLASTSearchResultsRequest(String resultsId) {
		init(resultsId);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String resultsId) {
		myResultsId = resultsId;
	}

	/**
	 * get the results id
	 * @return results id of sequence blast result
	 */
	public String getResultsId() {
		return myResultsId;
	}
	
	/**
	 * set the results id
	 * @param id results id of sequence blast result
	 */
	public void setResultsId(String id) {
		myResultsId = id;
	}
}
