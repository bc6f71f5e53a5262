package org.fentaro.tnggui.appl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.security.Provider;
import java.security.Security;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.font.TNGFontFactory;
import org.fentaro.tnggui.i18n.TNGI18nDialogFontHook;
import org.fentaro.tnggui.i18n.TNGI18nLocaleHook;
import org.fentaro.tnggui.i18n.TNGI18nLookAndFeelHook;
import org.fentaro.tnggui.i18n.TNGI18nTimeZoneHook;
import org.fentaro.tnggui.invoker.TNGInvokerQueue;
import org.fentaro.tnggui.prefeditor.TNGPreferencesEditorFactory;
import org.fentaro.tnggui.preferences.TNGDefaultPreferenceValueFactory;
import org.fentaro.tnggui.preferences.TNGPreferenceDateFormat;
import org.fentaro.tnggui.preferences.TNGPreferenceDateTimeFormat;
import org.fentaro.tnggui.preferences.TNGPreferenceFont;
import org.fentaro.tnggui.preferences.TNGPreferenceTimeFormat;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.util.TNGMemorySweeper;
import org.fentaro.tnggui.util.TNGProperties;
import org.fentaro.tnggui.widget.TNGBorderFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGButtonShape;
import org.fentaro.tnggui.widget.TNGDialog;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGFrameFactory;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * <p/>
 * A TNGApplication is the process context for a virtual and concurrently running GUI application.
 * <p/>
 * So what's the use for this object?  It has four aspects:
 * <ul>
 * <li>it maintains TNGApplication cardinality for a JVM</li>
 * <li>it manages the life-cycle of the application</li>
 * <li>it is a repository of global application values and objects </li>
 * <li>it maintains a queue of commands passed to it from the GUI </li>
 * </ul>
 */

