/*
 * Prompts the user for a proxy user id and password in a Swing window and returns them as a
 * PasswordAuthentication, keeping entries in a per-instance table keyed by the proxy names. One
 * shared instance is created lazily by getAuthenticator, and the static cache controls either
 * update that instance directly or are read on each lookup. getPasswordAuthentication first checks
 * the cache: an entry is returned without prompting only when it has reached the reuse delay or
 * the caller has marked the last login valid through setValidLoginPass. Otherwise it builds the
 * window and blocks the caller until the window closes, using a secondary event loop on the event
 * dispatch thread and a lock wait elsewhere. It then caches and returns the typed values, or
 * returns null on cancel.
 */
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class collects proxy authentication through a prompt whenever needed.  It is able to
 * re-use prior entries from its cache when permitted.
 */
public class TNGProxyAuthenticator implements ProxyAuthenticator
{
    /**
     * System property name for the tracing flag.
     */
    public static final String TRACE_PROPERTY = "TNGProxyAuthenticator.trace";

    /**
     * The default amount of time that must pass since a cached entry was created before it can be
     * returned, unless the last login was marked as valid.
     * @see #getCacheReuseDelay
     * @see #setCacheReuseDelay
     */
    public static final long DEFAULT_CACHE_REUSE_DELAY = 1000;

    /**
     * Test the authenticator prompt
     * @param argv not used
     */
    public static void main(String[] argv)
    {
        // Setting the property alone would not turn tracing on, since MyTracing was read from it
        // when the class loaded, so the flag is also set directly.
        System.setProperty(TRACE_PROPERTY, "true");
        MyTracing = true;

        // A fresh instance rather than the shared one from getAuthenticator, so its cache starts
        // empty and static calls such as resetCache do not reach it.
        TNGProxyAuthenticator authenticator = new TNGProxyAuthenticator(TNGApplication.currentApplication());

        // The prompt shows these values in its firewall and proxy rows, and they also form the
        // cache key.
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8080");

        // With an empty cache this always shows the prompt and blocks until OK, cancel or a window
        // close.
        PasswordAuthentication auth = authenticator.getPasswordAuthentication();
        if (auth == null) System.err.println("<null Authentication>");
        else
        {
            System.err.println("User: " + auth.getUserName());
            System.err.println("Password: " + new String(auth.getPassword()));
        }
        // System.exit ends the process regardless of any AWT threads still running.
        System.exit(0);
    }

    /**
     * Indicates if tracing has been turned on.
     */
    public static boolean isTracing() { return MyTracing; }

    /**
     * Private so outside code obtains the instance through getAuthenticator; the application
     * supplies the window icon, content pane and fonts for the prompt.
     */
    private TNGProxyAuthenticator(TNGApplication appl)
    {
        super(); myApplication = appl;
    }

    /**
     * Access the common authenticator
     */
    public static synchronized TNGProxyAuthenticator getAuthenticator()
    {
        // Lazy creation under the class lock, so concurrent first calls share one instance built
        // from whatever application is current at that first call.
        if (MyAuthenticator == null)
            MyAuthenticator = new TNGProxyAuthenticator(TNGApplication.currentApplication());
        return MyAuthenticator;
    }

    /**
     * Empty the internal cache of authentication results.
     */
    public static synchronized void resetCache()
    {
        // Before any instance exists there is nothing to clear, so the call does nothing.
        if (MyAuthenticator == null) return;
        MyAuthenticator.myCache.clear();
    }

    /**
     * Control state of using the internal cache of authentication results.
     */
    public static synchronized void useCache(boolean use)
    {
        // Stored statically so an instance created later starts with this setting, and pushed into
        // the existing instance if there is one.
        MyUseCache = use;
        if (MyAuthenticator == null) return;
        MyAuthenticator.myUseCache = use;
    }

    /**
     * Set the length of time that must pass before the cache of entries, if enabled, can be
     * re-used.  A length of zero means that cached entries are always re-used.
     */
    public static synchronized void setCacheReuseDelay(long delay) { MyCacheReuseDelay = delay; }
    /**
     * getPasswordAuthentication reads this value on every lookup, so a changed delay applies at
     * once to entries already cached.
     */
    public static synchronized long getCacheReuseDelay() { return MyCacheReuseDelay; }

