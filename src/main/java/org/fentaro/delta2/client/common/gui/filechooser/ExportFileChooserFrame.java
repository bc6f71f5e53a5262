/*
 * Presents a save-style chooser for picking an export destination, built on the base chooser
 * frame's blocking choose() cycle. The factory builds the frame and applies shared and per-name
 * settings through manufacture. It then adds a notice label and switches the chooser to save mode
 * without the accept-all filter. When the user approves, the base task first normalizes the file
 * name. This class then finishes at once for a new file or asks before overwriting an existing
 * one. A separate static helper reports export failures in a popup.
 */
package org.fentaro.delta2.client.common.gui.filechooser;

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
 * Create a file chooser for the purpose of exporting something to a file, following the Swing model ...
 */
public class ExportFileChooserFrame extends FileChooserFrame {

    /**
     * Same values as the base class constants and as JFileChooser's own APPROVE_OPTION and
     * CANCEL_OPTION, so results can be compared with either.
     */
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;

    /**
     * Demo entry point: blocks in choose() until the user approves or cancels, prints the option,
     * then ends the process explicitly.
     */
    public static void main(String[] argv) {
        ExportFileChooserFrame frame = createExportFileChooser(null,null,null);
        System.err.println("Result: " + frame.choose());
        System.exit(0);
    }

    public static ExportFileChooserFrame createExportFileChooser(TNGActionContext context, String chooserName, Component parent) {
        ExportFileChooserFrame frame = new ExportFileChooserFrame(parent);
        // The defaulted context is only handed to manufacture, not stored with setActionContext,
        // so getActionContext later creates a fresh one on first use.
        if (context == null) context = new TNGActionContext();
        // Do not TNGFrameFactory.manufacture() this object
        Properties props = TNGApplication.getProperties();
        manufacture(frame, "ExportFileChooserFrame" , context, chooserName, props);
        return frame;
    }

    protected static void manufacture(ExportFileChooserFrame frame, String typeTag, TNGActionContext context, String chooserName, Properties props) {
        frame.setTitle(TNGI18nMessages.message("ExportDialogTitle"));
        FileChooserFrame.manufacture(frame,"ExportFileChooserFrame",context,chooserName,props);
        TNGTextLabel copyright = new TNGTextLabel(TNGI18nMessages.message("ExportDialogCopyrightNotice"));
        TNGPanel main = frame.getMainPanel();
        // The chooser sits in row 1 of the main panel's grid, so this notice lands directly below
        // it and stretches horizontally.
        main.add(copyright, new GridBagConstraints(1,2,1,1, 1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(4,0,0,0), 0,0));
        frame.setDialogType(JFileChooser.SAVE_DIALOG);
        // With accept-all turned off, the user can only pick among filters the caller adds, which
        // also supplies the default extension used by the base task.
        frame.setAcceptAllFileFilterUsed(false);
    }

    protected ExportFileChooserFrame(Component parent) {
        super(parent);
    }

    protected void selectionApprovedTask() {
        super.selectionApprovedTask();
        File saveFile = getSelectedFile();
        // The base task may have rewritten the selection, so this existence test applies to the
        // normalized name; a file that does not yet exist is approved without asking.
        if (! saveFile.exists()) {
            terminateChoose(APPROVE_OPTION);
            return;
        }
        TNGPopup confirm = TNGPopupFactory.create("ExportFileChooserFrameConfirmOverwrite");
        confirm.setParent(this);
        confirm.setMessage(TNGI18nMessages.message("ExportFileChooserFrameConfirmOverwriteMessage",saveFile.getName()));
        TNGAction reply;
        try {
            reply = confirm.queryAction();
        }
        catch (InterruptedException ie) {
            terminateChoose(CANCEL_OPTION);
            return;
        }
        // Any reply other than confirm re-enables the frame that selectionApproved disabled, so
        // the user can pick another name while choose() keeps waiting.
        if (reply == confirm.getConfirmAction()) terminateChoose(APPROVE_OPTION);
        else setEnabled(true);
    }


    /**
     * Display an exception to the user as a GUI popup.
     * @param failedFile The file being exported, or {@code null} ("?").
     * @param throwable  The thrown exception.
     * @param parent     The parent component, or {@code null} (none).
     */
    public static void displayException(File failedFile, Throwable throwable, Component parent) {
        // Blocks until the popup is answered; a null file is shown as "?", and an interruption is
        // swallowed so the caller simply continues.
        TNGPopup error = TNGPopupFactory.create("ExportFileChooserFrameException");
        error.setParent(parent);
        error.setMessage(TNGI18nMessages.message("ExportFileChooserFrameExceptionMessage",
                (failedFile == null ? "?" : failedFile.getName()),
                throwable.getMessage()));
        try {
            error.queryAction();
        }
        catch (InterruptedException ie) {}
    }


}
