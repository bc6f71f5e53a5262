/*
 * Keeps the KMP results for a sortable, read-only JTable, where every cell of a row holds the same
 * KMPResultView. Results arrive through updateResults and deleteResults, which edit the master
 * list myResultViews and then call sortByColumn. sortByColumn builds a sorted copy and leaves it
 * in myNewTableData, and getRowCount swaps that copy into myTableData the next time the table asks
 * for the row count. The row and selection methods read only myTableData under myTableDataLock, so
 * they see a new order only after that swap. The polling side, needsPolling and getPollResultIds,
 * reports the IDs queued by addAlteredArtifactId plus every result that is not yet FAILED or
 * SUCCEEDED.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.kmp.KMPResult;
import org.fentaro.tnggui.table.TNGSortableTableModel;
import org.fentaro.tnggui.table.TNGTableSortDirection;
import org.fentaro.tngi18n.TNGI18nMessages;

/*-------------------------------------------------
 *
 * KMPResultTableModel Class
 *
 *-------------------------------------------------*/
public class KMPResultTableModel
extends AbstractTableModel
implements TNGSortableTableModel
{
  //------------------------------------------------
  public static final int COLUMN_COUNT               = 6;
  /**
   * Column indexes used by COLUMN_TAG, COLUMN_SORTABLE, COLUMN_SORT_DIRECTION and myColumnNames,
   * and switched on by KMPResultViewComparator. A new column needs an entry in each of these and a
   * larger COLUMN_COUNT.
   */
  public static final int NAME_COL           = 0;
  public static final int TYPE_COL           = 1;
  public static final int CREATED_COL        = 2;
  public static final int STATUS_COL         = 3;
  public static final int RESULTS_COL        = 4;
  public static final int REVIEWED_COL       = 5;

  /**
   * Creation date is both the starting sort column and the tie-break column. When the chosen
   * column is also CREATED_COL, sortByColumn skips the tie-break pass because it would give the
   * same order.
   */
  public static final int DEFAULT_SORT_COLUMN    = CREATED_COL;
  public static final int SECONDARY_SORT_COLUMN = CREATED_COL;

  /**
   * Message keys that the constructor resolves into myColumnNames. Each slot is filled by its
   * index constant, so the order of the assignments below has no effect.
   */
  public static final String[]        COLUMN_TAG = new String[COLUMN_COUNT];
  static
    {
      COLUMN_TAG[NAME_COL]="ArtifactTableModelColumnHeading_NAME";
      COLUMN_TAG[TYPE_COL]="ArtifactTableModelColumnHeading_TYPE";
      COLUMN_TAG[CREATED_COL]="ArtifactTableModelColumnHeading_CREATED";
      COLUMN_TAG[STATUS_COL]="ArtifactTableModelColumnHeading_STATUS";
      COLUMN_TAG[REVIEWED_COL]="ArtifactTableModelColumnHeading_REVIEWED";
      COLUMN_TAG[RESULTS_COL]="ArtifactTableModelColumnHeading_RESULTS";
    }

  /**
   * Every column is sortable at present. sortByColumn returns without doing anything for a column
   * marked false here.
   */
  public static final boolean[]       COLUMN_SORTABLE = new boolean[COLUMN_COUNT];
  static
    {
      COLUMN_SORTABLE[NAME_COL]=true;
      COLUMN_SORTABLE[TYPE_COL]=true;
      COLUMN_SORTABLE[CREATED_COL]=true;
      COLUMN_SORTABLE[STATUS_COL]=true;
      COLUMN_SORTABLE[REVIEWED_COL]=true;
      COLUMN_SORTABLE[RESULTS_COL]=true;
    }

  /**
   * The default direction for each column, as reported through getDefaultSortDirection: newest
   * creation date first and ascending for all others. sortByColumn takes its direction from its
   * argument, not from this table.
   */
  public static final TNGTableSortDirection[] COLUMN_SORT_DIRECTION = new TNGTableSortDirection[COLUMN_COUNT];
  static
    {
      COLUMN_SORT_DIRECTION[NAME_COL]=TNGTableSortDirection.ASCENDING;
      COLUMN_SORT_DIRECTION[TYPE_COL]=TNGTableSortDirection.ASCENDING;
      COLUMN_SORT_DIRECTION[CREATED_COL]=TNGTableSortDirection.DESCENDING;
      COLUMN_SORT_DIRECTION[STATUS_COL]=TNGTableSortDirection.ASCENDING;
      COLUMN_SORT_DIRECTION[REVIEWED_COL]=TNGTableSortDirection.ASCENDING;
      COLUMN_SORT_DIRECTION[RESULTS_COL]=TNGTableSortDirection.ASCENDING;
    }

  // Hold all of the views generated from results
  // There should only ever be one for each result.
  private Vector                    myResultViews = new Vector(250);
  
  // List of result IDs that need to be polled for
  private Vector                    myAlteredResultIds = new Vector(250);
  
  // Current sort state
  private int                     mySortColumn           = DEFAULT_SORT_COLUMN;
  /**
   * Starts ascending, so updateResults sorts oldest first until sortByColumn is called with
   * another direction.
   */
  private boolean                 mySortOrderAscending   = true;
  
  // Minimum # rows to display
  private int                     myMinimumSize          = 200;
  
  //------------------------------------------------
  private final String[]          myColumnNames;
  
  /*-------------------------------------------------
   Current data, readied for display.
  -------------------------------------------------*/
  private final Object            myTableDataLock        = new Object();
  /**
   * myTableData is what the table shows and what every row and selection method reads.
   * myNewTableData holds a freshly sorted array waiting to replace it, or null when nothing is
   * waiting. Both are written only while holding myTableDataLock.
   */
  private KMPResultView[]   myTableData = new KMPResultView[0];
  private KMPResultView[]   myNewTableData = new KMPResultView[0];

  //------------------------------------------------
  /**
   * Constructor
   */
  public KMPResultTableModel()
    {
      // Headings are resolved once here and reused by getColumnName for the life of the model.
      myColumnNames     = new String[COLUMN_COUNT];
      for (int i = 0; i < COLUMN_COUNT; i++)
        {
          myColumnNames[i] = TNGI18nMessages.message(COLUMN_TAG[i]);
        }
    }

  //------------------------------------------------
  /**
   * Set minimum number of rows
   * 
   * @param min
   */
  public void setMinimumTableSize(final int min)
    {
      myMinimumSize = min;

      // The minimum changes what getRowCount returns, so the whole table is told that its data
      // changed.
      fireTableDataChanged();
    }

  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public int getRowCount()
    {
      // This is the only place where an array from sortByColumn becomes visible. The waiting array
      // replaces myTableData and the slot is set to null, so each array is swapped in only once.
      // JTable asks for the row count while handling the row events that sortByColumn fires, which
      // is what triggers the swap.
      synchronized (myTableDataLock)
        {
          // See if we need to bump new views into place
          if (myNewTableData != null)
            {
              myTableData = myNewTableData;
              myNewTableData = null;
            }
          
          final int rows = (myTableData == null)
          ? 0
              : myTableData.length;
          // The count never drops below myMinimumSize. For example, with 3 results and the default
          // of 200, the table reports 200 rows, and rows 3 to 199 return null from getValueAt.
          return (rows < myMinimumSize)
          ? myMinimumSize
              : rows;
        }
    }
  
  //------------------------------------------------
  /**
  * Return count of actual results for this table.
  * 
  * @return int
  */
 public int getResultCount()
   {
     // Counts the master list, not the displayed array, so it can differ from the displayed rows
     // until getRowCount next swaps in a sorted array.
     return myResultViews.size();
   }

  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public int getColumnCount()
    {
      return COLUMN_COUNT;
    }

  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public Class getColumnClass(final int column)
    {
      checkColumn(column);
      // getValueAt returns the same KMPResultView for every column, so every column reports the
      // view's class.
      return KMPResultView.class;
    }


  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public String getColumnName(final int column)
    {
      checkColumn(column);
      return myColumnNames[column];
    }
  
  //--------------------------------------------------
  /*
   * (non-Javadoc)
   * 
   * @see org.fentaro.tnggui.table.TNGSortableTableModel#isColumnSortable(int)
   */
  public boolean isColumnSortable(final int column)
    {
      checkColumn(column);
      return COLUMN_SORTABLE[column];
    }


  //--------------------------------------------------
  /*
   * (non-Javadoc)
   * 
   * @see org.fentaro.tnggui.table.TNGSortableTableModel#getDefaultSortDirection(int)
   */
  public TNGTableSortDirection getDefaultSortDirection(final int column)
    {
      checkColumn(column);
      return COLUMN_SORT_DIRECTION[column];
    }
  
  //------------------------------------------------
  /**
   * Add an artifact Id to the set that needs to be polled for.
   * 
   * @param id
   */
  public void addAlteredArtifactId(final String id)
    {
      // Null and blank IDs throw at once. The stored ID is the trimmed form, and an ID that is
      // already queued is not added a second time.
      if (id == null)
        {
          throw new RuntimeException("Null Artifact ID");
        }
      
      final String trimmedId = id.trim();
      if (trimmedId.length() <= 0)
        {
          throw new RuntimeException("Empty Artifact ID");
        }
      
      /*
       * Add this new ID to the list. Then a later polling
       * callback will notice it.
       */
      synchronized (myAlteredResultIds)
        {
          // The queue makes needsPolling return true until getPollResultIds drains it.
          if (!myAlteredResultIds.contains(trimmedId))
            {
              myAlteredResultIds.add(trimmedId);
            }
        }
    }
  
  //------------------------------------------------
  /**
   * @param theResults
   */
  public void updateResults(final KMPResult[] theResults)
    {
      // With nothing to merge, the method returns before any resort or event.
      if (theResults == null ||
          theResults.length <= 0)
        {
          return;
        }
      
      final int replaceSize = theResults.length;
      // Each incoming result is matched to a view by exact result ID. A DELETED result removes its
      // view; any other status replaces the view's result in place, which clears the pending flag
      // but keeps the selection. An unmatched result gets a new view unless it is DELETED. For
      // example, incoming A (RUNNING, already known), B (DELETED, unknown) and C (QUEUED, unknown)
      // updates A, ignores B and appends C.
      synchronized (myResultViews)
        {
          // Run through incoming objects, one at a time
          for (int i = 0; i < replaceSize ; ++i)
            {
              final KMPResult result2Update = theResults[i];
              final String  id2Update     = result2Update.getId();
              
              // Now search and try to match it
              boolean found = false;
              final int tableSize = myResultViews.size();
              for (int t = 0; t < tableSize; ++t)
                {
                  final KMPResultView viewInTable = (KMPResultView)myResultViews.get(t);
                  if (!id2Update.equals(viewInTable.getResultId()))
                    {
                      continue;
                    }
                  
                  // Found it
                  found = true;
                  
                  // Deleted?
                  if (result2Update.getReport().getStatus() == ArtifactStatus.DELETED)
                    {
                      // Removing an entry shifts the later ones down. The break right after it
                      // stops the loop before it reads with the old tableSize.
                      myResultViews.remove(t);
                    }
                  else 
                    {
                      // Update the view in place
                      viewInTable.setResult(result2Update);
                    }
                  
                  break; // STOP inner loop
                }
          
              // Create a new one if necessary
              if (found ||
                  result2Update.getReport().getStatus() == ArtifactStatus.DELETED)
                {
                  continue; // next result
                }
          
              // Nope, still not found
              // Add new item to list. Sorting takes place below.
              myResultViews.add(new KMPResultView(result2Update));
            }
        } // end synch
      
      // Resorting rebuilds the displayed array and fires row events even when every result was
      // only updated in place. It runs outside the master-list lock, and sortByColumn takes that
      // lock again itself.
      sortByColumn(mySortColumn, mySortOrderAscending);
      
      return;
    }
  
  //------------------------------------------------
  /**
   * Possession test.
   * 
   * @param id
   * @return boolean
   */
  public boolean containsReportId(final String id)
    {
      // Checks result IDs, ignoring case, against the master list rather than the displayed rows.
      // A null or empty ID is never reported as present.
      if (id == null ||
          id.length() <= 0)
        {
          return false;
        }
      
      synchronized (myResultViews)
        {
          final int tableSize = myResultViews.size();
          for (int t = 0; t < tableSize; ++t)
            {
              final KMPResultView viewInTable = (KMPResultView)myResultViews.get(t);
              if (id.equalsIgnoreCase(viewInTable.getResultId()))
                {
                  return true;
                }
            }
          
          return false;
        }
    }
    
  //------------------------------------------------
  /**
   * Wipe the table clean.
   * 
   */
  public void clear()
    {
      // lastRow is read before the list is cleared so that the delete event covers the old rows.
      // With an empty list it stays below zero and no event fires.
      int lastRow = 0;
      synchronized (myResultViews)
        {
          lastRow = myResultViews.size()-1;
          myResultViews.clear();
        }
      
      // Artifact IDs as well
      synchronized (myAlteredResultIds)
        {
          myAlteredResultIds.clear();
        }
      
      // Table itself
      synchronized (myTableDataLock)
        {
          // An empty array is placed in the waiting slot rather than replacing myTableData
          // directly, so getRowCount makes the switch the same way it does after a sort.
          myNewTableData = new KMPResultView[0];
        }
      
      if (lastRow >= 0)
        {
          fireTableRowsDeleted(0, lastRow);
        }
      
      return;
    }
  
  //------------------------------------------------
  /**
   * @param ids
   */
  public void deleteResults(final String[] ids)
    {
      if (ids == null)
        {
          return;
        }
      
      final int iCount = ids.length;
      if (iCount <= 0)
        {
          return;
        }
      
      // Each ID removes at most the first view whose result ID matches it exactly, and IDs that
      // are not present are ignored. The resort that follows rebuilds the displayed rows and fires
      // the row events.
      synchronized (myResultViews)
        {
          for (int i = 0; i < iCount; ++i)
            {
              final String id2Delete = ids[i];
              int tableSize = myResultViews.size();
              for (int t = 0; t < tableSize; ++t)
                {
                  final KMPResultView viewInTable = (KMPResultView)myResultViews.get(t);
                  if (id2Delete.equals(viewInTable.getResultId()))
                    {
                      myResultViews.remove(t);
                      break; // STOP inner loop
                    }
                }
            }
        }
      
      sortByColumn(mySortColumn, mySortOrderAscending);
    }

  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public boolean isCellEditable(final int row, final int column)
    {
      return false;
    }


  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public Object getValueAt(final int row, final int column)
    {
      // Every column of a row returns the same view. Rows past the real data, including the
      // padding rows added by getRowCount, give null.
      return getKMPResultViewAt(row);
    }

  //--------------------------------------------------
  /**
   * @param row
   * @return KMPResultView
   */
  public KMPResultView getKMPResultViewAt(final int row)
    {
      synchronized (myTableDataLock)
        {
          return ((myTableData == null) || (row >= myTableData.length))
          ? null
              : myTableData[row];
        }
    }
  //--------------------------------------------------
  /**
   * @param row
   * @return KMPResult
   */
  public KMPResult getKMPResultAt(final int row)
    {
      synchronized (myTableDataLock)
        {
          // Returns the wrapped KMPResult rather than the view. Rows out of range, including the
          // padding rows, give null.
          return ((myTableData == null) || (row < 0) || (row >= myTableData.length))
          ? null
              : myTableData[row].getResult();
        }
    }
  //--------------------------------------------------
  /**
   * @param rows
   * @return KMPResultView[]
   */
  public KMPResultView[] getKMPResultViews(final int[] rows)
    {
      // The returned array is parallel to rows. An index beyond the displayed data leaves null in
      // its slot.
      if (rows == null)
        {
          return new KMPResultView[0];
        }
      
      final int rCount = rows.length;
      final KMPResultView[] selection = new KMPResultView[rCount];
      // Holding the lock across the loop keeps every lookup on the same displayed array.
      // getKMPResultViewAt locks the same monitor, which the owning thread can re-enter.
      synchronized (myTableDataLock)
        {
          for (int i = 0; i < rCount; ++i)
            {
              selection[i] = getKMPResultViewAt(rows[i]);
            }
        }
      
      return selection;
    }
  //--------------------------------------------------
  /**
   * @return KMPResult[]
   */
  public KMPResult[] getSelectedKMPResultsForUpdate()
    {
      // Makes two passes over the displayed array. The first counts rows that are selected and not
      // waiting for an update; the second copies their results, in display order, into an array of
      // exactly that size. For example, rows 0 and 2 selected out of three gives [result of row 0,
      // result of row 2]. Nothing selected gives an empty array.
      KMPResult[] selected = null;
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return null;
            }
          
          int sCount = 0;
          final int tCount = myTableData.length;
          for (int t = 0; t < tCount; ++t)
            {
              final KMPResultView view = myTableData[t];
              if (view.isSelected() &&
                  !view.isUpdatePending())
                {
                  ++sCount;
                }
            }
          selected = new KMPResult[sCount];
          
          int s = 0;
          // The s < sCount test ends the copy once every counted slot is filled.
          for (int t = 0; t < tCount && s < sCount; ++t)
            {
              final KMPResultView view = myTableData[t];
              if (view.isSelected() &&
                  !view.isUpdatePending())
                {
                  selected[s++] = view.getResult();
                }
            }
        }
      
      return selected;
    }
  //------------------------------------------------
  /**
   * @param thePostedResults
   */
  public void resetUpdatePending(final KMPResult[] thePostedResults)
    {
      if (thePostedResults == null)
        {
          return;
        }
      
      final int rCount = thePostedResults.length;
      if (rCount <= 0)
        {
          return;
        }
      
      // Views are matched by object identity. Only the exact KMPResult instances still held by a
      // displayed view are found, and a view whose result updateResults has since replaced is not
      // touched.
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return;
            }
          final int tCount = myTableData.length;
          if (tCount <= 0)
            {
              return;
            }
          
          for (int r = 0; r < rCount; ++r)
            {
              final KMPResult aResult = thePostedResults[r];
              // Null entries in the input are skipped.
              if (aResult == null)
                {
                  continue;
                }
              for (int t = 0; t < tCount; ++t)
                {
                  final KMPResultView view = myTableData[t];
                  if (view == null)
                    {
                      continue;
                    }
                  if (view.getResult() != aResult)
                    {
                      continue;
                    }
                  
                  // The pending flag must be cleared first, because
                  // KMPResultView.setSelected(true) is ignored while an update is pending.
                  view.setUpdatePending(false);
                  view.setSelected(true);
                  break;
                }
            }
        }
      
      return;
    }
    
  //------------------------------------------------
  /**
   * @return KMPResult[] 
   */
  public KMPResult[] getSelectedKMPResults()
    {
      // Uses the same selection rule and two-pass copy as getSelectedKMPResultsForUpdate. It
      // returns null only when there is no displayed array, and an empty array when no row is
      // selected.
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return null;
            }
          
          int sCount = 0;
          final int tCount = myTableData.length;
          for (int t = 0; t < tCount; ++t)
            {
              final KMPResultView artifactView = myTableData[t];
              if (artifactView.isSelected() &&
                  !artifactView.isUpdatePending())
                {
                  ++sCount;
                }
            }
          final KMPResult[] selected = new KMPResult[sCount];
          
          int s = 0;
          for (int t = 0; t < tCount && s < sCount; ++t)
            {
              final KMPResultView view = myTableData[t];
              if (view.isSelected() &&
                  !view.isUpdatePending())
                {
                  selected[s++] = view.getResult();
                }
            }
          
          return selected;
        }
    }

  /*--------------------------------------------------
  This method is a callback used through the JTable
  machinery and should not be called directly. It is
  an implementation of the method defined in the
  TableModel superclass.
  --------------------------------------------------*/
  public void setValueAt(final Object value, final int row, final int column)
    {
      // Cells are never edited through the table. Data changes only through updateResults,
      // deleteResults and clear.
      throw new RuntimeException("Modification via setValueAt() is not allowed!");
    }

  //-----------------------------------------------
  /**
   * @param column
   * @param isAscending
   */
  public void sortByColumn(final int column, final boolean isAscending)
    {
      // An out-of-range column throws. An unsortable column returns and leaves the stored sort
      // state unchanged.
      checkColumn(column);
      if (!COLUMN_SORTABLE[column])
        {
          return;
        }

      // The column and direction are stored so that updateResults and deleteResults resort the
      // same way.
      mySortColumn         = column;
      mySortOrderAscending = isAscending;

      /*
        Clone the existing persistent array so the existing one is not
        directly sorted
      */
      int tableDataCount = 0;
      KMPResultView[] tableDataArray = null;
      
      // The master list is copied under its own lock, and the lock is released before sorting.
      // Incoming updates therefore wait only for the copy, not for the sort.
      synchronized (myResultViews)
        {
          tableDataCount = myResultViews.size();
          tableDataArray = new KMPResultView[tableDataCount];
          tableDataArray = (KMPResultView[])myResultViews.toArray(tableDataArray);
        }
      
      // Sort by secondary column first
      // Don't bother if that's the same as the primary
      if (column != SECONDARY_SORT_COLUMN)
        {
          // Arrays.sort on objects is stable, so sorting first by creation date ascending and then
          // by the chosen column leaves equal keys in creation order. For example, when sorting by
          // name in either direction, two results both named alpha appear oldest first.
          Arrays.sort(tableDataArray, 0, tableDataCount, new KMPResultViewComparator(SECONDARY_SORT_COLUMN, true));
        }
      // Now away we go
      Arrays.sort(tableDataArray, 0, tableDataCount, new KMPResultViewComparator(mySortColumn, mySortOrderAscending));
      /*
        Set the new data and cause the table to fire all callbacks to notify
        the table machinery that is sorted.
      */
      synchronized (myTableDataLock)
        {
          // Only the waiting slot is set here. myTableData changes when getRowCount next runs, and
          // until then the row and selection methods still see the old order.
          myNewTableData = tableDataArray;
        }
      final int lastRow = tableDataCount-1;
      // Firing deleted and then inserted over every row makes the table refresh all of them and
      // ask for the row count again.
      fireTableRowsDeleted(0, lastRow);
      fireTableRowsInserted(0, lastRow);
    }

  //------------------------------------------------
  /**
   * @return boolean True if we need to do a poll.
   */
  public boolean needsPolling()
    {
      // Changes from manual intervention
      synchronized(myAlteredResultIds)
        {
          // Queued manual IDs are enough on their own to require a poll.
          if (!myAlteredResultIds.isEmpty())
            {
              return true;
            }
        }
      
      // Or still processing
      synchronized(myResultViews)
        {
          final int aCount = myResultViews.size();
          for (int i = 0; i < aCount; ++i)
            {
              final KMPResultView view = (KMPResultView)myResultViews.get(i);
              final ArtifactStatus status = view.getStatus();
              // Any status other than FAILED or SUCCEEDED counts as still processing.
              if (status == ArtifactStatus.FAILED ||
                  status == ArtifactStatus.SUCCEEDED)
                {
                  continue; // Skip finished results
                }
              
              // Found a result that is still processing
              return true;
            }
        }
      
      // Nothing to poll
      return false;
    }
  
  //------------------------------------------------
  /**
   * Collect all the IDs that need to be polled for.
   * 
   * @return String[]
   */
  public String[] getPollResultIds()
    {
      Vector alterV;
      
      // Changes from manual intervention
      synchronized (myAlteredResultIds)
        {
          // The copy and the clear happen under one lock. An ID added at the same time therefore
          // lands either in this batch or in the next one, and is never dropped.
          alterV = new Vector(myAlteredResultIds);
          myAlteredResultIds.clear();
        }
      
      // Now the rest of them
      synchronized (myResultViews)
        {
          final int aCount = myResultViews.size();
          for (int i = 0; i < aCount; ++i)
            {
              final KMPResultView view = (KMPResultView)myResultViews.get(i);
              final ArtifactStatus status = view.getStatus();
              if (status == ArtifactStatus.FAILED ||
                  status == ArtifactStatus.SUCCEEDED)
                {
                  continue; // Skip finished results
                }
              
              // Still processing, so poll for it
              final String newId = view.getResultId(); 
              // IDs already in the manual queue are not repeated. The result lists manual IDs
              // first, then unfinished results in master-list order. For example, a queue of [X]
              // with unfinished views X and Y gives [X, Y].
              if (!alterV.contains(newId))
                {
                  alterV.add(newId);
                }
            }
        }
      
      // Allocate new array
      final int iCount = alterV.size();
      String[] alteredIds = new String[iCount];
      alteredIds = (String[])alterV.toArray(alteredIds);
      
      return alteredIds;
    }

  //------------------------------------------------
  private void checkCoord(final int row, final int column)
    {
      checkRow(row);
      checkColumn(column);
      return;
    }


  //------------------------------------------------
  private void checkRow(final int row)
    {
      // The valid range runs to the padded count from getRowCount, and calling getRowCount may
      // also swap in a waiting sorted array.
      if ((row < 0) || (row >= getRowCount()))
        {
          throw new RuntimeException("Invalid row: " + row + " (valid: 0-" + getRowCount() + ")");
        }
    }


  //------------------------------------------------
  private void checkColumn(final int column)
    {
      // Guards every column-indexed lookup. An out-of-range column throws RuntimeException before
      // any array is indexed.
      if ((column < 0) || (column >= getColumnCount()))
        {
          throw new RuntimeException("Invalid column: " + column + " (valid: 0-" + getColumnCount() + ")");
        }
    }
  
  //------------------------------------------------------------
  /**
   * Select no rows.
   */
  public void selectNone()
    {
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return;
            }
          
          final int aCount = myTableData.length;
          for (int i = 0; i < aCount; ++i)
            {
              // Only the selection flags are cleared; pending flags are left as they are.
              myTableData[i].setSelected(false);
            }
        }
      
      return;
    }
  
  //------------------------------------------------------------
  /**
   * Select the rows from index0 to index1, deselect all others
   * 
   * @param index0
   * @param index1
   */
  void setSelectionInterval(final int index0, final int index1)
    {
      // Both bounds are inclusive and are indexes into the displayed rows; a reversed range
      // throws. For example, 1 to 3 on five rows selects rows 1, 2 and 3 and clears rows 0 and 4.
      // A row waiting for an update stays unselected, because KMPResultView.setSelected ignores
      // true for it.
      if (index0 > index1)
        {
          throw new RuntimeException("Invalid range: " + index0 + "-" + index1);
        }
      
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return;
            }
          
          final int aCount = myTableData.length;
          for (int a = 0; a < aCount; ++a)
            {
              if (a >= index0 && a <= index1)
                {
                  myTableData[a].setSelected(true);
                }
              else
                {
                  myTableData[a].setSelected(false);
                }
            }
        }
      
      return;
    }
  
  // --------------------------------------------------
  /**
   * @param index0
   * @param index1
   */
  void addSelectionInterval(final int index0, final int index1)
    {
      // Works like setSelectionInterval, but rows outside the range keep their current state.
      if (index0 > index1)
        {
          throw new RuntimeException("Invalid range: " + index0 + "-" + index1);
        }
      
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return;
            }
          
          final int aCount = myTableData.length;
          for (int a = 0; a < aCount; ++a)
            {
              if (a >= index0 && a <= index1)
                {
                  myTableData[a].setSelected(true);
                }
            }
        }
      
      return;
    }
  
  // --------------------------------------------------
  /**
   * @param index0
   * @param index1
   */
  void removeSelectionInterval(final int index0, final int index1)
    {
      if (index0 > index1)
        {
          throw new RuntimeException("Invalid range: " + index0 + "-" + index1);
        }
      
      int range0 = index0;
      int range1 = index1;
      if (range0 > range1)
        {
          int temp = range0;
          range0 = range1;
          range1 = temp;
        }
      
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return;
            }
          
          // Clears the selection only inside the inclusive range; rows outside it keep their
          // state.
          final int aCount = myTableData.length;
          for (int a = 0; a < aCount; ++a)
            {
              if (a >= range0 && a <= range1)
                {
                  myTableData[a].setSelected(false);
                }
            }
        }
      
      return;
    }
  
  
  // -------------------------------------------------------------
  int getMaxSelectionIndex()
    {
      int max = -1;
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return -1;
            }
          
          // Scans down from the last displayed row, so the first selected row found has the
          // highest index. The method returns -1 when no row is selected.
          for (int a = (myTableData.length-1); a >= 0; --a)
            {
              if (myTableData[a].isSelected())
                {
                  return a;
                }
            }
        }
      
      return max;
    }

  // -------------------------------------------------------------
  int getMinSelectionIndex()
    {
      synchronized (myTableDataLock)
      {
        if (myTableData == null)
          {
            return -1;
          }

        final int aCount = myTableData.length;
        // Scans upward from row 0 and returns -1 when no displayed row is selected.
        for (int a = 0; a < aCount; ++a)
          {
            if (myTableData[a].isSelected())
              {
                return a;
              }
          }
      }

      return -1;
    }
  
  // --------------------------------------------------
  boolean isSelectedIndex(final int index)
    {
      boolean result = false;
      synchronized (myTableDataLock)
        {
          // Out-of-range indexes, including the padding rows, read as unselected.
          if (myTableData != null &&
              index >= 0 && index < myTableData.length)
            {
              result = myTableData[index].isSelected();
            }
        }
      
      return result;
    }
  
  // --------------------------------------------------
  boolean isSelectionEmpty()
    {
      synchronized (myTableDataLock)
        {
          if (myTableData == null)
            {
              return true;
            }
          
          final int aCount = myTableData.length;
          // Stops at the first selected row instead of counting them all.
          for (int a = 0; a < aCount; ++a)
            {
              if (myTableData[a].isSelected())
                {
                  return false;
                }
            }
        }
      
      return true;
    }

}