public class TNGApplication
implements TNGActionListener {

public static final String APPLICATION_DIALOG_FONT_PREFERENCE = "ApplicationDialogFont";
public static final String APPLICATION_DIALOG_FIXED_FONT_PREFERENCE = "ApplicationDialogFixedFont";

public static final String PROTOCOL_HANDLER_PKGS = "java.protocol.handler.pkgs";
private static final String APPLICATION = "Application";

// JVM STATICS FOLLOW

private static final Runtime MyRuntime = Runtime.getRuntime();

private static
ThreadGroup
MyThreadGroupParent = null;

private static
int
MyThreadGroupId = 0;

private static
Vector
MyApplications = new Vector();

private static
TNGApplication
MyDefaultApplication = new TNGApplication(false);

private static
boolean
MyApplicationsRule = true;

private static
boolean
MyControlJVMLifecycle = true;

// Get a non-null ref to the current application
private static InheritableThreadLocal MyApplication =
       new InheritableThreadLocal()
           {
           protected Object initialValue(){
               return getDefaultApplication();
           }

           public Object get(){
               Object o = super.get();
               if (o == null) throw new TNGApplicationError(
                       "Reference made to TNGApplication from an inappropriate Thread; the current Thread has set a null TNGApplication.");
               return o;
           }

           public void set(Object newObject){
               Object oldObject = super.get();
               if (oldObject == newObject) return;
               super.set(newObject);
           }

           }
;


//----------------
// Memory related
//----------------

private static final int MEMORY_BLOCK_TEST_SIZE = 1024 * 1024 * 4;  // 4 MegaBytes

private static final Object MyMemoryCountedLock = new Object();

private static long MyMaximumMemory = -1L;  // MUST be less than zero

private static final int MyMemoryFallback = 1024 * 512;  // 0.5 MB

private static final int MyMemoryTestBlock = 1024 * 64;  // 64 KB

// INSTANCE VALUES FOLLOW

private ThreadGroup
myThreadGroup = null;

private int
myThreadGroupId = -1;

private TNGProperties
myProperties = null;
private TNGProperties
myMsgProperties = null;
private TNGIcon
myWindowIcon = null;
private String
myTitle = this.getClass().getName();

private Vector
myWindows = new Vector(10,10); // Vector of Weak References to Windows

private Vector
myMainWindows = new Vector(2,2); // Vector of Weak References to TNGFrames

private TNGActionDelegate
myActionDelegate = new TNGActionDelegate();

private TNGActionQueue
myActionQueue = new TNGActionQueue();

private Hashtable
myObjectTable = new Hashtable(); // table of string/object pairs for whatever is needed

private String
myPropertiesPath = null;

private Boolean
myAmExiting = Boolean.FALSE;

private Vector
myApplExitListeners = new Vector(10, 10); // Vector of Weak References to TNGApplExitListeners

private boolean
myWantsExitConfirmation = true;

private TNGPreferenceValueFactory
myPreferenceValueFactory = null;

private String[]
myArgv;

private TNGInvokerQueue
myInvokerQueue = new TNGInvokerQueue(this);

private Font
myDialogFont = null;

private Font
myDialogBoldFont = null;

private Font
myDialogFixedFont = null;

private Font
myDialogBoldFixedFont = null;

private TNGPreferenceFont
myDialogFontPreference = null;

private TNGPreferenceFont
myDialogFixedFontPreference = null;

private TNGI18nDialogFontHook
myFontHook = null;

private TNGI18nLocaleHook
myLocaleHook = null;

private TNGI18nTimeZoneHook
myTimeZoneHook = null;

private TNGI18nLookAndFeelHook
myLookAndFeelHook = null;

private String
myWindowBorderTag = null;

private DateFormat
myDateTimeFormat = null;   // Date and Time  formatter  (if null, get from prefs; if no prefs, the default instance)

private DateFormat
myDateFormat = null;       // Date only formatter        (if null, get from prefs; if no prefs, the default instance)

private DateFormat
myTimeFormat = null;       // Time only formatter        (if null, get from prefs; if no prefs, the default instance)

private boolean
myStarted = false;

static {
    GraphicsEnvironment.getLocalGraphicsEnvironment(); // initialize the graphics environment early
    }

public TNGApplication()
{
init(null);
}

public TNGApplication(String[] argv)
{
synchronized (this) {
    init(argv);
    }
}

private void init(String[] argv)
{
myArgv = argv;
WeakReference wr = new WeakReference(this); // intentionally a weak ref

synchronized(MyApplications) {
    MyApplications.add(wr);

    myThreadGroupId = MyThreadGroupId++;

    if ((MyThreadGroupParent == null) || MyThreadGroupParent.isDestroyed()) {
        MyThreadGroupParent = Thread.currentThread().getThreadGroup();
        }
    }

myThreadGroup = new ThreadGroup(MyThreadGroupParent, "TNGApplication Thread-Group #" + myThreadGroupId);
}

public synchronized void startApplication()
{
if (!myStarted) {
    myStarted = true;
    Thread runner = new Thread(
            myThreadGroup,
            "TNGApplication Startup")
            {

            public void run()
            {
            initEachThread();
            doStartUp();
            }

            }
            ;
    runner.start();
    }
}

private void doStartUp()
{
initApplicationOnce();

Thread appController = new Thread(
        myThreadGroup,
        "TNGApplication Controller")
        {

        public void run()
        {
        initEachThread();
        Thread.currentThread().setName(getTitle() + " Controller");
        runController();
        }

        }
        ;
appController.setDaemon(true);
appController.start();

startMain();
}

private TNGApplication(boolean flag) {
// used only for the default application
}

public void release()
{
myActionQueue.release();
}

protected void runController()
{
TNGActionEvent event = null;

while (true) {
    try {
        event = nextAction();
        }

    catch (InterruptedException e) {
        if (getControlJVMLifecycle()) {
            exitImpl();
            return; // sink
            }
        }

    handleActionImpl(event, this);
    event = null;
    }
}

private void startMain()
{

Thread mainThread = new Thread(
        myThreadGroup,
        "TNGApplication")
        {

        public void run()
        {
        initEachThread();
        Thread.currentThread().setName(getTitle());
        runApplication();
        }

        }
        ;
mainThread.start();
}

/**
 * Overload me with your application main; initApplicationOnce() will have been run before this.
 * <br><b>Thread:</b> runs in its own application main thread. Watch re-entry!
 */

protected void runApplication()
{
}

static public void handleAction(TNGActionEvent event, TNGActionListener listener)
{
((TNGApplication)MyApplication.get()).handleActionImpl(event, listener);
}

public void handleActionImpl(TNGActionEvent event, TNGActionListener listener)
{

if (event == null) return;

TNGAction action = event.getAction();
String tag = action.getTag();

if (tag.equalsIgnoreCase("EXIT_IMMEDIATELY_TNG")) {
    exitImpl();
    return;
    }

if (tag.equalsIgnoreCase("EXIT_UNCONDITIONALLY_TNG")) {
    doExitUnconditionallyImpl();
    return;
    }

if (tag.equalsIgnoreCase("EXIT_IF_OK_TNG")) {
    exitIfOKImpl();
    return;
    }

if (tag.equalsIgnoreCase("START_TNG")) {
    startMain();
    return;
    }

if (tag.equals("NO_ACTION_TNG") ||
        tag.equals("WINDOW_CLOSED_TNG") ||
        tag.equals("EXECUTING_COMMAND_TNG")) {
    return; // ignore empty or window messages
    }

broadcastApplicationAction(new TNGActionEvent(new TNGAction("EXECUTING_COMMAND_TNG")));
event.exec(listener); // let listener handle exec
}

public void initEachThread()
{
MyApplication.set(this);
}

public static TNGApplication currentApplication()
{
return (TNGApplication)MyApplication.get();
}

/**
 * Do one-time-only application initialization here.
 */
protected void initApplicationOnce()
{
setSystemLookAndFeel(); // make default to be system L&F

if (myProperties == null) setPropertiesImpl(new TNGProperties(this));

String val;

val = myProperties.getProperty(APPLICATION + ".ApplicationsRule");
if (val != null) setApplicationsRule(val.equalsIgnoreCase("true"));
if (getApplicationsRule()) setDefaultApplication(this);

String memProp = System.getProperty("org.fentaro.tnggui.appl.maxmemory");
if (memProp == null || memProp.length() <= 0) {
    memProp = myProperties.getProperty(APPLICATION + ".MaximumMemory");
    }

calcMaximumMemory(memProp);

val = myProperties.getProperty(APPLICATION + ".SweepMemory");
if (val != null && val.equalsIgnoreCase("true")) TNGMemorySweeper.startSweeping();

val = myProperties.getProperty(APPLICATION + ".SecurityProviders");
if (val != null && val.length() > 0) {
    StringTokenizer providers = new StringTokenizer(val);
    boolean errors = false;
    while (providers.hasMoreTokens()) {
        String providerClassName = providers.nextToken();
        try {
            Class providerClass = Class.forName(providerClassName);
            Provider provider = (Provider)providerClass.newInstance();
            Security.addProvider(provider);
            }
        catch (Exception e) {
            System.err.println("Caught: " + e.getClass().getName() + ": " + e.getMessage());
            errors = true;
            }
        }
    if (errors) throw new RuntimeException("Failed to load Security Providers");
    }

val = myProperties.getProperty(APPLICATION + ".ProtocolHandlerPkgs");
if (val != null && val.length() > 0) {
    String oldPkgs = System.getProperty(PROTOCOL_HANDLER_PKGS, "");
    StringBuffer newPkgs = new StringBuffer(val.length() + oldPkgs.length() + 1);
    newPkgs.append(oldPkgs);
    StringTokenizer pkgs = new StringTokenizer(val);
    while (pkgs.hasMoreTokens()) {
        String protPkg = pkgs.nextToken();
        if (newPkgs.length() > 0) newPkgs.append('|');
        newPkgs.append(protPkg);
        }
    System.setProperty(PROTOCOL_HANDLER_PKGS, new String(newPkgs));
    }

val = myProperties.getProperty(APPLICATION + ".I18nInit", "");
if (val != null && val.length() > 0) {
    TNGI18nMessages.init(val);
    }

myFontHook = new TNGI18nDialogFontHook(this);
myLocaleHook = new TNGI18nLocaleHook();
myTimeZoneHook = new TNGI18nTimeZoneHook();
myLookAndFeelHook = new TNGI18nLookAndFeelHook(this);

val = myProperties.getProperty(APPLICATION + ".WindowIcon", "");
if (val != null && val.length() > 0) {
    setWindowIconImpl(TNGIconFactory.create(val, myProperties));
    }

myWindowBorderTag = myProperties.getProperty(APPLICATION + ".WindowBorder");

val = myProperties.getProperty(APPLICATION + ".Title", "Application Title");
if (val != null && val.length() > 0) {
    TNGApplication.setTitle(val);
    }

val = myProperties.getProperty(APPLICATION + ".DefaultButtonShape", "Default Button Shape");
if (val != null && val.length() > 0) {
    TNGButton.setDefaultShape(TNGButtonShape.shapeByTag(val));
    }

Thread.currentThread().setName(TNGApplication.getTitle());

setExitConfirmation(new Boolean(myProperties.getProperty(APPLICATION + ".ExitConfirmation", "true")).booleanValue());

if (myPreferenceValueFactory == null) setPreferenceValueFactory(new TNGDefaultPreferenceValueFactory());

val = myProperties.getProperty(APPLICATION + ".PreferenceValues");
if (val != null && val.length() > 0) {
    try {
        myPreferenceValueFactory.load(new File(val));
        }
    catch (Throwable t) {
        System.err.println(
                "Cannot load preferences from \"" +
                val +
                "\"; an error" +
                " occurs: " +
                '\n' +
                t.toString()
        );
        }
    }

if (new Boolean(myProperties.getProperty(APPLICATION + ".InitFontFactory", "false")).booleanValue()) {
    TNGFontFactory.initialize();
    }

val = myProperties.getProperty(APPLICATION + ".InitPreferencesEditor");
if (val != null && val.length() > 0) {
    TNGPreferencesEditorFactory.initialize(val);
    }

// initialize windows
val = myProperties.getProperty(APPLICATION + ".Frame");
if (val == null) val = myProperties.getProperty(APPLICATION + ".Frames");
if (val != null && val.length() > 0) {
    StringTokenizer tokens = new StringTokenizer(val);
    while (tokens.hasMoreTokens()) {
        final String frameTag = tokens.nextToken();
        TNGFrame frame = TNGFrameFactory.create(new TNGActionContext(), frameTag, myProperties);
        if (frame != null) frame.addTNGActionListener(myActionQueue);
        }
    }

// execute any configured actions
val = myProperties.getProperty(APPLICATION + ".InitialAction");
if (val == null) val = myProperties.getProperty(APPLICATION + ".InitialActions");
if (val != null && val.length() > 0) {
    StringTokenizer actionNames = new StringTokenizer(val);
    TNGActionContext context = new TNGActionContext();
    while (actionNames.hasMoreTokens()) {
        String actionName = actionNames.nextToken();
        TNGAction action = TNGActionFactory.create(context, actionName);
        actionPerformed(new TNGActionEvent(action));
        }
    }

}

//
// Application Commands
//

/**
 * Exit the current TNGApplication from a separate daemon thread.
 */

public static void exit()
{
Thread t = new Thread(
        MyThreadGroupParent,
        "TNGApplication Exit Thread")
        {
        private TNGApplication mine = (TNGApplication)MyApplication.get();
        public void run()
        {
        mine.exitImpl();
        }

        }
        ;
t.setDaemon(true);
t.start();
}

/**
 * Close all registered windows, interrupt the application threads and,
 * if no application remains and the JVM lifecycle is controlled, exit the JVM.
 */

public void exitImpl()
{
synchronized(MyApplications) {
    int i = 0;
    while (i < MyApplications.size()) {
        TNGApplication appl = (TNGApplication)((WeakReference)MyApplications.get(i)).get();
        if (appl == null) {
            MyApplications.remove(i);
            continue;
            }
        if (appl == this) {
            MyApplications.remove(i);
            continue;
            }
        ++i;
        }
    }

String cmdTag = "WINDOW_CLOSING_TNG";
TNGAction closeSignal = new TNGAction(cmdTag);
synchronized(myWindows) {
    while (myWindows.size() > 0) {
        Window window = (Window)((WeakReference)myWindows.remove(0)).get();
        if (window == null) continue;
        try {
            if (window instanceof TNGFrame) ((TNGFrame)window).actionPerformed(new TNGActionEvent(closeSignal));
            else if (window instanceof TNGDialog) ((TNGDialog)window).actionPerformed(new TNGActionEvent(closeSignal));
            }
        catch (Throwable t1) {
            try {
                window.dispose();
                }
            catch (Throwable t2) {}
            }
        Thread.yield();
        }
    }

myInvokerQueue.shutDown();

// now shut down all application threads
Thread me = Thread.currentThread();
Thread[] threads = null;
int livingThreads = 0;
synchronized(myThreadGroup) {
    threads = new Thread[myThreadGroup.activeCount()];
    myThreadGroup.enumerate(threads);
    livingThreads = 0;
    }

do {
    if (livingThreads > 0) {
        try {
            Thread.sleep(livingThreads * 2000);
            }
        // can't stand the retry
        catch (InterruptedException e) {
            break;
            }

        }

    livingThreads = 0;
    for (int i = 0; i < threads.length; ++i) {

        if (threads[i] == null ||
                threads[i] == me ||
                !threads[i].isAlive() ||
                threads[i].isInterrupted() ||
                threads[i].getName().equals("AWT-Shutdown") ||
                threads[i].getName().equals("Java2D Disposer")) continue;

        ++livingThreads;

        threads[i].interrupt();

        if (threads[i].isDaemon()) threads[i] = null;

        Thread.yield();

        }

    }
while (livingThreads > 0);

if (MyApplicationsRule &&
        MyApplications.size() <= 0 &&
        getControlJVMLifecycle()) {
    System.exit(0); // KILL THE JVM COMPLETELY
    }

// NB: at this point, you should not call Swing methods!
}

//
// Application Utilities
//

public static Border createEmptyBorder()
{
return ((TNGApplication)MyApplication.get()).createEmptyBorderImpl();
}

public Border createEmptyBorderImpl()
{
return BorderFactory.createEmptyBorder(6,8,6,8);
}

public static Border createWindowBorder()
{
return ((TNGApplication)MyApplication.get()).createWindowBorderImpl();
}

public Border createWindowBorderImpl()
{
if (myWindowBorderTag != null && myWindowBorderTag.length() > 0) {
    return TNGBorderFactory.create(myWindowBorderTag);
    }

return BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), createEmptyBorder());
}

