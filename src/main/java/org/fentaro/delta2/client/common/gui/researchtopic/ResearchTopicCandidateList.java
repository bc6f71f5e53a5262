/*
 * Shows research topic candidates as a list of check boxes whose ticks live in
 * ResearchTopicCandidateView objects, not in JList's own selection model. A mouse press toggles
 * the view under the pointer. That press, and the bulk select methods, notify registered listeners
 * through fireSelectionChanged. Queries about what is ticked are passed through to the model.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A List of ResearchTopicCandidates.
 */
public class ResearchTopicCandidateList extends JList {
    /**
     * Kept alongside the JList's model so the selection queries can reach the model's own methods
     * without casting.
     */
    private ResearchTopicCandidateListModel myModel;
    /**
     * Registered listeners. All adding, removing and firing lock on this Vector itself.
     */
    private Vector myListeners;

    /**
     * Create a list for the supplied candidates and uses the Delta2 configured dialog font and a non-opaque background.
     */
    public ResearchTopicCandidateList(ResearchTopicCandidate[] candidates) {
        // Created before the mouse listener is attached, because that listener fires events that
        // read this Vector.
        myListeners = new Vector(1);
        myModel = new ResearchTopicCandidateListModel(candidates);
        setModel(myModel);
        setCellRenderer(new ResearchTopicCandidateListCellRenderer(TNGApplication.getDialogFont()));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // locationToIndex gives -1 for an empty list. A press below the last row maps to
                // the nearest row, so the cell bounds are checked as well.
                int row = locationToIndex(e.getPoint());
                if (row < 0 || !getCellBounds(row, row).contains(e.getPoint())) return;
                Object o = myModel.getElementAt(row);
                if (o == null) return;
                if (o instanceof ResearchTopicCandidateView) {
                    ((ResearchTopicCandidateView) o).toggle();
                    // Repaints and notifies even when toggle left the state unchanged because the
                    // candidate has no hits.
                    repaint();
                    fireSelectionChanged();
                }
            }
        });
        // Non-opaque so the container's background shows through. The renderer's check box is
        // non-opaque as well.
        setOpaque(false);
    }

    /**
     * Mark all candidates as selected.
     */
    public void selectAll() {
        // Views whose candidate has no hits keep their state, but listeners are still notified
        // once.
        myModel.selectAll();
        fireSelectionChanged();
    }

    /**
     * Mark all candidates as not selected.
     */
    public void unSelectAll() {
        myModel.unSelectAll();
        fireSelectionChanged();
    }

    /**
     * Return the array of selected candidates.
     */
    public ResearchTopicCandidate[] getSelectedCandidates() {
        return myModel.getSelectedCandidates();
    }

    /**
     * Return an OrdinalSet of the indexes of the selected Candidates.
     */
    public OrdinalSet getSelectedCandidateIndexes() {
        return myModel.getSelectedCandidateIndexes();
    }

    /**
     * Register a listener.
     */
    public void addListener(ResearchTopicCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.add(listener);
        }
    }

    /**
     * Remove the target listener.
     */
    public void removeListener(ResearchTopicCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.remove(listener);
        }
    }

    /**
     * Return true if there is at least one candidate view selected.
     */
    public boolean hasSelection() {
        return myModel.hasSelection();
    }

    /**
     * Send a selectionChanged event to each listener.
     */
    protected void fireSelectionChanged() {
        // One event object is shared by all listeners. The lock is held while each listener runs,
        // so other threads adding or removing listeners wait until firing ends. Null entries are
        // skipped.
        ResearchTopicCandidateViewEvent event = new ResearchTopicCandidateViewEvent(this);
        synchronized (myListeners) {
            final int lCount = myListeners.size();
            for (int i = 0; i < lCount; i++) {
                ResearchTopicCandidateViewListener listener = (ResearchTopicCandidateViewListener) myListeners.get(i);
                if (listener != null) listener.selectionChanged(event);
            }
        }
    }

}
