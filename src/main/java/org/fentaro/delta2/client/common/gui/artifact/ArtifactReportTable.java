package org.fentaro.delta2.client.common.gui.artifact;

import java.awt.Point;
import java.awt.event.MouseEvent;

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

////////////////////////////////////////////////////////////////////////////////
// A table of artifact report
////////////////////////////////////////////////////////////////////////////////
// Constructors
// ----------------------------------------------------------------------
// ArtifactReportTable
//
// Public Methods
// ----------------------------------------------------------------------
// getArtifactReportTableModel
// setPopupMenu
// setDoubleClickAction
//
// Our Public Methods
// ----------------------------------------------------------------------
// getTableHeaderRenderer
//
// Overridden Public Methods
// ----------------------------------------------------------------------
// distributeEvent
//
// Implemented Public Methods
// ----------------------------------------------------------------------
// addTNGActionListener
// removeTNGActionListener
// actionPerformed
//
// ---------------------------------------------------------------------------

public class ArtifactReportTable extends TNGTable implements TNGActionSelecter {
	// Subcomponents
	private ArtifactReportTableModel myDataModel;
	private ArtifactReportSelectionModel mySelectionModel;
	private TNGSortedTableHeaderCellRenderer myTableHeaderRenderer;
	
	// Listeners
	private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
	
	// State
	private TNGPopupMenu myPopupMenu = null;
	private TNGAction myDoubleClickAction = null;
	
	/////////////////////////////////////////////////////////////////////////////////
	// Constructors
	/////////////////////////////////////////////////////////////////////////////////

	public ArtifactReportTable() {
		super();
		myDataModel = new ArtifactReportTableModel();
		setModel(myDataModel);
		
		mySelectionModel = new ArtifactReportSelectionModel(myDataModel);
		setSelectionModel(mySelectionModel);
		
		setColumnSelectionAllowed(false);
		setRowSelectionAllowed(true);
		setToolTipText(TNGI18nMessages.message("ArtifactTableBodyToolTip"));
		
		// Set up the table's rendering for the artifact descriptor column
		setDefaultRenderer(ArtifactReportView.class,
			new ArtifactReportTableCellRenderer());
		
		// Set up the table header rendering, initially sorted by creation date
		myTableHeaderRenderer = new TNGSortedTableHeaderCellRenderer(this);
		getTableHeader().setDefaultRenderer(myTableHeaderRenderer);
		myTableHeaderRenderer.setSelectedColumn(
			convertColumnIndexToView(2));
		
		myDataModel.sortByColumn(2,
			myTableHeaderRenderer.getSelectedSortDirection()
				== TNGTableSortDirection.ASCENDING);
		
		setColumnWidthsFromData();
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////////
	/** Return the table's data model. */
	public ArtifactReportTableModel getArtifactReportTableModel() {
		return myDataModel;
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Our Public Methods
	/////////////////////////////////////////////////////////////////////////////////
	/** Return the table's sorting mechanism. */
	public TNGSortedTableHeaderCellRenderer getTableHeaderRenderer() {
		return myTableHeaderRenderer;
	}
	
	/** Set the popup menu shown when the user requests a popup on a table row. */
	public void setPopupMenu(TNGPopupMenu menu) {
		myPopupMenu = menu;
	}
	
	/** Set the action for a double click on a table row. */
	public void setDoubleClickAction(TNGAction action) {
		myDoubleClickAction = action;
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Overridden Public Methods
	/////////////////////////////////////////////////////////////////////////////////
	public void distributeEvent(TNGTableEvent event) {
		int row = event.getRow();
		
		switch (event.getType()) {
		// User wants a popup menu for actions on additional info for the row
		case TNGTableEvent.POPUP:
			if (myPopupMenu == null)
				break;
				
			if (!isRowSelected(row))
				setRowSelectionInterval(row, row);
				
			MouseEvent mevent = event.getMouseEvent();
			Point clickPoint = mevent.getPoint();
			myPopupMenu.show(this, clickPoint.x, clickPoint.y);
			
			return;
			
		// User wants to perform an action on the artifact descriptor
		case TNGTableEvent.DOUBLE_CLICK:
			if (myDoubleClickAction == null)
				break;
				
			setRowSelectionInterval(row, row);
			actionPerformed(new TNGActionEvent(myDoubleClickAction));
			
			return;
			
		// User clicked a column header, sort by that column
		case TNGTableEvent.HEADER_RELEASED:
			int mColIndex = event.getColumn();
			int vColIndex = convertColumnIndexToView(mColIndex);
			myTableHeaderRenderer.setSelectedColumn(vColIndex);
			myDataModel.sortByColumn(mColIndex,
				myTableHeaderRenderer.getSelectedSortDirection()
					== TNGTableSortDirection.ASCENDING);
					
			return;
		} // switch
		
		// If we didn't handle it then maybe the base class does
		super.distributeEvent(event);
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	// Implemented Public Methods
	/////////////////////////////////////////////////////////////////////////////////
	/** Register a listener for actions initiated by the table, notably
	 *  the selection or use of an artifact descriptor.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myActionDelegate.addTNGActionListener(listener);
	}
	
	public void removeTNGActionListener(TNGActionListener listener) {
		myActionDelegate.removeTNGActionListener(listener);
	}
	
	public void actionPerformed(TNGActionEvent event) {
		myActionDelegate.actionPerformed(event);
	}
	
	public void selectNone() {
		myDataModel.selectNone();
		mySelectionModel.selectNone();
	}
}