/**
 * This will create a panel the application has configured
 * in the way that it wants all panels.
 *
 * @return a brand-new application panel
 */

public static TNGPanel createPanel()
{
return ((TNGApplication)MyApplication.get()).createPanelImpl();
}

public TNGPanel createPanelImpl()
{
return new TNGPanel(new BorderLayout());
}

/**
 * Create a TNGPanel equal to createPanel(),
 * but with a nice application border for windows.
 *
 * @return a new application window panel
 */

public static TNGPanel createWindowPane()
{
return ((TNGApplication)MyApplication.get()).createWindowPaneImpl();
}

public TNGPanel createWindowPaneImpl()
{
TNGPanel panel = createPanel();
panel.setBorder(createWindowBorder());
return panel;
}

public static TNGProperties getProperties()
{
return ((TNGApplication)MyApplication.get()).getPropertiesImpl();
}

public TNGProperties getPropertiesImpl()
{
return myProperties;
}

public static String[] getArgv()
{
return ((TNGApplication)MyApplication.get()).getArgvImpl();
}

public String[] getArgvImpl()
{
return myArgv;
}

public static String getProperty(String tag)
{
return ((TNGApplication)MyApplication.get()).getPropertyImpl(tag);
}

public String getPropertyImpl(String tag)
{
if (myProperties == null) return null;
return myProperties.getProperty(tag);
}

