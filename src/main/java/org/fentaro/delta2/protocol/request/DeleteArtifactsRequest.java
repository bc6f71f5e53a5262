package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Requests one or more artifacts to be deleted from the Collection's Container.
 */
public class DeleteArtifactsRequest extends Request implements Serializable {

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
	public DeleteArtifactsRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param ids the ids of the artifact
	 */
	public DeleteArtifactsRequest(String[] ids) {
		init(ids);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String[] ids) {
		myIds = ids;
	}

	/**
	 * get the artifact ids
	 * @return artifact ids identifying the artifacts of interest
	 */
	public String[] getIds() {
		return myIds;
	}
	
	/**
	 * set the artifact ids
	 * @param id artifact ids identifying the artifacts of interest
	 */
	public void setIds(String[] id) {
		myIds = id;
	}
}
