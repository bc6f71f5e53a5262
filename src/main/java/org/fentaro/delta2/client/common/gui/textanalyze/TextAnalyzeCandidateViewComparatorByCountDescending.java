/*
 * Orders views by hit count, largest first, and places null views after all non-null ones.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

/** Comparator by count descending used to sort candidate views */
public class TextAnalyzeCandidateViewComparatorByCountDescending extends TextAnalyzeCandidateViewComparator {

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
        int a1Val = a1.getHitCount();
        int a2Val = a2.getHitCount();
        if (a1Val == a2Val) {
            return 0;
        }
        // For counts 7 and 3, a2Val < a1Val gives -1, so the view with 7 sorts first.
        if (a2Val < a1Val) {
            return -1;
        }
        return 1;
    }
}
