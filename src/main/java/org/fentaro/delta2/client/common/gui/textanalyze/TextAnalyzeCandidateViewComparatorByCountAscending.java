/*
 * Orders views by hit count, smallest first, and places null views after all non-null ones.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

/** Comparator by count ascending used to sort candidate views */
public class TextAnalyzeCandidateViewComparatorByCountAscending extends TextAnalyzeCandidateViewComparator {

    public int compare(TextAnalyzeCandidateView a1, TextAnalyzeCandidateView a2) {
        if (a1 == a2) {
            return 0;
        }
        if (a2 == null) {
            return -1;
        }
        if (a1 == null) {
            return 1;
        }
        return Integer.compare(a1.getHitCount(), a2.getHitCount());
    }
}
