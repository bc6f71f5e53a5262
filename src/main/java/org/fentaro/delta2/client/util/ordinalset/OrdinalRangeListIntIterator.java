/*
 * Yields every int of each range in list order and loads the next element once the current window
 * is used up; the list 1-2,5 gives 1, 2, 5.
 */
package org.fentaro.delta2.client.util.ordinalset;

public class OrdinalRangeListIntIterator implements IntIterator
{
    private OrdinalRangeListElement myList;

    /**
     * Next above last marks an empty window, so the first nextInt loads the head.
     */
    private int myNextInt = 1;
    private int myLastInt = 0;

    OrdinalRangeListIntIterator(OrdinalRangeListElement list)
    {
        myList = list;
    }

    public boolean hasMoreInts()
    {
        return myNextInt <= myLastInt || myList != null;
    }

    public int nextInt()
    {
        if(myNextInt > myLastInt)
        {
            if (myList == null)
            {
                throw new RuntimeException("No more int values available.");
            }

            myNextInt = myList.getBegin();
            myLastInt = myList.getEnd();
            myList = myList.next;
        }

        return myNextInt++;
    }
}
