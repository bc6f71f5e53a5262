package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * A request to retrieve a list (with details) of publications for
 * a selected candidate from an AuthorCandidatesResponse.
 */
public class AuthorSearchRequest extends SearchRequest implements Serializable {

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
	public AuthorSearchRequest() {
		init(null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param candSetId the selected candidate set
	 * @param indexes the candiate set indexes of the search (of the entire set) of pubs
	 */
	public AuthorSearchRequest(String candSetId, String indexes) {
		init(candSetId, indexes);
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
	 * get the candiate set indexes of the search (of the entire set) of pubs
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