public static String getProperty(String tag, String defaultValue)
{
return ((TNGApplication)MyApplication.get()).getPropertyImpl(tag, defaultValue);
}

public String getPropertyImpl(String tag, String defaultValue)
{
if (myProperties == null) return defaultValue;
return myProperties.getProperty(tag, defaultValue);
}

public static void setProperty(String tag, String value)
{
((TNGApplication)MyApplication.get()).setPropertyImpl(tag, value);
}

public void setPropertyImpl(String tag, String value)
{
TNGProperties props = getPropertiesImpl();
if (props == null) return;
props.setProperty(tag, value);
}

public static void setProperties(TNGProperties props)
{
((TNGApplication)MyApplication.get()).setPropertiesImpl(props);
}

public void setPropertiesImpl(TNGProperties props)
{
if (myProperties == null) myProperties = props;
else myProperties.putAll(props);
}

public static TNGProperties getMsgProperties()
{
return ((TNGApplication)MyApplication.get()).getMsgPropertiesImpl();
}

public TNGProperties getMsgPropertiesImpl()
{
if (myMsgProperties != null) return myMsgProperties;
return myProperties;
}

public static void setMsgProperties(TNGProperties props)
{
((TNGApplication)MyApplication.get()).setMsgPropertiesImpl(props);
}

public void setMsgPropertiesImpl(TNGProperties props)
{
if (myMsgProperties == null) myMsgProperties = props;
else myMsgProperties.putAll(props);
}

public static TNGIcon getWindowIcon()
{
return ((TNGApplication)MyApplication.get()).getWindowIconImpl();
}

public TNGIcon getWindowIconImpl()
{
return myWindowIcon;
}

public static void setWindowIcon(TNGIcon wicon)
{
((TNGApplication)MyApplication.get()).setWindowIconImpl(wicon);
}

public void setWindowIconImpl(TNGIcon wicon)
{
myWindowIcon = wicon;
}

/**
 * Get the Application Title, which unless you've set it otherwise, will default to the Class Name.
 *
 * @return The Application's Title
 */

public static String getTitle()
{
return ((TNGApplication)MyApplication.get()).getTitleImpl();
}

public String getTitleImpl()
{
return myTitle;
}

/**
 * A place to hold miscellaneous application objects
 */

public static Hashtable objectTable()
{
return ((TNGApplication)MyApplication.get()).objectTableImpl();
}

public Hashtable objectTableImpl()
{
return myObjectTable;
}

public static void setTitle(String title)
{
((TNGApplication)MyApplication.get()).setTitleImpl(title);
}

public void setTitleImpl(String title)
{
myTitle = title;
}

/**
 * Set the look and feel back to the "system" default.
 */

public static void setSystemLookAndFeel()
{
try {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }

catch (InstantiationException e) {
    }

catch (IllegalAccessException e) {
    }

catch (ClassNotFoundException e) {
    }

catch (UnsupportedLookAndFeelException e) {
    }

}

// TNGActionListener Methods

