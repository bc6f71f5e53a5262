package org.fentaro.tnggui.messages;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * A type-safe enumeration of the different message events.
 */
public class TNGMessageEventType extends TNGEnumerationCase implements Serializable {

	/// ID 
	public final static int UNKNOWN_ID = 1;
	/// ID 
	public final static int CREATED_ID = UNKNOWN_ID + 1;
	/// ID 
	public final static int SELECTED_ID = CREATED_ID + 1;
	/// ID 
	public final static int CLEARED_ID = SELECTED_ID + 1;
	
	/** TNGMessageEventType "Unknown". */
	public final static TNGMessageEventType UNKNOWN = 
		new TNGMessageEventType(UNKNOWN_ID, "UNKNOWN", "Unknown");
	
	/** TNGMessageEventType "Created". */
	public final static TNGMessageEventType CREATED = 
		new TNGMessageEventType(CREATED_ID, "CREATED", "Created");
	
	/** TNGMessageEventType "Selected". */
	public final static TNGMessageEventType SELECTED = 
		new TNGMessageEventType(SELECTED_ID, "SELECTED", "Selected");
	
	/** TNGMessageEventType "Cleared". */
	public final static TNGMessageEventType CLEARED = 
		new TNGMessageEventType(CLEARED_ID, "CLEARED", "Cleared");
	
	/** Default class. */
	public final static TNGMessageEventType DEFAULT = UNKNOWN;
	
	/** All of the contained TNGMessageEventType. */
	public final static TNGMessageEventType[] ALL = new TNGMessageEventType[] {
    	UNKNOWN,
    	CREATED,
    	SELECTED, 
    	CLEARED
    	};
	


	/** Constructor. */
	private TNGMessageEventType(int id, String tag, String title) {
		super(id, tag, title);
		}
	
	/** Lookup by tag into ALL. */
	public static TNGMessageEventType eventTypeByTag(String tag) {
		return (TNGMessageEventType)enumerableByTag(tag, ALL, DEFAULT);
		}
	
	/** Lookup by title into ALL. */
	public static TNGMessageEventType eventTypeByTitle(String title) {
		return (TNGMessageEventType)enumerableByTitle(title, ALL, DEFAULT);
		}

	/** Lookup by ID. */
	public static TNGMessageEventType eventTypeByID(int id) 		{
		switch(id) {
			case UNKNOWN_ID : return UNKNOWN;
			case CREATED_ID   : return CREATED;
			case SELECTED_ID   : return SELECTED;
			case CLEARED_ID   : return CLEARED;
			default             : return DEFAULT;
			}
		}

	/** Return an {@link TNGMessageEventType} enumeration. */
	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL, DEFAULT);
		}
	
	/** Generate sensible replacements when reading from a file. */
	protected TNGEnumerable readResolveByTag(String aTag) {
		return enumerableByTag(aTag, ALL, DEFAULT);
		}

	}
