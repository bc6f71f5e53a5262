/*
 * Boots and runs one desktop client process that talks to a server over an HTTP channel. The
 * constructor registers the only allowed instance in a static field, redirects the JVM output
 * streams, shows a splash image and starts the application. Its runApplication step reads
 * command-line and argument-file parameters into a session-context map, resolves the channel and
 * help URLs, builds the channel, ties proxy preferences to JVM system properties, sends a boot
 * request and starts the main conversation. Later, the logon, session-loss, logoff and exit
 * callbacks update the session id, ping thread and connection flag, and quiesce the channel and
 * secondary conversations.
 */
package org.fentaro.delta2.client.common.appl;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.blast.BLASTProgramSettingsTables;
import org.fentaro.delta2.client.common.gui.filechooser.FileChooserFrame;
import org.fentaro.delta2.client.common.log.LogPrintStream;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.client.common.services.SpecialServices;
import org.fentaro.delta2.client.common.subclient.SocketClientListener;
import org.fentaro.delta2.client.common.widget.DatabasePreference;
import org.fentaro.delta2.client.map.SerializableHashMap;
import org.fentaro.delta2.protocol.request.BootRequest;
import org.fentaro.delta2.protocol.request.LogoffRequest;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.response.PingResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.action.TNGDelayedActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.http.TNGAuthenticator;
import org.fentaro.tnggui.http.TNGHttpChannel;
import org.fentaro.tnggui.http.TNGURLFactory;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.prefeditor.TNGPreferencesEditorFactory;
import org.fentaro.tnggui.preferences.TNGPreferenceInteger;
import org.fentaro.tnggui.preferences.TNGPreferenceString;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.util.TNGProperties;
import org.fentaro.tnggui.widget.TNGPopup;

public class DeltaStandaloneClient extends DeltaClient implements TNGPreferenceValueChangeListener
{
    /**
     * Stored in the session context under ClientName and set on the channel as the client
     * application request property.
     */
    public static final String APPLICATION_NAME = "DeltaSA";

    public static final String BUILD_PROPERTIES_RESOURCE = "org/fentaro/build.properties";
    public static final String CHANNEL_FAILURE_TAG = "_TNGHttpChannel_CHANNEL_FAILURE";
    public static final String CHANNEL_EXCEPTION = "_TNGHttpChannel_EXCEPTION";

    /**
     * Delay in milliseconds after which logoff forces the canceled action onto the main
     * conversation, whether or not the server has answered.
     */
    public static final long LOGOFF_LINGER_MILLIS = 8000;

    /**
     * System property names that checkProxyOverrides and the two proxy setters read, write and
     * remove.
     */
    public static final String HTTP_PROXY_SET = "http.proxySet";
    public static final String HTTP_PROXY_HOST = "http.proxyHost";
    public static final String HTTP_PROXY_PORT = "http.proxyPort";

    public static final String HTTPS_PROXY_SET = "https.proxySet";
    public static final String HTTPS_PROXY_HOST = "https.proxyHost";
    public static final String HTTPS_PROXY_PORT = "https.proxyPort";

    public static final String SOCKS_PROXY_SET = "socksProxySet";
    public static final String SOCKS_PROXY_HOST = "socksProxyHost";
    public static final String SOCKS_PROXY_PORT = "socksProxyPort";

    /**
     * Names under which runApplication asks the preference value factory for the firewall and
     * proxy preferences.
     */
    public static final String FIREWALL_TYPE_PREF = "FirewallType";
    public static final String HTTP_PROXY_HOST_PREF = "HttpProxyHost";
    public static final String HTTP_PROXY_PORT_PREF = "HttpProxyPort";
    public static final String SOCKS_PROXY_HOST_PREF = "SocksProxyHost";
    public static final String SOCKS_PROXY_PORT_PREF = "SocksProxyPort";

    // Used to cleanly reference the DeltaStandaloneClient from static methods
    private static DeltaStandaloneClient MyClient = null;

    // Used to ensure unique operation ids
    private final static Object MyOpIdLock = new Object();
    /**
     * Incremented under MyOpIdLock by getOperationId; the same lock also guards the
     * single-instance check in the constructor.
     */
    private static int MyOpId = 0;

    /**
     * Error window that collects display() messages during startup; runApplication disposes it and
     * sets it to null once every step succeeds.
     */
    private JFrame myStartupWindow = null;
    private JTextArea myStartupMessages = null;

    /**
     * Path given by -channel or the Application.Channel property. myChannelURL is its parsed form,
     * which becomes the base for every request and the source of the derived help server URL.
     */
    private String myChannelPath = null;
    private URL myChannelURL = null;

    /**
     * The help URLs form a chain: the base is resolved against the server URL, and the default
     * page is resolved against the base.
     */
    private URL myHelpServerURL = null;
    private URL myHelpBaseURL = null;
    private URL myHelpDefaultURL = null;

    private TNGAction myF1Action = null;

    /**
     * String-keyed session context: every -keyword from the command line, stored with its dash,
     * plus ClientName, ProductName and ApplicationName.
     */
    private final SerializableHashMap myAppContext = new SerializableHashMap();

    private TNGHttpChannel myChannel = null;

    private MainConversation myMainConversation = null;
    /**
     * Every running conversation, the main one included; the code that adds, lists or interrupts
     * entries synchronizes on this vector itself.
     */
    private Vector myConversations = new Vector();

    /**
     * True only between a successful logon and the next session loss or cancel.
     */
    private boolean myIsConnected = false;

    /**
     * Set by checkProxyOverrides when proxy hosts were given as JVM system properties at launch;
     * while set, preference changes leave those properties alone.
     */
    private boolean myHttpPreferencesOverriden = false;
    private TNGPreferenceString myFirewallTypePreference = null;
    private TNGPreferenceString myHttpProxyHostPreference = null;
    private TNGPreferenceInteger myHttpProxyPortPreference = null;
    private boolean mySocksPreferencesOverriden = false;
    private TNGPreferenceString mySocksProxyHostPreference = null;
    private TNGPreferenceInteger mySocksProxyPortPreference = null;

    private DatabasePreference myDatabasePreference = null;
    
    /**
     * Stamped onto each outgoing request; null before logon, unless -SessionId supplied one, and
     * again after a session ends.
     */
    private String mySessionId = null;

    private LocalFilePath myLocalFilePath = LocalFilePath.getLocalFilePath();

    private PingThread myPingThread = null;

    private OutOfMemoryThread myOOMThread = null;
    
    /**
     * Replaced by the server's values at logon; until then the limit is effectively unbounded.
     */
    private int myKMPProfileLimit = Integer.MAX_VALUE;
    private int myKMPProfileCount = 0;

    /**
     * Both flags stay true unless the matching Application property is exactly false, case
     * ignored.
     */
    private boolean myHandleMessageOfTheDay = true;
    private boolean myHandleBroadcastMessage = true;

