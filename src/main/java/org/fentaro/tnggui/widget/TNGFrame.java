package org.fentaro.tnggui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.JFrame;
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

/**
 * A slightly modified JFrame adding an actionPerformed method allowing
 * convenient attaching of actions and/or buttons as well as menu entries
 */

public class TNGFrame extends JFrame implements WindowListener, ComponentListener,
                                             Printable, TNGActionListener,
                                             TNGActionSelecter, TNGReleasable
{
  /////////////////////////////////////////////////////////////////////
  // CONSTANTS
  /////////////////////////////////////////////////////////////////////

  public static final boolean HONORS_PREFERRED_SIZE = false;
  public static final String BUTTONBAR_LOCATION = BorderLayout.SOUTH;

  private static final int MyEnableLimit = 1000;

  /////////////////////////////////////////////////////////////////////
  // MEMBERS
  /////////////////////////////////////////////////////////////////////

  // application window is associated with
  private TNGApplication myApplication;

  // action to report when attempting to close the window directly, or
  // by invoking half of the File:Exit item
  private TNGAction     myClosingAction = new TNGAction("WINDOW_CLOSING_TNG");
  
  // action to report when window has actually been closed and
  // should be released
  private TNGAction     myClosedAction = new TNGAction("WINDOW_CLOSED_TNG");
  
  // the internal inner panel, contains whatever might in the 
  // future be added to the window layout, except for the
  // central panel
  private JPanel        myInnerPanel;
  
  // the main panel, added in the center of inner panel if
  // not set to null
  private TNGPanel      myMainPanel = null;
  
  // the icon used to represent the window
  private TNGIcon       myIcon;

  // optional menu bar and tool bar
  private TNGMenuBar    myMenuBar = null;
  private TNGToolBar    myToolBar = null;
  private TNGButtonBar  myButtonBar = null;
  
  // delegate that keeps the listeners and forwards action events to them
  private TNGActionDelegate myDelegate = new TNGActionDelegate();
  
  // whether or not the window is the main window of the application
  // (program is exited when the main window is closed)
  private boolean       myIsMainWindow = false;

  // default and current reactions when actionPerformed() receives an action
  private TNGActionReaction myActionReaction = TNGActionReaction.DEFAULT;

  // methods for disabling and enabling all components
  private Component myEnableList[] = new Component[MyEnableLimit]; // array of
                                                                   // components
                                                                   // to
                                                                   // enable/disable
  private int myEnableCount = 0; // number of components in enable/disable list                               
  private boolean myHonorsPreferredSize = HONORS_PREFERRED_SIZE; // window
                                                                 // honors
                                                                 // preferred
                                                                 // size;
                                                                 // uses
                                                                 // getPreferredSize()
                                                                 // as
                                                                 // minimum
                                                                 // size

  // components which should be searched when looking for a KeyStroke action if
  // not match was found in components within this frame
  private Vector myAssociatedComponents = new Vector(0); // WeakReferences to components

  private final Object myLock = new Object();

  /////////////////////////////////////////////////////////////////////
  // CONSTUCTORS & RELEASE
  /////////////////////////////////////////////////////////////////////
  
  /**
   * TNGConstructor which sets the window title to the application
   * title
   */
  public TNGFrame()
  {
    this(TNGApplication.getTitle());
  }
  
  /**
   * TNGConstructor which sets the window title to the given title
   */
  public TNGFrame(String title)
  {
    super(title);

    myApplication = TNGApplication.currentApplication();
    setFont( myApplication.getDialogFontImpl());
    
    myInnerPanel = new JPanel(new BorderLayout());
    myInnerPanel.setBorder(BorderFactory.createEmptyBorder());
    super.getContentPane().add(myInnerPanel);    
    
    super.addWindowListener(this);
    super.addComponentListener(this);
    super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setIcon(TNGApplication.getWindowIcon());
    TNGApplication.registerWindow(this);
  }

  /**
   * Sets the menu bar which should be drawn at the top of the window.
   * 
   * @param mb
   *          the new menu bar, or null for no menu bar
   */
  public void setMenuBar(TNGMenuBar mb)
  {
    if (isReleased()) return;
    
    // remove myself as a listener to the old menu bar
    if (myMenuBar != null) myMenuBar.removeTNGActionListener(this);

    // set menu bar
    myMenuBar = mb;
    super.setJMenuBar(myMenuBar);
    
    // add myself as a listener to the new menu bar
    if (myMenuBar != null) myMenuBar.addTNGActionListener(this);
  }
  
  /**
   * Gets the menu bar drawn at the top of the window, or null if there is no
   * menu bar.
   * 
   * @return the TNGMenuBar
   */
  public TNGMenuBar getTNGMenuBar()
  {
    return myMenuBar;
  }
  
  /**
   * Sets the icon which should be displayed as an icon for the window
   * 
   * @param icon The new icon
   */
  public void setIcon(TNGIcon icon)
  {
    myIcon = icon;
    if ( myIcon!=null) setIconImage(myIcon.getImage());
  }
  
  /**
   * Gets the icon drawn as an icon for the window or null if there is no
   * icon. Should normally return the result of TNGApplication.getWindowIcon()
   * 
   * @return The TNGIcon
   */
  public TNGIcon getTNGIcon()
  {
    return myIcon;
  }
  
  /**
   * Sets the tool bar which should be drawn at the top of the window under the
   * menubar, that is, if there is a menu bar set on the window.
   * 
   * @param tb
   *          the new tool bar, or null for no tool bar
   */
  public void setToolBar(TNGToolBar tb)
  {
    if (isReleased()) return;
    
    // remove self as a listener of the old tool bar
    if (myToolBar != null)
    {
      myToolBar.removeTNGActionListener(this);
      myInnerPanel.remove(myToolBar);
    }

    // set toolbar
    myToolBar = tb;
    if (myToolBar != null)
    {
      myInnerPanel.add(myToolBar, BorderLayout.NORTH);
      myToolBar.addTNGActionListener(this);
    }
  }
  
  /**
   * Gets the tool bar drawn under the Menu bar under the top of the window, or
   * null if there is no tool bar.
   * 
   * @return the TNGToolBar
   */
  public TNGToolBar getTNGToolBar()
  {
     return myToolBar;
  }
  
  /**
   * Sets the button bar which should be drawn at the given location of the window.
   * 
   * @param buttonbar the new button bar, or null for no button bar
   * @param location the layout location of the button bar
   */
  public void setButtonBar(TNGButtonBar buttonbar, Object location)
  {
    if (isReleased()) return;
    
    // remove self as a listener of the old button bar
    if (myButtonBar != null)
    {
      myButtonBar.removeTNGActionListener(this);
      myInnerPanel.remove(myButtonBar);
    }

    // set button bar
    myButtonBar = buttonbar;
    if (myButtonBar != null)
    {
      myButtonBar.finished();
      myInnerPanel.add(myButtonBar, location);
      myButtonBar.addTNGActionListener(this);
    }
  }
  
  /**
   * Gets the button bar of the window, or
   * null if there is no button bar.
   * 
   * @return the TNGButtonBar
   */
  public TNGButtonBar getTNGButtonBar()
  {
     return myButtonBar;
  }
  
  /**
   * Invoked when the Window is activated.
   */
  public void windowActivated(WindowEvent e)
  {
  }

  /**
   * Invoked when the Window is de-activated.
   */
  public void windowDeactivated(WindowEvent e)
  {
  }

  /**
   * Invoked when a window is changed to a minimized state. For many platforms,
   * a minimized window is displayed as the icon specified in the window's
   * iconImage property.
   */
  public void windowIconified(WindowEvent e)
  {
  }

  /**
   * Invoked when a window is changed from a minimized to a normal state.
   */
  public void windowDeiconified(WindowEvent e)
  {
  }

  /**
   * Invoked the first time a window is ever made visible.
   */
  public void windowOpened(WindowEvent e)
  {
  }

  /**
   * Handles the user closing the window
   */
  public void windowClosing(WindowEvent e)
  {
    if (isEnabled()) close();
  }

  /**
   * Handles the window closing internal event
   */
  public void windowClosed(WindowEvent e)
  {
    actionPerformed(new TNGActionEvent(myClosedAction,this));
  }

  /**
   * Currently unused method of the ComponentListener interface
   */
  public void componentHidden(ComponentEvent e)
  {
  }

  /**
   * Currently unused method of the ComponentListener interface
   */
  public void componentShown(ComponentEvent e)
  {
  }

  /**
   * Reported when the frame is moved.
   */
  public void componentMoved(ComponentEvent e)
  {
    validate();
  }

  /**
   * Handles window resize events for when the window honors its preferred size.
   */
  public void componentResized(ComponentEvent e)
  {
    if (myHonorsPreferredSize)
    {
      Dimension pref = getPreferredSize();
      Dimension now = getSize();
      if (now.getHeight() < pref.getHeight() || 
          now.getWidth() < pref.getWidth())
      {
        setSize((int) (now.getWidth() < pref.getWidth() ? pref.getWidth() : now
            .getWidth()), (int) (now.getHeight() < pref.getHeight() ? pref
            .getHeight() : now.getHeight()));
      }
    }
  }

  /**
   * Sets the closing action to report when attempting to close the window by
   * clicking on the [x] button, or by invoking half of the Files/Exit item.
   * 
   * @param action
   *          the action to use
   */
  public void setClosingAction(TNGAction action)
  {
    myClosingAction = action;
  }

  /**
   * Gets the closing action
   * 
   * @return the closing action
   */
  public TNGAction getClosingAction()
  {
    return myClosingAction;
  }

  /**
   * Sets the closed action to report when the window has actually been
   * closed
   * 
   * @param action
   *          the action to use
   */
  public void setClosedAction(TNGAction action)
  {
    myClosedAction = action;
  }

  /**
   * Gets the closed action
   * 
   * @return the closed action
   */
  public TNGAction getClosedAction()
  {
    return myClosedAction;
  }

  /**
   * Gets the main panel used as the center panel of the window, creating
   * it first if it has not been set yet.
   * 
   * @return the main panel of this window
   */
  public TNGPanel getMainPanel()
  {
    if (isReleased()) return null;
    if (myMainPanel==null) setMainPanel(TNGApplication.createWindowPane());    
    return myMainPanel;
  }

  /**
   * Sets the internal main panel of the window which is the central panel that
   * is actually perceived as the TNGFrame. If the panel set to is null, the
   * method retruns without any action.
   * 
   * @param panel
   *          the panel to use as the new main panel, or null to do nothing.
   */
  public void setMainPanel(TNGPanel panel)
  {
    if (isReleased()) return;    
    if (myMainPanel != null)
      throw new RuntimeException("TNGPanel.setMainPanel(): "+
                                 "The Main Panel of a TNGFrame may only be set once.");
    if (panel == null) return;
    myMainPanel = panel;
    myInnerPanel.add(myMainPanel,BorderLayout.CENTER);
  }

  /**
   * Adds the specified TNGActionListener to receive TNGActionEvents from this
   * frame.
   * 
   * @param l
   *          the action listener
   */
  public void addTNGActionListener(TNGActionListener l)
  {
    myDelegate.addTNGActionListener(l);
  }

  /**
   * Removes an action listener from receiving action events
   * 
   * @param l
   *          the action listener
   */
  public void removeTNGActionListener(TNGActionListener l)
  {
    myDelegate.removeTNGActionListener(l);
  }

  /**
   * Listens to action events, which are usually sent by menu items or command
   * buttons, delegates them to listeners attatched to this frame and if the
   * action is destined to close the window, does the some necessary actions
   * appropriate for the invoked action
   * 
   * @param event
   *          the event to process
   */
  public void actionPerformed(final TNGActionEvent event)
  {
    if (isReleased()) return;
    if (event == null) return;
    TNGAction action = event.getAction();
    if (action == null) return;
    
    
    if (action.getTag().equals("WINDOW_CLOSING_TNG"))
    {
      if (isMainWindow() && !myApplication.isExitingImpl())
      {
        final TNGFrame frame = this;
        myApplication.invoke(
          new Runnable()
          {
            public void run()
            {
              boolean ok = TNGApplication.okToCloseMainWindow(frame);
              if (ok) frame.closed();                
            }
          },
          "TNGFrame Closing Main Window");            
      }
      else closed();
      return;            
    }

    if (event.getParentComponent() == null)
    {
      event.setParentComponent(this);
    }
    myDelegate.actionPerformed(event);
    if (myActionReaction != TNGActionReaction.CONTINUE)
    {
      if (myActionReaction == TNGActionReaction.SET_INVISIBLE)
      {
        setVisible(false);
      }
      else if (myActionReaction == TNGActionReaction.SET_DISABLED)
      {
        setEnabled(false);
      }
      else if (myActionReaction == TNGActionReaction.REPORT_CLOSING)
      {
        actionPerformed(new TNGActionEvent(myClosingAction,this));
      }
      else if (myActionReaction == TNGActionReaction.RELEASE)
      {
        release();
      }
      else throw new RuntimeException("Unrecognized TNGActionReaction: "
                                      + myActionReaction);
    }
  }

  /**
   * Not supported; use getMainPanel() instead - all content must be
   * added to the TNGPanel returned by that method.
   * 
   * @throws RuntimeException
   *           always
   */
  public final Container getContentPane()
  {
    throw new RuntimeException("getContentPane() is not allowed on a TNGFrame; "
                               +"use getMainPanel() instead");
  }

  /**
   * Use setMainPanel() instead of this regular setContentPane() which throws an
   * exception.
   * 
   * @throws RuntimeException
   *           always
   */
  public final void setContentPane(Container c)
  {
    throw new RuntimeException(
                               "setContentPane() is not allowed on a TNGFrame; "+ "use setMainPanel() instead");
  }
  
  /**
   * Cleans up any references from components that
   * may be holding resources needed for release. After
   * this method has been called,
   * <code>isReleased()</code> returns <code>true</code>.
   */
  public void release()
  {
    synchronized (myLock)
    {
      // release() may only execute once
      if (myInnerPanel==null) return;
      
      myInnerPanel = null;
      
      myDelegate.release();
      myMainPanel = null;
      myEnableList = null;
      myAssociatedComponents = null;

      SwingUtilities.invokeLater(new Runnable() { public void run() { 
        try { dispose(); } catch (Throwable t) {}
      }});      
    }
  }
  
  /**
   * Determines if this object has been released. After
   * <code>release()</code> returns, this method returns
   * <code>true</code>.
   * 
   * @return <code>true</code> if this object has been released
   *   else <code>false</code>.
   */
  public boolean isReleased()
  {
    return myInnerPanel==null;
  }
  
  /////////////////////////////////////////////////////////////////////
  // OPEN / CLOSE METHODS
  /////////////////////////////////////////////////////////////////////

  /**
   * Opens the window centered in front of the parent component, or in the middle
   * of the screen, if there is no parent component
   * 
   * @param parent the component to position in front of
   */
  public void open(Component parent)
  {
    TNGScreenPosition.center(this,parent);
    setVisible(true);
    toFront();    
  }
  
  /**
   * Opens the window at its current position and brings it to the front
   */
  public void open()
  {
    setVisible(true);
    toFront();    
  }
  
  public void close()
  {
    actionPerformed(new TNGActionEvent(myClosingAction,this));
  }
  
  protected void closed()
  {
    setVisible(false);                
    actionPerformed(new TNGActionEvent(getClosedAction(),this));        
  }
  
  /////////////////////////////////////////////////////////////////////
  // MAIN WINDOW & ACTION REACTION
  /////////////////////////////////////////////////////////////////////
  
  /**
   * Determines whether or not this window is the main window of the
   * application.
   * @return true if this is the main window
   */
  public boolean isMainWindow() { return myIsMainWindow; }
  public void setMainWindow(boolean state) { myIsMainWindow = state; }
  
  /**
   * Sets the default action reaction upon an action when actionPerformed() receives 
   * an action
   * 
   * @param reaction Set the default reaction
   */
  public void setActionReaction(TNGActionReaction reaction) { myActionReaction = reaction; }
  
  /**
   * Gets the default action reaction when actionPerformed() receives an action
   * 
   * @return the default reaction
   */
  public TNGActionReaction getActionReaction() { return myActionReaction; }

  /**
   * Enables or disables the window, disabling all components contained
   * in this panel that do not employ
   * TNGHandlesSetEnabled. The disabled components are
   * enabled once again once the window is set to be enabled again, however
   * should any one of the components herself have been disabled,
   * that component needs to be re-enabled explicitely.
   * @param status true to enable this window, false to disable this window
   */
  public void setEnabled(boolean status)
  {
    synchronized (myLock)
    {
      if (myEnableList==null) return;
      
      if (status)
      {
        for (int c = 0; c < myEnableCount; c++)
        {
          myEnableList[c].setEnabled(true);
          myEnableList[c] = null; // don't keep fruitless references;
        }
        myEnableCount = 0;
        setEnabledCursor(true);
      }
      else
      {
        setEnabledCursor(false);
        disableComponent(this);
      }
    }
    super.setEnabled(status);
  }
  
  /**
   * Sets the real enabled state of the JFrame, not the custom
   * enabled state!
   * 
   * @param enabled true to enable, false to disable
   */
  public void setJFrameEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setEnabledCursor(enabled);    
  }
  
  /**
   * Sets the cursor to the default cursor when enabled, or to the
   * wait cursor when disabled
   * @param enabled true for the default cursor, false for the wait cursor
   */
  public void setEnabledCursor(boolean enabled)
  {
    if (enabled)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }
  
  /**
   * Helper method that disables the component and its children, but does
   * not descend into components implementing TNGHandlesSetEnabled - the
   * components themselves will disable what they need to be disabled.
   * 
   * @param comp the component to set disabled
   */
  protected void disableComponent(Component comp)
  {
    synchronized (myLock)
    {
      if (comp==null) return;      
      if (!comp.isVisible()) return;
      if (!comp.isEnabled()) return;
      if (myEnableCount >= MyEnableLimit) return;
      if (myEnableList==null) return;
        
      if (!(comp instanceof TNGHandlesSetEnabled))
      { 
        if (comp instanceof Container)
        {
          Container cont = (Container)comp;
          int cCount = cont.getComponentCount();
          for (int c = 0; c < cCount; c++)
          {
            disableComponent(cont.getComponent(c));
            if (myEnableCount >= MyEnableLimit ) return;
          }        
        }
      }

      // the frame itself is not disabled here
      if (comp==this) return;
      
      comp.setEnabled(false);
      
      myEnableList[ myEnableCount++ ] = comp;
      
    } // of synchronized (myLock) 
  }
  
  /**
  * Sets whether or not the window honors the preferred size:
  * setting it to true means that whenever the user resizes
  * (makes the window smaller) the window to make it smaller
  * than the preferred size, it will be resized to honor
  * its preferred size. This might be useful for fixed-layout
  * windows, where the window's components will not
  * rearrange to save the user from invisible components.
  * @param honor true to honor preferred size of this window
  */
  
  public void setHonorsPreferredSize(boolean honor) { myHonorsPreferredSize = honor; }
  
  /**
   * Returns the honors preferred size variable of the frame
   * 
   * @return true if this JFrame honors its preferred size, false otherwise
   */
  
  public boolean honorsPreferredSize()
  {
    return myHonorsPreferredSize;
  }
  
  /**
  * Implements printing for a TNGFrame, scaling the frame to fit the page.
  * @param pg The printing graphics context
  * @param pf The page format
  * @param pageNumber the pagenumber of the page to print, only 
  *                   page 0 is implemented
  * @return PAGE_EXISTS for pageNumber==0,       
  *         or NO_SUCH_PAGE otherwise
  */
  public int print(Graphics pg, PageFormat pf, int pageNumber)
  {
    if (pageNumber != 0) return Printable.NO_SUCH_PAGE;

    Graphics2D g2d = (Graphics2D) pg;
    g2d.translate(pf.getImageableX(), pf.getImageableY());
    Dimension size = this.getSize();
    double horzScale = pf.getImageableWidth() / size.width;
    double vertScale = pf.getImageableHeight() / size.height;
    double bestScale = (horzScale <= vertScale) ? horzScale : vertScale;
    g2d.scale(bestScale, bestScale);
    print(g2d);

    return Printable.PAGE_EXISTS;
  }

  /**
   * Builds a list of all components of interest when searching for
   * a key stroke match
   * 
   * @param components the list to append the components to
   */
  
  public void appendAssociatedComponents(List components)
  {
    synchronized(myLock)
    {
      if (myAssociatedComponents==null) return;

      Component component;
  
      for ( int c=0;  c<myAssociatedComponents.size();  )
      {
        component = (Component) ((WeakReference)myAssociatedComponents.get(c)).get();
        if (component == null)
        {
          myAssociatedComponents.remove(c);
          continue;
        }
        c++;
        TNGApplication.appendComponents(components, component);
      }    
    }    
  }

  /**
   * Adds a component to the list of components which should be searched
   * when a key stroke action is to be processed. Stored as
   * WeakReferences.
   * 
   * @param component the component to add
   */
  
  public void addAssociatedComponent(Component component)
  {
    WeakReference ref = new WeakReference(component);
    synchronized (myLock)
    {
      if (myAssociatedComponents==null) return;
      myAssociatedComponents.add(ref);
    }    
  }
}
