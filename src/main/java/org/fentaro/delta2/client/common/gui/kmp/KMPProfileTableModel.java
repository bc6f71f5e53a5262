/*
 * Keeps a master list of profile views and serves a sorted snapshot of it to a Swing table.
 * updateProfiles and deleteProfiles change the master list under its own monitor. sortByColumn
 * then copies that list, sorts the copy by a secondary and then a primary column, and leaves it as
 * pending data under the table-data lock. The next getRowCount call swaps the pending array in, so
 * the rows seen by getValueAt, the profile getters and the selection methods change only then.
 * Selection is stored on each KMPProfileView, and the package-level select methods work over the
 * current snapshot.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.tnggui.table.TNGSortableTableModel;
import org.fentaro.tnggui.table.TNGTableSortDirection;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPProfileTableModel extends AbstractTableModel implements TNGSortableTableModel {
    /**
     * Master list of KMPProfileView entries in insertion order. It is guarded by synchronizing on
     * the Vector itself and is copied out whenever it is sorted.
     */
    private Vector myProfiles = new Vector(250);
    
    //--------------------------------------------------------------------------
    //                     TableModel data
    //--------------------------------------------------------------------------
    public static final int COLUMN_COUNT = 6;

    public static final int NAME_COL = 0;
    public static final int DATABASE_COL = 1;
    public static final int FREQUENCY_COL = 2;
    public static final int LAST_RUN_COL = 3;
    public static final int NEXT_RUN_COL = 4;
    public static final int EXPIRATION_COL = 5;

    /**
     * Sort column used until sortByColumn is called with another sortable column.
     */
    public static final int DEFAULT_SORT_COLUMN = NAME_COL;
    /**
     * Sorted by first, always ascending, so rows that tie on the primary column stay in last-run
     * order.
     */
    public static final int SECONDARY_SORT_COLUMN = LAST_RUN_COL;

    /**
     * Message keys for the headings, indexed by the *_COL constants; the constructor turns them
     * into display names.
     */
    public static final String[] COLUMN_TAG = new String[COLUMN_COUNT];
    /**
     * DATABASE_COL is the only column marked unsortable, and the comparator has no case for it.
     */
    public static final boolean[] COLUMN_SORTABLE;
    /**
     * Default direction offered for each column: last run starts descending, all others ascending.
     */
    public static final TNGTableSortDirection[] COLUMN_SORT_DIRECTION;

    static {
        COLUMN_TAG[NAME_COL] =                  "KMPProfileTableModelColumnHeading_NAME";
        COLUMN_TAG[DATABASE_COL] =              "KMPProfileTableModelColumnHeading_DATABASE";
        COLUMN_TAG[FREQUENCY_COL] =             "KMPProfileTableModelColumnHeading_FREQUENCY";
        COLUMN_TAG[LAST_RUN_COL] =              "KMPProfileTableModelColumnHeading_LAST_RUN";
        COLUMN_TAG[NEXT_RUN_COL] =              "KMPProfileTableModelColumnHeading_NEXT_RUN";
        COLUMN_TAG[EXPIRATION_COL] =            "KMPProfileTableModelColumnHeading_EXPIRATION";

        COLUMN_SORTABLE = new boolean[COLUMN_COUNT];
        COLUMN_SORTABLE[NAME_COL] = true;
        COLUMN_SORTABLE[FREQUENCY_COL] = true;
        COLUMN_SORTABLE[DATABASE_COL] = false;
        COLUMN_SORTABLE[LAST_RUN_COL] = true;
        COLUMN_SORTABLE[NEXT_RUN_COL] = true;
        COLUMN_SORTABLE[EXPIRATION_COL] = true;

        COLUMN_SORT_DIRECTION = new TNGTableSortDirection[COLUMN_COUNT];
        COLUMN_SORT_DIRECTION[NAME_COL] = TNGTableSortDirection.ASCENDING;
        COLUMN_SORT_DIRECTION[FREQUENCY_COL] = TNGTableSortDirection.ASCENDING;
        COLUMN_SORT_DIRECTION[DATABASE_COL] = TNGTableSortDirection.ASCENDING;
        COLUMN_SORT_DIRECTION[LAST_RUN_COL] = TNGTableSortDirection.DESCENDING;
        COLUMN_SORT_DIRECTION[NEXT_RUN_COL] = TNGTableSortDirection.ASCENDING;
        COLUMN_SORT_DIRECTION[EXPIRATION_COL] = TNGTableSortDirection.ASCENDING;
    }
    
    /**
     * Current sort key and direction, reused by updateProfiles and deleteProfiles to re-sort after
     * every change.
     */
    private int mySortColumn = DEFAULT_SORT_COLUMN;
    private boolean mySortOrderAscending = true;
    /**
     * The row count reported to the table never falls below this, so a short list is padded with
     * rows whose value is null.
     */
    private int myMinimumSize = 200;
    private final String[] myColumnNames;

    /**
     * Guards myTableData and myNewTableData; the master list uses its own monitor instead.
     */
    private final java.lang.Object myTableDataLock = new java.lang.Object();
    /**
     * Sorted snapshot currently shown; row indices in all getters and select methods refer to this
     * array.
     */
    private KMPProfileView[] myTableData = new KMPProfileView[0];
    /**
     * Sorted array waiting to be shown, or null once taken. It starts as an empty array, so the
     * first getRowCount installs an empty snapshot.
     */
    private KMPProfileView[] myNewTableData = new KMPProfileView[0];

    public KMPProfileTableModel() {
        super();
        myColumnNames = new String[COLUMN_COUNT];
        // Headings are looked up once, at construction.
        for (int i = 0; i < COLUMN_COUNT; i++)
            myColumnNames[i] = TNGI18nMessages.message(COLUMN_TAG[i]);
    }
    
    public void setMinimumTableSize(int min) {
        myMinimumSize = min;
        // Fires a full data change so the table re-reads the padded row count.
        fireTableDataChanged();
    }

    public int getRowCount() {
        synchronized (myTableDataLock) {
            // Publishes any array left by sortByColumn; until something asks for the row count,
            // every reader keeps seeing the previous snapshot.
            if (myNewTableData != null) {
                myTableData = myNewTableData;
                myNewTableData = null;
            }
            
            int rows = myTableData == null ? 0 : myTableData.length;
            // Example: with 3 profiles and the default minimum of 200, the table gets 200 rows,
            // and rows 3 to 199 yield null from getValueAt.
            return (rows < myMinimumSize) ? myMinimumSize : rows;
        }
    }

    /**
     * @return Actual number of viewable profiles.
     */
    public int getProfileCount() {
        // Counts the master list, which can differ from the snapshot until a pending array is
        // swapped in, and ignores the minimum-row padding.
        return myProfiles.size();
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public Class getColumnClass(int column) {
        checkColumn(column);
        // Every column carries the whole view object, so renderers pick the field they show from
        // it.
        return KMPProfileView.class;
    }

    public String getColumnName(int column) {
        checkColumn(column);
        return myColumnNames[column];
        }
    
    public boolean isColumnSortable(int column) {
        checkColumn(column);
        return COLUMN_SORTABLE[column];
    }
    
    public TNGTableSortDirection getDefaultSortDirection(int column) {
        checkColumn(column);
        return COLUMN_SORT_DIRECTION[column];
        }
    
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Object getValueAt(int row, int column) {
        // The column is ignored; see getColumnClass.
        return getKMPProfileViewAt(row);
    }
    
    public KMPProfileView getKMPProfileViewAt(int row) {
        synchronized (myTableDataLock) {
            // Rows past the snapshot, including padding rows, give null.
            return (myTableData != null && row < myTableData.length) ? myTableData[row] : null;
    }
    }

    public KMPProfile getKMPProfileAt(int row) {
        synchronized (myTableDataLock) {
            // Unlike getKMPProfileViewAt, this also rejects negative rows.
            if (myTableData == null || row < 0 || row >= myTableData.length)
                return null;

            return myTableData[row].getProfile();
        }
    }

    /**
     * The result has one entry per requested row, in the same order, with null for rows beyond the
     * snapshot; a null argument gives an empty array.
     */
    public KMPProfileView[] getKMPProfileViews(int[] rows) {
        if (rows == null)
            return new KMPProfileView[0];
    
        int rCount = rows.length;
        KMPProfileView[] selection = new KMPProfileView[rCount];
        // Holding the lock around the whole loop makes every row come from the same snapshot; the
        // synchronized block inside getKMPProfileViewAt re-enters the same monitor.
        synchronized (myTableDataLock) {
            for (int i = 0; i < rCount; i++)
                selection[i] = getKMPProfileViewAt(rows[i]);
        }
        
        return selection;
    }
    
    /**
     * Makes two passes over the snapshot. The first counts selected views that are not awaiting an
     * update; the second fills an array of exactly that size with their profiles, in row order.
     */
    public KMPProfile[] getSelectedProfiles() {
        synchronized (myTableDataLock) {
            if (myTableData == null)
                return null;
    
            int sCount = 0;
            int tCount = myTableData.length;
            for (int t = 0; t < tCount; t++) {
                KMPProfileView view = myTableData[t];
                if (view.isSelected() && !view.isUpdatePending()) {
                    sCount++;
                }
            }
    
            KMPProfile[] selected = new KMPProfile[sCount];
            int s = 0;
            for (int t = 0; t < tCount && s < sCount; t++) {
                KMPProfileView view = myTableData[t];
                if (view.isSelected() && !view.isUpdatePending()) {
                    selected[s++] = view.getProfile();
                }
            }
    
            return selected;
        }
    }

    /**
     * Uses the same selection rule and gives the same result as getSelectedProfiles; it does not
     * mark any view as pending itself.
     */
    public KMPProfile[] getSelectedProfilesForUpdate() {
        KMPProfile[] selected = null;
        synchronized (myTableDataLock) {
            if (myTableData == null)
                return selected;

            int sCount = 0;
            int tCount = myTableData.length;
            for (int t = 0; t < tCount; t++) {
                KMPProfileView view = myTableData[t];
                if (view.isSelected() && !view.isUpdatePending()) {
                    sCount++;
                }
            }

            selected = new KMPProfile[sCount];
            int s = 0;
            for (int t = 0; t < tCount && s < sCount; t++) {
                KMPProfileView view = myTableData[t];
                if (view.isSelected() && !view.isUpdatePending()) {
                    selected[s++] = view.getProfile();
                }
            }
        }

        return selected;
    }
    
    /**
     * Clears the pending flag on the rows that hold these exact profile objects and selects them
     * again. Matching is by reference, not by id, so a profile already replaced through
     * updateProfiles no longer matches.
     */
    public void resetUpdatePending(KMPProfile[] profiles) {
        if (profiles == null)
            return;
        
        int pCount = profiles.length;
        if (pCount <= 0)
            return;
        
        synchronized (myTableDataLock) {
            if (myTableData == null)
                return;
        
            int tCount = myTableData.length;
            if (tCount <= 0)
                return;
    
            for (int p = 0; p < pCount; p++) {
                KMPProfile aProfile = profiles[p];
                if (aProfile != null) {
                    for (int t = 0; t < tCount; t++) {
                        KMPProfileView view = myTableData[t];
                        if (view != null && view.getProfile() == aProfile) {
                            // Order matters here: setSelected(true) is ignored while a view is
                            // pending, so the flag must be cleared first.
                            view.setUpdatePending(false);
                            view.setSelected(true);
                            // Stops at the first row that holds this profile.
                            break;
        }
                    }
                }
            }
        }
    }
    
    public void setValueAt(Object value, int row, int column) {
        // Cells are read-only; every change goes through updateProfiles or deleteProfiles.
        throw new RuntimeException("Modification via setValueAt() is not allowed!");
        }
        
    /**
     * Copies the master list, sorts the copy and hands it to the table. A call for an unsortable
     * column returns early and keeps the previous sort state.
     */
    public void sortByColumn(int column, boolean isAscending) {
        checkColumn(column);

        if (!COLUMN_SORTABLE[column])
            return;
        
        mySortColumn = column;
        mySortOrderAscending = isAscending;

        KMPProfileView[] tableDataArray;
        int tableDataCount;
        
        // The copy is taken under the master-list monitor, so the sorting below runs without
        // holding either lock.
        synchronized (myProfiles) {
            tableDataCount = myProfiles.size();
            tableDataArray = new KMPProfileView[tableDataCount];
            tableDataArray = (KMPProfileView[]) myProfiles.toArray(tableDataArray);
        }
        
        // Arrays.sort on objects is stable, so sorting by last run first and then by the chosen
        // column leaves ties in last-run order. Example: two profiles both named "x", last run on
        // the 1st and the 5th, end up with the 1st above the 5th in either name direction. When
        // last run is itself the chosen column, this first pass is skipped.
        if (column != SECONDARY_SORT_COLUMN) {
            Arrays.sort(tableDataArray, 0, tableDataCount, new KMPProfileViewComparator(SECONDARY_SORT_COLUMN, true));
        }
        Arrays.sort(tableDataArray, 0, tableDataCount, new KMPProfileViewComparator(mySortColumn, mySortOrderAscending));

        // Only the pending slot is set here; getRowCount makes it current.
        synchronized(myTableDataLock) {
            myNewTableData = tableDataArray;
        }
            
        // Every row is announced as removed and then re-added, so the table redraws all of them.
        int lastRow = tableDataCount - 1;
        this.fireTableRowsDeleted(0, lastRow);
        this.fireTableRowsInserted(0, lastRow);
    }

    private void checkCoord(int row, int column) {
        checkRow(row);
        checkColumn(column);
    }

    private void checkRow(int row) {
        // The bounds include padding rows, and calling getRowCount here also publishes any pending
        // array.
        if (row < 0 || row >= getRowCount())
            throw new RuntimeException("Invalid row: " + row + " (valid: 0-" + getRowCount() + ")");
    }

    private void checkColumn(int column) {
        // Every column accessor calls this first, so any index outside 0 to COLUMN_COUNT - 1
        // throws a RuntimeException.
        if (column < 0 || column >= getColumnCount())
            throw new RuntimeException("Invalid column: " + column + " (valid: 0-" + getColumnCount() + ")");
    }

    //==========================================================================
    //        Select API
    //--------------------------------------------------------------------------
    void selectNone() {
        // Selection lives on each view, so clearing it means visiting every row of the current
        // snapshot.
        synchronized (myTableDataLock) {
            if (myTableData == null)
                return;
            int aCount = myTableData.length;
            if (aCount <= 0)
                return;
            for (int a = 0; a < aCount; a++)
                myTableData[a].setSelected(false);
        }
    }
    
    /**
     * Replaces the selection with one inclusive range, taking the bounds in either order and
     * clamping them. With 5 rows, (7, 2) becomes 2..4, so rows 2 to 4 are selected and rows 0 to 1
     * are cleared. A start at or past the end leaves the selection unchanged, and a negative end
     * stretches to the last row, so (-3, -1) selects every row.
     */
    void setSelectionInterval(int index0, int index1) {
        if (index0 > index1) {
            int temp = index0;
            index0 = index1;
            index1 = temp;
        }
        
        synchronized (myTableDataLock) {
            if (myTableData == null)
                return;
            int aCount = myTableData.length;
            if (aCount <= 0)
                return;

            if (index0 >= aCount)
                return;
            if (index0 < 0)
                index0 = 0;
                
            if (index1 >= aCount || index1 < 0)
                index1 = aCount - 1;
            
            // Views with an update pending stay unselected even inside the range, because
            // setSelected(true) is ignored for them.
            for (int a = 0; a < aCount; a++) {
                if (a >= index0 && a <= index1)
                    myTableData[a].setSelected(true);
                else
                    myTableData[a].setSelected(false);
    }
        }
    }
    
    /**
     * Uses the same swapping and clamping as setSelectionInterval, but sets only rows inside the
     * range; all other rows keep their state.
     */
    void addSelectionInterval(int index0, int index1) {
        if (index0 > index1) {
            int temp = index0;
            index0 = index1;
            index1 = temp;
        }

        synchronized(myTableDataLock) {
            if (myTableData == null)
                return;
            int aCount = myTableData.length;
            if (aCount <= 0)
                return;
        
            if (index0 >= aCount)
                return;
            if (index0 < 0)
                index0 = 0;

            if (index1 >= aCount || index1 < 0)
                index1 = aCount - 1;
        
            for (int a = index0; a <= index1; a++)
                myTableData[a].setSelected(true);
        }
    }

    /**
     * Counterpart of addSelectionInterval: clears only the rows inside the clamped range.
     */
    void removeSelectionInterval(int index0, int index1) {
        if (index0 > index1) {
            int temp = index0;
            index0 = index1;
            index1 = temp;
        }

        synchronized (myTableDataLock) {
            if (myTableData == null)
                return;
            int aCount = myTableData.length;
            if (aCount <= 0)
                return;

            if (index0 >= aCount)
                return;
            if (index0 < 0)
                index0 = 0;

            if (index1 >= aCount || index1 < 0)
                index1 = aCount - 1;

            for (int a = index0; a <= index1; a++)
                myTableData[a].setSelected(false);
        }
    }
    
    /**
     * Scans from the last row down and returns the first selected index, or -1 when none is
     * selected.
     */
    int getMaxSelectionIndex() {
        int max = -1;
        synchronized(myTableDataLock) {
            if (myTableData != null) {
                for (int a = myTableData.length - 1; a >= 0; a--)
                    if (myTableData[a].isSelected())
                        return a;
            }
            else
                return -1;
        }

        return max;
    }
    
    int getMinSelectionIndex() {
        // Scans upward and gives -1 when the snapshot is null or nothing is selected.
        synchronized(myTableDataLock) {
            if (myTableData != null) {
                int aCount = myTableData.length;
                for (int a = 0; a < aCount; a++)
                    if (myTableData[a].isSelected())
                        return a;
    }
            else
                return -1;
        }
        
        return -1;
    }
    
    boolean isSelectedIndex(int index) {
        synchronized(myTableDataLock) {
            // Out-of-range indices, including padding rows, count as unselected.
            return (myTableData != null && index >= 0 && index < myTableData.length) ?
                myTableData[index].isSelected() : false;
        }
    }

    boolean isSelectionEmpty() {
        synchronized(myTableDataLock) {
            // Padding rows never count, and a null snapshot counts as empty.
            if (myTableData == null)
                return true;
            int aCount = myTableData.length;
            for (int a = 0; a < aCount; a++)
                if (myTableData[a].isSelected())
                    return false;
        }
        
        return true;
    }
    //==========================================================================
    //        end of Select API
    //--------------------------------------------------------------------------

    /** Add/replace array of profiles in the table.
     *
     *  IMPORTANT: This operation does NOT completely replace the table content.
     *             It REPLACES profiles that already exist in the table and ADDS
     *             those that are not found.
     *  
     * @param values
     */
    public void updateProfiles(KMPProfile[] values) {
        // Null or empty input changes nothing and skips the re-sort.
        if (values != null && values.length > 0) {
            int valueCount = values.length;
        
            synchronized(myProfiles) {
                for (int i = 0; i < valueCount; i++) {
                    // got a new profile - find it in the table and replace
                    KMPProfile prof2Update = values[i];
                    String id2Update = prof2Update.getId();
                    
                    // The size is re-read for each incoming profile, so a repeated id later in the
                    // same array replaces the view added for the earlier one.
                    int tableSize = myProfiles.size();
                    boolean listed = false;
                    for (int t = 0; t < tableSize; t++) {
                        KMPProfileView viewInTable = (KMPProfileView)myProfiles.get(t);
                        KMPProfile profInTable = viewInTable.getProfile();
                        // Matching is by id, so the new object replaces the old one inside the
                        // existing view. The view keeps its selected flag, and setProfile clears
                        // its pending flag.
                        if (id2Update.equals(profInTable.getId())) {
                            viewInTable.setProfile(prof2Update);
                            listed = true;
                            break;
                        }
                    }
                    
                    // if this profile not yet in the table - add it.
                    if (!listed) {
                        // New views start unselected and not pending.
                        myProfiles.add(new KMPProfileView(prof2Update));
                    }
                }
            }
            
            // Re-sorts with the current column and direction so the changed data reaches the table
            // as a fresh snapshot.
            sortByColumn(mySortColumn, mySortOrderAscending);
        }
    }

    /** Delete an array of profiles via array of profile ID's from table.
     */
    public void deleteProfiles(String[] values) {
        if (values != null && values.length > 0) {
            int valueCount = values.length;
        
            synchronized(myProfiles) {
                for (int i = 0; i < valueCount; i++) {
                    // find the profile with this ID in the table and delete it
                    String id2Delete = values[i];
                    
                    int tableSize = myProfiles.size();
                    for (int t = 0; t < tableSize; t++) {
                        KMPProfileView viewInTable = (KMPProfileView)myProfiles.get(t);
                        KMPProfile profInTable = viewInTable.getProfile();
                        // Only the first view with this id is removed, and the break keeps the
                        // loop off indices that remove has shifted. Ids not found in the list are
                        // skipped.
                        if (id2Delete.equals(profInTable.getId())) {
                            myProfiles.remove(t);
                            break;
                        }
                    }
                }
            }
            
            // Until this sort publishes a new snapshot, the removed views stay visible through the
            // row getters.
            sortByColumn(mySortColumn, mySortOrderAscending);
        }
    }
}// end of class KMPProfileTableModel
