/*
 * Holds artifact reports for a Swing table and keeps the table's row selection itself, instead of
 * leaving it to a separate selection model. updateReports merges incoming reports by id into the
 * myArtifacts vector, drops DELETED ones and then re-sorts. sortByColumn copies that vector, sorts
 * the copy and parks it in myNewTableData. The table reads rows from myTableData, and getRowCount
 * swaps the parked array in under myTableDataLock, so a new sort becomes visible only at the next
 * row-count query. Ids queued as altered, plus every report not yet FAILED or SUCCEEDED, drive
 * polling through needsPolling and getPollResultIds.
 */
package org.fentaro.delta2.client.common.gui.artifact;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.tnggui.table.TNGSortableTableModel;
import org.fentaro.tnggui.table.TNGTableSortDirection;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Every column reports ArtifactReportView as its class, and every cell holds the whole row view,
 * so renderers must pick the field to show by column index.
 */
public class ArtifactReportTableModel extends AbstractTableModel implements TNGSortableTableModel
{
  // CONSTANTS

  public static final int COLUMN_COUNT = 6;
  public static final int NAME_COL = 0, TYPE_COL = 1, CREATED_COL = 2;
  public static final int STATUS_COL = 3,  RESULTS_COL = 4, REVIEWED_COL = 5;

  /**
   * Both sorts use the creation date, so sortByColumn skips the secondary pass whenever the user
   * sorts by that column.
   */
  public static final int DEFAULT_SORT_COLUMN = CREATED_COL;
  public static final int SECONDARY_SORT_COLUMN = CREATED_COL;

  /**
   * Message keys for the headings, resolved to text once per model in the constructor.
   */
  public final static String[] COLUMN_TAG = new String[COLUMN_COUNT];

  static
  {
    COLUMN_TAG[NAME_COL] = "ArtifactTableModelColumnHeading_NAME";
    COLUMN_TAG[TYPE_COL] = "ArtifactTableModelColumnHeading_TYPE";
    COLUMN_TAG[CREATED_COL] = "ArtifactTableModelColumnHeading_CREATED";
    COLUMN_TAG[STATUS_COL] = "ArtifactTableModelColumnHeading_STATUS";
    COLUMN_TAG[REVIEWED_COL] = "ArtifactTableModelColumnHeading_REVIEWED";
    COLUMN_TAG[RESULTS_COL] = "ArtifactTableModelColumnHeading_RESULTS";
  }
  
  
  /**
   * Every entry is true, so the early return in sortByColumn is never taken with these values.
   */
  public final static boolean[] COLUMN_SORTABLE = new boolean[COLUMN_COUNT];

  static
  {
    COLUMN_SORTABLE[NAME_COL] = true;
    COLUMN_SORTABLE[TYPE_COL] = true;
    COLUMN_SORTABLE[CREATED_COL] = true;
    COLUMN_SORTABLE[STATUS_COL] = true;
    COLUMN_SORTABLE[REVIEWED_COL] = true;
    COLUMN_SORTABLE[RESULTS_COL] = true;
  }

  /**
   * Direction offered when a column is first sorted; the creation date starts descending.
   */
  public final static TNGTableSortDirection[] COLUMN_SORT_DIRECTION = new TNGTableSortDirection[COLUMN_COUNT];

  static
  {
    COLUMN_SORT_DIRECTION[NAME_COL] = TNGTableSortDirection.ASCENDING;
    COLUMN_SORT_DIRECTION[TYPE_COL] = TNGTableSortDirection.ASCENDING;
    COLUMN_SORT_DIRECTION[CREATED_COL] = TNGTableSortDirection.DESCENDING;
    COLUMN_SORT_DIRECTION[STATUS_COL] = TNGTableSortDirection.ASCENDING;
    COLUMN_SORT_DIRECTION[REVIEWED_COL] = TNGTableSortDirection.ASCENDING;
    COLUMN_SORT_DIRECTION[RESULTS_COL] = TNGTableSortDirection.ASCENDING;
  }




  // ATTRIBUTES

  private Vector myArtifacts = new Vector(250);
  /**
   * Ids queued by addAlteredArtifactId, kept trimmed and without duplicates, and drained by
   * getPollResultIds.
   */
  private Vector myAlteredArtifactIds = new Vector(250);
  /**
   * The last requested sort, re-applied by updateReports after every merge.
   */
  private int mySortColumn = DEFAULT_SORT_COLUMN;
  private boolean mySortOrderAscending = true;
  /**
   * getRowCount never reports fewer rows than this, so the table shows blank rows beneath short
   * data.
   */
  private int myMinimumSize = 200;

