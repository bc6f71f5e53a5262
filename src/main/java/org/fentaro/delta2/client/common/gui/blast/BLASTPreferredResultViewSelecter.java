/*
 * Shows a checkbox-style selecter for a preferred BLAST result that also stands for its redundant
 * results. It counts as checked only when every redundant view is selected, and clicking it pushes
 * the new state to every registered redundant selecter. With no redundants, both checking and
 * clicking fall back to the superclass behaviour.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import org.fentaro.tnggui.action.TNGActionListener;

public class BLASTPreferredResultViewSelecter extends BLASTResultViewSelecter {

    private BLASTRedundantResultView[] myRedundants;

    private int myRedundantCount;

    private ArrayList myRedundantSelecters = new ArrayList(10);

    public BLASTPreferredResultViewSelecter(TNGActionListener listener)
    {
        super(listener);
        init(null);
    }

    private void init(BLASTPreferredResultView view)
    {
        setOpaque(false);

        // Set up the rest.
        setPreferredView(view);
    }

    /**
     * The redundant count is reset before the null check, so a null view or a view without
     * redundants makes the selecter act like a plain result selecter.
     */
    public void setPreferredView(BLASTPreferredResultView view)
    {
        myRedundantCount = 0;
        if (view != null) {
            myRedundants = view.getRedundantViews();
            if (myRedundants != null)
                myRedundantCount = myRedundants.length;
        }
        setResultView(view);
    }

    protected void checkViewStatus()
    {
        // Any unselected redundant forces the box off. Only when all are selected does the
        // preferred view's own state decide.
        if (myRedundantCount > 0) {
            for (int v = 0; v < myRedundantCount; v++) {
                if (!myRedundants[v].isSelected()) {
                    setSelected(false);
                    return;
                }
            }
            setSelected(isViewSelected());
        } else
            super.checkViewStatus();
    }

    void addRedundantViewSelecter(BLASTRedundantResultViewSelecter selecter)
    {
        myRedundantSelecters.add(selecter);
    }

    /**
     * Needs at least myRedundantCount + 1 selecters registered through addRedundantViewSelecter
     * before a click, or the loop's get fails.
     */
    public void fireActionPerformed(ActionEvent ev)
    {
        if (myRedundantCount > 0) {
            boolean selected = isSelected();
            // The selecter list also holds the preferred view's own selecter, hence the inclusive bound.
            for (int v = 0; v <= myRedundantCount; v++)
                ((BLASTRedundantResultViewSelecter) myRedundantSelecters.get(v)).setSelectedAndNotify(selected);
        } else
            super.fireActionPerformed(ev);
    }

}