    private Window mySplashWindow;

    // logon and preference handling options
    private boolean myAllowsChangePassword = true;
    /**
     * These defaults hold until runApplication reads the Application properties. Change-password
     * stays on unless that property is false, and the others turn on only when theirs is true.
     */
    private boolean myRequiresHomeNode = true;
    private boolean myExitIfLogonCanceled = false;
    private boolean myExitIfSessionLost = false;
    private boolean myExitIfSessionCanceled = false;
    private boolean myExitMeansHide = false;
    
    private boolean myUsesJDeltaClient = false;


    /**
     * Entry point; all work happens in the constructor, which also starts the application.
     */
    public static synchronized void main( String[] argv ) {new DeltaStandaloneClient(argv);}

    public DeltaStandaloneClient(String[] argv)
    {
        super(argv);

        // The static instance is checked and set under the lock, so two constructions cannot both
        // pass; a second one throws. The JVM streams are redirected once, inside the same block.
        synchronized(MyOpIdLock)
        {
            if (MyClient != null)
                throw new RuntimeException("Attempted to create more than one DeltaStandaloneClient!");
            MyClient = this;

            redirectJVMStreams();
        }

	    // The splash may be null if its image is missing; logonAttemptCompleted checks for that
	    // before disposing it.
	    mySplashWindow = createSplashWindow();

	    myAppContext.put("ClientName",APPLICATION_NAME);

        JDeltaClient.setApplication(this);

        startApplication();
    }

    protected Window createSplashWindow()
    {
        return createSplashWindow("rt/org/fentaro/delta2/images/CASRegistryBLASTSplash.gif");
    }

    /**
     * Loads the image through the class loader, so imageName is a classpath resource path. Any
     * failure, a missing resource included, prints a stack trace and returns null rather than
     * stopping startup.
     */
    protected Window createSplashWindow(String imageName)
    {
        try
        {
            URL splashPath = getClass().getClassLoader().getResource(imageName);
            if (splashPath==null)
                throw new RuntimeException("Cannot find \"" + imageName + "\"");

            ImageIcon splashImage = new ImageIcon(splashPath);

            JLabel splashLabel = new JLabel(splashImage);
            // Registers the label as the image observer, so animated frames repaint the label.
            splashImage.setImageObserver(splashLabel);

            final JDialog splash = new JDialog();
            splash.setUndecorated(true);
            splash.setResizable(false);
            splash.getContentPane().add(splashLabel);
            // Undecorated, not resizable and centered, the splash shows a wait cursor until it is
            // disposed after the first logon attempt.
            splash.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            splash.pack();
            TNGScreenPosition.center(splash);
            splash.show();
            splash.toFront();
            return splash;
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            return null;
        }
    }

    public static DeltaStandaloneClient getClient() {return MyClient;}

    /**
     * These static accessors reach the single instance through MyClient, so they require it to
     * have been constructed; the logon response resets the limit and the count.
     */
    public static int getKMPProfileLimit() { return MyClient.myKMPProfileLimit; }
    public static int getKMPProfileCount() { return MyClient.myKMPProfileCount; }
    public static int incKMPProfileCount() { return ++MyClient.myKMPProfileCount; }
    public static int decKMPProfileCount() { return --MyClient.myKMPProfileCount; }
    public static void setKMPProfileCount(int count) { MyClient.myKMPProfileCount = count; }

    public static boolean handleMessageOfTheDay() { return MyClient.myHandleMessageOfTheDay; }
    public static boolean handleBroadcastMessage() { return MyClient.myHandleBroadcastMessage; }

    /**
     * Installs the client's preference factory before the inherited one-time initialization runs,
     * so that step already sees it.
     */
    protected void initApplicationOnce()
    {
        setPreferenceValueFactory(new DeltaClientPreferenceValueFactory(this));

        super.initApplicationOnce();
    }

    /**
     * Returns the live map, not a copy; the keyed accessors below read and write the same map.
     */
    public SerializableHashMap getSessionContext() {return myAppContext;}

    public Serializable getSessionContext(String key) {return myAppContext.get(key);}

    public boolean sessionContextContainsKey(String key) {return myAppContext.containsKey(key);}

    public Serializable removeSessionContext(String key) {return myAppContext.remove(key);}

    public void putSessionContext(String key, Serializable value) {myAppContext.put(key,value);}

