/*
 * Enumerates the individual visual styles a Banter may have, each with a single-bit id so that
 * several can be combined in a BanterStyles bitmask. Lookups by an unknown tag or id resolve to
 * NONE instead of null.
 */
package org.fentaro.delta2.client.common.banter.basics;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * I'm an TNGEnumerationCase# object describing the possible visual
 * styles of a Banter.  I'm a helper class for BanterStyles#.
 * See {@link BanterStyles} for documentation on how styles work.
 */
//////////////////////////////////////////////////////////////////////////////

public class BanterStyle extends TNGEnumerationCase {
	/**
	 * Each id is a distinct bit: NONE is 1, ICON is 2 and HEADING is 4, so ICON|HEADING is 6. NONE
	 * takes a real bit, so a set holding it is not empty.
	 */
	public static final int     NONE_ID = (1 << 0);
	public static final int     ICON_ID = (1 << 1);
	public static final int     HEADING_ID = (1 << 2);

	public static final BanterStyle ICON = new BanterStyle(ICON_ID,"ICON","Use Icon");
	public static final BanterStyle HEADING = new BanterStyle(HEADING_ID,"HEADING","Use Heading");
	public static final BanterStyle NONE = new BanterStyle(NONE_ID,"NONE","No styles");

	public static final BanterStyle DEFAULT = NONE;
    /**
     * This order decides how BanterStyles.toString lists the tags.
     */
    public static final BanterStyle[] ALL = {NONE,ICON,HEADING};

    //////////////////////////////////////////////////////////////
    
	private
	BanterStyle( int id, String tag, String name ) {
        super(id,tag,name);
    }

	//////////////////////////////////////////////////////////////
    
	public static BanterStyle
	styleByTag( String tag ) {
        return (BanterStyle)enumerableByTag(tag,ALL,DEFAULT);
    }

	//////////////////////////////////////////////////////////////
    
	public static BanterStyle
	styleByID( int id ) {
		// Only exact single-bit ids match; a combined id such as 6 falls through to NONE.
		switch( id ) {
		case	ICON_ID:	return ICON;
		case	HEADING_ID:	return HEADING;
		case	NONE_ID:	return NONE;
        }
        return DEFAULT;
	}

	//////////////////////////////////////////////////////////////

	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL,DEFAULT);
	}

	//////////////////////////////////////////////////////////////

	protected TNGEnumerable
	readResolveByTag( String tag ) {
		// Unlike BanterMode, this falls back to NONE instead of null.
		return enumerableByTag(tag,ALL,DEFAULT);
	}
    
	//////////////////////////////////////////////////////////////
}

//////////////////////////////////////////////////////////////////////////////
