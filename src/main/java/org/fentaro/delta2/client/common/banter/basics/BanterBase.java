package org.fentaro.delta2.client.common.banter.basics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.Serializable;
import java.net.BindException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.gui.CopyCutPasteManager;
import org.fentaro.delta2.client.common.gui.RequestResponseMessageFrame;
import org.fentaro.delta2.client.common.gui.ResponseMessageFrame;
import org.fentaro.delta2.client.galaxy.GalaxyMainBanter;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.request.StopRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.ServerFailureResponse;
import org.fentaro.delta2.protocol.response.StopResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.print.TNGPrintPreviewer;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGMenu;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGToolBar;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Base implementation of the basic behavior of
 * the <code>Banter</code> interface.
 */
public class BanterBase implements Banter, TNGActionListener,Printable,Serializable { 

  public static final String BACK_ACTION_TAG = "Back";
  public static final String FORWARD_ACTION_TAG = "Forward";
  public static final String CLOSE_WINDOW_ACTION_TAG = "CloseWindow";
  public static final String CLOSE_WINDOW_ACTION_ALIAS = CLOSE_WINDOW_ACTION_TAG+"*";

  public static final String LATEST_SAVEAS_LOCATION = "LatestSaveAsLocation";

  private static final TNGAction MyIssueRequestAction = new TNGAction("ISSUE_REQUEST_BanterActionTag");
  private TNGActionContext myActionContext = new TNGActionContext();
  private CopyCutPasteManager myCopyCutPasteManager = new CopyCutPasteManager(myActionContext);
  private boolean myInitBanter = false;
  private boolean myVisible = true;
  private boolean myHideStatusBar = false;
  private boolean myPinned = true;
  private boolean myPinnable = false;
  private BanterMode myMode = BanterMode.CONTINUE_CONVERSATION;
  private ImageIcon myIcon = null;
  private ImageIcon myDisabledIcon = null;
  private String myWindowTitle = null;
  private String myHeading = null;
  private JMenuBar myMenuBar = null;
  private JToolBar myToolBar = null;
  private JPanel myBody = null;
  private JPanel myButtonBar = null;
  private boolean myIsBantering = false;
  private transient BanterForum myForum = null;
  private Component myInitialFocus = null;
  private final Object myPrinterLock = new Object();
  private PrinterJob myPrinterJob = null;
  private PageFormat myPageFormat = null;
  private TNGScreenRegion myInitialForumPosition = null;
  private TNGWindowHeight myInitialForumHeight = null;
  private TNGWindowWidth myInitialForumWidth = null;
  private boolean myStopReceived = false;
  private String myHelpTag = "";
  private boolean myDeveloperMode = false;
  private boolean myHonorPreferredSize = true;
  private boolean myUnhandledException = false;
  private int myRepetition = 0;
  private boolean myReleased = false;
  private BanterInstanceLock myInstanceLock = null;
  private int myAllowedInstanceCount = 1;
  private boolean myInstanceChecked = false;
  private boolean myInstanceAllowed = true;
  private boolean myInstanceVisible = true;
  
  /**
   * Respond to the introduction of this Banter to a Forum.  This Banter
   * is hereby established.
   * @param forum the forum to attach to.
   */
  public void introduceForum(BanterForum forum) {
    myForum = forum;
    if (!myInitBanter)
      initBanter();
  }

  /**
   * The repetition count; only useful for ephemeral banters.
   * @return the repetition count (default = 0)
   */
  public int getRepetition() {
    return myRepetition;
  }

  /**
   * Set the repetition count.
   * @param repetition the repetition count.
   */
  public void setRepetition(int repetition) {
    myRepetition = repetition;
  }

  public void processUpdate(Banter updateBanter) {
    throw new java.lang.RuntimeException("No Banter update expected!");
  }

  public boolean processResponse(Response response) {
    if (response==null)
      return false;
    if (response instanceof StopResponse) {
      forumMessage(TNGI18nMessages.message("BanterBaseRequestStopping"));
      return true;
    }
    return false;
  }
  
  public void actionPerformed(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();
    if ("Stop".equalsIgnoreCase(actionTag)) {
      myStopReceived = true;
      forumStopUnavailable();
      return;
    }
    if (!handleEvent(event)) {
      signal(event);
    }
  }

