/*
 * Keeps ordinals as a doubly linked list of range elements in the order they were appended,
 * through the inherited head, tail, counts and bounds. add only ever works at the tail. A new
 * range extends the tail element when it starts right after the tail's end; otherwise it becomes a
 * new element, even if it overlaps or lies below earlier ranges. The ordinal count therefore
 * counts repeated ordinals once per occurrence.
 */
package org.fentaro.delta2.client.util.ordinalset;

import java.io.Serializable;

/**
 * Provides a list of ordinals with the ability to append ordinals or ranges
 * at will.
 * <p>
 * An {@code OrdinalVector} is different from a mathematical set in that
 * there is no constraint that values or ranges of values be distinct, and
 * ranges are kept in the order they were added. An appended range that
 * directly follows the last range is merged into it.</p>
 *
 * @serial include
 */
public class OrdinalVector
    extends AbstractOrdinalList
    implements Serializable, Cloneable
{

  /**
   * Creates a new {@code OrdinalVector} instance.
   */
  public OrdinalVector ()
  { /* Nothing to do */
  }

  /**
   * Creates an instance of {@code OrdinalVector} with a single ordinal.
   *
   * @param ord Ordinal to be used
   */
  public OrdinalVector (int ord)
  {
    super (ord);
  }

  /**
   * Creates an instance of {@code OrdinalVector} with a range of ordinals.
   *
   * @param begin First ordinal in range
   * @param end Last ordinal in range
   */
  public OrdinalVector (int begin,
                        int end)
  {
    super (begin,
           end);
  }

  /**
   * Creates an instance of {@code OrdinalVector} with the specified range.
   *
   * @param range Range to be used
   */
  public OrdinalVector (OrdinalRange range)
  {
    super (range);
  }

  /**
   * Creates an instance of {@code OrdinalVector} with the passed ordinals.
   *
   * @param ordinals Ordinals to add to the set
   */
  public OrdinalVector (String ordinals)
  {
    super (ordinals);
  }

  /**
   * Creates an instance of {@code OrdinalVector} with the passed instance.
   *
   * @param other Vector to be used as a basis for the set
   */
  public OrdinalVector (OrdinalVector other)
  {
    super (other);
  }

  /**
   * Creates an instance of {@code OrdinalVector} with the passed instance.
   *
   * @param other List to be used as a basis for the set
   */
  public OrdinalVector (AbstractOrdinalList other)
  {
    super (other);
  }

  /**
   * Creates an object that is a copy of this instance.
   *
   * @return Copy of this instance
   */
  @Override
  public Object clone ()
  {
    return new OrdinalVector (this);
  }

  /**
   * Appends a range of ordinals to the vector.
   *
   * @param begin First ordinal in range to be appended
   * @param end Last ordinal in range to be appended
   * @return true if element was added
   */
  @Override
  public boolean add (int begin,
                      int end)
  {
    // valueCheck is called before any field changes, with the name "append" rather than "add".
    valueCheck ("append",
                begin,
                end);

    if (begin < myLowestOrdinal)          // keep track of the lowest ordinal
    {
      myLowestOrdinal = begin;
    }
    if (end > myHighestOrdinal)
    {
      myHighestOrdinal = end;
    }
    OrdinalRangeListElement here = myListTail;
    // Only direct adjacency merges: a tail ending at 48 absorbs 49-50, giving 45-50. A range that
    // overlaps the tail, or lies anywhere below it, starts a new element.
    if (here == null || here.getEnd () + 1 != begin)
    {
      here = new OrdinalRangeListElement (begin,
                                          end);
      // The new element is linked after the old tail in both directions. It also becomes the head
      // when the list was empty.
      if (myListTail != null)     // keep linked list consistent with links
      {
        myListTail.next = here;
        here.prev = myListTail;
      }
      myListTail = here;
      if (myListHead == null)
      {
        myListHead = here;
      }
      ++myRangeCount;
    }
    else
    {                                 // add to existing range
      // The tail is stretched to the new end; its begin stays.
      here.setEnd (end);
    }
    // Every call adds the full length of the range, whether or not those ordinals already occur,
    // so add always returns true.
    myOrdinalCount += end - begin + 1;
    return true;
  }

  /**
   * Sanity check.
   *
   * @param argv Command line args (not used)
   */
  public static void main (String[] argv)
  {
    // Self-check that prints expected against actual to standard error. 45-48 becomes its own
    // element after 40-50, 49-50 then merges into it, and 51 after 52-60 does not merge, because
    // it is not above 60. Printing the result as an OrdinalSet shows the same ordinals merged by
    // value.
    OrdinalVector s1 = new OrdinalVector ();
    s1.add (5);
    s1.add (10);
    s1.add (20,
            30);
    s1.add (40,
            50);
    s1.add (45,
            48);
    s1.add (49,
            50);
    s1.add (52,
            60);
    s1.add (51);
    s1.add (3,
            4);
    s1.add (62);

    System.err.println ("s1 should be: 5,10,20-30,40-50,45-50,52-60,51,3-4,62\n"
                            + "          Is: "
                            + s1
                            + "\n          low="
                            + s1.lowestOrdinal ()
                            + " high="
                            + s1.highestOrdinal ()
                            + " ranges="
                            + s1.rangeCount ()
                            + " ordinals="
                            + s1.ordinalCount ()
                            + '\n'
                            + "s1 as OrdinalSet:"
                            + new OrdinalSet (s1));

    // Builds the same sequence through the inherited add taking a string, and prints it against
    // the same expected text for comparison.
    OrdinalVector s2 = new OrdinalVector ();
    s2.add ("5");
    s2.add ("10");
    s2.add ("20-30");
    s2.add ("40-50");
    s2.add ("45-48");
    s2.add ("49,50");
    s2.add ("52-60");
    s2.add ("51");
    s2.add ("3,4");
    s2.add ("62");

    System.err.println ("s2 should be: 5,10,20-30,40-50,45-50,52-60,51,3-4,62\n"
                            + "          Is: "
                            + s2
                            + "\n          low="
                            + s2.lowestOrdinal ()
                            + " high="
                            + s2.highestOrdinal ()
                            + " ranges="
                            + s2.rangeCount ()
                            + " ordinals="
                            + s2.ordinalCount ()
                            + '\n'
                            + "s2 as OrdinalSet:"
                            + new OrdinalSet (s2));
  }

}
