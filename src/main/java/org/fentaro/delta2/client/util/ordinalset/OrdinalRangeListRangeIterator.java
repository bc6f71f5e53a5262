/*
 * Walks an ordinal list's elements from the given node and throws once past the end.
 */
package org.fentaro.delta2.client.util.ordinalset;

public class OrdinalRangeListRangeIterator implements OrdinalRangeIterator
{
    private OrdinalRangeListElement myList;

    OrdinalRangeListRangeIterator(OrdinalRangeListElement list)
    {
        myList = list;
    }

    public boolean hasMoreRanges()
    {
        return myList != null;
    }

    public OrdinalRange nextRange()
    {
        if (myList == null)
        {
            throw new RuntimeException("No more ranges available.");
        }

        // Returns the element itself, not a copy, so its setters alter the stored range.
        OrdinalRange ret = myList;
        myList = myList.next;

        return ret;
    }
}
