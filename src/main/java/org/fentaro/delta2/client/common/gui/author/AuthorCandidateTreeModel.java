/*
 * Turns a flat array of author candidates into a tree of group and leaf views for JTree. The
 * constructor sorts the candidates, wraps each in a leaf view, measures every name and hit count
 * for shared column widths, formats all leaves with them, and then nests the leaves under the root
 * by last name, then first name, then middle name. The leaves are also kept in a flat array, so
 * selection queries scan them directly while selectAll and unSelectAll go through the root and
 * reach every leaf by recursion.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

public class AuthorCandidateTreeModel implements TreeModel {

    /**
     * Name-part levels for addChildren; each recursion moves to the next one.
     */
    private static final int LAST = 1;
    private static final int FIRST = 2;
    private static final int MIDDLE = 3;

    private AuthorCandidate[] myCandidates;
    private AuthorCandidateLeafView[] myViews;
    private AuthorCandidateGroupView myRoot;

    private TreePath myBestCandidatePath;


    public AuthorCandidateTreeModel(AuthorCandidate[] candidates) {
        myCandidates = candidates;
        // Sorts the caller's array in place; addChildren only joins adjacent entries, so it relies
        // on this order to bring equal names together.
        Arrays.sort(myCandidates);

        NumberFormat nFormat = NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());
        String hitsLabel = TNGI18nMessages.message("AuthorCandidateTreeModelHitsLabel");

        int vCount = candidates.length;
        myViews = new AuthorCandidateLeafView[vCount];
        int maxNameLen = 0;
        int maxHitsLen = 0;

        // This pass only measures, because formatting needs the widest name and hit count over all
        // candidates.
        for (int i = 0; i < vCount; i++) {
            AuthorCandidate candidate = candidates[i];
            AuthorCandidateLeafView view = new AuthorCandidateLeafView(candidate, nFormat, hitsLabel);
            myViews[i] = view;
            int nameLen = view.getNameLength();
            if (nameLen > maxNameLen) {
                maxNameLen = nameLen;
            }
            int hitsLen = view.getHitsLength();
            if (hitsLen > maxHitsLen) {
                maxHitsLen = hitsLen;
            }
        }

        for (int i = 0; i < vCount; i++) {
            myViews[i].setFormatting(maxNameLen, maxHitsLen);
        }


        myRoot = new AuthorCandidateGroupView(TNGI18nMessages.message("AuthorCandidatesBanterCandidates"));

        myBestCandidatePath = null;
        // An empty candidate array gives last = -1, so nothing is added and the root stays empty.
        addChildren(myRoot, myViews, LAST, 0, vCount - 1);


    }


    // Groups runs of views sharing the same name part (last, then first, then middle)
    // under group nodes; single entries and middle-name runs become leaves.
    private void addChildren(AuthorCandidateGroupView parent, AuthorCandidateLeafView[] views, int namePart, int first, int last) {
        int theIndex = first;

        while (theIndex <= last) {
            AuthorCandidateLeafView theCandidate = myViews[theIndex];
            String theName = (namePart == LAST ? theCandidate.getLastName() : (namePart == FIRST ? theCandidate.getFirstName() : theCandidate.getMiddleName()));

            // Extends the run while following entries share the current name part, ignoring case;
            // nextIndex ends one past the run and is stepped back below.
            int nextIndex = theIndex + 1;
            while (nextIndex <= last) {
                AuthorCandidateLeafView nextCandidate = myViews[nextIndex];
                String nextName = (namePart == LAST ? nextCandidate.getLastName() : (namePart == FIRST ? nextCandidate.getFirstName() : nextCandidate.getMiddleName()));
                if (nextName.equalsIgnoreCase(theName)) {
                    nextIndex++;
                } else {
                    break;
                }
            }
            nextIndex--;

            // A run of one, or any run at the middle-name level, becomes plain leaves. For Doe
            // Jane A, Doe Jane B, Doe John and Roe Ann, the root gets group Doe and leaf Roe Ann,
            // Doe gets group Jane and leaf John, and Jane gets leaves A and B.
            if (theIndex == nextIndex || namePart == MIDDLE) {
                for (int i = theIndex; i <= nextIndex; i++) {
                    AuthorCandidateLeafView child = myViews[i];
                    parent.addChild(child);
                    child.setParent(parent);
                    if (child.isPerfectMatch()) {
                        // If several leaves are perfect matches, the last one added wins.
                        myBestCandidatePath = child.getPath();
                    }
                }
            } else {
                // The group takes the first entry's spelling, even when later entries differ in
                // case.
                AuthorCandidateGroupView group = new AuthorCandidateGroupView(theName);
                // Set before recursing so that getPath on a perfect-match leaf inside this group
                // reaches the root.
                group.setParent(parent);
                addChildren(group, views, namePart + 1, theIndex, nextIndex);
                // Added only after recursion, because addChild reads the group's hit count once
                // and the group collects it from its own children.
                parent.addChild(group);
            }
            theIndex = nextIndex + 1;

        }
    }


    public void addTreeModelListener(TreeModelListener l) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((AuthorCandidateGroupView) parent).getIndexOfChild((AuthorCandidateView) child);
    }

    public void removeTreeModelListener(TreeModelListener l) {
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }


    public boolean isLeaf(Object node) {
        return ((AuthorCandidateView) node).isLeaf();
    }

    public int getChildCount(Object node) {
        return ((AuthorCandidateGroupView) node).getChildCount();
    }

    public Object getChild(Object parent, int index) {
        return ((AuthorCandidateGroupView) parent).getChild(index);
    }


    public Object getRoot() {
        return myRoot;
    }


    /**
     * Counts first, then fills, so the array has exactly the selected length; candidates come out
     * in sorted order.
     */
    public AuthorCandidate[] getSelectedCandidates() {
        int cCount = myViews.length;
        int selCount = 0;
        for (int i = 0; i < cCount; i++) {
            AuthorCandidateLeafView view = myViews[i];
            if (view.isViewSelected() == AuthorCandidateView.FULLY_SELECTED) {
                selCount++;
            }
        }
        AuthorCandidate[] candidates = new AuthorCandidate[selCount];
        int selNext = 0;
        for (int i = 0; i < cCount; i++) {
            AuthorCandidateLeafView view = myViews[i];
            if (view.isViewSelected() == AuthorCandidateView.FULLY_SELECTED) {
                candidates[selNext++] = view.getCandidate();
            }
        }
        return candidates;
    }


    public OrdinalSet getSelectedCandidateIndexes() {
        OrdinalSet indexes = new OrdinalSet();
        int cCount = myViews.length;
        for (int i = 0; i < cCount; i++) {
            AuthorCandidateLeafView view = myViews[i];
            if (view.isViewSelected() == AuthorCandidateView.FULLY_SELECTED) {
                // Uses the index each candidate carries, not its position here, since the array
                // was re-sorted.
                indexes.add(view.getCandidate().getIndex());
            }
        }
        return indexes;
    }


    public void selectAll() {
        // Reaches every leaf and rebuilds each group's selected hit count on the way back.
        myRoot.setViewSelected(true);
    }


    public void unSelectAll() {
        myRoot.setViewSelected(false);
    }

    public int isViewSelected() {
        return myRoot.isViewSelected();
    }


    public int getSelectedHitCount() {
        return myRoot.getSelectedHitCount();
    }


    public TreePath getBestCandidatePath() {
        return myBestCandidatePath;
    }


}