public void actionPerformed(TNGActionEvent event)
{
myActionQueue.actionPerformed(event);
}

public TNGActionEvent nextAction() throws InterruptedException
{
return myActionQueue.nextAction();
}

// Dealing with registered Windows

/**
 * Register a new window, so that it is remembered with
 * the current application.
 *
 * @param window the new window to register.
 */

public final static void registerWindow(Window window)
{
((TNGApplication)MyApplication.get()).registerWindowImpl(window);
}

public void registerWindowImpl(Window window)
{
if (window == null) return;
synchronized(myWindows) {
    myWindows.add(new WeakReference(window));
    }
}

public final static void updateWindowUIs()
{
((TNGApplication)MyApplication.get()).updateWindowUIsImpl();
}

public void updateWindowUIsImpl()
{
synchronized(myWindows) {
    int i = 0;
    while (i < myWindows.size()) {
        Window window = (Window)((WeakReference)myWindows.get(i)).get();
        if (window == null) {
            myWindows.remove(i);
            continue;
            }
        SwingUtilities.updateComponentTreeUI(window);
        ++i;
        }
    }
}

public static Component[] getAllRegisteredComponents()
{
return ((TNGApplication)MyApplication.get()).getAllRegisteredComponentsImpl();
}

/**
 * @return all components of the registered windows, or null if there are none
 */

public Component[] getAllRegisteredComponentsImpl()
{
List compL = new LinkedList(); // has only most unique component references
synchronized(myWindows) {
    int i = 0;
    while (i < myWindows.size()) {
        Window window = (Window)((WeakReference)myWindows.get(i)).get();
        if (window == null) {
            myWindows.remove(i);
            continue;
            }
        if (window instanceof TNGFrame) {
            ((TNGFrame)window).appendAssociatedComponents(compL);
            appendComponents(compL, window);
            }
        else if (window instanceof TNGDialog) {
            ((TNGDialog)window).appendAssociatedComponents(compL);
            appendComponents(compL, window);
            }
        ++i;
        }
    }

if (compL.size() <= 0) return null;

Component[] compA = new Component[compL.size()];
compA = (Component[])compL.toArray(compA);

return compA;
}

public static void appendComponents(final List list, Component comp)
{
if (comp == null) return;
if (list.contains(comp)) return;
if (comp instanceof Container) {
    Container cont = (Container)comp;
    int cCount = cont.getComponentCount();
    for (int i = 0; i < cCount; ++i) {
        appendComponents(list, cont.getComponent(i));
        }
    }

if (comp instanceof JMenu) {
    JMenu menu = (JMenu)comp;
    Component[] mcomps = menu.getMenuComponents();
    if (mcomps != null) {
        for(int i = 0; i < mcomps.length; ++i) {
            appendComponents(list, mcomps[i]);
            }
        }
    }

list.add(comp);
}

/**
 * There are many global properties of GUI components that one might want to change globally.
 * This method allows one to apply an instance of
 * TNGComponentModifier to all registered components.  INVOCATION ORDER
 * IS NOT GUARANTEED, BUT EVENTUALLY THEY WILL BE MODIFIED
 *
 * @param modifier the modifier
 */

public static void modifyAllRegisteredComponents(TNGComponentModifier modifier)
{
((TNGApplication)MyApplication.get()).modifyAllRegisteredComponentsImpl(modifier);
}

public void modifyAllRegisteredComponentsImpl(final TNGComponentModifier modifier)
{
final Component[] components = getAllRegisteredComponentsImpl();
if (components == null || components.length <= 0) return;

SwingUtilities.invokeLater(
        new Runnable() {
        public void run()
        {
        int cCount = components.length;
        for (int c = 0; c < cCount; ++c) {
            Component component = components[c];
            if (component == null) continue;
            modifier.modify(component);
            component.invalidate();
            }

        SwingUtilities.invokeLater(
                new Runnable() {
                public void run()
                {
                int cCount = components.length;
                for (int c = 0; c < cCount; ++c) {
                    Component component = components[c];
                    if (component == null) continue;
                    component.validate();
                    component.repaint();
                    }

                }

                }
                )
                ;
        }

        }
        )
        ;
}

/**
 * Combine a property prefix with an old prefix.
 *
 * @param newPrefix the principal prefix; null becomes "&lt;NULL&gt;", empty becomes "&lt;EMPTY&gt;"
 * @param oldPrefix may be null; if it starts with '.', the rest of it is used alone
 * @return trimmed newPrefix, newPrefix+'.'+oldPrefix, or oldPrefix without its leading '.'
 */

public static String createPropertyPrefix(String newPrefix, String oldPrefix)
{
if (newPrefix == null) {
    newPrefix = "<NULL>"; // put this out there for life
    }
else {
    newPrefix = newPrefix.trim();
    if (newPrefix.length() <= 0) newPrefix = "<EMPTY>"; // put this out there
    }

if (oldPrefix == null) return newPrefix;

oldPrefix = oldPrefix.trim();

if (oldPrefix.length() <= 0) return newPrefix;

if (oldPrefix.equals(".")) return newPrefix;

if (oldPrefix.charAt(0) == '.') return oldPrefix.substring(1).trim();

return newPrefix + '.' + oldPrefix;
}

/**
 * Get the Properties File from which I was configured
 */

public final static String getPropertiesPath()
{
return ((TNGApplication)MyApplication.get()).getPropertiesPathImpl();
}

public String getPropertiesPathImpl()
{
return myPropertiesPath;
}

public void setPropertiesPath(String path)
{
myPropertiesPath = path;
}

/**
 * Register a so-called main window with the application; these are used to decide
 * when to exit the application.
 *
 * @param window window
 */

public final static void registerMainWindow(TNGFrame window)
{
((TNGApplication)MyApplication.get()).registerMainWindowImpl(window);
}

