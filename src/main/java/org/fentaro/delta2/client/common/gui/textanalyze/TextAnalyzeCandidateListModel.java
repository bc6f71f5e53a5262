/*
 * Wraps an array of candidates in views built once in the constructor and gives them to a list by
 * index. Building takes two passes. The first creates each view and finds the longest hit-count
 * text and the largest hit count. The second gives both maxima to every view, so hit text is
 * right-aligned and bar shares are scaled to the top candidate. Selection is kept in the views;
 * the query methods scan them, and only sort notifies list-data listeners.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/** JList data model */
public class TextAnalyzeCandidateListModel implements ListModel {

    /**
     * Kept as given and never reordered; all selection queries go through myViews instead.
     */
    private TextAnalyzeCandidate[] myCandidates;
    /**
     * Same length as the candidate array. sort reorders it in place, so an index here is a display
     * position, not the candidate's original position.
     */
    private TextAnalyzeCandidateView[] myViews;
    private Vector myListeners = new Vector(1);

    /** Construct this data model with the given candidates */
    public TextAnalyzeCandidateListModel(TextAnalyzeCandidate[] candidates) {
        myCandidates = candidates;
        NumberFormat nFormat = NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());
        String hitsLabel = TNGI18nMessages.message("TextAnalyzeCandidateListModelHitsLabel");
        // A missing message leaves the label empty, so the hit text ends with the number followed
        // by one space.
        if (hitsLabel == null) {
            hitsLabel = "";
        }


        // construct a set of views - and find how much room we must allow for the longest hit count
        int vCount = candidates.length;
        myViews = new TextAnalyzeCandidateView[vCount];

        // prepare for formatting
        int maxHits = 0;
        int maxHitLen = 0;

        for (int i = 0; i < vCount; i++) {
            TextAnalyzeCandidate candidate = candidates[i];
            TextAnalyzeCandidateView view = new TextAnalyzeCandidateView(candidate, nFormat, hitsLabel);
            myViews[i] = view;

            // count and measure
            int l = view.getHitCountTextLength();
            // Measures the formatted text, including grouping separators. With comma grouping,
            // hits of 5, 120 and 1,500 give a width of 5.
            if (l > maxHitLen) {
                maxHitLen = l;
            }
            l = candidate.getHits();
            if (l > maxHits) {
                maxHits = l;
            }
        }

        // format appropriately the fields we had to temporarily save
        for (int i = 0; i < vCount; i++) {
            // Runs only after every view exists, because both maxima depend on all candidates.
            // With hits of 50 and 200, the shares become 0.25 and 1.0.
            myViews[i].setFormatting(maxHits, maxHitLen);
        }
    }

    /** Add a listener for list data changes */
    public void addListDataListener(ListDataListener l) {
        synchronized (myListeners) {
            myListeners.add(l);
        }
    }

    /** Remove a listener for list data changes */
    public void removeListDataListener(ListDataListener l) {
        synchronized (myListeners) {
            myListeners.remove(l);
        }
    }

    /** Get the size of the candidate view array. */
    public int getSize() {
        return myViews.length;
    }

    /** Get the object at the given index. */
    public Object getElementAt(int index) {
        return myViews[index];
    }

    /** Get candidates whose views are selected */
    public TextAnalyzeCandidate[] getSelectedCandidates() {
        int cCount = myViews.length;
        int selCount = 0;
        // Counted first so the result array has no spare slots. With views 0 and 2 of three
        // selected, the result has length 2, in display order.
        for (int i = 0; i < cCount; i++) {
            TextAnalyzeCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                selCount++;
            }
        }

        TextAnalyzeCandidate[] candidates = new TextAnalyzeCandidate[selCount];
        int selNext = 0;

        for (int i = 0; i < cCount; i++) {
            TextAnalyzeCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                candidates[selNext++] = view.getCandidate();
            }
        }
        return candidates;
    }

    /** Get an OrdinalSet of the indexes of the candidates whose views are selected. */
    public OrdinalSet getSelectedCandidateIndexes() {
        OrdinalSet indexes = new OrdinalSet();
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            TextAnalyzeCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                // Uses the candidate's own index, so the set does not depend on the current sort
                // order.
                indexes.add(view.getCandidate().getIndex());
            }
        }
        return indexes;
    }

    /** Get the sum of the hits of candidates whose views are selected. */
    public int getSelectedHitCount() {
        int hits = 0;
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            TextAnalyzeCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                // Summed in an int, so a total beyond the int range wraps around.
                hits += view.getCandidate().getHits();
            }
        }
        return hits;

    }

    /** Mark all of the candidate views as selected. */
    public void selectAll() {
        // Flags change without a list-data event; the owning list notifies its own listeners
        // instead.
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            myViews[i].setViewSelected(true);
        }
    }

    /** Mark all of the candidate views as unselected. */
    public void unSelectAll() {
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            myViews[i].setViewSelected(false);
        }
    }

    /** Return whether at least one candidate view is selected. */
    public boolean hasSelection() {
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            TextAnalyzeCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Sort the candidate list. */
    public void sort(TextAnalyzeCandidateViewComparator comparator) {
        // Sorting object arrays this way is stable, so views that compare equal keep their
        // previous relative order.
        Arrays.sort(myViews, comparator);
        fireContentsChanged();
    }

    /** Call listeners to tell them that the contents of the list have changed. */
    private void fireContentsChanged() {
        // Covers every row from 0 to the last index, since any of them may have moved.
        ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, myViews.length - 1);
        synchronized (myListeners) {
            int lCount = myListeners.size();
            for (int i = 0; i < lCount; i++) {
                ListDataListener l = (ListDataListener) myListeners.get(i);
                l.contentsChanged(event);
            }
        }
    }
}
