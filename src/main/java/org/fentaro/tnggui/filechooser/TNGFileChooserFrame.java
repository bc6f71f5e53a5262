package org.fentaro.tnggui.filechooser;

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
 * A simplified interface to JFileChooser.
 */
public class TNGFileChooserFrame extends TNGFrame {
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;
    
    private static  Vector MyChoosers = new Vector(10);
    
    private TNGApplication myApplication = TNGApplication.currentApplication();
    private TNGParentTracker myTracker;
    private TNGActionContext myActionContext = null;
    protected TNGFileChooser myFileChooser;
    private final Object myDialogLock = new Object();
    private boolean myFinished = true;
    private int myOption = CANCEL_OPTION;
 
    private TNGFileFilter myDefaultFileFilter = null;

    public static TNGFileChooserFrame createFileChooser(TNGActionContext context, String ChooserName, Component parent) {
        TNGFileChooserFrame frame = new TNGFileChooserFrame(parent) {
            protected void selectionApprovedTask() {
                super.selectionApprovedTask();
                terminateChoose(APPROVE_OPTION);
            }
        };
        
        if (context == null) 
            context = new TNGActionContext();
        frame.setActionContext(context);
        
        Properties props = TNGApplication.getProperties();
        manufacture(frame,"FileChooserFrame",context, ChooserName, props);
        return frame;
    }

    protected static void manufacture(TNGFileChooserFrame frame, String typeTag, TNGActionContext context, String ChooserName, Properties props) {
        TNGFrameFactory.manufacture(frame,"FileChooserFrame",context, "Default",props);
        if (ChooserName != null && ChooserName.length() > 0) {
            if (typeTag == null || typeTag.length() <= 0)
                typeTag = "FileChooserFrame";
            TNGFrameFactory.manufacture(frame,typeTag,context,ChooserName,props);
        }
    }