public void registerMainWindowImpl(TNGFrame window)
{
if (window == null) return;
window.setMainWindow(true);
myMainWindows.add(new WeakReference(window));
}

public final static boolean okToCloseMainWindow(TNGFrame window)
{
return ((TNGApplication)MyApplication.get()).okToCloseMainWindowImpl(window);
}

public boolean okToCloseMainWindowImpl(TNGFrame window)
{

if (window == null) return true;

if (!window.isMainWindow()) return true;

synchronized(myMainWindows) {
    int i = 0;
    boolean found = false;
    while (i < myMainWindows.size()) {
        TNGFrame thisWindow = (TNGFrame)((WeakReference)myMainWindows.get(i)).get();
        if (thisWindow == null) {
            myMainWindows.remove(i);
            continue;
            }
        if (thisWindow == window) {
            myMainWindows.remove(i);
            window.setMainWindow(false);
            found = true;
            continue;
            }
        ++i;
        }

    if (!found) return true;

    if (myMainWindows.size() > 0) return true;

    if (isExitingImpl()) return true;

    // will close or kill the JVM
    if (exitIfOKImpl()) return true;

    window.setMainWindow(true); // mark to take back
    myMainWindows.add(new WeakReference(window));
    return false;
    }

}

// for overload use

public static Vector registeredMainWindows()
{
return ((TNGApplication)MyApplication.get()).registeredMainWindowsImpl();
}

public Vector registeredMainWindowsImpl()
{
return myMainWindows;
}

/**
 * Exit the application if the exit listeners agree.
 *
 * @return true if the exit was started
 */

public final static boolean exitIfOK()
{
return ((TNGApplication)MyApplication.get()).exitIfOKImpl();
}

public boolean exitIfOKImpl()
{
boolean ok = okToExitImpl();
if (ok) doExitImpl();
return ok;
}

/**
 * Threaded exit of the Application. Unlike exitIfOK(),
 * one does not find out if the exit will be allowed.
 */

public final static void doExit()
{
((TNGApplication)MyApplication.get()).doExitImpl();
}

public void doExitImpl()
{
TNGApplExitThread.doExit(myApplExitListeners);
}

/**
 * Bring it down in flames!
 */

public final static void doExitUnconditionally()
{
((TNGApplication)MyApplication.get()).doExitUnconditionallyImpl();
}

public void doExitUnconditionallyImpl()
{
TNGApplExitThread.doExit(myApplExitListeners);
}

/**
 * Ask the registered exit listeners whether the application may exit.
 *
 * @return true if the application may exit
 */

public final static boolean okToExit()
{
return ((TNGApplication)MyApplication.get()).okToExitImpl();
}

public boolean okToExitImpl()
{
return TNGApplExitCheckThread.okToExit(myApplExitListeners);
}

/**
 * Tell calling process that this Application will exit. The purpose of this is
 * to allow all in-process state changing code to notice and to terminate if
 * that will cause problems.
 *
 * @return true if you have been exiting before
 */

public static boolean setExiting()
{
return ((TNGApplication)MyApplication.get()).setExitingImpl();
}

public synchronized boolean setExitingImpl()
{
boolean oldState = myAmExiting.booleanValue();
myAmExiting = Boolean.TRUE;
return oldState;
}

public static boolean isExiting()
{
return ((TNGApplication)MyApplication.get()).isExitingImpl();
}

public synchronized boolean isExitingImpl()
{
return myAmExiting.booleanValue();
}

/**
 * Register a TNGApplExitListener.
 *
 * @param listener the listener
 */

public static void addApplExitListener(TNGApplExitListener listener)
{
((TNGApplication)MyApplication.get()).addApplExitListenerImpl(listener);
}

public void addApplExitListenerImpl(TNGApplExitListener listener)
{
if (listener == null) return;
synchronized(myApplExitListeners) {
    if (isExitingImpl()) return; // Already on the way out
    myApplExitListeners.add(new WeakReference(listener));
    }
}

public static boolean wantsExitConfirmation()
{
return ((TNGApplication)MyApplication.get()).wantsExitConfirmationImpl();
}

public boolean wantsExitConfirmationImpl()
{
return myWantsExitConfirmation;
}

public void setExitConfirmation(boolean state)
{
myWantsExitConfirmation = state;
}

/**
 * Disable all windows, in unspecified order.
 * This is useful in impending exit situations.
 *
 * @return Vector list (in invoking thread) of all Windows that were disabled
 */

public static Vector disableAllWindows()
{
return ((TNGApplication)MyApplication.get()).disableAllWindowsImpl();
}

public Vector disableAllWindowsImpl()
{
final Vector disabled = new Vector();
final int fCount = myWindows.size();
if (fCount <= 0) return disabled;
WeakReference[] fTmp = new WeakReference[fCount];
fTmp = (WeakReference[])myWindows.toArray(fTmp);
final WeakReference[] windows = fTmp;
try {
    SwingUtilities.invokeAndWait(
            new Runnable() {
            public void run()
            {
            for (int i = 0; i < windows.length; ++i) {
                Window window = (Window)windows[i].get();
                if (window == null || !window.isEnabled()) continue;
                window.setEnabled(false);
                disabled.add(window);
                }
            }

            }
            );
    }
catch (Exception e) {} // unlikely
return disabled;
}

/**
 * This method establishes the relationship between JVM lifetime and
 * application lifetime.
 * If set true, then the JVM will only exit when all application BUT THE DEFAULT
 * have been exited.  If false, then there is no relationship between
 * the JVM and an application.
 *
 * @param rule true/false applications rule JVM lifecycle
 */

public static void setApplicationsRule(boolean rule)
{
MyApplicationsRule = rule;
}

/**
 * See setApplicationsRule
 *
 * @return true if applications rule the JVM lifecycle
 */

