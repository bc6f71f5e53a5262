package org.fentaro.tnggui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionReaction;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;

public class TNGDialog
        extends JDialog
        implements WindowListener, ComponentListener, Printable, TNGActionListener,
                    TNGActionSelecter, TNGReleasable  {

    public static final boolean HONORS_PREFERRED_SIZE = false;

    public static final String BUTTONBAR_LOCATION = BorderLayout.SOUTH;

    private static final int MyEnableLimit = 1000;

    private TNGApplication myApplication;

    private TNGAction myClosingAction = new TNGAction ("WINDOW_CLOSING_TNG");
    private TNGAction myClosedAction = new TNGAction ("WINDOW_CLOSED_TNG");

    private JPanel myInnerPanel;

    private TNGPanel myMainPanel = null;

    private TNGMenuBar myMenuBar = null;
    private TNGToolBar myToolBar = null;
    private TNGButtonBar myButtonBar = null;

    private TNGActionDelegate myDelegate = new TNGActionDelegate ();
    private boolean myIsMainWindow = false;
    private TNGActionReaction myActionReaction = TNGActionReaction.DEFAULT;

    // The components disabled by setEnabled(false), in the order they were disabled; the first
    // myEnableCount entries are re-enabled by setEnabled(true).

    private Component [] myEnableList = new Component [MyEnableLimit];
    private int myEnableCount = 0;

    private boolean myHonorsPreferredSize = HONORS_PREFERRED_SIZE;

    private Vector myAssociatedComponents = new Vector (0);

    private final Object myLock = new Object ();

    /**
      * Create a new TNGDialog without an owner, modal and with the application's title as its title.
      */
    public TNGDialog () {
        this ((Frame) null, TNGApplication.getTitle (), true);
    }

    /**
      * Create a new TNGDialog owned by the given dialog, with the given title and as either a modal
      * or nonmodal dialog depending on the isModal argument.
      */

    public TNGDialog (Dialog owner, String title, boolean isModal) {
        super (owner, title, isModal);
        init ();
    }

    /**
      * Create a new TNGDialog owned by the given frame, with the given title and as either a modal
      * or nonmodal dialog depending on the isModal argument.
      */

    public TNGDialog (Frame owner, String title, boolean isModal) {
        super (owner, title, isModal);
        init ();
    }

    private void init () {
        myApplication = TNGApplication.currentApplication ();
        setFont (myApplication.getDialogFontImpl ());
        myInnerPanel = new JPanel (new BorderLayout ());
        myInnerPanel.setBorder (BorderFactory.createEmptyBorder ());
        super.getContentPane ().add (myInnerPanel);
        super.addWindowListener (this);
        super.addComponentListener (this);
        // Turn off default windows close operation.  Together with the windowClosing event this
        // allows for canceling of closing.
        super.setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);

        TNGApplication.registerWindow (this);
    }

    /**
      * Set the TNGMenuBar for this TNGDialog.  Install an action listener on its menuitems.
      */

    public void setMenuBar (TNGMenuBar menubar) {
        if (isReleased ()) return ;
        if (myMenuBar != null) {
            myMenuBar.removeTNGActionListener (this);
        }
        myMenuBar = menubar;
        setJMenuBar (menubar);
        if (myMenuBar != null) {
            myMenuBar.addTNGActionListener (this);
        }
    }

    /**
      * Retrieve the TNGMenuBar.  This is analogous to getJMenuBar, but setMenuBar also installs
      * an action listener on the menu bar.
      */
    public TNGMenuBar getTNGMenuBar () {
        return myMenuBar;
    }

    /**
      * Set the TNGToolBar for this TNGDialog.  It is installed at the top of the TNGDialog and
      * replaces any existing toolbar.  Also an action listener is installed on the toolbar.
      */

    public void setToolBar (TNGToolBar toolbar) {
        if (isReleased ()) return ;
        if (myToolBar != null) {
            myToolBar.removeTNGActionListener (this);
            myInnerPanel.remove (myToolBar);
        }
        myToolBar = toolbar;
        if (myToolBar != null) {
            myInnerPanel.add (myToolBar, BorderLayout.NORTH);
            myToolBar.addTNGActionListener (this);
        }
    }

    /**
      * Retrieve the TNGToolBar.
      */
    public TNGToolBar getTNGToolBar () {
        return myToolBar;
    }

    /**
      * Set the TNGButtonBar for this TNGDialog at the given border layout location, replacing any
      * existing buttonbar.  The buttonbar is finished and an action listener is installed on it.
      */

    public void setButtonBar (TNGButtonBar buttonbar, Object location) {
        if (isReleased ()) return ;
        if (myButtonBar != null) {
            myButtonBar.removeTNGActionListener (this);
            myInnerPanel.remove (myButtonBar);
        }
        myButtonBar = buttonbar;
        if (myButtonBar != null) {
            myButtonBar.finished ();
            myInnerPanel.add (myButtonBar, location);
            myButtonBar.addTNGActionListener (this);
        }
    }

    /**
      * Retrieve the TNGButtonBar.
      */
    public TNGButtonBar getTNGButtonBar () {
        return myButtonBar;
    }

    /** Do nothing. */
    public void windowActivated (WindowEvent e) { }

    /** Do nothing. */
    public void windowDeactivated (WindowEvent e) { }

    /** Do nothing. */
    public void windowOpened (WindowEvent e) { }

    /**
      * Closing is an operation which can be canceled.  See close().
      */
    public void windowClosing (WindowEvent e) {
        if (isEnabled ()) { close (); }
    }

    /**
      * Closed is defined as an irrevocable closing.  See closed().
      */
    public void windowClosed (WindowEvent e) {
        actionPerformed (new TNGActionEvent (myClosedAction, this));
    }

    /** Do nothing. */
    public void windowIconified (WindowEvent e) { }

    /** Do nothing. */
    public void windowDeiconified (WindowEvent e) { }

    /** Do nothing. */
    public void componentHidden (ComponentEvent e) { }

    /** Do nothing. */
    public void componentShown (ComponentEvent e) { }

    /** Revalidate the dialog after it has been moved. */
    public void componentMoved (ComponentEvent e) {
        validate ();
    }

    /**
     * A way to enforce a minimum size to a window.  If honors preferred size is true (default is
     * HONORS_PREFERRED_SIZE) then it will reset the size at the point where the component is resized.
     */
    public void componentResized (ComponentEvent e) {
        if (myHonorsPreferredSize) {
            Dimension pref = getPreferredSize ();
            Dimension now = getSize ();
            if (now.getHeight () < pref.getHeight ()  ||  now.getWidth () < pref.getWidth ()) {
                // width, height
                setSize ((int) (now.getWidth () < pref.getWidth () ? pref.getWidth () : now.getWidth ()),
                         (int) (now.getHeight () < pref.getHeight () ? pref.getHeight () : now.getHeight ()));
            }
        }
    }

    /**
      * Set the TNGAction to be fired when the dialog is asked to close, e.g. by the window border x.
      */

    public void setClosingAction (TNGAction action) {
        myClosingAction = action;
    }

    /**
      * The Action fired when the dialog is asked to close.
      */

    public TNGAction getClosingAction () {
        return myClosingAction;
    }

    /**
      * The Action that will notify that the window has been closed.
      */
    public void setClosedAction (TNGAction action) {
        myClosedAction = action;
    }

    /**
      * Retrieve the closed action for this dialog.
      */
    public TNGAction getClosedAction () {
        return myClosedAction;
    }

    /**
     * The mainPanel of a TNGDialog is the only allowable content pane.  Use setMainPanel() to set it.
     *
     * This panel is created automatically if set is never called.  However, if the application
     * wishes to subclass TNGPanel, the subclass should be created and given to this dialog.
     */

    public TNGPanel getMainPanel () {
        if (isReleased ()) return null;
        if (myMainPanel == null) {
            setMainPanel (TNGApplication.createWindowPane ());
        }
        return myMainPanel;
    }

    /**
     * Call this only once.  The mainPanel is the only valid contentPane.  If the default panel
     * created by getMainPanel() is good enough, this method needn't be called.
     */

    public void setMainPanel (TNGPanel panel) {
        if (isReleased ()) return ;
        if (myMainPanel != null) {
            throw new RuntimeException ("TNGPanel.setMainPanel(): The Main Panel of a TNGDialog may only be set once.");
        }
        if (panel == null) {
            return;
        }
        myMainPanel = panel;
        myInnerPanel.add (myMainPanel, BorderLayout.CENTER);
    }

    /**
      * Use TNGActionListeners to be notified of changes to TNGButtons and TNGMenuItems.
      */

    public void addTNGActionListener (TNGActionListener listener) {
        myDelegate.addTNGActionListener (listener);
    }

    /**
      * Use TNGActionListeners to be notified of changes to TNGButtons and TNGMenuItems.
      */

    public void removeTNGActionListener (TNGActionListener listener) {
        myDelegate.removeTNGActionListener (listener);
    }

    /**
      * All of the components on the dialog report to this dialog; to also be notified, another
      * object should implement TNGActionListener and add itself as a TNGActionListener.  Afterwards
      * the dialog reacts according to its TNGActionReaction.
      */

    public void actionPerformed (TNGActionEvent event) {
        if (isReleased ()) return ;
        if (event == null) {
            return;
        }
        TNGAction action;
        if ((action = event.getAction ()) == null) {
            return;
        }
        // The default closing action closes the dialog, as it does a TNGFrame that is not the
        // main window.
        if (action.getTag ().equals ("WINDOW_CLOSING_TNG")) {
            closed ();
            return;
        }
        if (event.getParentComponent () == null) {
            event.setParentComponent (this);
        }
        myDelegate.actionPerformed (event);
        if (myActionReaction != TNGActionReaction.CONTINUE) {
            if (myActionReaction == TNGActionReaction.SET_INVISIBLE) {
                setVisible (false);
            } else if (myActionReaction == TNGActionReaction.SET_DISABLED) {
                setEnabled (false);
            } else if (myActionReaction == TNGActionReaction.REPORT_CLOSING) {
                actionPerformed (new TNGActionEvent (myClosingAction, this));
            } else if (myActionReaction == TNGActionReaction.RELEASE) {
                release ();
            } else {
                throw new RuntimeException ("Unrecognized TNGActionReaction: " + myActionReaction);
            }
        }
    }

    /**
     * This is disallowed; use getMainPanel().
     */
    public final Container getContentPane () {
        throw new RuntimeException ("getContentPane() is not allowed on a TNGDialog; use getMainPanel() instead");
    }

    /**
     * This is disallowed; use setMainPanel().
     */
    public final void setContentPane (Container container) {
        throw new RuntimeException ("setContentPane() is not allowed on a TNGDialog; use setMainPanel() instead");
    }

    /**
     * Release the dialog's resources and dispose of it.  Only the first call has an effect.
     */

    public void release () {
        synchronized (myLock) {
            if (myInnerPanel == null) {
                return ;
            }
            myInnerPanel = null;
            myDelegate.release ();
            myMainPanel = null;
            myEnableList = null;
            myAssociatedComponents = null;
            // At the time this is called, we don't know whether we're on the SwingEventThread.
            SwingUtilities.invokeLater (new Runnable () {
                public void run () {
                    try {
                        TNGDialog.this.dispose ();
                    } catch (Throwable t) { }
                }
            });
        }
    }

    /**
     * True if released.
     */
    public boolean isReleased () {
        return myInnerPanel == null;
    }

    /**
      * Center the dialog upon the given component, show it and bring it to the front.
      */

    public void open (Component parent) {
        TNGScreenPosition.center (this, parent);
        setVisible (true);
        toFront ();
    }

    /**
      * Show the dialog and bring it to the front.
      */
    public void open () {
        setVisible (true);
        toFront ();
    }

    /**
      * Issue a TNGActionEvent using the closingAction.
      */
    public void close () {
        actionPerformed (new TNGActionEvent (myClosingAction, this));
    }

    /**
      * Set visible false and issue a TNGActionEvent using the closedAction.
      */
    protected void closed () {
        setVisible (false);
        actionPerformed (new TNGActionEvent (getClosedAction (), this));
    }

    /**
      * True if this dialog is marked as a main window.
      */
    public boolean isMainWindow () {
        return myIsMainWindow;
    }

    /**
      * Mark whether this dialog is a main window.
      */
    public void setMainWindow (boolean state) {
        myIsMainWindow = state;
    }

    /**
      * Set how this dialog reacts after an action event has been passed to its listeners.
      */
    public void setActionReaction (TNGActionReaction reaction) {
        myActionReaction = reaction;
    }

    /**
      * Retrieve how this dialog reacts after an action event has been passed to its listeners.
      */
    public TNGActionReaction getActionReaction () {
        return myActionReaction;
    }

    /**
      * Disabling disables all contained components and remembers them; enabling re-enables exactly
      * those components.
      */
    public void setEnabled (boolean status) {
        synchronized (myLock) {
            if (myEnableList == null) { return ; }
            if (status) {
                for (int c = 0; c < myEnableCount; c++) {
                    myEnableList [c].setEnabled (true);
                    myEnableList [c] = null;
                }
                myEnableCount = 0;
                setEnabledCursor (true);
            } else {
                setEnabledCursor (false);
                disableComponent (this);
            }
        }
        super.setEnabled (status);    // outside the lock
    }

    /**
      * Enable or disable only the dialog itself and its cursor, without touching its components.
      */
    public void setJDialogEnabled (boolean enabled) {
        super.setEnabled (enabled);
        setEnabledCursor (enabled);
    }

    /**
     * Show the default cursor when enabled and the wait cursor when disabled.
     */
    public void setEnabledCursor (boolean enabled) {
        if (enabled) {
            setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        } else {
            setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        }
    }

    /**
      * Recursively disable the given component and its children, recording each disabled component
      * so that setEnabled(true) can restore it.
      */

    protected void disableComponent (Component comp) {
        synchronized (myLock) {
            // Skip hidden or already disabled components, so only components disabled here are
            // re-enabled later.
            if (comp == null  ||  !comp.isVisible ()  ||  !comp.isEnabled ()
                || myEnableCount >= MyEnableLimit  ||  myEnableList == null) {
                return;
            }
            if (!(comp instanceof TNGHandlesSetEnabled)) {
                if (comp instanceof Container) {
                    Container cont = (Container) comp;
                    int cCount = cont.getComponentCount ();
                    for (int c = 0; c < cCount; c++) {
                        disableComponent (cont.getComponent (c));
                        if (myEnableCount >= MyEnableLimit) {
                            return ;
                        }
                    }
                }
            }
            if (comp == this) {
                return ;
            }
            comp.setEnabled (false);
            myEnableList [myEnableCount++] = comp;
        }
    }

    /**
      * Set the window size so that it never shrinks beyond its preferred size.  However, it can
      * grow larger.
      */

    public void setHonorsPreferredSize (boolean honor) {
        myHonorsPreferredSize = honor;
    }

    /**
      * See setHonorsPreferredSize().
      */

    public boolean honorsPreferredSize () {
        return myHonorsPreferredSize;
    }

    /**
      * Print only the first page, scaling the dialog to fit the imageable area.
      */

    public int print (Graphics printer, PageFormat pageFormat, int pageIndex) {
        if (pageIndex != 0) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) printer;
        g2d.translate (pageFormat.getImageableX (), pageFormat.getImageableY ());
        Dimension size = getSize ();
        double horzScale = pageFormat.getImageableWidth () / size.width;
        double vertScale = pageFormat.getImageableHeight () / size.height;
        double bestScale = horzScale <= vertScale ? horzScale : vertScale;
        g2d.scale (bestScale, bestScale);
        print (g2d);
        return Printable.PAGE_EXISTS;
    }

    /**
      * For each associated component that is still weakly referenced, delegate to TNGApplication to
      * append it to the list.  Components that are no longer referenced are removed.
      */
    public void appendAssociatedComponents (List components) {
        synchronized (myLock) {
            if (myAssociatedComponents == null) {
                return ;
            }
            for (int c = 0; c < myAssociatedComponents.size ();) {
                Component component = (Component) ((WeakReference) myAssociatedComponents.get (c)).get ();
                if (component == null) {
                    myAssociatedComponents.remove (c);
                } else {
                    c++;
                    TNGApplication.appendComponents (components, component);
                }
            }
        }
    }

    /**
      * Add a weak reference to this component to myAssociatedComponents so that
      * appendAssociatedComponents() will visit it.
      */
    public void addAssociatedComponent (Component component) {
        WeakReference ref = new WeakReference (component);
        synchronized (myLock) {
            if (myAssociatedComponents == null) {
                return ;
            }
            myAssociatedComponents.add (ref);
        }
    }

}