  public boolean processEvent(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();
    if ("Stop".equalsIgnoreCase(actionTag)) {
      Request request = getStoppableRequest();
      if (request != null) {
        forumMessage(TNGI18nMessages.message("BanterBaseStoppingRequest"));
        makeRequest(new StopRequest(request));
        event.setHandled(true);
        return true;
      }
    }
    return handleEvent(event);
  }
  
  protected boolean handleCommonEvent(TNGActionEvent event) {
    return false;
  }

  private boolean handleEvent(TNGActionEvent event) {
    myForum.touch();
    if (event.wasHandled())
      return true;
    TNGAction action = event.getAction();
    if (!action.isEnabled()) {
      event.setHandled(true);
      return true;
    }
    if (handleCommonEvent(event))
      return true;
    myCopyCutPasteManager.actionPerformed(event);
    if (event.wasHandled())
      return true;
    String actionTag = action.getTag();
    if (actionTag != null) {
      if ("HelpUsing".equalsIgnoreCase(actionTag)){
        String context = (String)event.getUserObject("Context String");
        event.setHandled(true);
        openHelp(context != null ? context : getHelpTag());
        return true;
      }
      else if (CLOSE_WINDOW_ACTION_TAG.equals(actionTag) || actionTag.startsWith(CLOSE_WINDOW_ACTION_ALIAS)) {
        if (this instanceof GalaxyMainBanter) {
          TNGApplication tng = DeltaStandaloneClient.getClient();
          if (tng != null)
            tng.setExitingImpl();
        }
        event.setHandled(true);
        abandonConversationRequest();
        return true;
      }
      else if ("Exit".equalsIgnoreCase(actionTag)){
        event.setHandled(true);
        exitApplication();
        return true;
      }
      else if ("Back".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        gotoPreviousBanter();
        return true;
      }
      else if ("Forward".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        gotoNextBanter();
        return true;
      }
      else if ("PrinterSetup".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        runPrinterSetup(false);
        return true;
      }
      else if ("PageSetup".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        runPageSetup();
        return true;
      }
      else if ("PrintPreview".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        runPrintPreview();
        return true;
      }
      else if ("Print".equalsIgnoreCase(actionTag)) {
        event.setHandled(true);
        runPrinterSetup(true);
        return true;
      }
      else if ("RuntimeException".equalsIgnoreCase(actionTag)) {
        throw new RuntimeException("RuntimeException action was signaled");
      }
    }
    return false;
  }
    
  private void runPrinterSetup(final boolean printAfter) {
    runTask(new Runnable() {
      public void run() {
        printerSetup(printAfter);
      }
    });
  }
  
  private void runPageSetup() {
    runTask(new Runnable() {
      public void run() {
        pageSetup();
      }
    });
  }
  
  private void runPrintPreview() {
    runTask(new Runnable() {
      public void run() {
        printPreview();
      }
    });
  }
  
  private void runPrint() {
    runTask(new Runnable() {
      public void run() {
        BanterBase.this.print();
      }
    });
  }
  
  /**
   * Initialize this banter for attachment to a forum.  The minimal action
   * implemented by this method is to relegate any menu item action events
   * to the same forum handling them.
   */
  protected void initBanter() {
    myInitBanter = true;
    if (myToolBar!=null && myToolBar instanceof TNGActionSelecter)
      ((TNGActionSelecter)myToolBar).addTNGActionListener(this);
    if (myMenuBar!=null && myMenuBar instanceof TNGActionSelecter) {
      ((TNGActionSelecter)myMenuBar).addTNGActionListener(this);
      if (getSessionContext("-developer") != null)
        myDeveloperMode = true;
      try {
        TNGMenu devMenu = ((TNGMenuBar)myMenuBar).findMenuByTagBase("Developer");
        if (devMenu != null) {
          if (devMenu.getItemCount()>0 && myDeveloperMode)
            devMenu.setVisible(true);
          else
            myMenuBar.remove(devMenu);
        }
      } catch (ClassCastException cce) {}
    }
    if (myButtonBar!=null && myButtonBar instanceof TNGActionSelecter)
      ((TNGActionSelecter)myButtonBar).addTNGActionListener(this);
    if (myInstanceLock == null)
      setInstanceLock(getBanterInstanceLock());
  }

  /**
   * Test if this banter has been initialized yet or not
   * @return the current state of the <code>myInitBanter</code> property
   */
  public boolean isInitialized() {
    return myInitBanter;
  }

  /**
   * @return the <i>icon</i> to associate with the Window.
   */
  public ImageIcon getIcon() {
    return myIcon;
  }

