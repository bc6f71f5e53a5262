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
import java.net.Authenticator;
import java.net.InetAddress;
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
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/** A class that handles password authentication (only, at the moment) using a
  * JFrame dialog, a cache, and i18n messages. */

public class TNGAuthenticator
    extends Authenticator
{
    /** The name of the system property that controls tracing. */
    public static final String TRACE_PROPERTY      = "TNGAuthenticator.trace";

    /** The default minimum age (in milliseconds) a cached username and
     * password must have before it is reused instead of prompting again. */
    public static final long   DEFAULT_CACHE_REUSE_DELAY           = 1000L;

    /** An easy way to turn tracing on or off. */
    private static boolean MyTracing               = Boolean.getBoolean(TRACE_PROPERTY);

    /** The singleton Authenticator instance created by {@link getAuthenticator()}. */
    private static TNGAuthenticator        MyAuthenticator             = null;

    /** The default number of rows on the GUI that will be used to display a
     * prompt. */
    private static int                     MyDefaultPromptRows         = 5;

    /** The default number of columns on the GUI that will be used to display a
     * prompt. */
    private static int                     MyDefaultPromptCols         = 40;

    /** The minimum number of milliseconds that must have passed since a
     * cache entry for the same site, port, protocol, scheme, and prompt was
     * created before the previously-entered username & password are reused. */
    private static long                    MyCacheReuseDelay           = DEFAULT_CACHE_REUSE_DELAY;

    /** Whether the singleton, once created, checks the cache. */
    private static boolean                 MyUseCache                  = true;

    /** The application that launched (and specifies the look and feel for) the
     * authentication attempt(s). */
    private TNGApplication                 myApplication;

    /** The user id entered in the dialog's text field. */
    private String                         myUserId                    = null;

    /** The password entered in the dialog's JPasswordField. */
    private char[]                         myPassword                  = null;

    /** A flag signaling whether or not the authentication window has closed. */
    private boolean                        myAmDone                    = true;

    /** A Hashtable keyed by Strings (site|port|protocol|scheme|prompt)
      * containing previously-entered usernames & passwords. */
    private Hashtable                      myCache                     = new Hashtable();

    /** Whether or not we should check the cache for a usable password. */
    private boolean                        myUseCache                  = MyUseCache;

    /** The time (in {@link System#currentTimeMillis()} milliseconds) we last
      * obtained an authentication response from the user. */
    private long                           myLastAuthentication        = 0;

    /** The main program function.  Intended for testing. */
    public static void main(String[] argv)
    {
        System.setProperty(TRACE_PROPERTY, "true");
        MyTracing = Boolean.getBoolean(TRACE_PROPERTY);
        TNGAuthenticator             myAuthenticator   = new TNGAuthenticator(TNGApplication.currentApplication());
        PasswordAuthentication   auth              = myAuthenticator.getPasswordAuthentication();
        if ( auth == null )
            System.err.println("<null Authentication>");
        else
        {
            System.err.println("User: " + auth.getUserName());
            System.err.println("Password: " + new String(auth.getPassword()));
        }
        System.exit(0);
    }

    /** Just tells the caller whether or not tracing is turned on. */
    public static boolean isTracing()
    {
        return MyTracing;
    }

    /** Internal constructor... normally the singleton static instance
     * referenced by the static method {@link getAuthenticator()} is used
     * instead of instantiating an actual object. */
    private TNGAuthenticator(TNGApplication appl)
    {
        myApplication = appl;
    }

    /** A thread-safe way to get to the singleton one instance allowed. */
    public static synchronized TNGAuthenticator getAuthenticator()
    {
        if ( MyAuthenticator == null )
        {
            MyAuthenticator       = new TNGAuthenticator(TNGApplication.currentApplication());
        }
        return MyAuthenticator;
    }

    /** A thread-safe way to register the singleton instance as the application's
     * passkey authenticator, specifying whether or not to turn on the lookup
     * cache. */
    public static synchronized void registerAsDefault(boolean useCache)
    {
        TNGAuthenticator         myAuthenticator           = getAuthenticator();
        myAuthenticator.myUseCache                         = useCache;
        Authenticator.setDefault(myAuthenticator);
    }

    /** A thread-safe way to register the singleton instance as the application's
     * passkey authenticator, with the lookup cache enabled (i.e., the
     * default). */
    public static synchronized void registerAsDefault()
    {
        TNGAuthenticator         myAuthenticator           = getAuthenticator();
        myAuthenticator.myUseCache                         = true;
        Authenticator.setDefault(myAuthenticator);
    }

    /** Reset the authentication cache. */
    public static synchronized void resetCache()
    {
        if ( MyAuthenticator == null )
            return;
        MyAuthenticator.myCache.clear();
    }

    /** Turn the cache on or off. */
    public static synchronized void useCache(boolean use)
    {
        MyUseCache = use;
        if ( MyAuthenticator == null )
            return;
        MyAuthenticator.myUseCache = use;
    }

    /** Sets the minimum age a previously-entered username and password must
     * have before it is reused instead of prompting again. */
    public static synchronized void setCacheReuseDelay(long delay)
    {
        MyCacheReuseDelay = delay;
    }

    /** Gets the minimum age a previously-entered username and password must
     * have before it is reused instead of prompting again. */
    public static synchronized long getCacheReuseDelay()
    {
        return MyCacheReuseDelay;
    }

    /** Returns an estimate of how many milliseconds to wait before assuring that
     * the cache reuse delay has expired... an attempt to take into account the
     * delay time set by {@link setCacheReuseDelay()} and the time elapsed since
     * the last successful authentication. */
    public static synchronized long getAssuranceDelay()
    {
        if ( MyAuthenticator == null )
            return 0;
        long delay          = MyCacheReuseDelay - (System.currentTimeMillis() - MyAuthenticator.myLastAuthentication) + 10;
        if ( delay < 0 )
            delay           = 0;
        return delay;
    }

    /** Override of {@link java.net.Authenticator#getPasswordAuthentication()} that
     * puts up a GUI that displays information about the method call the
     * authentication is being requested for along with a JPasswordField.
     * <P>
     * @return A PasswordAuthentication, or <CODE>null</CODE> if the user
     *         cancels out.
     */
    @Override
    protected synchronized PasswordAuthentication getPasswordAuthentication()
    {
        String                 na                    = TNGI18nMessages.message("TNGAuthenticatorNotAvailable");
        InetAddress            siteAddr              = getRequestingSite();
        String                 siteName              = siteAddr == null ? na : siteAddr.toString();
        String                 portName              = String.valueOf(getRequestingPort());
        String                 protName              = getRequestingProtocol();
        if ( protName == null )
            protName              = na;
        else
        {
            protName                                 = protName.trim();
            if ( protName.length() <= 0 )
                protName              = na;
        }
        String                 schemeName            = getRequestingScheme();
        if ( schemeName == null )
            schemeName            = na;
        else
        {
            schemeName                               = schemeName.trim();
            if ( schemeName.length() <= 0 )
                schemeName            = na;
        }
        String                 reqPrompt             = getRequestingPrompt();
        if ( reqPrompt == null )
            reqPrompt             = "";
        else
        {
            reqPrompt                                = reqPrompt.trim();
            if ( reqPrompt.length() <= 0 )
                reqPrompt             = "";
        }

        String                 dupCheck              = siteName + '|' + portName + '|' + protName + '|' + schemeName + '|' + reqPrompt;
        if ( MyTracing ) System.err.println("TNGAuthenticator: Key: \"" + dupCheck + "\"");
        if ( myUseCache )
        {
            TNGPasswordAuthentication cachedAuth      = (TNGPasswordAuthentication) myCache.get(dupCheck);
            if ( cachedAuth != null )
            {
                long cacheCreateAgo                       = cachedAuth.getTimeStamp();
                long now                                  = System.currentTimeMillis();
                long msAgo                                = now - cacheCreateAgo;
                if ( MyTracing ) System.err.println("TNGAuthenticator: Key created at " + cacheCreateAgo + "ms, which was " + msAgo + "ms ago");
                if ( msAgo >= MyCacheReuseDelay )
                {
                    if ( MyTracing ) System.err.println("TNGAuthenticator: Key old enough; re-prompt suppressed");
                    return cachedAuth.getAuthentication();
                }
                else
                {
                    if ( MyTracing ) System.err.println("TNGAuthenticator: Key too recent, less than " + MyCacheReuseDelay + "ms; re-prompt required");
                }
            }
            else
            {
                if ( MyTracing ) System.err.println("TNGAuthenticator: Key not in cache");
            }
        }
        else
        {
            if ( MyTracing ) System.err.println("TNGAuthenticator: cache lookup disabled");
        }

        final JFrame                      dialog        = new JFrame();
        dialog.setTitle(TNGI18nMessages.message("TNGAuthenticatorWindowTitle"));
        if (myApplication.getWindowIconImpl() != null) dialog.setIconImage(myApplication.getWindowIconImpl().getImage());
        TNGPanel                  content                = myApplication.createWindowPaneImpl();
        dialog.setContentPane(content);
        GridBagConstraints        gridF                  = null;
        content.setLayout(new GridBagLayout());
        Font                      font                   = myApplication.getDialogFontImpl();
        JTextArea                 explain                = new JTextArea(TNGI18nMessages.message("TNGAuthenticatorExplanation"));
        explain.setFont(font);
        explain.setEditable(false);
        explain.setOpaque(false);
        explain.setRows(explain.getLineCount());
        JLabel                    siteLabel              = new JLabel(TNGI18nMessages.message("TNGAuthenticatorSiteTitle") + ':');
        siteLabel.setFont(font);
        JLabel                    site                   = new JLabel(siteName);
        site.setFont(font);
        JLabel                    portLabel              = new JLabel(TNGI18nMessages.message("TNGAuthenticatorPortTitle") + ':');
        portLabel.setFont(font);
        JLabel                    port                   = new JLabel(portName);
        port.setFont(font);
        JLabel                    protLabel              = new JLabel(TNGI18nMessages.message("TNGAuthenticatorProtocolTitle") + ':');
        protLabel.setFont(font);
        JLabel                    protocol               = new JLabel(protName);
        protocol.setFont(font);
        JLabel                    schemeLabel            = new JLabel(TNGI18nMessages.message("TNGAuthenticatorSchemeTitle") + ':');
        schemeLabel.setFont(font);
        JLabel                    scheme                 = new JLabel(schemeName);
        scheme.setFont(font);
        int                       pLines;
        JLabel                    promptLabel            = new JLabel(TNGI18nMessages.message("TNGAuthenticatorPromptTitle") + ':');
        promptLabel.setFont(font);
        JTextArea                 promptArea             = new JTextArea(reqPrompt, MyDefaultPromptRows, MyDefaultPromptCols);
        promptArea.setFont(font);
        promptArea.setEditable(false);
        promptArea.setOpaque(false);
        promptArea.setLineWrap(true);
        promptArea.setWrapStyleWord(true);
        pLines       = promptArea.getLineCount();
        if ( pLines > MyDefaultPromptRows )
            promptArea.setRows(pLines > 10 ? 10 : pLines);
        else if ( (pLines <= 1) && (reqPrompt != null) )
        {
            pLines                  = reqPrompt.length() / MyDefaultPromptCols + 1;
            promptArea.setRows(pLines);
        }
        JScrollPane               prompt                 = new JScrollPane(promptArea);
        JTextArea                 instructions           = new JTextArea(TNGI18nMessages.message("TNGAuthenticatorInstructions"));
        instructions.setFont(font);
        instructions.setEditable(false);
        instructions.setOpaque(false);
        instructions.setRows(instructions.getLineCount());
        JLabel                    idLabel                = new JLabel(TNGI18nMessages.message("TNGAuthenticatorUserIdTitle") + ':');
        idLabel.setFont(font);
        final JTextField          userId                 = new JTextField(40);
        userId.setFont(font);
        JLabel                    pswdLabel              = new JLabel(TNGI18nMessages.message("TNGAuthenticatorPasswordTitle") + ':');
        pswdLabel.setFont(font);
        final JPasswordField      pswd                   = new JPasswordField(40);
        pswd.setFont(font);
        JLabel                    msg                    = new JLabel(" ");
        msg.setFont(myApplication.getDialogBoldFontImpl());

        // OK and CANCEL buttons
        JButton                   okButton               = new JButton(TNGI18nMessages.message("TNGAuthenticatorOKTitle"));
        okButton.setFont(font);
        okButton.setEnabled(false);
        JButton                   cancelButton           = new JButton(TNGI18nMessages.message("TNGAuthenticatorCancelTitle"));
        cancelButton.setFont(font);
        JPanel                    buttons                = new JPanel(new GridBagLayout());
        buttons.add(okButton,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttons.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Add everything to the panel using appropriate GridBagLayout
        // constraints.
        int                       row                    = 0;
        row++;
        gridF                  = new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
        content.add(explain, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0);
        content.add(siteLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
        content.add(site, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0);
        content.add(portLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 10), 0, 0);
        content.add(port, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0);
        content.add(protLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 10), 0, 0);
        content.add(protocol, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0);
        content.add(schemeLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 10), 0, 0);
        content.add(scheme, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0);
        content.add(promptLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 10, 0, 10), 0, 0);
        content.add(prompt, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 10), 0, 0);
        content.add(instructions, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0);
        content.add(idLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0);
        content.add(userId, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0);
        content.add(pswdLabel, gridF);
        gridF                  = new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
        content.add(pswd, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 0, 10), 0, 0);
        content.add(msg, gridF);
        row++;
        gridF                  = new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(40, 10, 10, 10), 0, 0);
        content.add(buttons, gridF);

        // Miscellaneous initialization
        okButton.setEnabled(false);
        DocumentListener          docListener            = new DocumentListener()
            {
                public void changedUpdate(DocumentEvent e) { okToOK(); }
                public void insertUpdate (DocumentEvent e) { okToOK(); }
                public void removeUpdate (DocumentEvent e) { okToOK(); }
                private void okToOK()
                    {
                        okButton.setEnabled( userId.getDocument().getLength() > 0
                                             &&
                                             pswd  .getDocument().getLength() > 0
                                           );
                    }
            };
        userId.getDocument().addDocumentListener(docListener);
        pswd  .getDocument().addDocumentListener(docListener);
        ActionListener            enterKey               = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    okButton.doClick();
                }
            };
        userId.addActionListener(enterKey);
        pswd  .addActionListener(enterKey);
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    myUserId     = userId.getText();
                    myPassword   = pswd.getPassword();
                    dialog.dispose();
                }
            });
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    dialog.dispose();
                }
            });
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final Object              dialogLock             = new Object();
        final SecondaryLoop       eventLoop              = EventQueue.isDispatchThread() ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
        dialog.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosed(WindowEvent event)
                {
                    synchronized( dialogLock )
                    {
                        myAmDone  = true;
                        dialogLock.notifyAll();
                    }
                    if ( eventLoop != null )
                        eventLoop.exit();
                }
            });
        dialog.pack();
        TNGScreenPosition.center(dialog);

        myUserId      = null;
        myPassword    = null;
        myAmDone      = false;
        dialog.setVisible(true);
        userId.requestFocus();
        // Block until the dialog has been closed (or the wait is interrupted).
        if ( eventLoop != null )
            eventLoop.enter();
        synchronized( dialogLock )
        {
            while(true)
            {
                if ( myAmDone ) break;
                try
                {
                    dialogLock.wait();
                }
                catch (InterruptedException e)
                {
                    dialog.dispose();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if ( (myUserId == null) || (myPassword == null) )
            return null;
        TNGPasswordAuthentication cachedAuth      = new TNGPasswordAuthentication(myUserId, myPassword);
        myUserId      = null;
        myPassword    = null;
        myCache.put(dupCheck, cachedAuth);
        if ( MyTracing ) System.err.println("TNGAuthenticator: Key cached at " + cachedAuth.getTimeStamp() + "ms \"" + dupCheck + "\"");
        myLastAuthentication = System.currentTimeMillis();
        return cachedAuth.getAuthentication();
    }

}
