/*
 * Enumerates six profile run frequencies as single shared constants, each with an int id and a
 * string tag. Lookup by id goes through a switch, and lookup by tag goes through the inherited tag
 * search over ALL; both default to WEEKLY. enumeration() wraps ALL with the same default. Ids here
 * start at 1, not 0 as in the display enumerations.
 */
package org.fentaro.delta2.protocol.so.kmp;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * The KMPFrequency class enumerates the possible
 * kinds of KMP frequencies. 
 *
 */
public class KMPFrequency extends TNGEnumerationCase 
        implements Serializable {

    static final long serialVersionUID = -3001575590499106991L;

    /**
     * Ids run from 1 to 6, and the switch in frequencyByID relies on these constants. Two equal
     * ids would be a compile error from duplicate case labels.
     */
    public static final int DAILY_ID = 1;
    public static final KMPFrequency DAILY = 
        new KMPFrequency(DAILY_ID, "DAILY" );    
    
    public static final int BI_WEEKLY_ID = 2;
    public static final KMPFrequency BI_WEEKLY = 
        new KMPFrequency(BI_WEEKLY_ID, "BI_WEEKLY" );
    
    public static final int WEEKLY_ID = 3;
    public static final KMPFrequency WEEKLY = 
        new KMPFrequency(WEEKLY_ID, "WEEKLY" );
    
    public static final int SEMI_WEEKLY_ID = 4;
    public static final KMPFrequency SEMI_WEEKLY = 
        new KMPFrequency(SEMI_WEEKLY_ID, "SEMI_WEEKLY" );
    
    public static final int MONTHLY_ID = 5;
    public static final KMPFrequency MONTHLY = 
        new KMPFrequency(MONTHLY_ID, "MONTHLY" );

    public static final int QUARTERLY_ID = 6;
    public static final KMPFrequency QUARTERLY = 
        new KMPFrequency(QUARTERLY_ID, "QUARTERLY" );

    /**
     * Declared after all six constants, so each element is already built when the array
     * initializer runs.
     */
    public static final KMPFrequency[] ALL = { 
        DAILY, BI_WEEKLY, WEEKLY, SEMI_WEEKLY, MONTHLY, QUARTERLY };

    public static final KMPFrequency DEFAULT = WEEKLY;

    /**
     * Constructor 
     * @param id numerical id
     * @param tag string
     */
    private KMPFrequency(int id, String tag) {
        super(id, tag);
    }

    /**
     * Because no case uses 0, frequencyByID(0) returns WEEKLY, as does any id above 6 such as 7.
     * This method never returns null.
     */
    public static KMPFrequency frequencyByID(int frequencyID) {
        switch(frequencyID) {
        case DAILY_ID:
            return DAILY;
        case BI_WEEKLY_ID: 
            return BI_WEEKLY;
        case WEEKLY_ID: 
            return WEEKLY;
        case SEMI_WEEKLY_ID: 
            return SEMI_WEEKLY;
        case MONTHLY_ID: 
            return MONTHLY;
        case QUARTERLY_ID: 
            return QUARTERLY;
        }
        return DEFAULT;
    }


    public static KMPFrequency frequencyByTag(String frequencyTag) {
        return (KMPFrequency) enumerableByTag(frequencyTag, ALL, DEFAULT);
    }

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * Tag lookup with null in place of DEFAULT as the fallback, unlike frequencyByTag.
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