    /**
     * @param parent Parent of the frame to be created
     */
    protected TNGFileChooserFrame(Component parent) {
        super();
        
        myTracker = new TNGParentTracker(parent,this);
        setDefaultCloseOperation(TNGFrame.DO_NOTHING_ON_CLOSE); 
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { 
                terminateChoose(CANCEL_OPTION);
            } 
        });
        TNGPanel main = getMainPanel();
        main.setLayout(new GridBagLayout());
        
        
        myFileChooser = new TNGFileChooser() {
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
        setAcceptAllFileFilterUsed(true);  // Default
        main.add(myFileChooser,getFileChooserConstraints());
        
        // This is for tracking only
        synchronized(MyChoosers) {
            for (int i = 0; i < MyChoosers.size();) {
                WeakReference ref = (WeakReference) MyChoosers.get(i);
                if (ref.get() == null) {
                    MyChoosers.remove(i);
                } else
                    ++i;
            }
            MyChoosers.add(new WeakReference(this));
        }
    }
    
    /*=======================================================================*/
    /**
     * Called when the user selects some file.
     */
    private void selectionApproved() {
        // Break out of the modal state and process the callback.
        setEnabled(false);
        getApplication().invoke(new Runnable() {
            public void run() {
                selectionApprovedTask();
            }
        },"FileChooser#selectionApprovedTask");
    }
    
    public static void quiesceAll() {
        synchronized(MyChoosers) {
            for (int c = 0; c < MyChoosers.size();) {
                WeakReference ref = (WeakReference) MyChoosers.get(c);
                TNGFileChooserFrame frame = (TNGFileChooserFrame) ref.get();
                if (frame == null) {
                    MyChoosers.remove(c);
                } else {
                    frame.quiesce();
                    ++c;
                }
            }
        }
    }
    
    public void quiesce() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(false);
                synchronized(myDialogLock) {
                    // If the client is waiting, force them to wake up.
                    if (!myFinished) {
                        if (myFileChooser != null)
                            myFileChooser.cancelSelection();
                    }
                }
            }
        });        
    }
    
    protected void selectionApprovedTask() {
        File theFile = getSelectedFile();
        if (theFile == null) throw new RuntimeException("No file selection reported?!!");
        if (!theFile.exists()) {
            String filePath = theFile.getPath();
            String fileName = theFile.getName();
            // We may need to get the extension.
            if (filePath.endsWith(".")) {
                theFile = new File(filePath.substring(0,filePath.length()-1));
            } else if (fileName.indexOf('.') < 0) {
                FileFilter ff = getFileFilter();
                if (ff instanceof TNGFileFilter) {
                    TNGFileFilter saveFilter = (TNGFileFilter) ff;
                    String ext = saveFilter.getDefaultExtension();
                    if (ext != null && ext.length() > 0) {
                        theFile = new File(filePath+'.'+ext);
                    }
                }
            }
            setSelectedFile(theFile);
        }
    }
    
    protected void selectionCanceled() {
        terminateChoose(CANCEL_OPTION);
    }
    
    /*=======================================================================*/
    /** 
     * Called to get the GridBagConstraints for the file chooser in the outer panel.
     * Can be overridden to do something else fancier.
     * 
     * @return The GridBagConstraints, default is fill both with weights of 1,1.
     */
    protected GridBagConstraints getFileChooserConstraints() {
        return new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
    };

    /*=======================================================================*/
    /**
     * Choose a file, waiting until the choice is finished.
     * 
     * @return APPROVE_OPTION or CANCEL_OPTION.
     */
    public int choose() {
        synchronized(myDialogLock) {
            if (!myFinished) throw new RuntimeException("A selection is already in progress");
            myFinished = false;
            pack();
            TNGScreenPosition.center(this);
            myTracker.disable();
            setEnabled(true);
            setVisible(true);
            toFront();
            while (!myFinished) {
                try { myDialogLock.wait(); } catch (InterruptedException ie) {
                    terminateChoose(CANCEL_OPTION);
                    Thread.currentThread().interrupt();
                    return CANCEL_OPTION;
                }
            }
            return myOption;
        }
    }
    
    /**
     * This function terminates a file choice.
     * 
     * @param option Option code denoting the reason for termination.
     */
    protected void terminateChoose(int option) {
        synchronized (myDialogLock) {
            if (myFinished) throw new RuntimeException("A selection was not in progress");
            myOption = option;
            myFinished = true;
            myDialogLock.notifyAll();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setVisible(false);
                    dispose();
                }
            });
        }
    }

    public TNGApplication getApplication() { return myApplication; }
    
    /*=======================================================================*/
    /* Public interface to the wrapped JFileChooser */
    /*=======================================================================*/
    
    /**
     * Associate an action context with this chooser.
     * 
     * @param context TNGActionContext with which to associate this chooser.
     */
    public void setActionContext(TNGActionContext context) {
        synchronized(myDialogLock) {
            myActionContext = context;
        }
    }
    
    /**
     * Return the context object which is associated with this chooser. If no 
     * context was ever explicity associated by setActionContext(), an empty context
     * is returned.
     * 
     * @return The TNGActionContext associated with this chooser object.
     */
    public TNGActionContext getActionContext() {
        synchronized(myDialogLock) {
            if (myActionContext == null) myActionContext = new TNGActionContext();
            return myActionContext;
        }
    }
    
    /*-----------------------------------------------------------------------*/
    /* Wrapper for JFileChooser.setDialogType(). This can only be changed
    /* before a choice is attempted. It should not ne part of the public interface.
    /*-----------------------------------------------------------------------*/
    protected void setDialogType(int type) {
        myFileChooser.setDialogType(type);
    }
    
    /*-----------------------------------------------------------------------*/
    /* Wrapper for JFileChooser.setAcceptAllFileFilterUsed(). This is useful
    /* if you've given the file chooser a filter because otherwise the users
    /* can opt to turn it off.
    /*-----------------------------------------------------------------------*/
    public void setAcceptAllFileFilterUsed(boolean use) {
        myFileChooser.setAcceptAllFileFilterUsed(use);
    }
    
    /*-----------------------------------------------------------------------*/
    /* Wrapper for JFileChooser.addChoosableFileFilter().
    /* This cannot be used in conjunction with the same function on the 
    /* wrapped object itself if you care about preserving a filter on popup
    /* because the state is lost by the adding of even one filter.
    /*-----------------------------------------------------------------------*/
    public void addChoosableFileFilter(TNGFileFilter filter) {
        myFileChooser.addChoosableFileFilter(filter);
        setDefaultFileFilter(filter);
    }
    
    public void addChoosableFileFilters(TNGFileFilter [] filters) {
        if (filters == null) return;
        int fCount = filters.length;
        for (int f  = 0; f < fCount; f++) {
            TNGFileFilter filter = filters[f];
            if (filter == null) continue;
            addChoosableFileFilter(filter);
        }
    }
    
    public void setFileFilter(TNGFileFilter filter) {
        myFileChooser.setFileFilter(filter);
    }
    
    /*-----------------------------------------------------------------------*/
    /* Set a default filter to show.
    /*-----------------------------------------------------------------------*/
    public void setDefaultFileFilter(TNGFileFilter defaultFilter) {
        myDefaultFileFilter = defaultFilter;
        myFileChooser.setFileFilter(myDefaultFileFilter);
    }
    
    /*-----------------------------------------------------------------------*/
    /* Get a default filter. This set by setDefaultFileFilter() or the most
    /* recent addChoosableFileFilter(). If neither is called, returns the
    /* current file filter.
    /*-----------------------------------------------------------------------*/ 
    public FileFilter getDefaultFileFilter() {
        if (myDefaultFileFilter != null) return myDefaultFileFilter;
        return getFileFilter();
    }
    
    /*-----------------------------------------------------------------------*/
    /* Wrapper for JFileChooser.setCurrentDirectory(). 
    /* @param dir Name of the directory.
    /*-----------------------------------------------------------------------*/
    public void setCurrentDirectory(String dir) {
        try {
            myFileChooser.setCurrentDirectory(new File(dir));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /*-----------------------------------------------------------------------*/
    /* Wrapper for JFileChooser.setCurrentDirectory(). 
    /* @param dir Directory File object.
    /*-----------------------------------------------------------------------*/
    public void setCurrentDirectory(File dir) {
        try {
            myFileChooser.setCurrentDirectory(dir);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /*=======================================================================*/
    /* Access after a successful choose(). */
    /*=======================================================================*/

    public File getSelectedFile() {
        return myFileChooser.getSelectedFile();
    }
    
    public void setSelectedFile(String select) {
        try {
            myFileChooser.setSelectedFile(new File(select));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public void setSelectedFile(File select) {
        try {
            myFileChooser.setSelectedFile(select);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public FileFilter getFileFilter() {
        return  myFileChooser.getFileFilter();
    }
}
