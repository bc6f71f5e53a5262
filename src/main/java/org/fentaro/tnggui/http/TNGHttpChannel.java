/*
 * Sends Java-serialized objects to an HTTP endpoint and returns the deserialized reply, either on
 * the calling thread or on a separate request thread started by sendRequestNoWait. Every attempt
 * goes through openConnection, which puts the stored proxy credentials, the channel's request
 * properties, the captured cookies and any per-call properties onto a fresh HttpURLConnection;
 * addRequest then writes the object body. sendRequestSynchronous loops while the server answers
 * 407 or 401: it prompts the proxy or web authenticator, retries with Basic credentials, and then
 * resends the original request. Each response's headers pass through saveCookies and
 * saveStandardCookies, so later connections carry them. A counter under myMultiThreadingLock can
 * force requests to run one at a time, and a static cancel flag, paired with each channel's count
 * of unauthenticated requests, lets one canceled login end the other requests waiting to
 * authenticate.
 */
package org.fentaro.tnggui.http;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.fentaro.tngbase.TNGBase64String;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A request target is either a full URL (myRequestURL) or a base URL that relative parameter
 * strings resolve against (myRequestBase). Setting one clears the other, so only one group of
 * sendRequest overloads works at a time. The other overloads throw a RuntimeException from
 * checkURL or checkBase.
 */
public class TNGHttpChannel {
    
    /**
     * Custom, non-standard http header that marks a request resent
     * after proxy authentication.
     */
    private static final String PROXY_AUTHENTICATION_HEADER = "Proxy-Authentication";

    /**
     * Default authentication requests are answered by the proxy authenticator.
     */
    static {
        // Runs once, when the class is first initialized, and replaces the JVM-wide default
        // Authenticator. From then on, any HttpURLConnection in the process that consults the
        // default authenticator is answered by TNGProxyAuthenticator.getAuthenticator(), not only
        // connections opened by this channel.
        Authenticator.setDefault(new Authenticator() {
            public PasswordAuthentication getPasswordAuthentication() {
                
                TNGProxyAuthenticator auth = TNGProxyAuthenticator.getAuthenticator();
                return auth.getPasswordAuthentication();
            }
        });
    }
    /**
     * Read only once, through Boolean.getBoolean when MyTracing is initialized. Starting the JVM
     * with this system property set to true sends trace lines to standard error, and changing the
     * property later has no effect.
     */
    public static final String TRACE_PROPERTY = "TNGHttpChannel.trace";
    /**
     * Written by addRequest as the Content-Type of every request body. It is also compared,
     * upper-cased, against the response Content-Type to decide whether the reply is deserialized.
     */
    public static final String SERIALIZED_JAVA_OBJECT_MIME_TYPE = "application/x-java-serialized-object";
    public static final String ZIPPED_SERIALIZED_JAVA_OBJECT_MIME_TYPE = "application/x-java-serialized-object-gzip";
    public static final String CONTENT_TYPE_NAME = "Content-Type";
    public static final String REQUEST_COMPLETE = "_TNGHttpChannel_REQUEST_COMPLETE";
    /**
     * Action command of the event that fireFailureAction sends to the failure listeners; the
     * Throwable rides in the event under the EXCEPTION key.
     */
    public static final String CHANNEL_FAILURE = "_TNGHttpChannel_CHANNEL_FAILURE";
    public static final String CANCELED_REQUEST = "_TNGHttpChannel_CANCELED_REQUEST";
    public static final String RESPONSE = "_TNGHttpChannel_RESPONSE";
    public static final String EXCEPTION = "_TNGHttpChannel_EXCEPTION";
    /**
     * This shared value is used to store the status
     * of the current authentication information.
     */
    private static boolean myValidWebAuthentication = false;
    
    /**
     * Static, so a cancel recorded by one channel is seen by requests on every channel.
     * authenticationCanceled sets it while other unauthenticated requests remain, and
     * checkCanceledRequest reads it and clears it when the last waiting request sees it.
     */
    private static boolean myChannelCancelState = false;

