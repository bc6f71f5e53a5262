/*
 * Wraps one KMPResult for the results table. It caches the result's report and the localized title
 * of the report's subtype, and carries two client-side flags: whether the row is selected and
 * whether an update for it is pending. The two flags exclude each other: marking an update pending
 * deselects the view, and a request to select is refused while an update is pending. The remaining
 * getters read straight through to the cached report, which KMPResultViewComparator and
 * KMPResultTableModel use for sorting and polling.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Date;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.artifact.ArtifactSubType;
import org.fentaro.delta2.protocol.so.kmp.KMPResult;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * View of a KMP result for table display
 * 
 */
public class KMPResultView
{
  private KMPResult myResult;
  private ArtifactReport myReport;
  private boolean mySelected;
  private boolean myUpdatePending;
  private String mySubTypeTitle;
  
  //-----------------------------------------------------
  /**
   * Constructor
   * 
   * @param result
   */
  public KMPResultView(final KMPResult result)
    {
      init(result, false);
    }
  
  //-----------------------------------------------------
  private void init(final KMPResult result, final boolean selected)
    {
      setResult(result);
      // A new view starts unselected and with no update pending.
      mySelected = selected;
      myUpdatePending = false;
    }
  
  //-----------------------------------------------------
  /**
   * Set for new result
   * @param result
   */
  public void setResult(final KMPResult result)
    {
      // A new result refreshes the cached report and subtype title and clears the pending flag,
      // but keeps the current selection. A null result leaves the report and title null.
      myResult = result;
      myReport = (myResult == null)
        ? null
        : result.getReport();

      myUpdatePending = false;    
      
      mySubTypeTitle = null;
      final ArtifactSubType subType = (myReport == null)
        ? null
        : myReport.getSubType();
      // The subtype's title() is used as a message key and translated once here, so sorting by
      // TYPE_COL compares the localized text.
      mySubTypeTitle = (subType == null)
        ? null
        : TNGI18nMessages.message(subType.title());
    }
  
  //-----------------------------------------------------
  /**
   * @return KMPResult
   */
  public KMPResult getResult()
    {
      return myResult;
    }
  
  //-----------------------------------------------------
  /**
   * @return ArtifactReport
   */
  public ArtifactReport getReport()
    {
      return myReport;
    }
  
  //-----------------------------------------------------
  /**
   * @param selected
   */
  public void setSelected(final boolean selected)
    {
      // A request to select is ignored while an update is pending; deselecting always takes
      // effect.
      if (selected &&
          myUpdatePending)
        {
          return;
        }
      
      mySelected = selected;
    }
  
  //-----------------------------------------------------
  /**
   * @return boolean
   */
  public boolean isSelected()
    {
      return mySelected;
    }

  //-----------------------------------------------------
  /**
   * @param pending
   */
  public void setUpdatePending(final boolean pending)
    {
      // Setting pending also clears the selection, so a view is never both selected and pending.
      // Clearing pending does not reselect the view.
      myUpdatePending = pending;
      if (myUpdatePending)
        {
          mySelected = false;
        }
    }
  
  //-----------------------------------------------------
  /**
   * @return boolean
   */
  public boolean isUpdatePending()
    {
      return myUpdatePending;
    }

  //-----------------------------------------------------
  /**
   * @return String
   */
  public String getSubTypeTitle()
    {
      return mySubTypeTitle;
    }
  
  //-----------------------------------------------------
  /**
   * @return String
   */
  public String getResultId()
    {
      // These getters read the result or report directly, so they need a view built from a
      // non-null result that has a report.
      return myResult.getId();
    }
  
  //-----------------------------------------------------
  /**
   * @return String
   */
  public String getReportId()
    {
      return myReport.getId();
    }
  
  //-----------------------------------------------------
  /**
   * @return ArtifactStatus 
   */
  public ArtifactStatus getStatus()
    {
      return myReport.getStatus();
    }
  
  //-----------------------------------------------------
  /**
   * @return boolean
   */
  public boolean isReviewed()
    {
      return myReport.isReviewed();
    }
  
  //-----------------------------------------------------
  /**
   * @return String
   */
  public String getName()
    {
      return myReport.getName();
    }

  /// ------------------------------------------------------
  /**
   * @return Date
   */
  public Date getCreationDate()
    {
      return myReport.getCreationDate();
    }
  
  //-----------------------------------------------------
  /**
   * @return long
   */
  public long getResultCount()
    {
      return myReport.getResultCount();
    }

}
