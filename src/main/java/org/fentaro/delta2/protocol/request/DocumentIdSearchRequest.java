package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * A search request for document ids
 *
 */
public class DocumentIdSearchRequest extends SearchRequest implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myDocIds;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public DocumentIdSearchRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param dbs databases to search, null implies the userDefaultDatabases
	 * @param docIds the document Ids to try toretrieve
	 */
	public DocumentIdSearchRequest(DatabaseList dbs, String docIds) {
		super(dbs);
		init(docIds);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String docIds) {
		myDocIds = docIds;
	}

	/**
	 * get the document IDs
	 * @return document IDs
	 */
	public String getDocumentIds() {
		return myDocIds;
	}
	
	/**
	 * set the document IDs
	 * @param docIds the document ids
	 */
	public void setDocumentIds(String docIds) {
		myDocIds = docIds;
	}
}
