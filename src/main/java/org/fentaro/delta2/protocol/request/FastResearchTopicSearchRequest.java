package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * A research topic search request for a phrase
 *
 */
public class FastResearchTopicSearchRequest extends SearchRequest implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myPhrase;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public FastResearchTopicSearchRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param dbs databases to search, null implies the userDefaultDatabases
	 * @param phrase the phrase
	 */
	public FastResearchTopicSearchRequest(DatabaseList dbs, String phrase) {
		super(dbs);
		init(phrase);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String phrase) {
		myPhrase = phrase;
	}

	/**
	 * set the phrase
	 * @param phrase 
	 */
	public void setPhrase(String phrase) {
		myPhrase = phrase;
	}
	
	/**
	 * get the phrase
	 * @return phrase
	 */
	public String getPhrase() {
		return myPhrase;
	}
}
