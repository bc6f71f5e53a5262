/*
 * Defines two ordering directions, each carrying an id, a tag, a title tag and a description tag.
 * Lookups work by id, by tag or by title, and all three fall back to DESCENDING. ALL is what the
 * tag and title lookups and enumeration() work over, while the id lookup uses its own switch.
 */
package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * DisplayOrderDirection is an enumerations of 
 * ascending and descending. 
 *
 */
public class DisplayOrderDirection extends TNGEnumerationCase 
        implements Serializable {

    static final long serialVersionUID = 413516232222075602L;

    public static final int ASCENDING_ID = 0;
    /**
     * Unlike the other enumerations here, this one passes a title tag and a description tag to the
     * four-argument superclass constructor.
     */
    public static final DisplayOrderDirection ASCENDING = 
        new DisplayOrderDirection(ASCENDING_ID, "ASCENDING", 
                "DisplayOrderDirectionTitle_ASCENDING", 
                "DisplayOrderDirectionDesc_ASCENDING");

    public static final int DESCENDING_ID = 1;
    public static final DisplayOrderDirection DESCENDING = 
        new DisplayOrderDirection(DESCENDING_ID, "DESCENDING", 
                "DisplayOrderDirectionTitle_DESCENDING",
                "DisplayOrderDirectionDesc_DESCENDING");

    public static final DisplayOrderDirection [] ALL = { ASCENDING, DESCENDING };
    /**
     * DESCENDING, not the first case, is the fallback. It must be declared after both constants,
     * or it would still be null when read.
     */
    public static final DisplayOrderDirection DEFAULT = DESCENDING;

    /**
     * Constructor 
     * @param id numerical id
     * @param tag string
     */
    private DisplayOrderDirection(int id, String tag, String titleTag, String descTag) {
        super(id, tag, titleTag, descTag);
    }

    /**
     * Maps 0 to ASCENDING and 1 to DESCENDING. Any other id, such as 2, reaches the final return
     * and gets DEFAULT, which is DESCENDING.
     */
    public static DisplayOrderDirection getWeightMatrix(int directionID) { 
        switch(directionID) {
            case ASCENDING_ID: return ASCENDING;
            case DESCENDING_ID: return DESCENDING;
        }
        return DEFAULT;
    }

    public static DisplayOrderDirection getDirection(String directionTag) {
        return (DisplayOrderDirection) enumerableByTag(directionTag, ALL, DEFAULT);
    }

    public static DisplayOrderDirection getDirectionByTitle(String directionTitle) {
        return (DisplayOrderDirection) enumerableByTitle(directionTitle, ALL, DEFAULT);
    }

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * Passes null instead of DEFAULT as the fallback, unlike getDirection and getDirectionByTitle.
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
