/*
 * Keeps a set of positive ordinals as a doubly linked list of range elements, in ascending order
 * and with no two ranges overlapping or touching, together with inherited head and tail links,
 * range and ordinal counts, and the lowest and highest ordinal. add walks back from the tail,
 * merging the new range with every element it touches. remove walks forward, dropping, trimming or
 * splitting elements. Both rely on removeElement, which unlinks a node and corrects the counts and
 * bounds. complement, reverse and subset never change this set; they build a new OrdinalSet by
 * feeding ranges through add.
 */
package org.fentaro.delta2.client.util.ordinalset;

import java.io.Serializable;

/**
 * A list of ordinal ranges kept in ascending order.
 * <p>
 * Unlike an {@link OrdinalVector}, ranges added to an {@code OrdinalSet}
 * are placed by value: ranges that overlap or touch existing ranges are
 * merged with them, so no ordinal appears twice. Ordinals can also be
 * removed, and the set can be complemented, reversed and sub-setted.</p>
 *
 * @serial include
 */
public class OrdinalSet
    extends AbstractOrdinalList
    implements Serializable, Cloneable
{
  /**
   * Creates a new {@code OrdinalSet} instance.
   */
  public OrdinalSet ()
  { /* Nothing to do */
  }

  /**
   * Creates an instance of {@code OrdinalSet} with a single ordinal.
   *
   * @param ord Ordinal to be used
   */
  public OrdinalSet (int ord)
  {
    super (ord);
  }

  /**
   * Creates an instance of {@code OrdinalSet} with a range of ordinals.
   *
   * @param begin First ordinal in range
   * @param end Last ordinal in range
   */
  public OrdinalSet (int begin,
                     int end)
  {
    super (begin,
           end);
  }

  /**
   * Creates an instance of {@code OrdinalSet} with the specified range.
   *
   * @param range Range to be used
   */
  public OrdinalSet (OrdinalRange range)
  {
    super (range);
  }

  /**
   * Creates an instance of {@code OrdinalSet} with the passed ordinals.
   *
   * @param ordinals Ordinals to add to the set
   */
  public OrdinalSet (String ordinals)
  {
    super (ordinals);
  }

  /**
   * Creates an instance of {@code OrdinalSet} with the passed instance.
   *
   * @param other List to be used as a basis for the set
   */
  public OrdinalSet (AbstractOrdinalList other)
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
    return new OrdinalSet (this);
  }

  /**
   * Adds a range of ordinals to the set.
   * <p>
   * In order to keep the list of ranges optimized, and prevent
   * duplicate values, this method will combine the new range with existing
   * range(s) as needed.</p>
   *
   * @param begin First ordinal in range to be added
   * @param end Last ordinal in range to be added
   * @return true if any ordinal was added to the set
   */
  @Override
  public boolean add (int begin, int end)
  {
    // valueCheck runs before any field is touched, so whatever it does with the arguments happens
    // while the set is unchanged.
    valueCheck ("add", begin, end);
    // The bounds are widened first. Absorbing elements through removeElement can lower
    // myHighestOrdinal again, which is why it is raised a second time near the end of the merge
    // branch.
    if (begin < myLowestOrdinal)            // keep track of the lowest ordinal
    {
      myLowestOrdinal = begin;
    }
    if (end > myHighestOrdinal)
    {
      myHighestOrdinal = end;
    }
    // Each step of the walk moves to a lower range. A range above everything already present is
    // therefore placed by the first test that finds a gap.
    OrdinalRangeListElement here = myListTail;
    while (here != null)
    {
      // The new range ends at least two below this element's begin, so there is a real gap and it
      // belongs further down the list. Adding 6-9 in front of 10 does not step back, because 10 is
      // not below 10; the two ranges touch.
      if (end + 1 < here.getBegin ())     // still before this element, walk back
      {
        here = here.prev;
        continue;
      }
      // The new range starts at least two past this element's end. Every higher element was
      // already passed at the test above, so the new range sits in the gap after here without
      // touching anything. It is linked both ways, and becomes the tail if nothing follows.
      if (begin - 1 > here.getEnd ())
      { // we're in between elements, insert after this one
        OrdinalRangeListElement newElem = new OrdinalRangeListElement (begin,
                                                                       end);
        newElem.next = here.next;
        newElem.prev = here;
        here.next = newElem;
        if (newElem.next == null)
        {
          myListTail = newElem;
        }
        else
        {
          newElem.next.prev = newElem;
        }
        ++myRangeCount;
        myOrdinalCount += end - begin + 1;
        return true;
      }
      // The range touches this element and also reaches the previous one. This element is folded
      // into begin/end and removed. removeElement leaves here.prev intact, so stepping back still
      // works. Example: with 3-5,10,20-30, add(6,9) absorbs 10, giving 6-10, then moves on to 3-5.
      if (here.prev != null && here.prev.getEnd () >= begin - 1)
      { // also touches the previous element, absorb this one and go on
        if (here.getBegin () < begin)
        {
          begin = here.getBegin ();
        }
        if (here.getEnd () > end)
        {
          end = here.getEnd ();
        }
        removeElement (here);
        here = here.prev;
        continue;
      }
      // our first candidate, extend it
      int oldCount = myOrdinalCount;
      if (begin < here.getBegin ())
      {
        myOrdinalCount += here.getBegin () - begin;
        here.setBegin (begin);
      }
      if (end > here.getEnd ())
      {
        myOrdinalCount += end - here.getEnd ();
        here.setEnd (end);
      }
      if (end > myHighestOrdinal)       // merged elements may have lowered it
      {
        myHighestOrdinal = end;
      }
      return myOrdinalCount > oldCount;
    }

    // prepend the range
    here = new OrdinalRangeListElement (begin,
                                        end);
    here.next = myListHead;
    if (myListTail == null)
    {
      myListTail = here;
    }
    else
    {
      myListHead.prev = here;
    }
    myListHead = here;
    ++myRangeCount;
    myOrdinalCount += end - begin + 1;
    return true;
  }

  /**
   * Removes a single ordinal in the set.
   *
   * @param value Value to be removed
   * @return {@code true} if anything was removed
   */
  public boolean remove (int value)
  {
    return remove (value,
                   value);
  }

  /**
   * Removes ranges in the specified set from this set.
   *
   * @param set OrdinalSet of ranges to remove
   * @return {@code true} if anything was removed
   */
  public boolean remove (OrdinalSet set)
  {
    // Each range of the argument is removed in turn. The result is true if any single removal took
    // something out.
    boolean result = false;
    OrdinalRangeIterator iter = set.ranges ();
    while (iter.hasMoreRanges ())
    {
      final OrdinalRange range = iter.nextRange ();
      result |= remove (range.getBegin (),
                        range.getEnd ());
    }
    return result;
  }

  /**
   * Removes a range in the set.
   *
   * @param range Range to be removed
   * @return {@code true} if anything was removed
   */
  public boolean remove (OrdinalRange range)
  {
    return remove (range.getBegin (),
                   range.getEnd ());
  }

  /**
   * Removes a range in the set.
   * <p>
   * This method will remove as much of the range as possible. It will delete
   * redundant ranges, cause ranges to get broken up as needed, etc. Value
   * removed is reflected in the final count.</p>
   *
   * @param begin First value of the range to be removed
   * @param end Last value of the range to be removed
   * @return {@code true} if anything was removed
   */
  public boolean remove (int begin,
                         final int end)
  {
    // The walk is ascending, and each element is handled by how far the removal range overlaps it.
    // The four cases are: wholly inside, front cut, back cut, and split.
    boolean result = false;
    for (OrdinalRangeListElement here = myListHead; here != null; here = here.next)
    {
      final int hereBegin = here.getBegin ();
      // Ranges are ascending, so once an element starts past end, no later one can overlap.
      if (hereBegin > end)
      {
        break;                      // will never be anything else to remove
      }
      final int hereEnd = here.getEnd ();
      if (hereEnd < begin)            // keep looking
      {
        continue;
      }
      // The whole element is inside the removal range. removeElement does not clear here.next, so
      // the loop's step still reaches the following element.
      if (hereBegin >= begin && hereEnd <= end) // range completely subsumed
      {
        removeElement (here);           // made it easy for ourselves..
        result = true;
      }
      else if (begin <= hereBegin && end < hereEnd) // trim the front
      {
        int newBegin = end + 1;
        here.setBegin (newBegin);
        myOrdinalCount -= newBegin - hereBegin; // adjust ordinal counts
        // The lowest ordinal moves only if it lay in the part cut away.
        if (myLowestOrdinal >= hereBegin && myLowestOrdinal < newBegin)
        {
          myLowestOrdinal = newBegin; // adjust min value
        }
        return true;
      }
      else if (begin <= hereEnd && end >= hereEnd) // trim back
      {
        int newEnd = begin - 1;
        here.setEnd (newEnd);
        myOrdinalCount -= hereEnd - newEnd; // adjust ordinal counts
        if (myHighestOrdinal > newEnd && myHighestOrdinal <= hereEnd)
        {
          myHighestOrdinal = newEnd; // adjust max ordinal
        }
        result = true;
      }
      else            // split the range
      {
        OrdinalRangeListElement newElem = new OrdinalRangeListElement (end + 1, // last part
                                                                       hereEnd);
        here.setEnd (begin - 1);          // first part
        myOrdinalCount -= end - begin + 1;        // adjust counts
        ++myRangeCount;
        newElem.next = here.next;         // now put back on list
        newElem.prev = here;
        here.next = newElem;
        if (newElem.next == null)
        {
          myListTail = newElem;
        }
        else
        {
          newElem.next.prev = newElem;
        }
        return true;              // and done!
      }
    }
    return result;
  }

  /**
   * Checks if the set contains the specified ordinal.
   *
   * @param ord Ordinal to be checked
   * @return true if a member, false if not
   */
  public boolean contains (int ord)
  {
    return contains (ord,
                     ord);
  }

  /**
   * Checks if the set contains the specified range.
   *
   * @param range Range to be checked
   * @return true if a member, false if not
   */
  public boolean contains (OrdinalRange range)
  {
    return contains (range.getBegin (),
                     range.getEnd ());
  }

  /**
   * Checks if the set contains range from the specified begin and end values.
   *
   * @param begin First value of the range to be tested
   * @param end Last value of the range
   * @return true if a member, false if not
   */
  public boolean contains (int begin,
                           int end)
  {
    // Cheap rejections use the stored bounds. A begin below 1 always fails, so contains(0) is
    // false.
    if (begin < 1 || begin < myLowestOrdinal || end > myHighestOrdinal)
    {
      return false;
    }
    // Only elements that start at or before begin are visited. Because ranges are disjoint and
    // ascending, the queried range is inside one of them exactly when that element reaches end.
    // Example: with 1-2,6-7,9,31-37,64-70, contains(34) stops at 31-37 and returns true.
    // contains(28) finds no visited element reaching 28 and stops at 31.
    for (OrdinalRangeListElement here = myListHead;
         here != null && begin >= here.getBegin ();
         here = here.next)
    {
      if (end <= here.getEnd ())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Complements the set based on a maximum ordinal value.
   * <p>
   * I.e. an OrdinalSet containing "1-2" passed with a max
   * of 5 will return "3-5".</p>
   *
   * @param max Max ordinal of the range to complement
   * @return Complemented set
   */
  public OrdinalSet complement (int max)
  {
    // nextOrdinal is the first ordinal not yet known to be covered. Each gap before an element is
    // added, clipped to max, and the loop's update moves nextOrdinal past the element. Example:
    // 3-5,10,20-30,40-60,62 with max 70 yields 1-2,6-9,11-19,31-39,61 from the gaps.
    OrdinalSet newSet = new OrdinalSet ();
    int nextOrdinal = 1;
    for (OrdinalRangeListElement here = myListHead;
         here != null && nextOrdinal <= max;
         nextOrdinal = here.getEnd () + 1, here = here.next)
    {
      int hereBegin = here.getBegin ();
      if (hereBegin > nextOrdinal)
      {
        if (--hereBegin > max)
        {
          hereBegin = max;
        }
        newSet.add (nextOrdinal,
                    hereBegin);
      }
    }
    // The gap after the last element, 63-70 in that example. An empty set yields 1..max, and a max
    // below 1 yields an empty set.
    if (nextOrdinal <= max)
    {
      newSet.add (nextOrdinal,
                  max);
    }
    return newSet;
  }

  /**
   * Creates a set with the values reversed.
   * <p>
   * I.e. an OrdinalSet containing "1-2" passed with a max value
   * of 5 will return "4-5".</p>
   *
   * @param max Max ordinal that will be reversed
   * @return Reversed set
   */
  public OrdinalSet reverse (int max)
  {
    // Each range b..e is mirrored to max-e+1..max-b+1 and clamped to 1..max; with max 70, 20-30
    // becomes 41-51. Elements are visited in ascending order, so the mirrored ranges arrive in
    // descending order, and add places them by value.
    OrdinalSet newSet = new OrdinalSet ();
    for (OrdinalRangeListElement here = myListHead; here != null; here = here.next)
    {
      int newBegin = max - here.getEnd () + 1;
      if (newBegin < 1)
      {
        newBegin = 1;
      }
      // A newBegin past max means this element ends below 1.
      if (newBegin > max)
      {
        break;
      }
      int newEnd = max - here.getBegin () + 1;
      if (newEnd > max)
      {
        newEnd = max;
      }
      // A newEnd below 1 means this element begins past max. Later elements begin higher still, so
      // nothing further can map into 1..max.
      if (newEnd < 1)     // someone goofed..
      {
        break;
      }
      newSet.add (newBegin,
                  newEnd);
    }
    return newSet;
  }

  /**
   * Returns a subset based on the set.
   *
   * @param istart Begin value of range to be sub-settized
   * @param iend End value of range to be sub-settized
   * @return subset of the specified range, or empty subset if none found
   */
  public OrdinalSet subset (int istart,
                            int iend)
  {
    // Keeps the ordinals in istart..iend, unshifted.
    return subset (istart,
                   iend,
                   0);
  }

  /**
   * Returns a subset based on the set.
   *
   * @param istart Begin value of range to be sub-settized
   * @return subset of the specified range, or empty subset if none found
   */
  public OrdinalSet subset (int istart)
  {
    // Integer.MAX_VALUE stands as an open upper end, so everything from istart up is kept.
    return subset (istart,
                   Integer.MAX_VALUE,
                   0);
  }

  /**
   * Returns a subset based on the set.
   *
   * @param iend End value of range to be sub-settized
   * @return subset of the specified range, or empty subset if none found
   */
  public OrdinalSet truncate (int iend)
  {
    // Keeps everything from 1 up to iend.
    return subset (1,
                   iend,
                   0);
  }

  /**
   * Returns a subset adjusting ordinal values in the process.
   * <p>
   * Subset consists of ordinals within the specified range. Adjustment
   * is made to each of the resulting ordinals by adding the specified delta
   * value. No checks are made to prevent ordinals from going &le; 0.</p>
   *
   * @param istart Begin value of range to be sub-settized
   * @param iend End value of range to be sub-settized
   * @param idelta Delta added to original ordinal when added to new list
   * @return subset of the specified range, or empty subset if none found
   */
  public OrdinalSet subset (int istart,
                            int iend,
                            final int idelta)
  {
    valueCheck ("subset",
                istart,
                iend);

    OrdinalSet newSet = new OrdinalSet ();

    // Ascending walk that copies the overlapping part of each element. The branches are tested in
    // order and the first match wins, so an element lying exactly on istart..iend is handled by
    // the first branch. Example: with 1-2,6-9,11-19,31-39,61,63-70, subset(7,34) skips 1-2, takes
    // 7-9, 11-19 and 31-34, and stops at 61.
    for (OrdinalRangeListElement here = myListHead; here != null; here = here.next)
    {
      final int hereBegin = here.getBegin ();
      if (hereBegin > iend)     // done, drop out
      {
        break;
      }
      final int hereEnd = here.getEnd ();
      if (hereEnd < istart)
      {
        continue;
      }
      if (hereBegin >= istart && hereEnd <= iend) // range completely selected
      {
        newSet.add (hereBegin + idelta,
                    hereEnd + idelta);
      }
      else if (hereBegin <= istart && hereEnd <= iend) //sub-range
      {
        newSet.add (istart + idelta,
                    hereEnd + idelta);
      }
      else if (hereBegin >= istart && hereEnd >= iend)
      {
        newSet.add (hereBegin + idelta,
                    iend + idelta);
      }
      else if (hereBegin <= istart && hereEnd >= iend) // range encloses the subset
      {
        newSet.add (istart + idelta,
                    iend + idelta);
        break;                      // done, we got it
      }
    }
    return newSet;
  }

  /**
   * Returns a new subset adjusting values by a specified value.
   *
   * @param idelta Value to add to each ordinal
   * @return adjusted set, or empty set if none found
   */
  public OrdinalSet adjust (int idelta)
  {
    // Shifts every ordinal from 1 upward by idelta. The same subset walk does the work, with its
    // full range selected.
    return subset (1,
                   Integer.MAX_VALUE,
                   idelta);
  }

  /**
   * Shared unlink step for add and remove. It subtracts the element's ordinals and range. A bound
   * held inside the element moves to the neighbouring range, or to Integer.MAX_VALUE / 0 when
   * there is no neighbour. The removed node keeps its own next and prev links, which both callers
   * use to keep walking.
   */
  private void removeElement (OrdinalRangeListElement here)
  {
    --myRangeCount;
    final int hereEnd = here.getEnd ();
    final int hereBegin = here.getBegin ();
    myOrdinalCount -= hereEnd - hereBegin + 1;

    if (myLowestOrdinal >= hereBegin && myLowestOrdinal <= hereEnd)
    {
      if (here.next == null)
      {
        myLowestOrdinal = Integer.MAX_VALUE;
      }
      else
      {
        myLowestOrdinal = here.next.getBegin ();
      }
    }
    if (myHighestOrdinal >= hereBegin && myHighestOrdinal <= hereEnd)
    {
      if (here.prev == null)
      {
        myHighestOrdinal = 0;
      }
      else
      {
        myHighestOrdinal = here.prev.getEnd ();
      }
    }

    // remove from list
    if (here.next == null)
    {
      myListTail = here.prev;
    }
    else
    {
      here.next.prev = here.prev;
    }
    if (here.prev == null)
    {
      myListHead = here.next;
    }
    else
    {
      here.prev.next = here.next;
    }
  }

  /**
   * Sanity check.
   *
   * @param argv Command line args (not used)
   */
  public static void main (String[] argv)
  {
    // Self-check that prints expected against actual to standard error. The adds arrive out of
    // order and overlap: 45-48 adds nothing inside 40-50, and 51 makes 40-50 and 52-60 meet
    // through the absorb path, giving 40-60.
    OrdinalSet s1 = new OrdinalSet ();
    s1.add (5);
    s1.add (10);
    s1.add (20,
            30);
    s1.add (40,
            50);
    s1.add (45,
            48);
    s1.add (52,
            60);
    s1.add (51);
    s1.add (3,
            4);
    s1.add (62);

    System.err.println ("s1 should be: 3-5,10,20-30,40-60,62\n"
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
                            + '\n');
    System.err.println ("s1 as OrdinalSet:   "
                            + s1
                            + '\n'
                            + "s1 as OrdinalVector:"
                            + new OrdinalVector (s1));

    // The set is compared with an OrdinalVector built from it; the outcome depends on the
    // inherited equals.
    if (s1.equals (new OrdinalVector (s1)))
    {
      System.err.println ("They are the same!");
    }
    else
    {
      System.err.println ("They are different!");
    }
    System.err.println ();

    OrdinalSet s2 = s1.complement (70);
    System.err.println ("s2 (compliment) should be: 1-2,6-9,11-19,31-39,61,63-70\n"
                            + "                       Is: "
                            + s2
                            + "\n                       low="
                            + s2.lowestOrdinal ()
                            + " high="
                            + s2.highestOrdinal ()
                            + " ranges="
                            + s2.rangeCount ()
                            + " ordinals="
                            + s2.ordinalCount ()
                            + '\n');

    OrdinalSet s2b = s1.reverse (70);
    System.err.println ("s2b(reverse) should be: 9,11-31,41-51,61,66-68\n"
                            + "                    Is: " + s2b
                            + "\n                    low=" + s2b.lowestOrdinal ()
                            + " high=" + s2b.highestOrdinal ()
                            + " ranges=" + s2b.rangeCount ()
                            + " ordinals=" + s2b.ordinalCount ()
                            + '\n');

    OrdinalSet s3 = (OrdinalSet) s2.clone ();
    System.err.println ("s3 (clone) should be: " + s2
                            + "\n                       Is: "
                            + s3
                            + "\n                       low="
                            + s3.lowestOrdinal ()
                            + " high="
                            + s3.highestOrdinal ()
                            + " ranges="
                            + s3.rangeCount ()
                            + " ordinals="
                            + s3.ordinalCount ()
                            + '\n');
    // These calls exercise every removal case. Removing 8 splits 6-9, 10-20 drops 11-19 whole,
    // 38-40 cuts the back of 31-39, and 61-63 drops 61 and cuts the front of 63-70.
    s3.remove (8);
    s3.remove (10,
               20);
    s3.remove (38,
               40);
    s3.remove (61,
               63);
    System.err.println ("s3 (after removes) should be: 1-2,6-7,9,31-37,64-70\n"
                            + "                          Is: "
                            + s3
                            + "\n                          low="
                            + s3.lowestOrdinal ()
                            + " high="
                            + s3.highestOrdinal ()
                            + " ranges="
                            + s3.rangeCount ()
                            + " ordinals="
                            + s3.ordinalCount ()
                            + '\n');

    System.err.print ("Iterating over s3 (ints): ");
    // Walks every single ordinal of s3 in order, printing them comma-separated.
    IntIterator iter = s3.ints ();
    if (iter.hasMoreInts ())
    {
      System.err.print (iter.nextInt ());
    }
    while (iter.hasMoreInts ())
    {
      System.err.print (',');
      System.err.print (iter.nextInt ());
    }
    System.err.println ();
    System.err.println ("s3 contains( 0): "
                            + s3.contains (0)
                            + "\ns3 contains( 1): "
                            + s3.contains (1)
                            + "\ns3 contains(28): "
                            + s3.contains (28)
                            + "\ns3 contains(31): "
                            + s3.contains (31)
                            + "\ns3 contains(34): "
                            + s3.contains (34)
                            + "\ns3 contains(37): "
                            + s3.contains (37)
                            + "\ns3 contains(64): "
                            + s3.contains (64)
                            + "\ns3 contains(70): "
                            + s3.contains (70)
                            + "\ns3 contains(99): "
                            + s3.contains (99)
                            + '\n');

    OrdinalSet s4 = s3.subset (7,
                               34,
                               0);
    System.err.println ("s4 (subset of s3) should be: 7,9,31-34\n"
                            + "                         Is: "
                            + s4
                            + "\n"
                            + "     low="
                            + s4.lowestOrdinal ()
                            + " high="
                            + s4.highestOrdinal ()
                            + " ranges="
                            + s4.rangeCount ()
                            + " ordinals="
                            + s4.ordinalCount ()
                            + '\n');
    System.err.println ("s1: " + s1);
    System.err.println ("s2: " + s2);
    System.err.println ("s3: " + s3);
    System.err.println ("s4: " + s4);

    // s4a is the same object as s4, while s4b is a separate set built from s4. Both are then
    // compared through equals.
    OrdinalSet s4a = s4;
    System.err.println ("s4a: " + s4a);

    OrdinalSet s4b = new OrdinalSet (s4);
    System.err.println ("s4b: " + s4b);

    System.err.println ();
    System.err.println ("s1.equals(s2): " + s1.equals (s2));
    System.err.println ("s1.equals(s3): " + s1.equals (s3));
    System.err.println ("s1.equals(s4): " + s1.equals (s4));
    System.err.println ("s4.equals(s4): " + s4.equals (s4));
    System.err.println ("s4.equals(s4a): " + s4.equals (s4a));
    System.err.println ("s4.equals(s4b): " + s4.equals (s4b));
  }
}
