package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;

/**
 * A special sub-class of TransferHandler that can handle Drop operations,
 */
public class TNGTransferHandler extends TransferHandler implements TNGActionSelecter
{
   // Attributes
   private TNGActionDelegate  myActionDelegate;
   private JComponent         myJComponent;
   private TransferHandler    myOldHandler;
   private DataFlavor[]       myAcceptableFlavors;
   private int                mySourceActions = TransferHandler.COPY_OR_MOVE;
   private MouseMotionAdapter myDragListener;
   private TNGAction          myTransferAction;

   /**
    * Default constructor
    */
   public TNGTransferHandler()
      { myActionDelegate = new TNGActionDelegate();
        myTransferAction = new TNGAction("TRANSFER_TNG");
        init(null, null); }

   /**
    * Constructor specifying default component
    */
   public TNGTransferHandler(JComponent jcomp)
      { myActionDelegate = new TNGActionDelegate();
        myTransferAction = new TNGAction("TRANSFER_TNG");
        init(jcomp, null); }

   /**
    * Constructor specifying default component and acceptable flavor
    */
   public TNGTransferHandler(JComponent jcomp, String acceptableFlavors)
      { myActionDelegate = new TNGActionDelegate();
        myTransferAction = new TNGAction("TRANSFER_TNG");
        init(jcomp, TNGDNDUtilities.getDataFlavors(acceptableFlavors)); }

   /**
    * Constructor specifying default component and acceptable flavors
    */
   public TNGTransferHandler(JComponent jcomp, DataFlavor[] acceptableFlavors)
      { myActionDelegate = new TNGActionDelegate();
        myTransferAction = new TNGAction("TRANSFER_TNG");
        init(jcomp, acceptableFlavors); }

   /**
    * Initializer method
    */
   private void init(JComponent jcomp, DataFlavor[] acceptableFlavors)
      { myJComponent = null;
        myAcceptableFlavors = null;
        myOldHandler = null;
        myDragListener = null;
        setJComponent(jcomp);
        setAcceptableFlavors(acceptableFlavors); }

   /**
    * Specify the component the drops occur on
    */
   public void setJComponent(JComponent jcomp)
      { if(myJComponent != null)
         { myJComponent.setTransferHandler(myOldHandler);
           myOldHandler = null;
           if(myDragListener != null)
              myJComponent.removeMouseMotionListener(myDragListener); }
        myJComponent = jcomp;
        if(myJComponent != null)
         { myOldHandler = myJComponent.getTransferHandler();
           myJComponent.setTransferHandler(this);
           if(myDragListener != null)
              myJComponent.addMouseMotionListener(myDragListener); } }

   /**
    * Specify the action to be executed after a transfer has completed
    */
   public void setTNGTransferAction(TNGAction transfer)
      { myTransferAction = transfer; }

   /**
    * Get the action to be executed after a transfer has completed
    */
   public TNGAction getTNGTransferAction()
      { return myTransferAction; }

   /**
    * Specify acceptable flavors for this TransferHandler
    */
   public void setAcceptableFlavors(DataFlavor[] acceptableFlavors)
      { myAcceptableFlavors = acceptableFlavors; }

   /**
    * Add a drag listener so we can do "exports"
    */
   public void addDragListener()
      { if(myDragListener == null)
         { myDragListener = new MouseMotionAdapter()
            { public void mouseDragged(MouseEvent e)
               { exportAsDrag(myJComponent, e, TransferHandler.COPY); } };
           myJComponent.addMouseMotionListener(myDragListener); } }

   /**
    * Can this component import information described by these flavors?
    */
   public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
      { componentCheck(comp);
        if(acceptableDataFlavor(transferFlavors) != null)
           return true;
        if(myOldHandler != null)
           return myOldHandler.canImport(comp, transferFlavors);
        return super.canImport(comp, transferFlavors); }

   /**
    * Import information from the transferable object
    */
   public boolean importData(JComponent comp, Transferable t)
      { componentCheck(comp);
        DataFlavor df = acceptableDataFlavor(t.getTransferDataFlavors());
        if(df != null)
         { TNGAction action = getTNGTransferAction();
           if(action.isEnabled())
            { TNGTransferEvent event = new TNGTransferEvent(action, comp, t, df);
              actionPerformed(event); }
           return true; }
        if(myOldHandler != null)
           return myOldHandler.importData(comp, t);
        return super.importData(comp, t); }

   /**
    * Return the allowable source actions
    */
   public int getSourceActions(JComponent jcomp)
      { return mySourceActions; }

   /**
    * Specify the allowed source actions
    */
   public void setSourceActions(int actions)
      { mySourceActions = actions; }

   /**
    * Create the data for a drag from the old handler
    */
   protected Transferable createTransferable(JComponent c)
      { if(myOldHandler != null)
         { Clipboard clip = new Clipboard("TNGTransferHandler");
           myOldHandler.exportToClipboard(c, clip, TransferHandler.COPY);
           return clip.getContents(null); }
        return super.createTransferable(c); }

   /**
    * Export the data in this component to the clipboard
    */
   public void exportToClipboard(JComponent comp, Clipboard clip, int action)
               throws IllegalStateException
      { if(myOldHandler != null)
           myOldHandler.exportToClipboard(comp, clip, action);
        super.exportToClipboard(comp, clip, action); }

   /**
    * Add a TNGActionListener
    */
   public void addTNGActionListener(TNGActionListener listener)
      { myActionDelegate.addTNGActionListener(listener); }

   /**
    * Remove a TNGActionListener
    */
   public void removeTNGActionListener(TNGActionListener listener)
      { myActionDelegate.removeTNGActionListener(listener); }

   /**
    * Perform an action
    */
   public void actionPerformed(TNGActionEvent event)
      { myActionDelegate.actionPerformed(event); }

   /**
    * Check that component is correct
    */
   private void componentCheck(JComponent jcomp)
      { if(myJComponent == null)
           throw new RuntimeException("No component set");
        if(myJComponent != jcomp)
           throw new RuntimeException("Wrong component"); }

   /**
    * Get a DataFlavor matching those provided
    */
   private DataFlavor acceptableDataFlavor(DataFlavor[] transferFlavors)
      { if(transferFlavors != null && myAcceptableFlavors != null)
         { int tCount = transferFlavors.length;
           int aCount = myAcceptableFlavors.length;
           for(int t = 0; t < tCount; t++)
            { DataFlavor transferFlavor = transferFlavors[t];
              for(int a = 0; a < aCount; a++)
               { DataFlavor acceptable = myAcceptableFlavors[a];
                 if(transferFlavor.equals(acceptable))
                    return transferFlavor; } } }
        return null; }

}
