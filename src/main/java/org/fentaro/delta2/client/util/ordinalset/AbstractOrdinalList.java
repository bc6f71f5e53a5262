/*
 * Holds a set of positive ordinals as a doubly linked list of OrdinalRange elements, with cached
 * range and ordinal counts and lowest and highest bounds. Every add overload (string, list,
 * iterator, range, single int) funnels into the abstract add(begin, end). Subclasses implement
 * that method, and it must maintain the links and the cached fields. The iterators and equals read
 * the head and the next links directly.
 */
package org.fentaro.delta2.client.util.ordinalset;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * IMPORTANT: Instances of this class are NOT THREAD SAFE!!!
 * Every instance, object etc. manipulated by this class
 * should be inaccessible to any other threads.
 */
public abstract class AbstractOrdinalList implements Serializable, Cloneable
{
    protected OrdinalRangeListElement myListHead;
    protected OrdinalRangeListElement myListTail;

    protected int myRangeCount;
    protected int myOrdinalCount;
    protected int myLowestOrdinal;
    protected int myHighestOrdinal;

    public AbstractOrdinalList()
    {
        init();
    }

    public AbstractOrdinalList(int ord)
    {
        init();
        add(ord);
    }

    public AbstractOrdinalList(int begin, int end)
    {
        init();
        add(begin, end);
    }

    public AbstractOrdinalList(OrdinalRange range)
    {
        init();
        add(range);
    }

    public AbstractOrdinalList(String ordinals)
    {
        init();
        add(ordinals);
    }

    public AbstractOrdinalList(AbstractOrdinalList other)
    {
        init();
        add(other);
    }

    /**
     * Resets to the empty state: no links, zero counts, lowest at Integer.MAX_VALUE and highest at
     * 0, values that no valid ordinal (at least 1) can produce.
     */
    private void init()
    {
        myListTail = null;
        myListHead = null;
        myRangeCount = 0;
        myOrdinalCount = 0;
        myLowestOrdinal = Integer.MAX_VALUE;
        myHighestOrdinal = 0;
    }

    public abstract Object clone();

    public OrdinalRangeIterator ranges()
    {
        // Both iterators start at the current head and follow the live next links rather than a
        // copy.
        return new OrdinalRangeListRangeIterator(myListHead);
    }

    public IntIterator ints()
    {
        return new OrdinalRangeListIntIterator(myListHead);
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer(100);

        OrdinalRangeIterator iter = ranges();
        while(iter.hasMoreRanges())
        {
            if (buff.length() > 0)
            {
                buff.append(',');
            }

            // Produces text such as "1-3,5,9-12", which add(String) can parse back.
            buff.append(iter.nextRange().toString());
        }

        return new String(buff);
    }

    public boolean add(String ordinals)
    {
        if (ordinals == null)
        {
            return false;
        }

        // For example, "1-3,5" yields the tokens "1-3" and "5". StringTokenizer drops the empty
        // gap in ",,", but a blank token such as " " parses as the range 1-1.
        StringTokenizer ranges = new StringTokenizer(ordinals, ",");

        boolean result = false;
        while(ranges.hasMoreTokens())
        {
            // The |= operator does not short-circuit, so every token is added, and the result is
            // true if any add returned true. A malformed token throws from OrdinalRange after the
            // earlier tokens were already added.
            result |= add(new OrdinalRange(ranges.nextToken()));
        }

        return result;
    }

    public boolean add(AbstractOrdinalList ordinals)
    {
        if (ordinals == null)
        {
            return false;
        }

        return add(ordinals.ranges());
    }

    public boolean add(OrdinalRangeIterator iter)
    {
        if (iter == null)
        {
            return false;
        }

        boolean result = false;

        while(iter.hasMoreRanges())
        {
            result |= add(iter.nextRange());
        }

        return result;
    }

    public boolean add(OrdinalRange range)
    {
        if (range == null)
        {
            return false;
        }

        return add(range.getBegin(), range.getEnd());
    }

    public boolean add(int ordinal)
    {
        return add(ordinal, ordinal);
    }

    public abstract boolean add(int begin, int end);

    public boolean clear()
    {
        // True only when the list held at least one range before the reset.
        boolean result = myRangeCount > 0;

        init();

        return result;
    }

    public int lowestOrdinal()
    {
        return myLowestOrdinal;
    }

    public int highestOrdinal()
    {
        return myHighestOrdinal;
    }

    public int rangeCount()
    {
        return myRangeCount;
    }

    public int ordinalCount()
    {
        return myOrdinalCount;
    }

    /**
     * Rejects ordinals below 1 and reversed ranges such as (5-3); op only labels the message.
     */
    protected void valueCheck(String op, int begin, int end)
    {
        if (begin < 1 ||
            end < 1 ||
            begin > end)
        {
            throw new RuntimeException
                    (
                        "Invalid range: (" + begin + '-' + end + ") passed to \"" + op + "\" operation."
                    );
        }
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null)
        {
            return false;
        }

        AbstractOrdinalList otherSet = null;

        try
        {
            // A failed cast means other is not an ordinal list, so the two are unequal.
            otherSet = (AbstractOrdinalList) other;
        }
        catch(ClassCastException castExcp)
        {
            return false;
        }

        // Two empty lists are equal whatever their cached bounds hold.
        if (otherSet.myOrdinalCount == 0 &&
            myOrdinalCount == 0)
        {
            return true;
        }
        else if (otherSet.myOrdinalCount == myOrdinalCount &&
                 otherSet.myRangeCount == myRangeCount &&
                 otherSet.myLowestOrdinal == myLowestOrdinal &&
                 otherSet.myHighestOrdinal == myHighestOrdinal)
        {
            // Compares element by element in list order, so equal sets must have the same range
            // sequence. The equal rangeCount keeps his from running out before mine.
            OrdinalRangeListElement  mine = myListHead;
            OrdinalRangeListElement  his  = otherSet.myListHead;

            while(mine != null)
            {
                // his has the static type OrdinalRangeListElement, so this call picks
                // OrdinalRange.equals(OrdinalRange), which compares begin and end.
                if ( ! mine.equals(his))
                {
                    return false;
                }

                mine = mine.next;
                his = his.next;
            }

            return true;
        }

        return false;
    }
}
