package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Transferable string.
 */
public class TNGTransferableString implements Transferable
{
   // Attributes
   public static final DataFlavor[] SUPPORTED_FLAVORS =
                                       new DataFlavor[] { DataFlavor.stringFlavor };
   private String myString;

   /**
    * Constructor to initialize the string
    */
   public TNGTransferableString(String str)
      { myString = str; }

   /**
    * Get the transfer data as the string
    * @param flavor the data flavor to translate
    * @return the transfer data as the string
    */
   public Object getTransferData(DataFlavor flavor)
      { if(flavor == null)
           return null;
        if(flavor.equals(DataFlavor.stringFlavor))
           return myString;
        return null; }

   /**
    * Get transferable DataFlavors (String only)
    * @return array of transferable DataFlavors (String only)
    */
   public DataFlavor[] getTransferDataFlavors()
      { return SUPPORTED_FLAVORS; }

   /**
    * Is this DataFlavor supported?
    * @param data flavor to check
    * @return is this DataFlavor supported?
    */
   public boolean isDataFlavorSupported(DataFlavor flavor)
      { if(flavor == null)
           return false;
        for(int i=0; i < SUPPORTED_FLAVORS.length; i++)
           if(flavor.equals(SUPPORTED_FLAVORS[i]))
              return true;
        return false; }

}