    /**
     * Runs the startup sequence in a fixed order. Any throwable ends it and puts the stack trace
     * in the startup window, which then stays open with a Close button.
     */
    public void runApplication()
    {
	    // Created first because display() appends to this window, and the steps below report their
	    // errors through it.
	    createStartupWindow();

        try
        {
            // Argument files are expanded before parsing, so their contents land in the session
            // context like plain arguments.
            resolveArgv();
            processArgv();

            // A -SessionId argument seeds the session id before any logon.
            mySessionId = (String)getSessionContext("-SessionId");

            // Is there an .ini override?  If so, reload the properties...
            checkForINIOverride();

            // When another instance is already listening, this process exits with status 8.
            // Otherwise the listener starts, and later its actions go to the main conversation.
            SocketClientListener socketListener = new SocketClientListener(this);
            if (socketListener.weAreNotAlone())
            {
                System.exit(8);
            }
            socketListener.start();

            setShutdownHook();

            // The same loader reads the build resource and is handed to the channel.
            ClassLoader loader = getClass().getClassLoader();

            // Get the build.properties resource and load it into our Properties structure
            java.io.InputStream bpStream = loader.getResourceAsStream(BUILD_PROPERTIES_RESOURCE);
            // Loading into the application properties makes build.version and build.date available
            // to setChannelProperties below; a missing resource is skipped.
            if (bpStream!=null)
            {
                Properties props = getPropertiesImpl();
                try {props.load(bpStream);}
                finally {try{bpStream.close();}catch(Exception e){}}
            }

            // Subclass hook that runs after the build properties load and before the product and
            // application names get their defaults, so a subclass can preset those context keys.
            setAttributesHook();

            // Fallback chain: the -product argument, then Application.ProductId, then the built-in
            // default. The -product key is removed from the context as it is used.
            if (getSessionContext("ProductName")==null)
            {
                String prod = (String)removeSessionContext("-product");
                if ((prod==null)||(prod.length()<=0))
                    prod = TNGApplication.getProperty("Application.ProductId");
                if ((prod==null)||(prod.length()<=0))
                    prod = DEFAULT_COMMERCE_PROD_NAME;
                putSessionContext("ProductName",prod);
            }

            // Same pattern for the application name, with no property step.
            if (getSessionContext("ApplicationName")==null)
            {
                String appl = (String)removeSessionContext("-appl");
                if ((appl==null)||(appl.length()<=0))
                    appl = DEFAULT_COMMERCE_APPL_NAME;
                putSessionContext("ApplicationName",appl);
            }

            // The -channel argument wins over the property; without either there is no server to
            // talk to, so startup stops here.
            myChannelPath = (String)getSessionContext("-channel");
            if (myChannelPath==null)
                myChannelPath = getPropertyImpl("Application.Channel");
            if (myChannelPath==null)
                throw new RuntimeException("Unrecoverable error: No -channel parameter, and no Application.Channel property!");

            // Only the fields are set here, because the channel does not exist yet.
            try
            {
                setChannelPath(myChannelPath);
            }
            catch(MalformedURLException e)
            {
                display("Unrecoverable error: -channel parameter is a malformed URL: " + myChannelPath);
                throw e;
            }
            
            String helpServer = getPropertyImpl("Application.HelpServer");
            if ((helpServer==null)||(helpServer.length()<=0)||helpServer.equals("*"))
            {
                String helpProtocol = "http";
                String helpHost = myChannelURL.getHost();
                int helpPort = myChannelURL.getPort();
                try
                {
                    myHelpServerURL = new URL(helpProtocol,helpHost,helpPort,"");
                }
                catch(MalformedURLException e)
                {
                    display("Unrecoverable error: Cannot form HelpServer URL from channel URL: \"" +
                            helpProtocol + "://" + helpHost + ":" + helpPort + "/");
                    throw e;
                }
            }
            else
            {
                try
                {
                    myHelpServerURL = TNGURLFactory.create(helpServer);
                }
                catch(MalformedURLException e)
                {
                    display("Unrecoverable error: Application.HelpServer is a malformed URL: " + helpServer);
                    throw e;
                }
            }

            // Resolved relative to the help server, with help as the default relative path.
            String helpBase = getPropertyImpl("Application.HelpBase");
            if ((helpBase==null)||(helpBase.length()<=0))
                helpBase = "help";
            try
            {
                myHelpBaseURL = new URL(myHelpServerURL,helpBase);
            }
            catch(MalformedURLException e)
            {
                display("Unrecoverable error: Application.HelpBase creates a malformed URL: " + helpBase);
                throw e;
            }

            // An unset default is treated as the empty relative path and resolved against the help
            // base.
            String helpDefault = getPropertyImpl("Application.HelpDefault");
            if ((helpDefault==null)||(helpDefault.length()<=0))
                helpDefault = "";
            try
            {
                myHelpDefaultURL = new URL(myHelpBaseURL,helpDefault);
            }
            catch(MalformedURLException e)
            {
                display("Unrecoverable error: Application.HelpDefault creates a malformed URL: " + helpDefault);
                throw e;
            }

            // Multithreading is turned off here and turned back on only when actionPerformed
            // receives the boot-complete action.
            myChannel = new TNGHttpChannel(loader);
            myChannel.setMultiThreadingAllowed(false);
            setChannelProperties(myChannel);

            // Each proxy preference reports its changes to preferenceChanged; the database
            // preference receives its candidates at logon.
            myFirewallTypePreference = (TNGPreferenceString)getPreferenceValueFactory().getPreferenceEnumString(FIREWALL_TYPE_PREF);
            myHttpProxyHostPreference = getPreferenceValueFactory().getPreferenceString(HTTP_PROXY_HOST_PREF);
            myHttpProxyPortPreference = getPreferenceValueFactory().getPreferenceInteger(HTTP_PROXY_PORT_PREF);
            mySocksProxyHostPreference = getPreferenceValueFactory().getPreferenceString(SOCKS_PROXY_HOST_PREF);
            mySocksProxyPortPreference = getPreferenceValueFactory().getPreferenceInteger(SOCKS_PROXY_PORT_PREF);
            myDatabasePreference = (DatabasePreference)getPreferenceValueFactory().getPreferenceValue("ApplicationDatabases");
            myFirewallTypePreference.addPreferenceValueChangeListener(this);
            myHttpProxyHostPreference.addPreferenceValueChangeListener(this);
            myHttpProxyPortPreference.addPreferenceValueChangeListener(this);
            mySocksProxyHostPreference.addPreferenceValueChangeListener(this);
            mySocksProxyPortPreference.addPreferenceValueChangeListener(this);

            // Override detection must come before the two setters, which return early when the JVM
            // was launched with explicit proxy properties.
            checkProxyOverrides();
            setHttpProxyProperties();
            setSocksProxyProperties();

            // Sends the boot request; its completion comes back to this object's actionPerformed.
            initChannelCommunications();

            createDefaultF1Action();

            // Change-password is on unless the property is false; the home node is required only
            // when the property is true.
            myAllowsChangePassword = !"false".equalsIgnoreCase(getPropertyImpl("Application.AllowsChangePassword"));

            myRequiresHomeNode = "true".equalsIgnoreCase(getPropertyImpl("Application.RequiresHomeNode"));

            myHandleMessageOfTheDay = !"false".equalsIgnoreCase(getPropertyImpl("Application.HandleMessageOfTheDay"));
            myHandleBroadcastMessage = !"false".equalsIgnoreCase(getPropertyImpl("Application.HandleBroadcastMessage"));

            // These properties are tri-state: "true", "false" or not specified
            // If "true" the application specifically requests this feature
            // If "false" the application specifically disallows this feature
            // Otherwise, the preference value factory can make up its own mind
            String savePref = getPropertyImpl("Application.SaveLocalPreferences");
            // Any non-empty value other than true, case ignored, turns the option off.
            if ((savePref!=null)&&(savePref.length()>0))
                ((DeltaClientPreferenceValueFactory)getPreferenceValueFactory()).setLocalSave(savePref.equalsIgnoreCase("true"));
            savePref = getPropertyImpl("Application.SaveServerPreferences");
            if ((savePref!=null)&&(savePref.length()>0))
                ((DeltaClientPreferenceValueFactory)getPreferenceValueFactory()).setServerSave(savePref.equalsIgnoreCase("true"));
            String loadPref = getPropertyImpl("Application.LoadServerPreferences");
            if ((loadPref!=null)&&(loadPref.length()>0))
                ((DeltaClientPreferenceValueFactory)getPreferenceValueFactory()).setServerLoad(loadPref.equalsIgnoreCase("true"));

            // These exit flags default to false and are read by the logon-canceled, session-lost
            // and session-canceled callbacks.
            myExitIfLogonCanceled = "true".equalsIgnoreCase(getPropertyImpl("Application.ExitIfLogonCanceled"));

            myExitIfSessionLost = "true".equalsIgnoreCase(getPropertyImpl("Application.ExitIfSessionLost"));

            myExitIfSessionCanceled = "true".equalsIgnoreCase(getPropertyImpl("Application.ExitIfSessionCanceled"));

            setExitMeansHide("true".equalsIgnoreCase(getPropertyImpl("Application.ExitMeansHide")));
            
            myUsesJDeltaClient = "true".equalsIgnoreCase(getPropertyImpl("Application.JDeltaClient"));
            JDeltaClient.setExpectToBeUsed(myUsesJDeltaClient);

            SpecialServices.init();

            // The main conversation becomes an entry in myConversations and receives both channel
            // failures and socket listener actions. It is started before the ping and
            // out-of-memory threads are created.
            myMainConversation = createMainConversation();
            myConversations.add(myMainConversation);

            myChannel.addFailureListener(myMainConversation);

            socketListener.addTNGActionListener(myMainConversation);

            myMainConversation.start();

            myPingThread = new PingThread(this);
            myOOMThread = new OutOfMemoryThread(this);

	        TNGPreferencesEditorFactory.initialize(getPropertyImpl("Application.PreferenceEditors"));

            // Reached only on success; disposing also closes the window if an earlier non-fatal
            // message, such as an invalid argument, had shown it.
            myStartupWindow.dispose();
            myStartupWindow = null;
        }
        catch(Throwable t)
        {
            // The trace is captured as text so it can be shown in the startup window, not only on
            // the console.
            StringWriter swriter = new StringWriter(16384);
            PrintWriter pwriter = new PrintWriter(swriter);
            t.printStackTrace(pwriter);
            display("Unrecoverable error:\n\n" + swriter.toString());
        }
    }

