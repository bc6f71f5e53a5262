/*
 * Identifies a journal by ISSN and CODEN, and both getters turn a null into an empty string.
 * toString joins them as ISSN, delimiter, CODEN, or gives the ISSN alone when there is no CODEN.
 * compareTo and equals compare those strings.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

/**
 * A structure containing id information for a specific journal.
 *
 */
public class JournalId implements Serializable, Comparable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 8626143503039003937L;

    public static final String DELIMITER = ":";

    // Fields /////////////////////////////////////////////////////

    private String myISSN;
    private String myCODEN;

    // Constructors ////////////////////////////////////////////////

    public JournalId() {
        init(null, null);
    }

    public JournalId(String issn, String coden) {
        init(issn, coden);
    }

    private void init(String issn, String coden) {
        myISSN = issn;
        myCODEN = coden;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String getCODEN() {
        return myCODEN == null ? "" : myCODEN;
    }

    public String getISSN() {
        return myISSN == null ? "" : myISSN;
    }

    // Object //////////////////////////////////////////////////////

    public String toString() {
        // A null or empty CODEN drops the delimiter. For example, ("X", null) prints X, while
        // (null, "Y") prints :Y because the ISSN becomes empty.
        if (myCODEN != null && myCODEN.length() > 0) {
            return getISSN() + DELIMITER + myCODEN;
        } else {
            return getISSN();
        }
    }

    // Comparable //////////////////////////////////////////////////

    public int compareTo(Object other) {
        if (this == other) {
            return 0;
        }
        if (this == null) {
            return -1;
        }
        if (other == null) {
            return 1;
        }
        // Any object is compared through its toString, so a JournalId compares equal to a String
        // holding the same text.
        return toString().compareTo(other.toString());
    }

    public boolean equals(Object other) {
        return compareTo(other) == 0;
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
