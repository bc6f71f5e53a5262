/*
 * Runs one conversation on a low-priority thread. run creates the event queue and both banter
 * stacks, startup processes the initial banter or response, and the loop hands each queued event
 * to handleNextEvent, which dispatches on the action tag. Events reach the queue through
 * actionPerformed, from the forum window listening into it, and as responses to issued requests.
 * Showing a banter pushes the current frame onto the backward stack and empties the forward stack,
 * and previous and next move frames between the two. When myRunning turns false, listeners get a
 * conversation-ended event and release frees what is held.
 */
package org.fentaro.delta2.client.common.appl;

import java.io.Serializable;

import org.fentaro.delta2.client.common.banter.ExceptionBanterFactory;
import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryFactoryImpl;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterMode;
import org.fentaro.delta2.client.map.SerializableHashMap;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.position.TNGScreenRegion;

public class Conversation extends Thread implements TNGActionListener, TNGActionSelecter, TNGApplExitListener
{

  /**
   * Tag and user-object keys of the event sent to listeners when the run loop ends: the
   * conversation goes under CONVERSATION, and the window's message, when non-empty, goes under
   * CONVERSATION_MESSAGE.
   */
  public static final String CONVERSATION_ENDED_TAG = "_CONVERSATION_ENDED";
  public static final String CONVERSATION = "_CONVERSATION_";
  public static final String CONVERSATION_MESSAGE = "_CONVERSATION_MESSAGE";
  /**
   * A single action shared by every conversation; requests are sent with it, and handleNextEvent
   * recognises its tag to route responses to processResponseEvent.
   */
  private static final String MyResponseActionTag = "CONVERSATION_REQUEST_RESPONSE";
  private static final TNGAction MyResponseAction = new TNGAction(MyResponseActionTag);

  /**
   * Counter for conversation ids, guarded by MyIdLock so conversations built on different threads
   * never get the same number; the pre-increment makes the first id "1".
   */
  private static final Object MyIdLock = new Object();
  private static int MyId = 0;

  private String myId;
  private SerializableHashMap myContext;
  private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
  private DeltaStandaloneClient myClient;

  private Conversation myParent;
  /**
   * Created lazily by the first continueConversation and nulled by release; several paths treat a
   * null window as a conversation not yet shown.
   */
  private BanterForumWindow myWindow = null;
  /**
   * The queue and both stacks are only created in run, so enqueueEvent drops events that arrive
   * before the thread starts.
   */
  private TNGActionQueue myEventQueue = null;

  private BanterStack myBackwardBanterStack = null;
  private BanterStack myForwardBanterStack = null;
  private Response myCurrentResponse;
  private Banter myCurrentBanter = null;
  private BanterStackFrame myCurrentBanterStackFrame = null;
  private TNGScreenRegion myWindowPosition = null;

  /**
   * Cleared by conversationAbandoned to end the run loop; myReleased makes release run once and
   * makes event handling ignore later events.
   */
  private boolean myRunning = true;
  private boolean myReleased = false;

  private BanterFactoryFactory myBanterFactoryFactory = null;

  public Conversation(DeltaStandaloneClient client, Conversation parent)
  {
    init(client, parent, (Response)null, (Banter)null);
  }

  public Conversation(DeltaStandaloneClient client, Conversation parent, Response response)
  {
    init(client, parent, response, (Banter)null);
  }

  public Conversation(DeltaStandaloneClient client, Conversation parent, Banter banter)
  {
    init(client, parent, (Response)null, banter);
  }

