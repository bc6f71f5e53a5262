/*
 * Orders BLAST result views by sequence ID, then by E-value, smaller first; equal E-values compare
 * as equal.
 */
package org.fentaro.delta2.client.common.gui.blast;

class SequenceIDNormal extends BLASTPreferredResultViewComparator
{
    public int compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2)
    {
        int order = view1.getSequenceID().compareTo(view2.getSequenceID());
        if (order != 0) return order;
        // For example, under the same ID, 1e-5 sorts before 0.01.
        double evalue1 = view1.getEValueValue(), evalue2 = view2.getEValueValue();
        if (evalue1 < evalue2) return -1;
        if (evalue2 < evalue1) return 1;
        return 0;
    }
}
