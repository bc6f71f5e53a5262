/*
 * Shows KMP profiles in a sortable table. It owns a KMPProfileTableModel, a
 * KMPProfileSelectionModel that stores selection in that model, and a sorting header renderer.
 * distributeEvent routes table events to a popup menu, a double-click action or a column sort, and
 * actions reach registered listeners through a TNGActionDelegate. Profile updates and deletes go
 * to the model, after which the columns are resized to fit the data.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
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

public class KMPProfileTable extends TNGTable implements TNGActionSelecter
  {
  private KMPProfileTableModel myModel;
  private KMPProfileSelectionModel mySelectionModel;
  private TNGSortedTableHeaderCellRenderer myTableHeaderRenderer;
  private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
  private TNGPopupMenu myPopupMenu = null;
  private TNGAction myDoubleClickAction = null;

  public KMPProfileTable()
    {
    myModel = new KMPProfileTableModel();
    setModel(myModel);

    // The selection model forwards to the table model, so it is built only after the table model
    // exists.
    mySelectionModel = new KMPProfileSelectionModel(myModel);
    setSelectionModel(mySelectionModel);

    setColumnSelectionAllowed(false);
    setRowSelectionAllowed(true);

    setToolTipText(TNGI18nMessages.message("KMPProfileTableBodyToolTip"));

    // Cells holding KMPProfileView values are drawn by the profile renderer.
    setDefaultRenderer(KMPProfileView.class,new KMPProfileTableCellRenderer());

    myTableHeaderRenderer = new TNGSortedTableHeaderCellRenderer(this);
    getTableHeader().setDefaultRenderer(myTableHeaderRenderer);
    // The first sort is on model column 0. Its view position marks the header, and the model sorts
    // in the direction the header reports.
    myTableHeaderRenderer.setSelectedColumn(convertColumnIndexToView(0));
    myModel.sortByColumn(0,myTableHeaderRenderer.getSelectedSortDirection() == TNGTableSortDirection.ASCENDING);

    setColumnWidthsFromData();
    }

  public KMPProfileTableModel getKMPProfileTableModel() { return myModel; }

  public TNGSortedTableHeaderCellRenderer getTableHeaderRenderer() { return myTableHeaderRenderer; }

  public void setPopupMenu(TNGPopupMenu menu) { myPopupMenu = menu; }

  public void setDoubleClickAction(TNGAction action) { myDoubleClickAction = action; }

  public void distributeEvent(TNGTableEvent event)
    {
    int row = event.getRow();
    
    switch (event.getType())
      {
      // popup request
      case TNGTableEvent.POPUP:
        if (myPopupMenu == null) break;
        // A right-click on an unselected row selects only that row so the popup acts on it, while
        // a click on a row that is already selected keeps a multi-row selection.
        if (!isRowSelected(row)) setRowSelectionInterval(row,row);
        MouseEvent mevent = event.getMouseEvent();
        Point clickPoint = mevent.getPoint();
        myPopupMenu.show(this,clickPoint.x,clickPoint.y);
        return;
      // double click
      case TNGTableEvent.DOUBLE_CLICK : if (myDoubleClickAction == null) break;
               setRowSelectionInterval(row,row);
               actionPerformed(new TNGActionEvent(myDoubleClickAction));
               return;
      // header click: sort by the clicked column
      case TNGTableEvent.HEADER_RELEASED : int mColIndex = event.getColumn();
               int vColIndex = convertColumnIndexToView(mColIndex);
               myTableHeaderRenderer.setSelectedColumn(vColIndex);
               myModel.sortByColumn(mColIndex,
                 myTableHeaderRenderer.getSelectedSortDirection() == TNGTableSortDirection.ASCENDING);
               return;
      default:
      }
    // Popups with no menu, double-clicks with no action and every other event type end up here.
    super.distributeEvent(event);
    }

  public void addTNGActionListener(TNGActionListener listener) { myActionDelegate.addTNGActionListener(listener); }

  public void removeTNGActionListener(TNGActionListener listener) { myActionDelegate.removeTNGActionListener(listener); }

  public void actionPerformed(TNGActionEvent event) { myActionDelegate.actionPerformed(event); }

  /**
   * Columns are re-fitted after each change because the data widths may have changed.
   */
  public void updateProfiles(KMPProfile[] profiles)
    {
    myModel.updateProfiles(profiles);
    setColumnWidthsFromData();
    }

  public void deleteProfiles(String[] profiles)
    {
    myModel.deleteProfiles(profiles);
    setColumnWidthsFromData();
    }

  public KMPProfile[] getSelectedProfiles() { return myModel.getSelectedProfiles(); }

  public KMPProfile[] getSelectedProfilesForUpdate() { return myModel.getSelectedProfilesForUpdate(); }

  public void resetUpdatePending(KMPProfile[] profiles) { myModel.resetUpdatePending(profiles); }

  public int getProfileCount() { return myModel.getProfileCount(); }

  /**
   * Clears the model's selection and also sends a -1 to -1 event so that listeners refresh.
   */
  public void selectNone() { myModel.selectNone(); mySelectionModel.selectNone(); }
  }
