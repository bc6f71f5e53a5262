/*
 * Runs an open-type file chooser that finishes with approval only when the chosen file exists;
 * otherwise it shows a popup and lets the user choose again. createImportFileChooser builds the
 * frame, and manufacture sets the title, applies the base and named property settings under
 * "ImportFileChooserFrame", then sets the open dialog type. displayException reports a failed
 * import in a popup.
 */
package org.fentaro.tnggui.filechooser;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGImportFileChooserFrame extends TNGFileChooserFrame {
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;
  
    
    /**
     * Opens a chooser with no context, name or parent, prints the option code from choose() and
     * exits.
     */
    public static void main(String [] argv) {
        TNGImportFileChooserFrame frame = createImportFileChooser(null,null,null);
        System.err.println("Result: "+frame.choose());
        System.exit(0);

    }
    public static TNGImportFileChooserFrame createImportFileChooser(TNGActionContext context, String chooserName, Component parent) {
        TNGImportFileChooserFrame frame = new TNGImportFileChooserFrame(parent);
        
        if (context == null) 
            context = new TNGActionContext();
                
        Properties props = TNGApplication.getProperties();
        // Resolves to this class's static manufacture because frame is declared as
        // TNGImportFileChooserFrame.
        manufacture(frame,"ImportFileChooserFrame",context, chooserName, props);
        return frame;
    }

    protected static void manufacture(TNGImportFileChooserFrame frame, String typeTag, TNGActionContext context, String chooserName, Properties props) {
        frame.setTitle(TNGI18nMessages.message("ImportFileChooserFrameTitle"));
        TNGFileChooserFrame.manufacture(frame, "ImportFileChooserFrame", context, chooserName, props);
        frame.setDialogType(JFileChooser.OPEN_DIALOG);      
    }

    /**
     * @param parent Parent of the frame to be created
     */
    protected TNGImportFileChooserFrame(Component parent) {
        super(parent);
    }
    
    /**
     * Finishes the choice if the selected file exists, otherwise tells the
     * user and lets them choose again.
     */
    protected void selectionApprovedTask() {
        // The base task may rewrite the selection first, so the existence check sees the adjusted
        // name; e.g. "data" with a filter extension of "csv" is checked as "data.csv".
        super.selectionApprovedTask();
        File inputFile = getSelectedFile();
        if (inputFile.exists()) {
            terminateChoose(APPROVE_OPTION);
            return;
        }
        
        TNGPopup confirm = TNGPopupFactory.create("ImportFileChooserFrameNoFile");
        confirm.setParent(this);
        confirm.setMessage(TNGI18nMessages.message("ImportFileChooserFrameNoFileMessage",inputFile.getName()));
        // An interrupted wait ends the choice as a cancel, which wakes the thread blocked in
        // choose().
        try {
            confirm.queryAction();
        } catch (InterruptedException e) {
            terminateChoose(CANCEL_OPTION);
            return;
        }
        // selectionApproved disabled the frame before this task ran, so it is re-enabled while the
        // choice stays in progress.
        setEnabled(true);
    }
    
    
    
    /**
     * Display an error message.
     * 
     * @param failedFile File that could not be imported, may be null.
     * @param throwable
     * @param parent Parent of the popup.
     */
    public static void displayException(File failedFile, Throwable throwable, Component parent) {
        TNGPopup error = TNGPopupFactory.create("ImportFileChooserFrameException");
        error.setParent(parent);
        // A null file is shown as "?".
        error.setMessage(TNGI18nMessages.message("ImportFileChooserFrameExceptionMessage",(failedFile == null) ? "?" : failedFile.getName(), throwable.getMessage()));
        try {
            error.queryAction();
        } catch (InterruptedException ie) {
            return;
        }
    }
}
