package org.fentaro.delta2.client.common.gui.artifact;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// ---------------------------------------------------------------------------
//
// Public Methods
// ----------------------------------------------------------------------
// addListSelectionListener
// removeListSelectionListener
//
// Our Public Methods
// ----------------------------------------------------------------------
// selectNone
//
// ---------------------------------------------------------------------------
/** An adapter to a ArtifactReportTableModel making it compatible with Swing's
 *  ListSelectionModel. The table model holds the actual selection, this
 *  mediates between that and the JTable's ListSelectionModel requirement.
 */
public class ArtifactReportSelectionModel implements ListSelectionModel
{
   // Table Model   
   private ArtifactReportTableModel myDataModel;
   // Virtual Model State
   private int             myAnchor = -1;
   private int             myLead = -1;
   private boolean         myValueIsAdjusting = false;
   // Additional State
   private ArrayList       myListeners = new ArrayList(1);
   private int             mySelectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
     
 	/////////////////////////////////////////////////////////////////////////////
 	// Constructor
 	/////////////////////////////////////////////////////////////////////////////
   
   public ArtifactReportSelectionModel(ArtifactReportTableModel model)
   {
      super();
      myDataModel = model;
   }

 	/////////////////////////////////////////////////////////////////////////////
 	// ListSelectionModel Implementation, Public Methods
 	/////////////////////////////////////////////////////////////////////////////

   public void addListSelectionListener(ListSelectionListener listener)
   {
      if (listener == null)
        return;
        
      synchronized(myListeners)
      {
         myListeners.add(listener);
      }
   }   
//-----------------------------------------------------------------------------

   public void removeListSelectionListener(ListSelectionListener listener)
   {
      if (listener == null)
        return;
        
      synchronized(myListeners)
      {
         myListeners.remove(listener);
      }
   }

//-----------------------------------------------------------------------------

   /** Add the interval from i0 to i1 to the selection. */      
   public void addSelectionInterval(int index0, int index1)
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
      
      myDataModel.addSelectionInterval(index0, index1);
      
      fireSelectionChanged(index0, index1, adjusting);
   }
//-----------------------------------------------------------------------------

   /** Change the selection to the interval from i0 to i1. */
   public void setSelectionInterval(int index0, int index1)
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

      myDataModel.setSelectionInterval(index0, index1);

      int high = myDataModel.getRowCount() - 1;
      int low = high < 0 ? -1 : 0;
      
      fireSelectionChanged(low, high, adjusting);
   }
//-----------------------------------------------------------------------------

   /** Remove the interval from i0 to i1 from the selection. */
   public void removeSelectionInterval(int index0, int index1)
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

      myDataModel.removeSelectionInterval(index0, index1);
      
      fireSelectionChanged(index0, index1, adjusting);
   }
//-----------------------------------------------------------------------------

   /** Intentionally does nothing. */ 
   public void clearSelection()
   {
   }
//-----------------------------------------------------------------------------

   /** Ruturn the anchor index. */
   public int getAnchorSelectionIndex()
   {
      return myAnchor;
   }
//-----------------------------------------------------------------------------

   /** Return the lead index. */
   public int getLeadSelectionIndex()
   {
      return myLead;
   }
//-----------------------------------------------------------------------------

   /** Set the anchor index. */
   public void setAnchorSelectionIndex(int anchor)
   {
      myAnchor = anchor;
      
      int high = myDataModel.getRowCount() - 1;
      int low = high < 0 ? -1 : 0;
      
      fireSelectionChanged(low, high, myValueIsAdjusting);
   }
//-----------------------------------------------------------------------------

   /** Set the lead index. */
   public void setLeadSelectionIndex(int lead)
   {
      int oldLead = myLead;
      int oldAnchor = myAnchor;

      if (myDataModel.isSelectedIndex(oldAnchor))
      {
         removeSelectionInterval(oldAnchor, oldLead);
         addSelectionInterval(oldAnchor, lead);
      }
      else
      {
         addSelectionInterval(oldAnchor, oldLead);
         removeSelectionInterval(oldAnchor, lead);
      }
   }
//-----------------------------------------------------------------------------

   /** Return the upper index in the selection. */
   public int getMaxSelectionIndex()
   {
      return myDataModel.getMaxSelectionIndex();
   }
//-----------------------------------------------------------------------------

   /** Return the lower index in the selection. */
   public int getMinSelectionIndex()
   {
      return myDataModel.getMinSelectionIndex();
   }
//-----------------------------------------------------------------------------

   /** Set the selection mode. */
   public void setSelectionMode(int selectionMode)
   {
      if (selectionMode!=ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
      {
        throw new RuntimeException("Only MULTIPLE_INTERVAL_SELECTION is supported");
      }
      
      mySelectionMode = selectionMode;
   }
//-----------------------------------------------------------------------------

   /** Return the current selection mode. */
   public int getSelectionMode()
   {
      return mySelectionMode;
   }
//-----------------------------------------------------------------------------

   /** Return whether the selection value is being adjusted. */
   public boolean getValueIsAdjusting()
   {
      return myValueIsAdjusting;
   }
//-----------------------------------------------------------------------------

   /** Note that the selection value is being adjusted. */
   public void setValueIsAdjusting(boolean adjust)
   {
      if (myValueIsAdjusting == adjust)
        return;
        
      myValueIsAdjusting = adjust;
      int high = myDataModel.getRowCount() - 1;
      int low = high < 0 ? -1 : 0;
      
      fireSelectionChanged(low, high, adjust);
   }
//-----------------------------------------------------------------------------

   /** Call if rows are inserted in the model. We just broadcast that the
    *  inserted rows have been affected.
    */
   public void insertIndexInterval(int index, int length, boolean before)
   {
      fireSelectionChanged(index, index + length - 1, myValueIsAdjusting);
   }   
//-----------------------------------------------------------------------------

   public boolean isSelectedIndex(int index)
   {
      return myDataModel.isSelectedIndex(index);
   }
//-----------------------------------------------------------------------------

   public boolean isSelectionEmpty()
   {
      return myDataModel.isSelectionEmpty();
   }
//-----------------------------------------------------------------------------

   /** Call if rows are deleted from the model. We just broadcast that the
    *  removed rows have been affected.
    */
   public void removeIndexInterval(int index0, int index1)
   {
      fireSelectionChanged(index0, index1, myValueIsAdjusting);
   }
   

 	/////////////////////////////////////////////////////////////////////////////
 	// Our Public Methods
 	/////////////////////////////////////////////////////////////////////////////

   /** Notify listeners that nothing is selected. */
   public void selectNone()
   {
      fireSelectionChanged(-1, -1, false);
   }
   
 	/////////////////////////////////////////////////////////////////////////////
 	// Private Methods
 	/////////////////////////////////////////////////////////////////////////////
   private void fireSelectionChanged(int low, int high, boolean adjusting)
   {
      ListSelectionEvent event = new ListSelectionEvent(this, low, high, adjusting);
      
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