public static boolean getApplicationsRule()
{
return MyApplicationsRule;
}

/**
 * Set whether the application may end the JVM when it exits.
 *
 * @param b true if the JVM lifecycle is controlled by the application
 */

public static void setControlJVMLifecycle(boolean b)
{
MyControlJVMLifecycle = b;
}

/**
 * See setControlJVMLifecycle
 *
 * @return true if the JVM lifecycle is controlled by the application
 */

public static boolean getControlJVMLifecycle()
{
return MyControlJVMLifecycle;
}

public static TNGPreferenceValueFactory getPreferenceValueFactory()
{
return ((TNGApplication)MyApplication.get()).getPreferenceValueFactoryImpl();
}

public synchronized TNGPreferenceValueFactory getPreferenceValueFactoryImpl()
{
return myPreferenceValueFactory;
}

public synchronized void setPreferenceValueFactory(TNGPreferenceValueFactory factory)
{
if (myPreferenceValueFactory == null) {
    myPreferenceValueFactory = factory;
    return;
    }
throw new RuntimeException("Invoked setPreferenceValueFactory twice!");
}

public static TNGPreferenceValue getPreferenceValue(String pref)
{
return ((TNGApplication)MyApplication.get()).getPreferenceValueImpl(pref);
}

public TNGPreferenceValue getPreferenceValueImpl(String pref)
{
final TNGPreferenceValueFactory factory = getPreferenceValueFactoryImpl();
if (factory == null) return null;
return factory.getPreferenceValue(pref);
}

public void invoke(Runnable runner, String title)
{
myInvokerQueue.addTask(runner, title);
}

public void invokeAndWait(Runnable runner, String title)
throws InterruptedException
{
myInvokerQueue.invokeTask(runner, title);
}

public void addApplicationListener(TNGActionListener listener)
{
myActionDelegate.addTNGActionListener(listener);
}

public void removeApplicationListener(TNGActionListener listener)
{
myActionDelegate.removeTNGActionListener(listener);
}

/**
 * This method will broadcast a message to all listeners for the Application.
 * If you broadcast EXIT_IMMEDIATELY_TNG messages here, you are starting a conflagration.
 *
 * @param event event
 */

public void broadcastApplicationAction(TNGActionEvent event)
{
myActionDelegate.actionPerformed(event);
}

/**
 * Return the ThreadGroup for this Application. Please don't monkey with this unless you know what you're doing.
 *
 * @return the thread-group
 */

public ThreadGroup threadGroup()
{
return myThreadGroup;
}

public static DateFormat getDateTimeFormat()
{
return ((TNGApplication)MyApplication.get()).getDateTimeFormatImpl();
}

public DateFormat getDateTimeFormatImpl()
{

if (myDateTimeFormat != null) return myDateTimeFormat;

if (myPreferenceValueFactory != null) {
    final TNGPreferenceDateTimeFormat pref = myPreferenceValueFactory.getPreferenceDateTimeFormat(
            APPLICATION + "DateTimeFormat"
    );
    return pref.getDateFormat();
    }

return DateFormat.getDateTimeInstance(); // last fallback
}

public void setDateTimeFormat(DateFormat format)
{
myDateTimeFormat = format;
}

public static DateFormat getDateFormat()
{
return ((TNGApplication)MyApplication.get()).getDateFormatImpl();
}

public DateFormat getDateFormatImpl()
{
if (myDateFormat != null) return myDateFormat;

if (myPreferenceValueFactory != null) {
    final TNGPreferenceDateFormat pref = myPreferenceValueFactory.getPreferenceDateFormat(
            APPLICATION + "DateFormat"
    );
    return pref.getDateFormat();
    }

return DateFormat.getDateInstance(); // last fallback
}

public void setDateFormat(DateFormat format)
{
myDateFormat = format;
}

public static DateFormat getTimeFormat()
{
return ((TNGApplication)MyApplication.get()).getTimeFormatImpl();
}

public DateFormat getTimeFormatImpl()
{

if (myTimeFormat != null) return myTimeFormat;

if (myPreferenceValueFactory != null) {
    final TNGPreferenceTimeFormat pref = myPreferenceValueFactory.getPreferenceTimeFormat(
            APPLICATION + "TimeFormat"
    );
    return pref.getDateFormat();
    }

return DateFormat.getTimeInstance(); // last fallback
}

public void setTimeFormat(DateFormat format)
{
myTimeFormat = format;
}

public static Font getDialogFont()
{
return ((TNGApplication)MyApplication.get()).getDialogFontImpl();
}

public Font getDialogFontImpl()
{

if (myDialogFont != null) return myDialogFont;

Font defFont = new Font("Dialog", Font.PLAIN, 12);
setDialogFontImpl(defFont);
return defFont;
}

public static Font getDialogBoldFont()
{
return ((TNGApplication)MyApplication.get()).getDialogBoldFontImpl();
}

public Font getDialogBoldFontImpl()
{
if (myDialogBoldFont != null) return myDialogBoldFont;
myDialogBoldFont = getDialogFontImpl().deriveFont(Font.BOLD);
return myDialogBoldFont;
}

public static void setDialogBoldFont(Font font)
{
((TNGApplication)MyApplication.get()).setDialogBoldFontImpl(font);
}

public void setDialogBoldFontImpl(Font font)
{
myDialogBoldFont = font;
}

public static void setDialogBoldFixedFont(Font font)
{
((TNGApplication)MyApplication.get()).setDialogBoldFixedFontImpl(font);
}

public void setDialogBoldFixedFontImpl(Font font)
{
myDialogBoldFixedFont = font;
}

public static Font getDialogFixedFont()
{
return ((TNGApplication)MyApplication.get()).getDialogFixedFontImpl();
}

