package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

/**
 * DisplayLayout specifies a set of display types 
 * regarding the
 * report displayed in a Results area. 
 *
 * @see DisplayLayoutType 
 */
public class DisplayLayout implements Serializable {

	/** serial version UID for persistence */
	static final long serialVersionUID = 213517255122079700L;

	private DisplayLayoutType myType;
	
	/**
     * Default constructor. 
     */	
	public DisplayLayout() {
	    init(null);
	}
	
	/**
     * Constructor. 
     * @param type the type to use
     */	
	public DisplayLayout(DisplayLayoutType type) {
	    init(type);
	}
	
	/**
     * Initialize the object. 
     * @param type the type to use
     */	
	private void init(DisplayLayoutType type) {
	    myType = type;
	}
}
