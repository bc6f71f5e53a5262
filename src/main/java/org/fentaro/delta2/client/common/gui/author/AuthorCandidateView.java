/*
 * Shared contract for group and leaf nodes of the candidate tree: selection set from above or
 * toggled by the user, reported as one of three int states, plus hit counts for the renderer and
 * model.
 */
package org.fentaro.delta2.client.common.gui.author;

public interface AuthorCandidateView {

    public static final int NOT_SELECTED = 0;
    public static final int FULLY_SELECTED = 1;
    public static final int PARTIALLY_SELECTED = -1;


    public void setViewSelected(boolean selected);

    public boolean isLeaf();

    public boolean isPerfectMatch();

    public int isViewSelected();

    public String getText();

    public void toggle();

    public int getSelectedHitCount();

    public int getHitCount();

    public AuthorCandidateView getParent();

}
