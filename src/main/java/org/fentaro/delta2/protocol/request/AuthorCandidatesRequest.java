package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * a request for a candidates search for the name of an author
 *
 */
public class AuthorCandidatesRequest extends SearchRequest implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 1896143500139003938L;

	//
	// member variables
	//
	
	private String myLastName;
	private String myFirstName;
	private String myMiddleName;
	private boolean myAltSpelling;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public AuthorCandidatesRequest() {
		init(null, null, null, false);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param dbs databases to search, null implies the userDefaultDatabases
	 * @param familyName the family name of the author
	 * @param givenName the given name of the author
	 * @param middleName the middle initial name of the author (optional)
	 * @param altSpelling should all phonetic variations be found
	 */
	public AuthorCandidatesRequest(DatabaseList dbs, String familyName, String givenName, String middleName,
			boolean altSpelling) {
		super(dbs);
		init(familyName, givenName, middleName, altSpelling);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String familyName, String givenName, String middleName, boolean altSpelling) {
		myLastName = familyName;
		myFirstName = givenName;
		myMiddleName = middleName;
		myAltSpelling = altSpelling;
	}

	/**
	 * get the last name or family name
	 * @return last name or family name
	 */
	public String getLastName() {
		return myLastName;
	}
	
	/**
	 * set the last name or family name
	 * @param name the last name or family name
	 */
	public void setLastName(String name) {
		myLastName = name;
	}
	
	/**
	 * get the first name or given name
	 * @return first name or given name
	 */
	public String getFirstName() {
		return myFirstName;
	}
	
	/**
	 * set the first name or given name
	 * @param name the first name or given name
	 */
	public void setFirstName(String name) {
		myFirstName = name;
	}

	/**
	 * get the middle name (essentially the middle intial)
	 * @return middle name (essentially the middle intial)
	 */
	public String getMiddleName() {
		return myMiddleName;
	}
	
	/**
	 * set the middle name
	 * @param name the middle name
	 */
	public void setMiddleName(String name) {
		myMiddleName = name;
	}
	
	/**
	 * get the use alternate/phonetic spelling search option
	 * @return use alternate/phonetic spelling search option.
	 */
	public boolean useAltSpelling() {
		return myAltSpelling;
	}
	
	/**
	 * should all phonetic variations be found
	 * @param opt use alternate spelling
	 */
	public void setAltSpelling(boolean opt) {
		myAltSpelling = opt;
	}	
}
