/*
 * Shows a BLAST report as a single-column Swing table with one row per preferred result, using a
 * custom renderer and editor for each row. The table starts editing whichever cell the mouse moves
 * over, so the live editor component handles the row under the pointer. Both the renderer and the
 * editor send their actions into one shared delegate, and outside listeners register on that same
 * delegate. Selection, detail and sort requests pass through to the table model. After each
 * selection or detail change, the renderer and editor are refreshed so they show the model's new
 * state.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;

import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.widget.TNGHandlesSetEnabled;

public class BLASTResultsTable extends JTable implements TNGActionSelecter, TNGHandlesSetEnabled, MouseMotionListener

{


        /**
         * Extra pixels of spacing given to every row through setRowMargin in the constructor.
         */
        private static final int ROW_MARGIN = 3;
        public static final String MATCH_SELECTED_TAG = "SELECTED_MATCH_BLAST_DETAIL";
        public static final String MATCH_UNSELECTED_TAG = "UNSELECTED_MATCH_BLAST_DETAIL";

        private BLASTResultsTableModel myDataModel;
        /**
         * Single hub for TNG actions: the renderer and editor both add it as a listener, and
         * addTNGActionListener registers outside listeners on it, so one listener hears events
         * from either component.
         */
        private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
        private BLASTPreferredResultViewTableCellRenderer myRenderer;
        private BLASTPreferredResultViewTableCellEditor myEditor;


    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged.  <code>MOUSE_DRAGGED</code> events will continue to be
     * delivered to the component where the first originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     *
     * @param e
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Starts editing the cell under the mouse pointer
     * @param e information on mouse pointer
     */
    public void mouseMoved(MouseEvent e) {
        int row = 0;
        int col = 0;
        int numCols = this.getColumnCount();
        int numRows = this.getRowCount();

        boolean foundCell = false;

        // Scans every cell rather than stopping at the first match per row. The labelled break
        // exits both loops as soon as a cell contains the pointer. When nothing matches, row ends
        // equal to numRows, which is why the foundCell flag, not row, decides whether to edit. For
        // example, with 3 rows and the pointer below the last one, the loop ends at row 3 and
        // nothing is edited.
        mainLoop:
        for (row = 0; row < numRows; row++) {
            for (col = 0; col < numCols; col++) {
                // With includeSpacing true, the row margin counts as part of the cell, so the
                // pointer over the gap between rows still selects a cell.
                if (getCellRect(row, col, true).contains(e.getPoint())) {
                    foundCell = true;
                    break;
                }
            }
            if (foundCell) {
                break mainLoop;
            }
        }
        // Editing is possible because the model reports every cell as editable. Passing the mouse
        // event lets the editor decide from the event whether to start.
        if (foundCell) {
            // ask to edit this cell
            editCellAt(row, col, e);
        }
    }

    /**
     * The model must be built first: its setResults computes the score and e-value column widths
     * and reads the key preference that the renderer and editor are built with.
     */
    public BLASTResultsTable(BLASTResults report) {
            myDataModel = new BLASTResultsTableModel(report);
            this.setModel(myDataModel);
            setColumnSelectionAllowed(false);
            setRowSelectionAllowed(true);
            setShowGrid(false);
            // The single column needs no header, so none is shown.
            setTableHeader(null);
            setRowMargin(ROW_MARGIN);
            setOpaque(false);
            setPreferredScrollableViewportSize(new Dimension(300, 100));

            // Together with getScrollableTracksViewportWidth returning false, this keeps the table
            // from being stretched or squeezed to the viewport's width.
            setAutoResizeMode(AUTO_RESIZE_OFF);

            int scoreColumns = myDataModel.getScoreColumns();
            int evalueColumns = myDataModel.getEvalueColumns();
            boolean includeKeys = myDataModel.getIncludeKeysInLinks();
            myRenderer = new BLASTPreferredResultViewTableCellRenderer(report, includeKeys, scoreColumns, evalueColumns);
            myRenderer.addTNGActionListener(myActionDelegate);
            // The model's getColumnClass returns BLASTPreferredResultView for every column, so
            // this renderer draws every row, including the last search-statistics row.
            setDefaultRenderer(BLASTPreferredResultView.class, myRenderer);
            myEditor = new BLASTPreferredResultViewTableCellEditor(report, includeKeys, scoreColumns, evalueColumns);
            myEditor.addTNGActionListener(myActionDelegate);
            setDefaultEditor(BLASTPreferredResultView.class, myEditor);

            // Registers for its own motion events so that mouseMoved can start hover editing.
            addMouseMotionListener(this);
    }



    public boolean getScrollableTracksViewportWidth() {
             // never track the viewport width
             return false;
    }

    //-----------------------------------
    //	TNGActionSelecter Implementation
    //-----------------------------------

    public void addTNGActionListener(TNGActionListener listener) {
             // Listeners added here receive actions raised by both the renderer and the editor,
             // because both feed this delegate.
             myActionDelegate.addTNGActionListener(listener);
    }


    public void removeTNGActionListener(TNGActionListener listener) {
            myActionDelegate.removeTNGActionListener(listener);
    }


    public void actionPerformed(TNGActionEvent event) {
            // Sends the event into the shared delegate, the same route the renderer and editor use
            // for their own actions.
            myActionDelegate.actionPerformed(event);
    }

    //-----------------------------------
    //            Public Methods
    //-----------------------------------

    public void setResults(BLASTResults results) {
            // Only the model receives the new results; the renderer and editor keep the report and
            // column widths they were built with in the constructor.
            myDataModel.setResults(results);
    }


    /**
     * Selects all BLAST results
     * @return number of results selected
     */
    public int selectAllResults() {
            // The model fires row updates itself; the refresh is added so the renderer and the
            // editor in use show the new selection.
            int count = myDataModel.selectAllResults();
            refreshRenderers();
            return count;
    }


    /**
     * Selects NO BLAST results
     * @return number of results selected
     */
    public int selectNoResults() {
            int count = myDataModel.selectNoResults();
            refreshRenderers();
            return count;
    }


    /**
     * Inverts the current BLAST result selection
     * @return number of results selected
     */
    public int invertResultSelection() {
            int count = myDataModel.invertResultSelection();
            refreshRenderers();
            return count;
    }


    /**
     *
     * @return an array of result keys for all selected results
     * @see BLASTResultKey
     */
    public BLASTResultKey[] getSelectedKeys() {
            return myDataModel.getSelectedKeys();
    }


    /**
     *
     * @return an array of result keys for all the results
     */
    public BLASTResultKey[] getAllKeys() {
            return myDataModel.getAllKeys();
    }


    /**
     *
     * @return comma-separated list of the ids of currently selected results
     */
    public String getSelectedIds() {
            return myDataModel.getSelectedIds();
    }

    /**
     *
     * @return comma-separated list of the ids of all results
     */
    public String getAllIds() {
            return myDataModel.getAllIds();
    }


    /**
     * Returns the top-left corner of the result's row. The row comes from an identity search in
     * the model's current, possibly sorted, order, and is -1 when the result isn't in the table.
     */
    public Point getCellLocation(BLASTPreferredResult result) {
            int row = myDataModel.getRow(result);
            Rectangle r = getCellRect(row, 0, true);
            return r.getLocation();
    }


    public void viewAllDetails() {
            myDataModel.viewAllDetails();
            refreshRenderers();
    }


    public void viewNoDetails() {
            myDataModel.viewNoDetails();
            refreshRenderers();
    }

    /**
     * Selects BLAST results with IDs matching the input
     * @param select <code>true</code> if the found results should become selected
     * @return number of results selected
     */
    public int selectResultsByPreferredId(int[] ids, boolean select) {
            int count = myDataModel.selectResultsByPreferredId(ids, select);
            refreshRenderers();
            return count;
    }


    /**
     * Forces preferred-result renderer and editor to repaint themselves
     */
    private void refreshRenderers() {
            // Copied into a local because release clears myRenderer; the null checks let this run
            // after release. Only the renderer field is ever cleared, in release.
            BLASTPreferredResultViewTableCellRenderer renderer = myRenderer;
            if (renderer != null) {
                renderer.refresh();
            }
            if (myEditor != null) {
                    myEditor.refresh();
            }
    }

    /**
     * Stops the model's background formatting. It is guarded on the renderer field, which is
     * nulled here, so a second call does nothing.
     */
    public void release() {
            BLASTPreferredResultViewTableCellRenderer renderer = myRenderer;
            if (renderer != null) {
                myRenderer = null;
                myDataModel.release();
            }
    }

    public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);
                // Renderer and editor are refreshed before the repaint so they draw in the new
                // enabled state.
                refreshRenderers();
                repaint();
    }

    public void sort(BLASTResultsSortkey key, boolean reversed) {
            // The model reorders its views in place and reports the row change itself.
            myDataModel.sort(key, reversed);
    }


    public boolean isSortReversed() {
            return myDataModel.isSortReversed();
    }


    public BLASTResultsSortkey getSortkey() {
            return myDataModel.getSortkey();
    }

}
