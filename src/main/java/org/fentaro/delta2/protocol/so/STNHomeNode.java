/*
 * Enumerates the user's possible home nodes as three fixed TNGEnumerationCase instances, each with
 * a numeric id and a one-letter tag. nodeById maps an id to its node through a switch. nodeByTag
 * looks the tag up in ALL and passes DEFAULT, which is null, as the fallback.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * The STN home node for the user.
 *
 */
public class STNHomeNode extends TNGEnumerationCase implements Serializable {

    // Static /////////////////////////////////////////////////////

    static final long serialVersionUID = 2001564580498206991L;

    public static final int COLUMBUS_ID = 1;
    public static final STNHomeNode COLUMBUS = new STNHomeNode(COLUMBUS_ID, "C");

    public static final int TOKYO_ID = 2;
    public static final STNHomeNode TOKYO = new STNHomeNode(TOKYO_ID, "T");

    public static final int KARLSRUHE_ID = 3;
    public static final STNHomeNode KARLSRUHE = new STNHomeNode(KARLSRUHE_ID, "K");

    /**
     * The cases and the switch in nodeById must list the same nodes. A case added here without a
     * matching id branch is found by tag but never by id.
     */
    public static final STNHomeNode[] ALL = {
            COLUMBUS, TOKYO, KARLSRUHE,
    };

    public static final STNHomeNode DEFAULT = null;

    // Enumeration /////////////////////////////////////////////////

    private STNHomeNode(int id, String tag) {
        super(id, tag);
    }

    /**
     * An id outside 1 to 3, such as 0 or 4, returns null, so callers must check the result.
     */
    public static STNHomeNode nodeById(int id) {
        switch (id) {
            case COLUMBUS_ID: return COLUMBUS;
            case TOKYO_ID: return TOKYO;
            case KARLSRUHE_ID: return KARLSRUHE;

            default: return DEFAULT;
        }
    }

    public static STNHomeNode nodeByTag(String tag) {
        return (STNHomeNode)enumerableByTag(tag, ALL, DEFAULT);
    }

    // TNGEnumeration //////////////////////////////////////////////

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /**
     * Passing null here is the same as passing DEFAULT, since DEFAULT is itself null.
     */
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
