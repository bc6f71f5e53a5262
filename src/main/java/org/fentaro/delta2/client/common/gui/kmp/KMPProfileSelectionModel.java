/*
 * Implements Swing's ListSelectionModel for the profile table by forwarding selection state to
 * KMPProfileTableModel, which records which rows are selected. This class keeps only the anchor,
 * the lead, the adjusting flag and the listeners. Each change updates the table model first and
 * then sends listeners a ListSelectionEvent covering either the changed range or the whole table.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KMPProfileSelectionModel implements ListSelectionModel
  {
  private KMPProfileTableModel myDataModel;
  /**
   * -1 means that no anchor or lead has been set yet.
   */
  private int myAnchor = -1;
  private int myLead = -1;
  private boolean myValueIsAdjusting = false;
  /**
   * The list is locked both when it is changed and while events are fired.
   */
  private Vector myListeners = new Vector(1);
  private int mySelectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

  public KMPProfileSelectionModel(KMPProfileTableModel model) { myDataModel = model; }

  public void addListSelectionListener(ListSelectionListener listener)
    {
    if (listener == null) return;;
    synchronized(myListeners)
      { myListeners.add(listener); }
    }

  public void removeListSelectionListener(ListSelectionListener listener)
    {
    if (listener == null) return;;
    synchronized(myListeners)
      { myListeners.remove(listener); }
    }

  public void addSelectionInterval(int index0,int index1)
    {
    // Anchor and lead keep the caller's order, and only the range passed on is put low to high.
    // For example, (7,3) stores anchor 7 and lead 3 and selects rows 3 to 7.
    myAnchor = index0;
    myLead = index1;
    boolean adjusting = myValueIsAdjusting;

    if (index0 > index1)
      {
      int temp = index0;
      index0 = index1;
      index1 = temp;
      }

    myDataModel.addSelectionInterval(index0,index1);
    fireSelectionChanged(index0,index1,adjusting);
    }

  public void setSelectionInterval(int index0,int index1)
    {
    myAnchor = index0;
    myLead = index1;
    boolean adjusting = myValueIsAdjusting;

    if (index0 > index1)
      {
      int temp = index0;
      index0 = index1;
      index1 = temp;
      }

    myDataModel.setSelectionInterval(index0,index1);
    // Setting an interval can drop rows outside it, so the event spans every row from 0 to
    // rowCount-1, or -1 to -1 for an empty table.
    int high = myDataModel.getRowCount() - 1;
    int low = (high < 0) ? -1 : 0;

    fireSelectionChanged(low,high,adjusting);
    }

  public void removeSelectionInterval(int index0,int index1)
    {
    myAnchor = index0;
    myLead = index1;
    boolean adjusting = myValueIsAdjusting;

    if (index0 > index1)
      {
      int temp = index0;
      index0 = index1;
      index1 = temp;
      }

    myDataModel.removeSelectionInterval(index0,index1);
    fireSelectionChanged(index0,index1,adjusting);
    }

  public int getAnchorSelectionIndex() { return myAnchor; }
  public int getLeadSelectionIndex() { return myLead; }

  public void setAnchorSelectionIndex(int anchor)
    {
    myAnchor = anchor;
    int high = myDataModel.getRowCount() - 1;
    int low = (high < 0) ? -1 : 0;
    fireSelectionChanged(low,high,myValueIsAdjusting);
    }

  public void setLeadSelectionIndex(int lead)
    {
    int oldLead = myLead;
    int oldAnchor = myAnchor;

    // Moving the lead reshapes the anchor-to-lead range. If the anchor row is selected, the old
    // range is removed and anchor..new lead is added; otherwise the old range is restored and
    // anchor..new lead is removed. Either way each call fires its own event, and the last call
    // leaves the anchor at the old anchor and the lead at the new lead.
    if (myDataModel.isSelectedIndex(oldAnchor))
      {
      removeSelectionInterval(oldAnchor,oldLead);
      addSelectionInterval(oldAnchor,lead);
      }
    else
      {
      addSelectionInterval(oldAnchor,oldLead);
      removeSelectionInterval(oldAnchor,lead);
      }
    }

  public int getMaxSelectionIndex() { return myDataModel.getMaxSelectionIndex(); }
  public int getMinSelectionIndex() { return myDataModel.getMinSelectionIndex(); }

  public int getSelectionMode() { return mySelectionMode; }

  public void setSelectionMode(int mode)
    {
    // Any other mode throws, so the table cannot be switched to single selection.
    if (mode != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
      throw new RuntimeException("Only MULTIPLE_INTERVAL_SELECTION is supported");
    mySelectionMode = mode;
    }

  public boolean getValueIsAdjusting() { return myValueIsAdjusting; }

  public void setValueIsAdjusting(boolean adjust)
    {
    // An event is fired only on a real change and covers the whole table.
    if (myValueIsAdjusting != adjust)
      {
      myValueIsAdjusting = adjust;
      int high = myDataModel.getRowCount() - 1;
      int low = (high < 0) ? -1 : 0;
      fireSelectionChanged(low,high,adjust);
      }
    }

  public void clearSelection() {}
  /**
   * Inserting or removing rows changes no state here and only reports the range, so inserting 3
   * rows at index 5 reports 5 to 7.
   */
  public void insertIndexInterval(int index,int length,boolean before)
    { fireSelectionChanged(index,index+length-1,myValueIsAdjusting); }

  public boolean isSelectedIndex(int index) { return myDataModel.isSelectedIndex(index); }
  public boolean isSelectionEmpty() { return myDataModel.isSelectionEmpty(); }
  public void removeIndexInterval(int index0,int index1) { fireSelectionChanged(index0,index1,myValueIsAdjusting); }

  /**
   * Fires a non-adjusting -1 to -1 event; the table pairs it with clearing the model's selection.
   */
  public void selectNone() { fireSelectionChanged(-1,-1,false); }

  /**
   * Listeners are called in the order they were added, on the calling thread, while the list lock
   * is held.
   */
  private void fireSelectionChanged(int low,int high,boolean adjusting)
    {
    ListSelectionEvent event = new ListSelectionEvent(this,low,high,adjusting);
    synchronized(myListeners)
      {
      int lCount = myListeners.size();
      for (int i = 0; i < lCount; i++)
        {
        ListSelectionListener listener = (ListSelectionListener)myListeners.get(i);
        listener.valueChanged(event);
        }
      }
    }
  }