    /**
     * Overridable factory, so subclasses can supply their own main conversation type.
     */
    protected MainConversation createMainConversation() { return new MainConversation(this); }

    public boolean isConnected() { return myIsConnected; }

    public boolean allowsChangePassword() { return myAllowsChangePassword; }
    public boolean requiresHomeNode() { return myRequiresHomeNode; }

    /**
     * Each stream is wrapped separately, so a failure on one still lets the other be redirected;
     * failures are only printed.
     */
    protected static void redirectJVMStreams()
    {
        try
        {
            System.setOut(new LogPrintStream(System.out,".out"));
        }
        catch(Throwable t)
        {
            try {t.printStackTrace();} catch(Throwable t2) {}
        }
        try
        {
            System.setErr(new LogPrintStream(System.err,".err"));
        }
        catch(Throwable t)
        {
            try {t.printStackTrace();} catch(Throwable t2) {}
        }
    }

    /**
     * Request properties set here go with every request. The build properties need
     * build.properties loaded, and the product and application properties need the context names
     * set earlier in runApplication. Empty or missing values are not sent.
     */
    protected void setChannelProperties(TNGHttpChannel channel)
    {
        channel.setRequestBase(myChannelURL);
        channel.setRequestProperty("org-cas-Client-Application",APPLICATION_NAME);

        channel.addCookie("org-cas-routeid");

        String httpProp = getPropertyImpl("build.version");
        if ((httpProp!=null)&&(httpProp.length()>0))
            channel.setRequestProperty("org-cas-Client-Build-Version",httpProp);

        httpProp = getPropertyImpl("build.date");
        if ((httpProp!=null)&&(httpProp.length()>0))
            channel.setRequestProperty("org-cas-Client-Build-Date",httpProp);

        httpProp = (String)getSessionContext("ProductName");
        if ((httpProp!=null)&&(httpProp.length()>0))
            channel.setRequestProperty("org-cas-Commerce-Product",httpProp);

        httpProp = (String)getSessionContext("ApplicationName");
        if ((httpProp!=null)&&(httpProp.length()>0))
            channel.setRequestProperty("org-cas-Commerce-Application",httpProp);
    }

    public Properties getChannelProperties()
    {
        return myChannel.getRequestProperties();
    }

    public String getRemoteClientName()
    {
        return getTitleImpl();
    }

    /**
     * Goes through the main conversation; before it exists, nothing is performed and false is
     * returned.
     */
    public boolean performRemoteClientActions(String actionList)
    {
        MainConversation main = myMainConversation;
        if (main!=null)
        {
            return main.performRemoteClientActions(actionList);
        }
        return false;
    }

    public String getRemoteClientActions()
    {
        return (String)getSessionContext("-task");
    }

    /**
     * A channel failure is handled as a lost session.
     */
    public void channelFailure()
    {
        sessionLost();
    }

    /**
     * Both session-end paths clear the session first, then exit only if the matching Application
     * property asked for it; with ExitMeansHide set, exiting hides the client instead.
     */
    public void sessionLost()
    {
        noSession();
        if (exitsIfSessionLost()) doExitImpl();
    }

    public void sessionCanceled()
    {
        noSession();
        if (exitsIfSessionCanceled()) doExitImpl();
    }

    /**
     * Clears the connection flag and session id and tells the ping thread. It also interrupts the
     * channel, ends every secondary conversation, quiesces shared windows and resets cached HTTP
     * credentials. It calls myPingThread directly, so it expects runApplication to have created
     * it.
     */
    private void noSession()
    {
        myIsConnected = false;
        mySessionId = null;
        myPingThread.sessionLost();
        quiesce();
        TNGAuthenticator.resetCache();
    }
    
    public boolean exitsIfLogonCanceled() { return myExitIfLogonCanceled; }
    public boolean exitsIfSessionLost() { return myExitIfSessionLost; }
    public boolean exitsIfSessionCanceled() { return myExitIfSessionCanceled; }

    public boolean exitMeansHide() { return myExitMeansHide; }
    public void setExitMeansHide(boolean hide) { myExitMeansHide = hide; }

    /**
     * The session id stored here is what sendRequest stamps on every later request. Preferences,
     * database candidates, profile counts and answer limits come from the same response. The ping
     * intervals are set before the ping thread is told about the logon.
     */
    public void logonSucceeded(LogonResponse logon)
    {
        myIsConnected = true;
        mySessionId = logon.getSessionId();
        DeltaClientPreferenceValueFactory pfac = (DeltaClientPreferenceValueFactory)getPreferenceValueFactoryImpl();
        pfac.loadFromServer(logon.getUserPreferences());
        myDatabasePreference.setDatabaseCandidates(logon.getDatabases());
        myKMPProfileLimit = logon.getKMPProfileLimit();
        myKMPProfileCount = logon.getKMPProfileCount();
        BLASTProgramSettingsTables.setMaxAnswers(logon.getKMPMaxAnswersSettings());

        myPingThread.setPingRequestInterval(logon.getPingRequestInterval());
        myPingThread.setPingResponseInterval(logon.getPingResponseInterval());
        myPingThread.logonSucceeded();

        logonAttemptCompleted();
    }

    /**
     * A canceled logon still dismisses the splash before the optional exit.
     */
    public void logonCanceled(LogonResponse logon)
    {
        logonAttemptCompleted();
        if (exitsIfLogonCanceled()) doExitImpl();
    }

