package org.fentaro.tnggui.table;

import javax.swing.table.TableModel;

/**
 * Marks a {@link javax.swing.table.TableModel} as sortable or not
 * for each column, and for columns that are sortable provides a
 * default sort direction.
 *  
 */
public interface TNGSortableTableModel extends TableModel
{
	/**
	 * Determine whether the data in the specified column can be sorted.
	 * 
	 * @param columnIndex	the column in the model data to be tested 
	 * @return true if the data in that column can be sorted 
	 */
	boolean isColumnSortable(int columnIndex);
	
	/**
	 * If the model requires a specific sort direction the
	 * first time a column is selected, it can specify it
	 * through this method.
	 * 
	 * @param columnIndex	the column in the model data to be referenced
	 * @return the specified sort direction or <code>TNGTableSortDirection.DEFAULT</code>
	 */
	TNGTableSortDirection getDefaultSortDirection(int columnIndex);
}
