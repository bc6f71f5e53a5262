package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.display.DisplayLayout;

/**
 * This request is used to get Display XML (document summaries produced in a specific format)
 * for an artifact.  This will often be for the purpose of someone wanting to use one
 * of the CAS provided fomats on an object without requiring the overhead of xsl, dtd etc.
 * Here are some current examples of the use of the request to get:
 * <ul>
 * <li>the Article Semantic Expansions format for an Article (ArticleDisplayIds used to get a specific article from a group if more than one)</li>
 * <li>the Substance Stabilities Expansions format for a Substance</li>
 * <li>the STN_RD Expansions format for a Substance</li>
 * </ul>
 */
public class DisplayRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;


	//
	// member variables
	//
	
	private String myArtifactId;
	private String myElements;
	private DisplayLayout myLayout;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public DisplayRequest() {
		init(null, null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param artifactId the id of the artifact
	 * @param elements the elements to display
	 * @param layout the layout to use
	 */
	public DisplayRequest(String artifactId, String elements, DisplayLayout layout) {
		init(artifactId, elements, layout);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String artifactId, String elements, DisplayLayout layout) {
		myArtifactId = artifactId;
		myElements = elements;
		myLayout = layout;
	}

	/**
	 * supplies the id of the artifact who's Display XL is to be retreived.
	 * @param id the id of the artifact
	 */
	public void setArtifactId(String id) {
		myArtifactId = id;
	}
	
	/**
	 * queries the id of the artifact who's Display XL is to be retreived.
	 * @return the id of the artifact
	 */
	public String getArtifactId() {
		return myArtifactId;
	}
	
	/**
	 * supplies the elements that are to be displayed in the Display XML.
	 * @param elements the elements to display
	 */
	public void setElements(String elements) {
		myElements = elements;
	}
	
	/**
	 * queries the elements that are to be displayed in the Display XML.
	 * @return the elements to display
	 */
	public String getElements() {
		return myElements;
	}

	/**
	 * supplies the layout in which the elements are to be displayed.
	 * @param layout the layout to use
	 */
	public void setLayout(DisplayLayout layout) {
		myLayout = layout;
	}

	/**
	 * queries the layout in which the elements are to be displayed.
	 * @return the layout to use
	 */
	public DisplayLayout getLayout() {
		return myLayout;
	}
}
