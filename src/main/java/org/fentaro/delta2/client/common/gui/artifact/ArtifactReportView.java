/*
 * Wraps one ArtifactReport with the table's per-row selection and update-pending flags, plus a
 * translated sub-type title cached whenever the report is set. A pending row cannot be selected:
 * setUpdatePending(true) clears the selection, and setSelected(true) is ignored until pending is
 * cleared by setUpdatePending(false) or by setReport.
 */
package org.fentaro.delta2.client.common.gui.artifact;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ArtifactReportView
{
  private ArtifactReport myReport;
  private boolean mySelected;
  private boolean myUpdatePending;
  private String mySubTypeTitle;
  
  public ArtifactReportView(final ArtifactReport report)
  {
    init(report, false);
  }
  
  private void init(final ArtifactReport report, final boolean selected)
  {
    setReport(report);
    mySelected = selected;
    myUpdatePending = false;
  }

  /**
   * Replacing the report keeps the selection flag, clears the pending flag and recomputes the
   * title.
   */
  public synchronized void setReport(final ArtifactReport report)
  {
    myReport = report;
    myUpdatePending = false;
    // Reset first so a report without a sub-type does not keep the previous report's title.
    mySubTypeTitle = null;
    if (myReport != null)
      if (myReport.getSubType() != null)
        mySubTypeTitle = TNGI18nMessages.message(myReport.getSubType().title());
  }
  
  public synchronized ArtifactReport getReport()
  {
    return myReport;
  }
     
  public void setSelected(final boolean selected)
  {
    if (selected && myUpdatePending)
      return;
    
    mySelected = selected;
  }
  
  public boolean isSelected()
  {
    return mySelected;
  }
  
  public void setUpdatePending(final boolean pending)
  {
    myUpdatePending = pending;
    if (myUpdatePending)
      mySelected = false;
  }
  
  public boolean isUpdatePending()
  {
    return myUpdatePending;
  }
  
  public synchronized String getSubTypeTitle()
  {
    return mySubTypeTitle;
  }
}