  private final String[] myColumnNames;
  
  /**
   * Guards both arrays below, and the swap from the pending array to the visible one.
   */
  private final Object myTableDataLock = new Object();
  private ArtifactReportView[] myTableData = new ArtifactReportView[0];
  /**
   * A sorted array waiting to be published, or null when nothing is pending; it starts as an empty
   * array so the first getRowCount installs it.
   */
  private ArtifactReportView[] myNewTableData = new ArtifactReportView[0];




  // METHODS
  
  public ArtifactReportTableModel()
  {
    super();
    
    // Headings are translated once here, so a later change of messages does not reach an existing
    // model.
    myColumnNames = new String[COLUMN_COUNT];
    for (int i = 0; i < COLUMN_COUNT; i++)
      myColumnNames[i] = TNGI18nMessages.message(COLUMN_TAG[i]);
  }

  
  public void setMinimumTableSize(final int min)
  {
    myMinimumSize = min;
    // The reported row count can change, so the whole table is told to refresh.
    fireTableDataChanged();
  }
  
  
  public int getRowCount() 
  { 
    synchronized (myTableDataLock)
    {
      // Publishes the most recent sort; every row read after this sees the same array until the
      // next sort parks another.
      if (myNewTableData != null)
      {
        myTableData = myNewTableData;
        myNewTableData = null;
      }
      
      final int rows = (myTableData == null
        ? 0
        : myTableData.length);

      // With 3 reports and a minimum of 200 this returns 200, and rows 3 to 199 read as null.
      return (rows < myMinimumSize ? myMinimumSize : rows);
    }
  }

  public int getArtifactCount()
  {
    // Counts the merged vector, not the published array, so the result can differ from the visible
    // rows until the next getRowCount swap.
    return myArtifacts.size();
  }

  public int getColumnCount() { return COLUMN_COUNT; }
  public Class getColumnClass(final int column)
  {
    checkColumn(column);
    return ArtifactReportView.class;
  }
  public String getColumnName(final int column)
  {
    checkColumn(column);
    return myColumnNames[column];
  }
  
  public boolean isColumnSortable(final int column)
  {
    checkColumn(column);
    return COLUMN_SORTABLE[column];
  }
  
  public TNGTableSortDirection getDefaultSortDirection(final int column)
  {
    checkColumn(column);
    return COLUMN_SORT_DIRECTION[column];
  }

  /**
   * The id is trimmed before storage, so " a1 " and "a1" count as one entry; a null or blank id
   * throws.
   */
  public void addAlteredArtifactId(String id)
  {
    if (id == null)
      throw new RuntimeException("Null Artifact ID");
    
    id = id.trim();
    
    if (id.length() <= 0)
      throw new RuntimeException("Empty Artifact ID");

    synchronized (myAlteredArtifactIds)
    {
      if (! myAlteredArtifactIds.contains(id))
        myAlteredArtifactIds.add(id);
    }
  }

  
  /**
   * Example: the table holds A and B and values is [B DELETED, C RUNNING]; B's view is removed and
   * a new view for C is appended. Each value scans the whole vector, and ids are compared
   * case-sensitively. A null or empty array returns without re-sorting.
   */
  public void updateReports(final ArtifactReport[] values)
  {
    if ((values == null) ||
        (values.length <= 0))
      return;
    
    final int replaceSize = values.length;
    int t, a, tableSize;
    
    synchronized (myArtifacts)
    {
      for (a = 0; a < replaceSize; a++)
      {
        final ArtifactReport art2Update = values[a];
        final String id2Update = art2Update.getId();
        
        // The size is re-read for every value because earlier removals and appends change it.
        tableSize = myArtifacts.size();

        for (t = 0; t < tableSize; t++)
        {
          final ArtifactReportView viewInTable = (ArtifactReportView) myArtifacts.get(t);
          final ArtifactReport artInTable = viewInTable.getReport();
          if (id2Update.equals(artInTable.getId()))
          {
            if (art2Update.getStatus() == ArtifactStatus.DELETED)
              myArtifacts.remove(t);
            else
              viewInTable.setReport(art2Update);

            // Leaving the loop early keeps t below tableSize, which is how the check after the
            // loop tells a match from no match.
            break;
          }
        }

        // No match: a DELETED report for an unknown id is ignored, and anything else becomes a new
        // row.
        if (t >= tableSize && 
            art2Update.getStatus() != ArtifactStatus.DELETED)
          myArtifacts.add(new ArtifactReportView(art2Update));
      }
    }
    
    // Re-sorting is what publishes the merged data to the table.
    sortByColumn(mySortColumn, mySortOrderAscending);
  }


