/*
 * Wraps one candidate with a ticked flag that starts false. Both ways of changing the flag refuse
 * to act when the candidate's hit count is zero or below, so such a candidate can never become
 * ticked. Text and hit count are read from the candidate on every call rather than cached.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;

/**
 * A View of a ResearchTopicCandidate. This encapsulates the selection state of the candidate
 * and provides simple operations for it.
 */
public class ResearchTopicCandidateView {
    private ResearchTopicCandidate myCandidate;
    /**
     * Tick shown by the list's check box, kept apart from JList's own selection.
     */
    private boolean mySelected;

    /**
     * Create a view of the supplied candidate in an initial non-selected state.
     */
    public ResearchTopicCandidateView(ResearchTopicCandidate candidate) {
        myCandidate = candidate;
        mySelected = false;
    }

    /**
     * Toggle the selected state of this candidate.
     * Do nothing if the hit count is zero - candidate cannot be selected
     */
    public void toggle() {
        // The hit count is read each time. A candidate whose hits drop to zero after being ticked
        // stays ticked and can no longer be toggled off.
        if (myCandidate.getHits() <= 0) return;
        mySelected = !mySelected;
    }

    /**
     * Set the selected state of this candidate.
     * Do nothing if the hit count is zero - candidate cannot be selected
     */
    public void setViewSelected(boolean selected) {
        // Same guard as toggle: negative hit counts are treated like zero, so selectAll and
        // unSelectAll skip such candidates.
        if (myCandidate.getHits() <= 0) return;
        mySelected = selected;
    }


    /**
     * Return true if the candidate is selected.
     */
    public boolean isViewSelected() {
        return mySelected;
    }

    /**
     * Return the encapsulated candidate.
     */
    public ResearchTopicCandidate getCandidate() {
        return myCandidate;
    }

    /**
     * Return candidate text.
     */
    public String getText() {
        return myCandidate.getDescription();
    }

    /**
     * Return the hit count of this candidate.
     */
    public int getHitCount() {
        return myCandidate.getHits();
    }

}
