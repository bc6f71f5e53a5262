/*
 * Defines the fixed set of download kinds, which holds a single text-file case, as a
 * TNGEnumerationCase with lookups by numeric id and by tag. An id with no case returns DEFAULT,
 * which is null, so callers of typeById must handle a null result.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * A file download designator. This indicates to the server the type of
 * file to be downloaded.
 *
 */
public class DownloadType extends TNGEnumerationCase implements Serializable {

    // Static /////////////////////////////////////////////////////

    static final long serialVersionUID = 2001565580498106991L;

    public static final int TEXT_FILE_ID = 1;
    public static final DownloadType TEXT_FILE = new DownloadType(TEXT_FILE_ID, "TEXT_FILE");

    /**
     * typeByTag, enumeration and readResolveByTag all take this array. A new case must therefore
     * be added both here and to the switch in typeById.
     */
    public static final DownloadType[] ALL = {
        TEXT_FILE, 
    };

    public static final DownloadType DEFAULT = null;

    // Enumeration /////////////////////////////////////////////////

    private DownloadType(int id, String tag) {
        super(id, tag);
    }

    public static DownloadType typeById(int id) {
        switch (id) {
            case TEXT_FILE_ID: return TEXT_FILE;

            default: return DEFAULT;
        }
    }

    public static DownloadType typeByTag(String tag) {
        return (DownloadType)enumerableByTag(tag, ALL, DEFAULT);
    }

    // TNGEnumeration //////////////////////////////////////////////

    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }

    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }
}
