package org.fentaro.tnggui.filechooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tnggui.widget.TNGTextLabel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * An entire Frame that contains a file chooser Dialog, and additionally displays
 * a copyright notice.
 */
public class TNGExportFileChooserFrame extends TNGFileChooserFrame
{

   public static final int CANCEL_OPTION  = 1;
   public static final int APPROVE_OPTION = 0;

   /** Main method to test file dialog */
   public static void main(String[] argv)
      { TNGExportFileChooserFrame frame = createExportFileChooser(null, null, null);
        System.err.println("Result: " + frame.choose());
        System.exit(0); }

   /**
    * Factory method for creating export file chooser frame.
    * @param context the ActionContext for the dialog
    * @param chooserName the file chooser type
    * @param parent the parent Frame
    */
   public static TNGExportFileChooserFrame createExportFileChooser(
            TNGActionContext context, String chooserName, Component parent)
      { TNGExportFileChooserFrame frame = new TNGExportFileChooserFrame(parent);
        if(context == null) context = new TNGActionContext();
        Properties props = TNGApplication.getProperties();
        manufacture(frame, "ExportFileChooserFrame", context, chooserName, props);
        return frame; }

   /**
    * Factory helper for constructing Swing component contents for various dialogs.
    * @param frame the frame being constructed
    * @param typeTag the dialog type
    * @param context the ActionContext for the dialog (may be null)
    * @param chooserName the file chooser type
    * @param props Properties containing configuration
    */
   protected static void manufacture(TNGExportFileChooserFrame frame, String typeTag,
                                     TNGActionContext context, String chooserName,
                                     Properties props)
      { frame.setTitle(TNGI18nMessages.message("ExportDialogTitle"));
        TNGFileChooserFrame.manufacture(frame, "ExportFileChooserFrame",
                                       context, chooserName, props);
        String crText = TNGI18nMessages.message("ExportDialogCopyrightNotice");
        if(crText == null || crText.length() < 1)
           throw new RuntimeException("No ExportDialogCopyrightNotice message text!");
        TNGTextLabel copyright = new TNGTextLabel(crText);
        TNGPanel main = frame.getMainPanel();
        main.add(copyright, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                            GridBagConstraints.NORTHWEST,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(4,0,0,0), 0, 0));
        frame.setDialogType(JFileChooser.SAVE_DIALOG);
        frame.setAcceptAllFileFilterUsed(false); }


   /** Constructor */
   protected TNGExportFileChooserFrame(Component parent)
      { super(parent); }

   /**
    * Called when a successful selection has been made by the user and recognized by
    * this dialog.  If the user selects a File which already exists, then we
    * pop up a prompt to ask whether it should be overwritten.
    */
   protected void selectionApprovedTask()
      { super.selectionApprovedTask();
        File saveFile = getSelectedFile();
        if(!saveFile.exists())
         { terminateChoose(TNGExportFileChooserFrame.APPROVE_OPTION);
           return; }
        TNGPopup confirm = TNGPopupFactory.create("ExportFileChooserFrameConfirmOverwrite");
        confirm.setParent(this);
        confirm.setMessage(TNGI18nMessages.message("ExportFileChooserFrameConfirmOverwriteMessage",
                           saveFile.getName()));
        TNGAction reply;
        try
         { reply = confirm.queryAction(); }
        catch(InterruptedException ie)
         { terminateChoose(TNGExportFileChooserFrame.CANCEL_OPTION);
           return; }
        if(reply == confirm.getConfirmAction())
         { terminateChoose(TNGExportFileChooserFrame.APPROVE_OPTION);
           return; }
        setEnabled(true); }

   /**
    * Factory method for creating and displaying notification that an exception was
    * thrown while attempting to generate the export file
    * @param failedFile the file we were attempting to write
    * @param throwable the exception thrown
    * @param parent the parent window of the message popup
    */
   public static void displayException(File failedFile, Throwable throwable,
                                       Component parent)
      { TNGPopup error = TNGPopupFactory.create("ExportFileChooserFrameException");
        error.setParent(parent);
        error.setMessage(TNGI18nMessages.message("ExportFileChooserFrameExceptionMessage",
              failedFile == null ? "?" : failedFile.getName(),
              throwable.getMessage()));
        try
         { error.queryAction(); }
        catch(InterruptedException ie)
         { return; } }

}
