/*
 * Backs the candidate list with one ResearchTopicCandidateView per candidate, built once in array
 * order, so row i always holds the view for candidates[i]. Ticked state lives in the views, and
 * the model reports it as an array of candidates, an OrdinalSet of candidate indexes, or a yes or
 * no. Listeners are never stored, so the JList is not told of tick changes, and callers repaint it
 * themselves.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;

/**
 * Model of a List of ResearchTopicCandidates - initially no items are selected
 */
public class ResearchTopicCandidateListModel implements ListModel {
    private ResearchTopicCandidate[] myCandidates;
    private ResearchTopicCandidateView[] myViews;

    public ResearchTopicCandidateListModel(ResearchTopicCandidate[] candidates) {
        myCandidates = candidates;
        // Candidates must not be null. An empty array gives a model of size zero, and every query
        // then returns an empty result or false.
        final int vCount = candidates.length;
        myViews = new ResearchTopicCandidateView[vCount];
        for (int i = 0; i < vCount; i++) {
            ResearchTopicCandidate candidate = candidates[i];
            ResearchTopicCandidateView view = new ResearchTopicCandidateView(candidate);
            myViews[i] = view;
        }
    }

    /**
     * No listeners - read-only data.
     */
    public void addListDataListener(ListDataListener l) {
        // The JList's listener is dropped, so the row count is fixed after construction and a
        // repaint after a tick change is the caller's job.
        ;
    }

    public void removeListDataListener(ListDataListener l) {
        ;
    }

    public int getSize() {
        return myViews.length;
    }

    /**
     * An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
     */
    public Object getElementAt(int index) {
        return myViews[index];
    }

    /**
     * Return an array of the selected candidates.
     */
    public ResearchTopicCandidate[] getSelectedCandidates() {
        // Uses two passes: the first counts ticked views to size the result exactly, and the
        // second fills it in row order. For example, with four rows where rows 1 and 3 are ticked,
        // selCount is 2 and the result holds the candidates of rows 1 and 3 in that order. With
        // nothing ticked, an empty array is returned.
        final int cCount = myViews.length;
        int selCount = 0;
        for (int i = 0; i < cCount; i++) {
            ResearchTopicCandidateView view = myViews[i];
            if (view.isViewSelected()) selCount++;
        }
        ResearchTopicCandidate[] candidates = new ResearchTopicCandidate[selCount];
        int selNext = 0;
        for (int i = 0; i < cCount; i++) {
            ResearchTopicCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                candidates[selNext++] = view.getCandidate();
            }
        }
        return candidates;
    }

    /**
     * Return an OrdinalSet of the indexes of the selected Candidates.
     */
    public OrdinalSet getSelectedCandidateIndexes() {
        OrdinalSet indexes = new OrdinalSet();
        final int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            ResearchTopicCandidateView view = myViews[i];
            if (view.isViewSelected()) {
                // Adds the candidate's own index, not its row position in this model.
                indexes.add(view.getCandidate().getIndex());
            }
        }
        return indexes;
    }

    /**
     * Mark all candidates as selected.
     */
    public void selectAll() {
        // Views whose candidate has no hits ignore the call, so they stay unticked.
        final int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            myViews[i].setViewSelected(true);
        }
    }

    /**
     * Mark all candidates as not selected.
     */
    public void unSelectAll() {
        final int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            myViews[i].setViewSelected(false);
        }
    }

    /**
     * Test whether there is at least one candidate selected.
     * Return true for the first selection found, false if there is none.
     */
    public boolean hasSelection() {
        // Stops at the first ticked view. An empty model returns false.
        final int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            ResearchTopicCandidateView view = myViews[i];
            if (view.isViewSelected()) return true;
        }
        return false;
    }
 }