  public void setIcon(ImageIcon icon) {
    myIcon = icon;
  }

  /**
   * @return the disabled version of the <i>icon</i> to associate with the Window.
   */
  public ImageIcon getDisabledIcon() {
    return myDisabledIcon;
  }

  /**
   * Set the disabled version of the <i>icon</i> to associate with the Window.
   */
  public void setDisabledIcon(ImageIcon icon) {
    myDisabledIcon = icon;
  }

  /**
   * @return the title to associate with the Window.
   */
  public String getWindowTitle() {
    return myWindowTitle!=null? myWindowTitle : myHeading;
  }

  /**
   * Set the title to associate with the Forum window.
   * If the <i>windowTitle</i> is set to <code>null</code> (the default), than the
   * title is derived from the heading (if any).
   * @param title the new window title.
   */
  public void setWindowTitle(String title) {
    myWindowTitle = title;
    BanterForum f = getForum();
    if (f != null)
      f.setForumTitle(title);
  }
  
  /**
   * @return the <i>heading</i> to be used by this instance.
   */
  public String getHeading() {
    return myHeading;
  }

  /**
   * Set the heading to be used by this instance.
   * @param heading the new heading.
   */
  public void setHeading(String heading) {
    myHeading = heading;
    BanterForum f = getForum();
    if (f != null)
      f.setForumHeading(heading);
  }

  /**
   * @return the <i>menu bar</i> for this instance.
   */
  public JMenuBar getMenuBar() {
    return myMenuBar;
  }

  /**
   * Set the <i>menu bar</i> for this instance.
   */
  public void setMenuBar(JMenuBar bar) {
    if (myMenuBar != null) {
      try { ((TNGMenuBar)myMenuBar).removeTNGActionListener(this); } catch (ClassCastException cce) {}
    }
    myMenuBar = bar;
  }

  /**
   * @return the <i>tool bar</i> for this instance.
   */
  public JToolBar getToolBar() {
    return myToolBar;
  }

  /**
   * Set the <i>tool bar</i> for this instance.
   */
  public void setToolBar(JToolBar bar) {
    if (myToolBar != null && myToolBar instanceof TNGToolBar)
      ((TNGToolBar)myToolBar).removeTNGActionListener(this);
    myToolBar = bar;
  }

  /**
   * @return the <i>body</i> (display) component.
   */
  public JPanel getBody() {
    return myBody;
  }

  /**
   * Set the <i>body</i> for this instance.
   */
  public void setBody(JPanel body) {
    myBody = body;
  }

  /**
   * @return the <i>button bar</i> component.
   */
  public JPanel getButtonBar() {
    return myButtonBar;
  }
  
  /**
   * Set the <i>button bar</i> for this instance.
   */
  public void setButtonBar(JPanel bar) {
    if (myButtonBar != null && myButtonBar instanceof TNGButtonBar)
      ((TNGButtonBar)myButtonBar).removeTNGActionListener(this);
    myButtonBar = bar;
  }

  /**
   * Set or unset visibility for this instance.
   */
  public void setVisible(boolean visible) {
    myVisible = visible;
    BanterForum forum = getForum();
    if (forum != null) {
      if (myVisible) {
        forum.unHide();
        forum.moveToFront();
        setFocus();
      } else
        forum.hide();
    }
  }
  
  /**
   * Request that the associated forum resize itself.
   */
  public void resizeForum() {
    BanterForum forum = getForum();
    if (forum != null)
      forum.reSize();
  }
  
  /**
   * Indicate that the client status bar should be hidden while this Banter is active.
   * @param hidden
   */
  public void setHideStatusBar(boolean hidden) {
    myHideStatusBar = hidden;
  }
  
  public boolean hideStatusBar() {
    return myHideStatusBar;
  }
  
  /**
   * @return the value indicating whether or not this Banter is pinned (default is true).
   */
  public 
  boolean isPinned() {
    return myPinned;
  }
  
  /**
   * @return the value indicating whether or not this Banter is pinnable (default is false).
   */
  public 
  boolean isPinnable() {
    return myPinnable;
  }

  /**
   * Set the value indicating whether or not this Banter is pinned;
   * pinning the Banter also makes it pinnable.
   * @param pinned if <code>true</code>, pin the Banter
   */
  public 
  void setPinned(boolean pinned) {
    myPinnable |= pinned;
    myPinned = pinned;
  }
  
