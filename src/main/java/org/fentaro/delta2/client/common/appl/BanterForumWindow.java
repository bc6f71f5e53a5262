package org.fentaro.delta2.client.common.appl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.preferences.TNGPreferenceToolBar;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGKeyStroke;
import org.fentaro.tnggui.widget.TNGLabel;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tnggui.widget.TNGToolBar;

/**
 * Top-level frame window implementation controlling exchanges between a {@link Banter} object
 * enabling a {@link BanterForum} interface used by a {@link Banter} client.
 */
public class BanterForumWindow extends TNGFrame implements BanterForum, TNGPreferenceValueChangeListener {

	/**
	 * Characteristic string used to tag the closing of the window.
	 */
	public static final String WINDOW_CLOSING_TAG = "_BanterForumWindow_CLOSING";
	
	/**
	 * The number of columns of the message text area used to drive the preferred (width) size of this frame window.
	 */
	public static final int MESSAGE_COLUMNS = 35;
	
	public static final TNGStyles BUTTON_STYLES = new TNGStyles(TNGStyle.SMALL_ICON.id());

	/**
	 * The TNG "action name" used to bind a F1 keystroke to a particular {@link TNGAction}.
	 */
	public static final String AWT_F1_ACTION_TAG = "F1_BanterForumWindow";
	
	/**
	 * Durations, measured in milliseconds, of the amount of time a non-empty message is displayed
	 * before being cleared automatically.
	 */
	public static final long MESSAGE_AUTO_CLEAR_MILLIS = 5000L;	// 5 seconds
	
	
	private static final int WINDOW_EDGE = 5;
	
	private static final GridBagConstraints MyToolBarGBC =
			new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyHeadingPaneGBC =
			new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(WINDOW_EDGE, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyBodyPaneGBC =
			new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(WINDOW_EDGE, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyButtonBarGBC =
			new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints myStatusBarGBC =
			new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, WINDOW_EDGE, WINDOW_EDGE, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyPinGBC =
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyHeadingGBC =
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, WINDOW_EDGE, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyIconGBC =
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, WINDOW_EDGE), 0, 0);
	
