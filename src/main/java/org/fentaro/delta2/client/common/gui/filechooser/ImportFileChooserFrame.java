/*
 * Presents an open-style chooser for picking a file to import, using the base chooser frame's
 * blocking choose() cycle. The factory sets the title, applies shared and per-name settings and
 * switches to open mode, leaving the accept-all filter on. When the user approves, the base task
 * normalizes the name, and the selection ends only if the resulting file exists. Otherwise a popup
 * explains and the user may pick again. A static helper reports import failures in a popup.
 */
package org.fentaro.delta2.client.common.gui.filechooser;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Create a file chooser for the purpose of importing something from a file, following the Swing model ...
 */
public class ImportFileChooserFrame extends FileChooserFrame {


    /**
     * Same values as the base class constants and JFileChooser's options.
     */
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;

    /**
     * Demo entry point: blocks in choose(), prints the resulting option, then ends the process
     * explicitly.
     */
    public static void main(String[] argv) {
        ImportFileChooserFrame frame = createImportFileChooser(null,null,null);
        System.err.println("Result: " + frame.choose());
        System.exit(0);
    }

    public static ImportFileChooserFrame createImportFileChooser(TNGActionContext context, String chooserName, Component parent) {
        ImportFileChooserFrame frame = new ImportFileChooserFrame(parent);
        // The defaulted context is only passed to manufacture; getActionContext creates its own on
        // first use.
        if (context == null) context = new TNGActionContext();
        // Do not TNGFrameFactory.manufacture() this object
        Properties props = TNGApplication.getProperties();
        manufacture(frame, "ImportFileChooserFrame" , context, chooserName, props);
        return frame;
    }

    protected static void manufacture(ImportFileChooserFrame frame, String typeTag, TNGActionContext context, String chooserName, Properties props) {
        frame.setTitle(TNGI18nMessages.message("ImportFileChooserFrameTitle"));
        FileChooserFrame.manufacture(frame,"ImportFileChooserFrame",context,chooserName,props);
        frame.setDialogType(JFileChooser.OPEN_DIALOG);
    }

    protected ImportFileChooserFrame(Component parent) {
        super(parent);
    }

    protected void selectionApprovedTask() {
        super.selectionApprovedTask();
        File inputFile = getSelectedFile();
        // The test runs after normalization: a typed "data" with default extension "xml" becomes
        // "data.xml" and is approved only if that file exists.
        if (inputFile.exists()) {
            terminateChoose(APPROVE_OPTION);
            return;
        }
        TNGPopup confirm = TNGPopupFactory.create("ImportFileChooserFrameNoFile");
        confirm.setParent(this);
        confirm.setMessage(TNGI18nMessages.message("ImportFileChooserFrameNoFileMessage",inputFile.getName()));
        try {
            confirm.queryAction();
        }
        catch (InterruptedException e) {
            terminateChoose(CANCEL_OPTION);
            return;
        }
        // Re-enables the frame that selectionApproved disabled, so the user can choose again while
        // choose() keeps waiting.
        setEnabled(true);
    }


    /**
     * Blocks until the popup is answered; a null file is shown as "?" and an interruption is
     * ignored.
     */
    public static void displayException(File failedFile, Throwable throwable, Component parent) {
        TNGPopup error = TNGPopupFactory.create("ImportFileChooserFrameException");
        error.setParent(parent);
        error.setMessage(TNGI18nMessages.message("ImportFileChooserFrameExceptionMessage",
                (failedFile == null ? "?" : failedFile.getName()),
                throwable.getMessage()));
        try {
            error.queryAction();
        }
        catch (InterruptedException ie) {}
    }
}
