/*
 * Shows author candidates in a Swing tree where each node carries a check box and a mouse press
 * toggles the node under the pointer. The tree builds its own model from the candidate array,
 * draws cells with the dialog's fixed-width font so padded names and hit counts line up, and
 * expands the branch of the perfect-match candidate at start. Every change, by click or by
 * selectAll and unSelectAll, is followed by treeDidChange to redraw and by a selectionChanged
 * event to each listener, which can then read the selected candidates, indexes or hit count.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.tnggui.appl.TNGApplication;

public class AuthorCandidateTree extends JTree {


    private AuthorCandidateTreeModel myModel;

    /**
     * Guarded by its own monitor in add, remove and fire, so listeners may be changed from other
     * threads.
     */
    private Vector myListeners = new Vector(1);



    public AuthorCandidateTree(AuthorCandidate[] candidates) {
        myModel = new AuthorCandidateTreeModel(candidates);
        setModel(myModel);

        Font fixedFont = TNGApplication.getDialogFixedFont();

        setCellRenderer(new AuthorCandidateTreeCellRenderer(fixedFont));
        setShowsRootHandles(true);
        setEditable(false);
        setScrollsOnExpand(true);
        setOpaque(false);

        // A click on a node toggles its selection.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A press outside any node's bounds gives a null path and is ignored.
                TreePath selPath = getPathForLocation(e.getX(), e.getY());
                if (selPath == null) {
                    return;
                }
                Object o = selPath.getLastPathComponent();
                if (o == null) {
                    return;
                }
                if (o instanceof AuthorCandidateView) {
                    ((AuthorCandidateView) o).toggle();
                    // Redraws so the new check box states of the node, its descendants and its
                    // ancestors show.
                    treeDidChange();
                    fireSelectionChanged();
                }
            }
        });

        // Expands down to the perfect-match leaf recorded while the model was built.
        setExpandedState(myModel.getBestCandidatePath(), true);

    }


    public void selectAll() {
        myModel.selectAll();
        treeDidChange();
        fireSelectionChanged();
    }

    public void unSelectAll() {
        myModel.unSelectAll();
        treeDidChange();
        fireSelectionChanged();
    }

    public AuthorCandidate[] getSelectedCandidates() {
        return myModel.getSelectedCandidates();
    }

    public OrdinalSet getSelectedCandidateIndexes() {
        return myModel.getSelectedCandidateIndexes();
    }


    public void addListener(AuthorCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.add(listener);
        }
    }

    public void removeListener(AuthorCandidateViewListener listener) {
        synchronized (myListeners) {
            myListeners.remove(listener);
        }
    }


    public int isViewSelected() {
        return myModel.isViewSelected();
    }


    protected void fireSelectionChanged() {
        AuthorCandidateViewEvent event = new AuthorCandidateViewEvent(this);
        // Listeners run while the lock is held, so another thread adding or removing a listener
        // waits until the loop ends.
        synchronized (myListeners) {
            int lCount = myListeners.size();
            for (int i = 0; i < lCount; i++) {
                AuthorCandidateViewListener listener = (AuthorCandidateViewListener) myListeners.get(i);
                if (listener != null) {
                    listener.selectionChanged(event);
                }
            }
        }
    }


    public int getSelectedHitCount() {
        return myModel.getSelectedHitCount();
    }


}
