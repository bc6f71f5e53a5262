/*
 * Base class for the view orderings. It casts list elements to candidate views and passes them to
 * the subclass's typed compare. create returns one shared instance for each combination of sort
 * key and direction instead of building new ones.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.util.Comparator;

/** Comparator used to sort candidate views */
public abstract class TextAnalyzeCandidateViewComparator implements Comparator {

    private static final TextAnalyzeCandidateViewComparator VALUE_ASCENDING = new TextAnalyzeCandidateViewComparatorByValueAscending();
    private static final TextAnalyzeCandidateViewComparator VALUE_DESCENDING = new TextAnalyzeCandidateViewComparatorByValueDescending();
    private static final TextAnalyzeCandidateViewComparator COUNT_ASCENDING = new TextAnalyzeCandidateViewComparatorByCountAscending();
    private static final TextAnalyzeCandidateViewComparator COUNT_DESCENDING = new TextAnalyzeCandidateViewComparatorByCountDescending();

    /** factory to get static instances of proper comparators */
    public static TextAnalyzeCandidateViewComparator create(boolean byValue, boolean ascending) {
        // For example, create(false, true) returns the count-ascending instance.
        if (ascending) {
            if (byValue) {
                return VALUE_ASCENDING;
            }
            return COUNT_ASCENDING;
        }

        if (byValue) {
            return VALUE_DESCENDING;
        }
        return COUNT_DESCENDING;
    }

    protected TextAnalyzeCandidateViewComparator() {}

    public int compare(Object o1, Object o2) {
        // A non-view element makes this cast throw ClassCastException. Null passes through to the
        // typed compare.
        return compare((TextAnalyzeCandidateView) o1, (TextAnalyzeCandidateView) o2);
    }

    public abstract int compare(TextAnalyzeCandidateView a1, TextAnalyzeCandidateView a2);
}
