/*
 * Serves as a Swing combo box model that lists weight matrices by localized title while tracking
 * the matching matrix object, and looks up the gap cost choices for the current selection. init
 * builds a title array parallel to the matrix array, so index i in one always pairs with index i
 * in the other. Each setter searches one array and copies the same index from both, keeping title
 * and matrix selection in step. getSelectedMatrixCosts then maps the selected matrix through a
 * fixed static table shared by every instance.
 */
package org.fentaro.delta2.client.common.gui.blast;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTWeightMatrixMenu extends AbstractListModel implements ComboBoxModel
{
    /**
     * Pairs one weight matrix with the gap cost choices offered for it; both fields are set once
     * in the constructor and never changed.
     */
    private static class MatrixCostMap
    {
        private BLASTWeightMatrix myMatrix;
        private BLASTGapCost[] myCosts;

        public MatrixCostMap(BLASTWeightMatrix matrix, BLASTGapCost[] costs)
        {
            myMatrix = matrix;
            myCosts = costs;
        }

        public BLASTWeightMatrix getMatrix()
        {
            return myMatrix;
        }

        public BLASTGapCost[] getCosts()
        {
            return myCosts;
        }
    }

    /**
     * Fixed lookup table searched by getSelectedMatrixCosts, matched by object identity on the
     * matrix; it holds five matrices, and each cost array has one entry built with true as a third
     * argument. The arrays are handed out as is, so writing into a returned array changes it for
     * every menu.
     */
    private static final MatrixCostMap[] MyMatrixCostMap =
            {
                    new MatrixCostMap(BLASTWeightMatrix.PAM30,
                                      new BLASTGapCost[]{ new BLASTGapCost(5, 2),
                                                          new BLASTGapCost(6, 2),
                                                          new BLASTGapCost(7, 2),
                                                          new BLASTGapCost(8, 1),
                                                          new BLASTGapCost(9, 1, true), // default value
                                                          new BLASTGapCost(10, 1) }),
                    new MatrixCostMap(BLASTWeightMatrix.PAM70,
                                      new BLASTGapCost[]{ new BLASTGapCost(6, 2),
                                                          new BLASTGapCost(7, 2),
                                                          new BLASTGapCost(8, 2),
                                                          new BLASTGapCost(9, 1),
                                                          new BLASTGapCost(10, 1, true), // default value
                                                          new BLASTGapCost(11, 1) }),
                    new MatrixCostMap(BLASTWeightMatrix.BLOSUM80,
                                      new BLASTGapCost[]{ new BLASTGapCost(6, 2),
                                                          new BLASTGapCost(7, 2),
                                                          new BLASTGapCost(8, 2),
                                                          new BLASTGapCost(9, 2),
                                                          new BLASTGapCost(9, 1),
                                                          new BLASTGapCost(10, 1, true), // default value
                                                          new BLASTGapCost(11, 1),
                                                          new BLASTGapCost(13, 2),
                                                          new BLASTGapCost(25, 2) }),
                    new MatrixCostMap(BLASTWeightMatrix.BLOSUM62,
                                      new BLASTGapCost[]{ new BLASTGapCost(6, 2),
                                                          new BLASTGapCost(7, 2),
                                                          new BLASTGapCost(8, 2),
                                                          new BLASTGapCost(9, 2),
                                                          new BLASTGapCost(10, 2),
                                                          new BLASTGapCost(11, 2),
                                                          new BLASTGapCost(9, 1),
                                                          new BLASTGapCost(10, 1),
                                                          new BLASTGapCost(11, 1, true), // default value
                                                          new BLASTGapCost(12, 1),
                                                          new BLASTGapCost(13, 1) }),
                    new MatrixCostMap(BLASTWeightMatrix.BLOSUM45,
                                      new BLASTGapCost[]{ new BLASTGapCost(10, 3),
                                                          new BLASTGapCost(11, 3),
                                                          new BLASTGapCost(12, 3),
                                                          new BLASTGapCost(12, 2),
                                                          new BLASTGapCost(13, 3),
                                                          new BLASTGapCost(13, 2),
                                                          new BLASTGapCost(14, 2),
                                                          new BLASTGapCost(15, 2, true), // default value
                                                          new BLASTGapCost(16, 2),
                                                          new BLASTGapCost(16, 1),
                                                          new BLASTGapCost(17, 1),
                                                          new BLASTGapCost(18, 1),
                                                          new BLASTGapCost(19, 1) })
            };

    private BLASTWeightMatrix[] myMatrixes;
    /**
     * Filled by init at the same indices as myMatrixes; no entry is ever null.
     */
    private String[] myTitles;  // corresponds to the matrix names
    /**
     * Kept together with mySelectedTitle; both setters update the two from the same index.
     */
    private BLASTWeightMatrix mySelectedMatrix = null;
    private String mySelectedTitle = null;

    public BLASTWeightMatrixMenu()
    {
        // Lists every matrix in BLASTWeightMatrix.ALL and preselects BLASTWeightMatrix.DEFAULT.
        init(BLASTWeightMatrix.ALL, BLASTWeightMatrix.DEFAULT);
    }

    public BLASTWeightMatrixMenu(BLASTWeightMatrix[] wms, BLASTWeightMatrix defaultMatrix)
    {
        init(wms, defaultMatrix);
    }

    /**
     * Keeps the given array itself rather than a copy, so the model reflects later changes to it.
     * An empty array throws at the first index read. If defaultMatrix occurs twice, the later one
     * wins, since the loop keeps going after a match.
     */
    private void init(BLASTWeightMatrix[] wms, BLASTWeightMatrix defaultMatrix)
    {
        myMatrixes = wms;
        int cCount = myMatrixes.length;
        // Fallback selection, kept when no entry below matches defaultMatrix.
        mySelectedMatrix = myMatrixes[0];
        myTitles = new String[cCount];
        for (int c = 0; c < cCount; c++)
        {
            // Titles come from the message bundle under a key built from the matrix tag; when the
            // lookup returns null, the tag with a leading '?' is used instead, so no title is
            // null.
            String title = TNGI18nMessages.message("BLASTWeightMatrixTitle_" + myMatrixes[c].tag());
            if (title == null) title = '?' + myMatrixes[c].tag();
            myTitles[c] = title;
            if (defaultMatrix == myMatrixes[c])
            {
                mySelectedMatrix = myMatrixes[c];
                mySelectedTitle = title;
            }
        }
        // Reached only when nothing matched defaultMatrix; index 0 agrees with the matrix chosen
        // above.
        if (mySelectedTitle == null) mySelectedTitle = myTitles[0];
    }

    public int getSize()
    {
        return myMatrixes.length;
    }

    public Object getElementAt(int index)
    {
        return myTitles[index];
    }

    public Object getSelectedItem()
    {
        return mySelectedTitle;
    }

    public BLASTWeightMatrix getSelectedMatrix()
    {
        return mySelectedMatrix;
    }

    /**
     * Matches by reference, not equals, so item must be one of the String objects handed out by
     * getElementAt or getSelectedItem; an equal string built elsewhere falls through to the
     * exception. A null item matches nothing, and building the message then throws
     * NullPointerException instead.
     */
    public void setSelectedItem(Object item)
    {
        int gCount = myTitles.length;
        for (int i = 0; i < gCount; i++)
        {
            if (myTitles[i] == item)
            {
                mySelectedTitle = myTitles[i];
                mySelectedMatrix = myMatrixes[i];
                // Tells listeners such as the combo box that the selection changed so they redraw
                // it.
                fireContentsChanged(this, 0, 0);
                return;
            }
        }
        throw new IllegalArgumentException("Specified object of class \"" + item.getClass().getName() +
                                           "\" is not an element of the model.");
    }

    /**
     * Same search as setSelectedItem but keyed on the matrix, again by reference; a null matrix
     * likewise ends in a NullPointerException when the message calls tag().
     */
    public void setSelectedMatrix(BLASTWeightMatrix matrix)
    {
        int gCount = myMatrixes.length;
        for (int i = 0; i < gCount; i++)
        {
            if (myMatrixes[i] == matrix)
            {
                mySelectedTitle = myTitles[i];
                mySelectedMatrix = myMatrixes[i];
                fireContentsChanged(this, 0, 0);
                return;
            }
        }
        throw new IllegalArgumentException("Specified BLASTWeightMatrix \"" + matrix.tag() +
                                           "\" is not an element of the menu.");
    }

    /**
     * Returns null when the selected matrix is null or has no row in the static table; for
     * example, BLOSUM62 yields its eleven-entry array.
     */
    public BLASTGapCost[] getSelectedMatrixCosts()
    {
        BLASTWeightMatrix matrix = getSelectedMatrix();
        if (matrix == null) return null;
        int mCount = MyMatrixCostMap.length;
        for (int m = 0; m < mCount; m++)
        {
            if (MyMatrixCostMap[m].getMatrix() == matrix) return MyMatrixCostMap[m].getCosts();
        }
        return null;
    }
}
