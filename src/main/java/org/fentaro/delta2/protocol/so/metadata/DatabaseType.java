/*
 * Closed set of three database kinds, each a singleton pairing an integer id with a tag. typeById
 * switches on the id constants, and typeByTag matches tags case-insensitively through the base
 * class; both fall back to DEFAULT, which is null. Deserialization carries only the tag and
 * resolves it to the existing constant through readResolveByTag.
 */
package org.fentaro.delta2.protocol.so.metadata;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class DatabaseType extends TNGEnumerationCase implements Serializable {

    static final long serialVersionUID = 2001565580498106991L;
            
    public static final int REFERENCE_ID = 1;
    public static final DatabaseType REFERENCE = new DatabaseType(REFERENCE_ID, "REFERENCE");

    public static final int STRUCTURE_ID = 2;
    public static final DatabaseType STRUCTURE = new DatabaseType(STRUCTURE_ID, "STRUCTURE");

    public static final int REACTION_ID = 3;
    public static final DatabaseType REACTION = new DatabaseType(REACTION_ID, "REACTION");

    public static final DatabaseType[] ALL = { 
        REFERENCE,
        STRUCTURE,
        REACTION
    };
    public static final DatabaseType DEFAULT = null;

    private DatabaseType(int id, String tag) {
        super(id, tag);
    }

    /**
     * Id 3 gives REACTION; any id other than 1, 2 or 3, such as 0, gives null.
     */
    public static DatabaseType typeById(int id) {
        switch (id) {
            case REFERENCE_ID: 
                return REFERENCE;
            case STRUCTURE_ID: 
                return STRUCTURE;
            case REACTION_ID: 
                return REACTION;
            default:
                return DEFAULT;
        }
    }    
    
    public static DatabaseType typeByTag(String tag) {
        return (DatabaseType) enumerableByTag(tag, ALL, DEFAULT);
    }
    
    @Override
    public TNGEnumeration enumeration() {
        // A new wrapper on each call over the shared ALL array, so id lookups through it scan in
        // REFERENCE, STRUCTURE, REACTION order.
        return new TNGEnumeration(ALL, DEFAULT);
    }    
 
    @Override
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }

}
