/*
 * Shows candidate views in a list where a mouse press on a row flips that view's own selected flag
 * instead of using the list's selection model. Selection state lives in each view inside the
 * model. This list passes bulk selection, queries and sorting to the model. After each user or
 * bulk change it calls its registered listeners, so they can refresh totals such as the selected
 * hit count.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.tnggui.appl.TNGApplication;

/** JList for holding the set of candidates */
public class TextAnalyzeCandidateList
    extends JList {

    private TextAnalyzeCandidateListModel myModel;
    /**
     * Selection-change listeners, guarded by synchronizing on the vector itself whenever they are
     * added, removed or called.
     */
    private Vector myListeners = new Vector(1);

    /** Construct this list with the given array of candidates. */
    public TextAnalyzeCandidateList(TextAnalyzeCandidate[] candidates) {
        super();
        myModel = new TextAnalyzeCandidateListModel(candidates);
        setModel(myModel);
        setCellRenderer(new TextAnalyzeCandidateListCellRenderer(TNGApplication.getDialogFixedFont()));

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Returns -1 when the list is empty. A press below the last row still maps to the
                // nearest row, so the cell bounds are checked as well.
                int row = locationToIndex(e.getPoint());
                if (row < 0 || !getCellBounds(row, row).contains(e.getPoint())) {
                    return;
                }
                Object o = myModel.getElementAt(row);
                if (o == null) {
                    return;
                }
                if (o instanceof TextAnalyzeCandidateView) {
                    ((TextAnalyzeCandidateView) o).toggle();
                    // Repaint is needed because the toggle changes a flag inside the view, and the
                    // model fires no list event for that.
                    repaint();
                    fireSelectionChanged();
                }
            }
        });
        setOpaque(false);
    }

    /** Select all candidates in this list. */
    public void selectAll() {
        // Only listeners are told of the change here. The model fires no list event when flags
        // change, and no repaint is requested.
        myModel.selectAll();
        fireSelectionChanged();
    }

    /** Unselect all candidates in this list. */
    public void unSelectAll() {
        myModel.unSelectAll();
        fireSelectionChanged();
    }

    /** Get an array of the candidates that are selected. */
    public TextAnalyzeCandidate[] getSelectedCandidates() {
        return myModel.getSelectedCandidates();
    }

    /** Get an OrdinalSet of the indexes of the list of selected candidates. */
    public OrdinalSet getSelectedCandidateIndexes() {
        return myModel.getSelectedCandidateIndexes();
    }

    /** Get a sum of the hits of candidates selected. */
    public int getSelectedHitCount() {
        return myModel.getSelectedHitCount();
    }

    /** Add a listener to be called when the user changes the selections. */
    public void addListener(TextAnalyzeCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.add(listener);
        }
    }

    /** Remove a listener to be called when the user changes the selections. */
    public void removeListener(TextAnalyzeCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.remove(listener);
        }
    }

    /** Get whether there is at least one item selected. */
    public boolean hasSelection() {
        return myModel.hasSelection();
    }

    /** Call each the listeners to tell them one or more of the candidate views have different selection state. */
    protected void fireSelectionChanged() {
        // One event, with this list as its source, is shared by every listener. Null entries in
        // the vector are skipped.
        TextAnalyzeCandidateViewEvent event = new TextAnalyzeCandidateViewEvent(this);
        synchronized (myListeners) {
            // The count is read once while the lock is held, so the loop walks the listeners
            // present at that moment.
            int lCount = myListeners.size();
            for (int i = 0; i < lCount; i++) {
                TextAnalyzeCandidateViewListener listener = (TextAnalyzeCandidateViewListener) myListeners.get(i);
                if (listener == null) {
                    continue;
                }
                listener.selectionChanged(event);
            }
        }
    }

    /** Sort the list with the given comparator. */
    public void sort(TextAnalyzeCandidateViewComparator comparator) {
        // The model reorders its views and fires a contents-changed event, so the list redraws but
        // selection listeners are not called. Selection flags move with their views.
        myModel.sort(comparator);
    }
}
