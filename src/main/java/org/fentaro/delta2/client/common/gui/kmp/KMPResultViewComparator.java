/*
 * Orders KMPResultView rows by one column of KMPResultTableModel, chosen by the column constant
 * and direction given when the comparator is built. compare builds a Comparable key for each view
 * from that column, compares the two keys, and negates the result for descending order.
 * KMPResultTableModel.sortByColumn uses one instance for the creation-date tie-break pass and
 * another for the chosen column, and relies on the stable sort to keep ties in creation order.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Comparator;

import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;

/*-------------------------------------------------
 *
 * KMPResultViewComparator Class
 *
 *-------------------------------------------------*/
public class KMPResultViewComparator
implements Comparator
{
  private final int      myColumn;
  private final boolean myAscending;
  
  //------------------------------------------------
  /**
   * Constructor using explicit sort state
   * @param sortColumn
   * @param ascending 
   */
  public KMPResultViewComparator(final int sortColumn, final boolean ascending)
    {
      myColumn    = sortColumn;
      myAscending = ascending;
      return;
   }

  //------------------------------------------------
  public int compare(final Object o1, final Object o2)
    {
      // This is the untyped Comparator entry point; an element that is not a KMPResultView fails
      // the cast.
      return compare((KMPResultView)o1, (KMPResultView)o2);
    }

  /*-------------------------------------------------
  Compare position of two KMPResultView objects. This
  method returns a negative value if first is before
  second, 0 if they are the same, and a positive value
  if first is after second.
  -------------------------------------------------*/
  public int compare(final KMPResultView first,
                     final KMPResultView second)
    {
      // Identical references, including two nulls, compare equal. A null sorts before any view,
      // and because these early returns are not negated, nulls stay first in descending order too.
      if (first == second)
        {
          return 0;
        }

      if (first == null)
        {
          return -1;
        }

      if (second == null)
        {
          return 1;
        }

      Comparable key1 = null;
      Comparable key2 = null;

      switch (myColumn)
        {
          case KMPResultTableModel.NAME_COL:
            key1 = name(first);
            key2 = name(second);
            break;
          case KMPResultTableModel.TYPE_COL:
            key1 = type(first);
            key2 = type(second);
            break;
          case KMPResultTableModel.CREATED_COL:
            key1 = created(first);
            key2 = created(second);
            break;
          case KMPResultTableModel.STATUS_COL:
            key1 = status(first);
            key2 = status(second);
            break;
          case KMPResultTableModel.RESULTS_COL:
            key1 = results(first);
            key2 = results(second);
            break;
          case KMPResultTableModel.REVIEWED_COL:
            key1 = reviewed(first);
            key2 = reviewed(second);
            break;
          default:
            // An unknown column throws on the first comparison, not when the comparator is built.
            throw new RuntimeException("Bad column: " + myColumn);
        }

      // Both keys come from the same helper, so they always have the same type. For example,
      // descending by results with keys -2 and 5, the comparison gives -1, which becomes 1 after
      // negation, so the row with 5 results moves ahead.
      int result = key1.compareTo(key2);
      if (!myAscending)
        {
          result *= -1;
        }

      return result;
    }


  //------------------------------------------------
  private Comparable name(final KMPResultView artifact)
    {
      // Lower-casing makes name order and type order ignore case.
      return artifact.getReport().getName().toLowerCase();
    }
  //------------------------------------------------
  private Comparable type(final KMPResultView artifact)
    {
      return artifact.getSubTypeTitle().toLowerCase();
    }

  //------------------------------------------------
  private Comparable created(final KMPResultView artifact)
    {
      return artifact.getReport().getCreationDate();
    }
  
  //------------------------------------------------
  private Comparable status(final KMPResultView artifact)
    {
      // Returns one-character keys whose codes increase, so ascending order runs QUEUED, RUNNING,
      // SUCCEEDED, FAILED, and then any other status.
      final ArtifactStatus status = artifact.getReport().getStatus();
      if (status == ArtifactStatus.QUEUED)
        {
          return "\1";
        }
      if (status == ArtifactStatus.RUNNING)
        {
          return "\2";
        }
      if (status == ArtifactStatus.SUCCEEDED)
        {
          return "\3";
        }
      if (status == ArtifactStatus.FAILED)
        {
          return "\4";
        }
      return "\7";
    }

  //------------------------------------------------
  private Comparable reviewed(final KMPResultView artifact)
    {
      // In ascending order, unreviewed rows sort before reviewed ones.
      return artifact.getReport().isReviewed()
        ? "\2"
        : "\1";
    }

  //------------------------------------------------
  private Comparable results(final KMPResultView view)
    {
      /*
       * Ascending order: still pending first, then FAILED,
       * then SUCCEEDED by result count.
       */
      
      final ArtifactStatus status = view.getStatus();
      
      // For example, RUNNING, FAILED, SUCCEEDED with 0 results, and SUCCEEDED with 7 results give
      // the keys -2, -1, 0 and 7, which sort ascending in that order.
      if (status != ArtifactStatus.SUCCEEDED &&
          status != ArtifactStatus.FAILED)
        {
          return new Long(-2);
        }
      
      if (status == ArtifactStatus.FAILED)
        {
          return new Long(-1);
        }
      
      // Remaining cases: succeeded
      return new Long(view.getResultCount());
    }

}
