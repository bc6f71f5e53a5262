/*
 * Fixed set of two crossover option cases, each a singleton built from an integer id and a tag.
 * optionById switches on the id constants, and optionByTag matches tags case-insensitively through
 * the base class. Both return the matching constant or DEFAULT, which is null. On deserialization
 * only the tag travels, and readResolveByTag maps it back to the same singleton.
 */
package org.fentaro.delta2.protocol.so.metadata;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class CrossoverOption extends TNGEnumerationCase implements Serializable {

    static final long serialVersionUID = 2001565580498106991L;
            
    public static final int PREPARATION_ID = 1;
    public static final CrossoverOption PREPARATION = new CrossoverOption(PREPARATION_ID, "PREPARATION");

    public static final int USES_ID = 2;
    public static final CrossoverOption USES = new CrossoverOption(USES_ID, "USES");
    
    public static final CrossoverOption[] ALL = { 
        PREPARATION,
        USES
    };
    /**
     * Null, so optionById(7), optionByTag("other") or optionByTag("") all yield null rather than a
     * case.
     */
    public static final CrossoverOption DEFAULT = null;

    private CrossoverOption(int id, String tag) {
        super(id, tag);
    }

    public static CrossoverOption optionById(int id) {
        switch (id) {
            case PREPARATION_ID: 
                return PREPARATION;
            case USES_ID: 
                return USES;
            default:
                return DEFAULT;
        }
    }    
    
    public static CrossoverOption optionByTag(String tag) {
        return (CrossoverOption) enumerableByTag(tag, ALL, DEFAULT);
    }
    
    @Override
    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }    
 
    @Override
    protected TNGEnumerable readResolveByTag(String tag) {
        // Returning null for an unknown tag makes the base readResolve throw
        // TNGEnumerationCaseResolutionException.
        return enumerableByTag(tag, ALL, null);
    }

}