    /**
     * Disposes the splash at most once; later calls find it null.
     */
    private void logonAttemptCompleted()
    {
        if (mySplashWindow!=null)
        {
            mySplashWindow.dispose();
            mySplashWindow = null;
        }
    }

    /**
     * Used when exit means hide: the main conversation hides its windows and an open session is
     * logged off, but the process keeps running.
     */
    private void hideClient()
    {
        System.out.println("*** BLAST is being *hidden*. The process is still running. ***");
        MainConversation main = myMainConversation;
        if (main!=null)
            main.hideClient();
        if (isConnected())
            logoff();
    }

    public void processPingResponse(PingResponse ping)
    {
        MainConversation main = myMainConversation;
        if (main!=null)
        {
            main.processPingResponse(ping);
        }
    }

    /**
     * Asynchronous form that delivers the result to listener under action. Both forms set the
     * current session id on the request first, so requests sent before logon carry null unless a
     * -SessionId was given.
     */
    public void sendRequest(Request request, TNGActionListener listener, TNGAction action)
        throws Exception
    {
        request.setSessionId(mySessionId);
        myChannel.sendRequestNoWait((String)null,request,(Properties)null,listener,action);
    }

    /**
     * Blocking form with an empty path relative to the channel base; the cast expects the channel
     * to return a Response.
     */
    public Response sendRequest(Request request)
        throws Exception
    {
        request.setSessionId(mySessionId);
        return (Response)myChannel.sendRequest("",request,(Properties)null);
    }

    /**
     * Each new conversation is recorded under the vector lock, reports its actions to the main
     * conversation and is then started; the other overload does the same.
     */
    public void newConversation(Conversation parent, Response response)
    {
        Conversation c = new Conversation(this,parent,response);
        synchronized (myConversations) { myConversations.add(c); }
        c.addTNGActionListener(myMainConversation);
        c.start();
    }

    public void newConversation(Conversation parent, Banter banter)
    {
        Conversation c = new Conversation(this,parent,banter);
        synchronized (myConversations) { myConversations.add(c); }
        c.addTNGActionListener(myMainConversation);
        c.start();
    }

    /**
     * Keeps the user id request property on the channel in step with the stored id.
     */
    public void setUserId(String userId)
    {
        super.setUserId(userId);

        myChannel.setRequestProperty("org-cas-Client-User-Id",getUserId());
    }

    /**
     * Removes every occurrence: Vector.remove drops only the first match and returns true while
     * one was found. The conversation is then released and a collection is requested; a null
     * argument does nothing.
     */
    public void endConversation(Conversation c)
    {
        if (c==null) return;
        synchronized (myConversations)
        {
            while (myConversations.remove(c));
        }
        c.release();
        memoryReleaseAlert();
    }

    /**
     * Sends the logoff without waiting and ignores any send failure. A delayed event then delivers
     * the same canceled action to the main conversation after LOGOFF_LINGER_MILLIS (8000 ms), so
     * the session ends even when no reply comes.
     */
    public synchronized void logoff()
    {
        LogoffRequest logoffReq = new LogoffRequest();
        TNGAction canceled = new TNGAction("SESSION_CANCELED_BanterActionTag");
        try
        {
            sendRequest(logoffReq,myMainConversation,canceled);
        }
        catch(Throwable t)
        {
        }

        // Give the server some time (but not until *forever*) to process the logoff request
        // Force the SESSION_CANCELED action to occur in LOGOFF_LINGER_MILLIS milliseconds
        TNGActionSelecter target = myMainConversation;
        if (target!=null)
        {
            TNGDelayedActionEvent canceledEvent = new TNGDelayedActionEvent(target,LOGOFF_LINGER_MILLIS,canceled);
            canceledEvent.send();
        }
    }

    /**
     * Returns a snapshot array taken under the lock, so callers can iterate over it without
     * holding the lock.
     */
    public Conversation[] getConversations()
    {
        synchronized (myConversations)
        {
            Conversation[] convs = new Conversation[myConversations.size()];
            return (Conversation[])myConversations.toArray(convs);
        }
    }