  public void clear()
  {
    int lastRow = 0;
    
    synchronized (myArtifacts)
    {
      // The size is -1 when the model is already empty, which suppresses the event below.
      lastRow = myArtifacts.size() - 1;
      myArtifacts.clear();
    }
    
    synchronized (myAlteredArtifactIds)
    {
      myAlteredArtifactIds.clear();
    }
    
    synchronized (myTableDataLock)
    {
      // Parks an empty array; the old rows stay readable until getRowCount installs it.
      myNewTableData = new ArtifactReportView[0];
    }
      
    if (lastRow >= 0)
      fireTableRowsDeleted(0, lastRow);
  }
  

  public boolean isCellEditable(final int row, final int column) { return false; }

  /**
   * The column is ignored, because every cell is the whole row view.
   */
  public Object getValueAt(final int row, final int column)
  {
    return getArtifactReportViewAt(row);
  }

  public ArtifactReportView getArtifactReportViewAt(final int row)
  {
    synchronized (myTableDataLock)
    {
      // Padded rows past the data read as null.
      return (myTableData != null && row < myTableData.length ?  myTableData[row] : null);
    }
  }


  public ArtifactReport getArtifactReportAt(final int row)
  {
    synchronized (myTableDataLock)
    {
      // Rows outside the data, including padded rows, give null.
      if (myTableData == null || row < 0 || row >= myTableData.length)
        return null;

      return myTableData[row].getReport();
    }
  }


