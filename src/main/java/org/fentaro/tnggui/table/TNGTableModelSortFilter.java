package org.fentaro.tnggui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * TNGTableModelSortFilter presents the rows of an included table model in
 * the order of one column. A click on a column header of the table sorts by
 * that column; a second click on the same column reverses the order.
 */

public class TNGTableModelSortFilter extends TNGTableModelFilter {

    private Integer[] myRows = new Integer[0];
    private int mySortColumn = -1;
    private boolean myAscending = true;

    public TNGTableModelSortFilter(TableModel model) {
	super(model);
	reindex();
    }

    public Object getValueAt(int aRow, int aColumn) {
	return super.getValueAt(myRows[aRow].intValue(), aColumn);
    }

    public boolean isCellEditable(int row, int column) {
	return super.isCellEditable(myRows[row].intValue(), column);
    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
	super.setValueAt(aValue, myRows[aRow].intValue(), aColumn);
    }

    public void tableChanged(TableModelEvent e) {
	reindex();
	// A change of structure passes on as it is; any other change names rows in the included
	// model's order, so it becomes a change of all the data.
	if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
	    fireTableChanged(e);
	else
	    fireTableDataChanged();
    }

    /**
     * Sort the rows by a column of the model, in the given direction.
     */
    public void sortByColumn(int column, boolean ascending) {
	mySortColumn = column;
	myAscending = ascending;
	reindex();
	fireTableDataChanged();
    }

    public void addMouseListenerToHeaderInTable(final JTable table) {
	table.getTableHeader().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
		if (viewColumn < 0)
		    return;
		int column = table.convertColumnIndexToModel(viewColumn);
		sortByColumn(column, column == mySortColumn ? !myAscending : true);
	    }
	});
    }

    private void reindex() {
	int count = getRowCount();
	myRows = new Integer[count];
	for (int i = 0; i < count; i++)
	    myRows[i] = Integer.valueOf(i);
	if (mySortColumn < 0)
	    return;
	Arrays.sort(myRows, new Comparator<Integer>() {
	    public int compare(Integer a, Integer b) {
		int rc = compareValues(getTableModel().getValueAt(a.intValue(), mySortColumn),
				       getTableModel().getValueAt(b.intValue(), mySortColumn));
		return myAscending ? rc : -rc;
	    }
	});
    }

    private static int compareValues(Object a, Object b) {
	if (a == b) return 0;
	if (a == null) return -1;
	if (b == null) return 1;
	if (a instanceof Comparable && a.getClass() == b.getClass())
	    return ((Comparable)a).compareTo(b);
	return a.toString().compareTo(b.toString());
    }
}
