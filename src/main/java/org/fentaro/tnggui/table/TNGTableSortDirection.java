/*
 * Defines the two sort directions as fixed singleton cases, each with an id, tag, title and
 * description, and maps ids, tags and titles back to a case. Every lookup falls back to DEFAULT,
 * which is ASCENDING, instead of failing. Deserialization resolves by tag through the same array
 * of cases.
 */
package org.fentaro.tnggui.table;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * Enumeration of table sort direction describes the sorting to apply on
 * a table column.
 */

public class TNGTableSortDirection extends TNGEnumerationCase implements
	Serializable {

    // Sort ascending
    public final static int ASCENDING_ID = 1;
    public final static TNGTableSortDirection ASCENDING = new TNGTableSortDirection(
	    ASCENDING_ID, "ASCENDING", "Ascending",
	    "Smallest values at the top");

    // Sort descending
    public final static int DESCENDING_ID = 2;
    /**
     * ASCENDING and DESCENDING are created before DEFAULT and ALL, which read them during static
     * initialization. Declaring those two fields first would leave them null.
     */
    public final static TNGTableSortDirection DESCENDING = new TNGTableSortDirection(
	    DESCENDING_ID, "DESCENDING", "Descending",
	    "Largest values at the top");

    // Default enumeration case
    public final static TNGTableSortDirection DEFAULT = ASCENDING;

    // All enumeration cases
    public final static TNGTableSortDirection[] ALL = { ASCENDING,
	    DESCENDING };

    /**
     * Construct an enumeration case for a sort direction
     */
    private TNGTableSortDirection(int id, String tag, String title,
	    String desc) {
	// The constructor is private, so ASCENDING and DESCENDING are the only instances this class
	// creates.
	super(id, tag, title, desc);
    }

    /**
     * Return the enumeration case given the title. 
     * No complaints are made if an invalid title is supplied .. instead
     * the DEFAULT is returned.
     * @param title that identifies the enumeration.
     */
    public static TNGTableSortDirection directionByTitle(String title) {
	// The title is looked up among ALL, and an unrecognised title yields DEFAULT, that is
	// ASCENDING.
	return (TNGTableSortDirection) enumerableByTitle(title, ALL, DEFAULT);
    }

    /**
     * Return the enumeration case given the tag. 
     * No complaints are made if an invalid tag is supplied .. instead
     * the DEFAULT is returned.
     * @param tag that identifies the enumeration.
     */
    public static TNGTableSortDirection directionByTag(String tag) {
	// Same lookup over ALL, this time by tag, with the same fallback to DEFAULT.
	return (TNGTableSortDirection) enumerableByTag(tag, ALL, DEFAULT);
    }

    /**
     * Return the enumeration case given the id.
     * @param id that identifies the enumeration.
     */
    public static TNGTableSortDirection directionByID(int id) {
	// Ids other than 1 and 2, for example 0 or 3, return DEFAULT, that is ASCENDING.
	switch (id) {
	case ASCENDING_ID:
	    return ASCENDING;
	case DESCENDING_ID:
	    return DESCENDING;
	default:
	    return DEFAULT;
	}
    }

    /**
     * Get the enumeration associated with the enumerable.
     * @return an enumeration of the table sort enumeration cases.
     */
    public TNGEnumeration enumeration() {
	// A new TNGEnumeration is built on each call over the shared ALL array and DEFAULT.
	return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * Resolve the enumeration case for the given tag during deserialization.
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        // The deserialized tag is looked up among ALL, so the result is one of the shared
        // constants, or DEFAULT for an unknown tag.
        return enumerableByTag(tag, ALL, DEFAULT);
    }
}