  /**
   * A client is required. This registers for application exit, takes the next id, builds the
   * context and picks the banter factory factory.
   */
  private void init(DeltaStandaloneClient client, Conversation parent, Response response, Banter banter)
  {
    if (client == null) {
      throw new RuntimeException("Null client!");
    }

    myClient = client;
    myParent = parent;
    myCurrentResponse = response;
    setCurrentBanter(banter);

    DeltaStandaloneClient.addApplExitListener(this);

    setPriority(Thread.MIN_PRIORITY);
    synchronized (MyIdLock) {
      myId = String.valueOf(++MyId);
    }
    setName("Conversation " + myId);

    // Create the conversation context.
    if (myParent != null) {
      // A child's context map is built from its parent's; the ClientConvId put below then holds
      // this conversation's own id in place of any inherited one.
      myContext = new SerializableHashMap(myParent.myContext);
    } else {
      // default context
      myContext = new SerializableHashMap();
    }
    myContext.put("ClientConvId", myId);


    // Create BanterFactoryFactory.
    String bffName = DeltaStandaloneClient.getProperty("Conversation.BanterFactoryFactory");

    // A missing or empty property selects BanterFactoryFactoryImpl. Otherwise the named class
    // needs an accessible no-argument constructor, and any failure to load or create it becomes a
    // RuntimeException quoting the class name and cause.
    if (bffName != null && bffName.length() > 0) {
      try {
        Class bffClass = Class.forName(bffName);

        myBanterFactoryFactory = (BanterFactoryFactory) bffClass.newInstance();
      } catch (Throwable t) {
        throw new RuntimeException("Cannot instantiate BanterFactoryFactory \"" + bffName + "\"\n" +
                        "    caught " + t.getClass().getName() + ": \"" + t.getMessage() + "\"");
      }
    } else {
      myBanterFactoryFactory = new BanterFactoryFactoryImpl();
    }
  }

  public String getConversationId() {
    return myId;
  }

  protected void setConversationId(String id) {
    myId = id;
  }

  protected void setCurrentBanter(Banter banter) {
    myCurrentBanter = banter;
  }

  public boolean okToCreateArtifacts() {
    boolean rc = false;
    DeltaStandaloneClient client = myClient;
    if (client != null) {
      rc = client.okToCreateArtifacts();
    }
    return rc;
  }

  public Conversation getParentConversation() {
    return myParent;
  }

  public DeltaStandaloneClient getClient() {
    return myClient;
  }

  public Conversation[] getConversations() {
    DeltaStandaloneClient c = getClient();

    if (c == null) {
      return new Conversation[0];
    } else {
      return c.getConversations();
    }
  }

  public TNGAction getF1Action() {
    DeltaStandaloneClient c = getClient();

    if (c == null) {
      return null;
    } else {
      return c.getF1Action();
    }
  }

  public boolean clientStillConnected() {
    DeltaStandaloneClient c = getClient();

    if (c == null) {
      return false;
    } else {
      return c.isConnected();
    }
  }


  public BanterForumWindow getForumWindow() {
    return myWindow;
  }

  public BanterForum getForum() {
    return myWindow;
  }


  protected void setWindowPosition(TNGScreenRegion position) {
    myWindowPosition = position;
  }

  protected TNGScreenRegion getWindowPosition() {
    return myWindowPosition;
  }


  protected BanterForumWindow createWindow() {
    return new BanterForumWindow(this);
  }


  public SerializableHashMap getConversationContext() {
    return myContext;
  }

  public Serializable getConversationContext(String key) {
    return myContext.get(key);
  }

  public boolean conversationContextContainsKey(String key) {
    return  myContext.containsKey(key);
  }


  public Serializable removeConversationContext(String key) {
    return myContext.remove(key);
  }


  public void putConversationContext(String key, Serializable value) {
    myContext.put(key, value);
  }


