/*
 * Wraps a case array and a fallback so callers can look up a case by id, tag or title without
 * knowing its class.
 */
package org.fentaro.tngbase;

public class TNGEnumeration {
    
    private final TNGEnumerable[] myCases;
    
    private final TNGEnumerable myDefault;

    public TNGEnumeration(TNGEnumerable[] all, TNGEnumerable defaultCase) {
        myCases = all;
        myDefault = defaultCase;
    }

    /**
     * Linear scan in which the first case with the id wins; no match returns the default, for
     * example null for DatabaseType.
     */
    public TNGEnumerable enumerableByID(int id) {
        for( int i = 0; i < myCases.length; i++) {
            if ( id == myCases[i].id() ) {
                return myCases[i];
            }
        }
        return myDefault;
    }
    
    public TNGEnumerable enumerableByTag(String tag) {
        return TNGEnumerationCase.enumerableByTag(tag, myCases, myDefault);
    }
    
    public TNGEnumerable enumerableByTitle(String title) {
        return TNGEnumerationCase.enumerableByTitle(title, myCases, myDefault);
    }
}
