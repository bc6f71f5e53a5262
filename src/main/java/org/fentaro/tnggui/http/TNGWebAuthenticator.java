package org.fentaro.tnggui.http;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.PasswordAuthentication;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * TNGWebAuthenticator implements a class which can be invoked when a
 * PasswordAuthentication is required to proceed with a content download.
 * This class pops up a window from which the UserId and Password can be
 * entered, and blocks until that window is closed.  When OK is pressed, they
 * are shipped back to the caller; when Cancel is pressed, null is returned
 * to the caller.
 *
 * The TNGApplication is used to set the window icon, supply the fonts and
 * create a pane to place the content on.
 *
 * In multi-threaded situations, getPasswordAuthentication() should be used
 * synchronously.
 *
 * <HR>
 * <b>NOTICE</b><br>
 * {@link #getPasswordAuthentication(String, String, String, String, String) getPasswordAuthentication()}
 * will prompt for password entry unless the caller has marked the current
 * login/password as valid and a cached authentication with the same parms
 * is recent enough.  This is not always desired; if not, it can be avoided by
 * {@link #useCache(boolean) globally disabling the cache}.
 */
public class TNGWebAuthenticator
    implements WebAuthenticator
{
    /**
     * Controls whether TNGWebAuthenticator will emit tracing information;
     * default null (no tracing)
     */
    public static final String TRACE_PROPERTY    =
        "TNGWebAuthenticator.trace";
    /**
     * The default delay in milliseconds after a successful authentication
     * during which a reuse of the cached authentication is assumed.
     */
    public static final long DEFAULT_CACHE_REUSE_DELAY      = 1000L;
    /**
     * The number of milliseconds beyond which cached passwords will not be
     * reused; we ensure the password being used is reasonably fresh 
     */
    public static final long MAX_REUSE_TIME      = 30000L;
    /**
     * Determines whether to print tracing information to System.err
     */
    private static boolean     MyTracing         = 
        Boolean.getBoolean(TRACE_PROPERTY);
    /**
     * The singleton authenticator
     */
    private static TNGWebAuthenticator MyAuthenticator    = null;
    /**
     * Default number of rows in the prompt area
     */
    private static int         MyDefaultPromptRows  = 5;
    /**
     * Default number of columns in the prompt area
     */
    private static int         MyDefaultPromptCols  = 40;
    /**
     * The delay after a successful authentication used to compute the
     * assurance delay.  This is intially set to DEFAULT_CACHE_REUSE_DELAY.
     *
     * @see #getAssuranceDelay()
     */
    private static long        MyCacheReuseDelay    =
        DEFAULT_CACHE_REUSE_DELAY;
    /**
     * Cache setting applied to the authenticator when it is created
     */
    private static boolean     MyUseCache           = true;
    /**
     * Our TNGApplication without which we cannot create fonts, the frame or
     * the icon
     */
    private TNGApplication     myApplication;
    /**
     * Our user id
     */
    private String             myUserId   = null;
    /**
     * Suppress the ability to change the user id so that only a new
     * password can be entered
     */
    private boolean            myLockUserId   = false;
    /**
     * Our password
     */
    private char []            myPassword = null;
    /**
     * Are we complete?
     */
    private boolean            myAmDone   = true;
    /**
     * Our cache of authentication keys
     */
    private Hashtable          myCache    = new Hashtable();
    /**
     * Should we use the cache?
     */
    private boolean            myUseCache = MyUseCache;
    /**
     * Does the caller think we've currently got a valid login/pass?
     */
    private boolean            myValidLoginPass = false;
    /**
     * When getPasswordAuthentication() last completed with an entered
     * id and password
     */
    private long               myLastAuthentication = 0L;
    /**
     * Authentication was canceled, will return null for authentication
     */
    private boolean            myAuthenticationCanceled = false;
    /**
     * OK dialog state
     */
    private boolean            myOkState  = false;
    /**
     * Bring up the authentication prompt with tracing enabled and print the
     * result.
     */
    public static void main(String [] args)
    {
        System.setProperty(TRACE_PROPERTY, "true");
        MyTracing = true;
        TNGWebAuthenticator auth =
            new TNGWebAuthenticator(TNGApplication.currentApplication());
        PasswordAuthentication pa = auth.getPasswordAuthentication("siteName",
                                                                  "portName",
                                                                  "protName",
                                                                  "reqPrompt",
                                                                  "schemeName");
        if (pa == null) System.err.println("<null Authentication>");
        else {
            System.err.println("User: " + pa.getUserName());
            System.err.println("Password: " + new String(pa.getPassword()));
        }
        System.exit(0);
    }
    /**
     * Determine if tracing is enabled
     */
    public static boolean isTracing() { return MyTracing; }
    /**
     * Instantiate TNGWebAuthenticator for a given TNGApplication object.
     *
     * @param appl  the (currently running) TNGApplication
     */
    private TNGWebAuthenticator(TNGApplication appl)
    {
        super();
        myApplication = appl;
    }
    /**
     * Return the (singleton) TNGWebAuthenticator, constructed with the
     * current TNGApplication; the TNGApplication is needed for fonts and to
     * generate the window.  If an Authenticator hasn't been requested yet, this
     * is where it will be constructed the first time.
     */
    public synchronized static TNGWebAuthenticator getAuthenticator()
    {
        if (MyAuthenticator == null) {
            MyAuthenticator =
                new TNGWebAuthenticator(TNGApplication.currentApplication());
        }
        return MyAuthenticator;
    }
    /**
     * Reset (clear) the entire cache of keys
     */
    public static synchronized void resetCache()
    {
        if (MyAuthenticator == null) return;
        MyAuthenticator.myCache.clear();
    }
    /**
     * Activate/deactivate caching
     */
    public static synchronized void useCache(boolean use)
    {
        MyUseCache = use;
        if (MyAuthenticator == null) return;
        MyAuthenticator.myUseCache = use;
    }
    /**
     * Set the delay after a successful authentication used to compute the
     * assurance delay.
     */
    public static synchronized void setCacheReuseDelay(long delay)
    {
        MyCacheReuseDelay = delay;
    }
    /**
     * Get the current cache reuse delay.
     */
    public static synchronized long getCacheReuseDelay()
    { return MyCacheReuseDelay; }
    /**
     * Return the current assurance delay, which is the time remaining (plus
     * a 10ms margin) until the cache reuse delay after the last successful
     * authentication has passed.  If it has already passed, this will
     * return 0.
     */
    public static synchronized long getAssuranceDelay()
    {
        if (MyAuthenticator == null) return 0L;
        long delay = MyCacheReuseDelay -
            (System.currentTimeMillis() - MyAuthenticator.myLastAuthentication)
            + 10L;
        if (delay < 0L) delay = 0L;
        return delay;
    }
    /**
     * Authenticate a user from a given site and return the PasswordAuthentication
     * resulting from entry of a valid id & password.
     *
     * @param siteName   the domain of authentication
     * @param portName   the name of the port we're connecting from
     * @param protName   the name of the protocol being used
     * @param reqPrompt  the prompt associated with the authentication prompt
     * @param schemeName the scheme of authentication
     * @return the PasswordAuthentication provided by the user via the
     *         Authentication window.  Null is returned if the user cancels
     *         out of the window.
     */
    public synchronized PasswordAuthentication getPasswordAuthentication(String siteName,
                                                                        String portName,
                                                                        String protName,
                                                                        String reqPrompt,
                                                                        String schemeName)
    {
        String na = TNGI18nMessages.message("TNGAuthenticatorNotAvailable");
        if (siteName == null) siteName = na;
        if (portName == null) portName = na;
        if (protName == null) protName = na;
        if (schemeName == null) schemeName = na;
        if (reqPrompt == null) reqPrompt = na;
        String dupKey = siteName + '|' + portName + '|' + protName + '|' +
            schemeName + '|' + reqPrompt;
        if (MyTracing)
            System.err.println("TNGWebAuthenticator: Key: \"" + dupKey + '"');
        if (myUseCache) {
            TNGPasswordAuthentication pa =
                (TNGPasswordAuthentication)myCache.get(dupKey);
            if (pa != null) {
                long created = pa.getTimeStamp();
                long since = System.currentTimeMillis() - created;
                if (MyTracing) {
                    System.err.println("TNGWebAuthenticator: Key created at " +
                                       created + "ms, which was " + since +
                                       "ms ago");
                }
                //  If our caller is telling us it thinks the keys still valid
                //  and we've been asked for this authentication recently,
                //  just return the cached key
                if (myValidLoginPass && since <= MAX_REUSE_TIME) {
                    if (MyTracing) {
                        System.err.println("TNGWebAuthenticator: Key current " +
                                           "enough; re-prompt suppressed");
                    }
                    return pa.getAuthentication();
                }
                //  Otherwise prompt, but start with the cached UserID
                myUserId = pa.getAuthentication().getUserName();
                if (MyTracing) {
                    if (since > MAX_REUSE_TIME) {
                        System.err.println("TNGWebAuthenticator: Key too " +
                                           "old(" + since + "), less than " +
                                           MAX_REUSE_TIME + "ms; re-prompt " +
                                           "required");
                    } else if (!myValidLoginPass) {
                        System.err.println("TNGWebAuthenticator: Invalid " +
                                           "login pass; re-prompt required");
                    }
                }
            } else if (MyTracing)
                System.err.println("TNGWebAuthenticator: Key not in cache");
        } else if (MyTracing)
            System.err.println("TNGWebAuthenticator: cache lookup disabled");
        //  There's nothing in the cache we want to reuse; we have to
        //  prompt for the data
        JFrame f = new JFrame();
        f.setTitle(TNGI18nMessages.message("TNGAuthenticatorWindowTitle"));
        TNGIcon icon = myApplication.getWindowIconImpl();
        if (icon != null) f.setIconImage(icon.getImage());
        TNGPanel p = myApplication.createWindowPaneImpl();
        f.setContentPane(p);
        p.setLayout(new GridBagLayout());
        Font dialogFont = myApplication.getDialogFontImpl();
        JTextArea explain =
            new JTextArea(TNGI18nMessages.message("TNGAuthenticatorExplanation"));
        explain.setFont(dialogFont);
        explain.setEditable(false);
        explain.setOpaque(false);
        explain.setRows(explain.getLineCount());
        JLabel siteLabel =
            new JLabel(TNGI18nMessages.message("TNGAuthenticatorSiteTitle") + ':');
        siteLabel.setFont(dialogFont);
        JLabel site = new JLabel(siteName);
        site.setFont(dialogFont);

        JLabel portLabel =
            new JLabel(TNGI18nMessages.message("TNGAuthenticatorPortTitle") + ':');
        portLabel.setFont(dialogFont);
        JLabel port = new JLabel(portName);
        port.setFont(dialogFont);

        JLabel protLabel =
            new JLabel(TNGI18nMessages.message("TNGAuthenticatorProtocolTitle") + ':');
        protLabel.setFont(dialogFont);
        JLabel protocol = new JLabel(protName);
        protocol.setFont(dialogFont);

        JLabel schemeLabel =
            new JLabel(TNGI18nMessages.message("TNGAuthenticatorSchemeTitle") + ':');
        schemeLabel.setFont(dialogFont);
        JLabel scheme = new JLabel(schemeName);
        scheme.setFont(dialogFont);

        JLabel promptLabel =
            new JLabel(TNGI18nMessages.message("TNGAuthenticatorPromptTitle") +
                       ':');
        promptLabel.setFont(dialogFont);
        JTextArea promptArea =
            new JTextArea(reqPrompt, MyDefaultPromptRows, MyDefaultPromptCols);
        //  Wrap the prompt text at word boundaries
        promptArea.setFont(dialogFont);
        promptArea.setEditable(false);
        promptArea.setOpaque(false);
        promptArea.setLineWrap(true);
        promptArea.setWrapStyleWord(true);
        //  Grow if you have to
        int lines = promptArea.getLineCount();
        if (lines > MyDefaultPromptRows) {
            //  Don't get ridiculous; show at most 10 rows
            promptArea.setRows(lines > 10 ? 10 : lines);
        } else if (lines <= 1 && reqPrompt != null) {
            //  Doesn't look like we were able to compute the rows
            lines = reqPrompt.length()/MyDefaultPromptCols + 1;
            promptArea.setRows(lines);
        }
        JScrollPane prompt = new JScrollPane(promptArea);

        JTextArea instructions =
            new JTextArea(TNGI18nMessages.message("TNGAuthenticatorInstructions"));
        instructions.setFont(dialogFont);
        instructions.setEditable(false);
        instructions.setOpaque(false);
        instructions.setRows(instructions.getLineCount());
        JLabel idLabel = new JLabel(TNGI18nMessages.message("TNGAuthenticatorUserIdTitle") +
                              ':');
        idLabel.setFont(dialogFont);
        JTextField userId = new JTextField(40);
        userId.setFont(dialogFont);
        //  Start with the cached UserID, if there is one; otherwise the
        //  default blank field will be shown in the dialog
        if (myUserId != null) userId.setText(myUserId);
        //  Keep the UserID from being modified while it is locked
        if (myLockUserId) userId.setEnabled(false);
        JLabel pswdLabel = new JLabel(TNGI18nMessages.message("TNGAuthenticatorPasswordTitle") +
                              ':');
        pswdLabel.setFont(dialogFont);
        JPasswordField pswd = new JPasswordField(40);
        pswd.setFont(dialogFont);
        JLabel msg = new JLabel(" ");
        msg.setFont(myApplication.getDialogBoldFontImpl());
        JButton okButton = new JButton(TNGI18nMessages.message("TNGAuthenticatorOKTitle"));
        okButton.setFont(dialogFont);
        okButton.setEnabled(false);
        JButton cancelButton =
            new JButton(TNGI18nMessages.message("TNGAuthenticatorCancelTitle"));
        cancelButton.setFont(dialogFont);
        JPanel buttons = new JPanel(new GridBagLayout());
        buttons.add(okButton,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 0, 0, 0), 0, 0));
        buttons.add(cancelButton,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 0, 0, 0), 0, 0));
        int row = 0;

        row++;
        p.add(explain,
              new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
                                     1.0, 0.0,
                                     GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(10, 10, 0, 10), 0, 0));

        row++;
        p.add(siteLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(10, 30, 0, 0), 0, 0));
        p.add(site,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(10, 10, 0, 10), 0, 0));

        row++;
        p.add(portLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(4, 30, 0, 0), 0, 0));
        p.add(port,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(4, 10, 0, 10), 0, 0));

        row++;
        p.add(protLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(4, 30, 0, 0), 0, 0));
        p.add(protocol,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(4, 10, 0, 10), 0, 0));

        row++;
        p.add(schemeLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(4, 30, 0, 0), 0, 0));
        p.add(scheme,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(4, 10, 0, 10), 0, 0));

        row++;
        p.add(promptLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.NORTHEAST,
                                     GridBagConstraints.NONE,
                                     new Insets(20, 30, 0, 0), 0, 0));
        p.add(prompt,
              new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.BOTH,
                                     new Insets(20, 10, 0, 10), 0, 0));

        row++;
        p.add(instructions,
              new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
                                     1.0, 0.0,
                                     GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.NONE,
                                     new Insets(20, 10, 0, 10), 0, 0));

        row++;
        p.add(idLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(20, 30, 0, 0), 0, 0));
        p.add(userId,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(20, 10, 0, 10), 0, 0));

        row++;
        p.add(pswdLabel,
              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.EAST,
                                     GridBagConstraints.NONE,
                                     new Insets(10, 30, 0, 0), 0, 0));
        p.add(pswd,
              new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(10, 10, 0, 10), 0, 0));

        row++;
        p.add(msg,
              new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
                                     1.0, 0.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.NONE,
                                     new Insets(20, 10, 0, 10), 0, 0));

        row++;
        p.add(buttons,
              new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
                                     1.0, 0.0,
                                     GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(40, 10, 10, 10), 0, 0));

        //  Disable OK until we've got both an id and a password
        okButton.setEnabled(false);
        DocumentListener pListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent e) { okToOK(); }
            public void insertUpdate(DocumentEvent e) { okToOK(); }
            public void removeUpdate(DocumentEvent e) { okToOK(); }
            private void okToOK()
            { okButton.setEnabled(userId.getDocument().getLength() > 0 && pswd.getDocument().getLength() > 0); }
        };
        userId.getDocument().addDocumentListener(pListener);
        pswd.getDocument().addDocumentListener(pListener);
        ActionListener keyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) { okButton.doClick(); }
        };
        userId.addActionListener(keyListener);
        pswd.addActionListener(keyListener);
        //  Set up the OK/Cancel actions
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                myOkState = true;
                myAuthenticationCanceled = false;
                myUserId = userId.getText();
                myPassword = pswd.getPassword();
                f.dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                myOkState = false;
                myAuthenticationCanceled = true;
                f.dispose();
            }
        });
        //  Make sure we wait for the Dialog to be completed
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final Object dialogLock = new Object();
        final SecondaryLoop eventLoop = EventQueue.isDispatchThread() ?
            Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
        f.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                synchronized (dialogLock) {
                    //  If the window has been disposed of without pressing OK,
                    //  assume OK was cancelled
                    if (!myOkState) myAuthenticationCanceled = true;
                    myAmDone = true;
                    dialogLock.notifyAll();
                }
                if (eventLoop != null) eventLoop.exit();
            }
        });
        //  Bring up the window centered on the screen
        f.pack();
        TNGScreenPosition.center(f);
        myUserId = null;
        myPassword = null;
        myAmDone = false;
        myOkState = false;
        f.setVisible(true);
        userId.requestFocus();
        if (eventLoop != null) eventLoop.enter();
        //  Make sure we're not returning until we have something to return!
        synchronized (dialogLock) {
            while (!myAmDone) {
                try {
                    dialogLock.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    f.dispose();
                    break;
                }
            }
        }
        if (myUserId == null || myPassword == null) return null;
        TNGPasswordAuthentication pa =
            new TNGPasswordAuthentication(myUserId, myPassword);
        myUserId = null;
        myPassword = null;
        myCache.put(dupKey, pa);
        if (MyTracing)
            System.err.println("TNGWebAuthenticator: Key cached at " +
                               pa.getTimeStamp() + "ms \"" + dupKey +
                               "\"");
        myLastAuthentication = System.currentTimeMillis();
        return pa.getAuthentication();
    }
    /**
     * Set myValidLoginPass.  If this is true, getPasswordAuthentication()
     * will assume we've logged in successfully with our current login/
     * password pass and will not re-prompt while the cached authentication
     * is recent enough.
     */
    public void setValidLoginPass(boolean wasValid)
    { myValidLoginPass = wasValid; }
    /**
     * Set myLockUserId to true, preventing us from changing the UserId.
     * If this is done, getPasswordAuthentication() will display the
     * authentication prompt with a UserID field that's disabled (e.g.,
     * ghosted) so the user can't modify it.
     */
    public void lockUserId()
    { myLockUserId = true; }
    /**
     * Set myLockUserId to false, enabling us to change the UserId.
     */
    public void unlockUserId()
    { myLockUserId = false; }
    /**
     * Return true if the last authentication prompt was cancelled or closed
     * without pressing OK.
     */
    public boolean isAuthenticationCanceled()
    { return myAuthenticationCanceled; }
}
