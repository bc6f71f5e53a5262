/*
 * Hosts a JFileChooser inside a TNG frame and turns it into a blocking selection: choose() shows
 * the frame and waits on myDialogLock until terminateChoose records an option and notifies. The
 * chooser's own approve and cancel buttons are rerouted. Cancel and window closing end the
 * selection directly. Approve disables the frame and runs selectionApprovedTask through the
 * application, where subclasses normalize the name and decide whether to finish. myFinished guards
 * the cycle, so choose and terminateChoose must alternate. Every instance is kept in a static list
 * of weak references so quiesceAll can hide and cancel all open choosers.
 */
package org.fentaro.delta2.client.common.gui.filechooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGFileFilter;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGFrameFactory;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 * A modal dialog version of JFileChooser, compatible with the TNG GUI standards ...
 */
public class FileChooserFrame extends TNGFrame {

    /**
     * Same numeric values as JFileChooser.APPROVE_OPTION and CANCEL_OPTION.
     */
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;

    /**
     * Weak references let frames that are no longer used be collected; all access synchronizes on
     * the vector itself, and dead entries are pruned on registration and in quiesceAll.
     */
    private static Vector MyChoosers = new Vector(10);
    private TNGApplication myApplication;
    private TNGParentTracker myTracker;
    private TNGActionContext myActionContext = null;
    private JFileChooser myFileChooser;
    private final Object myDialogLock = new Object();
    /**
     * True while idle: choose sets it false and terminateChoose sets it true again; starting true
     * is what lets the first choose call proceed.
     */
    private boolean myFinished = true;
    /**
     * Result of the last finished selection, returned by choose(); defaults to cancel.
     */
    private int myOption = CANCEL_OPTION;
    private TNGFileFilter myDefaultFileFilter = null;

    public static FileChooserFrame createFileChooser(TNGActionContext context, String ChooserName, Component parent) {
        FileChooserFrame frame = new FileChooserFrame(parent) {
            protected void selectionApprovedTask() {
                super.selectionApprovedTask();
                terminateChoose(APPROVE_OPTION);
            }
        };
        if (context == null) context = new TNGActionContext();
        frame.setActionContext(context);
        // Do not TNGFrameFactory.manufacture() this object
        Properties props = TNGApplication.getProperties();
        manufacture(frame, "FileChooserFrame", context, ChooserName, props);
        return frame;
    }

    /**
     * Applies settings in two passes: the shared "Default" settings first, then name-specific ones
     * that can override them; the second pass is skipped for a null or empty name, and an empty
     * tag falls back to "FileChooserFrame".
     */
    protected static void manufacture(FileChooserFrame frame, String typeTag, TNGActionContext context, String ChooserName, Properties props) {
        TNGFrameFactory.manufacture(frame,"FileChooserFrame", context,"Default",props);
        if (ChooserName != null && ChooserName.length() > 0) {
            if (typeTag == null || typeTag.length() <= 0) typeTag = "FileChooserFrame";
            TNGFrameFactory.manufacture(frame,typeTag, context,ChooserName,props);
        }
    }

