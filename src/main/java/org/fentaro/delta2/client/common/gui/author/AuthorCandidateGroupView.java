/*
 * Keeps a named node of the author candidate tree that owns an ordered list of child views and two
 * totals taken from them: the hit count of all children and the hit count of the selected ones.
 * Selection flows down through setViewSelected, which pushes the state into every child, and flows
 * up through childDidChange, which a child calls on its parent so the group can work out a
 * three-way state and pass the change on until the root is reached.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.util.Vector;

public class AuthorCandidateGroupView implements AuthorCandidateView {


    private Vector myChildren = new Vector();
    private AuthorCandidateGroupView myParent = null;
    /**
     * Sum of getSelectedHitCount over the children, rebuilt from zero whenever the selection
     * changes.
     */
    private int mySelectedHitCount = 0;
    /**
     * Grows only in addChild, so a child's own hit count must be complete before it is added.
     */
    private int myHitCount = 0;

    private String myText;

    private int mySelected = NOT_SELECTED;


    public AuthorCandidateGroupView(String text) {
        myText = text;
    }


    public void setViewSelected(boolean selected) {
        mySelected = selected ? FULLY_SELECTED : NOT_SELECTED;
        // Reset first and summed only after each child has taken the new state; a leaf with no
        // hits keeps its old state, so selecting a group whose leaves have 5 and 0 hits gives 5.
        mySelectedHitCount = 0;
        int cCount = myChildren.size();
        for (int i = 0; i < cCount; i++) {
            AuthorCandidateView child = (AuthorCandidateView) myChildren.get(i);
            child.setViewSelected(selected);
            mySelectedHitCount += child.getSelectedHitCount();
        }
    }


    public void addChild(AuthorCandidateView view) {
        myChildren.add(view);
        myHitCount += view.getHitCount();
    }

    protected void setParent(AuthorCandidateGroupView parent) {
        myParent = parent;
    }

    public AuthorCandidateView getParent() {
        return myParent;
    }

    protected int getIndexOfChild(AuthorCandidateView child) {
        return myChildren.indexOf(child);
    }


    public boolean isLeaf() {
        return false;
    }

    public boolean isPerfectMatch() {
        return false;
    }


    public int getChildCount() {
        return myChildren.size();
    }

    public AuthorCandidateView getChild(int index) {
        return (AuthorCandidateView) myChildren.elementAt(index);
    }


    public void toggle() {
        // Any state but NOT_SELECTED, including PARTIALLY_SELECTED, flips to NOT_SELECTED, so a
        // click on a partly selected group clears it.
        mySelected = (mySelected == NOT_SELECTED) ? FULLY_SELECTED : NOT_SELECTED;
        setViewSelected(mySelected == FULLY_SELECTED);
        // Only the ancestors need recomputing, because setViewSelected already set every
        // descendant.
        changed();
    }


    private void changed() {
        if (myParent != null) {
            myParent.childDidChange();
        }
    }


    // Recomputes this group's selection state and hit count from its children.
    public void childDidChange() {
        boolean allSelected = true;
        boolean noneSelected = true;
        mySelectedHitCount = 0;
        int cCount = myChildren.size();
        for (int i = 0; i < cCount; i++) {
            AuthorCandidateView child = (AuthorCandidateView) myChildren.get(i);
            int childSelected = child.isViewSelected();
            // A partly selected child clears both flags, so its group becomes partly selected too;
            // a group with no children comes out FULLY_SELECTED.
            allSelected &= (childSelected == FULLY_SELECTED);
            noneSelected &= (childSelected == NOT_SELECTED);
            mySelectedHitCount += child.getSelectedHitCount();
        }
        if (allSelected) {
            mySelected = FULLY_SELECTED;
        } else if (noneSelected) {
            mySelected = NOT_SELECTED;
        } else {
            mySelected = PARTIALLY_SELECTED;
        }
        // Carries the recomputation one level up per call, ending at the node with no parent.
        changed();
    }


    public int isViewSelected() {
        return mySelected;
    }


    public String getText() {
        return myText;
    }


    public int getSelectedHitCount() {
        return mySelectedHitCount;
    }

    public int getHitCount() {
        return myHitCount;
    }


}
