/*
 * Defines four result ordering keys with int ids 0 to 3 and string tags. Lookups work by id or by
 * tag and fall back to TITLE, and enumeration() wraps ALL with TITLE as its default.
 */
package org.fentaro.delta2.protocol.so.display;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * DisplayOrderKey is an enumerations of 
 * keys by which results can be ordered.
 *
 */
public class DisplayOrderKey extends TNGEnumerationCase 
        implements Serializable {

    static final long serialVersionUID = 413516255222075702L;

    public static final int ACCESSION_NUMBER_ID = 0;
    public static final DisplayOrderKey ACCESSION_NUMBER = 
        new DisplayOrderKey(ACCESSION_NUMBER_ID, "ACCESSION_NUMBER");

    public static final int TITLE_ID = 1;
    public static final DisplayOrderKey TITLE = 
        new DisplayOrderKey(TITLE_ID, "TITLE");

    public static final int TITLE_AND_YEAR_ID = 2;
    public static final DisplayOrderKey TITLE_AND_YEAR = 
        new DisplayOrderKey(TITLE_AND_YEAR_ID, "TITLE_AND_YEAR");

    public static final int SIMILARITY_ID = 3;
    public static final DisplayOrderKey SIMILARITY = 
        new DisplayOrderKey(SIMILARITY_ID, "SIMILARITY");

    /**
     * The order here matches ids 0 to 3. The array must stay below the constants, because static
     * fields are set in textual order.
     */
    public static final DisplayOrderKey [] ALL = { ACCESSION_NUMBER, TITLE, 
        TITLE_AND_YEAR, SIMILARITY };
    public static final DisplayOrderKey DEFAULT = TITLE; 

    /**
     * Constructor 
     * @param id numerical id
     * @param tag string
     */
    private DisplayOrderKey(int id, String tag) {
        super(id, tag);
    }

    /**
     * An unknown id such as 4 or -1 misses the cases and yields TITLE rather than null, so a
     * caller cannot tell a bad id from a real TITLE request.
     */
    public static DisplayOrderKey getKey(int keyID) { 
        switch(keyID) {
            case ACCESSION_NUMBER_ID: return ACCESSION_NUMBER;
            case TITLE_ID: return TITLE;
            case TITLE_AND_YEAR_ID: return TITLE_AND_YEAR;
            case SIMILARITY_ID: return SIMILARITY;
        }
        return DEFAULT;
    }

    public static DisplayOrderKey getKey(String keyTag) {
        return (DisplayOrderKey) enumerableByTag(keyTag, ALL, DEFAULT);
    }

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * The null fallback here contrasts with the DEFAULT fallback in getKey(String).
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
