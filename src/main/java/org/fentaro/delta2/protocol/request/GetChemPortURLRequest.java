package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Requests a ChemPort URL for a particular reaction of an artifact
 * 
 */
public class GetChemPortURLRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myArtifactId;
	private String myElements;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetChemPortURLRequest() {
		init(null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param artifactId the id of the artifact to generate a ChemPortURL request for
	 * @param elements the particular reaction for which to generate a ChemPortURL
	 */
	public GetChemPortURLRequest(String artifactId, String elements) {
		init(artifactId, elements);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String artifactId, String elements) {
		this.myArtifactId = artifactId;
		this.myElements = elements;
	}

	/**
	 * get the artifactId
	 * @return artifactId
	 */
	public String getArtifactId() {
		return myArtifactId;
	}
	
	/**
	 * set the artifact ids
	 * @param id artifact ids identifying the artifact of interest
	 */
	public void setArtifactId(String id) {
		myArtifactId = id;
	}
	
	/**
	 * get the elements
	 * @return elements (particular reaction) of interest
	 */
	public String getElements() {
		return myElements;
	}
	
	/**
	 * set the elemments to identify the particular reaction to generate a ChemPortURL for
	 * @param elm as a string of reaction elements of interest
	 */
	public void setElements(String elm) {
		myElements = elm;
	}
}