  /**
   * Set the value indicating whether or not this Banter is pinnable (default is false).
   * @param pinnable
   */
  public 
  void setPinnable(boolean pinnable) {
    myPinnable = pinnable;
  }

  /**
   * Return the visibility of this instance.
   */
  public boolean isVisible() {
    return myVisible;
  }

  /**
   * Set the help tag for the current context of this Banter.
   */
  public void setHelpTag(String tag) {
    myHelpTag = tag;
  }

  /**
   * Return the <i>help tag</i> for the current context of this Banter.
   */
  public String getHelpTag() { return myHelpTag; }

  /**
   * Indicate centrally that that this instance is to begin conversation with
   * the user.  When banters are put on the agenda to banter, this
   * method is advised to be be called at the start of conversation.
   */
  public void startBantering() {
    myIsBantering = true;
    if (!myInitBanter)
      initBanter();
    if (myUnhandledException)
      abandonConversation();
    if (isVisible())
      myForum.moveToFront();
    myForum.setEnabled(true);
    setupNavigationActions();
  }
  
  /**
   * Indicate centrally that that this instance is to end conversation with
   * the user.  When banters are "put to sleep", this method is advised to
   * be be called at the end of conversation.
   */  
  public void stopBantering() {
    myIsBantering = false;
  }
  
  /**
   * @return <code>true</code> if this instance is currently bantering.
   */
  public boolean isBantering() {
    return myIsBantering;
  }
  
  /**
   * @return the conversation mode; the default is CONTINUE_CONVERSATION.
   */
  public 
  BanterMode getBanterMode() {
    return myMode;
  }
  
  /**
   * @return <code>true</code> if running session has the <code>-developer</code> flag set.
   */
  public boolean inDeveloperMode() {
    return myDeveloperMode;
  }
  
  /**
   * @return the <code>honorPreferredSize</code> flag; the default is
   * <code>true</code>.
   */
  public boolean honorPreferredSize() {
    return myHonorPreferredSize;
  }
  
  /**
   * Set the <code>honorPreferredSize</code> flag.
   * @param honor the <code>honorPreferredSize</code> flag indicating whether the
   * preferred window size of the body of this Banter should be honored.
   */
  public
  void setHonorPreferredSize(boolean honor) {
    myHonorPreferredSize = honor;
  }

  /**
   * Set the conversation mode.
   * @param mode the BanterMode to conversation in.
   */
  public 
  void setBanterMode(BanterMode mode) {
    myMode = mode;
  }

  /**
   * @return the forum attached to this instance.  If no forum is attached,
   * <code>null</code> is returned.
   */
  public BanterForum getForum() {
    return myForum;
  }

  /**
   * Respond to a request to abandon this conversation.
   * This implementation calls <code>abandonConversation()</code>.
   */
  public void abandonConversationRequest() {
    abandonConversation();
  }
  
  public void conversationAbandoned() {
    myIsBantering = false;
  }

  /**
   * Make the supplied Request on behalf of this Banter.
   * @param request the Request to enqueue.
   */
  public void makeRequest(Request request) {
    TNGActionEvent ae = new TNGActionEvent(MyIssueRequestAction);
    ae.setUserObject("_REQUEST_DELTA_BANTER", request);
    getForum().actionPerformed(ae);
  }
  
  /**
   * Abandon the conversation regarding this banter.
   * Advised to be called whenever the conversation
   * disintegrates into chaos.
   */
  public void abandonConversation() {
    signal("ABANDON_CONVERSATION_BanterActionTag");
  }

  /**
   * Signal a request for the previous banter in the queue.
   */
  protected void gotoPreviousBanter() {
    signal("GOTO_PREVIOUS_BANTER_BanterActionTag");
  }
  
  /**
   * Signal a request for the next banter in the queue.
   */
  protected void gotoNextBanter() {
    signal("GOTO_NEXT_BANTER_BanterActionTag");
  }
  
  /**
   * Request is made to the Forum of this Banter to terminate the Delta session.
   * See <code>abortApplication()</code> for an abort request.
   */
  protected void exitApplication() {
    signal("REQUEST_APPLICATION_EXIT_BanterActionTag");
  }
  
  /**
   * Request is made to the Forum of this Banter to abort the Delta session.
   */
  protected void abortApplication() {
    signal("REQUEST_APPLICATION_ABORT_BanterActionTag");
  }
  
