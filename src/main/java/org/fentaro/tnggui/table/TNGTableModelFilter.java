/*
 * Wraps another TableModel and forwards every query and edit to it. It registers itself as a
 * listener on the wrapped model and re-fires each change event unchanged to its own listeners. It
 * can start empty, in which case it reports zero rows and columns until setTableModel supplies a
 * model. The other accessors assume a model is present.
 */
package org.fentaro.tnggui.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * TNGTableModelFilter acts as a proxy delegating to an included table model
 * and forwarding its change events.
 */

public class TNGTableModelFilter extends AbstractTableModel implements
	TableModelListener {

    /**
     * This is null only while no model has been given. getRowCount and getColumnCount guard
     * against that; the other delegating methods do not.
     */
    private TableModel myModel;

    /**
     * Construct an empty TNGTableModelFilter
     */
    public TNGTableModelFilter() {
	myModel = null;
    }

    /**
     * Construct a TNGTableModelFilter that represents a specified table
     * model.
     */
    public TNGTableModelFilter(TableModel model) {
	// A null model is accepted here and leaves the filter empty, with no listener registered.
	myModel = model;
	if (myModel != null) {
	    myModel.addTableModelListener(this);
	}
    }

    /**
     * Get the table model that this TNGTableModelFilter represents
     */
    public TableModel getTableModel() {
	return myModel;
    }

    /**
     * Returns the value for the cell at aColumn and aRow.
     *
     * @param	aRow	the row whose value is to be queried
     * @param	aColumn 	the column whose value is to be queried
     * @return	the value Object at the specified cell
     */
    public Object getValueAt(int aRow, int aColumn) {
	// Row and column indexes pass through unchanged, so they are the wrapped model's own indexes.
	return myModel.getValueAt(aRow, aColumn);
    }

    /**
     * Returns most specific superclass for all the cell values
     * in the column.  This is used by the JTable to set up a
     * default renderer and editor for the column.
     *
     * @param aColumn  the index of the column
     * @return the common ancestor class of the object values in the model.
     */
    public Class getColumnClass(int aColumn) {
	return myModel.getColumnClass(aColumn);
    }

    /**
     * Return the number of columns in the model. A JTable uses this method
     * to determine how many columns it should create and display by default.
     *
     * @return the number of columns in the model
     * @see #getRowCount
     */
    public int getColumnCount() {
	// Zero when empty, so a JTable showing an unset filter has no columns to query.
	return myModel == null ? 0 : myModel.getColumnCount();
    }

    /**
     * Returns the name of the column.  This is used to initialize the table's
     * column header name.  Note: this name does not need to be unique; two
     * columns in a table can have the same name.
     *
     * @param	aColumn	the index of the column
     * @return	the name of the column
     */
    public String getColumnName(int aColumn) {
	return myModel.getColumnName(aColumn);
    }

    /**
     * Returns the number of rows in the model. A JTable uses this method
     * to determine how many rows it should create and display.  This method
     * should be quick, as it is call by JTable quite frequently.
     *
     * @return the number of rows in the model
     * @see #getColumnCount
     */
    public int getRowCount() {
	// Zero when empty, matching getColumnCount, so an unset filter shows as a table with no rows.
	return myModel == null ? 0 : myModel.getRowCount();
    }

    /**
     * Returns true if the cell at row and column
     * is editable.  Otherwise, setValueAt on the cell will not change
     * the value of that cell.
     *
     * @param	row	the row whose value to be queried
     * @param	column	the column whose value to be queried
     * @return	true if the cell is editable
     * @see #setValueAt
     */
    public boolean isCellEditable(int row, int column) {
	// Editability is left entirely to the wrapped model, and setValueAt forwards writes without a
	// check of its own.
	return myModel.isCellEditable(row, column);
    }

    /**
     * Set the table model that this TNGTableModelFilter represents
     */
    public void setTableModel(TableModel model) {
	// Unlike the constructor, this dereferences the model immediately, so a non-null model is
	// required. The old model stops reporting here, and the listeners learn that the rows,
	// columns and headers may all have changed.
	if (myModel != null) {
	    myModel.removeTableModelListener(this);
	}
	myModel = model;
	myModel.addTableModelListener(this);
	tableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }

    /**
     * Sets the value in the cell at aColumn and aRow to aValue.
     *
     * @param	aValue		the new value
     * @param	aRow	the row whose value is to be changed
     * @param	aColumn 	the column whose value is to be changed
     * @see #getValueAt
     * @see #isCellEditable
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
	myModel.setValueAt(aValue, aRow, aColumn);
    }

    /**
     * This fine grain notification tells listeners the exact range
     * of cells, rows, or columns that changed.
     */
    public void tableChanged(TableModelEvent e) {
	// The same event object is re-fired, so listeners see the wrapped model as its source, not
	// this filter.
	fireTableChanged(e);
    }
}
