/*
 * Drives the client's main window: two tabs that list artifact reports and KMP results, the
 * actions that work on their selections, and the logon session that gates those actions. create
 * builds the widgets and initBanter wires the listeners. After a successful logon the session
 * actions are enabled and a polling timer, whose task calls requestArtifacts, is started. Server
 * replies come back through processResponse, which updates the table models, the status labels and
 * the fields that mark a request as outstanding. User actions reach handleCommonEvent and
 * actionPerformed, and client events reach processEvent; each dispatches by action tag, and
 * preference changes arm a background thread that saves them once the client is connected.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.banter.blast.BLASTQueryExamBanterFactory;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory;
import org.fentaro.delta2.client.common.banter.kmp.KMPCreateProfileBanterFactory;
import org.fentaro.delta2.client.common.banter.kmp.KMPUpdateProfileBanterFactory;
import org.fentaro.delta2.client.common.gui.GotoForumMenu;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTable;
import org.fentaro.delta2.client.common.gui.artifact.ArtifactReportTableModel;
import org.fentaro.delta2.client.common.gui.kmp.KMPResultTable;
import org.fentaro.delta2.client.common.gui.kmp.KMPResultTableModel;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.client.common.services.JDeltaClientEvent;
import org.fentaro.delta2.client.common.services.JDeltaClientEventListener;
import org.fentaro.delta2.client.common.services.JDeltaClientPropertyHandler;
import org.fentaro.delta2.client.util.RandomTimer;
import org.fentaro.delta2.protocol.request.DeleteArtifactsRequest;
import org.fentaro.delta2.protocol.request.DeleteKMPResultsRequest;
import org.fentaro.delta2.protocol.request.GetArtifactReportsRequest;
import org.fentaro.delta2.protocol.request.GetBroadcastMessageRequest;
import org.fentaro.delta2.protocol.request.GetKMPResultsRequest;
import org.fentaro.delta2.protocol.request.GetMessageOfTheDayRequest;
import org.fentaro.delta2.protocol.request.SaveKMPResultsRequest;
import org.fentaro.delta2.protocol.request.SetArtifactReviewedRequest;
import org.fentaro.delta2.protocol.response.DeleteArtifactsResponse;
import org.fentaro.delta2.protocol.response.DeleteKMPResultsResponse;
import org.fentaro.delta2.protocol.response.GetArtifactReportsResponse;
import org.fentaro.delta2.protocol.response.GetBroadcastMessageResponse;
import org.fentaro.delta2.protocol.response.GetKMPResultsResponse;
import org.fentaro.delta2.protocol.response.GetMessageOfTheDayResponse;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.response.PingResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SaveKMPResultsResponse;
import org.fentaro.delta2.protocol.response.SetArtifactReviewedResponse;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.kmp.KMPResult;
import org.fentaro.tngbase.TNGStringUtilities;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceBoolean;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceInteger;
import org.fentaro.tnggui.preferences.TNGPreferenceString;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tnggui.widget.TNGPopupMenu;
import org.fentaro.tnggui.widget.TNGPopupMenuFactory;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Listens to table selection and tab changes, receives client events, and answers property lookups
 * from the client's preferences.
 */
