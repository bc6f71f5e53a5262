/*
 * Defines the fixed set of columns a BLAST results table can be sorted by, as singleton
 * enumeration cases that have numeric IDs, tags and message-key titles. Lookups by ID, tag or
 * title fall back to EVALUE, which is DEFAULT, when nothing matches. Deserialization resolves tags
 * against ALL with no fallback. ALL lists every key, while VALID leaves out UNSORTED and puts LPI
 * after EVALUE.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/** The <code>BLASTResultsSortkey</code> defines a set of methods by which 
 * columnar data will be used to globally sort an associated results table 
 * into a sorted order.
 * 
 */
public class BLASTResultsSortkey extends TNGEnumerationCase implements Serializable {
    /**
     * A fixed serial version lets stored sort keys be read back as long as the class stays
     * compatible with the stored form.
     */
    static final long serialVersionUID = -2960688096373381417L;

    /** Unique identifier for the sort key. */    
    public static final int SCORE_ID = 1;
    
    /** The SortKey for SCORE. */    
    public static final BLASTResultsSortkey SCORE =
        new BLASTResultsSortkey(SCORE_ID, "SCORE", "BLASTResultsSortkeyTitle_SCORE"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int LENGTH_ID = 2;
    
    /** The SortKey for LENGTH. */    
    public static final BLASTResultsSortkey LENGTH =
        new BLASTResultsSortkey(LENGTH_ID, "LENGTH", "BLASTResultsSortkeyTitle_LENGTH"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int LPI_ID = 3;
    
    /** The SortKey for LPI. */    
    public static final BLASTResultsSortkey LPI =
        new BLASTResultsSortkey(LPI_ID, "LPI", "BLASTResultsSortkeyTitle_LPI"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int EVALUE_ID = 4;
    
    /** The SortKey for EVALUE. */    
    public static final BLASTResultsSortkey EVALUE =
        new BLASTResultsSortkey(EVALUE_ID, "EVALUE", "BLASTResultsSortkeyTitle_EVALUE"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int EGPI_ID = 5;
    
    /** The SortKey for EGPI. */    
    public static final BLASTResultsSortkey EGPI =
        new BLASTResultsSortkey(EGPI_ID, "EGPI", "BLASTResultsSortkeyTitle_EGPI"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int BLAST_ID = 6;
    
    /** The SortKey for BLAST. */    
    public static final BLASTResultsSortkey BLAST =
        new BLASTResultsSortkey(BLAST_ID, "BLAST", "BLASTResultsSortkeyTitle_BLAST"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int SEQUENCE_ID_ID = 7;
    
    /** The SortKey for SEQUENCE_ID. */    
    public static final BLASTResultsSortkey SEQUENCE_ID =
        new BLASTResultsSortkey(SEQUENCE_ID_ID, "SEQUENCE_ID", "BLASTResultsSortkeyTitle_SEQUENCE_ID"); //$NON-NLS-1$
    
    /** Unique identifier for the sort key. */    
    public static final int UNSORTED_ID = 8;
    
    /** The SortKey for UNSORTED. */    
    public static final BLASTResultsSortkey UNSORTED =
        new BLASTResultsSortkey(UNSORTED_ID, "UNSORTED", "BLASTResultsSortkeyTitle_UNSORTED"); //$NON-NLS-1$
    
    /** All of the sort keys. */
    public static final BLASTResultsSortkey[] ALL = {
        SCORE, LENGTH, LPI, EVALUE, EGPI, BLAST, SEQUENCE_ID, UNSORTED,
    };
    
    /** The default sort key for the mode. */
    public static final BLASTResultsSortkey DEFAULT = EVALUE;
    
    /** All valid sortkeys. */
    public static final BLASTResultsSortkey[] VALID = {
        SCORE, LENGTH, EVALUE, LPI, EGPI, BLAST, SEQUENCE_ID,
    };
    
    /** Main internal constructor.
     * @param id unique identification number for the key.
     * @param tag unique identification tag for the key.
     * @param title the user readable title for the key.
     */
    private BLASTResultsSortkey(int id, String tag, String title) {
        // The constructor is private, so the constants below are the only instances and can be
        // compared by identity.
        super(id, tag, title);
    }
    
    /** Get the numeric indexed key. */
    public static BLASTResultsSortkey sortkeyByID(int id) {
        // Each ID maps to its one constant. Any other number, such as 0 or 9, gives EVALUE instead
        // of failing.
        switch(id) {
            case SCORE_ID: return SCORE;
            case LENGTH_ID: return LENGTH;
            case LPI_ID: return LPI;
            case EVALUE_ID: return EVALUE;
            case EGPI_ID: return EGPI;
            case BLAST_ID: return BLAST;
            case SEQUENCE_ID_ID: return SEQUENCE_ID;
            case UNSORTED_ID: return UNSORTED;
            default: return DEFAULT;
        }
    }

    /** Obtain a BLASTResultsSortkey based on a tag enumeration. */
    public static BLASTResultsSortkey sortkeyByTag(String tag) {
        // The lookup searches ALL, so UNSORTED can be found by its tag, and an unknown tag gives
        // EVALUE.
        return (BLASTResultsSortkey)enumerableByTag(tag, ALL, DEFAULT);
    }

    /** Obtain a BLASTResultsSortkey based on a title enumeration. */
    public static BLASTResultsSortkey sortkeyByTitle(String title) {
        // Titles are matched in ALL with the same fallback to EVALUE. The titles passed here are
        // the message-key strings given to the constructor.
        return (BLASTResultsSortkey)enumerableByTitle(title, ALL, DEFAULT);
    }
    
    /** Get the enumeration for the sort key type.
     * @return an enumeration for the sort key types.
     */
    @Override
    public TNGEnumeration enumeration() {
        // The enumeration offers every key, including UNSORTED, and names EVALUE as its default.
        return new TNGEnumeration(ALL, DEFAULT);
    }

    /** Use an object's tag to find the read resolved object in its limiting
     * possibilities, or null if no such object exists.
     * @param tag the tag to find the object by.
     * @return the object if it exists; null otherwise.
     */
    @Override
    protected TNGEnumerable readResolveByTag(String tag) {
        // Unlike sortkeyByTag, this passes null as the fallback, so a tag that no constant in ALL
        // has returns null rather than EVALUE.
        return enumerableByTag(tag, ALL, null);
    }
}
