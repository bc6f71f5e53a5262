package org.fentaro.tnggui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * <p>
 * The <code>TNGPopup</code> class is a general purpose popup message class. A
 * popup is a dialog box that is displayed centered on a parent
 * <code>java.awt.Component</code> on the screen.
 * </p><p>
 * In addition to being able to display a window with a title bar and a message,
 * adding buttons or actions allows the user to choose from a set of options.
 * Furthermore, even a standard message popup can be run either in modal or
 * modeless fashion.  A modal popup uses the {@link #query()} to present the
 * popup window to the user and then wait until the user chooses an option,
 * while a modeless popup merely presents the message and then completes.  The
 * {@link #display()} method is used to display the message and controls, while
 * the {@link #query()} method takes care of displaying the controls (if added)
 * and then waiting for the message to either be closed or a button to be
 * pressed.
 * </p><p>
 * For example:
 * <blockquote><pre>
 * TNGPopup msg = new TNGPopup( "Dialog Title", "A message" );
 * msg.display();
 * </pre></blockquote>
 * or
 * <blockquote><pre>
 * TNGPopup msg = new TNGPopup( "Dialog Title", "A message" );
 * msg.addButton( "OK", null, true );
 * msg.addButton( "Cancel", null, false );
 * String pressed = msg.query();
 * if( "OK".equals( pressed ) )
 * {
 *     ...process "OK" button...
 * }
 * else
 * {
 *     ...process "Cancel" button...
 * }
 * </pre></blockquote>
 * or
 * <blockquote><pre>
 * TNGPopup msg = new TNGPopup( "Dialog Title", "A message" );
 * TNGAction okAction = new TNGAction( "Ok" );
 * msg.addAction( okAction, true );
 * msg.addAction( "Cancel", "Close this popup.  Aborts operations." );
 * TNGAction result = msg.queryAction();
 * if( result == okAction )
 * {
 *     ...process "Ok" button action...
 * }
 * else
 * {
 *     ...process "Cancel" button action...
 * }
 * </pre></blockquote>
 * or
 * <blockquote><pre>
 * TNGPopup msg = new TNGPopup( "Dialog Title", "A message" );
 * final TNGAction okAction = new TNGAction( "Ok" );
 * msg.addAction( okAction, true );
 * msg.addAction( "Cancel", "Close this popup.  Aborts operations." );
 * TNGActionListener listener = new TNGActionListener()
 *     {
 *     public void actionPerformed( TNGActionEvent event )
 *         {
 *         TNGAction action = event.getAction();
 *         if( action == okAction )
 *         {
 *             ...process "OK" button...
 *         }
 *         else
 *         {
 *             ...process "Cancel" button...
 *         }
 *         }
 *     };
 * msg.addTNGActionListener( listener );
 * msg.display();
 * </pre></blockquote>
 *
 * </p>
 */

public class TNGPopup implements TNGActionSelecter, TNGActionListener
{
//  Class Constants
//  ===============
    /** The maximum number of columns to use for popup message text.
     */
    public static final int TEXT_AREA_COLUMNS = 40;

    /** A row count for popup message text.
     */
    public static final int TEXT_AREA_ROWS = 10;


//  Class Constant Members
//  ======================
    /** Weak references to all of the TNGPopup objects currently constructed.
     */
    private static final ArrayList MyPopups = new ArrayList( 2 );


//  Class Variables
//  ===============
    private static TNGIcon MyWindowIcon = null;


//  Class Methods
//  =============
    /** Iterate through all of the extant popups and quiesce them.
     */
    public static void quiesceAll()
    {
        synchronized( MyPopups )
        {
            int i = 0;
            while( i < MyPopups.size() )
            {
                TNGPopup popup = (TNGPopup) ((WeakReference) MyPopups.get( i )).get();
                if( popup == null )
                {
                    MyPopups.remove( i );
                }
                else
                {
                    popup.quiesce();
                    i++;
                }
            }
        }
    }


//  Instance Variables
//  ==================
    /** A synchronization object to control access to querys.
     */
    private Integer myQueryLock = new Integer( 0 );

    /** If the popup is run modeless, then <code>notifyAll()</code> will be
     * called on this object after the popup closes.
     */
    private Object myNotifyAllLock = null;

    private String myTitle;
    private String myMsg;
    private String myDetails = null;
    private ArrayList myButtonLabels = new ArrayList( 5 );
    private ArrayList myButtonDescs = new ArrayList( 5 );
    private String myPressedButton = null;
    private TNGAction mySelectedAction = null;
    private boolean myGotDefault = false;
    private boolean myGotButtons = false;
    private String myDefaultButton = null;
    private TNGAction myDefaultAction = null;
    private TNGAction myConfirmAction = null;
    private TNGFrame myMainFrame = null;
    private TNGParentTracker myParent;
    private JTextArea myTextArea = null;
    private JScrollPane myTextPane = null;
    private boolean myAutoScroll = false;
    private boolean myIsOpen = false;

    /** A delegate to manage TNGActionListeners.
     */
    private TNGActionDelegate myDelegate = new TNGActionDelegate();

    private ArrayList myActions = new ArrayList();
    private TNGApplication myApplication = TNGApplication.currentApplication();

    /** The icon (if any) to use as the message icon.
     */
    private TNGIcon myMessageIcon = null;


//  Constructors
//  ============
    public TNGPopup()
    {
        init( null, null, null, null );
    }

    public TNGPopup( java.awt.Component parent,
            String title,
            String msg,
            String details )
    {
        init( parent, title, msg, details );
    }

    private void init( java.awt.Component parent,
            String title,
            String msg,
            String details )
    {
        myParent = new TNGParentTracker( parent );
        setTitle( title );
        setMessage( msg );
        setDetails( details );

        WeakReference wr = new WeakReference<TNGPopup>( this );
        synchronized( MyPopups )
        {
            int i = 0;
            while( i < MyPopups.size() )
            {
                if( ((WeakReference) MyPopups.get( i )).get() == null )
                {
                    MyPopups.remove( i );
                }
                else
                {
                    i++;
                }
            }

            MyPopups.add( wr );
        }
    }

    public TNGPopup( String title,
            String msg,
            String details )
    {
        init( null, title, msg, details);
    }

    public TNGPopup( java.awt.Component parent,
            String title,
            String msg )
    {
        init( parent, title, msg, null);
    }

    public TNGPopup( String title,
            String msg )
    {
        init( null, title, msg, null );
    }


//  Mutators
//  ========
    public void setTitle( String title )
    {
        myTitle = title;
    }

    public void setDetails( String details )
    {
        myDetails = details;
    }

    public void addButton( String button,
            String desc,
            boolean defaultButton )
    {
        if( !myActions.isEmpty() )
        {
            throw new RuntimeException( "You cannot use both addButton() and addAction() on the same popup." );
        }

        myButtonLabels.add( button );
        myButtonDescs.add( desc );
        if( defaultButton )
        {
            myGotDefault = true;
            myDefaultButton = button;
        }
    }

    public void addButton( String button, String desc )
    {
        addButton( button, desc, false );
    }

    public void addButton( String button )
    {
        addButton( button, null, false );
    }

    public void addAction( TNGAction action, boolean defaultAction )
    {
        if( !myButtonLabels.isEmpty() )
        {
            throw new RuntimeException( "You cannot use both addButton() and addAction() on the same popup." );
        }

        myActions.add( action );
        if( defaultAction )
        {
            setDefaultAction( action );
        }
    }

    public void setDefaultAction( TNGAction action )
    {
        myGotDefault = true;
        myDefaultAction = action;
    }

    public void setConfirmAction( TNGAction action )
    {
        myConfirmAction = action;
    }

    public TNGAction getConfirmAction()
    {
        if( myConfirmAction == null )
        {
            throw new RuntimeException( "No confirmation action defined!" );
        }

        return myConfirmAction;
    }

    public void addAction( String tag,
            String desc,
            boolean defaultAction,
            boolean visible )
    {
        if( !myButtonLabels.isEmpty() )
        {
            throw new RuntimeException( "You cannot use both addButton() and addAction() on the same popup." );
        }

        TNGAction action = new TNGAction( tag );
        action.setToolTipText( desc );
        action.setAvailable( visible );
        myActions.add( action );
        if( defaultAction )
        {
            setDefaultAction( action );
        }
    }

    public void addAction( TNGAction action )
    {
        addAction( action, false );
    }

    public void addAction( String tag, String desc )
    {
        addAction( tag, desc, false, true );
    }

    public void setParent( java.awt.Component parent )
    {
        myParent.set( parent );
    }


//  Operations
//  ==========
    /** Display the message.  This is done asynchronously with respect to
     * the current thread of control.
     */
    public void display()
    {
        display( 0 );
    }

/**
 * 	The <code>display</code> method builds the popup window and opens it,
 * centered on its parent, after the given delay. A delay of zero (or less
 * than zero) is replaced by a delay of 500 milliseconds.
 *
 * @param msDelay	the required delay in milliseconds before the
 * window is actually displayed
 *
 */
    public void display( int msDelay )
    {
        constructGUI();

        if( msDelay <= 0 )
        {
            msDelay = 500;
        }

        Timer later = new Timer( msDelay,
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        open();
                    }
                } );
        later.setRepeats( false );
        later.start();
    }

    private synchronized void constructGUI()
    {
        if( myMainFrame == null )
        {
            Font font = myApplication.getDialogFontImpl();
            myMainFrame = new TNGFrame( myTitle );
            myParent.setChild( myMainFrame );
            myMainFrame.setIcon( getWindowIcon() );
            myMainFrame.setHonorsPreferredSize( true );
            myMainFrame.addTNGActionListener( this );

            // Count the number of lines and the longest line.

            int lineCount = 0;
            int lineWidth = 0;

            StringTokenizer lines = new StringTokenizer( myMsg, "\n" );
            while( lines.hasMoreTokens() )
            {
                String line = lines.nextToken();
                if( line.length() > lineWidth )
                {
                    lineWidth = line.length();
                }
                lineCount += (line.length() + TEXT_AREA_COLUMNS - 1)
                        / TEXT_AREA_COLUMNS;
            }

            // Create the message area.

            if( lineWidth > TEXT_AREA_COLUMNS )
            {
                lineWidth = TEXT_AREA_COLUMNS;
            }

            myTextArea = new JTextArea( myMsg, lineCount, lineWidth );
            myTextArea.setFont( font );
            myTextArea.setEditable( false );
            myTextArea.setLineWrap( true );
            myTextArea.setWrapStyleWord( true );
            myTextArea.setOpaque( false );
            TNGPanel msgArea = myMainFrame.getMainPanel();
            msgArea.setLayout( new GridBagLayout() );

            // Create the message area + scroll bars.

            myTextPane = new JScrollPane( myTextArea );
            myTextPane.setBorder( TNGApplication.createWindowBorder() );

            if( myMessageIcon != null )
            {
                msgArea.add( new TNGLabel( myMessageIcon ),
                        new GridBagConstraints( 0, 0, 1, GridBagConstraints.REMAINDER, 0.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets( 4, 4, 4, 4 ),
                        0, 0 ) );
            }
            msgArea.add( myTextPane,
                    new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH,
                    new Insets( 0, 0, 0, 0 ),
                    0, 0 ) );

            // If a details string has been given, add that as a button.

            if( myDetails != null )
            {
                JButton detButton = new JButton(
                        TNGI18nMessages.message( "TNGPopupDetails" ) );
                detButton.setToolTipText(
                        TNGI18nMessages.message( "TNGPopupDetailsToolTip" ) );
                detButton.setFont( font );
                detButton.addActionListener(
                        new ActionListener()
                        {
                        public void actionPerformed( ActionEvent e )
                        {
                            handleDetailsButton();
                        }
                        } );
                msgArea.add( detButton,
                        new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets( 5, 0, 0, 0 ),
                        0, 0 ) );
            }

            // Add all of the buttons.

            TNGButtonBar buttons
                    = TNGButtonBarFactory.create( TNGButtonBar.DEFAULT_STYLES );
            if( !myActions.isEmpty() )
            {
                addAllActions( buttons );
            }
            else
            {
                addAllLabels( buttons, font );
            }

            if( myGotButtons )
            {
                myMainFrame.setButtonBar(
                        buttons, BorderLayout.SOUTH );
            }

            myMainFrame.pack();

            TNGScreenPosition.center( myMainFrame, myParent.get() );
        }
    }

    private void addAllLabels( TNGButtonBar buttons, Font font )
    {
        for( int i = 0; i < myButtonLabels.size(); i++ )
        {
            final String tag = (String) myButtonLabels.get( i );
            if( tag != null && tag.length() > 0 )
            {
                myGotButtons = true;
                JButton button = new JButton( tag );
                button.setFont( font );
                button.setToolTipText( (String) myButtonDescs.get( i ) );
                button.addActionListener(
                        new ActionListener()
                        {
                            public void actionPerformed( ActionEvent event )
                            {
                                buttonPressed( tag );
                            }
                        } );
                buttons.add( button );
            }
        }

        // Closing the window counts as pressing the default button, or as pressing no button,
        // an empty label, when there is none.
        myMainFrame.addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing( WindowEvent e )
                    {
                        buttonPressed( myGotDefault ? myDefaultButton : "" );
                    }
                } );

        myPressedButton = null;
    }

    private void addAllActions( TNGButtonBar buttons )
    {
        for( int i = 0; i < myActions.size(); i++ )
        {
            TNGAction action = (TNGAction) myActions.get( i );
            if( action.isAvailable() )
            {
                myGotButtons = true;
                buttons.add( action );
            }
        }

        if( myGotDefault )
        {
            myMainFrame.setClosingAction( myDefaultAction );
        }

        mySelectedAction = null;
    }

    private synchronized void open()
    {
        if( myIsOpen )
        {
            return;
        }

        if( myMainFrame == null )
        {
            // Popup has already closed.

            return;
        }

        myIsOpen = true;
        myParent.disable();
        myMainFrame.setVisible( true );
        SwingUtilities.invokeLater(
                new Runnable()
                {
                public void run()
                    {
                    JFrame f = myMainFrame;
                    if( f != null )
                        {
                        f.toFront();
                        }
                    }
                } );
    }

    /**
     * The <code>query</code> method will display the input message box and
     * then wait until the user closes the message box by either closing
     * the window, or selecting a button. The caller will then know which
     * button was pressed.
     *
     * @return	the <code>String</code> label of the button that was pressed;
     * closing the window counts as pressing the default button, or gives an
     * empty label when there is none.
     */
    public String query() throws InterruptedException
    {
        if( !myActions.isEmpty() )
        {
            throw new RuntimeException( "TNGPopup.query() was called, but "
                    + "this popup was built using addAction()." );
        }

        synchronized( myQueryLock )
        {
            display( 0 );

            while( myPressedButton == null )
            {
                myQueryLock.wait();
            }

            return myPressedButton;
        }
    }

    /**
     * The <code>queryAction</code> method will display the input message box
     * and then wait until the user closes the message box by either closing
     * the window, or selecting a button. The caller will then know which
     * action was selected.
     *
     * @return	the <code>TNGAction</code> of the button that was pressed
     */
    public TNGAction queryAction() throws InterruptedException
    {
        if( !myButtonLabels.isEmpty() )
        {
            throw new RuntimeException( "TNGPopup.queryAction() was called, but "
                    + "this popup was built using addButton()." );
        }

        if( myActions.isEmpty() )
        {
            // No settings gave it actions (as outside the client): Ok confirms, Cancel is the default
            setConfirmAction( new TNGAction( "Ok" ) );
            addAction( myConfirmAction );
            addAction( "Cancel", null, true, true );
        }

        synchronized( myQueryLock )
        {
            mySelectedAction = null;
            display( 0 );

            while( mySelectedAction == null )
            {
                myQueryLock.wait();
            }

            return mySelectedAction;
        }
    }

    private void buttonPressed( String button )
    {
        synchronized( this )
        {
            close();
            myPressedButton = button;
            wakeUpQuerys();
        }
    }

    private void wakeUpQuerys()
    {
        synchronized( myQueryLock )
        {
            myQueryLock.notifyAll();
        }

        if( myNotifyAllLock != null )
        {
            new Thread( "TNGPopup NotifyAllLock Notifier" )
            {
                public void run()
                {
                    synchronized( myNotifyAllLock )
                    {
                        myNotifyAllLock.notifyAll();
                    }

                    myNotifyAllLock = null;
                }
            }.start();
        }
    }

    public void close()
    {
        JFrame frame;
        synchronized( this )
        {
            frame = myMainFrame;
            myMainFrame = null;
            myTextArea = null;
            myTextPane = null;

            if( myIsOpen )
            {
                myIsOpen = false;
                myParent.restore();
            }
        }

        if( frame != null )
        {
            frame.dispose();
        }
    }

    private void handleDetailsButton()
    {
        myApplication.invoke(
                new Runnable()
                {
                public void run()
                    {
                    TNGPopup detMsg = new TNGPopup(
                            myTitle + " (" + TNGI18nMessages.message( "TNGPopupDetails" ) + ")",
                            myDetails );
                    detMsg.addButton(
                            TNGI18nMessages.message( "TNGPopupCloseDetails" ),
                            TNGI18nMessages.message( "TNGPopupCloseDetailsToolTip" ),
                            true );
                    detMsg.setParent( myMainFrame );
                    detMsg.display();
                    }
                },
                "TNGPopup Details" );
    }


