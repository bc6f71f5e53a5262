package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.fentaro.delta2.protocol.so.kmp.KMPResult;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.table.TNGSortedTableHeaderCellRenderer;
import org.fentaro.tnggui.table.TNGTable;
import org.fentaro.tnggui.table.TNGTableEvent;
import org.fentaro.tnggui.table.TNGTableSortDirection;
import org.fentaro.tnggui.widget.TNGPopupMenu;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPResultTable extends TNGTable implements TNGActionSelecter
{
	private KMPResultTableModel     myDataModel;
	private KMPResultSelectionModel mySelectionModel;

	// just a renderer for the header.
	private TNGSortedTableHeaderCellRenderer myTableHeaderRenderer;

	private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

	private TNGPopupMenu myPopupMenu = null;

	private TNGAction myDoubleClickAction = null;

	public KMPResultTable()
	{
		super();

		myDataModel = new KMPResultTableModel();
		setModel(myDataModel);

		mySelectionModel = new KMPResultSelectionModel(myDataModel);
		setSelectionModel(mySelectionModel);
		setColumnSelectionAllowed(false);
		setRowSelectionAllowed(true);
		setToolTipText(TNGI18nMessages.message("ArtifactTableBodyToolTip"));
		setDefaultRenderer(KMPResultView.class, new KMPResultTableCellRenderer());

		myTableHeaderRenderer = new TNGSortedTableHeaderCellRenderer(this);
		getTableHeader().setDefaultRenderer(myTableHeaderRenderer);

		// Add the default sort in the table: by the creation date column (model column 2).
		myTableHeaderRenderer.setSelectedColumn(
			convertColumnIndexToView(2));
		myDataModel.sortByColumn(
			2,
			myTableHeaderRenderer.getSelectedSortDirection() == TNGTableSortDirection.ASCENDING);

		setColumnWidthsFromData();
	}

	public KMPResultTableModel getKMPResultTableModel()
	{
		return myDataModel;
	}

	public void setPopupMenu(TNGPopupMenu menu)
	{
		myPopupMenu = menu;
	}

	public void setDoubleClickAction(TNGAction action)
	{
		myDoubleClickAction = action;
	}

	public void distributeEvent(TNGTableEvent event)
	{
		int row = event.getRow();

		switch (event.getType())
		{
			case TNGTableEvent.POPUP: // right mouse press
				if (myPopupMenu == null)
					break;
				// If not already selected select the right mouse button row.
				if (!isRowSelected(row))
					setRowSelectionInterval(row, row);
				MouseEvent mevent = event.getMouseEvent();
				Point clickPoint = mevent.getPoint();
				myPopupMenu.show(this, clickPoint.x, clickPoint.y);
				return; // Well handled

			case TNGTableEvent.DOUBLE_CLICK: // double click
				if (myDoubleClickAction == null)
					break;
				// Select, then fake out the event by thinking it was an action.
				setRowSelectionInterval(row, row);
				actionPerformed(new TNGActionEvent(myDoubleClickAction));
				return; // Well handled

			case TNGTableEvent.HEADER_RELEASED: // column header release
				// Sort by the pressed column.
				int mColIndex = event.getColumn();
				int vColIndex = convertColumnIndexToView(mColIndex);
				myTableHeaderRenderer.setSelectedColumn(vColIndex);
				myDataModel.sortByColumn(
					mColIndex,
					myTableHeaderRenderer.getSelectedSortDirection()
						== TNGTableSortDirection.ASCENDING);

				return; // Well handled

			default:
				break;
		}

		// Unhandled events go to the default handler.
		super.distributeEvent(event);
	}

	public void addTNGActionListener(TNGActionListener listener)
	{
		myActionDelegate.addTNGActionListener(listener);
	}

	public void removeTNGActionListener(TNGActionListener listener)
	{
		myActionDelegate.removeTNGActionListener(listener);
	}

	public void actionPerformed(TNGActionEvent event)
	{
		myActionDelegate.actionPerformed(event);
	}

	public int getResultCount()
	{
		return myDataModel.getResultCount();
	}

	/**
	 * Update the set of KMPResults in the table.
	 * 
	 * @param kmpResults the new results
	 */
	public void updateResults(KMPResult[] kmpResults)
	{
		myDataModel.updateResults(kmpResults);
	}

	public void clear()
	{
		myDataModel.clear();
	}

	public void selectNone()
	{
		myDataModel.selectNone();
		mySelectionModel.selectNone();
	}

}
