/*
 * Describes one author name match, with an index, a hit count and a perfect-match flag, and orders
 * candidates by name. compareTo sorts without regard to case on last, then first, then middle
 * name, with null names first, and then by index. Hits and the perfect-match flag never take part.
 * equals reuses compareTo, so two candidates are equal when their names match ignoring case and
 * their indexes are the same.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

/**
 * An author specification candidate, the result from a AuthorSpecification request.
 *
 */
public class AuthorCandidate implements Serializable, Comparable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 1796143520139403938L;

    // Fields /////////////////////////////////////////////////////

    private String myLastName;
    private String myFirstName;
    private String myMiddleName;
    private int myIndex;
    private int myHits;
    /**
     * Neither constructor sets this flag, so it starts false until setPerfectMatch is called.
     */
    private boolean myPerfectMatch;

    // Constructors ////////////////////////////////////////////////

    public AuthorCandidate() {
        // The empty form uses null names, index -1 and zero hits.
        init(null, null, null, -1, 0);
    }

    public AuthorCandidate(String lastName, String firstName, String middleName, int index,
                           int hits) {
        init(lastName, firstName, middleName, index, hits);
    }

    private void init(String lastName, String firstName, String middleName, int index, int hits) {
        myLastName = lastName;
        myFirstName = firstName;
        myMiddleName = middleName;
        myIndex = index;
        myHits = hits;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String getLastName() {
        return myLastName;
    }

    public void setLastName(String name) {
        myLastName = name;
    }

    public String getFirstName() {
        return myFirstName;
    }

    public void setFirstName(String name) {
        myFirstName = name;
    }

    public String getMiddleName() {
        return myMiddleName;
    }

    public void setMiddleName(String name) {
        myMiddleName = name;
    }

    public int getIndex() {
        return myIndex;
    }

    public void setIndex(int index) {
        myIndex = index;
    }

    public int getHits() {
        return myHits;
    }

    public void setHits(int hits) {
        myHits = hits;
    }

    public boolean isPerfectMatch() {
        return myPerfectMatch;
    }

    public void setPerfectMatch(boolean perfectMatch) {
        myPerfectMatch = perfectMatch;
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
        // For two candidates the names decide first. For example, Smith/John against SMITH/Jane
        // ties on the last name, then john against jane gives a positive result, so the index is
        // never reached.
        if (other instanceof AuthorCandidate) {
            AuthorCandidate otherCandidate = ((AuthorCandidate)other);
            int rc = compareString(getLastName(), otherCandidate.getLastName());
            if (rc != 0) {
                return rc;
            }
            rc = compareString(getFirstName(), otherCandidate.getFirstName());
            if (rc != 0) {
                return rc;
            }
            rc = compareString(getMiddleName(), otherCandidate.getMiddleName());
            if (rc != 0) {
                return rc;
            }
            // The index breaks a tie only when all three names match. The same name at indexes 2
            // and 5 puts 2 first.
            if (getIndex() < otherCandidate.getIndex()) {
                return -1;
            } else if (getIndex() > otherCandidate.getIndex()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // An object of another type is ordered by comparing the two class names without regard
            // to case.
            return compareString(getClass().getName(), other.getClass().getName());
        }
    }

    /**
     * Compares two names while allowing nulls and ignoring case. The same reference or two nulls
     * give 0, and a null sorts before any string; otherwise compareToIgnoreCase decides.
     */
    private int compareString(String a, String b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    // Object //////////////////////////////////////////////////////

    public boolean equals(Object o) {
        return compareTo(o) == 0;
    }

    public int hashCode() {
        int h = hashString(getLastName());
        h = 31 * h + hashString(getFirstName());
        h = 31 * h + hashString(getMiddleName());
        return 31 * h + getIndex();
    }

    /**
     * Hashes a name without regard to case, in step with compareString. A null gives 0.
     */
    private int hashString(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
