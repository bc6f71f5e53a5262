/*
 * Chooses a comparator for BLASTPreferredResultView objects from a sort key and a direction, and
 * gives every such comparator a shared entry point that accepts null. create maps each
 * BLASTResultsSortkey to its normal or reverse subclass and defaults a null key to EValueNormal.
 * Any other key is rejected with a RuntimeException naming its class, tag and direction.
 * compare(Object, Object) treats the same reference as equal and sorts null first, then casts both
 * arguments to views for the subclass's typed compare.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.util.Comparator;

public abstract class
BLASTPreferredResultViewComparator
implements Comparator
{
    public static BLASTPreferredResultViewComparator
    create(BLASTResultsSortkey key, boolean reverse)
    {
        if (key == BLASTResultsSortkey.SCORE)
        {
            if (reverse)
                return new ScoreReverse();
            else
                return new ScoreNormal();
        }

        if (key == BLASTResultsSortkey.LENGTH)
        {
            if (reverse)
                return new LengthReverse();
            else
                return new LengthNormal();
        }

        if (key == BLASTResultsSortkey.LPI)
        {
            if (reverse)
                return new LPIReverse();
            else
                return new LPINormal();
        }

        if (key == BLASTResultsSortkey.EVALUE)
        {
            if (reverse)
                return new EValueReverse();
            else
                return new EValueNormal();
        }

        if (key == BLASTResultsSortkey.EGPI)
        {
            if (reverse)
                return new EGPIReverse();
            else
                return new EGPINormal();
        }

        if (key == BLASTResultsSortkey.BLAST)
        {
            if (reverse)
                return new BLASTReverse();
            else
                return new BLASTNormal();
        }

        if (key == BLASTResultsSortkey.SEQUENCE_ID)
        {
            if (reverse)
                return new SequenceIDReverse();
            else
                return new SequenceIDNormal();
        }

        if (key == null)
            return new EValueNormal();
        else
            throw new RuntimeException(
                "Unsupported sort order:\n" +
                "     key class: \"" + key.getClass().getName() + "\"\n" +
                "     key tag:   \"" + key.tag() + "\"\n" +
                "     reverse:   \"" + reverse + "\"");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int
    compare(Object o1, Object o2)
    {
        // Two nulls are caught by the identity test, so the null branches below only ever see one
        // null.
        if (o1 == o2)
            return 0;
        else
        if (o1 == null)
            return -1;
        else
        if (o2 == null)
            return 1;
        else
        {
            // Anything other than a BLASTPreferredResultView fails here with ClassCastException.
            BLASTPreferredResultView view1 = (BLASTPreferredResultView)o1;
            BLASTPreferredResultView view2 = (BLASTPreferredResultView)o2;
            return compare(view1, view2);
        }
    }


    /**
     * Subclasses supply the ordering; both arguments are never null and never the same reference.
     */
    protected abstract int
    compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2);
}
