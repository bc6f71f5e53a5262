package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * A search request for a molecular formula
 *
 */
public class MolecularFormulaSearchRequest extends SearchRequest implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myFormula;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public MolecularFormulaSearchRequest() {
		init(null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param dbs databases to search, null implies the userDefaultDatabases
	 * @param formula the formula
	 */
	public MolecularFormulaSearchRequest(DatabaseList dbs, String formula) {
		super(dbs);
		init(formula);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String formula) {
		myFormula = formula;
	}

	/**
	 * set the formula
	 * @param formula 
	 */
	public void setFormula(String formula) {
		myFormula = formula;
	}
	
	/**
	 * get the formula
	 * @return formula
	 */
	public String getFormula() {
		return myFormula;
	}
}
