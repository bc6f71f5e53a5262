package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Deletes results from the Keep Me Posted web search agent.
 *
 */
public class DeleteKMPResultsRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String[] myIds;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public DeleteKMPResultsRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param ids the ids of the profiles whose results are to be deleted.
	 */
	public DeleteKMPResultsRequest(String[] ids) {
		init(ids);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String[] ids) {
		myIds = ids;
	}

	/**
	 * queries which profiles' results are to be deleted.
	 * @return the ids of the profiles whose results are to be deleted.
	 */
	public String[] getIds() {
		return myIds;
	}
	
	/**
	 * supplies the profiles' results that are to be deleted.
	 * @param id the ids of the profiles' whose results are to be deleted.
	 */
	public void setIds(String[] id) {
		myIds = id;
	}
}