	private static final GridBagConstraints MyMessagePaneGBC =
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0);
	
	private static final GridBagConstraints MyStopAndGoPaneGBC =
			new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0);
	
	private static final GridBagConstraints MyActivityPanelGBC =
			new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0);
	
	private static final GridBagConstraints MyStopAndGoButtonGBC =
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0);
	
	private static final GridBagConstraints MyHeadingLinesGBC =
			new GridBagConstraints(0, -1, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
	
	private static final GridBagConstraints MyActivityBarGBC =
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(2, 2, 2, 2), 0, 0);
	
	private Toolkit myToolkit = Toolkit.getDefaultToolkit();
	private boolean myEnabled = true;
	// My Client's conversation amongst all its forums.
	private Conversation myConversation;
	private boolean mySizeSet = false;
	private boolean myPositionSet = false;
	private TNGScreenRegion myPosition = null;
	private Banter myCurrentBanter = null;
	private String myForumTitle;
	private String myWindowTitle;
	private String myHeading;
	private ImageIcon myIcon = null;
	private ImageIcon myDisabledIcon = null;
	private JMenuBar myMenuBar = null;
	private JToolBar myToolBar = null;
	private TNGPreferenceToolBar myToolBarPreference = null;
	private JPanel myBody;
	private JPanel myButtonBar = null;
	private TNGPanel myContentPane;
	private JPanel myHeadingPane;
	private JPanel myHeadingLines;
	private JPanel myStatusBar;
	private JScrollPane myMessagePane;
	private JTextComponent myMessageArea;
	private int myMessageAreaLockCount = 0;
	private long myMessageTimeStamp = 0L;
	private Color myMessageAreaBackground;
	private Color myMessageAreaForeground;
	private boolean myMessageAreaOpaque;
	private JLabel myIconLabel;
	private TNGActionContext myActionContext;
	private TNGButton myStopButton;
	private TNGButton myGoButton;
	private JPanel myStopAndGoPane;
	private JPanel myActivityPanel;
	private TNGLabel myActivityLabel;
	private JToggleButton myPin;
	private Action myF1AWTAction;
	private TNGAction myF1TNGAction;
	
	/**
	 * Height to apply to the forum's window.
	 * When this or the width is set, it is used instead of {@link #pack}.
	 */
	private TNGWindowHeight myHeight = null;
	
	/**
	 * Width to apply to the forum's window.
	 * When this or the height is set, it is used instead of {@link #pack}.
	 */
	private TNGWindowWidth myWidth = null;
	
	
	/**
	 * Constructs the Banter Forum Window corresponding to a {@link Conversation}.
	 * @param conversation Conversation providing the client and context for this window.
	 */
	public BanterForumWindow(Conversation conversation) {
		super();
		// Mild sanity checks.
		if (conversation == null)
			throw new RuntimeException("Null Conversation!");
		myConversation = conversation;
		// Getting a default font.
		Font font = TNGApplication.getDialogFont();
		this.setFont(font);
		// Dwellling a TNG Action Context
		myActionContext = new TNGActionContext();
		// Showing me a closing action.
		this.setClosingAction(TNGActionFactory.create(myActionContext,WINDOW_CLOSING_TAG));
		// Construct the content pane - never replaced during life cycle
		myContentPane = new TNGPanel(new GridBagLayout());
		this.setMainPanel(myContentPane);
		// Set up my AWT and my TNG context help key strokes
		KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		myF1TNGAction = conversation.getF1Action();
		JRootPane root = this.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, AWT_F1_ACTION_TAG);
		
		final BanterForumWindow myWindow = this;
		myF1AWTAction = new AbstractAction(AWT_F1_ACTION_TAG) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Banter banter = myCurrentBanter;
				if (banter == null)
					return;
				TNGActionEvent eventF1Action = new TNGActionEvent(myF1TNGAction);
				eventF1Action.setUserObject("Context String",myCurrentBanter.getHelpTag());
   			myWindow.actionPerformed(eventF1Action);
			}
		};
		root.getActionMap().put(AWT_F1_ACTION_TAG,myF1AWTAction);
		// Now initialize all TNG key strokes
		TNGKeyStroke.registerActions(myActionContext, this, root, TNGApplication.getProperty("BanterForumWindow.KeyStrokeActions"));
		// My Heading pane
		myHeadingPane = new JPanel(new GridBagLayout());
		myContentPane.add(myHeadingPane,MyHeadingPaneGBC);
    TNGIcon unpinned = TNGIconFactory.create("UnPinned");
    TNGIcon pinned = TNGIconFactory.create("Pinned");
    myPin = new JToggleButton(unpinned, false);
    myPin.setSelectedIcon(pinned);
		pinned.setImageObserver(myPin);
		unpinned.setImageObserver(myPin);
    myPin.setBorder(null);
    myPin.setVisible(false);
		myHeadingPane.add(myPin,MyPinGBC);
    myHeadingLines = new JPanel(new GridBagLayout());
		myHeadingPane.add(myHeadingLines,MyHeadingGBC);
		myIconLabel = new JLabel();
		myHeadingPane.add(myIconLabel,MyIconGBC);
    // Default Body Panel
    myBody = new JPanel();
    myContentPane.add(myBody,MyBodyPaneGBC);
		//---------------------------
		// My Status Bar
		//---------------------------
		// Message Area placed in a scroll pane - be sure to set up the font properly
		myMessageArea = createMessageComponent();
		myMessageArea.setFont(font);
		myMessageArea.setEditable(false);
		// Transparent by default
		myMessageArea.setOpaque(false);
		// Save the background and opacity properties for later (resetting, flashing, etc.)
		myMessageAreaBackground = myMessageArea.getBackground();
		myMessageAreaForeground = myMessageArea.getForeground();
		myMessageAreaOpaque = myMessageArea.isOpaque();
		// Set up the message area in a scroll pane
		myMessagePane = new JScrollPane(myMessageArea,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Get rid of default borders
		myMessagePane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
		myMessagePane.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder());
		// Run out the layout with the current font to determine preferred height
		myMessagePane.doLayout();
		// Make the preferred size match the current layout.
		// Be aware that should the client decide to reset the font, the preferred size must be recomputed.
		myMessagePane.setPreferredSize(myMessagePane.getPreferredSize());
		// Let the scroll pane determine the bar displays as necessary
		myMessagePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Create the Stop Button
		TNGAction stopAction = TNGActionFactory.create(myActionContext, "Stop");
		myStopButton = new TNGButton(stopAction, BUTTON_STYLES);
		myStopButton.setHidden(true);
		myStopButton.addTNGActionListener(this);
		// Create the Go Button
		TNGAction goAction = TNGActionFactory.create(myActionContext, "Go");
		myGoButton = new TNGButton(goAction, BUTTON_STYLES);
		myGoButton.setHidden(true);
		myGoButton.addTNGActionListener(this);
		// The stop and go pane.
		myStopAndGoPane = new JPanel(new GridBagLayout());
		myStopAndGoPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		myStopAndGoPane.add(myStopButton,MyStopAndGoButtonGBC);
		myStopAndGoPane.add(myGoButton,MyStopAndGoButtonGBC);
		// The activity indicator.
		ImageIcon icon = TNGIconFactory.create("Activity");
		myActivityLabel = new TNGLabel(icon);
		myActivityLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		icon.setImageObserver(myActivityLabel);
		myActivityPanel = new JPanel(new GridBagLayout());
		myActivityPanel.add(myActivityLabel,MyActivityBarGBC);
		myActivityLabel.setHidden(true);
		myStatusBar = new JPanel(new GridBagLayout());
		myStatusBar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BanterStuff.createEmptyBorder()));
		myStatusBar.add(myMessagePane,MyMessagePaneGBC);
		myStatusBar.add(myStopAndGoPane,MyStopAndGoPaneGBC);
		myStatusBar.add(myActivityPanel,MyActivityPanelGBC);
		//---------------------------
		// end of Status bar
		//---------------------------
		myContentPane.add(myStatusBar,myStatusBarGBC);
		myContentPane.add(Box.createVerticalStrut(WINDOW_EDGE),myStatusBarGBC);
		}
	
	
	/**
	 * Define the component holding the message area contents.
	 * Subclasses may override this to provide a different message component.
	 * @return text component to handle the display of message content.
	 */
	public JTextComponent createMessageComponent() {
		// Get the panel up and running
		JTextArea msg = new JTextArea(1, MESSAGE_COLUMNS);
		msg.setLineWrap(true); msg.setWrapStyleWord(true);
		return msg;
		}
	
	
	/**
	 * Digest an {@link Banter} associated with this {@link BanterForum}
	 * in the context of an opened display screen session.
	 * @param banter instance of a {@link Banter} object describing the contents
	 * and (re)-presentation management of this window for a given {@link Banter} state.
	 * @exception Exception generic exception which can be throw during the banter operation
	 */
	public void digestBanter(Banter banter) throws Exception {
		// Mild sanity checks.
		if (banter == null)
			return;
		// Based upon state
		synchronized (this) {
			if (myCurrentBanter != null)
				// Stop the banter currently in place.
				myCurrentBanter.stopBantering();
			// Save the banter motivating this call ...
			myCurrentBanter = banter;
			// Assign myself as the forum whose current banter is being processed.
			myCurrentBanter.introduceForum(this);
			}
		// Ask swing to execute the following within the event processing thread
		SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run() {
					updateFromBanter(myCurrentBanter);
					}
				});
		// Start the processing of the banter object
		myCurrentBanter.startBantering();
		}
	
	
	/**
	 * Update this window's state from that provided by a {@link Banter} object.
	 * @param banter {@link Banter} object providing the information the window gets updated with.
	 */
	private void updateFromBanter(Banter banter)  {
		// Status indicator that at least one aspect of this window has changed.
		boolean update = false;
		// Should be called from the event dispatching thread.
		synchronized (BanterForumWindow.this) {
			// Turf the display message if any
			assignMessageArea(null);
			// Check the position.
			TNGScreenRegion position = banter.getInitialForumPosition();
			// But react only when set up - the window has already assumed this banter's position
			if (position != null && position != myPosition) {
				// Reset the position using the default method
				setPosition(position);
				// Mark the update.
				update = true;
				}
			// Update icon, if any
			if (banter.getIcon() != myIcon) {
				myIcon = banter.getIcon();
				// Assign it to the heading - ImageObserver assigment inside this method!
				setForumHeadingIcon(myIcon);
				// Mark the update.
				update = true;
				}
			// Update disabled icon, if any
			if (banter.getDisabledIcon() != myDisabledIcon) {
				myDisabledIcon = banter.getDisabledIcon();
				// Assign it to the heading - careful with ImageObserver!
				setForumHeadingDisabledIcon(myDisabledIcon);
				// Mark the update.
				update = true;
				}
			// Update title, if any
			if (banter.getWindowTitle() != myWindowTitle) {
				myWindowTitle = banter.getWindowTitle();
				setForumTitle(myWindowTitle);
				// Mark the update.
				update = true;
				}
			// Get heading
			if (banter.getHeading() != myHeading) {
				myHeading = banter.getHeading();
				// Apply method
				setForumHeading(myHeading);
				// Mark the update.
				update = true;
				}
			if (banter.getMenuBar() != myMenuBar) {
				// Apply method
				setMenuBar(banter.getMenuBar());
				// Mark the update.
				update = true;
				}
			if (banter.getToolBar() != myToolBar) {
				setToolBar(banter.getToolBar());
				// Mark the update.
				update = true;
				}
			if (banter.getBody() != myBody) {
				setBody(banter.getBody());
				// Mark the update.
				update = true;
				}
			if (banter.getButtonBar() != myButtonBar) {
				setButtonBar(banter.getButtonBar());
				// Mark the update.
				update = true;
				}
			if (banter.hideStatusBar() == myStatusBar.isVisible()) {
				myStatusBar.setVisible(!banter.hideStatusBar());
				// Mark the update.
				update = true;
				}
			// Bother with pinnable and set up if so
			if (banter.isPinnable()) {
				myPin.setVisible(true);
				myPin.setSelected(banter.isPinned());
				}
			else {
				myPin.setVisible(false);
				myPin.setSelected(false);
				}
			setHonorsPreferredSize(banter.honorPreferredSize());
			myWidth = banter.getInitialForumWidth();
			myHeight = banter.getInitialForumHeight();
			}
		// If an update occured, set sizing status to false so as to assign proper window size.
		if (update) {
			mySizeSet = false;
			setWaiting(false);
			doContentChange();
			}
		// Make sure this frame gets positioned appropriately - not every time around but once anyway.
		if (!myPositionSet) {
			positionWindow();
			myPositionSet = true;
			}
		// Set desired visibility status but avoid spurious calls to setVisible(true) not interleaved with setVisible(false).
		if (!isVisible()) {
			if (banter.isVisible())
				setVisible(true);
			}
		else if (!banter.isVisible())
			setVisible(false);
		validate();
		// Let the banter object know it is now on the screen.
		myCurrentBanter.activated();
		}
	
	
	
	/**
	 * Assign position the the window.
	 */
	protected synchronized void positionWindow() {
		if (myConversation != null) {
			if (myPosition == null)
				myPosition = myConversation.getWindowPosition();
			if (myPosition == null)
				myPosition = TNGScreenRegion.CENTER;
			TNGScreenPosition.position(this, myPosition);
		} 
		else {
			this.setVisible(false);
			}
	}



	/**
	 * Sets the forum's title (window title).
	 * @param title The forum's title.
	 * @see #getForumTitle
	 * @see Conversation#getForumTitle
	 */
	public synchronized void setForumTitle(String title) {
		// Let the conversation patch up the original title ...
		if (myConversation != null) 
			myForumTitle = myConversation.getForumTitle(this, title);
		else
			myForumTitle = title;
		super.setTitle(myForumTitle);
	}


	/**
	 * Informs if it is ok for this {@link BanterForum} to create artifacts
	 * without duplicating other existing artifacts of the same ilk.
	 * Delegates to the {@link Conversation} associated with this forum.
	 * @see Conversation#okToCreateArtifacts
	 * @see #getForums
	 */
	public synchronized boolean okToCreateArtifacts() {
		boolean okFlag = false;
		if (myConversation != null) {
			okFlag = myConversation.okToCreateArtifacts();
			}
		return okFlag;
		}


	/**
	 * Sets the forum's heading.
	 * @param heading The forum's heading.
	 */
	public void setForumHeading(String heading) {
		// Set it ..
		myHeading = heading;
		// Assign the lines.
		myHeadingLines.removeAll();
		if ( heading != null && heading.length() > 0 ) {
			Font font = getFont();
			// One line at a time - the center placement delivers them!
			StringTokenizer lines = new StringTokenizer(heading,"\n\r");
			while (lines.hasMoreTokens()) {
				String lineText = lines.nextToken();
				JLabel line = new JLabel(lineText);
				line.setFont(font);
				myHeadingLines.add(line,MyHeadingLinesGBC);
				}
			}
		}



	/**
	 * Returns the forum's heading.
	 * @return original string - without the forum title prepended.
	 * @see #setForumHeading
	 */
	public String getForumHeading() {
		return myHeading;
		}
	

	/**
	 * Assigns a display icon to represent this forum.
	 * Only implemented if forum displays have header
	 * areas for such icons.
	 * @param icon icon to assign to the forum.
	 */
	public void setForumHeadingIcon(ImageIcon icon) {
		myIconLabel.setIcon(icon);
		if (icon != null) {
			// Must assign the image observer for proper display notification
			icon.setImageObserver(myIconLabel);
			}
		}
	

	/**
	 * Assigns a display icon to represent this forum
	 * when disabled.
	 * Only implemented if forum displays have header
	 * areas for such icons.
	 * @param icon icon to assign to the forum when disabled.
	 */
	public void setForumHeadingDisabledIcon(ImageIcon icon) {
		myIconLabel.setDisabledIcon(icon);
		if (icon != null) {
			// Must assign the image observer for proper display notification
			icon.setImageObserver(myIconLabel);
			}
		}
	
	
	/**
	 * Establishes the menu bar for this forum.
	 * Determines the menus available for selection from the GUI.
	 * @param menuBar menu bar appropriate to the banter.
	 */
	public void setMenuBar(JMenuBar menuBar) {
		myMenuBar = menuBar;
		if (myMenuBar instanceof TNGMenuBar) {
			super.setMenuBar((TNGMenuBar) myMenuBar);
			}
		else {
			// Fits in almost spontaneously ...
			this.setJMenuBar(menuBar);
			}
		}
	
	
	/**
	 * Establishes the Tool Bar for this forum.
	 * Determines the appropriate buttons to represent the
	 * action buttons that are available when viewing this menu.
	 * @param toolBar tool bar appropriate to the banter.
	 */
	public void setToolBar(JToolBar toolBar) {
		// Remove the current tool bar
		if (myToolBar != null) {
			// Examine the currently installed tool bar first
			if (myToolBar instanceof TNGToolBar) {
				super.setToolBar((TNGToolBar) null);
				}
			else {
				myContentPane.remove(myToolBar);
				if (myToolBar instanceof TNGActionSelecter) {
					((TNGActionSelecter) myToolBar).removeTNGActionListener(this);
					}
				}
			}
		// Remove this frame from the weird preference tracking
		if (myToolBarPreference != null) {
			myToolBarPreference.removePreferenceValueChangeListener(this);
			myToolBarPreference = null;
			}
		// Now assign the incoming tool bar.
		myToolBar = toolBar;
		if (myToolBar != null) {
			if (myToolBar instanceof TNGToolBar) {
				TNGToolBar tngTB = (TNGToolBar) myToolBar;
				super.setToolBar(tngTB);
				// Now set up this Preference Weirdness
				myToolBarPreference = tngTB.getPreference();
				if (myToolBarPreference != null)
					myToolBarPreference.addPreferenceValueChangeListener(this);
				}
			else {
				myContentPane.add(myToolBar,MyToolBarGBC);
				if (myToolBar instanceof TNGActionSelecter) {
					((TNGActionSelecter) myToolBar).addTNGActionListener(this);
					}
				}
			}
		}
	
	
	/**
	 * Establishes the document body for this forum.
	 * @param body panel to be used for the forum body.
	 */
	public void setBody(JPanel body) {
		// Remove the current body
		if (myBody != null) {
			// Only remove within ourselves.
			myContentPane.remove(myBody);
			}
		// Set it ..
		myBody = (body == null) ? new JPanel() : body;
		myContentPane.add(myBody,MyBodyPaneGBC);
	}
	
	
	/**
	 * Establishes the table buttons for this forum.
	 * Determines the bottom buttons that are available when viewing this menu.
	 * @param buttonBar button bar appropriate to the banter.
	 */
	public void setButtonBar(JPanel buttonBar) {
		// Remove the current button bar
		if (myButtonBar != null) {
			myContentPane.remove(myButtonBar);
			if (myButtonBar instanceof TNGActionSelecter) {
				((TNGActionSelecter) myButtonBar).removeTNGActionListener(this);
				}
			}
		// Now assign the incoming button bar.
		myButtonBar = buttonBar;
		if (myButtonBar != null) {
			myContentPane.add(myButtonBar,MyButtonBarGBC);
			if (myButtonBar instanceof TNGActionSelecter) {
				((TNGActionSelecter) myButtonBar).addTNGActionListener(this);
				}
			}
		}

	
	/**
	 * Asks a forum to assign a string which the end user can decipher to evidence
	 * action to be taken or some important event to his attention.
	 * Non-modal and does not impact default button of forum.  Appears in "message area" of Status bar.
	 * @param message string to display as provided.
	 * @see #appendMessage
	 * @see #clearMessage
	 */
	public void displayMessage(String message) {
		// Use the set method for the component.
		final String msg = message;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					assignMessageArea(msg);
					}
				});
		}
	
	
	/**
	 * Turf whatever value and install new message area content.
	 * @param msg new content of message area.
	 * @return signature corresponding to new content.
	 */
	private int assignMessageArea(String msg) {
		// Treat an empty message as no message
		if ( msg != null && msg.length() <= 0 )
			msg = null;
		int signature;
		synchronized (myMessageArea) {
			// Advance the lock/signature count
			signature = ++this.myMessageAreaLockCount;
			myMessageArea.setText(msg);
			myMessageArea.setBackground(myMessageAreaBackground);
			myMessageArea.setForeground(myMessageAreaForeground);
			myMessageArea.setOpaque(myMessageAreaOpaque);
			// Determine the time stamp based upon message content
			if (msg == null)
				// No timestamp
				myMessageTimeStamp = 0L;
			else {
				myMessageTimeStamp = System.currentTimeMillis();
				// Make sure the status bar is turned on
				myStatusBar.setVisible(true);
				}
			// For immediately drawing purposes
			myMessageArea.invalidate();
			invalidate();
			validate();
			myMessageArea.repaint();
			}
			// Return the signature
			return signature;
		}


	/**
	 * Asks a forum to assign a string which the end user can decipher to evidence
	 * action to be taken or some important event to his attention.
	 * Non-modal and does not impact default button of forum.
	 * Upon setting message, forum is expected to define some feedback to the user
	 * that this message has been posted in its message area.
	 * @param message string to display as provided.
	 * @see #appendMessage
	 * @see #clearMessage
	 */
	public void displayAlert(String message) {
		if ( message == null || message.length() <= 0 )
			// Immediate spontaneous clearing - turf default
			clearMessage();
		// Install and blink.
		final String msg = message;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					int lock = assignMessageArea(msg);
					if ( msg != null && msg.length() > 0 )
						// Does NOT occur for empty message passed in
						messageAlert(lock);
					}
				});
		}


	/**
	 * Appends a string to any existing message currently being displayed in this form.
	 * Non-modal and does not impact default button of form.
	 * @param message string to append to currently displayed message.
	 * @see #displayMessage
	 * @see #clearMessage
	 */
	protected void appendMessage(String message) {
		// Just skip now if there is no message
		if (message == null || message.length() < 0)
			return;
		// Get the current value from our message area.
		String oldMsg = myMessageArea.getText();
		// If "messing" with it, merge the incoming with the old.
		final String newMsg = (oldMsg == null) ? message : (oldMsg + message);
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					assignMessageArea(newMsg);
					}
				});
		}
	
	
	/**
	 * Clears the message previously displayed with a call to {@link #displayMessage}.
	 * May be called even if no message exists.
	 * @see #appendMessage
	 * @see #displayAlert
	 */
	public void clearMessage() {
		// Just use the same method.
		displayMessage(null);
		}
	
	
	/**
	 * Clears the message previously displayed with a call to {@link #displayMessage} if
	 * it has been left too long.
	 */
	private void autoClearMessage() {
		if (myMessageTimeStamp == 0L)
			// Nothing timed out.
			return;
		if (myMessageArea.getDocument().getLength() <= 0)
			// Nothing here
			return;
		long displayTime = System.currentTimeMillis() - myMessageTimeStamp;
		// Clear when displayed beyond the limit.
		if (displayTime >= MESSAGE_AUTO_CLEAR_MILLIS)
			// Goodbye.
			clearMessage();
		}


	/**
	 * Refresh window based upon elapsed time whether we should
	 * clear a left over message.
	 * Only operative if there is a current message.
	 * @see #displayMessage
	 * @see #appendMessage
	 * @see #clearMessage
	 */
	public void touch() {
		// Just call auto clear if a message is up 
		if (myMessageTimeStamp > 0L)
			autoClearMessage();
	}

	
	/**
	 * Obtains a string representing the most recent message presented to the
	 * end user in a forum.
	 * @return string message currently in the message area.
	 * @see #appendMessage
	 * @see #clearMessage
	 * @see #displayMessage
	 */
	public String getMessage() {
		return myMessageArea.getText();
		}

	
	/**
	 * Informs whether this {@link BanterForum} can support
	 * a forward transition to another {@link Banter} object.
	 * Delegates to the Conversation
	 * @return yes or no as to whether this {@link BanterForum} can support
	 * a forward transition to another {@link Banter} object.
	 */
	public synchronized boolean gotForwardBanter() {
		if (myConversation != null)
			return myConversation.gotForwardBanter();
		return false;
		}
	

	/**
	 * Informs whether this {@link BanterForum} can support
	 * a backward transition to another {@link Banter} object.
	 * Delegates to the Conversation
	 * @return yes or no as to whether this {@link BanterForum} can support
	 * a backward transition to another {@link Banter} object.
	 */
	public synchronized boolean gotBackwardBanter() {
		if (myConversation != null)
			return myConversation.gotBackwardBanter();
		return false;
		}
	

	/**
	 * Triggers the need to reset the content of this panel to its new content,
	 * while making sure you are not growing off the screen.
	 * The screen size is asked for.  So is the size of the prospective contents.
	 */
	public void contentChanged() {
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					doContentChange();
					if (!myPositionSet) {
						positionWindow();
						myPositionSet = true;
						}
					}
				});
		}
	
	
	/**
	 * Worker for {@link #contentChanged}, run by the event dispatching thread.
	 */
	private void doContentChange() {
		// Refresh the window - will not be shown before going through this
		// this particular fact prevents any sizing to take place with a
		// preset dimension. Instead, whatever is important to size it must
		// be imposed in the banter object as part of the programming of
		// the banter ...
		this.invalidate();
		this.validate();
		this.repaint();
		// Go upstairs and re-size this puppy.
		if (!mySizeSet) {
			reSize();
			return;
			}
		// Determine the preferred size for the entire panel.
		Dimension before = this.getSize();
		Dimension after = this.getPreferredSize();
		Dimension screen = myToolkit.getScreenSize();
		// The maximum the frame can get to.
		if (screen.width < after.width)
			after.width = screen.width;
		if (screen.height < after.height)
			after.height = screen.height;
		// Now see if we really need to reset
		boolean change = false;
		// Note that this method does NOT enforce a shrinking of the window:
		// we grow the size (if need be) but do not shrink it.
		if (after.width > before.width) {
			before.width = after.width;
			change = true;
			}
	    // Do the same thing with height.
		if (after.height > before.height) {
			before.height = after.height;
			change = true;
			}
		// Reset the size if need be - otherwise leave as "Is" !!
		if (change) {
			this.setSize(before);
			}
		// Force the reset of the position.
		if (this.getX() + this.getWidth() - 1 > screen.width 
			|| this.getY() + this.getHeight() - 1 > screen.height) {
			myPositionSet = false;
			}
		}


	/**
	 * Establishes the position of this {@link BanterForum} before it is displayed.
	 * @param position position in screen terms to which to assign this window.
	 */
	public void setPosition(TNGScreenRegion position) {
		// Assignment will be honored upon {@link #positionWindow} method
		myPosition = position;
		}
	
	
	/**
	 * Assigns a size to that display to be appropriate for displaying the content of this forum display as
	 * described in a corresponding {@link Banter}.
	 */
	public void reSize() {
		// Should be called from the event dispatching thread.
		mySizeSet = true;
		// Make this puppy as small as possible.
		if (myWidth == null && myHeight == null) {
			pack();
		} else {
			TNGWindowSize.size(this, myWidth, myHeight);
		}
	}

	
	/**
	 * Insert an entry in this instance's conversation context.
	 * Delegates to the {@link Conversation}; does nothing once released.
	 * @param key string key of entry to (re-) assign to client context.
	 * @param value object reference to associate with this key.
	 * @see #getConversationContext
	 */
	public synchronized void putConversationContext(String key, Serializable value) {
		// Mild sanity check.
		if (myConversation != null) {
			myConversation.putConversationContext(key, value);
			}
		}
	
	
	/**
	 * Insert an entry in this instance's session context.
	 * Delegates to the {@link Conversation}; does nothing once released.
	 * @param key string key of entry to (re-) assign to client context.
	 * @param value object reference to associate with this key.
	 * @see #getSessionContext
	 */
	public synchronized void putSessionContext(String key, Serializable value) {
		// Mild sanity check.
		if (myConversation != null) {
			myConversation.putSessionContext(key,value);
			}
		}
	
	
	/**
	 * Obtain the Object associated the <tt>key</tt> in the conversation context.
	 * @param key string key of the entry.
	 * @return reference currently associated with this key - <tt>null</tt> if none or once released.
	 * @see #putConversationContext
	 */
	public synchronized Serializable getConversationContext(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.getConversationContext(key);
			}
		return null;
	}
	
	
	/**
	 * Obtain the Object associated the <tt>key</tt> in the session context.
	 * @param key string key of the entry.
	 * @return reference currently associated with this key - <tt>null</tt> if none or once released.
	 * @see #putSessionContext
	 */
	public synchronized Serializable  getSessionContext(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.getSessionContext(key);
			}
		return null;
	}
	
	
	/**
	 * Determines whether the current conversation contains the referenced object as a key.
	 * @param key string reference whose presence is examined.
	 * @return yes or no as to whether this context binds the key to some object.
	 * @see #removeConversationContext
	 * @see #sessionContextContainsKey
	 */
	public synchronized boolean conversationContextContainsKey(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.conversationContextContainsKey(key);
			}
		else
			return false;
	}
	
	
	/**
	 * Determines whether the current session conversation contains the referenced object as a key.
	 * @param key string reference whose presence is examined.
	 * @return yes or no as to whether this context binds the key to some object.
	 * @see #removeSessionContext
	 * @see #conversationContextContainsKey
	 */
	public synchronized boolean sessionContextContainsKey(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.sessionContextContainsKey(key);
			}
		else
			return false;
	}
	
	
	/**
	 * Remove the Object associated the <tt>key</tt> to this context and return that object.
	 * @param key string key whose association is removed from the context.
	 * @return reference currently associated with this key - <tt>null</tt> if none or once released.
	 * @see #putConversationContext
	 * @see #conversationContextContainsKey
	 */
	public synchronized Serializable  removeConversationContext(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.removeConversationContext(key);
			}
		else
			return null;
	}
	
	
	/**
	 * Remove the Object associated the <tt>key</tt> to this context and return that object.
	 * @param key string key whose association is removed from the context.
	 * @return reference currently associated with this key - <tt>null</tt> if none or once released.
	 * @see #putSessionContext
	 * @see #sessionContextContainsKey
	 */
	public synchronized Serializable  removeSessionContext(String key) {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.removeSessionContext(key);
			}
		else
			return null;
	}
	
	
	/**
	 * Passes a memory demand alert on to the Conversation.
	 * @see Conversation#memoryDemandAlert
	 */
	public synchronized void memoryDemandAlert() {
		// Mild sanity check.
		if (myConversation != null) {
			myConversation.memoryDemandAlert();
			}
		}

	
	/**
	 * Passes the release of the memory demand alert on to the Conversation.
	 * @see #memoryDemandAlert
	 */
	public synchronized void memoryReleaseAlert() {
		// Mild sanity check.
		if (myConversation != null) {
			myConversation.memoryReleaseAlert();
			}
		}


	/**
	 * Enables/disables all components of the forum.
	 * Default is enabled.
	 * @param enabled retain the enabled status of all components?
	 */
	public synchronized void setEnabled(boolean enabled) {
		final boolean enabledFlag = enabled;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					myEnabled = enabledFlag;
					if (enabledFlag) {
						myActivityLabel.setHidden(true);
						BanterForumWindow.super.setEnabled(true);
						}
					else {
						setEnabledCursor(false);
						disableComponent(myMenuBar);
						disableComponent(myToolBar);
						disableComponent(myButtonBar);
						disableComponent(myBody);
						}
					}
				});
		}
	
	
	/**
	 * Indicates the enabled status of the banter window.
	 * @see #setEnabled
	 */
	public boolean isEnabled() {
		return myEnabled;
		}
	
	
	/**
	 * Minimize this forum from the screen.
	 * Actually iconifies it.
	 */
	public void minimize() {
		setState(Frame.ICONIFIED);
		}


	/**
	 * Expect this forum to be waiting - disables it but also presents an activity indicator.
	 * Default is enabled.
	 * @param waiting assign waiting status.
	 * @see #contentChanged
	 * @see #setEnabled
	 */
	public void setWaiting(boolean waiting) {
		final boolean waitingFlag = waiting;
		setEnabled(!waitingFlag);
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					myActivityLabel.setHidden(!waitingFlag);
					if (waitingFlag)
						// This guy requires a trip to the message area ...
						myStatusBar.setVisible(true);
					}
				});
		}
	
	
	/**
	 * Determine that this particular forum should let itself be known in front of all
	 * others.
	 * <P> This particular implementation asks the underlying forum instance to be visible
	 * and then brought to the front by a succession of actions on it.
	 */
	public synchronized void moveToFront() {
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					if (myConversation != null) {
						setState(Frame.NORMAL);
						show();
						setVisible(true);
						}
					else {
						// If the conversation guy non-existant, don't bother with it anymore ...
						setVisible(false);
						}
					}
				});
			}


	/**
	 * Brings back a window that may have been iconified or hidden, making it visible again.
	 */
	public synchronized void unHide() {
		if (myConversation != null) {
			if (getState() != Frame.NORMAL)
				// Used to de-iconify.
				setState(Frame.NORMAL);
			if (!isVisible())
				// Just a simple display at this point
				setVisible(true);
			if (!isShowing()) {
				show();
				}
			}
		else {
			// If the conversation guy non-existant, don't bother with it anymore ...
			setVisible(false);
			}
		}


	/**
	 * Obtains a listing of the {@link BanterForum} objects of all conversations
	 * known to this forum's conversation.
	 * @see Conversation#getConversations
	 */
	public synchronized BanterForum[] getForums() {
		if (myConversation != null) {
			Conversation[] convs = myConversation.getConversations();
			BanterForum[] forums = new BanterForum[convs.length];
			for (int i = 0; i < convs.length; i++) {
				forums[i] = convs[i].getForum();
				}
			return forums;
			}
		else
			return new BanterForum[0];
		}
	

	/**
	 * Queries this assigned {@link BanterForum} as to the {@link BanterForum} title.
	 * @return forum title for display in this {@link BanterForum}.
	 * @see #getForumHeading
	 */
	public String getForumTitle() {
		return myForumTitle;
		}


	/**
	 * Queries the client's connection to the server side for the corresponding name.
	 * @return client title - <tt>null</tt> once released.
	 * @see Conversation#getClientTitle
	 * @see #getForumHeading
	 */
	public synchronized String getClientTitle() {
		// Mild sanity check.
		if (myConversation != null) {
			return myConversation.getClientTitle();
			}
		else
			return null;
		}


	/**
	 * Informs if the client is still connected to the server.
	 */
	public synchronized boolean clientStillConnected() {
		if (myConversation != null) {
			return myConversation.clientStillConnected();
			}
		else
			return false;
		}


	/**
	 * Releases this forum: detaches it from its conversation and stops the current banter.
	 */
	public void release() {
		synchronized (this) {
			if (myConversation != null) {
				myConversation = null;
				if (myToolBarPreference != null) {
					// Just in case - out with the preference value association
					myToolBarPreference.removePreferenceValueChangeListener(this);
					myToolBarPreference = null;
					}
				if (myCurrentBanter != null)
					myCurrentBanter.stopBantering();
				}
			super.release();
			}
		}


	/**
	 * Accesses the component instance hosting this banter forum.
	 * @return object reference to base component hosting this Banter Forum capability.
	 */
	public Component getComponent() {
		return this;
		}


	/**
	 * Determines whether this forum's pin button is selected.
	 * @return yes or no as to whether this forum is pinned.
	 */
	public boolean isPinned() {
		// Defer to pin button whether its status is selected or not.
		return myPin.isSelected();
		}


	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
		if (myToolBarPreference == change.getPreferenceValue()) {
			SwingUtilities.invokeLater(
				// Only thing we do: re-size ordering as a result of the update
				new Runnable() {
					public void run() {
						doContentChange();
						}
					});
			}
		}


	/**
	 * Asks this forum to display a "stop" button signaling
	 * a stop of some background activity up and running.
	 * @param available true to display the stop button in lieu of the go button,
	 * false to hide the stop button.
	 */
	public void setStopAvailable(boolean available) {
		final boolean availableFlag = available;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					if (availableFlag) {
						myStatusBar.setVisible(true);
						myGoButton.setHidden(true);
						myStopButton.setHidden(false);
						}
					else {
						myStopButton.setHidden(true);
						}
					}
				});
		contentChanged();
		}


	/**
	 * Asks this forum to display a "go" button signaling
	 * a link to some remote data object.
	 * @param available true to display the go button in lieu of the stop button,
	 * false to hide the go button.
	 */
	public void setGoAvailable(boolean available) {
		final boolean availableFlag = available;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					if (availableFlag) {
						myStatusBar.setVisible(true);
						myStopButton.setHidden(true);
						myGoButton.setHidden(false);
						}
					else {
						myGoButton.setHidden(true);
						}
					}
				});
		contentChanged();
		}

	public boolean isStopAvailable() {
		return !myStopButton.isHidden();
		}
	
	public boolean isGoAvailable() {
		return !myGoButton.isHidden();
		}
	
	/**
	 * Asks this forum to set its userId that is associated with its conversation
	 * via the {@link Conversation}
	 */
	public synchronized void setUserId(String userId) {
		if (myConversation != null) {
			myConversation.setUserId(userId);
			}
		}

	
	public synchronized String getUserId() {
		String userId = null;
		if (myConversation != null) {
			userId = myConversation.getUserId();
			}
		return userId;
		}

	
	// ---------------------------------------------------
	//                  THE PRIVATES ....
	// ---------------------------------------------------

	/**
	 * Blinks the incoming message.
	 */
	 protected void messageAlert(int lockCount) {
		 final int lock = lockCount;
		 Thread t = new Thread("Message Blinker for " + myWindowTitle) {
			 public void run() {
				 try {
					 final Color colorFore = myMessageAreaForeground;
					 final Color colorBack = myMessageAreaBackground;
					 for (int i = 3; i > 0; i--) {
						 final int step = i;
						 SwingUtilities.invokeLater(new Runnable() {
						 public void run() {
						 synchronized (myMessageArea) {
							 // Check the lock in case a new value is requested.
							 if (myMessageAreaLockCount != lock)
								 // Nothing to do here.
								 return;
							 // Reverse the colors & give it a frame
							 myMessageArea.setOpaque(true);
							 myMessageArea.setBackground(colorFore);
							 myMessageArea.setForeground(colorBack);
							 myMessageArea.invalidate();
							 myMessageArea.repaint();
							 }
						 }
						 });
						 sleep(500);
						 SwingUtilities.invokeLater(new Runnable() {
						 public void run() {
						 synchronized (myMessageArea) {
							 // INside this section, interference could mess up the sequence of referencing the message area.
							 // In particular, no actions against myMessageArea are expected outside of a call to assignMessageArea.
							 // Check the lock in case a new value is requested.
							 if (myMessageAreaLockCount != lock)
								 // Nothing to do here.
								 return;
							 // Reverse the colors
							 myMessageArea.setBackground(colorBack);
							 myMessageArea.setForeground(colorFore);
							 if (step > 1)
								 // Restore colors being blinked
								 myMessageArea.setOpaque(true);
							 else {
								 // Restore back to keep it or not
								 myMessageArea.setOpaque(myMessageAreaOpaque);
								 // Starting the clock again.
								 myMessageTimeStamp = System.currentTimeMillis();
								 }
							 myMessageArea.invalidate();
							 myMessageArea.repaint();
							 }
						 }
						 });
						 if (i > 1)
							 // Give it a break
							 sleep(500);
						 }
					 }
				 catch (InterruptedException exception) {}
				 }
			 };
		 t.setDaemon(true);
		 t.setPriority(Thread.MAX_PRIORITY);
		 t.start();
		 }


	@Override
	public void registerAssociatedComponent(Component component) {
		this.addAssociatedComponent(component);
	}
}
