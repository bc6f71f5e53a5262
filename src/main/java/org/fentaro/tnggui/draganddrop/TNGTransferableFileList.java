package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Transferable list of Files.
 */
public class TNGTransferableFileList implements Transferable
{
   // Attributes
   public static final DataFlavor[] SUPPORTED_FLAVORS =
                                       new DataFlavor[] { DataFlavor.javaFileListFlavor,
                                                          DataFlavor.stringFlavor };
   private List myFileList;

   /**
    * Constructor to initialize the transferable list from a List
    */
   public TNGTransferableFileList(List files)
      { myFileList = files; }

   /**
    * Constructor to initialize the transferable list from a Collection
    */
   @SuppressWarnings("unchecked")
   public TNGTransferableFileList(Collection files)
      { Vector fileV = new Vector();
        fileV.addAll(files);
        myFileList = fileV; }

   /**
    * Constructor to initialize the transferable list from an Array of File objects
    */
   @SuppressWarnings("unchecked")
   public TNGTransferableFileList(File[] files)
      { Vector fileV = new Vector();
        for(int i=0; i < files.length; i++)
         fileV.add(files[i]);
        myFileList = fileV; }

   /**
    * Constructor to initialize the transferable list from a single file
    */
   @SuppressWarnings("unchecked")
   public TNGTransferableFileList(File file)
      { Vector fileV = new Vector();
        fileV.add(file);
        myFileList = fileV; }

   /**
    * Get the transfer data as either the file list Object or the comma-separated
    * list of filenames (delimited by " characters).
    * @param flavor the data flavor to translate
    * @return the transfer data as either the file list Object or the comma-separated
    * list of filenames (delimited by " characters)
    */
   public Object getTransferData(DataFlavor flavor)
      { if(flavor == null)
           return null;
        if(myFileList == null)
           return null;
        if(flavor.equals(DataFlavor.stringFlavor))
         { StringBuffer buff = new StringBuffer(1000);
           Iterator iter = myFileList.iterator();
           while(iter.hasNext())
            { File file = (File)iter.next();
              if(buff.length() > 0) buff.append(',');
              buff.append('"');
              buff.append(file.getAbsolutePath());
              buff.append('"'); }
           return new String(buff); }
        if(flavor.equals(DataFlavor.javaFileListFlavor))
         { return myFileList; }
        return null; }

   /**
    * Get transferable DataFlavors (String or File List)
    * @return array of transferable DataFlavors (String or File List)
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
