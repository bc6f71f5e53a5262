/*
 * Holds the row data for the BLAST results table: one view object per preferred result, in a
 * single column, plus one extra last row holding the report's search statistics. setResults builds
 * the views, measures the widest score and e-value strings, reads the preference for showing keys,
 * and then starts a low-priority daemon thread. That thread waits five seconds and then formats
 * every view; release interrupts it. Selection, detail and sort operations change the views
 * quietly and then fire one update for the rows involved. Key and id queries walk each preferred
 * view followed by its redundant views, in the current view order.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

public class BLASTResultsTableModel extends AbstractTableModel implements BLASTPreferredResultViewListener {

        public static final int COLUMN_COUNT = 1;


        // Cached Objects
        private BLASTResults myResults;
        /**
         * One view per preferred result, built in report order and indexed by its original
         * position. It is empty while there are no results, and sort reorders it in place.
         */
        private BLASTPreferredResultView[] myViews;

        /**
         * Set while background formatting is pending or running; cleared by the thread itself when
         * it ends, by release, and by setResults(null).
         */
        private Thread myFormattingThread;


        // Formatting
        private int myScoreColumns;
        /**
         * This and myScoreColumns hold the character count of the longest e-value and score
         * strings, so the renderer can align the columns.
         */
        private int myEvalueColumns;
        private boolean myShowKeysInBLASTReport;

        /**
         * Current ordering of myViews; UNSORTED until sort is called with another key.
         */
        private BLASTResultsSortkey mySortkey = BLASTResultsSortkey.UNSORTED;
        private boolean mySortReversed = false;


    //-----------------------------------
        //         Construction
        //-----------------------------------

        public BLASTResultsTableModel() {
                // Starts with no results, so getRowCount is 0 and no formatting thread is started.
                setResults(null);
        }


        public BLASTResultsTableModel(BLASTResults results) {
                setResults(results);
        }


        /**
         * Replaces the results and rebuilds the views. Any thread started by an earlier call is
         * left running, and only the field is reassigned or cleared.
         */
        public void setResults(BLASTResults results) {
                myResults = results;
                if (myResults == null) {
                        myViews = new BLASTPreferredResultView[0];
                        myFormattingThread = null;
                }
                else {
                        BLASTPreferredResult[] prefResults = myResults.results();
                        int rCount = prefResults.length;
                        myViews = new BLASTPreferredResultView[rCount];
                        myScoreColumns = 0;
                        myEvalueColumns = 0;
                        // The widths are maxima over all results. For example, scores "52.3" and
                        // "1024.5" with e-values "1e-10" and "0.002" give myScoreColumns 6 and
                        // myEvalueColumns 5. With zero results, both stay 0.
                        for (int r = 0; r < rCount; r++) {
                                BLASTPreferredResult pr = prefResults[r];
                                myViews[r] = new BLASTPreferredResultView(r, pr, this);
                                int l = pr.score().length();
                                if (l > myScoreColumns) {
                                        myScoreColumns = l;
                                }
                                l = pr.eValue().length();
                                if (l > myEvalueColumns) {
                                        myEvalueColumns = l;
                                }
                        }

                        // setup formatting parameters...
                        TNGPreferenceValueFactory pvFact = TNGApplication.getPreferenceValueFactory();
                        // Without the factory the key preference cannot be read, so setResults
                        // fails here after the views have already been built.
                        if (pvFact == null) {
                                throw new RuntimeException("Preference Value Factory unavailable");
                        }
                        myShowKeysInBLASTReport = pvFact.getPreferenceBoolean("ShowKeysInBLASTReport").getBoolean();
                        // formats all views in the background after a delay
                        myFormattingThread = new Thread("BLASTReultsTableModel Formatting") {
                                // Runs off the event thread; formatAllViews checks for
                                // interruption between views so that release can stop it early.
                                public void run() {
                                        try {
                                                // The five-second wait postpones formatting work
                                                // until after the table has first been shown. An
                                                // interrupt during the wait throws, which skips
                                                // formatting entirely.
                                                Thread.sleep(5000);
                                                formatAllViews();
                                        }
                                        catch (Throwable t) {
                                                // Catches the InterruptedException from release as
                                                // well as any formatting failure, printing either
                                                // one.
                                                t.printStackTrace();
                                        }
                                        finally {
                                                // Runs however run ends, so a finished or failed
                                                // thread is no longer referenced and release has
                                                // nothing to interrupt.
                                                myFormattingThread = null;
                                        }
                                }
                        };
                        // Minimum priority and daemon status keep formatting from competing with
                        // the UI and from keeping the JVM alive at exit.
                        myFormattingThread.setPriority(Thread.MIN_PRIORITY);
                        myFormattingThread.setDaemon(true);
                        myFormattingThread.start();
                }
        }


        //-----------------------------------
        //           Layout Methods
        //-----------------------------------

        public int getRowCount() {
                // One row per view plus the statistics row; for example, 4 results give 5 rows.
                // With no results the table is empty, with no statistics row either.
                return myResults == null ? 0 : myViews.length + 1;
        }


        public int getColumnCount() {
                return COLUMN_COUNT;
        }


        public Class getColumnClass(int column) {
                return BLASTPreferredResultView.class;
        }


        public Object getValueAt(int row, int column) {
                // The row just past the last view is the statistics row. This row's value is not a
                // view, yet the table still hands it to the view renderer, since the column class
                // is the same for every row.
                if (row == myViews.length) {
                        Object o = myResults.getSearchStats();
                        if (o == null) {
                                // A missing statistics object becomes an empty string, so the row
                                // still has a non-null value.
                                o = new String("");
                        }
                        return o;
                }
                return myViews[row];
        }


        public void setValueAt(Object value, int row, int col) {
                // The value passed in is ignored; the call only announces that the cell changed.
                fireTableCellUpdated(row, col);
        }


        //-----------------------------------
        //   BLASTPreferredResultViewListener
        //-----------------------------------

        public void viewHasChanged(BLASTPreferredResultView view) {
                // Uses the view's position in the current order, which differs from the row it
                // was built with once the table has been sorted.
                fireTableCellUpdated(getRow(view.getPreferredResult()), 0);
        }


        //-----------------------------------
        //             Public Methods
        //-----------------------------------

        /**
         * Selects all BLAST results
         * @return number of results selected
         */
        public int selectAllResults() {
                // Quiet setters avoid per-view events, and one fireTableRowsUpdated covers every
                // result row afterwards.
                int vCount = myViews.length;
                int count = 0;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        pView.setSelectedQuietly(true);
                        // The count includes redundant results. For example, 3 preferred results,
                        // one of which has 2 redundant ones, return 5.
                        count++;
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                count += rCount;
                                for (int r = 0; r < rCount; r++) {
                                        rViews[r].setSelectedQuietly(true);
                                }
                        }
                }
                // The range covers the result rows but not the statistics row. With no views it
                // becomes (0, -1).
                fireTableRowsUpdated(0, vCount - 1);
                return count;

        }


        /**
         * Selects NO BLAST results
         * @return number of results selected
         */
        public int selectNoResults() {
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        pView.setSelectedQuietly(false);
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        rViews[r].setSelectedQuietly(false);
                                }
                        }
                }
                fireTableRowsUpdated(0, vCount - 1);
                // Every result is now deselected, so the selected count is always 0.
                return 0;

        }


        /**
         * Inverts the current BLAST result selection
         * @return number of results selected
         */
        public int invertResultSelection() {
                int vCount = myViews.length;
                int count = 0;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        // Each preferred and redundant view is flipped on its own. Only the views
                        // that end up selected are counted.
                        boolean selected = !pView.isSelected();
                        pView.setSelectedQuietly(selected);
                        if (selected) {
                                count++;
                        }
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        selected = !rView.isSelected();
                                        rView.setSelectedQuietly(selected);
                                        if (selected) {
                                                count++;
                                        }
                                }
                        }
                }
                fireTableRowsUpdated(0, vCount - 1);
                return count;
        }


        /**
         * Selects BLAST results with IDs matching the input
         * @param select <code>true</code> if the found results should become selected
         * @return number of results selected
         */
        public int selectResultsByPreferredId(int[] ids, boolean select) {
                // Matching checks only the preferred result's id. A match sets the preferred view
                // and all of its redundant views to select. The return value counts every selected
                // view afterwards, not just the matched ones. For example, ids {7} with select
                // true, where result 7 has 2 redundant views and one other view was already
                // selected, returns 4.
                int vCount = myViews.length;
                int count = 0;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        BLASTResult result = pView.getResult();
                        // The flag controls whether the redundant views change too, so they always
                        // follow their preferred result.
                        boolean selectAll = matchesId(ids, result);
                        if (selectAll) {
                                pView.setSelectedQuietly(select);
                        }
                        if (pView.isSelected()) {
                                count++;
                        }
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        result = rView.getResult();
                                        if (selectAll) {
                                                rView.setSelectedQuietly(select);
                                        }
                                        if (rView.isSelected()) {
                                                count++;
                                        }
                                }
                        }
                }
                fireTableRowsUpdated(0, vCount - 1);
                return count;
        }


        /**
         * Linear search over ids; an empty array never matches, and a null array throws
         * NullPointerException.
         */
        private boolean matchesId(int[] ids, BLASTResult result) {
                int resultId = result.getId();
                int iCount = ids.length;
                for (int i = 0; i < iCount; i++) {
                        if (ids[i] == resultId) {
                                return true;
                        }
                }
                return false;
        }


        /**
         *
         * @return an array of result keys for all selected results
         * @see BLASTResultKey
         */
        public BLASTResultKey[] getSelectedKeys() {
                // Keys come out in the current view order, each preferred key before its redundant
                // ones. The array is empty when nothing is selected.
                ArrayList keys = new ArrayList();
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        if (pView.isSelected()) {
                                keys.add(pView.getResult().getKey());
                        }
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        if (rView.isSelected()) {
                                                keys.add(rView.getResult().getKey());
                                        }
                                }
                        }
                }
                int kCount = keys.size();
                BLASTResultKey[] keyArray = new BLASTResultKey[kCount];
                // The array passed in is already the right size, so toArray fills and returns that
                // same typed array.
                keyArray = (BLASTResultKey[]) keys.toArray(keyArray);
                return keyArray;
        }


        /**
         *
         * @return an array of result keys for all the results
         */
        public BLASTResultKey[] getAllKeys() {
                ArrayList keys = new ArrayList();
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        keys.add(pView.getResult().getKey());
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        keys.add(rView.getResult().getKey());
                                }
                        }
                }
                int kCount = keys.size();
                BLASTResultKey[] keyArray = new BLASTResultKey[kCount];
                keyArray = (BLASTResultKey[]) keys.toArray(keyArray);
                return keyArray;
        }


        /**
         *
         * @return comma-separated list of the ids of all results
         */
        public String getAllIds() {
                int vCount = myViews.length;
                // Starting capacity is an estimate of four characters per preferred result; the
                // buffer grows as needed.
                StringBuffer ids = new StringBuffer(vCount << 2);
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        // A comma is added only once something has been written, so no comma leads
                        // the string. For example, ids 12 and 15, where 12 has redundant id 20,
                        // give "12,20,15" when unsorted.
                        if (ids.length() > 0) {
                                ids.append(',');
                        }
                        ids.append(pView.getResult().getId());
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        if (ids.length() > 0) {
                                                ids.append(',');
                                        }
                                        ids.append(rView.getResult().getId());
                                }
                        }
                }
                return new String(ids);

        }


        /**
         *
         * @return comma-separated list of the ids of currently selected results
         */
        public String getSelectedIds() {
                int vCount = myViews.length;
                // Same layout as getAllIds, but unselected views are skipped. The result is an
                // empty string when nothing is selected.
                StringBuffer ids = new StringBuffer(vCount << 2);
                for (int v = 0; v < vCount; v++) {
                        BLASTPreferredResultView pView = myViews[v];
                        if (pView.isSelected()) {
                                if (ids.length() > 0) {
                                        ids.append(',');
                                }
                                ids.append(pView.getResult().getId());
                        }
                        BLASTRedundantResultView[] rViews = pView.getRedundantViews();
                        if (rViews != null) {
                                int rCount = rViews.length;
                                for (int r = 0; r < rCount; r++) {
                                        BLASTRedundantResultView rView = rViews[r];
                                        if (rView.isSelected()) {
                                                if (ids.length() > 0) {
                                                        ids.append(',');
                                                }
                                                ids.append(rView.getResult().getId());
                                        }
                                }
                        }
                }
                return new String(ids);
        }


        /**
         * Only the preferred views change; redundant views are not touched. The single update
         * covers every result row.
         */
        public void viewAllDetails() {
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        myViews[v].setShowingDetails(true);
                }
                fireTableRowsUpdated(0, vCount - 1);
                return;
        }


        public void viewNoDetails() {
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        myViews[v].setShowingDetails(false);
                }
                fireTableRowsUpdated(0, vCount - 1);
                return;
        }


        /**
         * Compares by identity (==), not equality, and returns the position in the current order,
         * or -1 if not found.
         */
        public int getRow(BLASTPreferredResult resultToFind) {
                int vCount = myViews.length;
                for (int v = 0; v < vCount; v++) {
                        if (resultToFind == myViews[v].getResult()) {
                                return v;
                        }
                }
                return -1;
        }


        public boolean isCellEditable(int rowIndex, int columnIndex) {
                // cells must be editable so that moving the mouse over a
                // result can start editing it
                return true;
        }


        /**
         * Interrupting stops the thread either in its sleep or at formatAllViews' next check.
         * Calling this when no thread is pending does nothing.
         */
        public void release() {
                Thread t = myFormattingThread;
                if (t != null) {
                        t.interrupt();
                        myFormattingThread = null;
                }
       }


        public void formatAllViews() {
                // Walks views in the current array order; a sort during formatting changes which
                // view comes next.
                int vCount = myViews.length;
               int textLength = 0;
               for (int v = 0; v < vCount; v++) {
                        // Thread.interrupted also clears the flag. Returning here leaves the
                        // remaining views unformatted.
                        if (Thread.interrupted()) {
                                return;
                       }
                        // Every view is formatted with the same widths and key setting, so all
                        // rows line up.
                        textLength += myViews[v].format(myResults, myShowKeysInBLASTReport, myScoreColumns, myEvalueColumns);
               }
        }


        /**
         * Read by the table's constructor to size the renderer and editor columns.
         */
        public int getScoreColumns() {
                return myScoreColumns;
        }


        public int getEvalueColumns() {
                return myEvalueColumns;
        }


        public boolean getIncludeKeysInLinks() {
                return myShowKeysInBLASTReport;
        }


        public void sort(BLASTResultsSortkey key, boolean reversed) {
                // Does nothing when neither the key nor the direction changes.
                if (key != mySortkey || reversed != mySortReversed) {
                        // A null key keeps the current key but still lets the direction change.
                        if (key != null) {
                                mySortkey = key;
                        }
                        mySortReversed = reversed;
                        // Choosing UNSORTED only records the key; the views keep whatever order
                        // they already have.
                        if (mySortkey != BLASTResultsSortkey.UNSORTED) {
                                // only the view array is sorted
                                Arrays.sort(myViews, BLASTPreferredResultViewComparator.create(mySortkey, mySortReversed));
                                // Ends at myViews.length, so the statistics row is included in the
                                // update.
                                fireTableRowsUpdated(0, myViews.length);
                        }
                }
        }


        public boolean isSortReversed() {
                return mySortReversed;
        }


        public BLASTResultsSortkey getSortkey() {
                return mySortkey;
        }


}
