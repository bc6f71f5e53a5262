/*
 * Defines the four width classes that TNGWindowSize.calculate turns into pixel widths, as
 * TNGEnumerationCase constants with an id, tag and title, plus lookups by each. Only these four
 * instances exist, and calculate compares them with ==.
 */
package org.fentaro.tnggui.position;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TNGWindowWidth extends TNGEnumerationCase implements Serializable {

	// Window widths
	public final static int NARROW_ID = 1;
	public final static TNGWindowWidth NARROW = new TNGWindowWidth(NARROW_ID, "NARROW", "Narrow");
	public final static int NORMAL_ID = 2;
	public final static TNGWindowWidth NORMAL = new TNGWindowWidth(NORMAL_ID, "NORMAL", "Normal");
	public final static int WIDE_ID   = 3;
	public final static TNGWindowWidth WIDE   = new TNGWindowWidth(WIDE_ID, "WIDE", "Wide");
	public final static int FULL_ID   = 4;
	public final static TNGWindowWidth FULL   = new TNGWindowWidth(FULL_ID, "FULL", "Full");

	public static final TNGWindowWidth DEFAULT					= NORMAL;
	/**
	 * The order follows the ids, from narrowest to full screen; the lookups by tag and title
	 * search this array, and TNGWindowSize.main walks it.
	 */
	public static final TNGWindowWidth[] ALL = { NARROW, NORMAL, WIDE, FULL };

	private TNGWindowWidth(int id, String tag, String title) {		// {{{1
		super(id, tag, title);
	}

	public static TNGWindowWidth widthByTag(String tag) {		// {{{1
		return (TNGWindowWidth) enumerableByTag(tag, ALL, DEFAULT);
	}
	public static TNGWindowWidth widthByTitle(String title) {	// {{{1
		return (TNGWindowWidth) enumerableByTitle(title, ALL, DEFAULT);
	}
	public static TNGWindowWidth widthByID(int id) {		// {{{1
		switch (id) {
			case NARROW_ID: return NARROW;
			case NORMAL_ID: return NORMAL;
			case WIDE_ID: return WIDE;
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
