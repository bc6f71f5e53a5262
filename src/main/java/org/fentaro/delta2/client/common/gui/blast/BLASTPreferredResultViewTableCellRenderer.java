/*
 * Reuses the editor's shared panel to paint cells, so drawing a cell runs the same
 * getEditorComponent path and rebinds the panel to that row's view. The isSelected, hasFocus and
 * column arguments are ignored.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.fentaro.delta2.protocol.so.blast.BLASTResults;

public class BLASTPreferredResultViewTableCellRenderer extends BLASTPreferredResultViewTableCellEditor implements
    TableCellRenderer {

    public BLASTPreferredResultViewTableCellRenderer(BLASTResults report, boolean includeKeys, int scoreColumns,
        int evalueColumns)
    {
        super(report, includeKeys, scoreColumns, evalueColumns);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
        return getEditorComponent(table, row, value);
    }

}