  /**
   * Session values are kept by the client rather than in this conversation's map; with no client,
   * reads give null or false and writes are ignored.
   */
  public Serializable getSessionContext(String key) {
    Serializable ser = null;
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      ser = c.getSessionContext(key);
    }
    return ser;
  }

  public boolean sessionContextContainsKey(String key) {
    boolean containsKey = false;
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      containsKey = c.sessionContextContainsKey(key);
    }
    return containsKey;
  }

  public String getClientTitle() {
    String title = null;
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      title = c.getTitleImpl();
    }
    return title;
  }


  public Serializable removeSessionContext(String key) {
    Serializable ser = null;
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      ser = c.removeSessionContext(key);
    }
    return ser;
  }

  public void putSessionContext(String key, Serializable value) {
    DeltaStandaloneClient c = myClient;

    if (c != null) {
        myClient.putSessionContext(key, value);
    }
  }


  /**
   * These are built on the conversation's own thread before startup, because startup may already
   * show a banter that needs the queue and stacks.
   */
  public void run()
  {
    try {
      myEventQueue = new TNGActionQueue();
      myBackwardBanterStack = new BanterStack();
      myForwardBanterStack = new BanterStack();

      startup();

      while (myRunning) {
        TNGActionQueue queue = myEventQueue;
        if (queue == null) {
          return;
        }
        try {
          TNGActionEvent event = queue.nextAction();
          // Returning here, like returning on a missing queue, leaves run at once and skips the
          // ended notification and the final release.
          if (event == null) {
            return;
          } else {
            handleNextEvent(event);
            event = null;
          }

        } catch (InterruptedException  ie) {
          release();
          return;
        } catch (Throwable t) {
          t.printStackTrace();
          Banter b = ExceptionBanterFactory.create("Internal Error", t);
          continueConversation(b);
        }
      }
    } catch (InterruptedException ie) {
      release();
      return;
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // if I get here, it means that the conversation seems to have ended
    TNGActionEvent event = new TNGActionEvent(new TNGAction(CONVERSATION_ENDED_TAG));

    event.setUserObject(CONVERSATION, this);

    if (myWindow != null) {
      String msg = myWindow.getMessage();
      if (msg != null && msg.length() > 0) {
        event.setUserObject(CONVERSATION_MESSAGE, msg);
      }
    }
    // Listeners are told before release, because release frees both the delegate and the window
    // whose message was just read.
    if (myActionDelegate != null) {
      myActionDelegate.actionPerformed(event);
    }

    release();
  }

  /**
   * A starting banter takes precedence over a starting response. The response path needs a current
   * banter already set for processResponse, and the response is cleared once handled.
   */
  protected void startup()
      throws Throwable
  {
    if (myCurrentBanter != null) {
      processBanter(myCurrentBanter);
    } else if (myCurrentResponse != null) {
      processResponse(myCurrentResponse);
      myCurrentResponse = null;
    }
  }


  protected void handleNextEvent(TNGActionEvent event)
      throws Throwable
  {
    if (event == null || event.wasHandled()) return;
    if (myReleased) return;

    TNGAction action = event.getAction();
    String actionTag = action.getTag();

    if (myWindow != null) {
      // Reset "last activity" time.
      myWindow.touch();
    }
    // Each recognised tag is marked handled before its handler runs, so it stays marked even if
    // the handler throws.
    if ("ISSUE_REQUEST_BanterActionTag".equals(actionTag)) {
      // Handle Request issuance
      event.setHandled(true);

      issueRequest(event);
    } else if (MyResponseActionTag.equals(actionTag)){
      event.setHandled(true);

      processResponseEvent(event);
    } else if ("ABANDON_CONVERSATION_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      abandonConversation();
    } else if ("GOTO_NEXT_BANTER_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      nextBanter();
    } else if ("GOTO_PREVIOUS_BANTER_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      previousBanter();
    } else if ("RUN_TASK_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      runBanterTask(event);
    } else if ("RUN_WORKER_TASK_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      runWorkerTask(event);
    } else if ("NEW_BANTER_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      processBanterEvent(event);
    } else if ("NEW_BANTER_FACTORY_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      processBanterFactoryEvent(event);
    } else if ("CANCEL_OUTSTANDING_REQUEST_BanterActionTag".equals(actionTag)){
      event.setHandled(true);

      cancelRequest(event);
    } else if ("_BanterForumWindow_CLOSING".equals(actionTag)) {

      // The current banter gets the closing event first. Only if it declines does
      // requestAbandonConversation run, and with no banter that reaches abandonConversation
      // directly.
      if (myCurrentBanter == null || !myCurrentBanter.processEvent(event)) {
        // since nobody could handle the event, assume that the user
        // wants to abandon this conversation.
        event.setHandled(true);

        requestAbandonConversation();
      }
    } else if ("WINDOW_CLOSED_TNG".equals(actionTag)) {
      event.setHandled(true);

      conversationAbandoned();
    } else if (Conversation.CONVERSATION_ENDED_TAG.equals(actionTag)) {
      event.setHandled(true);

      conversationEnded(event);
    } else if ("THROW_BanterActionTag".equals(actionTag)) {
      event.setHandled(true);

      banterThrow(event);
    } else {
      // Last ditch effort ... see if anybody in the
      // "myCurrentBanter" pipeline will handle it ...
      if (myCurrentBanter != null) {
        if (myCurrentBanter.processEvent(event)) {
          event.setHandled(true);
        } else {
          if (myBanterFactoryFactory != null) {
            // The banter factory factory gets the current banter's action context before it is
            // asked for a factory matching this event; a factory found ends handling with the
            // banter it creates.
            myBanterFactoryFactory.setContext(myCurrentBanter.getActionContext());

            // there might be a BanterFactory in here ...
            BanterFactory factory = myBanterFactoryFactory.create(event);
            if (factory != null) {
              event.setHandled(true);

              processBanter(factory.create());

              return;
            }
          }
          // A tag that no banter or factory claims throws if it came through actionPerformed, and
          // the run loop shows that as an Internal Error banter; otherwise the event goes to
          // listeners.
          if (event.getUnSolicited()) {
            // unhandled unsolicited events are an error
            throw new RuntimeException("Unsolicited event: " + event);
          } else {
            // otherwise, send these "unhandled" events directly to
            // the registered listeners ...
            myActionDelegate.actionPerformed(event);
          }
        }
      }
    }
  }

  protected boolean abandonDuringBanterSwitch()
  {
    return myWindow == null;
  }


  /**
   * A response object goes to the current banter. Otherwise the attached exception, or a made-up
   * "no object" exception, is offered to the banter's processException and rethrown to run when
   * declined, unless the conversation was released meanwhile.
   */
  private void processResponseEvent(TNGActionEvent event)
      throws Throwable
  {

    if (myReleased) return;

    Serializable ser = (Serializable)event.getUserObject("_TNGHttpChannel_RESPONSE");

    if (ser != null) {
      processResponse((Response)ser);
    } else {
      // Abnormal.  We could do a retry here.  Or let the current
      // banter display an error message ...
      Throwable t = (Throwable)event.getUserObject("_TNGHttpChannel_EXCEPTION");

      if (t != null) {
        // Either use the Banter's exception processor ...
        if (myCurrentBanter != null && myCurrentBanter.processException(t)){
          return;
        } else if (myReleased) {
          return;
        } else if (!(t instanceof OutOfMemoryError)) {
          // ... or communicate it to superior
          throw t;
        }
      }
      // The same exception is read again. It can only be non-null here as an OutOfMemoryError the
      // banter declined, and it is queued as an OUT_OF_MEMORY_BanterActionTag event, which
      // handleNextEvent passes to the current banter as an unrecognised tag.
      t = (Throwable)event.getUserObject("_TNGHttpChannel_EXCEPTION");
      if (t != null) {
        if (t instanceof OutOfMemoryError) {
          event = new TNGActionEvent(new TNGAction("OUT_OF_MEMORY_BanterActionTag"));
          enqueueEvent(event);
          return;
        } else {
          throw t;
        }
      }

      // With neither a response nor an exception, a disconnected client ends handling quietly;
      // with no client at all this check is skipped.
      DeltaStandaloneClient c = myClient;
      if (c != null) {
        if (!c.isConnected()) {

          // if we're not connected, don't worry about anything.  Just clean up.
          return;
        }
      }

      // problem:  no object was actually returned by the server
      t = new RuntimeException("No Object returned by server!!!!!");

      // pass the exception to the current banter for handling.  Use it if possible
      if (myCurrentBanter != null &&  myCurrentBanter.processException(t)) {

        return;
      }
      // If the current banter cannot handle the exception itself, then pass the problem on
      // to the caller ...
      if (myReleased) {
        return;
      } else {
        throw t;
      }
    }
  }

  private void processBanterEvent(TNGActionEvent event)
      throws Throwable
  {
    Banter banter = (Banter)event.getUserObject("Banter");

    if (banter == null) {
      throw new RuntimeException("No Banter in \"Banter\" event!");
    }
    processBanter(banter);
  }

  private void processBanterFactoryEvent(TNGActionEvent event)
      throws Throwable
  {
    BanterFactory factory = (BanterFactory)event.getUserObject("BanterFactory");

    if (factory == null) {
      throw new RuntimeException("No BanterFactory in \"BanterFactory\" event!");
    }
    processBanter(factory.create());
  }


  public void processResponse(Response response)
      throws Throwable
  {
    if (myCurrentBanter == null)
      throw new RuntimeException("Received response; no active Banter");

    myCurrentBanter.processResponse(response);
  }

  /**
   * Routes a banter by its mode. Example: a CONTINUE_CONVERSATION banter arriving at a pinned
   * window, or in a main conversation, falls through to START_NEW_CONVERSATION and goes to the
   * client as a new conversation, because a window exists. With no window yet, the fall-through
   * reaches continueConversation and the banter opens the first window.
   */
  public void processBanter(Banter banter)
      throws Exception

  {
    if (banter == null)
      return;

    BanterMode mode = banter.getBanterMode();

    switch (mode.id()) {

      case BanterMode.UPDATE_BANTER_ID:
        if (myCurrentBanter != null) {
          // Allow update even when window is pinned !!!
          myCurrentBanter.processUpdate(banter);
        } else {
          // Current Banter should not be null here; fall back to
          // a "continueConversation()".
          continueConversation(banter);
        }
        break;

      case BanterMode.CONTINUE_CONVERSATION_ID:
        if (myWindow != null && !myWindow.isPinned() && !isMainConversation()) {
          continueConversation(banter);
          break;
        } // otherwise handle it like a new conversation

      case BanterMode.START_NEW_CONVERSATION_ID:
        if (myWindow == null) {
          // first use of window for this context ...
          continueConversation(banter);
        } else {
          // already have a window ...
          DeltaStandaloneClient c = myClient;
          if (c != null) {
            c.newConversation(this, banter);
          }
        }
        break;

      case BanterMode.START_SIDE_CONVERSATION_ID:
        sideConversation(banter);
        break;

      default:
        throw new RuntimeException("Unknown Banter Mode: \"" + mode + "\"");
    }
  }

  /**
   * The current frame moves to the backward stack, which is skipped when it is null, as for the
   * very first banter. Clearing the forward stack releases its banters, so stepping back and then
   * showing something new discards the pages stepped back over.
   */
  protected void continueConversation(Banter banter)
      throws Exception
  {
    // Push the current frame onto the backward stack ...
    myBackwardBanterStack.push(myCurrentBanterStackFrame);
    myForwardBanterStack.clear();

    // The window gets the event queue as its listener, so its actions are handled on this
    // conversation's thread.
    if (myWindow == null) {
      myWindow = createWindow();
      myWindow.addTNGActionListener(myEventQueue);
    }

    myCurrentBanterStackFrame = new BanterStackFrame(banter);

    setCurrentBanter(banter);
    myWindow.digestBanter(banter);
  }

  protected void sideConversation(Banter banter)
      throws Exception
  {
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      // The side conversation gets this conversation as parent and the current window, runs on its
      // own thread, and has this conversation's queue as a listener.
      SideConversation sc = new SideConversation(c, this, banter, myWindow);

      sc.addTNGActionListener(myEventQueue);
      sc.start();
    }
  }

  /**
   * With no current banter the conversation is abandoned directly; otherwise the banter's
   * abandonConversationRequest decides what follows.
   */
  protected void requestAbandonConversation()
      throws Exception
  {
    if (myCurrentBanter == null) {
      abandonConversation();
    } else {
      myCurrentBanter.abandonConversationRequest();
    }
  }

  protected void abandonConversation()
      throws Exception
  {
    // Without a window the conversation stops at once; with one, a WINDOW_CLOSING_TNG action goes
    // to the window, so the close runs through the window's own handling.
    if (myWindow == null) {
      conversationAbandoned();
    } else {
      myWindow.actionPerformed(new TNGActionEvent(
          new TNGAction("WINDOW_CLOSING_TNG")));
    }
  }

  /**
   * The current banter is told first; clearing myRunning then ends the run loop after this event,
   * which leads to the ended notification.
   */
  protected void conversationAbandoned()
  {
    if (myCurrentBanter != null) {
      myCurrentBanter.conversationAbandoned();
    }
    myRunning = false;
  }


  public boolean previousBanterAvailable()
  {
    return !myBackwardBanterStack.isEmpty();
  }

  /**
   * Example: after banters A then B, the backward stack holds A's frame and B is current. previous
   * pushes B's frame forward and shows A, and a second previous finds the backward stack empty and
   * abandons the conversation.
   */
  protected void previousBanter()
      throws Exception
  {
    if (abandonDuringBanterSwitch()) {
      conversationAbandoned();
    } else if (previousBanterAvailable()) {
      myForwardBanterStack.push(myCurrentBanterStackFrame);

      myCurrentBanterStackFrame = myBackwardBanterStack.pop();
      setCurrentBanter(myCurrentBanterStackFrame.getBanter());
      myWindow.digestBanter(myCurrentBanter);
    } else {
      abandonConversation();
    }
  }

  private void nextBanter()
      throws Exception
  {
    // Unlike previousBanter, an empty forward stack leaves everything as it is.
    if (abandonDuringBanterSwitch()) {
      conversationAbandoned();
    } else if (!myForwardBanterStack.isEmpty()) {
      myBackwardBanterStack.push(myCurrentBanterStackFrame);

      myCurrentBanterStackFrame = myForwardBanterStack.pop();
      setCurrentBanter(myCurrentBanterStackFrame.getBanter());
      myWindow.digestBanter(myCurrentBanter);
    }
  }

  /**
   * The request under _REQUEST_DELTA_BANTER is sent with this conversation's queue and the shared
   * response action. A missing request throws, and a missing client does nothing.
   */
  private void issueRequest(TNGActionEvent event)
      throws Exception
  {
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      Request request = (Request)event.getUserObject("_REQUEST_DELTA_BANTER");
      if (request != null) {
        c.sendRequest(request, myEventQueue, MyResponseAction);
      } else {
        throw new RuntimeException("Cannot find Request to issue!");
      }
    }
  }

  private void conversationEnded(TNGActionEvent event)
  {
  }

  private void cancelRequest(TNGActionEvent event)
  {
    // *** NOT IMPLEMENTED !!! ***
    System.err.println("Conversation: cancelRequest() not implemented!");
  }

  private void runBanterTask(TNGActionEvent event)
  {
    Runnable banterTask = (Runnable)event.getUserObject("TASK_RUNNABLE_BanterActionTag");

    // the task runs on this conversation's thread
    banterTask.run();
  }

  private void runWorkerTask(TNGActionEvent event)
  {
    Runnable workerTask = (Runnable)event.getUserObject("TASK_RUNNABLE_BanterActionTag");

    myClient.invoke(workerTask, "Conversation.runWorkerTask");
  }

  private void banterThrow(TNGActionEvent event)
      throws Exception
  {
    // The object under EXCEPTION_BanterActionTag is shown as an Internal Error banter that joins
    // the normal history, so the previous banter stays reachable.
    Throwable thrown = (Throwable)event.getUserObject("EXCEPTION_BanterActionTag");
    Banter banter = ExceptionBanterFactory.create("Internal Error", thrown);

    continueConversation(banter);
  }


  public boolean gotForwardBanter()
  {
    return !myForwardBanterStack.isEmpty();
  }


  public boolean gotBackwardBanter()
  {
    return !myBackwardBanterStack.isEmpty();
  }