public class MainBanter extends BanterBase implements ListSelectionListener,
    ChangeListener, JDeltaClientEventListener, JDeltaClientPropertyHandler

  {
  /**
   * Poll timing defaults, in seconds; createPollingTimer uses the two properties below instead
   * when they are set.
   */
  public static final int DEFAULT_MINIMUM_POLL = 5;
  public static final int DEFAULT_AVERAGE_POLL = 7;
  public static final String MINIMUM_POLL_PROPERTY =
      "Banter.MainBanter.PollingSecondsMinimum";
  public static final String AVERAGE_POLL_PROPERTY =
      "Banter.MainBanter.PollingSecondsAverage";

  /**
   * Artifact cap used until logonSucceeded replaces myArtifactLimit with the user's own limit from
   * the logon reply.
   */
  private static final int ARTIFACT_LIMIT = 199;

  /**
   * Tab indexes; they must match the order in which create adds the panels, because stateChanged
   * and the open methods select tabs by these numbers.
   */
  private static final int REPORT_TAB = 0;
  private static final int KMP_TAB = 1;
  /**
   * Sentinel meaning no KMP timestamp is held; a forced refreshKMPResults sets it, and
   * processResponse clears the KMP table when a result arrives while it is in force.
   */
  private static final int TIME_ZERO = -1;

  /**
   * Waits until the client is connected and then saves modified preferences once; at most one
   * instance is tracked at a time, in mySavePreferencesThread under myPreferencesLock.
   */
  private class SavePreferencesThread extends Thread
    {
    public SavePreferencesThread()
      {
      super("MainBanter SavePreferencesThread");
      // A daemon thread does not keep the JVM alive on exit; the thread starts itself, so
      // constructing it is enough.
      setDaemon(true);
      start();
      }

    public void run()
      {
      while (true)
        {
        try
          {
          // Checks every three seconds; an interrupt ends the thread without saving.
          sleep(3000);
          }
        catch (InterruptedException ie)
          {
          return;
          }
        DeltaStandaloneClient client = getClient();
        if (client != null)
          {
          if (client.isConnected())
            {
            break;
            }
          }
        }
      // The field is cleared inside the same lock processEvent uses to decide whether to start a
      // thread, so a change that arrives is either seen by this save or starts a new thread.
      synchronized (myPreferencesLock)
        {
        mySavePreferencesThread = null;
        if (myPrefsModified)
          {
          preferenceSave();
          }
        }
      }
    }

  /**
   * Guards myPrefsModified and mySavePreferencesThread together.
   */
  private final Object myPreferencesLock = new Object();
  private boolean myPrefsModified = false;
  private SavePreferencesThread mySavePreferencesThread = null;

  /**
   * When true, the next requestArtifacts asks for the full report list instead of polling ids; it
   * is set again at logon and by a refresh with no id.
   */
  private boolean myFirstReports = true;
  /**
   * When true, refreshKMPResults shows a loading status, and the first report-list reply triggers
   * the first KMP fetch.
   */
  private boolean myFirstKMPReports = true;
  /**
   * Server timestamp of the last KMP results, passed back in the next GetKMPResultsRequest and
   * used for the 30-second check.
   */
  private long myKMPResultsTimestamp = TIME_ZERO;

  /**
   * Formats counts in status and limit messages for the application locale.
   */
  private NumberFormat myNumberFormatter = NumberFormat.getNumberInstance(
      TNGI18nLocale.getLocale());

  private GotoForumMenu myGotoWinMenu;
  /**
   * Action lists switched on or off as a group; see initBanter, readyForFirstTask, cleanHouse and
   * enableActionsFromSelection.
   */
  private TNGActionList mySessionActions;
  private TNGActionList myNoSessionActions;

  private JTabbedPane myTabPane = null;
  private ArtifactReportTableModel myReportModel;
  private ArtifactReportTable myReportTable;
  private JScrollPane myReportScrollPane;
  private KMPResultTable myKMPTable;
  private KMPResultTableModel myKMPModel;
  private JScrollPane myKMPScrollPane;
  private TNGPopupMenu myKMPPopupMenu;
  private RandomTimer myPollingTimer;
  private TNGPopupMenu myReportsPopupMenu;
  private TNGActionList myAnySelectionActions;
  private TNGActionList mySingleSelectionActions;
  private TNGActionList myKMPOnlyActions;
  private TNGActionList myReportsOnlyActions;
  private TNGActionList myArtifactLimitedActions;
  /**
   * Stays disabled until the FastBLASTBanterAvailable event arrives.
   */
  private TNGAction myFastBLASTAction;
  private TNGAction myViewArtifactAction;
  private TNGAction myKMPResultsAction;
  private TNGAction myKMPNewResultsAction;
  /**
   * Hidden until a ping reports a new message of the day.
   */
  private TNGAction myNewMOTDAction;
  private JLabel myReportsStatus;
  private JLabel myKMPStatus;
  /**
   * Number of artifacts the user may hold; okToCreateArtifacts and the status label compare the
   * report count with it.
   */
  private int myArtifactLimit = ARTIFACT_LIMIT;

  /**
   * The running application, cast in initBanter; null before then.
   */
  private DeltaStandaloneClient myClient = null;
  /**
   * True while the KMP tab is selected; the selection, view, delete and examine actions go to the
   * KMP table when it is set.
   */
  private boolean myKMPReportsShowing = false;
  /**
   * Each request field is non-null while its request is outstanding; processResponse checks the
   * reply against it with validateRequestResponse and then clears it. While myGetReports is set, a
   * new artifact poll is also blocked.
   */
  private GetArtifactReportsRequest myGetReports = null;
  private GetKMPResultsRequest myGetKMPReports = null;
  private DeleteKMPResultsRequest myDeleteKMPReports = null;
  private GetBroadcastMessageRequest myGetBroadcast = null;
  private GetMessageOfTheDayRequest myGetMOTD = null;
  private SaveKMPResultsRequest myKMPSave = null;
  private SetArtifactReviewedRequest myToggle = null;
  /**
   * Blocks overlapping KMP fetches; set when a fetch is sent and cleared by any KMP results reply,
   * successful or not.
   */
  private boolean myWaitingForKMPResults = false;

  /**
   * Whether the window should be shown once a session is settled; read and written under
   * myVisibilityLock.
   */
  private boolean myInitialVisibility = true;
  private final Object myVisibilityLock = new Object();
  /**
   * myOOMHandler is true while the out-of-memory popup is open, so repeated reports show only one
   * popup.
   */
  private final Object myOOMLock = new Object();
  private boolean myOOMHandler = false;

  /**
   * Builds the widgets but keeps the window hidden: its current visibility is saved as the initial
   * visibility, and establishBanterVisibility restores it after logon or a failed logon.
   * initBanter uses every field set here, so this must run first.
   */
  public void create()

    {
    // Locked so openArtifactDisplay or openKMPDisplay cannot change the visibility between this
    // read and the hide.
    synchronized (myVisibilityLock)
      {
      boolean initVisible = isVisible();
      setInitialVisibility(initVisible);
      if (initVisible)
        {
        setVisible(false);
        }
      }
    TNGActionContext context = getActionContext();
    mySessionActions =
        TNGActionListFactory.create(context, "MainBanter.SessionRequired");
    myNoSessionActions =
        TNGActionListFactory.create(context, "MainBanter.SessionProhibited");
    myAnySelectionActions =
        TNGActionListFactory.create(context, "MainBanter.AnySelection");
    mySingleSelectionActions =
        TNGActionListFactory.create(context, "MainBanter.SingleSelection");
    myKMPOnlyActions =
        TNGActionListFactory.create(context, "MainBanter.KMPOnly");
    myReportsOnlyActions =
        TNGActionListFactory.create(context, "MainBanter.ReportsOnly");
    myArtifactLimitedActions =
        TNGActionListFactory.create(context, "MainBanter.ArtifactLimited");
    myFastBLASTAction = TNGActionFactory.create(context, "FastBLAST");
    myViewArtifactAction = TNGActionFactory.create(context, "ViewArtifact");
    myKMPResultsAction = TNGActionFactory.create(context, "KMPResults");
    myKMPNewResultsAction = TNGActionFactory.create(context, "KMPNewResults");
    myNewMOTDAction = TNGActionFactory.create(context, "NewMessageOfTheDay");
    // FastBLAST starts disabled until its event arrives; the new-message-of-the-day action stays
    // hidden until a ping announces one.
    myFastBLASTAction.setEnabled(false);
    myNewMOTDAction.setAvailable(false);

    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    myReportTable = new ArtifactReportTable();
    myReportModel = myReportTable.getArtifactReportTableModel();
    myReportScrollPane = new JScrollPane(myReportTable);
    // The viewport takes the table's background, so the empty area below the last row matches the
    // rows.
    JViewport tableView = myReportScrollPane.getViewport();
    tableView.setBackground(myReportTable.getBackground());
    myReportsStatus = new JLabel(" ");
    myReportsStatus.setFont(TNGApplication.getDialogFont());
    JPanel reportPanel = new JPanel(new GridBagLayout());
    reportPanel.setName(TNGI18nMessages.message("ArtifactReportsTitle"));
    reportPanel.add(myReportScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new java.awt.Insets(0, 0, 0, 0), 0, 0));
    // The status label fills the row under the table without being stretched, so it sits centered.
    reportPanel.add(myReportsStatus, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new java.awt.Insets(0, 0, 0, 0), 0, 0));

    myKMPTable = new KMPResultTable();
    myKMPModel = myKMPTable.getKMPResultTableModel();
    myKMPScrollPane = new JScrollPane(myKMPTable);
    tableView = myKMPScrollPane.getViewport();
    tableView.setBackground(myKMPTable.getBackground());
    myKMPStatus = new JLabel(" ");
    JPanel kmpPanel = new JPanel(new GridBagLayout());
    kmpPanel.setName(TNGI18nMessages.message("KMPReportsTitle"));
    kmpPanel.add(myKMPScrollPane, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new java.awt.Insets(0, 0, 0, 0), 0, 0));
    kmpPanel.add(myKMPStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new java.awt.Insets(0, 0, 0, 0), 0, 0));

    // Panels are added at REPORT_TAB and KMP_TAB, so their indexes match the constants
    // stateChanged switches on.
    myTabPane = new JTabbedPane(SwingConstants.TOP);
    myTabPane.setFont(TNGApplication.getDialogFont());
    myTabPane.addChangeListener(this);
    myTabPane.add(reportPanel, REPORT_TAB);
    myTabPane.add(kmpPanel, KMP_TAB);
    body.add(myTabPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    // Each popup menu is anchored to its table's scroll pane; a double-click on either table fires
    // myViewArtifactAction, which actionPerformed routes by the showing tab.
    myReportsPopupMenu =
        TNGPopupMenuFactory.create(context, "MainBanter.ReportOperations");
    myReportsPopupMenu.setInvoker(myReportScrollPane);
    myReportTable.setPopupMenu(myReportsPopupMenu);
    myReportTable.setDoubleClickAction(myViewArtifactAction);

    myKMPPopupMenu =
        TNGPopupMenuFactory.create(context, "MainBanter.KMPOperations");
    myKMPPopupMenu.setInvoker(myKMPScrollPane);
    myKMPTable.setPopupMenu(myKMPPopupMenu);
    myKMPTable.setDoubleClickAction(myViewArtifactAction);
    }

  /**
   * If the menu bar has a Windows menu, a menu for jumping to the new forum is placed at its top
   * before the base class takes the forum.
   */
  public void introduceForum(BanterForum forum)

    {
    JMenu winMenu = ((TNGMenuBar)getMenuBar()).findMenuByTag(
        "MainBanter.Windows");
    if (winMenu != null)
      {
      myGotoWinMenu = new GotoForumMenu(forum);
      winMenu.add(myGotoWinMenu, 0);
      }
    super.introduceForum(forum);
    }

  /**
   * Registers with the client, disables the session and selection actions until logon, starts the
   * logon dialog unless told not to, wires table and popup listeners and creates the polling
   * timer.
   */
  protected void initBanter()

    {
    super.initBanter();

    registerAssociatedComponent(myReportsPopupMenu);
    registerAssociatedComponent(myKMPPopupMenu);

    // Once registered, JDeltaClient can call getProperty and processEvent on this object.
    myClient = (DeltaStandaloneClient)TNGApplication.currentApplication();
    JDeltaClient.addPropertyHandler(this);
    JDeltaClient.addEventListener(this);

    mySessionActions.setEnabled(false);
    myNoSessionActions.setEnabled(true);
    myAnySelectionActions.setEnabled(false);
    mySingleSelectionActions.setEnabled(false);
    myTabPane.setEnabled(false);

    // Any value other than "true" (in any case), including a missing one, starts the logon.
    String nologon = (String)getSessionContext("-nologon");
    if (!"true".equalsIgnoreCase(nologon))
      {
      startLogon();
      }

    // With no rows selected yet, the selection-bound action lists start disabled.
    enableActionsFromSelection(0);
    myReportTable.addTNGActionListener(this);
    myKMPTable.addTNGActionListener(this);
    myReportsPopupMenu.addTNGActionListener(this);
    myKMPPopupMenu.addTNGActionListener(this);
    myReportTable.getSelectionModel().addListSelectionListener(this);
    myKMPTable.getSelectionModel().addListSelectionListener(this);
    createPollingTimer();

    // Sets the visible table height to 200 pixels while keeping the width the table prefers.
    Dimension preferredView = myReportTable.getPreferredSize();
    preferredView.height = 200;
    myReportTable.setPreferredScrollableViewportSize(preferredView);

    preferredView = myKMPTable.getPreferredSize();
    preferredView.height = 200;
    myKMPTable.setPreferredScrollableViewportSize(preferredView);

    myReportTable.addMouseListener(new MainMouseListener());
    myKMPTable.addMouseListener(new MainMouseListener());
    }

  /**
   * Null until initBanter has run; the save thread and the preference methods check for this.
   */
  protected DeltaStandaloneClient getClient()

    {
    return myClient;
    }

  /**
   * Reads the two poll properties in seconds and falls back to the defaults when a property is
   * missing or empty. It then builds the timer whose task calls requestArtifacts. A property that
   * is not a whole number aborts with a RuntimeException that names it.
   */
  private void createPollingTimer()

    {
    int pollMinimum = DEFAULT_MINIMUM_POLL;
    String pollMinimumString =
        TNGApplication.getProperty(MINIMUM_POLL_PROPERTY);
    if (pollMinimumString != null && pollMinimumString.length() > 0)
      {
      try
        {
        pollMinimum = Integer.parseInt(pollMinimumString);
        }
      catch (NumberFormatException e)
        {
        throw new RuntimeException("Invalid " + MINIMUM_POLL_PROPERTY +
                                   ": \"" + pollMinimumString + "\"");
        }
      }
    int pollAverage = DEFAULT_AVERAGE_POLL;
    String pollAverageString = TNGApplication.getProperty(AVERAGE_POLL_PROPERTY);
    if (pollAverageString != null && pollAverageString.length() > 0)
      {
      try
        {
        pollAverage = Integer.parseInt(pollAverageString);
        }
      catch (NumberFormatException e)
        {
        throw new RuntimeException("Invalid " + AVERAGE_POLL_PROPERTY +
                                   ": \"" + pollAverageString + "\"");
        }
      }
    // Seconds become milliseconds here; with the defaults the timer gets 5000 and 7000.
    myPollingTimer = new RandomTimer(new TimerTask()
        {
        public void run()
          {
          requestArtifacts();
          }
        }, pollMinimum * 1000, pollAverage * 1000);
    }

  /**
   * Handles tags shared by the window's action sources and returns true when the event is
   * consumed; an event already marked handled is left alone. The artifact-limit check comes after
   * the refresh and new-report tags but before Logoff and the base class. A limited action refused
   * at the cap is therefore consumed here and never reaches super.handleCommonEvent.
   */
  protected boolean handleCommonEvent(TNGActionEvent event)

    {
    if (event.wasHandled())
      {
      return true;
      }
    TNGAction action = event.getAction();
    String actionTag = action.getTag();
    if ("RefreshArtifacts".equalsIgnoreCase(actionTag))
      {
      refreshArtifacts(event);
      event.setHandled(true);
      return true;
      }
    if ("KMPResults".equalsIgnoreCase(actionTag))
      {
      event.setHandled(true);
      openKMPDisplay();
      return true;
      }
    // Reports created elsewhere are merged into the model at once, and an immediate poll follows
    // to pick up their later state; NewReports and NewArtifacts behave the same.
    if ("NewReports".equalsIgnoreCase(actionTag))
      {
      event.setHandled(true);
      forumUnHide();
      ArtifactReport[] reports = (ArtifactReport[])event.getUserObject(
          "NEW_REPORTS");
      myReportModel.updateReports(reports);
      myPollingTimer.scheduleNow();
      return true;
      }
    if ("NewArtifacts".equalsIgnoreCase(actionTag))
      {
      event.setHandled(true);
      forumUnHide();
      ArtifactReport[] reports = (ArtifactReport[])event.getUserObject(
          "NEW_REPORTS");
      myReportModel.updateReports(reports);
      myPollingTimer.scheduleNow();
      return true;
      }
    // okToCreateArtifacts also shows the limit popup when it returns false; a true result lets the
    // event continue to the checks below.
    if (myArtifactLimitedActions.contains(action))
      {
      if (!okToCreateArtifacts())
        {
        event.setHandled(true);
        return true;
        }
      }
    if ("Logoff".equalsIgnoreCase(actionTag))
      {
      event.setHandled(true);
      signal("LOGOFF_BanterActionTag");
      return true;
      }
    // Unlike the other branches, this one does not mark the event handled.
    if ("OUT_OF_MEMORY_BanterActionTag".equalsIgnoreCase(actionTag))
      {
      outOfMemory();
      return true;
      }
    // Help opens only when the client is set; the event is consumed either way.
    if ("HelpUsing".equalsIgnoreCase(actionTag))
      {
      DeltaStandaloneClient client = myClient;
      if (client != null)
        {
        client.openHelp(getHelpTag());
        }
      event.setHandled(true);
      return true;
      }
    return super.handleCommonEvent(event);
    }

  /**
   * An altered-artifact id refreshes only the table that holds it: the report model is checked
   * first, then the KMP model, and an id in neither is ignored. With no id, the whole report list
   * is reloaded by a poll started at once.
   */
  private void refreshArtifacts(TNGActionEvent event)

    {
    String id = (String)event.getUserObject("ALTERED_ARTIFACT_ID");
    if (id != null && id.length() > 0)
      {
      if (myReportModel.containsId(id))
        {
        myReportModel.addAlteredArtifactId(id);
        updateArtifactStatus();
        myPollingTimer.scheduleNow();
        return;
        }
      if (myKMPModel.containsReportId(id))
        {
        myKMPModel.addAlteredArtifactId(id);
        refreshKMPResults(true);
        }
      return;
      }
    myFirstReports = true;
    myPollingTimer.scheduleNow();
    }

  /**
   * Dispatches the window's own action tags, compared ignoring case; tags that act on a selection
   * go to the KMP or report table, depending on the showing tab. Rename, KMPNow and ToggleReviewed
   * have no KMP form and throw while the KMP tab shows. Unmatched tags go to the base class.
   */
  public void actionPerformed(TNGActionEvent event)

    {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();
    if ("MinimizeWindows".equalsIgnoreCase(actionTag))
      {
      minimizeWindows();
      event.setHandled(true);
      return;
      }
    if ("ShowWindows".equalsIgnoreCase(actionTag))
      {
      showWindows();
      event.setHandled(true);
      return;
      }
    if ("SelectAll".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        myKMPTable.selectAll();
        }
      else
        {
        myReportTable.selectAll();
        }
      event.setHandled(true);
      return;
      }
    if ("SelectNone".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        myKMPTable.selectNone();
        }
      else
        {
        myReportTable.selectNone();
        }
      event.setHandled(true);
      return;
      }
    if ("SelectInvert".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        myKMPTable.invertSelection();
        }
      else
        {
        myReportTable.invertSelection();
        }
      event.setHandled(true);
      return;
      }
    // Compared with the action's own tag, so the double-click action set in create lands here.
    if (myViewArtifactAction.getTag().equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        viewKMPResults();
        }
      else
        {
        viewArtifactReports(myReportModel.getSelectedArtifactReports());
        }
      event.setHandled(true);
      return;
      }
    if ("RenameArtifact".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        throw new RuntimeException(
            "Rename not implemented for KMP results");
        }
      renameArtifact();
      event.setHandled(true);
      return;
      }
    // Both tags fetch the message of the day from the server.
    if ("MessageOfTheDay".equalsIgnoreCase(actionTag)
        || "NewMessageOfTheDay".equalsIgnoreCase(actionTag))
      {
      getMessageOfTheDay();
      event.setHandled(true);
      return;
      }
    if ("KMPNow".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        throw new RuntimeException(
            "KMPNow not implemented for KMP results");
        }
      doKMPNow();
      event.setHandled(true);
      return;
      }
    if ("ToggleReviewed".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        throw new RuntimeException(
            "Toggle-reviewed not implemented for KMP results");
        }
      toggleReviewed();
      event.setHandled(true);
      return;
      }
    if ("BLASTQueryExam".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        examineKMPQuery();
        }
      else
        {
        examineQuery(myReportModel.getSelectedArtifactReports());
        }
      event.setHandled(true);
      return;
      }
    if ("DeleteArtifact".equalsIgnoreCase(actionTag))
      {
      if (myKMPReportsShowing)
        {
        deleteKMPResults();
        }
      else
        {
        deleteArtifacts();
        }
      event.setHandled(true);
      return;
      }
    if ("EditKMPProfile".equalsIgnoreCase(actionTag))
      {
      editKMPProfile();
      event.setHandled(true);
      return;
      }
    if ("MoveKMPResults".equalsIgnoreCase(actionTag))
      {
      saveKMPResults();
      event.setHandled(true);
      return;
      }
    if ("KMPRefreshResults".equalsIgnoreCase(actionTag))
      {
      refreshKMPResults(true);
      event.setHandled(true);
      return;
      }
    if ("OpenArtifactsDisplay".equalsIgnoreCase(actionTag))
      {
      openArtifactDisplay();
      event.setHandled(true);
      return;
      }
    super.actionPerformed(event);
    }

  /**
   * Minimizes each forum that getForums returns; showWindows brings each to the front instead.
   */
  private void minimizeWindows()

    {
    BanterForum[] forums = getForums();
    for (int i = 0; i < forums.length; i++)
      {
      forums[i].minimize();
      }
    }

  private void showWindows()

    {
    BanterForum[] forums = getForums();
    for (int i = 0; i < forums.length; i++)
      {
      forums[i].moveToFront();
      }
    }

  /**
   * Returns whether one more artifact fits: with a limit of 199, a count of 198 passes and 199
   * fails. On failure a popup naming the limit is handed to runTask.
   */
  public boolean okToCreateArtifacts()

    {
    boolean result = myReportModel.getArtifactCount() < myArtifactLimit;
    if (!result)
      {
      runTask(new Runnable()
          {
          public void run()
            {
            TNGPopup msg =
                TNGPopupFactory.create("MainBanterNoMoreArtifacts");
            msg.setParent(forumComponent());
            msg.setMessage(TNGI18nMessages.message(
                "MainBanterNoMoreArtifacts",
                 myNumberFormatter.format(myArtifactLimit)));
            msg.display();
            }
          });
      }
    return result;
    }

  /**
   * Picks a status text from the report count and the room left, testing empty first, then full,
   * then the singular form. With a limit of 199, 0 reports gives the empty text and 199 the full
   * text (0 available). 1 gives the singular text, and 50 gives the general text with 149
   * available. Label and column changes go through invokeLater, so this may be called from any
   * thread.
   */
  private void updateArtifactStatus()

    {
    int count = myReportModel.getArtifactCount();
    int max = myArtifactLimit;
    int avail = max - count;
    final String statusMessage;
    if (count <= 0)
      {
      statusMessage = TNGI18nMessages.message("ArtifactTableEmptyStatus",
          myNumberFormatter.format(count), myNumberFormatter.format(avail),
          myNumberFormatter.format(max));
      }
    else if (avail <= 0)
      {
      statusMessage = TNGI18nMessages.message("ArtifactTableFullStatus",
          myNumberFormatter.format(count), myNumberFormatter.format(avail),
          myNumberFormatter.format(max));
      }
    else if (count == 1)
      {
      statusMessage = TNGI18nMessages.message("ArtifactTableOneStatus",
          myNumberFormatter.format(count), myNumberFormatter.format(avail),
          myNumberFormatter.format(max));
      }
    else
      {
      statusMessage = TNGI18nMessages.message("ArtifactTableStatus",
          myNumberFormatter.format(count), myNumberFormatter.format(avail),
          myNumberFormatter.format(max));
      }
    SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
          {
          myReportsStatus.setText(statusMessage);
          myReportsStatus.repaint();
          myReportTable.setColumnWidthsFromData();
          forumContentChanged();
          }
        });
    }

  /**
   * Same pattern for the KMP tab, with no limit: empty, singular and general texts.
   */
  private void updateKMPStatus()

    {
    int count = myKMPTable.getResultCount();
    final String statusMessage;
    if (count <= 0)
      {
      statusMessage = TNGI18nMessages.message("KMPReportsTableEmptyStatus",
          new Integer(count));
      }
    else if (count == 1)
      {
      statusMessage = TNGI18nMessages.message("KMPReportsTableOneStatus",
          new Integer(count));
      }
    else
      {
      statusMessage = TNGI18nMessages.message("KMPReportsTableStatus",
          new Integer(count));
      }
    SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
          {
          myKMPStatus.setText(statusMessage);
          myKMPStatus.repaint();
          myKMPTable.setColumnWidthsFromData();
          forumContentChanged();
          }
        });
    }

  /**
   * Handles server replies by type. A failed reply clears the markers that would otherwise block
   * the next artifact poll or KMP fetch, and ends the waiting state. A successful reply updates
   * the matching model and status and clears its request field. A type not listed throws, so each
   * new request type needs a branch here.
   */
  public boolean processResponse(Response response)

    {
    // Clears the previous status text before processResponseMessage handles this reply.
    forumMessage("");
    processResponseMessage(response);
    if (!response.wasSuccessful())
      {
      if (response instanceof GetArtifactReportsResponse)
        {
        myGetReports = null;
        }
      if (response instanceof GetKMPResultsResponse)
        {
        myWaitingForKMPResults = false;
        myGetKMPReports = null;
        }
      forumNotWaiting();
      return true;
      }

    if (response instanceof GetArtifactReportsResponse)
      {
      if (myFirstKMPReports)
        {
        // The first report list also triggers the first KMP results fetch.
        refreshKMPResults(true);
        }
      GetArtifactReportsResponse getResp =
          (GetArtifactReportsResponse)response;
      myGetReports = null;
      ArtifactReport[] reports = getResp.getReports();
      myReportModel.updateReports(reports);
      updateArtifactStatus();
      // The next poll is scheduled only while the model reports it still needs polling.
      if (myReportModel.needsPolling())
        {
        myPollingTimer.schedule();
        }
      return true;
      }

    if (response instanceof DeleteArtifactsResponse)
      {
      // The response carries the reports as they stand after the deletion.
      DeleteArtifactsResponse delResponse =
          (DeleteArtifactsResponse)response;
      ArtifactReport[] reports = delResponse.getReports();
      myReportModel.updateReports(reports);
      updateArtifactStatus();
      return true;
      }

    if (response instanceof DeleteKMPResultsResponse)
      {
      DeleteKMPResultsResponse delResponse =
          (DeleteKMPResultsResponse)response;
      validateRequestResponse(myDeleteKMPReports, delResponse);
      myDeleteKMPReports = null;
      // The model drops the ids the server reports as deleted, not the ids that were sent.
      String[] ids = delResponse.getDeletedIds();
      myKMPModel.deleteResults(ids);
      updateKMPStatus();
      return true;
      }

    if (response instanceof SaveKMPResultsResponse)
      {
      SaveKMPResultsResponse savResponse =
          (SaveKMPResultsResponse)response;
      validateRequestResponse(myKMPSave, savResponse);
      myKMPSave = null;
      // Saved KMP results leave the KMP table, and the reports returned with them are merged into
      // the artifact table.
      String[] ids = savResponse.getDeletedIds();
      myKMPModel.deleteResults(ids);
      updateKMPStatus();
      ArtifactReport[] reports = savResponse.getReports();
      myReportModel.updateReports(reports);
      updateArtifactStatus();
      forumNotWaiting();
      return true;
      }

    if (response instanceof SetArtifactReviewedResponse)
      {
      SetArtifactReviewedResponse setResponse =
          (SetArtifactReviewedResponse)response;
      validateRequestResponse(myToggle, setResponse);
      myToggle = null;
      // The reply carries a single report, wrapped in an array for updateReports.
      ArtifactReport[] reports = {setResponse.getReport()};
      myReportModel.updateReports(reports);
      updateArtifactStatus();
      forumNotWaiting();
      return true;
      }

    if (response instanceof GetKMPResultsResponse)
      {
      myWaitingForKMPResults = false;
      GetKMPResultsResponse kmpResponse =
          (GetKMPResultsResponse)response;
      validateRequestResponse(myGetKMPReports, kmpResponse);
      myGetKMPReports = null;
      // A TIME_ZERO timestamp marks a full fetch, so the table is emptied before the results are
      // applied; otherwise the existing rows are kept and updateResults applies the new ones.
      if (myKMPResultsTimestamp == TIME_ZERO)
        {
        myKMPTable.clear();
        }
      // The server's timestamp, not the local clock, is kept for the next request and for the
      // 30-second check in refreshKMPResults.
      myKMPResultsTimestamp = kmpResponse.getTimestamp();
      KMPResult[] results = kmpResponse.getResults();
      myKMPTable.updateResults(results);
      updateKMPStatus();
      return true;
      }

    if (response instanceof GetBroadcastMessageResponse)
      {
      GetBroadcastMessageResponse gbmResponse =
          (GetBroadcastMessageResponse)response;
      validateRequestResponse(myGetBroadcast, gbmResponse);
      myGetBroadcast = null;
      forumMessage("");
      forumNotWaiting();
      displayBroadcastMessage(gbmResponse.getBroadcastMessage());
      return true;
      }

    if (response instanceof GetMessageOfTheDayResponse)
      {
      GetMessageOfTheDayResponse gmotdResponse =
          (GetMessageOfTheDayResponse)response;
      validateRequestResponse(myGetMOTD, gmotdResponse);
      myGetMOTD = null;
      forumMessage("");
      forumNotWaiting();
      displayMessageOfTheDay(gmotdResponse.getMessageOfTheDay());
      return true;
      }

    throw new RuntimeException(
            "Unrecognized response: " + response.getClass().getName());
    }

  /**
   * Lets the base class try first. Otherwise it shows an alert with the recognized exception text
   * or a generic failure text, re-enables the window and brings it to the front.
   */
  public boolean processException(Throwable exception)

    {
    if (super.processException(exception))
      {
      return true;
      }
    String msg = recognizeException(exception);
    if (msg != null)
      {
      msg = TNGI18nMessages.message("MainBanterOperationException", msg);
      }
    else
      {
      msg = TNGI18nMessages.message("MainBanterOperationFailed");
      }
    forumAlert(msg);
    forumEnabled();
    forumNotWaiting();
    forumToFront();
    return true;
    }

  /**
   * Handles internal events by tag. Remote client actions arrive as a string of tags run through
   * fireActionList, and the profile-building tag is consumed with no effect. Unlike the others,
   * the profile and exit tags are compared case-sensitively.
   */
  public boolean processEvent(TNGActionEvent event)

    {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();
    if ("PERFORM_REMOTE_CLIENT_ACTIONS_BanterActionTag".equalsIgnoreCase(
        actionTag))
      {
      fireActionList((String)event.getUserObject(
          "_DELTA_REMOTE_CLIENT_ACTIONS"));
      return true;
      }
    if ("FastBLASTBanterAvailable".equalsIgnoreCase(actionTag))
      {
      myFastBLASTAction.setEnabled(true);
      return true;
      }
    if ("OpenArtifactsDisplay".equalsIgnoreCase(actionTag))
      {
      openArtifactDisplay();
      return true;
      }
    if ("PreferenceSave".equalsIgnoreCase(actionTag))
      {
      return preferenceSave();
      }
    if ("KMPRefreshResults".equalsIgnoreCase(actionTag))
      {
      refreshKMPResults(true);
      return true;
      }
    if ("_KMP_BUILD_PROFILE_DELTA_BANTER".equals(actionTag))
      {
      return true;
      }
    if ("JDeltaClientExit".equals(actionTag))
      {
      JDeltaClient.exit();
      return true;
      }
    if ("JDeltaClientForceExit".equals(actionTag))
      {
      JDeltaClient.forceExit();
      return true;
      }
    return super.processEvent(event);
    }

  /**
   * Runs after logon succeeds: enables session actions, starts polling at once, enables the tabs
   * and runs the startup tasks. The -task entry is removed from the session context as it is read,
   * so it runs only for the first logon that finds it.
   */
  private void readyForFirstTask()

    {
    mySessionActions.setEnabled(true);
    myNoSessionActions.setEnabled(false);
    myPollingTimer.scheduleNow();
    myTabPane.setEnabled(true);
    fireActionList((String)removeSessionContext("-task"));
    }

  /**
   * Runs a list of action tags as menu actions, falling back to the
   * Banter.MainBanter.DefaultStartupTasks property when the list is blank. Tokens are split on
   * semicolons, commas and whitespace, so "A;B, C" runs A, B and C in that order. Each token
   * becomes an action from the window's context and is sent through the menu bar.
   */
  private void fireActionList(String actionList)

    {
    if (actionList == null || actionList.trim().length() <= 0)
      {
      actionList = TNGApplication.getProperty(
          "Banter.MainBanter.DefaultStartupTasks");
      }
    if (actionList != null && actionList.length() > 0)
      {
      StringTokenizer tasks = new StringTokenizer(actionList, ";, \t\n\f\r");
      TNGMenuBar menuBar = (TNGMenuBar)getMenuBar();
      for (TNGActionContext context = getActionContext();
               tasks.hasMoreTokens();)
        {
        TNGAction action =
            TNGActionFactory.create(context, tasks.nextToken());
        menuBar.actionPerformed(new TNGActionEvent(action));
        }
      }
    }

  /**
   * Applies the logon reply: the artifact cap, the report table's minimum size, icons that mark
   * unreviewed KMP results, and any broadcast or message of the day the client is set to show.
   * Both first-fetch flags are reset so the next poll reloads everything; then visibility is
   * restored and the first task runs. A null reply throws.
   */
  public void logonSucceeded(LogonResponse logon)

    {
    if (logon == null)
      {
      throw new RuntimeException("No LogonResponse provided.");
      }
    myArtifactLimit = logon.getUserArtifactLimit();
    myReportModel.setMinimumTableSize(myArtifactLimit);
    if (logon.hasUnReviewedKMPResults())
      {
      // Copies the four icons of the KMPNewResults action onto the KMPResults action, so it takes
      // the new-results look.
      myKMPResultsAction.setLargeIcon(
          myKMPNewResultsAction.getLargeIcon());
      myKMPResultsAction.setLargeDisabledIcon(
          myKMPNewResultsAction.getLargeDisabledIcon());
      myKMPResultsAction.setSmallIcon(
          myKMPNewResultsAction.getSmallIcon());
      myKMPResultsAction.setSmallDisabledIcon(
          myKMPNewResultsAction.getSmallDisabledIcon());
      }
    if (DeltaStandaloneClient.handleBroadcastMessage())
      {
      String msg = logon.getBroadcastMessage();
      if (msg != null && msg.length() > 0)
        {
        displayBroadcastMessage(msg);
        }
      }
    if (DeltaStandaloneClient.handleMessageOfTheDay())
      {
      String msg = logon.getMessageOfTheDay();
      if (msg != null && msg.length() > 0)
        {
        displayMessageOfTheDay(msg);
        }
      }
    myFirstReports = true;
    myFirstKMPReports = true;
    establishBanterVisibility();
    readyForFirstTask();
    }

  /**
   * The three session-end handlers share one pattern. They clear the tables and disable session
   * actions; then, unless the client exits in that case, they restore visibility and alert the
   * user if the window is shown.
   */
  public void logonCanceled(LogonResponse logon)

    {
    cleanHouse();
    if (!myClient.exitsIfLogonCanceled())
      {
      establishBanterVisibility();
      if (isVisible())
        {
        forumAlert(TNGI18nMessages.message("MainBanterLogonCanceled"));
        }
      }
    }

  public void sessionLost()

    {
    cleanHouse();
    if (!myClient.exitsIfSessionLost())
      {
      establishBanterVisibility();
      if (isVisible())
        {
        forumAlert(TNGI18nMessages.message("MainBanterDisconnected"));
        }
      }
    }

  public void sessionCanceled()

    {
    cleanHouse();
    if (!myClient.exitsIfSessionCanceled())
      {
      establishBanterVisibility();
      if (isVisible())
        {
        forumAlert(TNGI18nMessages.message("MainBanterSessionCanceled"));
        }
      }
    }

  /**
   * Shows the window if its initial visibility asks for it; if the window stays hidden in
   * developer mode, a dialog offers a way back.
   */
  private synchronized void establishBanterVisibility()

    {
    synchronized (myVisibilityLock)
      {
      if (getInitialVisibility())
        {
        setVisible(true);
        }
      }
    if (!isVisible() && inDeveloperMode())
      {
      showApplHiddenDialog();
      }
    }

  /**
   * Returns the window to its logged-off state and drops the report and KMP rows.
   */
  private void cleanHouse()

    {
    mySessionActions.setEnabled(false);
    myTabPane.setEnabled(false);
    myNoSessionActions.setEnabled(true);
    myReportModel.clear();
    myKMPTable.clear();
    }

  /**
   * Shows the message of the day in a popup parented to this window and waits on queryAction; an
   * empty text leaves the popup's message unset, and an interrupt just ends the wait.
   */
  private void displayMessageOfTheDay(String msg)

    {
    TNGPopup display = TNGPopupFactory.create("MainBanterMessageOfTheDay");
    display.setParent(forumComponent());
    if (msg != null && msg.length() > 0)
      {
      display.setMessage(msg);
      }
    try
      {
      display.queryAction();
      }
    catch (InterruptedException ie)
      {
      }
    }

  /**
   * Same as displayMessageOfTheDay, using the broadcast popup.
   */
  private void displayBroadcastMessage(String msg)

    {
    TNGPopup display = TNGPopupFactory.create("MainBanterBroadcastMessage");
    display.setParent(forumComponent());
    if (msg != null && msg.length() > 0)
      {
      display.setMessage(msg);
      }
    try
      {
      display.queryAction();
      }
    catch (InterruptedException ie)
      {
      }
    }

  /**
   * Acts on the flags of a ping reply: new KMP results force a fetch, and a new message of the day
   * makes its action available on the Swing thread. A new broadcast message is fetched from the
   * server.
   */
  public void processPingResponse(PingResponse ping)

    {
    if (ping.hasNewKMPResults())
      {
      refreshKMPResults(true);
      }
    if (ping.hasNewMessageOfTheDay())
      {
      SwingUtilities.invokeLater(new Runnable()
          {
          public void run()
            {
            myNewMOTDAction.setAvailable(true);
            }
          });
      }
    if (ping.hasNewBroadcastMessage())
      {
      getBroadcastMessage();
      }
    }

  /**
   * Both message fetches disable the window and show a waiting state until processResponse handles
   * the reply or processException re-enables it.
   */
  private void getBroadcastMessage()

    {
    forumDisabled();
    forumAlert(TNGI18nMessages.message("MainBanterGettingBroadcastMessage"));
    myGetBroadcast = new GetBroadcastMessageRequest();
    makeRequest(myGetBroadcast);
    forumWaiting();
    }

  private void getMessageOfTheDay()

    {
    forumDisabled();
    forumAlert(TNGI18nMessages.message("MainBanterGettingMessageOfTheDay"));
    myGetMOTD = new GetMessageOfTheDayRequest();
    makeRequest(myGetMOTD);
    forumWaiting();
    }

  /**
   * Called by the poll timer task and elsewhere; synchronized so two calls cannot both send a
   * request. Nothing is sent while a report request is outstanding or the client is disconnected.
   * The first call after logon or a full refresh asks for all reports. Later calls ask only for
   * the ids the model returns, and send nothing when it returns none.
   */
  private synchronized void requestArtifacts()

    {
    if (myGetReports != null)
      {
      return;
      }
    if (!myClient.isConnected())
      {
      return;
      }
    if (myFirstReports)
      {
      myFirstReports = false;
      myReportsStatus.setText(
          TNGI18nMessages.message("MainBanterGettingReports"));
      myGetReports = new GetArtifactReportsRequest();
      makeRequest(myGetReports);
      }
    else
      {
      // Poll only the reports the model still needs updates for.
      String[] pollIds = myReportModel.getPollResultIds();
      if (pollIds != null && pollIds.length > 0)
        {
        myGetReports = new GetArtifactReportsRequest(pollIds);
        makeRequest(myGetReports);
        }
      }
    }

  /**
   * Re-enables actions from the row count of the table on the showing tab, skipping intermediate
   * drag events; the delete dialogs pass null to force a recount.
   */
  public void valueChanged(ListSelectionEvent event)

    {
    if (event != null && event.getValueIsAdjusting())
      {
      return;
      }
    if (myKMPReportsShowing)
      {
      enableActionsFromSelection(myKMPTable.getSelectedRowCount());
      }
    else
      {
      enableActionsFromSelection(myReportTable.getSelectedRowCount());
      }
    }

  /**
   * Records the showing tab and re-enables actions for its selection. For the KMP tab it also asks
   * for results, unless a fetch is pending or the last one is under 30 seconds old.
   */
  public void stateChanged(ChangeEvent event)

    {
    JTabbedPane pane = (JTabbedPane)event.getSource();
    int tab = pane.getSelectedIndex();
    switch (tab)
      {
      case REPORT_TAB:
        myKMPReportsShowing = false;
        enableActionsFromSelection(myReportTable.getSelectedRowCount());
        break;
      
      case KMP_TAB:
        myKMPReportsShowing = true;
        enableActionsFromSelection(myKMPTable.getSelectedRowCount());
        refreshKMPResults(false);
        break;
      
      default:
        break;
      }
    }

  /**
   * Enables action lists from a selected row count: none disables both selection lists, 1 enables
   * both, and 3 enables only the any-selection list. The list for the other tab is switched off
   * last, so it stays off even where it shares actions with the lists just enabled.
   */
  private void enableActionsFromSelection(int selectCount)

    {
    if (selectCount <= 0)
      {
      myAnySelectionActions.setEnabled(false);
      mySingleSelectionActions.setEnabled(false);
      }
    else
      {
      myAnySelectionActions.setEnabled(true);
      if (selectCount == 1)
        {
        mySingleSelectionActions.setEnabled(true);
        }
      else
        {
        mySingleSelectionActions.setEnabled(false);
        }
      if (myKMPReportsShowing)
        {
        myReportsOnlyActions.setEnabled(false);
        }
      else
        {
        myKMPOnlyActions.setEnabled(false);
        }
      }
    }

  /**
   * Opens a view for each selected report in order, stopping at the first that carries a message
   * or has failed. A report with a message opens the message view, and a failed one without a
   * message opens a fixed failure message. Other reports with no id or no results raise an alert,
   * and any remaining report opens its BLAST report. For [ok with 3 results, has message], the
   * first opens its report and the second its message.
   */
  private void viewArtifactReports(ArtifactReport[] selection)

    {
    if (selection == null)
      {
      return;
      }
    int sCount = selection.length;
    if (sCount <= 0)
      {
      return;
      }
    for (int s = 0; s < sCount; s++)
      {
      ArtifactReport selected = selection[s];
      Message msg = selected.getMessage();
      Message msgDetail = selected.getDetailMessage();
      if (msg != null || msgDetail != null)
        {
        newBanterFactory(new MessageBanterFactory(msg, msgDetail));
        return;
        }
      else if (selected.getStatus() == ArtifactStatus.FAILED)
        {
        newBanterFactory(new MessageBanterFactory(
            new Message("BLASTFailedWithoutMessage"), null));
        return;
        }
      else
        {
        // Without a message or a failure, a report needs an id and at least one result before its
        // report is opened.
        String rsId = selected.getId();
        if (rsId == null || rsId.length() == 0)
          {
          forumAlert(TNGI18nMessages.message("MainBanterSearchFailed"));
          }
        else
          {
          if (rsId != null && rsId.length() > 0 &&
                  selected.getResultCount() <= 0)
            {
            forumAlert(TNGI18nMessages.message("MainBanterNoResults"));
            }
          else
            {
            openBLASTReportBanter(selected);
            }
          }
        }
      }
    }

  /**
   * Views the reports behind the selected KMP results through the same path as the report table.
   */
  private void viewKMPResults()

    {
    KMPResult[] selection = myKMPModel.getSelectedKMPResults();
    if (selection == null)
      {
      return;
      }
    int sCount = selection.length;
    if (sCount <= 0)
      {
      return;
      }
    ArtifactReport[] reports = new ArtifactReport[sCount];
    for (int s = 0; s < sCount; s++)
      {
      KMPResult selected = selection[s];
      reports[s] = selected.getReport();
      }
    viewArtifactReports(reports);
    }

  /**
   * The factory is created inside runTask; artifact is final so the task can capture it.
   */
  protected void openBLASTReportBanter(final ArtifactReport artifact)

    {
    runTask(new Runnable()
        {
        public void run()
          {
          newBanterFactory(new BLASTReportBanterFactory(artifact));
          }
        });
    }

  /**
   * Like doKMPNow, toggleReviewed, examineQuery and editKMPProfile, this returns quietly on an
   * empty selection and throws on more than one.
   */
  private void renameArtifact()

    {
    ArtifactReport[] selection = myReportModel.getSelectedArtifactReports();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    if (selection.length > 1)
      {
      throw new RuntimeException("Attempted to rename more than one?!");
      }
    newBanterFactory(new RenameArtifactBanterFactory(selection[0]));
    }

  private void doKMPNow()

    {
    ArtifactReport[] selection = myReportModel.getSelectedArtifactReports();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    if (selection.length > 1)
      {
      throw new RuntimeException("Attempted to KMPNow more than one?!");
      }
    newBanterFactory(new KMPCreateProfileBanterFactory(selection[0]));
    }

  /**
   * Asks the server to flip the reviewed flag of the one selected report; the reply replaces that
   * report in the model.
   */
  private void toggleReviewed()

    {
    ArtifactReport[] selection = myReportModel.getSelectedArtifactReports();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    if (selection.length > 1)
      {
      throw new RuntimeException(
          "Attempted to toggle more than one Artifact?!");
      }
    ArtifactReport selected = selection[0];
    String id = selected.getId().toString();
    // The value sent is the opposite of the current flag; for example, a reviewed report is sent
    // false.
    boolean status = !selected.isReviewed();
    myToggle = new SetArtifactReviewedRequest(id, status);
    makeRequest(myToggle);
    }

  private void examineQuery(ArtifactReport[] selection)

    {
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    if (selection.length > 1)
      {
      throw new RuntimeException("Attempted to examine more than one?!");
      }
    newBanterFactory(new BLASTQueryExamBanterFactory(selection[0]));
    }

  /**
   * Maps the selected KMP results to their reports and hands them to examineQuery, which requires
   * exactly one.
   */
  private void examineKMPQuery()

    {
    KMPResult[] selection = myKMPModel.getSelectedKMPResults();
    int sCount = selection.length;
    ArtifactReport[] reports = new ArtifactReport[sCount];
    for (int s = 0; s < sCount; s++)
      {
      KMPResult selected = selection[s];
      reports[s] = selected.getReport();
      }
    examineQuery(reports);
    }

  /**
   * Opens the profile editor for the profile of the one selected KMP result.
   */
  private void editKMPProfile()

    {
    KMPResult[] selection = myKMPModel.getSelectedKMPResults();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    if (selection.length > 1)
      {
      throw new RuntimeException(
          "Attempted to edit-profile one more than one reesult?!");
      }
    newBanterFactory(
        new KMPUpdateProfileBanterFactory(selection[0].getProfileId()));
    }

  /**
   * The confirmation dialog is run through runTask because queryAction waits for an answer.
   */
  private void deleteArtifacts()

    {
    runTask(new Runnable()
        {
        public void run()
          {
          deleteArtifactsDialog();
          }
        });
    }

  /**
   * Takes the selection for update and asks for confirmation. On confirm it sends the delete
   * request; on cancel it resets the selection's pending state, and an interrupt counts as a
   * cancel. The question is singular for one report and names the count otherwise. Action enabling
   * is recounted afterwards on the Swing thread.
   */
  private void deleteArtifactsDialog()

    {
    ArtifactReport[] selection =
        myReportModel.getSelectedArtifactReportsForUpdate();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    int sCount = selection.length;
    String[] ids = new String[sCount];
    for (int i = 0; i < sCount; i++)
      {
      ArtifactReport artifact = selection[i];
      ids[i] = artifact.getId().toString();
      }
    String message = (sCount > 1
        ? TNGI18nMessages.message("MainBanterDeleteConfirmSome",
            String.valueOf(sCount))
        : TNGI18nMessages.message("MainBanterDeleteConfirm1"));
    TNGPopup question = TNGPopupFactory.create("MainBanterDeleteConfirm");
    question.setParent(forumComponent());
    question.setMessage(message);
    TNGAction response;
    try
      {
      response = question.queryAction();
      }
    catch (InterruptedException e)
      {
      response = null;
      }
    if (response == question.getConfirmAction())
      {
      // processResponse passes the reports the reply returns to updateReports.
      makeRequest(new DeleteArtifactsRequest(ids));
      forumMessage(TNGI18nMessages.message("MainBanterDeleteSubmitted"));
      }
    else
      {
      myReportModel.resetUpdatePending(selection);
      forumMessage(TNGI18nMessages.message("MainBanterDeleteCanceled"));
      }
    SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
          {
          valueChanged(null);
          }
        });
    }

  private void deleteKMPResults()

    {
    runTask(new Runnable()
        {
        public void run()
          {
          deleteKMPResultsDialog();
          }
        });
    }

  /**
   * Same flow as deleteArtifactsDialog, for KMP results. The ids sent belong to each result's
   * report, and the request is kept so its reply can be validated.
   */
  private void deleteKMPResultsDialog()

    {
    KMPResult[] selection = myKMPModel.getSelectedKMPResultsForUpdate();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    int sCount = selection.length;
    String[] ids = new String[sCount];
    for (int i = 0; i < sCount; i++)
      {
      KMPResult result = selection[i];
      ArtifactReport report = result.getReport();
      ids[i] = report.getId();
      }
    String message = (sCount > 1
        ? TNGI18nMessages.message("MainBanterDeleteConfirmSome",
            String.valueOf(sCount))
        : TNGI18nMessages.message("MainBanterDeleteConfirm1"));
    TNGPopup question = TNGPopupFactory.create("MainBanterDeleteConfirm");
    question.setParent(forumComponent());
    question.setMessage(message);
    TNGAction response;
    try
      {
      response = question.queryAction();
      }
    catch (InterruptedException e)
      {
      response = null;
      }
    if (response == question.getConfirmAction())
      {
      myDeleteKMPReports = new DeleteKMPResultsRequest(ids);
      makeRequest(myDeleteKMPReports);
      forumMessage(TNGI18nMessages.message("MainBanterDeleteSubmitted"));
      }
    else
      {
      myKMPModel.resetUpdatePending(selection);
      forumMessage(TNGI18nMessages.message("MainBanterDeleteCanceled"));
      }
    SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
          {
          valueChanged(null);
          }
        });
    }

  /**
   * Sends the ids of the selected KMP results to be saved; the window stays disabled and waiting
   * until processResponse handles the reply.
   */
  private void saveKMPResults()

    {
    KMPResult[] selection = myKMPModel.getSelectedKMPResults();
    if (selection == null || selection.length <= 0)
      {
      return;
      }
    int sCount = selection.length;
    String[] ids = new String[sCount];
    for (int s = 0; s < sCount; s++)
      {
      ids[s] = selection[s].getId();
      }
    forumDisabled();
    myKMPSave = new SaveKMPResultsRequest(ids);
    makeRequest(myKMPSave);
    forumMessage(TNGI18nMessages.message("MainBanterSavingKMPResults"));
    forumWaiting();
    }

  /**
   * Sends a KMP fetch unless one is pending. A forced call always fetches and resets the timestamp
   * to TIME_ZERO, so the reply replaces the table. Otherwise it fetches only when more than 30000
   * ms have passed since the stored timestamp. With TIME_ZERO stored, the difference is the
   * current time plus one, so an unforced call fetches too.
   */
  private void refreshKMPResults(boolean force)

    {
    if (!myWaitingForKMPResults && (force ||
        System.currentTimeMillis() - myKMPResultsTimestamp > 30000))
      {
      myWaitingForKMPResults = true;
      if (myFirstKMPReports)
        {
        myFirstKMPReports = false;
        myKMPStatus.setText(
            TNGI18nMessages.message("MainBanterGettingReports"));
        }
      if (force)
        {
        myKMPResultsTimestamp = TIME_ZERO;
        }
      myGetKMPReports = new GetKMPResultsRequest(myKMPResultsTimestamp);
      makeRequest(myGetKMPReports);
      }
    }

  /**
   * Switches to the report tab, signals a full artifact refresh and shows the window; setting the
   * initial visibility keeps it shown through later session changes.
   */
  protected void openArtifactDisplay()

    {
    JTabbedPane pane = myTabPane;
    if (pane != null)
      {
      pane.setSelectedIndex(REPORT_TAB);
      signal("RefreshArtifacts");
      }
    synchronized (myVisibilityLock)
      {
      setInitialVisibility(true);
      setVisible(true);
      }
    }

  /**
   * Selecting the KMP tab also fires stateChanged when the tab changes, which makes the same call;
   * the pending flag keeps this to one request.
   */
  protected void openKMPDisplay()

    {
    JTabbedPane pane = myTabPane;
    if (pane != null)
      {
      myTabPane.setSelectedIndex(KMP_TAB);
      refreshKMPResults(false);
      }
    synchronized (myVisibilityLock)
      {
      setInitialVisibility(true);
      setVisible(true);
      }
    }

  /**
   * Callers in this class read and write the flag under myVisibilityLock.
   */
  protected void setInitialVisibility(boolean visible)

    {
    myInitialVisibility = visible;
    }

  protected boolean getInitialVisibility()

    {
    return myInitialVisibility;
    }

  /**
   * Shows one out-of-memory popup at a time; a call made while it is open returns at once. The
   * flag is set and cleared under the lock, but the wait on the popup happens outside it, so other
   * callers are not held.
   */
  public void outOfMemory()

    {
    synchronized (myOOMLock)
      {
      if (myOOMHandler)
        {
        // Already handling an out-of-memory condition.
        return;
        }
      myOOMHandler = true;
      }
    TNGPopup msg = TNGPopupFactory.create("MainBanterOutOfMemory");
    msg.setParent(forumComponent());
    try
      {
      msg.queryAction();
      }
    catch (InterruptedException ie)
      {
      }
    synchronized (myOOMLock)
      {
      myOOMHandler = false;
      }
    }

  /**
   * Handles client service events by name; any failure is printed and reported as false. Echo
   * events are sent straight back, Logon may carry credentials first, and PreferenceChange sets a
   * preference. Any other name runs the action of that name, with the value attached under its
   * value name.
   */
  public boolean processEvent(JDeltaClientEvent event)

    {
    try
      {
      final String eventName = event.getEventName();
      if (eventName == null || eventName.length() <= 0)
        {
        return false;
        }
  
      if ("JDeltaClientEventEcho".equals(eventName))
        {
        JDeltaClient.sendEventOut(eventName, event.getValueName(),
            event.getValue());
        return true;
        }
  
      if ("PreferenceSave".equals(eventName))
        {
        return preferenceSave();
        }
      
      if ("Logon".equals(eventName))
        {
        if ("Credentials".equalsIgnoreCase(event.getValueName()))
          {
          // The credentials split into user id, password and home node, in that order; a missing
          // or empty part leaves its session entry untouched, and three parts set -lid, -pswd and
          // -homenode.
          String[] credItem =
              TNGStringUtilities.substringAtDelimiters(event.getValue());
          if (credItem.length > 0)
            {
            String userId = credItem[0];
            if (userId != null && userId.length() > 0)
              {
              putSessionContext("-lid", userId);
              }
            if (credItem.length > 1)
              {
              String pswd = credItem[1];
              if (pswd != null && pswd.length() > 0)
                {
                putSessionContext("-pswd", pswd);
                }
              if (credItem.length > 2)
                {
                String homenode = credItem[2];
                if (homenode != null && homenode.length() > 0)
                  {
                  putSessionContext("-homenode", homenode);
                  }
                }
              }
            }
          }
        // The Logon action runs whether or not credentials came with the event.
        TNGAction action = TNGActionFactory.create(getActionContext(),
            "Logon");
        TNGActionEvent tngevent = new TNGActionEvent(action);
        actionPerformed(tngevent);
        return true;
        }
      
      // Only PreferenceChange falls through to the preference code below.
      if (!"PreferenceChange".equals(eventName))
        {
        // Any other event is performed as the action of the same name.
        TNGAction action = TNGActionFactory.create(getActionContext(),
            eventName);
        TNGActionEvent tngevent = new TNGActionEvent(action);
        String valueName = event.getValueName();
        if (valueName != null && valueName.length() > 0)
          {
          tngevent.setUserObject(valueName, event.getValue());
          }
        actionPerformed(tngevent);
        return true;
        }
      
      // An unknown preference name, a missing client or a missing factory returns false without
      // any change.
      String prefName = event.getValueName();
      String prefString = event.getValue();
      DeltaStandaloneClient client = getClient();
      if (client == null)
        {
        return false;
        }
      TNGPreferenceValueFactory pvf = client.getPreferenceValueFactoryImpl();
      if (pvf == null)
        {
        return false;
        }
      TNGPreferenceValue pv = pvf.getPreferenceValue(prefName);
      if (pv == null)
        {
        System.err.println("MainBanter#processEvent(\"PreferenceChange\",\""
            + prefName + "\",\"" + prefString
            + "\"): preference name not recognized");
        return false;
        }
      if (JDeltaClient.isTracing())
        {
        System.err.println("MainBanter#processEvent(\"PreferenceChange\",\""
            + prefName + "\",\"" + prefString + "\") type: \""
            + pv.getClass().getName() + "\"");
        }

      // The text is converted to the preference's type: integers are trimmed and parsed, and
      // booleans are true for "true" or "yes" in any case, or for "1". Files take the text as a
      // path. A bad integer or an unknown type throws into the catch below.
      if (pv instanceof TNGPreferenceString)
        {
        ((TNGPreferenceString)pv).setString(prefString);
        }
      else if (pv instanceof TNGPreferenceInteger)
        {
        int value = Integer.parseInt(prefString.trim());
        ((TNGPreferenceInteger)pv).setInteger(value);
        }
      else if (pv instanceof TNGPreferenceBoolean)
        {
        boolean value =
            "true".equalsIgnoreCase(prefString) ||
                "yes".equalsIgnoreCase(prefString) || "1".equals(prefString);
        ((TNGPreferenceBoolean)pv).setBoolean(value);
        }
      else if (pv instanceof TNGPreferenceFile)
        {
        File value = new File(prefString);
        ((TNGPreferenceFile)pv).setFile(value);
        }
      else
        {
        throw new RuntimeException(
            "Unsupported class \"" + pv.getClass().getName() +
            "\") for preference \"" + prefName + "\"");
        }

      // Marks the change and starts a save thread if none is tracked; the thread saves once the
      // client is connected.
      synchronized (myPreferencesLock)
        {
        myPrefsModified = true;
        if (mySavePreferencesThread == null)
          {
          mySavePreferencesThread = new SavePreferencesThread();
          }
        }
      return true;
      }
    catch (Throwable t)
      {
      t.printStackTrace();
      return false;
      }
    }

  /**
   * Saves through the client's preference factory; returns false when there is no client or
   * factory.
   */
  protected boolean preferenceSave()

    {
    boolean saved = false;
    DeltaStandaloneClient client = getClient();
    if (client != null)
      {
      TNGPreferenceValueFactory pvf = client.getPreferenceValueFactoryImpl();
      if (pvf != null)
        {
        saved = pvf.save();
        }
      }
    if (JDeltaClient.isTracing())
      {
      System.err.println("MainBanter#preferenceSave saved: " + saved);
      }
    return saved;
    }

  /**
   * Returns the named preference as its toString value, or null for an empty name or when the
   * client, factory or preference is missing.
   */
  public String getProperty(String propertyName)

    {
    if (propertyName == null || propertyName.length() <= 0)
      {
      return null;
      }
    DeltaStandaloneClient client = getClient();
    if (client == null)
      {
      return null;
      }
    TNGPreferenceValueFactory pvf = client.getPreferenceValueFactoryImpl();
    if (pvf == null)
      {
      return null;
      }
    TNGPreferenceValue pv = pvf.getPreferenceValue(propertyName);
    if (pv == null)
      {
      return null;
      }
    return pv.toString();
    }

  private void startLogon()

    {
    newBanterFactory(new LogonBanterFactory());
    }

  /**
   * Hides the window; in developer mode a dialog then offers ways back.
   */
  public void hideClient()

    {
    forumHide();
    if (inDeveloperMode())
      {
      showApplHiddenDialog();
      }
    }

  /**
   * Runs the dialog on its own thread, so the caller is not held. Choices are matched by identity,
   * which works because showInputDialog returns the chosen element of the array passed in. Closing
   * the dialog counts as choosing to reopen the window.
   */
  private void showApplHiddenDialog()

    {
    Thread t = new Thread("MainBanter Application Hidden Dialog")
        {
        public void run()
          {
          String openOption = "Open MainBanter";
          String Logon = "Logon";
          String Exit = "Exit";
          String Default = openOption;
          String choice =
              (String)JOptionPane.showInputDialog(null,
                  "Choose option to continue:", "Application now hidden...",
                  JOptionPane.QUESTION_MESSAGE, null,
                  new String[] {openOption, Logon, Exit}, Default);
    
          if (choice == null)
            {
            choice = Default;
            }
          if (choice == openOption)
            {
            forumUnHide();
            }
          else if (choice == Logon)
            {
            startLogon();
            }
          else if (choice == Exit)
            {
            abortApplication();
            }
          else
            {
            throw new RuntimeException("Illegal choice: " + choice);
            }
          }
        };
    t.start();
    }

  /**
   * On a right-click without Ctrl over an ArtifactReportTable, selects only the row under the
   * pointer; events from other sources are ignored.
   */
  private class MainMouseListener extends MouseAdapter

    {
    public void mouseReleased(MouseEvent me)

      {
      if (SwingUtilities.isRightMouseButton(me) && !me.isControlDown())
        {
        Point p = me.getPoint();
        Object o = me.getSource();
        if (o instanceof ArtifactReportTable)
          {
          ArtifactReportTable art = (ArtifactReportTable)o;
          int row = art.rowAtPoint(p);
          art.setRowSelectionInterval(row, row);
          }
        }
      }
    }
  }
