/*
 * Defines the four height classes that TNGWindowSize.calculate turns into pixel heights, as
 * TNGEnumerationCase constants with an id, tag and title, plus lookups by each. Only these four
 * instances exist, and calculate compares them with ==.
 */
package org.fentaro.tnggui.position;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TNGWindowHeight extends TNGEnumerationCase implements Serializable {

	// Window heights
	public final static int SHORT_ID  = 1;
	public final static TNGWindowHeight SHORT  = new TNGWindowHeight(SHORT_ID, "SHORT", "Short");
	public final static int NORMAL_ID = 2;
	public final static TNGWindowHeight NORMAL = new TNGWindowHeight(NORMAL_ID, "NORMAL", "Normal");
	public final static int TALL_ID   = 3;
	public final static TNGWindowHeight TALL   = new TNGWindowHeight(TALL_ID, "TALL", "Tall");
	public final static int FULL_ID   = 4;
	public final static TNGWindowHeight FULL   = new TNGWindowHeight(FULL_ID, "FULL", "Full");

	public static final TNGWindowHeight DEFAULT					= NORMAL;
	/**
	 * The order follows the ids, from shortest to full screen; the lookups by tag and title search
	 * this array.
	 */
	public static final TNGWindowHeight[] ALL = { SHORT, NORMAL, TALL, FULL };

	private TNGWindowHeight(int id, String tag, String title) {		// {{{1
		super(id, tag, title);
	}

	public static TNGWindowHeight heightByTag(String tag) {		// {{{1
		return (TNGWindowHeight) enumerableByTag(tag, ALL, DEFAULT);
	}
	public static TNGWindowHeight heightByTitle(String title) {	// {{{1
		return (TNGWindowHeight) enumerableByTitle(title, ALL, DEFAULT);
	}
	public static TNGWindowHeight heightByID(int id) {		// {{{1
		switch (id) {
			case SHORT_ID: return SHORT;
			case NORMAL_ID: return NORMAL;
			case TALL_ID: return TALL;
			case FULL_ID: return FULL;
			// Unknown ids, such as 0 or 5, fall back to NORMAL.
			default: return DEFAULT;
		}
	}
	
	public TNGEnumeration enumeration() {								// {{{1
		return new TNGEnumeration(ALL, DEFAULT);
	}
	
	@Override
	protected TNGEnumerable readResolveByTag(String tag) {		// {{{1
		// This returns one of the constants in ALL, so identity comparisons stay valid.
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}
