/*
 * Orders ArtifactReportView rows by one table column, ascending or reversed, for sortByColumn.
 * Each column maps a view to a Comparable key, and a missing view, report or field maps to a low
 * default, so such rows sort first in ascending order.
 */
package org.fentaro.delta2.client.common.gui.artifact;

import java.util.Comparator;
import java.util.Date;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;

public class ArtifactReportViewComparator implements Comparator
{
  private final int myColumn;
  private final boolean myAscending;

  public ArtifactReportViewComparator(final int sortColumn, final boolean ascending)
  {
    super();
    
    myColumn = sortColumn;
    myAscending = ascending;
  }

  public int compare(final Object o1, final Object o2)
  {
    return compare((ArtifactReportView) o1, (ArtifactReportView) o2);
  }
  
  /**
   * A null view sorts before any other, and this is not reversed for descending order, because it
   * returns before the flip below.
   */
  public int compare(final ArtifactReportView a1, final ArtifactReportView a2)
  {
    if (a1 == a2)
      return 0;
    
    if (a1 == null)
      return -1;
    
    if (a2 == null)
      return 1;
   
    Comparable e1 = null, e2 = null;

    // The column must be one of the table model's constants; any other value throws on the first
    // comparison.
    switch (myColumn)
    {
      case ArtifactReportTableModel.NAME_COL:
        e1 = name(a1);
        e2 = name(a2);
        break;

      case ArtifactReportTableModel.TYPE_COL:
        e1 = type(a1);
        e2 = type(a2); 
        break;

      case ArtifactReportTableModel.CREATED_COL:
        e1 = created(a1);
        e2 = created(a2);
        break;

      case ArtifactReportTableModel.STATUS_COL:
        e1 = status(a1);
        e2 = status(a2);
        break;

      case ArtifactReportTableModel.RESULTS_COL:
        e1 = results(a1);
        e2 = results(a2);
        break;

      case ArtifactReportTableModel.REVIEWED_COL:
        e1 = reviewed(a1);
        e2 = reviewed(a2);
        break;

      default:
        throw new RuntimeException("Bad column: " + myColumn);
    }

    // Within one column every key has the same type (String, Date or Long), so compareTo never
    // mixes types.
    int result = e1.compareTo(e2);
    
    if (! myAscending)
      result *= -1;

    return result;
  }
  
  

  private Comparable name(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return "";

    final ArtifactReport report = artifact.getReport();
    if (report == null)
      return "";

    final String name = report.getName();
    if (name == null)
      return "";

    // Lower-cased so the sort ignores case.
    return name.toLowerCase();
  }

  private Comparable type(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return "";

    final String name = artifact.getSubTypeTitle();
    if (name == null)
      return "";

    return name.toLowerCase();
  }

  /**
   * A missing date becomes Date(0), so the row sorts as the oldest.
   */
  private Comparable created(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return new Date(0);
    
    final ArtifactReport report = artifact.getReport();
    if (report == null)
      return new Date(0);
    
    final Date cd =  report.getCreationDate();
    if (cd == null)
      return new Date(0);

    return cd;
  }

  /**
   * The returned keys rise in the order QUEUED, RUNNING, SUCCEEDED, FAILED, then any other status;
   * a null status gives the empty string, which is lowest of all.
   */
  private Comparable status(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return "";

    final ArtifactReport report = artifact.getReport();
    if (report == null)
      return "";

    final ArtifactStatus status = report.getStatus();
    
    if (status == null)
      return "";

    if (status == ArtifactStatus.QUEUED)
      return "\1";
    
    if (status == ArtifactStatus.RUNNING)
      return "\2";

    if (status == ArtifactStatus.SUCCEEDED)
      return "\3";

    if (status == ArtifactStatus.FAILED)
      return "\4";

    return "\7";
  }
  
  private Comparable reviewed(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return "";

    final ArtifactReport report = artifact.getReport();
    if (report == null)
      return "";
    
    // Ascending order puts unreviewed reports before reviewed ones.
    return (report.isReviewed() ? "\2" : "\1");
  }
  
  /**
   * Ascending example: RUNNING gives -2, FAILED gives -1, SUCCEEDED with 5 results gives 5. A
   * missing report or status gives 0 and so ties with a success that has no results.
   */
  private Comparable results(final ArtifactReportView artifact)
  {
    if (artifact == null)
      return new Long(0);
      
    final ArtifactReport report = artifact.getReport();
    if (report == null)
      return new Long(0);

    final ArtifactStatus status = report.getStatus();
        
    if (status == null)
      return new Long(0);
    
    if (status != null &&
        (status == ArtifactStatus.SUCCEEDED || 
         status == ArtifactStatus.FAILED))
    {
      if (status == ArtifactStatus.FAILED)
        return new Long(-1);
      else
        return new Long(report.getResultCount());
    } 

    return new Long(-2);
  }
}