    private static boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);
    /**
     * Upper-cased once so the prefix tests on the upper-cased response type are case-insensitive.
     * The zipped type begins with the plain type, so the startsWith test in sendRequestSynchronous
     * matches both, and handleJavaSerializedObject then checks for the longer one.
     */
    private static final String MySerializedJavaObjectMimeType = SERIALIZED_JAVA_OBJECT_MIME_TYPE.toUpperCase();
    private static final String MyZippedSerializedJavaObjectMimeType = ZIPPED_SERIALIZED_JAVA_OBJECT_MIME_TYPE.toUpperCase();
    
    /** 
     * Proxy authentication static value.  Will be the Base64 encoded value
     * for proxy authentication.
     */
    private static String myProxyAuth = null;

    /**
     * Starts as the shared TNGWebAuthenticator instance; setWebAuthenticator can replace it but
     * ignores null. getBasicAuth prompts through it, and updateWebAuthenticator and reset lock or
     * unlock its user id.
     */
    private WebAuthenticator myWebAuthenticator = TNGWebAuthenticator.getAuthenticator();
    
    private ProxyAuthenticator myProxyAuthenticator = TNGProxyAuthenticator.getAuthenticator();

    /**
     * Handed to TNGHttpChannelObjectInputStream when a serialized response is read. The
     * no-argument constructor leaves it null.
     */
    private ClassLoader myLoader;

    private URL myRequestBase = null;

    private URL myRequestURL = null;

    /**
     * Receives a CHANNEL_FAILURE event from fireFailureAction whenever a synchronous send fails
     * with anything other than a cancellation.
     */
    private TNGActionDelegate myFailureListeners = new TNGActionDelegate();

    /**
     * Applied as headers to every connection by setRequestProperties. saveCookies also writes the
     * values of registered cookie headers here, which is how those values are sent back on later
     * requests.
     */
    private Properties myRequestProperties = new Properties();

    /**
     * Filled by saveCookies with every response header it sees, keyed by header name. A later
     * header with the same name overwrites an earlier value, and entries are never removed.
     */
    private Properties myResponseProperties = new Properties();

    /**
     * Names of response headers whose values saveCookies copies into myRequestProperties. They are
     * unique by exact spelling but matched against header names without regard to case.
     */
    private Vector myCookies = new Vector(1);
    
    // Hashtable of Cookie objects
    private Hashtable myStandardCookies = new Hashtable();
    
    private String myRouteId = null;

    private boolean myGZIPCompression = false;

    /**
     * Holds WeakReferences to request threads so finished threads can be garbage collected.
     * sendRequestNoWait prunes the cleared entries, and interrupt walks the list.
     */
    private Vector myThreads = new Vector();

    /**
     * Static locks, so across all channels only one thread at a time handles a proxy login and
     * only one handles a web login. Other threads that receive the same challenge wait here and
     * then check the cancel state.
     */
    private static final Object myProxySync = new Object();
    
    private static final Object myWebSync = new Object();
    /**
     * Guards myCanceledRequests, myUnAuthenticatedRequests and the static cancel flag. The
     * unauthenticated count goes up once per request on its first 401 or 407. It comes down when
     * the login succeeds, when it is canceled, or when the server sends no WWW-Authenticate
     * header.
     */
    private final Object myRequestCanceledSync = new Object();
    private int myCanceledRequests = 0;
    private int myUnAuthenticatedRequests = 0;

    private final Object myMultiThreadingLock = new Object();

    /**
     * When false, requestActive makes a new request wait until no other request on this channel is
     * in progress, so requests run one at a time. When true, any number run at once.
     */
    private boolean myMultiThreadingAllowed = true;

    private int myMultiThreadingActivity = 0;

    /**
     * No class loader is set, so TNGHttpChannelObjectInputStream receives null when reading
     * responses.
     */
    public TNGHttpChannel() {
        myLoader = null;
    }

    public TNGHttpChannel(ClassLoader loader) {
        myLoader = loader;
    }

    public void setLoader(ClassLoader loader) {
        myLoader = loader;
    }

    public ClassLoader getLoader() {
        return myLoader;
    }

    public void setGZIPCompression(boolean compress) {
        myGZIPCompression = compress;
    }

    public boolean isGZIPCompression() {
        return myGZIPCompression;
    }

    /**
     * Builds the URL with TNGURLFactory.create and then clears the request URL, just as the URL
     * overload does.
     */
    public void setRequestBase(String urlString) throws MalformedURLException {
        setRequestBase(TNGURLFactory.create(urlString));
    }

    /**
     * Clears the full request URL, so only the overloads that take a parameter string (checkBase)
     * work afterwards.
     */
    public void setRequestBase(URL base) {
        myRequestBase = base;
        myRequestURL = null;
    }

    public void setRequestURL(String urlString) throws MalformedURLException {
        setRequestURL(TNGURLFactory.create(urlString));
    }

    /**
     * Clears the base, so only the overloads that use the full URL (checkURL) work afterwards.
     */
    public void setRequestURL(URL request) {
        myRequestURL = request;
        myRequestBase = null;
    }

    public URL getRequestBase() {
        return myRequestBase;
    }

    public URL getRequestURL() {
        return myRequestURL;
    }
    
    /**
     * The value becomes a header on every later connection. Properties rejects a null key or value
     * with a NullPointerException.
     */
    public void setRequestProperty(String key, String value) {
        myRequestProperties.setProperty(key, value);
    }
    
    public void removeRequestProperty(String key) {
        myRequestProperties.remove(key);
    }
    
    /**
     * Null or empty names are ignored, and a name already present with the same spelling is not
     * added twice. Matching against response headers in saveCookies ignores case.
     */
    public void addCookie(String name) {
        if (name == null || name.length() <= 0) {
            return;
        }
        if (!myCookies.contains(name)) {
            myCookies.add(name);
        }
    }
    
    public void removeCookie(String name) {
        if (name == null || name.length() <= 0) {
            return;
        }
        myCookies.remove(name);
    }
    
    public Properties getResponseProperties() {
        return myResponseProperties;
    }
    
    /**
     * The array is sized to the list, so toArray fills it and returns it without allocating
     * another.
     */
    public String[] getCookieNames() {
        int cCount = myCookies.size();
        String[] cookies = new String[cCount];
        cookies = (String[]) myCookies.toArray(cookies);
        return cookies;
    }
    
    public Properties getRequestProperties() {
        return myRequestProperties;
    }
    
    /**
     * Needs a full request URL; if only a base was set, checkURL throws a RuntimeException before
     * any connection is made.
     */
    public Serializable sendRequest(Serializable data) throws Exception {
        checkURL();
        return sendRequest(myRequestURL, data, (Properties)null);
    }

    public Serializable sendRequest(Serializable data, 
                                    Properties requestProperties) 
                                            throws Exception {
        checkURL();
        return sendRequest(myRequestURL, data, requestProperties);
    }

    public Serializable sendRequest(String parms, Serializable data, Properties requestProperties) throws Exception {
        checkBase();
        return sendRequest(new URL(myRequestBase, parms), data, requestProperties);
    }
    
    private void checkBase() throws RuntimeException {
        if (myRequestBase == null) {
            throw new RuntimeException("No request base URL established.");
        }
    }
    
    /**
     * Public entry point that reports failures. A cancellation passes straight through because the
     * user chose it, while every other exception is first sent to the failure listeners and then
     * rethrown unchanged.
     */
    public Serializable sendRequest(URL dest, Serializable data, Properties requestProperties) throws Exception {
        try {
            return sendRequestSynchronous(dest, data, requestProperties);
        }
        catch (TNGHttpChannelCancelException ce) {
            /**
             * Don't fire a failure since this is not a real failure.
             */
            throw ce;
        }
        catch (Exception t) {
            fireFailureAction(t);
            throw t;
        }
    }

    /**
     * Returns as soon as the request thread has started; the reply reaches the caller through the
     * listener and action given to TNGHttpChannelRequestThread.
     */
    public void sendRequestNoWait(Serializable data, final TNGActionListener listener, final TNGAction action) throws Exception {
        checkURL();
        sendRequestNoWait(myRequestURL, data, (Properties)null, listener, action);
    }
    
    private void checkURL() throws RuntimeException {
        if (myRequestURL == null) {
            throw new RuntimeException("No request URL established.");
        }
    }

    public void sendRequestNoWait(URL dest, Serializable data, TNGActionListener listener, TNGAction action) throws Exception {
        sendRequestNoWait(dest, data, (Properties)null, listener, action); 
    }

    public void sendRequestNoWait(String parms, Serializable data, TNGActionListener listener, TNGAction action) throws Exception {
        checkBase();
        sendRequestNoWait(new URL(myRequestBase, parms), data, null, listener, action);
    }

    /**
     * A null parms sends to the base URL itself rather than resolving anything against it.
     */
    public void sendRequestNoWait(String parms, Serializable data, Properties requestProperties, TNGActionListener listener, TNGAction action) throws Exception {
        checkBase();
        URL url = myRequestBase;
        if (parms != null) {
            url = new URL(myRequestBase, parms);
        }
        sendRequestNoWait(url, data, requestProperties, listener, action);
    }
    
    /**
     * The thread receives this channel and all request details. Only a WeakReference is kept, so
     * the channel does not keep finished threads alive.
     */
    public void sendRequestNoWait(URL dest, Serializable data, Properties requestProperties, TNGActionListener listener, TNGAction action) {
        TNGHttpChannelRequestThread requestThread = new TNGHttpChannelRequestThread(this, dest, data, requestProperties, listener, action);
        WeakReference tref = new WeakReference(requestThread);
        synchronized (myThreads) {
            // Drop collected threads whenever a new request is started.
            int t = 0;
            // The index advances only when an entry is kept, because remove shifts the later
            // entries down one place; advancing after a removal would skip an entry.
            while (t < myThreads.size()) {
                if (((WeakReference)myThreads.get(t)).get() == null) {
                    myThreads.remove(t);
                } else {
                    t++;
                }
            }
            myThreads.add(tref);
        }
        // Started after the list lock is released, so a thread that calls back into the channel
        // does not contend with this method for myThreads.
        requestThread.start();
    }

    /**
     * Interrupt and release all outstanding request threads.
     */
    public void interrupt() {
        // Each live thread is interrupted and then released, and failures from either call are
        // swallowed so one bad thread does not stop the rest. The list is cleared afterwards, so a
        // later interrupt call does not reach these threads again.
        synchronized (myThreads) {
            int tCount = myThreads.size();
            for (int t = 0; t < tCount; t++) {
                TNGHttpChannelRequestThread thread = (TNGHttpChannelRequestThread)((WeakReference)myThreads.get(t)).get();
                if (thread != null) {
                    try {
                        thread.interrupt();
                    } catch (Throwable t1) {}
                    try {
                        thread.release();
                    } catch (Throwable t2) {}
                }
            }
            myThreads.clear();
        }
    }

    /**
     * Listeners are called by fireFailureAction with an event whose action is CHANNEL_FAILURE and
     * whose EXCEPTION user object is the failure.
     */
    public void addFailureListener(TNGActionListener listener) {
        myFailureListeners.addTNGActionListener(listener);
    }

    public void removeFailureListener(TNGActionListener listener) {
        myFailureListeners.removeTNGActionListener(listener);
    }
    
    /**
     * Sends the request SYNCHRONOUSLY, no threads are started. The method
     * will not return until either
     * (a) an exception has been thrown, or
     * (b) the requested data has been obtained.
     * @return the response object, or null when no data was returned
     * @param dest java.net.URL
     */
    Serializable sendRequestSynchronous( URL dest,
                                         Serializable request,
                                         Properties requestProperties) 
                                                                 throws Exception {
        // Stays null until openConnection succeeds, so the catch-all wrapper below may build its
        // exception with a null connection.
        HttpURLConnection con = null;
        String contentType;// Used to store content type from HTTP connection
        // Called before the try so the finally block's requestComplete runs only when the activity
        // counter was really incremented. If the wait here is interrupted, nothing has to be
        // undone.
        requestActive();
        try {
            trace("Openning connection...");
            con = openConnection(dest, requestProperties);

            // getOutputStream inside addRequest opens the connection itself, so connect below does
            // real work only when there is no body, that is, when the request is null.
            addRequest(request, con);
            try {
                // Get the response
                long sentTime = System.currentTimeMillis();
                con.connect();
                {
                    long receivedTime = System.currentTimeMillis();
                    trace("Connect time: " + (receivedTime - sentTime));
                }
                String wwwAuthType, proxyAuthType, authType;
                String basicAuth, realm;
                
                // Sends the request if needed and reads the status line; 407 and 401 drive the
                // authentication loop below.
                int responseCode = con.getResponseCode();
                
                boolean validLogin;
                
                int proxyCounter = 0;
                int webCounter = 0;
                // Makes sure a request adds to myUnAuthenticatedRequests only once, however many
                // rounds the loop takes. It is reset after a successful login so a fresh 401 or
                // 407 on the resent request counts again.
                boolean unauthenticatedCounted = false;
                // Each round handles a 407 with proxy credentials, then a 401 with web credentials
                // if the reply still asks for them, and then resends the original request when the
                // last code is below 400. For example, a wrong password returns 401 again, the
                // code stays at or above 400, the round ends without resending, and the next round
                // prompts again after the authenticator was told the login failed.
                do {
                    // loop for authorization
                    if (unauthorizedResponse(responseCode)) {
                        trace("Unauthorized response code " + responseCode);
                        if (!unauthenticatedCounted) {
                            synchronized(myRequestCanceledSync) {
                                myUnAuthenticatedRequests++;
                            }
                            unauthenticatedCounted = true;
                        }
                        // First try to save cookies and connection information 
                        // before continuing
                        saveCookies(con);
                        // The challenge response can set cookies, and they must be stored before
                        // the retry so openConnection sends them with it.
                        saveStandardCookies(con, sentTime);
                        
                        // Second make sure we can authenticate yet and DONT
                        // loop forever on a bad proxy or web authentication
                        // name and/or pass word.
                        if (responseCode == HttpURLConnection.HTTP_PROXY_AUTH) {
                            trace("Response code " + responseCode + " - need to authenticate to proxy server");
                            // Holding the static proxy lock means a second thread with the same
                            // 407 waits until the first login is finished or canceled.
                            synchronized (myProxySync) {
                        
                                // A user who canceled the prompt for another request while this
                                // thread was waiting ends this request as well; it takes back its
                                // own unauthenticated count before throwing.
                                synchronized (myRequestCanceledSync) {
                                    if (checkCanceledRequest()) {
                                        myUnAuthenticatedRequests--;
                                        throw new TNGHttpChannelCancelException("Request Canceled");
                                    }
                                }

                                proxyCounter++;
                                proxyAuthType = con.getHeaderField("Proxy-authenticate");
                                if (proxyAuthType == null) {
                                    throw new TNGHttpChannelException(con, "Proxy authentication type not set.");
                                }
                                
                                // The scheme is the text before the first space, so a header of
                                // Basic realm="corp" gives Basic.
                                authType = proxyAuthType.substring(0, proxyAuthType.indexOf(" "));
                                // The realm is the text after realm=" up to the last character of
                                // the header, which drops the closing quote: Basic realm="corp"
                                // gives corp. Any text after the closing quote would stay in the
                                // realm.
                                if (authType.equalsIgnoreCase("basic")) {
                                    // Basic authorization header setup then resend
                                    realm = proxyAuthType.substring(proxyAuthType.indexOf("realm=\"") + 7,
                                                                    proxyAuthType.length() - 1);
                                    // Put the authenticator up so someone can 
                                                // set the information that way and bypass
                                                // this process.  Auth should happen HERE.
                                    getBasicProxyAuth(con, realm);
                                    
                                    // Need to check to see if the userId/password
                                    // was even set at this point.
                                    if (myProxyAuthenticator.isAuthenticationCanceled()) {
                                        // Takes back this request's count and, if other requests
                                        // are still waiting to authenticate, marks the channel
                                        // canceled so they stop too.
                                        authenticationCanceled();
                                        throw new TNGHttpChannelCancelException("Proxy Authentication Canceled");
                                    }

                                    trace("Openning connection to " + con.getURL());
                                    // A used HttpURLConnection cannot be sent again, so a new one
                                    // is opened. openConnection adds the Proxy-Authorization
                                    // header from the myProxyAuth value that getBasicProxyAuth
                                    // just stored.
                                    con = openConnection(con.getURL(), requestProperties);
                                    con.setRequestProperty(PROXY_AUTHENTICATION_HEADER, "TRUE");
                                    // The body here is a placeholder string, not the caller's
                                    // object; the real request is sent again only after every
                                    // challenge has been met.
                                    addRequest("Proxy Auth Request", con);
                                    sentTime = System.currentTimeMillis();
                                    con.connect();
                                    {
                                        long receivedTime = System.currentTimeMillis();
                                        trace("Connect time: " + (receivedTime - sentTime));
                                    }
                                    
                                    // Need to execute request here so we can check
                                    // and see if the proxy authentication was 
                                    // a success.
                                    sentTime = System.currentTimeMillis();
                                    // Only another 407 means the proxy rejected the credentials.
                                    // Any other code, including a 401 from the web server behind
                                    // the proxy, counts as a valid proxy login, and that 401 is
                                    // then handled in the same round.
                                    responseCode = con.getResponseCode();
                                    validLogin = false;
                                    if (responseCode != HttpURLConnection.HTTP_PROXY_AUTH) {
                                        saveCookies(con);
                                        saveStandardCookies(con, sentTime);
                                        validLogin = true;
                                    }
                                    updateProxyAuthenticator(validLogin);
                                } else {
                                    // Only Basic proxy authentication is handled; any other scheme
                                    // ends the request with an exception.
                                    System.err.println("Proxy authentication type '" + authType + "' not supported");
                                    throw new TNGHttpChannelException(con, "Proxy authentication type '" + authType + "' not supported");
                                }
                            }
                        }
                        
                        
                        /**
                         * The response after proxy authentication may
                         * still ask for web authentication.
                         */
                        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            trace("Response code " + responseCode + " - need to authenticate to web server");
                            // Same idea as the proxy lock: only one thread at a time, across all
                            // channels, handles a web login.
                            synchronized (myWebSync) {
                                /**
                                 * Must not loop forever.
                                 */
                                synchronized (myRequestCanceledSync) {
                                    if (checkCanceledRequest()) {
                                        myUnAuthenticatedRequests--;
                                        throw new TNGHttpChannelCancelException("Request Canceled");
                                    }
                                }

                                webCounter++;
                                wwwAuthType = con.getHeaderField("WWW-Authenticate");
                                if (wwwAuthType != null) {
                                    // Parsed the same way as the proxy header: the scheme is the
                                    // text before the first space, and the realm runs from after
                                    // realm=" to the last character.
                                    authType = wwwAuthType.substring(0, wwwAuthType.indexOf(" "));
                                    if (authType.equalsIgnoreCase("basic")) {
                                        // Basic authorization header setup then resend
                                        realm = wwwAuthType.substring(
                                                    wwwAuthType.indexOf("realm=\"") + 7,
                                                    wwwAuthType.length() - 1);

                                       /**
                                        * A realm given as xxxxxx[xxxxxx] is passed
                                        * to the web authenticator as ONLY the portion
                                        * before the brace.
                                        */
                                        if(realm.indexOf("[") > 0 ) {
                                            // For example, app[node1] becomes app. A bracket at
                                            // the very start is left in place, because the test
                                            // requires it to be at a position greater than zero.
                                            realm = realm.substring(0, realm.indexOf("["));
                                        }
                                        
                                        // Put the authenticator up so someone can 
                                                // set the information that way and bypass
                                                // this process.
                                                basicAuth = getBasicAuth(con, realm);
                                                
                                                // Checked after getBasicAuth has returned, so a
                                                // cancel made in the prompt ends the request instead
                                                // of sending empty credentials.
                                                if (myWebAuthenticator.isAuthenticationCanceled()) {
                                                    authenticationCanceled();
                                                    throw new TNGHttpChannelCancelException("Web Authentication Canceled");
                                                }
                                                
                                                /**
                                                 * Need to make sure we send along the correct cookie
                                                 * and other request properties with the retry
                                                 */
                                                con = openConnection(con.getURL(), requestProperties);
                                                // basicAuth is the Base64 of user:password built by
                                                // getBasicAuth.
                                                con.setRequestProperty("Authorization", "Basic "+basicAuth);
                                                // Custom marker header that flags this request as a
                                                // retry with web credentials, like the proxy marker
                                                // above.
                                                con.setRequestProperty("WWW-Authentication", "TRUE");
                                // As in the proxy round, a placeholder string is sent; the
                                // caller's object is resent later.
                                addRequest("Web Authentication Request", con);
                                                sentTime = System.currentTimeMillis();
                                                con.connect();
                                                {
                                                        long receivedTime = System.currentTimeMillis();
                                                    trace("Connect time: " + (receivedTime - sentTime));
                                                }
                                                trace("Set all the request properties");
                                    } else if (authType.equalsIgnoreCase("Digest")) {
                                        // Digest, Client-Cert, Form and any other scheme besides
                                        // Basic end the request with an exception, after a message
                                        // on standard error.
                                        System.err.println("Digest Autentication not supported");
                                        throw new TNGHttpChannelException(con, "Digest Autentication not supported");
                                    } else if (authType.equalsIgnoreCase("Client-Cert")) {
                                        System.err.println("Client-Cert Autentication not supported");
                                        throw new TNGHttpChannelException(con, "Client-Cert Autentication not supported");
                                    } else if (authType.equalsIgnoreCase("Form")) {
                                        System.err.println("Form Autentication not supported");
                                        throw new TNGHttpChannelException(con, "Form Autentication not supported");
                                    } else {
                                        System.err.println(authType + " Authentication not supported");
                                        throw new TNGHttpChannelException(con, authType + " Authentication not supported");
                                    }
                                } else {
                                    // Without a WWW-Authenticate header the client cannot know
                                    // which scheme to use, so the request gives back its count and
                                    // fails.
                                    synchronized (myRequestCanceledSync) {
                                        myUnAuthenticatedRequests--;
                                    }
                                    throw new TNGHttpChannelException(con, "Web authentication type not set.");
                                }
                                
                                // Read the response to the authenticated request
                                responseCode = con.getResponseCode();
                                
                                // Any code below 400 counts as a successful web login; 401, 403
                                // and server errors all count as failures in
                                // updateWebAuthenticator.
                                validLogin = false;
                                if (responseCode < 400) {
                                    validLogin = true;
                                }
                                updateWebAuthenticator(validLogin);
                            }
                        }
                        // A code below 400 means every challenge in this round was met, so the
                        // request stops counting as unauthenticated, its cookies are stored, and
                        // the original object is resent on a new connection. A code of 400 or more
                        // other than 401 or 407 ends the loop without a resend, and the response
                        // handling below sees that response.
                        if (responseCode < 400) {
                            synchronized(myRequestCanceledSync) {
                                myUnAuthenticatedRequests--;
                            }
                            unauthenticatedCounted = false;
                            trace("Valid response need to save the cookies and resend the request");
                            printHeaders(con);
                            saveCookies(con);
                            saveStandardCookies(con, sentTime);
                            
                            /*
                             * After authentication the original request
                             * is resent.
                             */
                            trace("resending the original request");
                            con = openConnection(con.getURL(), requestProperties);
                            addRequest(request, con);
                            sentTime = System.currentTimeMillis();
                            con.connect();
                            {
                                long receivedTime = System.currentTimeMillis();
                                trace("Connect time: " + (receivedTime - sentTime));
                                // The code of the resent request decides whether the loop runs
                                // again: a server may still answer 401, for instance after a
                                // session cookie expires.
                                responseCode = con.getResponseCode();
                            }
                        }
                    }
                } while (unauthorizedResponse(responseCode));

                // Get the complete response
                saveCookies(con);
                // Cookies from the final response are stored even when the content below turns out
                // to be an error.
                saveStandardCookies(con, sentTime);
                contentType = con.getContentType();
                // A reply with no content type and a declared length of 0 is a valid empty answer,
                // for example a 204, and returns null. A missing length, reported as -1, is
                // treated as unrecognized content.
                if (contentType == null) {
                    if (con.getContentLength() == 0) return null; // Valid but null response
                    throw new TNGHttpChannelException(con, TNGI18nMessages.message("TNGHttpChannelUnspecifiedContentReceived"));
                }
                con.getContentLength();
                contentType = contentType.trim();
                trace("Content-type: " + contentType);
                String typeTag = contentType.toUpperCase();
                // Covers both the plain and the gzip serialized types; handleJavaSerializedObject
                // chooses whether to decompress.
                if (typeTag.startsWith(MySerializedJavaObjectMimeType)) {
                    return handleJavaSerializedObject(con, typeTag);
                } else if (typeTag.startsWith("TEXT/")) {
                    return handleTextMessage(con, contentType, request);
                } else {
                    // Any other type goes through the standard content handlers of URLConnection,
                    // and the result is accepted only if it is Serializable.
                    Object result = con.getContent();
                    if (result != null && result instanceof Serializable) {
                        return (Serializable)result;
                    }
                    throw new TNGHttpChannelException(con, TNGI18nMessages.message("TNGHttpChannelUnrecognizedContentReceived", contentType));
                }
            } catch(FileNotFoundException fnfe) {
                // HttpURLConnection throws FileNotFoundException from its input stream for
                // statuses such as 404. The body is then read through handleTextMessage, which
                // throws an exception that carries the server's text.
                return handleTextMessage(con, "text/", request);
            }
        } catch (InterruptedException ie) {
            // Passed on unwrapped so callers can still tell that the thread was interrupted.
            throw ie;
        } catch (TNGHttpChannelCancelException ce) {
            /**
             * Rethrow for clean user input.
             */
            throw ce;
        } catch (Throwable t) {
            // Everything else, including Errors, is wrapped together with the current connection,
            // which may be null if the first openConnection failed.
            throw new TNGHttpChannelException(con, t);
        } finally {
            // Release the multi threading lock, inidcating that the request has completed
            requestComplete();
        }
    }

    /**
     * Reads exactly one object from the response, through a GZIP stream when the type starts with
     * the zipped type. It then sleeps for the delay given by TNGWebAuthenticator.getAssuranceDelay
     * if that delay is positive. mimeType must already be upper-case, because it is compared with
     * the upper-case constants.
     */
    protected Serializable handleJavaSerializedObject(HttpURLConnection con, String mimeType) throws Exception {
        InputStream is = null;
        try {
            is = con.getInputStream();
            if (mimeType.startsWith(MyZippedSerializedJavaObjectMimeType)) {
                is = new GZIPInputStream(is);
            }
            ObjectInputStream ois = new TNGHttpChannelObjectInputStream(is, myLoader);
            Serializable object = (Serializable)ois.readObject();
            // An interrupt during this sleep is swallowed, so the caller gets the object and the
            // thread's interrupt status is cleared.
            long delay = TNGWebAuthenticator.getAssuranceDelay();
            if (delay > 0) {
                if (TNGWebAuthenticator.isTracing()) {
                    System.err.println("TNGHttpChannel: sleeping "+delay+"ms to assure TNGAuthenticator");
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {}
            }
            // An empty or truncated stream ends in EOFException below, and that case returns null
            // instead of failing.
            return object;
        } catch(EOFException eofException) {
            /**
             * An empty stream yields no object.
             */
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception t) {}
        }
    }

    /**
     * Reads the whole body into a string and always ends by throwing a TNGHttpChannelException
     * built from the status code and message, with the original request and the body text
     * attached. msgMimeType is not read.
     */
    protected Serializable handleTextMessage(HttpURLConnection con, String msgMimeType, Serializable request) throws Exception {
        String serverMessage = null;
        StringWriter msgBuffer = new StringWriter(4096);
        char[] ioBuffer = new char[1000];
        // For error statuses the body is on the error stream; it is null when there is no error
        // body, and then the normal input stream is used.
        InputStream msgStream = con.getErrorStream();
        if (msgStream == null) {
            msgStream = con.getInputStream();
        }
        // Decoded with the platform default charset, whatever charset the response declares.
        InputStreamReader msgRdr = new InputStreamReader(msgStream);
        try {
            while (true) {
                // Reads in chunks of up to 1000 characters until read returns -1; a 2500-character
                // body takes three reads plus the one that reports the end.
                int ioLen = msgRdr.read(ioBuffer);
                if (ioLen < 0) break; // EOF
                msgBuffer.write(ioBuffer,0,ioLen);
            }
        } finally {
            try {msgRdr.close();} catch (Exception e) {}
        }
        msgBuffer.flush();
        msgBuffer.close();
        serverMessage = msgBuffer.toString();
        TNGHttpChannelException exception = new TNGHttpChannelException(con, TNGI18nMessages.message(
            "TNGHttpChannelUnexpectedServerResponse",
            String.valueOf(con.getResponseCode()),
            con.getResponseMessage()));
        exception.setRequest(request);
        exception.setResponseText(serverMessage);
        throw exception;
    }
    
    /**
     * Builds a CHANNEL_FAILURE action event that carries the Throwable under EXCEPTION and
     * delivers it to every registered failure listener on the calling thread.
     */
    void fireFailureAction(Throwable t) {
        TNGAction action = new TNGAction(CHANNEL_FAILURE);
        TNGActionEvent event = new TNGActionEvent(action);
        event.setUserObject(EXCEPTION, t);
        myFailureListeners.actionPerformed(event);
    }

    /**
     * Paired with requestComplete in sendRequestSynchronous. With multithreading off, a caller
     * waits while any request is active; notifyAll wakes every waiter, so one increments the count
     * and the others go back to waiting. With multithreading on, it only counts the request.
     */
    private void requestActive() throws InterruptedException {
        synchronized(myMultiThreadingLock) {
            while (!myMultiThreadingAllowed && myMultiThreadingActivity > 0) {
                myMultiThreadingLock.wait();
            }
            myMultiThreadingActivity++;
        }
    }

    /**
     * Throws if called without a matching requestActive, which keeps the count from going
     * negative. Otherwise it decrements and wakes the waiters so one of them can start.
     */
    private void requestComplete() {
        synchronized(myMultiThreadingLock) {
            if (myMultiThreadingActivity <= 0) {
                throw new RuntimeException("MultiThreadingActivity: " + myMultiThreadingActivity);
            }
            myMultiThreadingActivity--;
            myMultiThreadingLock.notifyAll();
        }
    }

    /**
     * Waiters are woken so they check the new setting at once; switching back to true releases all
     * of them together.
     */
    public void setMultiThreadingAllowed(boolean allowed) {
        synchronized (myMultiThreadingLock) {
            myMultiThreadingAllowed = allowed;
            myMultiThreadingLock.notifyAll();
        }
    }

    public boolean isMultiThreadingAllowed() {
        synchronized (myMultiThreadingLock) {
            return myMultiThreadingAllowed;
        }
    }

    /**
     * Method that makes a list of all of the standard cookie names.
     */
    public String[] getStandardCookieNames() {
        // Returns cookie names, not the table keys, which combine name, domain and path, so a name
        // stored for two domains appears twice.
        String[] cookies = new String[myStandardCookies.size()];
        Set cookieSet = myStandardCookies.keySet();
        int counter = 0;
        for (Iterator i = cookieSet.iterator(); i.hasNext();) {
            Cookie cookie = (Cookie) myStandardCookies.get((String)i.next());
            cookies[counter] = cookie.getName();
            counter++;
        }
        
        return cookies;
    }

    /**
     * Method that will get the standard cookie value
     * based upon the name.
     * This method will return only the first Standard
     * cookie with that value.
     * @param cookieName the name of the cookie you want to use
     */
    public String getStandardCookieValue(String cookieName) {
        if (cookieName == null) {
            return null;
        }
        
        // Hashtable iteration order is unspecified, so when several stored cookies share this
        // name, which one's value comes back is not defined.
        Set cookieSet = myStandardCookies.keySet();
        for (Iterator i = cookieSet.iterator(); i.hasNext();) {
            Cookie cookie = (Cookie) myStandardCookies.get((String)i.next());
            if (cookieName.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        
        return null;
    }

    /**
     * Method to set the standard cookies for this 
     * specific TNGHttpChannel.
     * Note: The table is copied, so changes made to the
     * Hashtable passed in have no effect on the channel;
     * the Cookie objects themselves are shared.
     * @param cookies hashtable containing the Cookie objects
     */
    void setStandardCookies(Hashtable cookies) {
        // Only the table is copied; the Cookie objects inside are the same instances, so the clone
        // and this channel share each stored Cookie.
        myStandardCookies = new Hashtable(cookies);
    }

    /**
     * Method to set the cookies for this 
     * specific TNGHttpChannel.
     * Note: This will do a clean copy, changes made
     * to the Vector passed in will have no effect on the channel.
     * @param cookies Vector containing the cookie names
     */
    void setCookies(Vector cookies) {
        myCookies = new Vector(cookies);
    }

    /**
     * Method to set the proxy authorization information 
     * (already in the Base64 encoded format) on this channel.
     * @param proxyAuth will be the Base64 encoding of the 
     *        proxy user id and password.
     */
    void setProxyAuth(String proxyAuth) {
        // myProxyAuth is static, so this sets the proxy credentials used by openConnection on
        // every channel, not only this one.
        myProxyAuth = proxyAuth;
    }

    /**
     * This method will create a clean clone of TNGHttpChannel.
     * This should help with things where multiple threads are hitting
     * the same location with different requests.
     */
    public TNGHttpChannel createClone() {
        // Copies the loader, compression flag, cookie tables, authenticators, request target and
        // request properties into a new channel. Response properties, the thread list and the
        // multithreading setting are not copied, so the clone starts with multithreading allowed.
        TNGHttpChannel cloneChannel = new TNGHttpChannel(myLoader);
        cloneChannel.setGZIPCompression(myGZIPCompression);
        
        cloneChannel.setStandardCookies(myStandardCookies);
        cloneChannel.setCookies(myCookies);
        cloneChannel.setWebAuthenticator(myWebAuthenticator);
        cloneChannel.setProxyAuthenticator(myProxyAuthenticator);
        cloneChannel.setProxyAuth(myProxyAuth);
        
        if (myRequestURL != null) {
            cloneChannel.setRequestURL(myRequestURL);
        }
        // Setting the request base clears the request URL on the clone.
        if (myRequestBase != null) {
            cloneChannel.setRequestBase(myRequestBase);
        }
        // Copied key by key, so later changes to either channel's request properties do not affect
        // the other.
        if (myRequestProperties != null) {
            String key = null;
            for (Enumeration keys = myRequestProperties.keys(); 
                 keys.hasMoreElements();) {
      
                key = (String) keys.nextElement();
                cloneChannel.setRequestProperty(key, myRequestProperties.getProperty(key));
            }
        }
        return cloneChannel;
    }

    /**
     * propertyNames also lists keys from a defaults table, so inherited properties are sent as
     * well. Synchronized on the channel so saveCookies cannot change the table while it is being
     * copied.
     */
    synchronized void setRequestProperties(HttpURLConnection con)
    {
        if (myRequestProperties != null && !myRequestProperties.isEmpty()) {
            for (Enumeration e = myRequestProperties.propertyNames();
                 e.hasMoreElements();) {
                String key = (String)e.nextElement();
                String value = myRequestProperties.getProperty(key);
                con.setRequestProperty(key, value);
            }
        }
    }

    /**
     * Joins the toString of every stored Cookie with single semicolons into one Cookie header, so
     * two cookies give their two strings with one semicolon between them. The shown code filters
     * nothing by domain, path or expiry, and setting this header replaces any Cookie value that
     * setRequestProperties put on the connection just before.
     */
    synchronized void setStandardCookies(HttpURLConnection con) {
        if (myStandardCookies != null && !myStandardCookies.isEmpty()) {
            StringBuffer setCookies = new StringBuffer();
            Cookie tmpCookie = null;
            for (Enumeration e = myStandardCookies.elements(); 
                 e.hasMoreElements();) {
                tmpCookie = (Cookie)e.nextElement();
                trace("Adding cookie '" + tmpCookie.getName() + "'");
                setCookies.append(tmpCookie.toString());
                if (e.hasMoreElements()) {
                    setCookies.append(";");
                }
            }
            
            trace("Setting standard cookies on connection");
            con.setRequestProperty("Cookie", setCookies.toString());
        }
    }

    /**
     * Index 0 is skipped because it is the status line, and the loop stops at the first index with
     * no header name. When a response header matches a registered name regardless of case, its
     * value is stored under the registered spelling. For example, with X-Session registered, a
     * response header x-session: abc makes every later request send X-Session: abc.
     */
    synchronized void saveCookies(HttpURLConnection con) {
        String key, keyValue;
        int k, c;
        int cCount = myCookies.size();
        String cName;

        k = 1;

        /**
         * Note: k = 0 is the status line with the response code.
         */
        while ((key = con.getHeaderFieldKey(k)) != null) {

            keyValue = con.getHeaderField(k);
            myResponseProperties.setProperty(key, keyValue);
            for (c = 0; c < cCount; c++) {
                cName = (String) myCookies.get(c);
                if (key.equalsIgnoreCase(cName)) {
                    trace("Saving cookie '" + cName + "'");
                    myRequestProperties.setProperty(cName, keyValue);
                    break;
                }
            }
            k++;
        }
    }

    /**
     * Header names are compared regardless of case because servers and the JDK may report
     * Set-Cookie in any case. The status line's null key does not match, because equalsIgnoreCase
     * returns false for null.
     */
    synchronized void saveStandardCookies(HttpURLConnection con, 
                                          long sentTime) {
        /**
         * Will receive a name value pair that can actually be multiple cookies.
         * Divided by a ";" sign.  Begin by splitting the sets into different
         * cookies and then reassemble back into the normal pairs.
         */
        Map headers = con.getHeaderFields();
        List cookieHeaderNames = new ArrayList();
        
        /**
         * Collect the names of all Set-Cookie response headers.
         */
        String tmpKey = null;
        Set keySet = headers.keySet();
        for (Iterator i = keySet.iterator(); i.hasNext(); ) {
            tmpKey = (String)i.next();
            // Not case sensative check
            if ("set-cookie".equalsIgnoreCase(tmpKey)) {
                cookieHeaderNames.add(tmpKey);
            }
        }
        
        // No cookies to store
        if (cookieHeaderNames.isEmpty()) {
            trace("No Standard Cookies to store");
            return;
        } else {
            trace("Need to loop through cookie header names");
            Collection standardCookies = new ArrayList();
            for (int x = 0; x < cookieHeaderNames.size(); x++) {
                trace("Getting cookies from " + (String)cookieHeaderNames.get(x) + " header");
                standardCookies.addAll((Collection) 
                                        headers.get((String)cookieHeaderNames.get(x)));
            }
            
            // Need to loop through all the cookies found
            String cookieName = null;
            String cookieValue = null;
            String stdCookie = null;
            StringTokenizer st = null;
            String nameValue = null;
            String name = null;
            String value = null;
            Properties nameValues = null;
            Cookie cookie = null;
            String setVal = null;
            int indx = -1;
            Cookie tmpCookie = null;
            
            if (standardCookies != null) {
                trace("Found a collection of standard cookies with " + standardCookies.size() + " cookies");
                for (Iterator i = standardCookies.iterator(); i.hasNext(); ) {
                    stdCookie = (String)i.next();
                    
                    // The first token is name=value and the rest are attributes. For example,
                    // sid=42; Domain=example.org; Path=/; Max-Age=60 gives the name sid, the value
                    // 42 and the attributes domain, path and max-age, with attribute names
                    // lower-cased.
                    st = new StringTokenizer(stdCookie, ";");
                    nameValues = new Properties();
                    
                    trace("Standard cookie received");
                    
                    if (st.hasMoreTokens()) {
                        nameValue = st.nextToken();
                        cookieName = null;
                        cookieValue = null;
                        indx = nameValue.indexOf("=");
                        // The equals sign must come after at least one character; a token such as
                        // =x or one with no equals sign leaves the name null, and the cookie is
                        // then not stored.
                        if (indx > 0) {
                            // name
                            cookieName = nameValue.substring(0, indx).trim();
                            // value
                            cookieValue = nameValue.substring(indx + 1).trim();
                        }
                        
                        while (st.hasMoreTokens()) {
                            nameValue = st.nextToken();
                            indx = nameValue.indexOf("=");
                            // Attributes written without an equals sign, such as a bare Secure or
                            // HttpOnly, are dropped here, so secure is recorded only when written
                            // as secure=true.
                            if (indx > 0) {
                                name = nameValue.substring(0, indx).trim().
                                                 toLowerCase();
                                value = nameValue.substring(indx + 1).trim();
                                nameValues.setProperty(name, value);
                            }
                        }
                        
                        // Minimum allowed would be a domain and a cookie name and value
                        if (nameValues.getProperty("domain")!= null &&
                            cookieName != null && cookieValue != null) {
                            // Add the cookie to the channel.
                            cookie = new Cookie(nameValues.getProperty("domain"), cookieName, cookieValue);
                            // The timestamp is the send time of the request, not the time the
                            // response arrived, and it is what the staleness check below compares.
                            cookie.setTimestamp(sentTime);
        
                            if ((setVal = nameValues.getProperty("comment")) != null) {
                                cookie.setComment(setVal);
                            }
                            if ((setVal = nameValues.getProperty("max-age")) != null) {
                                try {
                                    // Max-Age is read as seconds, and fractions are allowed: 60
                                    // gives an expiry 60000 ms from now. An expires attribute
                                    // handled next overrides this when it parses.
                                    long expires = System.currentTimeMillis() + (long)(Float.parseFloat(setVal) * 1000);
                                    Date expDate = new Date(expires);
                                    cookie.setExpiryDate(expDate);
                                } catch (NumberFormatException nfe) {}
                            }
                            // Parsed in US locale with a two-digit-year pattern. A value that does
                            // not match makes parse throw, the exception is swallowed, and any
                            // expiry set from max-age stays.
                            if ((setVal = nameValues.getProperty("expires")) != null) {
                                // e.g. Thu, 01-Jan-70 00:00:10 GMT
                                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yy HH:mm:ss zzz", Locale.US);
                                Date expDate;
                                try {
                                    expDate = sdf.parse(setVal);
                                    if (expDate != null) {
                                        cookie.setExpiryDate(expDate);
                                    }
                                } catch (Exception e) {}
                            }
                            if ((setVal = nameValues.getProperty("path")) != null) {
                                cookie.setPath(setVal);
                            }
                            if ((setVal = nameValues.getProperty("secure")) != null) {
                                // Boolean.valueOf gives true only for the text true in any letter
                                // case; every other value gives false.
                                cookie.setSecure(Boolean.valueOf(setVal));
                            }
                            if ((setVal = nameValues.getProperty("version")) != null) {
                                try {
                                    cookie.setVersion(Integer.parseInt(setVal));
                                } catch (NumberFormatException nfe) {}
                            }
                            
                            /*
                             * Cookies are keyed by name, domain and path; of
                             * several cookies with the same key only the newest,
                             * by timestamp, is kept.
                             */
                            cookieName = cookieName + cookie.getDomain() + cookie.getPath();
                            // Example key: sid with domain example.org and path / gives
                            // sidexample.org/. A cookie of the same name from another domain or
                            // path is stored separately.
                            tmpCookie = (Cookie) myStandardCookies.get(cookieName);
                            /*
                             * Need to make sure the cookie stored for that name is not a 
                             * stale cookie.
                             */
                            if (tmpCookie != null && 
                                cookie.getTimestamp() <= tmpCookie.getTimestamp()) {
                                // Don't store the cookie because it is stale.
                                trace("Stale standard cookie '" + cookie.getName() + "' not being stored");
                                // A cookie whose timestamp is not newer than the stored one is
                                // skipped. All cookies from one response share sentTime, so when a
                                // response sets the same key twice, the first is kept and the
                                // second is dropped.
                                continue;
                            }
                            
                            trace("Saving standard cookie '" + cookie.getName() + "'");
                            myStandardCookies.put(cookieName, cookie);

                        } // Domain & required cookie attributes set.
                    }
                }
            }
        } // End looping through cookie header fields/names.
    }

    /**
     * Collects host, port, protocol and realm from the connection, with a localized placeholder
     * for a missing realm, and asks the web authenticator for credentials. URL.getPort gives -1
     * when the URL names no port, and that -1 is passed as text. The result is the Base64 of
     * user:password, or null when the authenticator supplies nothing.
     */
    private String getBasicAuth(HttpURLConnection con, String realm) throws IOException {
        String serverName, serverPort, schemeType, protocol;
        String defaultVal;
        trace("Getting Basic Authentication...");

        if (myWebAuthenticator == null) {
            throw new IllegalStateException("Web Authenticator not set");
        }
        
        schemeType = "basic";
        defaultVal = TNGI18nMessages.message("TNGAuthenticatorNotAvailable");

        serverName = con.getURL().getHost();
        if (serverName == null) serverName = defaultVal;
        serverPort = ""+con.getURL().getPort();
        if (serverPort == null) serverPort = defaultVal;
        if (realm == null) {
            realm = defaultVal;
        }
        protocol = con.getURL().getProtocol();
        if (protocol == null) protocol = defaultVal;
                
        trace("Web Auth for "+serverName+", "+serverPort+", "+protocol+", "+realm+", "+schemeType);
        
        PasswordAuthentication pwAuth = myWebAuthenticator.getPasswordAuthentication(serverName,
                                                         serverPort,
                                                         protocol,
                                                         realm,
                                                         schemeType);
        if (pwAuth == null) {
            // PasswordAuthentication can be null
            return null;
        }
        
        return TNGBase64String.encode(pwAuth.getUserName() + ":" + 
                        new String(pwAuth.getPassword()));
    }


    /**
     * Reports the login result to the web authenticator and locks
     * or unlocks its UserId field.
     */
    private void updateWebAuthenticator(boolean validLogin) {
        // myValidWebAuthentication is static, so the first valid login on any channel locks the
        // user id, and after that later results neither lock nor unlock it. Before that first
        // success, each failed login unlocks the field so the user can enter another id.
        myWebAuthenticator.setValidLoginPass(validLogin);
        
        /**
         * Lock the userId only on the first valid login.
         */
        if (validLogin && !myValidWebAuthentication) {
            /**
             * Go ahead and lock the userId for future attempts.
             */
            myValidWebAuthentication = true;
            trace("updating web authenticator and locking UserId field.");
            myWebAuthenticator.lockUserId();
        } else if (!myValidWebAuthentication) {
            // Should not unlock WebUserID if already valid.
            trace("updating web authenticator and unlocking UserId field.");
            myWebAuthenticator.unlockUserId();
        }
    }
    
    /**
     * The proxy authenticator is asked without the realm or connection details. A non-null answer
     * replaces the static myProxyAuth that openConnection sends on every channel, and a null
     * answer keeps the previous value.
     */
    private void getBasicProxyAuth(HttpURLConnection con, String realm) 
                                    throws IOException, 
                                           IllegalStateException {
        if (myProxyAuthenticator == null) {
            throw new IllegalStateException("Proxy Authenticator not set");
        }
        
        trace("Getting proxy authentication information");
        TNGI18nMessages.message("TNGAuthenticatorNotAvailable");
        
        // Get the authentication from the
        // proxy authenticatoin class.
        PasswordAuthentication pwAuth = myProxyAuthenticator.getPasswordAuthentication();
        if (pwAuth != null) {
            myProxyAuth = TNGBase64String.encode(pwAuth.getUserName() + ":" + 
                            new String(pwAuth.getPassword()));
        }
    }

    /**
     * Tells the proxy authenticator whether the last proxy login worked; unlike the web path, no
     * user id field is locked or unlocked.
     */
    private void updateProxyAuthenticator(boolean validLogin) {
        trace("Updating proxy authenticator class.");
        myProxyAuthenticator.setValidLoginPass(validLogin);
    }

    /**
     * Used only for tracing; it writes each header name with its list of values and has no other
     * effect.
     */
    private void printHeaders(HttpURLConnection con) {
        Map headers = con.getHeaderFields();
        Set set = headers.keySet();
        String tmp = null;
        for (Iterator i = set.iterator(); i.hasNext(); ) {
            tmp = (String)i.next();
            trace("Header - " + tmp + ": " + headers.get(tmp));
        }
    }

    private boolean unauthorizedResponse(int responseCode) {
        return ( (responseCode == HttpURLConnection.HTTP_PROXY_AUTH) ||
                 (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) );
    }

    /**
     * Headers are set in this order: Proxy-Authorization, channel properties, the Cookie header,
     * then the per-call properties. Because setRequestProperty replaces an earlier value of the
     * same name, a per-call property wins over all others, including a Cookie header. Redirects
     * are followed.
     */
    private HttpURLConnection openConnection(URL dest, 
                                             Properties requestProperties) throws Exception {
        // Open the connection with the destination
        trace("Openning the connection");
        HttpURLConnection con = (HttpURLConnection)dest.openConnection();
        con.setDoInput(true);
        con.setInstanceFollowRedirects(true);
        con.setAllowUserInteraction(true);

        if (myProxyAuth != null) {
            trace("Setting proxy autthorization information");
            con.setRequestProperty("Proxy-Authorization", "Basic " + myProxyAuth);
        }

        trace("Setting request properties");
        setRequestProperties(con);
        trace("Setting standard cookies");
        setStandardCookies(con);

        if (requestProperties != null && !requestProperties.isEmpty()) {
            for (Enumeration e = requestProperties.propertyNames();
                 e.hasMoreElements();) {
                String key = (String)e.nextElement();
                String value = requestProperties.getProperty(key);
                con.setRequestProperty(key, value);
            }
        }

        return con;
    }

    /**
     * Nothing is written for a null request. With compression the content type is the zipped type
     * alone; without it, the class name is added, for example
     * application/x-java-serialized-object;class=java.lang.String. Closing the stream in the
     * finally block also finishes the GZIP trailer when compression is on.
     */
    private void addRequest(Object request, 
                            HttpURLConnection con) throws IOException {
        if (request != null) {
            con.setDoOutput(true);
            // Caching is turned off whenever a body is written, so each request reaches the
            // server.
            con.setUseCaches(false);
            con.setRequestProperty(CONTENT_TYPE_NAME, (myGZIPCompression? ZIPPED_SERIALIZED_JAVA_OBJECT_MIME_TYPE : SERIALIZED_JAVA_OBJECT_MIME_TYPE + ";class=" + request.getClass().getName()));
            OutputStream os = null;
            try {
                os = con.getOutputStream();
                if (myGZIPCompression) {
                    os = new GZIPOutputStream(os);
                }
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(request);
                oos.flush();
            } finally {
                try {os.close();} catch (Exception t) {}
            }
        }
    }

    /**
     * MyTracing is fixed when the class is loaded, so this is a cheap test when tracing is off.
     */
    private void trace(String message) {
        if (MyTracing)  {
            System.err.println("TNGHttpChannel: " + message);
        }
    }
    
    /**
     * A null argument is ignored, so the channel always keeps some web authenticator to call.
     */
    public void setWebAuthenticator(WebAuthenticator webAuth) {
        if (webAuth != null) {
            myWebAuthenticator = webAuth;
        }
    }
    
    /**
     * A null argument is ignored, like setWebAuthenticator.
     */
    public void setProxyAuthenticator(ProxyAuthenticator proxyAuth) {
        if (proxyAuth != null) {
            myProxyAuthenticator = proxyAuth;
        }
    }
    
    /**
     * Called with myRequestCanceledSync held, and a true result makes the caller take back its own
     * count. Example: three requests wait and the first one's user cancels, so
     * authenticationCanceled takes the count from 3 to 2 and sets the flag. The next waiter sees
     * count 2 and returns true, and the count drops to 1. The last waiter sees count 1, clears the
     * flag, returns true and drops the count to 0, so new requests are no longer canceled.
     */
    private boolean checkCanceledRequest() {
        /**
         * If the channel is in a previous canceled state
         * and this is the first unauthenticated request
         * on the channel then just return true and drop
         * the channel back to non-canceled state so new
         * requests can be sent.
         */
        if (myUnAuthenticatedRequests == 1 && myChannelCancelState) {
            myChannelCancelState = false;
            return true;
        }
        return myChannelCancelState;
    }

    /**
     * Count an unauthenticated request as ended by a canceled authentication; the channel
     * stays canceled while other unauthenticated requests wait.
     */
    private void authenticationCanceled() {
        // If this was the only unauthenticated request, the count reaches 0 and the channel is not
        // marked canceled; otherwise the static flag is set so the waiting requests stop.
        synchronized (myRequestCanceledSync) {
            myUnAuthenticatedRequests--;
            if (myUnAuthenticatedRequests > 0) {
                myChannelCancelState = true;
            } else {
                myChannelCancelState = false;
            }
        }
    }
    
    /**
     * Unlocks the web user id and forgets all cookie names and stored cookies. Values already
     * copied into the request properties by saveCookies stay, and the static
     * myValidWebAuthentication flag is not reset, so later logins in updateWebAuthenticator do not
     * lock the user id again.
     */
    public void reset() {
        myWebAuthenticator.unlockUserId();
        myCookies.clear();
        myStandardCookies.clear();
    }
}
