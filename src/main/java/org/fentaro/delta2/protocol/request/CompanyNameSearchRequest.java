package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * A search request for company names
 *
 */
public class CompanyNameSearchRequest extends SearchRequest implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myCompanyName;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public CompanyNameSearchRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param dbs databases to search, null implies the userDefaultDatabases
	 * @param company the company name
	 */
	public CompanyNameSearchRequest(DatabaseList dbs, String company) {
		super(dbs);
		init(company);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String company) {
		myCompanyName = company;
	}

	/**
	 * set the company name
	 * @param company name
	 */
	public void setCompanyName(String company) {
		myCompanyName = company;
	}
	
	/**
	 * get the company name
	 * @return company name
	 */
	public String getCompanyName() {
		return myCompanyName;
	}
}
