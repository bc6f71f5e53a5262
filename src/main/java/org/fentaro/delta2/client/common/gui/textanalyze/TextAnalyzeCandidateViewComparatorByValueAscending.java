/*
 * Orders views by raw candidate value in String.compareTo order, with null views last.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

/** Comparator by value ascending used to sort candidate views */
public class TextAnalyzeCandidateViewComparatorByValueAscending extends TextAnalyzeCandidateViewComparator {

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
        return a1.getValue().compareTo(a2.getValue());
    }
}
