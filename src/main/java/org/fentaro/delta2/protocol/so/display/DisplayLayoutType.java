/*
 * Defines four layout constants, each built once from an int id and a string tag. Lookup works by
 * id or by tag, and both lookups fall back to STANDARD. The ID constants feed both the constructor
 * calls and the switch in getType(int), so each id must stay unique: a repeated value would give
 * duplicate case labels and fail to compile.
 */
package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * DisplayLayoutType specifies the amount of information an 
 * alternative source service should return when creating 
 * a report of artifacts. 
 *
 * @see DisplayLayout 
 */
public class DisplayLayoutType extends TNGEnumerationCase 
        implements Serializable {

    static final long serialVersionUID = 413516255222075702L;

    public static final int COMPACT_ID = 0;
    public static final DisplayLayoutType COMPACT = 
        new DisplayLayoutType(COMPACT_ID, "COMPACT");

    public static final int STANDARD_ID = 1;
    public static final DisplayLayoutType STANDARD = 
        new DisplayLayoutType(STANDARD_ID, "STANDARD");

    public static final int SUMMARY_ID = 2;
    public static final DisplayLayoutType SUMMARY = 
        new DisplayLayoutType(SUMMARY_ID, "SUMMARY");

    public static final int FULL_ID = 3;
    public static final DisplayLayoutType FULL = 
        new DisplayLayoutType(FULL_ID, "FULL");

    /**
     * ALL and DEFAULT must stay below the four constants, because static fields are set in textual
     * order and declaring them earlier would fill them with nulls.
     */
    public static final DisplayLayoutType [] ALL = { COMPACT, STANDARD, SUMMARY, FULL };
    public static final DisplayLayoutType DEFAULT = STANDARD;

    /**
     * Constructor 
     * @param id numerical id
     * @param tag string
     */
    private DisplayLayoutType(int id, String tag) {
        super(id, tag);
    }

    /**
     * An id outside 0 to 3, such as 5 or -1, misses the switch and returns DEFAULT, so getType(5)
     * gives STANDARD.
     */
    public static DisplayLayoutType getType(int typeID) { 
        switch(typeID) {
            case COMPACT_ID: return COMPACT;
            case STANDARD_ID: return STANDARD;
            case SUMMARY_ID: return SUMMARY;
            case FULL_ID: return FULL;
        }
        return DEFAULT;
    }

    public static DisplayLayoutType getType(String typeTag) {
        return (DisplayLayoutType) enumerableByTag(typeTag, ALL, DEFAULT);
    }

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * Unlike getType(String), this passes null rather than DEFAULT as the fallback to the tag
     * search over ALL.
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