public Font getDialogFixedFontImpl()
{
if (myDialogFixedFont != null) return myDialogFixedFont;
Font defFixed = new Font("Monospaced", Font.PLAIN, 12);
setDialogFixedFontImpl(defFixed);
return myDialogFixedFont;
}

public static Font getDialogBoldFixedFont()
{
return ((TNGApplication)MyApplication.get()).getDialogBoldFixedFontImpl();
}

public Font getDialogBoldFixedFontImpl()
{
if (myDialogBoldFixedFont != null) return myDialogBoldFixedFont;
myDialogBoldFixedFont = getDialogFixedFontImpl().deriveFont(Font.BOLD);
return myDialogBoldFixedFont;
}

/**
 * Set the default dialog font.
 *
 * @param font dialog font
 */

public static void setDialogFont(Font font)
{
((TNGApplication)MyApplication.get()).setDialogFontImpl(font);
}

public void setDialogFontImpl(Font font)
{
myDialogFont = font;
}

public static void setDialogFixedFont(Font font)
{
((TNGApplication)MyApplication.get()).setDialogFixedFontImpl(font);
}

public void setDialogFixedFontImpl(Font font)
{
myDialogFixedFont = font;
}

/**
 * @return the largest amount of memory this program has seen the JVM hold (or the configured maximum, if larger)
 */

public static long getMaximumMemory()
{

long l;
synchronized(MyMemoryCountedLock) {
    long sysTotalMemory = MyRuntime.totalMemory();
    if (sysTotalMemory > MyMaximumMemory) MyMaximumMemory = sysTotalMemory;
    l = MyMaximumMemory;
    }
return l;
}

protected void setArgv(String[] argv)
{
myArgv = argv;
}

/**
 * Determine the maximum memory once. With no specification (or "false") the JVM's
 * total memory is used; with "true" memory is allocated in blocks until it runs out;
 * otherwise the specification is a number with an optional K or M unit.
 */

protected void calcMaximumMemory(String memSpec)
{
synchronized(MyMemoryCountedLock) {
    if (MyMaximumMemory >= 0L) return;

    if (memSpec == null ||
            memSpec.length() <= 0 ||
            "false".equalsIgnoreCase(memSpec)) {
        setMaximumMemory(MyRuntime.totalMemory());
        return;
        }

    // "true" means we actually allocate memory until it runs out
    // to test how much we can allocate.

    if ("true".equalsIgnoreCase(memSpec)) {
        long maxMemory = 0L;
        Vector blocks = new Vector();
        try {
            while (true) {
                blocks.add(new byte[MEMORY_BLOCK_TEST_SIZE]);
                maxMemory += MEMORY_BLOCK_TEST_SIZE;
                }
            }

        catch (OutOfMemoryError oom) {
            // by now clean up
            blocks.clear();
            blocks = null;
            setMaximumMemory(maxMemory);
            return;
            }

        catch (Throwable e) {
            blocks.clear();
            blocks = null;
            throw e;
            }

        }

    try {

        memSpec = memSpec.trim();
        int unit = 1;
        int lastChar = memSpec.length() - 1;
        char unitc = memSpec.charAt(lastChar);
        switch (unitc) {
            case 'k':
            case 'K':
                unit = 1024;
                memSpec = memSpec.substring(0, lastChar);
                break;

            case 'm':
            case 'M':
                unit = 1024 * 1024;
                memSpec = memSpec.substring(0, lastChar);
                break;

            default:
                break;
            }

        memSpec = memSpec.trim();

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setParseIntegerOnly(true);
        Number n = nf.parse(memSpec);
        long maxMemory = n.longValue() * (long)unit;

        setMaximumMemory(maxMemory);
        return;
        }

    catch (Throwable t) {
        throw new RuntimeException("Invalid " + APPLICATION + ".MaximumMemory parameter: \"" + memSpec + "\"");
        }

    }
}

protected void setMaximumMemory(long maxMemory)
{
MyMaximumMemory = maxMemory;
}

/**
 * Check whether the requested amount of memory can probably be allocated,
 * by test-allocating it in softly referenced blocks.
 *
 * @param size amount of memory you believe you need in bytes
 * @return true if we think we can get it.  Note: multiple requests for this method are still not locked nor cognizant of each other!
 */

public boolean isMemoryAvailable(int size)
{

if (size < 0) throw new RuntimeException("Request for " + size + "bytes?");

if (size == 0) return true;

if (size < MyRuntime.freeMemory()) return true;

SoftReference fallback = null;
SoftReference[] blocks = null;

try {

    fallback = new SoftReference(new byte[MyMemoryFallback]);

    if (fallback.get() == null) return false;

    if (size < MyRuntime.freeMemory()) return true;

    // now allocate the full array
    int blks = (size + MyMemoryTestBlock - 1) / MyMemoryTestBlock;
    blocks = new SoftReference[blks];
    for (int i = 0; i < blks; ++i) {
        blocks[i] = new SoftReference(new byte[MyMemoryTestBlock]);
        if (fallback.get() == null) return false;
        }

    for (int i = 0; i < blks; ++i) {
        SoftReference sr = blocks[i];
        if (sr.get() == null) return false;
        sr.clear();
        }

    return true; // we got it (almost always)
    }

catch (OutOfMemoryError oomError) {
    fallback = null; // fallback reference drops here
    blocks = null; // etc
    MyRuntime.runFinalization();
    MyRuntime.gc();
    return false;
    }

}

/**
 * MT SAFE.
 *
 * @param defaultApplication the new default application, not null
 */

private final static synchronized void setDefaultApplication(TNGApplication defaultApplication)
{
if (defaultApplication == null) throw new IllegalArgumentException(
        "Required argument, defaultApplication, cannot be null");

MyDefaultApplication = defaultApplication;
}

private static synchronized TNGApplication getDefaultApplication()
{
return MyDefaultApplication;
}

}