    /**
     * Builds a global action by tag, attaches the reports under NEW_REPORTS and hands the event
     * straight to the main conversation on the caller's thread; with no main conversation it does
     * nothing.
     */
    public void newArtifactReports(ArtifactReport[] reports)
    {
        Conversation main = myMainConversation;
        if (main!=null)
        {
            TNGActionEvent ae = new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(),
                                                                           "NewReports"));
            ae.setUserObject("NEW_REPORTS",reports);
            main.actionPerformed(ae);
        }
    }

    /**
     * Same delivery as newArtifactReports, carrying the changed id under ALTERED_ARTIFACT_ID.
     */
    public void refreshArtifactDisplay(String id)
    {
        Conversation main = myMainConversation;
        if (main!=null)
        {
            TNGActionEvent ae = new TNGActionEvent(TNGActionFactory.create(TNGActionFactory.getGlobalContext(),
                                                                           "RefreshArtifacts"));
            ae.setUserObject("ALTERED_ARTIFACT_ID",id);
            main.actionPerformed(ae);
        }
    }

    /**
     * Interrupts each conversation, the main one included, while holding the lock so the list
     * cannot change during the loop.
     */
    public void interruptAllConversations()
    {
        synchronized (myConversations)
        {
            int cCount = myConversations.size();
            for (int i=0; i<cCount; ++i)
            {
                Conversation c = (Conversation)myConversations.elementAt(i);
                c.interrupt();
            }
        }
    }

    /**
     * The firewall type drives both proxy families, so its change refreshes both the HTTP and the
     * SOCKS settings; a host or port change refreshes only its own family. Any other preference
     * raises an exception.
     */
    public void preferenceChanged(TNGPreferenceValueChangeEvent change)
    {
        TNGPreferenceValue value = change.getPreferenceValue();
        if ((value==myFirewallTypePreference)||
            (value==myHttpProxyHostPreference)||
            (value==myHttpProxyPortPreference))
        {
            setHttpProxyProperties();
            // The firewall type also decides the SOCKS settings
            if (value==myFirewallTypePreference)
                setSocksProxyProperties();
        }
        else if ((value==myFirewallTypePreference)||
                 (value==mySocksProxyHostPreference)||
                 (value==mySocksProxyPortPreference))
        {
            setSocksProxyProperties();
        }
        else
        {
            throw new RuntimeException("Unrecognized preference change!\n" + value + "\n***************");
        }
    }

    /**
     * Proxy settings given on the JVM command line win over preferences. For example,
     * -Dhttp.proxyHost=p -Dhttp.proxyPort=3128 with no https host sets https.proxyHost=p and
     * https.proxyPort=3128, sets both set flags to true, and keeps HTTP preference changes from
     * touching them. Blank or whitespace-only hosts count as absent.
     */
    protected void checkProxyOverrides()
    {
        Properties sysProps = System.getProperties();
        String host = sysProps.getProperty(HTTP_PROXY_HOST);
        if ((host!=null)&&(host.trim().length()>0))
        {
            myHttpPreferencesOverriden = true;
            sysProps.setProperty(HTTP_PROXY_SET, "true");
            host = sysProps.getProperty(HTTPS_PROXY_HOST);
            if ((host==null)||(host.trim().length()<=0))
            {
                sysProps.setProperty(HTTPS_PROXY_HOST,sysProps.getProperty(HTTP_PROXY_HOST));
                if (sysProps.getProperty(HTTP_PROXY_PORT)!=null)
                    sysProps.setProperty(HTTPS_PROXY_PORT,sysProps.getProperty(HTTP_PROXY_PORT));
            }
        }
        host = sysProps.getProperty(HTTPS_PROXY_HOST);
        if ((host!=null)&&(host.trim().length()>0))
        {
            myHttpPreferencesOverriden = true;
            sysProps.setProperty(HTTPS_PROXY_SET, "true");
        }

        host = sysProps.getProperty(SOCKS_PROXY_HOST);
        if ((host!=null)&&(host.trim().length()>0))
        {
            mySocksPreferencesOverriden = true;
            sysProps.setProperty(SOCKS_PROXY_SET, "true");
        }
    }

    /**
     * With firewall type HTTP, case ignored, both the http and https proxies point at the same
     * preference host and port; any other type removes all six properties.
     */
    protected void setHttpProxyProperties()
    {
        if (myHttpPreferencesOverriden) return;     // Let the correct HTTP_PROXY properties remain
        Properties sysProps = System.getProperties();
        if ("HTTP".equalsIgnoreCase(myFirewallTypePreference.getString()))
        {
            sysProps.setProperty(HTTP_PROXY_SET, "true");
            sysProps.setProperty(HTTP_PROXY_HOST, myHttpProxyHostPreference.getString());
            sysProps.setProperty(HTTP_PROXY_PORT, String.valueOf(myHttpProxyPortPreference.getInteger()));
            sysProps.setProperty(HTTPS_PROXY_SET, "true");
            sysProps.setProperty(HTTPS_PROXY_HOST, myHttpProxyHostPreference.getString());
            sysProps.setProperty(HTTPS_PROXY_PORT, String.valueOf(myHttpProxyPortPreference.getInteger()));
        }
        else
        {
            sysProps.remove(HTTP_PROXY_SET);
            sysProps.remove(HTTP_PROXY_HOST);
            sysProps.remove(HTTP_PROXY_PORT);
            sysProps.remove(HTTPS_PROXY_SET);
            sysProps.remove(HTTPS_PROXY_HOST);
            sysProps.remove(HTTPS_PROXY_PORT);
        }
    }

    /**
     * Returns early when the JVM already had a SOCKS host. With firewall type SOCKS, the host and
     * port come from preferences; any other type removes the three SOCKS properties.
     */
    protected void setSocksProxyProperties()
    {
        if (mySocksPreferencesOverriden) return;     // Let the correct SOCKS_PROXY properties remain
        Properties sysProps = System.getProperties();
        if ("SOCKS".equalsIgnoreCase(myFirewallTypePreference.getString()))
        {
            sysProps.setProperty(SOCKS_PROXY_SET, "true");
            sysProps.setProperty(SOCKS_PROXY_HOST, mySocksProxyHostPreference.getString());
            sysProps.setProperty(SOCKS_PROXY_PORT, String.valueOf(mySocksProxyPortPreference.getInteger()));
        }
        else
        {
            sysProps.remove(SOCKS_PROXY_SET);
            sysProps.remove(SOCKS_PROXY_HOST);
            sysProps.remove(SOCKS_PROXY_PORT);
        }
    }

    /**
     * Hook that lets subclasses change forum window titles; the default keeps the proposed one.
     */
    protected String getForumTitle(Conversation conv, BanterForumWindow window, String proposedTitle)
    {
        return proposedTitle;
    }

    /**
     * Runs finalization and then garbage collection through the inherited invoke helper under the
     * given name; memoryReleaseAlert does the same after a conversation ends or memory runs out.
     */
    public void memoryDemandAlert()
    {
        invoke(
            new Runnable()
            {
                public void run()
                {
                    System.runFinalization();
                    System.gc();
                }
            },
            "DeltaStandaloneClient.memoryDemandAlert");
    }

    /**
     * With no main conversation, artifacts may not be created.
     */
    public boolean okToCreateArtifacts()
    {
        MainConversation conv = myMainConversation;
        if (conv!=null)
            return conv.okToCreateArtifacts();
        return false;
    }

    public void memoryReleaseAlert()
    {
        invoke(
            new Runnable()
            {
                public void run()
                {
                    System.runFinalization();
                    System.gc();
                }
            },
            "DeltaStandaloneClient.memoryReleaseAlert");
    }

    public BanterForumWindow locateMainForumWindow()
    {
        Conversation c = myMainConversation;
        if (c==null) return null;
        return c.getForumWindow();
    }

    public void openURL(String url)
    {
        SpecialServices.showURL(url);
    }

    public URL getHelpServer() { return myHelpServerURL; }

    public URL getHelpBase() { return myHelpBaseURL; }

    public URL getHelpDefault() { return myHelpDefaultURL; }

    /**
     * Null, empty or * opens the default help page. Anything else is resolved relative to the help
     * base using java.net.URL rules, and a name that cannot form a URL raises a runtime exception
     * naming both parts.
     */
    public void openHelp(String file)
    {
        URL helpURL = null;
        if ((file==null)||(file.length()<=0)||file.equals("*"))
        {
            helpURL = getHelpDefault();
        }
        else
        {
            URL base = getHelpBase();
            try
            {
                helpURL = new URL(base,file);
            }
            catch(MalformedURLException e)
            {
                throw new RuntimeException("Cannot form a URL for help file \"" + file + "\" using base URL \"" + base.toExternalForm() + "\"");
            }
        }
        openURL(helpURL.toExternalForm());
    }

    /**
     * The tag comes from Application.F1Action, defaults to HelpUsing, and the action is created in
     * the global action context.
     */
    private void createDefaultF1Action()
    {
        String strF1ActionTag = getPropertyImpl("Application.F1Action");
        if ((strF1ActionTag==null)||(strF1ActionTag.length()<=0))
            strF1ActionTag = "HelpUsing";
        myF1Action = TNGActionFactory.create(TNGActionFactory.getGlobalContext(),strF1ActionTag);
    }

    public TNGAction getF1Action() { return myF1Action; }

    public URL getChannelURL() { return myChannelURL; }

    /**
     * Can run before the channel exists, as in runApplication; after that it also repoints the
     * live channel.
     */
    public void setChannelPath(String path)
    throws MalformedURLException
    {
        myChannelPath = path;
        myChannelURL = TNGURLFactory.create(myChannelPath);
        if (myChannel != null) myChannel.setRequestBase(myChannelURL);
    }

    /**
     * Does nothing before the ping thread exists.
     */
    public void pingNow()
    {
        PingThread ping =  myPingThread;
        if (ping!=null)
        {
            ping.pingNow();
        }
    }

    /**
     * Builds the window but does not show it; display shows it on the first message. Closing the
     * frame ends the JVM, while the Close button only disposes the window.
     */
    protected void createStartupWindow()
    {
        myStartupWindow = new JFrame("Error Starting Application");
        myStartupWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel panel = new JPanel(new GridBagLayout());
        myStartupWindow.setContentPane(panel);
        myStartupMessages = new JTextArea(10,50);
        myStartupMessages.setEditable(false);
        myStartupMessages.setOpaque(false);
        myStartupMessages.setLineWrap(false);
        JScrollPane pane = new JScrollPane(myStartupMessages);
        panel.add(pane,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent event )
                {
                    myStartupWindow.dispose();
                }
            });
        panel.add(closeButton,new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(20,10,10,10),0,0));
        myStartupWindow.pack();
        TNGScreenPosition.center(myStartupWindow);
    }

    /**
     * Failure to register the hook is reported on stderr, and startup continues.
     */
    protected void setShutdownHook()
    {
        try
        {
            Runtime rt = Runtime.getRuntime();
            rt.addShutdownHook(new ShutdownHook(this));
        }
        catch(Throwable thrown)
        {
            System.err.println("DeltaStandaloneClient warning: Cannot set Shutdown hook *******\n" +
                               "    caught: \""+thrown.getClass().getName()+"\"\n" +
                               "    message: \""+thrown.getMessage()+"\"");
        }
    }

    protected void setAttributesHook()
    {
    }

    /**
     * Expands -ARGV:name entries, prefix case ignored, into the arguments read from that file, and
     * drops null or empty entries. For example, [-a, -ARGV:x.txt], where x.txt holds -b -c,
     * becomes [-a, -b, -c]. The stored argv is replaced only when one of these changes happened.
     */
    protected void resolveArgv()
    throws IOException
    {
        String[] argv = getArgvImpl();
        if (argv==null) return;
        int aCount = argv.length;
        if (aCount<=0) return;

        Vector argVector = new Vector(aCount);
        boolean argMods = false;
        for (int i=0; i<aCount; ++i)
        {
            String arg = argv[i];
            if ((arg==null)||(arg.length()<=0))
            {
                argMods = true;
                continue;
            }
            // Trimming takes effect only when an expansion or an empty entry causes argv to be
            // replaced; otherwise the trimmed copy is discarded.
            arg = arg.trim();
            if (arg.toUpperCase().startsWith("-ARGV:"))
            {
                argMods = true;
                String argFileName = arg.substring(6).trim();
                processArgFile(argVector,argFileName);
            }
            else
            {
                argVector.add(arg);
            }
        }

        if (!argMods) return;
        argv = new String[argVector.size()];
        argv = (String[])argVector.toArray(argv);
        setArgv(argv);
    }

    protected void processArgv()
    {
        String[] argv = getArgv();
        if (argv==null) return;
        int aCount = argv.length;
        if (aCount<=0) return;

        for (int i=0; i<aCount; ++i)
        {
            String arg = argv[i];
            if ((arg==null)||(arg.length()<=0))
            {
                continue;
            }
            if (arg.charAt(0)!='-')
            {
                display("Invalid command-line parameter (no leading dash):\n    \""+arg+"\"\n");
                continue;
            }

            String keyword,value;
            int p = arg.indexOf(':');
            if (p<0) {keyword = arg; value = "true";}
            else if ((p<2)||(p>=arg.length()-1))
            {
                display("Invalid commandline argument (zero-length value):\n    \""+arg+"\"\n");
                continue;
            }
            else
            {
                keyword = arg.substring(0,p);
                value = arg.substring(p+1);
            }
            putSessionContext(keyword,value);
        }
    }

    /**
     * Opens the name as a file, then as a URL, then as a system class loader resource, stopping at
     * the first that works, and throws if none gives a stream. Empty lines and lines starting with
     * # are skipped; the rest are split on whitespace, and a nested -ARGV: token is expanded
     * recursively in place.
     */
    protected void processArgFile(Vector argVector, String argFileName)
    throws IOException
    {
        InputStream is = null;
        try
        {
            try    // => File
            {
                is = new FileInputStream(new File(argFileName));
            }
            catch(Throwable tNotFile)
            {
                try    // => URL
                {
                    is = (new URL(argFileName)).openStream();
                }
                catch(Throwable tNotURL)
                {
                    try    // => resource
                    {
                        ClassLoader sysLoader = ClassLoader.getSystemClassLoader();
                        is = sysLoader.getResourceAsStream(argFileName);
                    }
                    catch(Throwable tNotResource)
                    {
                        // It's not a file, nor a URL, nor a resource = not our problem!
                    }
                }
            }

            if (is==null)
            {
                throw new RuntimeException("Cannot open file/resource \"" + argFileName + "\"");
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(is),1024);
            while (true)
            {
                String line = br.readLine();
                if (line==null) break;
                if ((line.length()<=0)||(line.charAt(0)=='#')) continue;
                StringTokenizer args = new StringTokenizer(line);
                while (args.hasMoreTokens())
                {
                    String arg = args.nextToken();
                    if (arg.toUpperCase().startsWith("-ARGV:"))
                    {
                        arg = arg.substring(6).trim();
                        processArgFile(argVector,arg);
                    }
                    else if ((arg!=null)&&(arg.length()>0))
                    {
                        argVector.add(arg);
                    }
                }
            }
            br.close();
        }
        finally
        {
            if (is!=null)
                try {is.close();} catch(Throwable t) {}
        }
    }

    /**
     * Appends on the event dispatch thread and shows the startup window the first time, so callers
     * on any thread may use it; it relies on createStartupWindow having run.
     */
    protected void display(final String msg)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                myStartupMessages.append(msg);
                if (!myStartupWindow.isVisible())
                    myStartupWindow.setVisible(true);
            }
        });
    }

    /**
     * Ids start at 1 and are unique within the process, because the counter is static and guarded
     * by the lock.
     */
    protected String getOperationId()
    {
        synchronized(MyOpIdLock)
        {
            return String.valueOf(++MyOpId);
        }
    }

    /**
     * Replaces %name% with the text of the map value. A key present with a null value yields
     * nothing, %% yields one %, and an unknown name is copied through as written. Tokens are %, a
     * space, or a run of other characters, so a name ends at a space. For example, a %X% b with
     * X=1 gives a 1 b; null or empty paths and a null map come back unchanged.
     */
    protected String substitute(String path, Map map)
    {
        if ((path==null)||(path.length()<=0)) return path;
        if (map==null) return path;
        StringBuffer newPath = new StringBuffer(path.length()+100);
        StringTokenizer fragments = new StringTokenizer(path,"% ",true);

        //
        // Parsing State:
        //
        // 0: initial
        // 1: just read "%"
        // 2: %<label> has been read and not used
        //
        int state = 0;
        String symbol = null;

        while (fragments.hasMoreTokens())
        {
            String frag = fragments.nextToken();
            if (frag.equals("%"))
            {
                switch(state)
                {
                case 0 :    // No previous %
                    state = 1;
                    continue;
                case 1 :    // Just found  "%%"
                    newPath.append('%');
                    state = 0;
                    continue;
                // For an unknown name the closing % is kept as a possible opener: %Y%z% with
                // neither Y nor z gives %Y%z% back, while with only z=5 it gives %Y5.
                case 2 :    // "%" + "<label>" + "%"
                    if (map.containsKey(symbol))
                    {
                        Object value = map.get(symbol);
                        if (value!=null)
                            newPath.append(value.toString());
                        state = 0;
                    }
                    else
                    {
                        newPath.append('%');
                        newPath.append(symbol);
                        state = 1;
                    }
                    continue;
                default:
                    throw new RuntimeException("Illegal parsing state: " + state);
                }
            }
            else if (frag.equals(" "))
            {
                switch(state)
                {
                case 0:        // No previous %
                    newPath.append(' ');
                    continue;
                // A % followed by a space is kept as literal text.
                case 1:        // Pending % found
                    newPath.append("% ");
                    state = 0;
                    continue;
                // A space ends a name that has no closing %, so the text is copied as written.
                case 2:
                    newPath.append('%');
                    newPath.append(symbol);
                    newPath.append(' ');
                    state = 0;
                    continue;
                default:
                    throw new RuntimeException("Illegal parsing state: " + state);
                }
            }
            else    // <label>
            {
                switch(state)
                {
                // Two label tokens cannot arrive in a row, because the tokenizer joins all
                // non-delimiter characters into one token.
                case 0:    // No previous %
                    newPath.append(frag);
                    continue;
                case 1:    // "<label>"
                    symbol = frag;
                    state = 2;
                    continue;
                default:
                    throw new RuntimeException("Illegal parsing state: " + state);
                }
            }
        }

        // If the last substitution symbol never ends, we dutifully reproduce the "%"
        switch(state)
        {
        case 0:
            break;
        case 1:
            newPath.append('%');
            break;
        case 2:
            newPath.append('%');
            newPath.append(symbol);
            break;
        default:
            throw new RuntimeException("Illegal parsing state: " + state);
        }
        return new String(newPath);
    }

    public MainConversation getMainConversation() {return myMainConversation;}

    /**
     * A -ini argument that names a fully qualified class other than this one, compared
     * case-insensitively, swaps in properties loaded from rt/ plus the package path. For example,
     * -ini:com.x.Foo gives path rt/com/x and name Foo.
     */
    protected void checkForINIOverride()
    {
        String strINIOverride = (String) getSessionContext("-ini");
        if (strINIOverride != null && strINIOverride.length() > 0)
        {
            if (!getClass().getName().equalsIgnoreCase(strINIOverride))
            {
                String strPackageName = strINIOverride;
                int i = strPackageName.lastIndexOf(".");
                strPackageName = strPackageName.substring(0, i);
                strINIOverride = strINIOverride.substring(i + 1);
                String strNewPath = "rt/" + strPackageName.replace('.', '/');

                setProperties(new TNGProperties(strNewPath, strINIOverride));
            }
        }
    }

    /**
     * Frees what it can first, then lets the main conversation react.
     */
    public void outOfMemory()
    {
        quiesce();
        memoryReleaseAlert();
        MainConversation main = myMainConversation;
        if (main!=null)
            main.outOfMemory();
    }

    /**
     * Interrupts the channel, ends every secondary conversation, and quiesces shared preference
     * editors, file choosers and popups; the main conversation is kept.
     */
    private void quiesce()
    {
        shutdownChannel();
        shutdownConversations();
        TNGPreferencesEditorFactory.quiesceAll();
        FileChooserFrame.quiesceAll();
	    TNGPopup.quiesceAll();
    }

    private void shutdownChannel()
    {
        TNGHttpChannel channel = myChannel;
        if (channel!=null)
        {
            // Interrupt failures are ignored so the rest of quiescing still runs.
            try{channel.interrupt();}catch(Throwable t){}
        }
    }

    /**
     * With ExitMeansHide set, the process stays alive; otherwise the inherited exit runs.
     */
    public void doExitImpl()
    {
        if (exitMeansHide())
            hideClient();
        else super.doExitImpl();
    }
    
    /**
     * Removes every entry except the main conversation and stops once one entry is left. For [A,
     * main, B]: A is removed at index 0, main is skipped, then B is removed, leaving [main].
     * Removed conversations are interrupted and released, with errors ignored.
     */
    private void shutdownConversations()
    {
        MainConversation main = myMainConversation;
        synchronized(myConversations)
        {
            int c = 0;
            while ((c<myConversations.size())&&(myConversations.size()>1))
            {
                Conversation conv = (Conversation)myConversations.get(c);
                if ((conv==null)||(conv!=(Conversation)main))
                {
                    myConversations.remove(c);
                    if (conv!=null)
                    {
                        try{conv.interrupt();conv.release();}catch(Throwable t2){}
                    }
                }
                else c++;
            }
        }
    }

    /**
     * Sent while multithreading is still off; the completion action routes back to actionPerformed
     * here.
     */
    private void initChannelCommunications()
        throws Exception
    {
        BootRequest boot = new BootRequest();
        sendRequest(boot,this,new TNGAction(BOOT_REQUEST_COMPLETE));
    }

    /**
     * The boot-complete action enables multithreaded channel use and is marked handled; every
     * other action goes to the inherited handler.
     */
    public void actionPerformed(final TNGActionEvent event)
    {
        TNGAction action = event.getAction();
        String actionTag = action.getTag();
        if (BOOT_REQUEST_COMPLETE.equals(actionTag))
        {
            Serializable ser = (Serializable)event.getUserObject("_TNGHttpChannel_RESPONSE");
            myChannel.setMultiThreadingAllowed(true);
            event.setHandled(true);
            return;
        }

        super.actionPerformed(event);
    }

    /**
     * Defaults that runApplication uses when no product or application name is given.
     */
    private final static String DEFAULT_COMMERCE_PROD_NAME = "SciFinder";
    private final static String DEFAULT_COMMERCE_APPL_NAME = "Aruba";
    private final static String BOOT_REQUEST_COMPLETE = "BootRequestComplete";
}