  protected void openHelp(String url) {
    signal("OPEN_HELP_BanterActionTag","URL_BanterActionTag",url);
  }
  
  protected void openURL(String url) {
    signal("OPEN_URL_BanterActionTag","URL_BanterActionTag",url);
  }
  
  protected void helpJavaEnvironment() {
    signal("HELP_JAVA_ENVIRONMENT_BanterActionTag");
  }
  
  /**
   * Announce the alteration of an artifact with specified ID.
   */
  protected void alteredArtifact(String id) {
    signal("ALTERED_ARTIFACT_BanterActionTag","ALTERED_ARTIFACT_ID",id);
  }
  
  /**
   * Announce the creation of an <code>ArtifactReport</code>.
   */
  public void createdArtifactReport(ArtifactReport report) {
    signal("CREATED_ARTIFACT_REPORTS_BanterActionTag", 
           "ArtifactReport[]", new ArtifactReport[] {report});
  }
  
  public void createdArtifactReports(ArtifactReport[] reports) {
    signal("CREATED_ARTIFACT_REPORTS_BanterActionTag",
           "ArtifactReport[]",reports);
  }
  
  protected void openArtifactDisplay() {
    signal("OPEN_ARTIFACT_DISPLAY_BanterActionTag");
  }
  
  protected void openPreferencesEditor() {
    signal("PrefEditor");
  }
  
  protected void openStatsMonitor() {
    signal("OPEN_STATS_MONITOR_BanterActionTag");
  }
  
  public void signal(final String actionTag) {
    runTask(new Runnable() {
      public void run() {
        TNGAction action = TNGActionFactory.create(myActionContext,actionTag);
        signal(action);
      }
    });
  }
  
  public void signal(TNGAction action) {
    signal(new TNGActionEvent(action));
  }
  
  public void signal(TNGActionEvent event) {
    BanterForum bf = getForum();
    if (bf != null)
      bf.actionPerformed(event);
  }
  
  public void signal(final String actionTag, final String userObjectTag, final Object userObject) {
    runTask(new Runnable() {
      public void run() {
      TNGAction action = TNGActionFactory.create(myActionContext,actionTag);
      TNGActionEvent ae = new TNGActionEvent(action);
        ae.setUserObject(userObjectTag, userObject);
        signal(ae);
      }
    });
  }
  
  protected void openPreferencesEditor(String page) {
    signal("PrefEditor", "PREFERENCES_PAGE_BanterActionTag", page);
  }

  /**
   * Dispatch a Runnable task, which may block.
   */
  public void runTask(Runnable task) {
    TNGAction action = new TNGAction("RUN_TASK_BanterActionTag");
    TNGActionEvent ae = new TNGActionEvent(action);
    ae.setUserObject("TASK_RUNNABLE_BanterActionTag", task);
    signal(ae);
  }
  
  /**
   * Dispatch a lightweight worker task, which may block.
   */
  public void runWorkerTask(Runnable task) {
    TNGAction action = new TNGAction("RUN_WORKER_TASK_BanterActionTag");
    TNGActionEvent ae = new TNGActionEvent(action);
    ae.setUserObject("TASK_RUNNABLE_BanterActionTag", task);
    signal(ae);
  }
  
  /**
   * Dispatch a Banter for consideration as the next Banter.
   */
  protected void newBanter(Banter banter) {
    TNGAction action = new TNGAction("NEW_BANTER_BanterActionTag");
    TNGActionEvent ae = new TNGActionEvent(action);
    ae.setUserObject("Banter", banter);
    signal(ae);
  }
  
  /**
   * Dispatch a BanterFactory for consideration as the next Banter.
   */
  protected void newBanterFactory(BanterFactory factory) {
    TNGAction action = new TNGAction("NEW_BANTER_FACTORY_BanterActionTag");
    TNGActionEvent ae = new TNGActionEvent(action);
    ae.setUserObject("BanterFactory", factory);
    signal(ae);
  }
  
  public void forumMessage(String msg) {
    if (myForum!=null) {
      myForum.displayMessage(msg);
    }
  }
  
  public void forumMessageClear() {
    if (myForum!=null)
      myForum.clearMessage();
  }
  
  public boolean okToCreateArtifacts() {
    if (myForum!=null)
      return myForum.okToCreateArtifacts();
    return false; // fail safe
  }
  
  public void forumAlert(String msg) {
    if (myForum!=null)
      myForum.displayAlert(msg);
  }
  