/*
 * implementation of TNGActionSelecter/TNGActionListener
 */

  public void addTNGActionListener(TNGActionListener listener)
  {
    myActionDelegate.addTNGActionListener(listener);
  }

  public void removeTNGActionListener(TNGActionListener listener)
  {
    myActionDelegate.removeTNGActionListener(listener);
  }


  /**
   * Events from outside are flagged unsolicited, so an event no banter claims makes
   * handleNextEvent throw instead of forwarding it; events the window gives straight to the queue
   * do not pass through here.
   */
  public void actionPerformed(TNGActionEvent event)
  {
    event.setUnSolicited(true);
    enqueueEvent(event);
  }

  protected void enqueueEvent(TNGActionEvent event)
  {
    TNGActionQueue q = myEventQueue;
    if (q != null) {
      q.actionPerformed(event);
    }
  }


  public void memoryDemandAlert()
  {
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      myClient.memoryDemandAlert();
    }
  }

  public void memoryReleaseAlert()
  {
    DeltaStandaloneClient c = myClient;
    if (c != null) {
      myClient.memoryReleaseAlert();
    }
  }

  public void moveToFront()
  {
    if (myWindow != null) {
      myWindow.moveToFront();
    }
  }


  /**
   * Synchronized and guarded by myReleased, so only the first caller runs the body. Frames and
   * banter go first, then the stacks release the frames they still hold, then the delegate,
   * context, queue and window. The closing interrupt reaches the conversation thread, which run
   * answers by releasing and returning.
   */
  public synchronized void release()
  {
    if (!myReleased) {
      myReleased = true;

      if (myCurrentBanterStackFrame != null) {
        myCurrentBanterStackFrame.release();
      }
      if (myCurrentBanter != null) {
        myCurrentBanter.release();
      }
      if (myForwardBanterStack != null) {
        myForwardBanterStack.release();
      }
      if (myBackwardBanterStack != null) {
        myBackwardBanterStack.release();
      }
      if (myActionDelegate != null) {
        myActionDelegate.release();
      }
      if (myContext != null) {
        myContext.release();
      }
      if (myEventQueue != null) {
        myEventQueue.release();
      }
      if (myWindow != null) {
        myWindow.release();
        myWindow = null;
      }
      myParent = null;
      myCurrentResponse = null;

      if (!isInterrupted()) {
        interrupt();
      }
    }
  }

  /*
   * Implementation of TNGApplExitListener
   */

  public boolean okToExit()
  {
    return true;
  }

  public void exitSynchronously()
  {
    release();
  }

  public Thread exitAsynchronously()
  {
    return null;
  }

  public void setUserId(String userId)
  {
    DeltaStandaloneClient c = getClient();

    if (c != null) {
      c.setUserId(userId);
    }
  }

  public String getUserId()
  {
    DeltaStandaloneClient c = getClient();

    if (c != null) {
      return c.getUserId();
    } else {
      return null;
    }
  }


  /**
   * The client chooses the forum title; without a client the proposed title is kept.
   */
  protected String getForumTitle(BanterForumWindow window, String proposedTitle) {
    DeltaStandaloneClient client = getClient();
    if (client != null) {
      return client.getForumTitle(this, window, proposedTitle);
    } else {
      return proposedTitle;
    }
  }
  /**
   * processBanter checks this, so a conversation that reports itself as main never shows a
   * CONTINUE_CONVERSATION banter in place.
   */
  public boolean isMainConversation() {
    return false;
  }
}
