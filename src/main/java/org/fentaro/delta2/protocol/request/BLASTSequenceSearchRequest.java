package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * retrieves a list (with details optionally requested)
 * for a selected BLAST query
 *
 */
public class BLASTSequenceSearchRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myId;
	private String myIndexes;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public BLASTSequenceSearchRequest() {
		init(null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param candSetId the selected candidate set
	 * @param Indexes the candiate set indexes of the search (of the entire set) of pubs
	 */
	public BLASTSequenceSearchRequest(String candSetId, String Indexes) {
		init(candSetId, Indexes);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String candSetId, String Indexes) {
		myId = candSetId;
		myIndexes = Indexes;
	}

	/**
	 * get the selected candidate set
	 * @return selected candidate set
	 */
	public String getId() {
		return myId;
	}
	
	/**
	 * set the selected candidate set
	 * @param id selected candidate set
	 */
	public void setId(String id) {
		myId = id;
	}
	
	/**
	 * get the candiate set indexes of the search (of the entire set) of BLAST results
	 * @return candiate set indexes of the search
	 */
	public String getIndexes() {
		return myIndexes;
	}
	
	/**
	 * set the indexes of the search
	 */
	public void setIndexes(String ind) {
		myIndexes = ind;
	}
}