  public void forumEnabled() {
    if (myForum!=null)
      myForum.setEnabled(true);
  }
  
  public void forumDisabled() {
    if (myForum!=null)
      myForum.setEnabled(false);
  }
  
  public void forumTouched() {
    if (myForum!=null)
      myForum.touch();
  }
  
  public void forumHide() {
    if (myForum!=null)
      myForum.hide();
  }
  
  public void forumUnHide() {
    if (myForum!=null)
      myForum.unHide();
  }
  
  public boolean processException(Throwable exception) {
    myUnhandledException = true;
    if (exception != null) {
      System.err.println("*** Exception received: "+new Date());
      exception.printStackTrace();
    }
    return false;  // default forum handling
  }
  
  public void forumWaiting() {
    if (myForum!=null)
      myForum.setWaiting(true);
  }
  
  public void forumNotWaiting() {
    if (myForum!=null)
      myForum.setWaiting(false);
  }
  
  public void forumStopAvailable() {
    myStopReceived = false;
    if (myForum != null)
      myForum.setStopAvailable(true);
  }
  
  public void forumStopUnavailable() {
    if (myForum != null)
      myForum.setStopAvailable(false);
  }
  
  protected boolean wasStopReceived() {
    return myStopReceived;
  }

  public Object getSessionContext(String key) {
    return myForum.getSessionContext(key);
  }
  
  public boolean sessionContextContainsKey(String key) {
    return myForum.sessionContextContainsKey(key);
  }
    
  public Object removeSessionContext(String key) {
    return myForum.removeSessionContext(key);
  }
    
  public void putSessionContext(String key, Serializable data) {
    myForum.putSessionContext(key,data);
  }
  
  public Object getConversationContext(String key) {
    return myForum.getConversationContext(key);
  }
  
  public boolean conversationContextContainsKey(String key) {
    return myForum.conversationContextContainsKey(key);
  }
  
  public Object removeConversationContext(String key) {
    return myForum.removeConversationContext(key);
  }
    
  public void putConversationContext(String key, Serializable data) {
    myForum.putConversationContext(key,data);
  }
  
  public void forumToFront() {
    myForum.moveToFront();
  }
  
  public void forumContentChanged() {
    myForum.contentChanged();
  }
  
  public void memoryDemandAlert() {
    myForum.memoryDemandAlert();
  }
  
  public void memoryReleaseAlert() {
    myForum.memoryReleaseAlert();
  }
  
  public BanterForum[] getForums() {
    return myForum.getForums();
  }
  
  public Component forumComponent() {
    return myForum.getComponent();
  }
  
  public String getClientTitle() {
    return myForum.getClientTitle();
  }
  
  public boolean clientStillConnected() {
    return myForum.clientStillConnected();
  }
  
  public void forumUserId(String userId) {
    myForum.setUserId(userId);
  }
  
  public String getForumUserId() {
    return myForum.getUserId();
  }
  
  public void activated() {
    setFocus();
  }
  
