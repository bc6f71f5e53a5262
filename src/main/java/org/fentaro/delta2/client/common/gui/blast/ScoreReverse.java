/*
 * Reverses ScoreNormal's complete order, tie-breakers included, by calling it with swapped
 * arguments.
 */
package org.fentaro.delta2.client.common.gui.blast;

class ScoreReverse extends ScoreNormal
{
    public int compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2)
    {
        return super.compare(view2, view1);
    }
}
