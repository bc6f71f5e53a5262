package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * An event signalling that a drag-and-drop has resulted in a completed transfer.
 */
public class TNGTransferEvent extends TNGActionEvent
{
   // Attributes
   private JComponent   myJComponent;
   private Transferable myTransferable;
   private DataFlavor   myAcceptedFlavor;

   /** Default constructor */
   public TNGTransferEvent()
      { init((JComponent)null, (Transferable)null, (DataFlavor)null); }

   /**
    * Constructor specifying values
    * @param action the action
    * @param jcomp the target component
    * @param transferable containing the transfer data
    * @param flavor the flavor accepted
    */
   public TNGTransferEvent(TNGAction action, JComponent jcomp,
                           Transferable transferable, DataFlavor flavor)
      { super(action, jcomp);
        init(jcomp, transferable, flavor); }

   /** Initializer */
   private void init(JComponent jcomp, Transferable transferable, DataFlavor flavor)
      { setJComponent(jcomp);
        setTransferable(transferable);
        setAcceptedFlavor(flavor); }

   /**
    * Specify the component the drop occurred on
    */
   public void setJComponent(JComponent jcomp)
      { myJComponent = jcomp; }

   /**
    * Get the component the drop occurred on
    */
   public JComponent getJComponent(JComponent jcomp)
      { return myJComponent; }

   /**
    * Specify the Transferable
    */
   public void setTransferable(Transferable transferable)
      { myTransferable = transferable; }

   /**
    * Get the Transferable
    */
   public Transferable getTransferable()
      { return myTransferable; }

   /**
    * Specify the DataFlavor
    */
   public void setAcceptedFlavor(DataFlavor acceptedFlavor)
      { myAcceptedFlavor = acceptedFlavor; }

   /**
    * Get the DataFlavor
    */
   public DataFlavor getAcceptedFlavor()
      { return myAcceptedFlavor; }

   /**
    * Get the set of File objects transferred
    */
   @SuppressWarnings("unchecked")
   public File[] getFileList()
      { try
         { List fileList = (List)myTransferable.getTransferData(DataFlavor.javaFileListFlavor);
           File[] files = new File[fileList.size()];
           files = (File[])fileList.toArray(files);
           return files; }
        catch(Exception e)
         { throw new RuntimeException(e); } }

   /**
    * Get the generic object transferred
    */
   public Object getLocalObject()
      { try
         { return myTransferable.getTransferData(getAcceptedFlavor()); }
        catch(Exception e)
         { e.printStackTrace();
           throw new RuntimeException(e); } }

}