    /**
     * Report how long it takes before the last entry created in the cache could be re-used
     * instantly.
     */
    public static synchronized long getAssuranceDelay()
    {
        // With no instance nothing has been prompted, so there is nothing to wait for.
        if (MyAuthenticator == null) return 0;

        // Time left until the last prompted entry reaches the reuse delay, plus a 10 ms margin.
        // With a delay of 1000 and the last prompt 300 ms ago this gives 1000 - 300 + 10 = 710; at
        // 1500 ms ago it gives -490, clamped to 0 below.
        long delay = MyCacheReuseDelay - (System.currentTimeMillis()
            - MyAuthenticator.myLastAuthentication) + 10;
        if (delay < 0) delay = 0;
        return delay;
    }

    /**
     * Get the appropriate authentication for use by the proxy mechanism
     */
    @Override
	public synchronized PasswordAuthentication getPasswordAuthentication()
    {
        // Fallback text used in place of an unset host property, both on screen and in the cache
        // key.
        String na = TNGI18nMessages.message("TNGAuthenticatorNotAvailable");
        String firewallName = System.getProperty("http.proxyHost");
        if (firewallName == null) firewallName = na;
        String proxyName = System.getProperty("http.proxyHost");
        if (proxyName == null) proxyName = na;

        // Cache key, so entries for different proxy settings are kept apart; with both properties
        // unset the key is the fallback text twice joined by '|'.
        String dupKey = firewallName + '|' + proxyName;
        if (MyTracing) System.err.println("TNGProxyAuthenticator: Key: \"" + dupKey + "\"");

        if (myUseCache)
        {
            TNGPasswordAuthentication cachedAuth = (TNGPasswordAuthentication)(myCache.get(dupKey));
            if (cachedAuth != null)
            {
                long created = cachedAuth.getTimeStamp();
                long since = System.currentTimeMillis() - created;
                if (MyTracing)
                    System.err.println("TNGProxyAuthenticator: Key created at " + created +
                        "ms, which was " + since + "ms ago");
                // Reuse rule: an entry younger than the delay forces a new prompt unless the last
                // login was marked valid. With a delay of 1000, an entry 400 ms old and not marked
                // valid prompts again, while one 1200 ms old is returned; a delay of 0 always
                // reuses.
                if (since < MyCacheReuseDelay && !myValidLoginPass)
                {
                    if (MyTracing)
                    {
                        System.err.println("TNGProxyAuthenticator: Key too recent, less than " +
                            MyCacheReuseDelay + "ms; re-prompt required");
                    }
                }
                else
                {
                    if (MyTracing) System.err.println("TNGProxyAuthenticator: Key old enough; re-prompt suppressed");
                    // Hands out a new PasswordAuthentication built from the cached entry rather
                    // than the cached object itself.
                    return cachedAuth.getAuthentication();
                }
            }
            else { if (MyTracing) System.err.println("TNGProxyAuthenticator: Key not in cache"); }
        }
        else { if (MyTracing) System.err.println("TNGProxyAuthenticator: cache lookup disabled"); }

        // A plain JFrame, not a modal dialog; the blocking until it closes is done by hand further
        // down.
        JFrame dialog = new JFrame();
        dialog.setTitle(TNGI18nMessages.message("TNGAuthenticatorWindowTitle"));
        TNGIcon windowIcon = myApplication.getWindowIconImpl();
        if (windowIcon != null) dialog.setIconImage(windowIcon.getImage());
        TNGPanel content = myApplication.createWindowPaneImpl();
        dialog.setContentPane(content);
        content.setLayout(new GridBagLayout());
        Font font = myApplication.getDialogFontImpl();

        JTextArea explain = new JTextArea(TNGI18nMessages.message("TNGAuthenticatorExplanation"));
        explain.setFont(font);
        explain.setEditable(false);
        explain.setOpaque(false);
        // Sizes the area to the message's line count so all of its text shows.
        explain.setRows(explain.getLineCount());

        JLabel firewallLabel = new JLabel("Firewall:");
        firewallLabel.setFont(font);
        JLabel firewall = new JLabel(firewallName);
        firewall.setFont(font);

        JLabel proxyLabel = new JLabel("Proxy Server:");
        proxyLabel.setFont(font);
        JLabel proxy = new JLabel(proxyName);
        proxy.setFont(font);

        JTextArea instructions = new JTextArea(TNGI18nMessages.message("TNGAuthenticatorInstructions"));
        instructions.setFont(font);
        instructions.setEditable(false);
        instructions.setOpaque(false);
        instructions.setRows(instructions.getLineCount());

        JLabel idLabel = new JLabel(TNGI18nMessages.message("TNGAuthenticatorUserIdTitle") + ':');
        idLabel.setFont(font);
        // The column count sets the preferred width of both input fields.
        JTextField userId = new JTextField(MyDefaultPromptCols);
        userId.setFont(font);
        JLabel pswdLabel = new JLabel(TNGI18nMessages.message("TNGAuthenticatorPasswordTitle") + ':');
        pswdLabel.setFont(font);
        JPasswordField pswd = new JPasswordField(MyDefaultPromptCols);
        pswd.setFont(font);

        // A single space keeps the label's row height in the layout while it shows no message.
        JLabel msg = new JLabel(" ");
        msg.setFont(myApplication.getDialogBoldFontImpl());

        JButton okButton = new JButton(TNGI18nMessages.message("TNGAuthenticatorOKTitle"));
        okButton.setFont(font);
        // OK stays disabled until both fields are non-empty; the document listener below re-checks
        // this on every edit.
        okButton.setEnabled(false);
        JButton cancelButton = new JButton(TNGI18nMessages.message("TNGAuthenticatorCancelTitle"));
        cancelButton.setFont(font);
        JPanel buttons = new JPanel(new GridBagLayout());
        buttons.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttons.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Pre-incremented, so the first row used is 1; labels sit in column 0 and values in column
        // 1, while full-width items span with REMAINDER.
        int row = 0;
        content.add(explain, new GridBagConstraints(0, ++row,
            GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        content.add(firewallLabel, new GridBagConstraints(0, ++row,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
        content.add(firewall, new GridBagConstraints(1, row,
            1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        content.add(proxyLabel, new GridBagConstraints(0, ++row,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
        content.add(proxy, new GridBagConstraints(1, row,
            1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 10), 0, 0));
        content.add(instructions, new GridBagConstraints(0, ++row,
            GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(20, 10, 0, 10), 0, 0));
        content.add(idLabel, new GridBagConstraints(0, ++row,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));
        content.add(userId, new GridBagConstraints(1, row,
            1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
        content.add(pswdLabel, new GridBagConstraints(0, ++row,
            1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
        content.add(pswd, new GridBagConstraints(1, row,
            1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        content.add(msg, new GridBagConstraints(0, ++row,
            GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(20, 10, 0, 10), 0, 0));
        content.add(buttons, new GridBagConstraints(0, ++row,
            GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(40, 10, 10, 10), 0, 0));

        okButton.setEnabled(false);
        DocumentListener docListener = new DocumentListener()
        {
            @Override
			public void changedUpdate(DocumentEvent e) { okToOK(); }
            @Override
			public void insertUpdate(DocumentEvent e) { okToOK(); }
            @Override
			public void removeUpdate(DocumentEvent e) { okToOK(); }

            private void okToOK()
            {
                okButton.setEnabled((userId.getDocument().getLength() > 0)
                             && (pswd.getDocument().getLength() > 0));
            }
        };
        userId.getDocument().addDocumentListener(docListener);
        pswd.getDocument().addDocumentListener(docListener);
        // Enter in either field acts like pressing OK; doClick fires nothing while the button is
        // disabled, so Enter with an empty field is ignored.
        ActionListener enterKey = new ActionListener()
        {
        	@Override
        	public void actionPerformed(ActionEvent e)
            {
                okButton.doClick();
            }
        };
        userId.addActionListener(enterKey);
        pswd.addActionListener(enterKey);
        okButton.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent event)
            {
                // Values are read here on the event thread; dispose then fires windowClosed, which
                // releases the waiting caller.
                myOkState = true;
                myAuthenticationCanceled = false;
                myUserId = userId.getText();
                myPassword = pswd.getPassword();
                dialog.dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent event)
            {
                myOkState = false;
                myAuthenticationCanceled = true;
                dialog.dispose();
            }
        });
        // Closing through the frame decoration also disposes the window, so windowClosed fires and
        // counts as a cancel because myOkState is still false.
        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        final Object dialogLock = new Object();
        // On the event dispatch thread a plain wait would stop all event handling, including the
        // prompt itself, so a secondary loop keeps dispatching until windowClosed exits it; other
        // threads get no loop and block in the lock wait below.
        final SecondaryLoop eventLoop = EventQueue.isDispatchThread() ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
        dialog.addWindowListener(new WindowAdapter()
        {
        	@Override
        	public void windowClosed(WindowEvent event)
            {
                synchronized (dialogLock)
                {
                    // myOkState is set only by OK before dispose, so any other way of closing is a
                    // cancel.
                    if (!myOkState) myAuthenticationCanceled = true;
                    myAmDone = true;
                    dialogLock.notifyAll();
                }
                if (eventLoop != null) eventLoop.exit();
            }
        });

        dialog.pack();
        TNGScreenPosition.center(dialog);

        // The same instance serves every prompt, so the result fields are reset before showing to
        // keep values from an earlier prompt from being returned.
        myUserId = null;
        myPassword = null;
        myAmDone = false;
        myOkState = false;
        dialog.setVisible(true);
        userId.requestFocus();
        // On the event thread this returns only after exit is called in windowClosed, when
        // myAmDone is already true, so the wait loop below passes straight through.
        if (eventLoop != null) eventLoop.enter();
        synchronized (dialogLock)
        {
            // The loop guards against spurious wakeups; an interrupt restores the flag, disposes
            // the window and stops waiting with the fields as they stand.
            while (!myAmDone)
                try { dialogLock.wait(); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); dialog.dispose(); break; }
        }

        // Cancel, a close without OK or an interrupted wait leave these null, so null is returned
        // and nothing is cached.
        if (myUserId == null || myPassword == null) return null; // cancel

        // Stamped with the current time, which starts this entry's reuse delay.
        TNGPasswordAuthentication auth = new TNGPasswordAuthentication(myUserId, myPassword);
        // Cleared so the instance keeps no copy of the typed values outside the cache entry.
        myUserId = null;
        myPassword = null;
        // Replaces any older entry stored under the same key.
        myCache.put(dupKey, auth);
        if (MyTracing)
            System.err.println("TNGProxyAuthenticator: Key cached at " + auth.getTimeStamp() +
                "ms \"" + dupKey + '"');
        // Read by getAssuranceDelay to work out how long until this entry can be reused.
        myLastAuthentication = System.currentTimeMillis();
        return auth.getAuthentication();
    }

    /**
     * Mark the last authentication as known to be valid and worthy of reuse in subsequent request
     * if otherwise permitted.
     */
    public void setValidLoginPass(boolean wasValid) { myValidLoginPass = wasValid; }

    /**
     * Indicates if the last authentication attempt was aborted by the user.
     */
    public boolean isAuthenticationCanceled() { return myAuthenticationCanceled; }

    /**
     * Enable debug tracing mode.
     */
    private static boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);

    /**
     * Source of the window icon, content pane and fonts used to build the prompt.
     */
    private TNGApplication myApplication;

    private static TNGProxyAuthenticator MyAuthenticator = null;
    private static int MyDefaultPromptRows = 5;
    private static int MyDefaultPromptCols = 40;
    /**
     * Static and read on every lookup, unlike the per-instance cache switch.
     */
    private static long MyCacheReuseDelay = DEFAULT_CACHE_REUSE_DELAY; // how long before a cached prompt response may be re-used
    private static boolean MyUseCache = true; // cache setting applied when the authenticator is created
    private String myUserId = null; // the user's typed in id
    private char[] myPassword = null; // the user's typed in password
    /**
     * Written by windowClosed under dialogLock and read under the same lock by the waiting caller;
     * reset to false before each prompt.
     */
    private boolean myAmDone = true; // interlock signal when either auth or abort is arrived at

    // Cached authentications keyed by "firewall|proxy"
    private Hashtable myCache = new Hashtable();
    private boolean myUseCache = MyUseCache;
    /**
     * Set only through setValidLoginPass and not reset after a prompt, so it keeps allowing early
     * reuse until a caller clears it.
     */
    private boolean myValidLoginPass = false; // was the last entry worth repeating due to perceived valid pass
    /**
     * Zero until the first completed prompt, which makes getAssuranceDelay return 0 before then.
     */
    private long myLastAuthentication = 0;
    /**
     * Set by cancel or any close without OK, and cleared when OK is pressed.
     */
    private boolean myAuthenticationCanceled = false;
    private boolean myOkState = false;
}
