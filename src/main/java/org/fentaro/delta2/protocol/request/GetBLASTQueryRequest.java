package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Retrieve the query of a BLAST search for
 * a selected BLAST query id
 *
 */
public class GetBLASTQueryRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myId;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetBLASTQueryRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param id the selected BLAST query id
	 */
	public GetBLASTQueryRequest(String  id) {
		init(id);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String id) {
		myId=id;
	}

	/**
	 * set the selected BLAST query id
	 * @param id selected BLAST query id
	 */
	public void setId(String id) {
		myId = id;
	}
	
	/**
	 * get the selected BLAST query id
	 * @return selected BLAST query id
	 */
	public String getId() {
		return myId;
	}

}
