/*
 * Defines the nine fixed screen placement regions as a closed set of TNGEnumerationCase constants,
 * each with an integer id, an upper-case tag and a display title, plus lookups by tag, title or
 * id. The constructor is private, so these nine objects are the only instances, and callers such
 * as TNGScreenPosition.position compare them with ==.
 */
package org.fentaro.tnggui.position;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TNGScreenRegion extends TNGEnumerationCase implements Serializable {

	// Region identifiers!
	public final static int	NORTH_ID		 	= 1;
	public final static TNGScreenRegion	NORTH			= new TNGScreenRegion(NORTH_ID, "NORTH", "North");
	public final static int	NORTHWEST_ID		= 2;
	public final static TNGScreenRegion	NORTHWEST		= new TNGScreenRegion(NORTHWEST_ID, "NORTHWEST", "NorthWest");
	public final static int	WEST_ID				= 3;
	public final static TNGScreenRegion	WEST			= new TNGScreenRegion(WEST_ID, "WEST", "West");
	public final static int	SOUTHWEST_ID	 	= 4;
	public final static TNGScreenRegion	SOUTHWEST		= new TNGScreenRegion(SOUTHWEST_ID, "SOUTHWEST", "SouthWest");
	public final static int	SOUTH_ID			= 5;
	public final static TNGScreenRegion	SOUTH			= new TNGScreenRegion(SOUTH_ID, "SOUTH", "South");
	public final static int	SOUTHEAST_ID		= 6;
	public final static TNGScreenRegion	SOUTHEAST		= new TNGScreenRegion(SOUTHEAST_ID, "SOUTHEAST", "SouthEast");
	public final static int	EAST_ID				= 7;
	public final static TNGScreenRegion	EAST			= new TNGScreenRegion(EAST_ID, "EAST", "East");
	public final static int	NORTHEAST_ID		= 8;
	public final static TNGScreenRegion	NORTHEAST		= new TNGScreenRegion(NORTHEAST_ID, "NORTHEAST", "NorthEast");
	public final static int	CENTER_ID			= 9;
	public final static TNGScreenRegion	CENTER			= new TNGScreenRegion(CENTER_ID, "CENTER", "Center");

	public static final TNGScreenRegion DEFAULT					= CENTER;
	/**
	 * ALL lists the regions in id order and is the table the tag and title lookups search. A new
	 * region must be added here, in screenRegionByID, and in the branches of position().
	 */
	public static final TNGScreenRegion[] ALL = { NORTH, NORTHWEST, WEST, SOUTHWEST, SOUTH, SOUTHEAST, EAST, NORTHEAST, CENTER };

	private TNGScreenRegion(int id, String tag, String title) {		// {{{1
		super(id, tag, title);
	}

	public static TNGScreenRegion screenRegionByTag(String tag) {		// {{{1
		// The shared lookup searches ALL, with DEFAULT passed as the fallback.
		return (TNGScreenRegion) enumerableByTag(tag, ALL, DEFAULT);
	}
	public static TNGScreenRegion screenRegionByTitle(String title) {	// {{{1
		return (TNGScreenRegion) enumerableByTitle(title, ALL, DEFAULT);
	}
	public static TNGScreenRegion screenRegionByID(int id) {		// {{{1
		switch (id) {
			case NORTH_ID: return NORTH;
			case NORTHWEST_ID: return NORTHWEST;
			case WEST_ID: return WEST;
			case SOUTHWEST_ID: return SOUTHWEST;
			case SOUTH_ID: return SOUTH;
			case SOUTHEAST_ID: return SOUTHEAST;
			case EAST_ID: return EAST;
			case NORTHEAST_ID: return NORTHEAST;
			case CENTER_ID: return CENTER;
			// Any id outside 1 to 9, including 0, yields CENTER.
			default: return DEFAULT;
		}
	}
	
	public TNGEnumeration enumeration() {								// {{{1
		return new TNGEnumeration(ALL, DEFAULT);
	}
	
	@Override
	protected TNGEnumerable readResolveByTag(String tag) {		// {{{1
		// This must answer with a member of ALL, because region objects are compared by identity.
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}
