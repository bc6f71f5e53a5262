package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Transferable for a generic (local) Object.
 */
public class TNGTransferableLocalObject implements Transferable
{
   // Attributes
   private Object     myLocalObject;
   private DataFlavor[] myDataFlavors;

   /**
    * Constructor to initialize from the local object
    */
   public TNGTransferableLocalObject(Object transferable)
      { myLocalObject = transferable;
        myDataFlavors = new DataFlavor[] { TNGDNDUtilities.createLocalObjectDataFlavor(transferable) }; }

   /**
    * Get the transfer data as the generic Object.
    * @param flavor the data flavor to translate
    * @return the transfer data as the generic Object
    */
   public Object getTransferData(DataFlavor flavor)
      { if(flavor != null && !flavor.equals(myDataFlavors[0]))
           return null;
        return myLocalObject; }

   /**
    * Get transferable DataFlavors (The TNG-specific Object type)
    * @return array of transferable DataFlavors
    */
   public DataFlavor[] getTransferDataFlavors()
      { return myDataFlavors; }

   /**
    * Is this DataFlavor supported?
    * @param data flavor to check
    * @return is this DataFlavor supported?
    */
   public boolean isDataFlavorSupported(DataFlavor flavor)
      { if(flavor == null)
           return false;
        if(myDataFlavors == null)
           return false;
        return flavor.equals(myDataFlavors[0]); }

}
