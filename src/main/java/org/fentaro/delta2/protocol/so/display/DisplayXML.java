package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

/**
 * DisplayXML is a low-level directive for displaying the
 * report in a Results area. 
 */
public class DisplayXML implements Serializable {

	/** serial version UID for persistence */
	static final long serialVersionUID = 423513255212075702L;

	private String myXML;
	
	/**
     * Default constructor. 
     */	
	public DisplayXML() {
	    init(null);
	}
	
	/**
     * Constructor. 
     * @param xml the xml 
     */	
	public DisplayXML(String xml) {
	    init(xml);
	}
	
	/**
     * Initialize the object. 
     * @param xml the xml 
     */	
	private void init(String xml) {
	    myXML = xml;
	}
	
	/**
     * Get the xml. 
     * @return xml the xml 
     */	
	public String getXML() {
        return myXML;
    }
	
	/**
     * Set the xml. 
     * @param xml the xml 
     */	
    public void setXML(String xml) {
        myXML = xml;
    }
}
