package org.fentaro.tnggui.table;

import java.awt.Component;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class implements the header icons that show
 * the sort order on a TNGSortedTable.  It is finicky in
 * that it cannot be shared across tables and no other
 * objects should use the same renderer as the renderer
 * for a column.  Otherwise, the sort icon won't show up
 * in the header correctly.
 * 
 */
public class TNGSortedTableHeaderCellRenderer extends TNGButton implements TableCellRenderer, TNGPreferenceValueChangeListener
{
	private final JTable myTable;
	private TableModel myModel;
	private int myColumnCount = -1;
	private int myActiveColumn = -1;
	private TNGTableSortDirection[] myColumnSortState = null;
	private TNGButton myNoSortButton;
	private TNGButton myDescendingButton;
	private TNGButton myAscendingButton;

	public TNGSortedTableHeaderCellRenderer(JTable table)
	{
		super(TNGIconFactory.create("NoSort"));
		myTable = table;
		checkModel();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.LEFT);
		setToolTipText(TNGI18nMessages.message("TNGSortedTableHeaderCellRendererSortTip"));
		
		myNoSortButton = new TNGButton(TNGIconFactory.create("NoSort"));
		myNoSortButton.setMargin(new Insets(0, 0, 0, 0));
		myNoSortButton.setHorizontalTextPosition(SwingConstants.LEFT);
		myNoSortButton.setToolTipText(TNGI18nMessages.message("TNGSortedTableHeaderCellRendererNoSortTip"));

		myDescendingButton = new TNGButton(TNGIconFactory.create("SortDescending"));
		myDescendingButton.setMargin(new Insets(0, 0, 0, 0));
		myDescendingButton.setHorizontalTextPosition(SwingConstants.LEFT);
		myDescendingButton.setToolTipText(TNGI18nMessages.message("TNGSortedTableHeaderCellRendererSortDescendingTip"));
		
		myAscendingButton = new TNGButton(TNGIconFactory.create("SortAscending"));
		myAscendingButton.setMargin(new Insets(0, 0, 0, 0));
		myAscendingButton.setHorizontalTextPosition(SwingConstants.LEFT);
		myAscendingButton.setToolTipText(TNGI18nMessages.message("TNGSortedTableHeaderCellRendererSortAscendingTip"));
		
		// Establish listener for look-and-feel changes
		getApplication();
		TNGPreferenceValueFactory fac = TNGApplication.getPreferenceValueFactory();
		if (fac != null)
		{
			TNGPreferenceValue pref = fac.getPreferenceLookAndFeel("ApplicationLookAndFeel");
			pref.addPreferenceValueChangeListener(this);
		}
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (table != myTable)
		{
			throw new RuntimeException("Renderer cannot be shared across tables!");
		}
		checkModel();
		column = myTable.convertColumnIndexToModel(column);
		if (column >= myColumnCount)
		{
			throw new RuntimeException("Illegal model column: " + column);
		}
		TNGButton button = this;
		if (row == 0)
		{
			button = myAscendingButton;
		} else if (column == myActiveColumn)
		{
			TNGTableSortDirection sortDirection = getSortDirection(myActiveColumn);
			if (sortDirection == TNGTableSortDirection.ASCENDING)
			{
				button = myAscendingButton;
			} else if (sortDirection == TNGTableSortDirection.DESCENDING)
			{
				button = myDescendingButton;
			} else
			{
				throw new RuntimeException("Invalid sort state: " + sortDirection);
			}
		} else if (myModel instanceof TNGSortableTableModel
				&& !((TNGSortableTableModel) myModel).isColumnSortable(column))
		{
			button = myNoSortButton;
		}
		button.setText(value == null ? "" : value.toString());
		button.setFont(table.getFont());
		return (button);
	}
	
	private void checkModel()
	{
		myModel = myTable.getModel();
		int colCount = myModel.getColumnCount();
		if (colCount != myColumnCount)
		{
			myColumnCount = colCount;
			myColumnSortState = new TNGTableSortDirection[myColumnCount];
			myActiveColumn = -1;
			if (myModel instanceof TNGSortableTableModel)
			{
				TNGSortableTableModel sortable = (TNGSortableTableModel) myModel;
				for (int i = 0; i < myColumnCount; i++)
					myColumnSortState[i] = sortable.getDefaultSortDirection(i);
			} else
			{
				Arrays.fill(myColumnSortState, TNGTableSortDirection.DEFAULT);
			}
		}
	}
	
	/**
	 * Let the renderer know what column is about to be selected, based on
	 * the current view column.
	 * 
	 * @param column	the current "view" column
	 */
	public void setSelectedColumn(int column)
	{
		setSelectedModelColumn(myTable.convertColumnIndexToModel(column));
	}

	/**
	 * Let the renderer know what <i>model</i> column is about to be selected.
	 * If the column is already selected, then the sort direction is flipped
	 * from <i>ascending to descending</i> or the reverse.
	 * 
	 * @param column	the current "model" column
	 */
	public void setSelectedModelColumn(int column)
	{
		if (column != myActiveColumn)
		{
			if (!(myModel instanceof TNGSortableTableModel)
					|| ((TNGSortableTableModel) myModel).isColumnSortable(column))
				myActiveColumn = column;
		} else
		{
			TNGTableSortDirection dir = myColumnSortState[myActiveColumn];
			if (dir == TNGTableSortDirection.ASCENDING)
				myColumnSortState[myActiveColumn] = TNGTableSortDirection.DESCENDING;
			else if (dir == TNGTableSortDirection.DESCENDING)
				myColumnSortState[myActiveColumn] = TNGTableSortDirection.ASCENDING;
		}
	}

	/**
	 * Returns the requested sort direction for the column that was last
	 * selected using {@link #setSelectedModelColumn(int)} or {@link #setSelectedColumn(int)}.
	 * 
	 * @return the sort direction for the currently selected header column
	 */
	public TNGTableSortDirection getSelectedSortDirection()
	{
		return getSortDirection(myActiveColumn);
	}
	
	private TNGTableSortDirection getSortDirection(int column)
	{
		if ((column < 0) || (column >= myColumnCount))
			return TNGTableSortDirection.DEFAULT;
		return myColumnSortState[column];
	}

	public void preferenceChanged(TNGPreferenceValueChangeEvent change)
	{
		updateUI();
		invalidate();
		myNoSortButton.updateUI();
		myNoSortButton.invalidate();
		myAscendingButton.updateUI();
		myAscendingButton.invalidate();
		myDescendingButton.updateUI();
		myDescendingButton.invalidate();
		if ((myModel != null) && (myModel instanceof AbstractTableModel))
		{
			((AbstractTableModel) myModel).fireTableStructureChanged();
		}
	}

	public void initFromModel(int sortColumn, boolean isAscending)
	{
		setSelectedModelColumn(sortColumn);
		myColumnSortState[myActiveColumn] = isAscending ? TNGTableSortDirection.ASCENDING : TNGTableSortDirection.DESCENDING;
	}
}