//  Accessing
//  =========
    public static void setWindowIcon( TNGIcon icon )
    {
        MyWindowIcon = icon;
    }

    public TNGIcon getWindowIcon()
    {
        if( MyWindowIcon != null )
        {
            return MyWindowIcon;
        }

        TNGIcon icon = myApplication.getWindowIconImpl();
        if( icon != null )
        {
            return icon;
        }

        icon = TNGIconFactory.createIcon( "ExclamationSmall",
                "rt/org/fentaro/tnggui/images/ExclamationSmall.gif" );
        return icon;
    }

    public TNGIcon getMessageIcon()
    {
        return myMessageIcon;
    }

    public void setMessageIcon( String iconTag )
    {
        setMessageIcon( TNGIconFactory.create( iconTag ) );
    }

    public void setMessageIcon( TNGIcon icon )
    {
        myMessageIcon = icon;
    }

    /**
     * The <code>append</code> method will append the given text to the
     * message. If the window is currently showing, its text is updated
     * as well.
     *
     * @param msg	the text string to append
     * @see #replace
     * @see #display
     */
    public void append( final String msg )
    {
        if( msg != null && msg.length() > 0 )
        {
            synchronized( this )
            {
                myMsg += msg;
                if( myTextArea == null )
                {
                    return;
                }
            }

            SwingUtilities.invokeLater(
                    new Runnable()
                    {
                    public void run()
                        {
                        appendText( msg );
                        }
                    } );
        }
    }

    /**
     * The <code>replace</code> method will replace the message with the
     * given string. If the window is currently showing, its text is
     * updated as well.
     *
     * @param msg	the new text to replace the pre-existing message
     *  with
     * @see #append
     * @see #display
     */
    public void replace( String msg )
    {
        synchronized( this )
        {
            myMsg = msg;
            if( myTextArea == null )
            {
                return;
            }
        }

        SwingUtilities.invokeLater(
                new Runnable()
                {
                public void run()
                    {
                    replaceText();
                    }
                } );
    }

    private synchronized void appendText( String msg )
    {
        if( myTextArea == null )
        {
            return;
        }

        myTextArea.append( msg );
        autoScrollText();
    }

    private synchronized void replaceText()
    {
        if( myTextArea == null )
        {
            return;
        }

        myTextArea.setText( myMsg );
        autoScrollText();
    }

    private void autoScrollText()
    {
        if( myAutoScroll )
        {
            JScrollBar sb = myTextPane.getVerticalScrollBar();
            if( sb != null )
            {
                sb.setValue( sb.getMaximum() - sb.getVisibleAmount() );
            }
        }
    }

    /** Display the popup, and when it is closed by the user, notify the
     * given object by a call to <code>notifyAll()</code>.
     * @param lock a synchronization object used to wake up waiters when
     * the popup is closed
     */
    public void displayAndNotifyAll( Object lock )
    {
        myNotifyAllLock = lock;
        display();
    }

    /** Display the popup, and when it is closed by the user, notify the
     * given object by a call to <code>notifyAll()</code>.
     * @param lock a synchronization object used to wake up waiters when
     * the popup is closed
     * @param msDelay the number of milliseconds to delay before opening the
     * popup
     */
    public void displayAndNotifyAll( Object lock, int msDelay )
    {
        myNotifyAllLock = lock;
        display( msDelay );
    }

    /** The <code>getPressedButton</code> method returns the last pressed
     * button.
     * @exception RuntimeException when using <code>addAction</code> methods
     * @return	null if no button has been pressed, otherwise the label
     * of the button pressed.
     */
    public synchronized String getPressedButton()
    {
        if( !myActions.isEmpty() )
        {
            throw new RuntimeException( "TNGPopup.getPressedButton() was called, but "
                    + "this popup was built by addAction() calls." );
        }

        return myPressedButton;
    }

    /** The <code>getSelectedAction</code> method returns the last selected
     * action, if any.
     * @exception RuntimeException when using <code>addButton</code> methods
     * @return <code>null</code> if no action has been selected; otherwise,
     * the selected action.
     */
    public synchronized TNGAction getSelectedAction()
    {
        if( !myButtonLabels.isEmpty() )
        {
            throw new RuntimeException( "TNGPopup.getSelectedAction() was called, but "
                    + "this popup was built by addButton() calls." );
        }

        return mySelectedAction;
    }

    public synchronized void setAutoScroll( boolean set )
    {
        myAutoScroll = set;
    }

    /** Set the message for this popup.  If the popup has already been
     * displayed, use the <code>replace()</code> method instead.
     * @param message the message text.
     */
    public synchronized void setMessage( String message )
    {
        myMsg = message;
    }

    public synchronized String getMessage()
    {
        return myMsg;
    }

    public void addTNGActionListener( TNGActionListener listener )
    {
        myDelegate.addTNGActionListener( listener );
    }

    public void removeTNGActionListener( TNGActionListener listener )
    {
        myDelegate.removeTNGActionListener( listener );
    }

    public void actionPerformed( TNGActionEvent event )
    {
        synchronized( myQueryLock )
        {
            if( mySelectedAction == null )
            {
                TNGAction action = event.getAction();
                if( myActions.contains( action ) )
                {
                    mySelectedAction = action;
                    close();
                    wakeUpQuerys();
                }
            }
        }

        myDelegate.actionPerformed( event );
    }

    public void release()
    {
    }

    /** Quiescing a popup is the same as immediately closing the window that
     * displays it.  The popup should be reconstructed
     * before subsequent usage, and the query methods should not be invoked
     * once quiesced.
     */
    public void quiesce()
    {
        TNGFrame frame = myMainFrame;
        if( frame != null )
        {
            frame.close();
        }
    }

    /**
     * Example program: shows a popup with details after 5 seconds and
     * appends text to its message.
     */
    public static void main( String[] argv )
    {
        new TNGApplication( argv )
        {
            public void runApplication()
            {
                TNGPopup p = new TNGPopup( "Testing TNGPopup",
                        "This is a message", "These are details." );
                p.addButton( "OK", "Press to continue.", true );
                System.err.println( "Message should appear in 5 seconds" );
                p.display( 5000 );
                p.append( "\n This is some appended text." );
            }
        }.startApplication();
    }

}
