/*
 * Reverses the ordering of SequenceIDNormal by passing the two views to its compare in swapped
 * order.
 */
package org.fentaro.delta2.client.common.gui.blast;

class SequenceIDReverse extends SequenceIDNormal
{
    public int compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2)
    {
        return super.compare(view2, view1);
    }
}
