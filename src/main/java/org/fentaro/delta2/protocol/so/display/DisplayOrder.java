package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

/**
 * DisplayOrder specifies a method for ordering the
 * report displayed in a Results area. 
 *
 * @see DisplayOrderKey
 * @see DisplayOrderDirection 
 */
public class DisplayOrder implements Serializable {

	/** serial version UID for persistence */
	static final long serialVersionUID = 213517255122079700L;

	private DisplayOrderDirection myDirection;
	private DisplayOrderKey myKey;
	
	/**
     * Default constructor. 
     */	
	private DisplayOrder() {
	    init(null, null);
	}
	
	/**
     * Constructor. 
     * @param direction
     * @param key
     */	
	public DisplayOrder(DisplayOrderDirection direction, DisplayOrderKey key) {
	    init(direction, key);
	}
	
	/**
     * Initialize object. 
     * @param direction
     * @param key
     */	
	private void init(DisplayOrderDirection direction, DisplayOrderKey key) {
	    myDirection = direction;
	    myKey = key;
	}

	public DisplayOrderDirection getDirection() {
	    return myDirection;
	}

	public DisplayOrderKey getKey() {
	    return myKey;
	}
}
