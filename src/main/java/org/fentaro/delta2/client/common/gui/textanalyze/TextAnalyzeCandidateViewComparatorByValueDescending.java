/*
 * Orders views by raw candidate value in reverse String.compareTo order, with null views last.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

/** Comparator by value descending used to sort candidate views */
public class TextAnalyzeCandidateViewComparatorByValueDescending extends TextAnalyzeCandidateViewComparator {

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
        // The arguments are swapped to reverse the order, so "b" sorts before "a".
        return a2.getValue().compareTo(a1.getValue());
    }
}