    protected FileChooserFrame(Component parent) {
        myApplication = TNGApplication.currentApplication();
        myTracker = new TNGParentTracker(parent,this);
        // Closing must not dispose the window directly; the listener routes it through
        // terminateChoose so a waiting choose() call wakes with CANCEL_OPTION.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                terminateChoose(CANCEL_OPTION);
            }
        });
        TNGPanel main = getMainPanel();
        main.setLayout(new GridBagLayout());
        // Overriding these two methods replaces JFileChooser's usual approve and cancel handling,
        // so its buttons drive this frame's selection cycle instead.
        myFileChooser = new JFileChooser() {
            public void approveSelection() {
                selectionApproved();
            }
            public void cancelSelection() {
                selectionCanceled();
            }
        };
        myFileChooser.setFont(TNGApplication.getDialogFont());
        myFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        myFileChooser.setMultiSelectionEnabled(false);
        setAcceptAllFileFilterUsed(true);           // Note `true` is JFileChooser default ...
        main.add(myFileChooser, getJFileChooserConstraints());
        // Register this chooser, pruning entries whose frames were collected
        synchronized (MyChoosers) {
            int i=0;
            // The index only advances when nothing is removed, because removing an entry shifts
            // the later ones down into the same slot.
            while (i < MyChoosers.size()) {
                if (((WeakReference)MyChoosers.get(i)).get() == null) MyChoosers.remove(i);
                else i++;
            }
            MyChoosers.add(new WeakReference(this));
        }
    }

    private void selectionApproved() {
        // Disabling blocks a second approval while the task runs; the task either ends the
        // selection or re-enables the frame.
        setEnabled(false);
        getApplication().invoke(new Runnable() {
            public void run() { selectionApprovedTask(); }
        }, "FileChooser#selectionApprovedTask");
    }

    public static void quiesceAll() {
        synchronized (MyChoosers) {
            int c=0;
            // Same pruning rule as the constructor: dead entries are removed in place, live frames
            // are quiesced and skipped past.
            while (c < MyChoosers.size()) {
                FileChooserFrame frame = ((FileChooserFrame) ((WeakReference)MyChoosers.get(c)).get());
                if (frame == null) MyChoosers.remove(c);
                else {
                    frame.quiesce();
                    c++;
                }
            }
        }
    }

    /**
     * Runs on the event thread: hides the frame and, if a selection is running, cancels it. The
     * cancel goes through selectionCanceled to terminateChoose(CANCEL_OPTION), which waits on the
     * same lock again, as Java allows for the thread already holding it.
     */
    public void quiesce() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(false);
                synchronized (myDialogLock) {
                    if (! myFinished && myFileChooser != null) myFileChooser.cancelSelection();
                }
            }
        });
    }

    /**
     * Only normalizes the selected name; it never ends the selection, so subclasses call it first
     * and then call terminateChoose themselves. Existing files are left exactly as chosen.
     */
    protected void selectionApprovedTask() {
        File theFile = getSelectedFile();
        if (theFile == null) throw new RuntimeException("No file selection reported?!!");
        /*
         * Make sure there is an extension in the name, if designated in this FileFilter ...
         */
        if (! theFile.exists()) {
            String filePath = theFile.getPath();
            String fileName = theFile.getName();
            // A trailing dot lets the user refuse an extension: "/tmp/report." becomes
            // "/tmp/report".
            if (filePath.endsWith(".")) {
                theFile = new File(filePath.substring(0,filePath.length()-1));
            }
            else if (fileName.indexOf('.') < 0) {
                FileFilter ff = getFileFilter();
                if (ff instanceof TNGFileFilter) {
                    TNGFileFilter saveFilter = (TNGFileFilter) ff;
                    String ext = saveFilter.getDefaultExtension();
                    if (ext != null && ext.length() > 0) {
                        theFile = new File(filePath + '.' + ext);
                    }
                }
            }
            // Written back so that subclasses calling getSelectedFile afterwards see the
            // normalized file.
            setSelectedFile(theFile);
        }
    }

    protected void selectionCanceled() {
        terminateChoose(FileChooserFrame.CANCEL_OPTION);
    }

    /**
     * Places the chooser at cell (1,1), filling both directions; subclasses add extra widgets in
     * other rows, as the export frame does in row 2.
     */
    protected GridBagConstraints getJFileChooserConstraints() {
        return new GridBagConstraints(1,1,1,1,
                1.0,1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0,0,0,0), 0,0);
    }

    public int choose() {
        synchronized (myDialogLock) {
            // Only one selection may run per frame at a time.
            if (! myFinished) throw new RuntimeException("A selection is already in progress");
            myFinished = false;
            pack();
            TNGScreenPosition.center(this);
            myTracker.disable();
            // selectionApproved leaves the frame disabled, so reuse would otherwise show an
            // unusable dialog.
            setEnabled(true);  // This can be disabled if this dialog object is being re-used ...
            setVisible(true);
            toFront();
            while (! myFinished){
                try {
                    // wait releases myDialogLock, which lets terminateChoose on another thread
                    // take it; the loop re-checks myFinished after every wake-up.
                    myDialogLock.wait();
                }
                catch (InterruptedException ie) {
                    terminateChoose(CANCEL_OPTION);
                    Thread.currentThread().interrupt();
                    return CANCEL_OPTION;
                }
            }
            return myOption;
        }
    }

    protected void terminateChoose(int option) {
        synchronized (myDialogLock) {
            // Each selection can be ended only once; a second termination, for example closing
            // after approval, throws here.
            if (myFinished) throw new RuntimeException("A selection was not in progress");
            // The option is stored before notifying so the woken choose() reads the new value.
            // Hiding and disposing are deferred to the event thread.
            myOption = option;
            myFinished = true;
            myDialogLock.notifyAll();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    hide();
                    dispose();
                }
            });
        }
    }

    public TNGApplication getApplication(){
        return myApplication;
    }

    public void setActionContext(TNGActionContext context) {
        synchronized(myDialogLock) {
            myActionContext = context;
        }
    }

    public TNGActionContext getActionContext() {
        synchronized(myDialogLock) {
            // Lazily creates a context when none was set, so callers never receive null.
            if (myActionContext == null) myActionContext = new TNGActionContext();
            return myActionContext;
        }
    }

    protected void setDialogType(int type) {
        myFileChooser.setDialogType(type);
    }

    public void setAcceptAllFileFilterUsed(boolean use) {
        myFileChooser.setAcceptAllFileFilterUsed(use);
    }

    public void addChoosableFileFilter(TNGFileFilter filter) {
        myFileChooser.addChoosableFileFilter(filter);
        // Each added filter also becomes the default and active filter, so the last one added
        // wins.
        setDefaultFileFilter(filter);
    }

    public void addChoosableFileFilters(TNGFileFilter[] filters) {
        // A null array is ignored and null entries are skipped: for [a, null, b], b ends up
        // active.
        if (filters == null) return;
        int fCount = filters.length;
        for (int f=0; f<fCount; f++) {
            TNGFileFilter filter = filters[f];
            if (filter != null) addChoosableFileFilter(filter);
        }
    }

    public void setFileFilter(TNGFileFilter filter) {
        myFileChooser.setFileFilter(filter);
    }

    public void setDefaultFileFilter(TNGFileFilter defaultFilter) {
        myDefaultFileFilter = defaultFilter;
        myFileChooser.setFileFilter(myDefaultFileFilter);
    }

    public FileFilter getDefaultFileFilter() {
        // Falls back to the active filter when no default was ever set.
        if (myDefaultFileFilter != null) return myDefaultFileFilter;
        return getFileFilter();
    }

    public void setCurrentDirectory(String dir) {
        try {
            // Failures, including the NullPointerException from new File(null), are printed and
            // leave the directory unchanged.
            myFileChooser.setCurrentDirectory(new File(dir));
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setCurrentDirectory(File dir) {
        try {
            myFileChooser.setCurrentDirectory(dir);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public File getSelectedFile() {
        return myFileChooser.getSelectedFile();
    }

    public void setSelectedFile(String select) {
        try {    
            myFileChooser.setSelectedFile(new File(select));
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setSelectedFile(File select) {
        try {    
            myFileChooser.setSelectedFile(select);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public FileFilter getFileFilter() {
        return myFileChooser.getFileFilter();
    }
}