  /**
   * Counts the matching rows first and then fills an exact-size array, both under one lock so the
   * count cannot change in between. Rows waiting for an update are left out even when selected.
   * The result is an empty array when nothing qualifies, and null only when there is no published
   * data.
   */
  public ArtifactReport[] getSelectedArtifactReports()
  {
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return null;
      
      int sCount = 0;
      int t, s;
      final int tCount = myTableData.length;
      
      for (t = 0; t < tCount; t++)
      {
        final ArtifactReportView view = myTableData[t];
        if (view.isSelected() && 
            ! view.isUpdatePending())
          sCount++;
      }

      final ArtifactReport[] selected = new ArtifactReport[sCount];
      for (s = 0, t = 0; t < tCount && s < sCount; t++)
      {
        final ArtifactReportView view = myTableData[t];
        if (view.isSelected() && 
            ! view.isUpdatePending())
          selected[s++] = view.getReport();
      }
      
      return selected;
    }
  }


  /**
   * Applies the same filter as getSelectedArtifactReports: selected rows that are not waiting for
   * an update.
   */
  public ArtifactReport[] getSelectedArtifactReportsForUpdate()
  {
    ArtifactReport[] selected = null;
    
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return selected;
      
      int sCount = 0;
      int t, s;
      final int tCount = myTableData.length;
      
      for (t = 0; t < tCount; t++)
      {
        final ArtifactReportView view = myTableData[t];
        if (view.isSelected() && 
            ! view.isUpdatePending())
          sCount++;
      }

      selected = new ArtifactReport[sCount];
      for (s = 0, t = 0; t < tCount && s < sCount; t++)
      {
        final ArtifactReportView view = myTableData[t];
        if (view.isSelected() && 
            ! view.isUpdatePending())
          selected[s++] = view.getReport();
      }
      
      return selected;
    }
  }


  /**
   * Matches by object identity rather than id, so only report objects still held by a visible row
   * match; one replaced by updateReports in the meantime is skipped.
   */
  public void resetUpdatePending(final ArtifactReport[] reports)
  {
    if (reports == null)
      return;
    
    final int rCount = reports.length;
    if (rCount <= 0)
      return;
    
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return;

      final int tCount = myTableData.length;
      if (tCount <= 0)
        return;
      
      for (int r = 0; r < rCount; r++)
      {
        final ArtifactReport aReport = reports[r];
        if (aReport == null)
          continue;
        
        for (int t = 0; t < tCount; t++)
        {
          final ArtifactReportView view = myTableData[t];
          if (view == null)
            continue;
          
          if (view.getReport() == aReport)
          {
            // Pending must be cleared first, because setSelected(true) is ignored while a view is
            // pending.
            view.setUpdatePending(false);
            view.setSelected(true);
            break;
          }
        }
      }
    }
  }


  public void setValueAt(final Object value, final int row, final int column)
  {
    throw new RuntimeException("Modification via setValueAt() is not allowed!");
  }


  /**
   * The sort runs on a private copy, so neither lock is held while comparing, and the result is
   * handed over through myNewTableData.
   */
  public void sortByColumn(final int column, final boolean isAscending)
  {
    checkColumn(column);
    if (! COLUMN_SORTABLE[column])
      return;

    mySortColumn = column;
    mySortOrderAscending = isAscending;

    int tableDataCount = 0;
    ArtifactReportView[] tableDataArray = null;

    // Clone into our own array
    
    synchronized (myArtifacts)
    {
      tableDataCount = myArtifacts.size();
      tableDataArray = new ArtifactReportView[tableDataCount];
      // Copied under the vector's lock so a concurrent updateReports cannot change it mid-copy.
      tableDataArray = (ArtifactReportView[]) myArtifacts.toArray(tableDataArray);
    }

    // Sort by secondary column in ascending order
    
    if (column != SECONDARY_SORT_COLUMN)
      Arrays.sort(tableDataArray, 0, tableDataCount, new ArtifactReportViewComparator(SECONDARY_SORT_COLUMN, true));
        
    // Sort by desired column
    
    Arrays.sort(tableDataArray, 0, tableDataCount, new ArtifactReportViewComparator(mySortColumn, mySortOrderAscending));

    // Transfer the sorted array to the table
    
    synchronized (myTableDataLock)
    {
      // Not yet visible: the table sees it when it next calls getRowCount.
      myNewTableData = tableDataArray; 
    }

    // Notify listeners
    
    int lastRow = tableDataCount - 1;
    // Announcing a full delete and then a full insert makes the views re-query the row count,
    // which swaps the new array in, and repaint every row.
    fireTableRowsDeleted(0, lastRow);
    fireTableRowsInserted(0, lastRow);
  }


  /**
   * Polling is needed while any altered id is queued or any report is neither FAILED nor
   * SUCCEEDED; a null status also counts as unfinished.
   */
  public boolean needsPolling()
  {
    synchronized (myAlteredArtifactIds)
    {
      if (! myAlteredArtifactIds.isEmpty())
        return true;
    }

    synchronized (myArtifacts)
    {
      final int aCount = myArtifacts.size();
      
      for (int i = 0; i < aCount; i++)
      {
        final org.fentaro.delta2.client.common.gui.artifact.ArtifactReportView view = (org.fentaro.delta2.client.common.gui.artifact.ArtifactReportView) myArtifacts.get(i);
        final ArtifactReport report = view.getReport();
        final ArtifactStatus status = report.getStatus();
        
        if (status != ArtifactStatus.FAILED && 
            status != ArtifactStatus.SUCCEEDED)
          return true;
      }
      
      return false;
    }
  }


  /**
   * Drains the altered ids and then appends the id of every unfinished report, skipping
   * duplicates. Example: queued {X} with A RUNNING and B SUCCEEDED gives [X, A]. The queue is
   * emptied even if the caller never uses the result.
   */
  public String[] getPollResultIds()
  {
    Vector alterV;
    
    synchronized (myAlteredArtifactIds)
    {
      alterV = new Vector(myAlteredArtifactIds);
      myAlteredArtifactIds.clear();
    }

    synchronized (myArtifacts)
    {
      final int aCount = myArtifacts.size();
      
      for (int i = 0; i < aCount; i++)
      {
        final org.fentaro.delta2.client.common.gui.artifact.ArtifactReportView view = (org.fentaro.delta2.client.common.gui.artifact.ArtifactReportView) myArtifacts.get(i);
        final org.fentaro.delta2.protocol.so.artifact.ArtifactReport report = view.getReport();
        final org.fentaro.delta2.protocol.so.artifact.ArtifactStatus status = report.getStatus();
        
        if (status != org.fentaro.delta2.protocol.so.artifact.ArtifactStatus.FAILED &&
            status != org.fentaro.delta2.protocol.so.artifact.ArtifactStatus.SUCCEEDED)
        {
          final String newId = report.getId();
          
          if (! alterV.contains(newId))
            alterV.add(newId);
        }
      }
    }
    
    final int iCount = alterV.size();
    String[] alteredIds = new String[iCount];
    alteredIds = (String[]) alterV.toArray(alteredIds);

    return alteredIds;
  }

  
  /**
   * Compares ids without regard to case, unlike the case-sensitive match in updateReports.
   */
  public boolean containsId(final String id)
  {
    if (id == null || id.length() <= 0)
      return false;
    
    synchronized (myArtifacts)
    {
      final int aCount = myArtifacts.size();
      
      for (int i = 0; i < aCount; i++)
      {
        final ArtifactReportView view = (ArtifactReportView) myArtifacts.get(i);
        final ArtifactReport report = view.getReport();
        if (id.equalsIgnoreCase(report.getId()))
          return true;
      }
      
      return false;
    }
  }
  

  private void checkCoord(final int row, final int column)
  {
    checkRow(row);
    checkColumn(column);
  }
  
  /**
   * Valid rows include the padding up to myMinimumSize, and calling getRowCount here can publish a
   * pending sort.
   */
  private void checkRow(final int row)
  {
    if (row >= 0 && row < getRowCount())
      return;
    
    throw new RuntimeException("Invalid row: " + row + " (valid: 0-" + getRowCount() + ")");
  }

  private void checkColumn(final int column)
  {
    if (column >= 0 && column < getColumnCount())
      return;
    
    throw new RuntimeException("Invalid column: " + column + " (valid: 0-" + getColumnCount() + ")");
  }
  
  
  public void selectNone()
  {
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return;

      final int aCount = myTableData.length;
      for (int i = 0; i < aCount; i++)
        myTableData[i].setSelected(false);
    }
  }

  
  /**
   * Selects exactly index0..index1 and clears every other row; indices past the data are ignored,
   * and a reversed range throws. Views waiting for an update stay unselected.
   */
  void setSelectionInterval(final int index0, final int index1)
  {
    if (index0 > index1)
      throw new RuntimeException("Invalid range: " + index0 + "-" + index1);
    
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return;

      final int aCount = myTableData.length;
      for (int a = 0; a < aCount; a++)
      {
        if (a >= index0 && a <= index1)
          myTableData[a].setSelected(true);
        else
          myTableData[a].setSelected(false);
      }
    }
  }


  /**
   * Adds to the current selection without clearing rows outside the range.
   */
  void addSelectionInterval(final int index0, final int index1)
  {
    if (index0 > index1)
      throw new RuntimeException("Invalid range: " + index0 + "-" + index1);
    
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return;

      final int aCount = myTableData.length;
      for (int a = 0; a < aCount; a++)
        if (a >= index0 && a <= index1)
          myTableData[a].setSelected(true);
    }
  }


  /**
   * Clears only the rows inside the range and leaves other selections alone.
   */
  void removeSelectionInterval(final int index0, final int index1)
  {
    if (index0 > index1)
      throw new RuntimeException("Invalid range: " + index0 + "-" + index1);

    int i0 = index0, i1 = index1;

    if (i0 > i1)
    {
      final int temp = i0;
      i0 = i1;
      i1 = temp;
    }

    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return;

      final int aCount = myTableData.length;
      for (int a = 0; a < aCount; a++)
        if (a >= i0 && a <= i1)
          myTableData[a].setSelected(false);
    }
  }

  
  /**
   * Scans from the end so the first hit is the highest index; -1 means nothing is selected.
   */
  int getMaxSelectionIndex()
  {
    int max = -1;

    synchronized (myTableDataLock)
    {
      if (myTableData != null)
        for (int a = myTableData.length - 1; a >= 0; a--)
          if (myTableData[a].isSelected())
          {
            max = a;
            break;
          }
    }

    return max;
  }


  int getMinSelectionIndex()
  {
    int min = -1;

    synchronized (myTableDataLock)
    {
      if (myTableData != null)
      {
        final int aCount = myTableData.length;
        for (int a = 0; a < aCount; a++)
          if (myTableData[a].isSelected())
          {
            min = a;
            break;
          }
      }
    }

    return min;
  }


  /**
   * An index outside the data, including padded rows, reads as not selected.
   */
  boolean isSelectedIndex(final int index)
  {
    boolean isSelected = false;

    synchronized (myTableDataLock)
    {
      if (myTableData != null)
        if (index >= 0 && index < myTableData.length)
          isSelected = myTableData[index].isSelected();
    }

    return isSelected;
  }

  
  boolean isSelectionEmpty()
  {
    synchronized (myTableDataLock)
    {
      if (myTableData == null)
        return true;

      final int aCount = myTableData.length;
      for (int a = 0; a < aCount; a++)
      {
        if (myTableData[a].isSelected())
          return false;
      }
      
      return true;
    }
  }
}