  public void setFocus() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        final Component focus = myInitialFocus;
        Component window = forumComponent();
        if (focus != null && window != null && window.isVisible()) {
          focus.transferFocus();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              if (focus == myInitialFocus) {
                myInitialFocus = null;
                focus.requestFocus();
              }
            }
          });
        }
      }
    });
  }
  
  public void setFocus(Component focus) {
    myInitialFocus = focus;
    setFocus();
  }
  
  public void setInitialFocus(Component focusComp) {
    myInitialFocus = focusComp;
  }
  
  public synchronized void release() {
    myReleased = true;
    if (myInstanceLock != null) {
      if (myInstanceChecked)
        myInstanceLock.releaseInstance(this);
      myInstanceLock = null;
    }
  }

  public boolean isReleased() {
    return myReleased;
  }

  public TNGActionContext getActionContext() {
    return myActionContext;
  }
  
  protected void setupNavigationActions() {
    // set availability for back/forward
    TNGActionContext context = getActionContext();
    TNGAction action = TNGActionFactory.create(context,BACK_ACTION_TAG);
    action.setAvailable(getForum().gotBackwardBanter());
    action = TNGActionFactory.create(context,FORWARD_ACTION_TAG);
    action.setAvailable(getForum().gotForwardBanter());
  }
  
  protected PrinterJob getPrinterJob() {
    synchronized (myPrinterLock) {
      if (myPrinterJob == null) {
        myPrinterJob = PrinterJob.getPrinterJob();
        String jobname = myHeading != null? myHeading :
          (myWindowTitle != null? myWindowTitle : null);
        if (jobname != null)
          myPrinterJob.setJobName(jobname);
      }
      return myPrinterJob;
    }
  }
  
  protected void printerSetup(boolean printAfter) {
    synchronized (myPrinterLock) {
      if (getPrinterJob().printDialog()) {
        if (printAfter)
          print();
      }
    }
  }
  
  protected PageFormat getPageFormat() {
    synchronized (myPrinterLock) {
      if (myPageFormat == null)
        myPageFormat = getPrinterJob().defaultPage();
      return myPageFormat;
    }
  }
  
  protected void pageSetup() {
    synchronized (myPrinterLock) {
      myPageFormat = getPrinterJob().pageDialog(getPageFormat());
    }
  }
  
  protected void printPreview() {
    synchronized (myPrinterLock) {
      String title = getWindowTitle();
      if (title != null)
        title += " - Print Preview";
      TNGPrintPreviewer.preview(null, title, this,
                                myPrinterJob,myPageFormat, 0);
    }
  }
  
  protected void print() {
    forumMessage("Printing...");
    try { Thread.sleep(2000); } catch (InterruptedException ie) { abandonConversation(); return; } // let the message draw...
    synchronized (myPrinterLock) {
      PrinterJob printerJob = getPrinterJob();
      PageFormat currentPageFormat = printerJob.validatePage(getPageFormat());
      printerJob.setPrintable(this,currentPageFormat);
      try {
        printerJob.print();
        forumMessage("Print Complete.");
      } catch (PrinterException e) {
        forumAlert("Print failed: \""+e.getMessage()+"\"");
      }
    }
  }
  
  /**
   * Print the target Component -- intended to be overridden.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    // default is pass-through to Forum...
    return getForum().print(graphics, pageFormat, pageIndex);
  }
  
  public TNGScreenRegion getInitialForumPosition() {
    return myInitialForumPosition;
  }
  
  public void setInitialForumPosition(TNGScreenRegion position) {
    myInitialForumPosition = position;
  }

  public TNGWindowHeight getInitialForumHeight() {
    return myInitialForumHeight;
  }

  public void setInitialForumHeight(TNGWindowHeight height) {
    myInitialForumHeight = height;
  }

  public TNGWindowWidth getInitialForumWidth() {
    return myInitialForumWidth;
  }

  public void setInitialForumWidth(TNGWindowWidth width) {
    myInitialForumWidth = width;
  }

  protected String recognizeException(Throwable t) {
    if (t==null)
      return null;
    String msgTag = null;
    if (t instanceof BindException)
      msgTag = "BindException";
    else if (t instanceof ConnectException)
      msgTag = "ConnectException";
    else if (t instanceof MalformedURLException)
      msgTag = "MalformedURLException";
    else if (t instanceof SocketException)
      msgTag = "SocketException";
    else if (t instanceof UnknownHostException)
      msgTag = "UnknownHostException";
    else if (t instanceof UnknownServiceException)
      msgTag = "UnknownServiceException";
    else if (t instanceof OutOfMemoryError)
      msgTag = "OutOfMemoryError";
    else {
      String exceptionName = t.getClass().getName();
      int p = exceptionName.lastIndexOf('.');
      if (p>=0 && p<exceptionName.length()-1)
        exceptionName = exceptionName.substring(p+1);
      return TNGI18nMessages.message("GeneralException",exceptionName,t.getMessage());
    }
    return TNGI18nMessages.message(msgTag, t.getMessage());
  }
  
  /**
   * Register the supplied JTextComponent with the system copy/cut/paste/undo manager.
   */
  protected void registerTextComponent(JTextComponent component) {
    myCopyCutPasteManager.register(component,true);
  }
  
  /**
   * Register the supplied JTextComponent with the system copy/cut/paste/undo manager.
   */
  protected void registerTextComponent(JTextComponent component, boolean supportUnDo) {
    myCopyCutPasteManager.register(component,supportUnDo);
  }

  /**
   * Convenience method for response message processing.
   * Signal the response message modal dialog, if necessary, and return <code>true</code>, else <code>false</code>.
   * @param response the Response to process.
   * @return <code>true</code> if the response message dialog was shown, else <code>false</code>
   */
  public boolean processResponseMessage(Response response) {
    if (response!=null && !(response instanceof ServerFailureResponse) && response.wasAccepted() &&
        response.wasSuccessful() && response.getUserMessage()==null && response.getSystemMessage()==null)
      return false;
    ResponseMessageFrame.showDialog(getForum(),response,"BanterBaseResponseMessage");
    if (response == null || response instanceof ServerFailureResponse || !response.wasAccepted())
      abandonConversation();
    return true;
  }
  
  /**
   * Convenience method for checking request/response sequence numbers.
   * Signal the request/response sequence number modal dialog, if necessary.
   * @param request the Request to process.
   * @param response the Response to process.
   * @return <code>true</code> if the sequence numbers match, else <code>false</code>
   */
  public boolean validateRequestResponse(Request request, Response response) {
    if (request == null) {
      (new RuntimeException("Null request!")).printStackTrace();
      return false;
    }
    if (response == null) {
      (new RuntimeException("Null response!")).printStackTrace();
      return false;
    }
    if (request.getSequenceNumber() != response.getSequenceNumber()) {
      RequestResponseMessageFrame.showDialog(getForum(), request, response, TNGI18nMessages.message("BanterBaseRequestResponseSequenceCheck"));
      return false;
    }
    return true;
  }

  /** 
   * Register the supplied Component for receipt of associated forum events.
   * @param component the Component to register with the Forum.
   */
  public void registerAssociatedComponent(Component component) {
    BanterForum forum = myForum;
    if (forum != null)
      forum.registerAssociatedComponent(component);
    else
      throw new RuntimeException("Forum required to invoke this method!");
  }
  
  /**
   * Paste the text of the system clipboard into the supplied component.  If an
   * OutOfMemoryError is encountered during the paste, the text of the component
   * is cleared.
   */
  public void bigPastePatch(JTextComponent component) {
    if (component==null || !component.isEditable() || !component.isEnabled())
      return;
    try {
      Toolkit tk = component.getToolkit();
      if (tk == null)
        return;
      Clipboard cb = tk.getSystemClipboard();
      Transferable t = null;
      try {
        t = cb.getContents(component);
      } catch (IllegalStateException ise) { return; }
      if (t == null)
        return;
      if (!t.isDataFlavorSupported(DataFlavor.stringFlavor))
        return;
      String data = null;
      try {
        data = (String)t.getTransferData(DataFlavor.stringFlavor);
      } catch (UnsupportedFlavorException usfe) { usfe.printStackTrace(); return; }
        catch (IOException ioe) { ioe.printStackTrace(); return; }
      if (data == null)
        return;
      component.replaceSelection(data);
    } catch (OutOfMemoryError oome) {
      component.setText("");
      oome.printStackTrace();
    }
  }

  protected synchronized void setInstanceLock(BanterInstanceLock lock) {
    if (myInstanceLock != null) {
      if (lock == null)
        throw new RuntimeException("null instance lock: "+getClass().getName());
      else
        throw new RuntimeException("instance lock already set: "+getClass().getName());
    }
    if (lock != null) {
      myInstanceLock = lock;
      myInstanceAllowed = false;
      myInstanceVisible = isVisible();
      setVisible(false);
    }
  }

  protected BanterInstanceLock getBanterInstanceLock() {
    return null;
  }

  protected synchronized boolean allowInstance() {
    if (myInstanceLock == null)
      throw new RuntimeException("null instance lock: "+getClass().getName());
    if (myInstanceChecked)
      return myInstanceAllowed;
    myInstanceChecked = true;
    myInstanceAllowed = myInstanceLock.allowInstance(this);
    if (myInstanceAllowed)
      setVisible(myInstanceVisible);
    return myInstanceAllowed;
  }

  public int getAllowedInstanceCount() {
    return myAllowedInstanceCount;
  }
  
  public void setAllowedInstanceCount(int allowed) {
    myAllowedInstanceCount = allowed;
  }
  
  /**
   * Indicate that the instance count for this Banter has been exceeded.  If the
   * <code>controller</code> is not null, it is moved to the front; the conversation
   * is then abandoned.
   */
  public void instanceCountExceeded(int limit, BanterForum controller) {
    if (controller != null)
      controller.moveToFront();
    try { Thread.sleep(1000); } catch (InterruptedException ie) { }
    abandonConversation();
  }
  
  /**
   * @return the Request to stop when a stop action is received.
   * The default implementation returns <code>null</code>.
   */
  protected Request getStoppableRequest() {
    return null;
  }
  
}
