/*
 * Builds and runs a Swing window that shows web pages and local files in an editor pane, with a
 * URL combo box, back and forward controls, a Go history menu and a status line. Every way of
 * choosing a page (typing, clicking a link, File Open, Home) ends in newPage(String), which turns
 * the text into a URL and records it in the combo history, then newPage(URL), which loads it
 * through loadPage and appends it to the back stack. Back, Forward and Go menu entries only move
 * the stack pointer and call loadPage, so they never add entries. All windows share a static
 * counter under one lock, and closing the last window exits the JVM.
 */
package org.fentaro.tnggui.browser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 *		Simple web browser window.
 */
public class TNGWebBrowser
{
	/**
	 * Maximum number of entries kept in the URL combo box; newPage(String) drops the oldest one to
	 * stay within it.
	 */
	private static final int INPUT_FIELD_HISTORY = 5;
	/**
	 * Maximum number of URLs kept in myBackStack, which also bounds how many history items the Go
	 * menu holds after its fixed items.
	 */
	private static final int BACK_STACK_SIZE     = 15;

	/**
	 * Shared by every window so that the constructor's increment and doExit's decrement of
	 * MyWindowCount cannot interleave.
	 */
	private static final Object MyLock = new Object();
	private static int          MyWindowCount = 0;

    private String              myDocument;
    private JComboBox<String>   myInputField;
    private JTextField          myStatusField;
    private JEditorPane         myEditorPane;
    private JScrollPane         myDisplayPane;
    private JPanel              myInputPanel;
    private JPanel              myDisplayPanel;
    private JPanel              myStatusPanel;
    private JPanel              myToolBar;
    private JPanel              myMainPanel;
    private JFrame              myFrame;
    private JMenu               myFileMenu;
	private JMenu          		myFileNewMenu;
    private JMenu               myGoMenu;
    private JMenuBar            myMenuBar;
    private JMenuItem           myNewWindowItem;
    private JMenuItem           myOpenItem;
    private JMenuItem           myExitItem;
    private JMenuItem           myBackItem;
    private JButton             myBackButton;
    private JMenuItem           myForwardItem;
    private JButton             myForwardButton;
    private JMenuItem           myHomeItem;
    private JMenu               myViewMenu;
    private JMenuItem           myBiggerItem;

    /**
     * Loaded URLs, oldest first; entry i always matches the Go menu item at position myGoMenuIndex
     * + i.
     */
    private Vector<URL>         myBackStack = new Vector<URL>(BACK_STACK_SIZE);
    /**
     * Index of the entry currently shown, or -1 while nothing has loaded, which disables both Back
     * and Forward in backStackUpdated.
     */
    private int                 myBackStackPtr = -1;
    private int                 myWindowNumber;
    /**
     * Number of fixed Go menu items, so history items start at this menu position.
     */
    private int                 myGoMenuIndex;
    /**
     * Starting directory for the File Open chooser; doOpen replaces it with the parent of the last
     * chosen file.
     */
    private File                myOpenDirectory = new File("");

    /**
     *	Debug/test main.
     *
     *@param  argv   optional first argument: local file or remote URL of the starting document
     */
    public static void main(String[] argv)
    {
        String doc = null;

        // Guards against a null or empty argument array, leaving doc null so no starting page is
        // loaded.
        if ((argv != null) && (argv.length >= 1))
            doc = argv[0];
        new TNGWebBrowser(doc);
		return;
	}

    /**
     *	Allocate/initialize a new WebBrowser.
     *
     *@param  doc    nullable default starting doc
     */
    public TNGWebBrowser(String doc)
    {
		myDocument = doc;
        // The counter is read and stored under the lock so that each window gets its own number
        // for the frame title.
        synchronized (MyLock) {
            MyWindowCount++;
            myWindowNumber = MyWindowCount;
        }
        try {
            // Falls back to the default look and feel if the system one cannot be set, so a
            // failure here never stops the window from being built.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable ignored) {
        }
// ==============================================================================
        // Menu
	    myNewWindowItem = new JMenuItem("Window");
        myNewWindowItem.setMnemonic('W');
        myNewWindowItem.addActionListener(
        		new ActionListener() {
		            public void actionPerformed(ActionEvent event)
		            {doNewWindow();}});

	    myFileNewMenu = new JMenu("New");
        myFileNewMenu.setMnemonic('N');
        myFileNewMenu.add(myNewWindowItem);

        myOpenItem = new JMenuItem("Open");
        myOpenItem.setMnemonic('O');
        myOpenItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doOpen();}});

        myExitItem = new JMenuItem("Exit");
        myExitItem.setMnemonic('x');
        myExitItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doExit();}});

        myFileMenu = new JMenu("File");
        myFileMenu.setMnemonic('F');
        myFileMenu.add(myFileNewMenu);
        myFileMenu.add(myOpenItem);
        myFileMenu.add(new JSeparator());
        myFileMenu.add(myExitItem);

        // ------------------------------------
        myBackItem = new JMenuItem("Back");
        myBackItem.setEnabled(false);
        myBackItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doBack();}});

        myForwardItem = new JMenuItem("Forward");
        myForwardItem.setEnabled(false);
        myForwardItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doForward();}});

        myHomeItem = new JMenuItem("Home");
        myHomeItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doHome();}});

        myBiggerItem = new JMenuItem("Bigger");
        myBiggerItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {doBigger();}});

        myGoMenu = new JMenu("Go");
        myGoMenu.setMnemonic('G');
        myGoMenu.add(myBackItem);
        myGoMenu.add(myForwardItem);
        myGoMenu.add(new JSeparator());
        myGoMenu.add(myHomeItem);
        myGoMenu.add(new JSeparator());
        // The count here is 5 (Back, Forward, separator, Home, separator), so the first history
        // item goes at menu position 5.
        myGoMenuIndex = myGoMenu.getItemCount(); // Save where to place backStack items

        myViewMenu = new JMenu("View");
        myViewMenu.setMnemonic('V');
        myViewMenu.add(myBiggerItem);

        myMenuBar = new JMenuBar();
        myMenuBar.add(myFileMenu);
        myMenuBar.add(myGoMenu);
        myMenuBar.add(myViewMenu);

// ==============================================================================
// Display Area
        myInputField = new JComboBox<String>();
        myInputField.setEditable(true);
        // The editable combo fires this on Enter and on setSelectedItem calls made by newPage and
        // doHome, so all typed or set text passes through newPage(String).
        myInputField.addActionListener(
        	new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	            	newPage((String) myInputField.getSelectedItem());}});
		
        myEditorPane  = new JEditorPane();
        myEditorPane.setEditable(false);
        myEditorPane.addHyperlinkListener(
        		new HyperlinkListener() {
					@Override
					public void hyperlinkUpdate(HyperlinkEvent e) {
			            // Frame link events are handed to the HTML document so only the target
			            // frame changes and the back stack is untouched; other activated links go
			            // through newPage(URL) and are recorded.
			            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			                if (e instanceof HTMLFrameHyperlinkEvent) {
			                    HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
			                    HTMLDocument hdoc = (HTMLDocument)myEditorPane.getDocument();
			                    hdoc.processHTMLFrameHyperlinkEvent(evt);
			                	
			                } else
			                	newPage(e.getURL());
			            }
			            else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
			            	// Hovering a link shows its description in the status field, and
			            	// leaving it clears the field.
			            	myStatusField.setText(e.getDescription());}
			            else if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
			            	myStatusField.setText("");
			        }
        		});
        myDisplayPane = new JScrollPane(myEditorPane);
        myStatusField = new JTextField();
        myStatusField.setEditable(false);

        // Tool Bar
        myBackButton = new JButton("Back");
        myBackButton.setEnabled(false);
        myBackButton.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent event)
        			{doBack();}});

        myForwardButton = new JButton("Forward");
        myForwardButton.setEnabled(false);
        myForwardButton.addActionListener(
                new ActionListener() {
			        public void actionPerformed(ActionEvent event)
                    {doForward();}});

        myToolBar = new JPanel(new GridBagLayout());
        myToolBar.setBorder(BorderFactory.createEtchedBorder());
        // One constraint object is reused for both buttons; RELATIVE gridx puts each after the
        // previous one with a 5 pixel left gap.
        GridBagConstraints tconstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1,
                                                                 0.0, 0.0,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(0, 5, 0, 0),
                                                                 0, 0);
        // Buttons on the left, a filler panel takes the remaining width
        myToolBar.add(myBackButton, tconstraints);
        myToolBar.add(myForwardButton, tconstraints);
        // This empty panel has the only horizontal weight, so it takes all spare width and keeps
        // the buttons on the left.
        myToolBar.add(new JPanel(),
		              new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1,
		                                     1.0, 0.0,
		                                     GridBagConstraints.WEST,
		                                     GridBagConstraints.HORIZONTAL,
		                                     new Insets(0, 0, 0, 0),
		                                     0, 0));

        // URL Input
        myInputPanel = new JPanel(new GridBagLayout());
        myInputPanel.setBorder(BorderFactory.createEtchedBorder());
        myInputPanel.add(new JLabel("URL:"),
                         new GridBagConstraints(0, 0, 1, 1,
                                                0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 5, 0, 5),
                                                0, 0));
        myInputPanel.add(myInputField,
                         new GridBagConstraints(1, 0, 1, 1,
                                                1.0, 0.0,
                                                GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 0, 0),
                                                0, 0));

        // Output
        myDisplayPanel = new JPanel(new GridBagLayout());
        myDisplayPanel.add(myDisplayPane,
                           new GridBagConstraints(0, 0, 1, 1,
                                                  1.0, 1.0,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0),
                                                  0, 0));

        // Status
        myStatusPanel = new JPanel(new GridBagLayout());
        myStatusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        myStatusPanel.add(myStatusField,
                          new GridBagConstraints(0, 0, 1, 1,
                                                 1.0, 0.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0),
                                                 0, 0));

        // Add panels to main panel
        myMainPanel = new JPanel(new GridBagLayout());
        // RELATIVE gridy stacks the four panels top to bottom; only the display panel has weighty
        // 1.0, so it alone grows with the window height.
        myMainPanel.add(myToolBar,
		                new GridBagConstraints(0, GridBagConstraints.RELATIVE,
		                                       1, 1,
		                                       1.0, 0.0,
		                                       GridBagConstraints.WEST,
		                                       GridBagConstraints.HORIZONTAL,
		                                       new Insets(0, 0, 0, 0),
		                                       0, 0));
        myMainPanel.add(myInputPanel,
                        new GridBagConstraints(0, GridBagConstraints.RELATIVE,
                                               1, 1,
                                               1.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 0, 0),
                                               0, 0));
        myMainPanel.add(myDisplayPanel,
                        new GridBagConstraints(0, GridBagConstraints.RELATIVE,
                                               1, 1,
                                               1.0, 1.0,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 0),
                                               0, 0));
        myMainPanel.add(myStatusPanel,
                        new GridBagConstraints(0, GridBagConstraints.RELATIVE,
                                               1, 1,
                                               1.0, 0.0,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 0, 0),
                                               0, 0));

// ==============================================================================
        if ((myDocument != null) && (myDocument.length() > 0)) // Load optional starting page
        	newPage(myDocument);

        // Create the window
        myFrame = new JFrame("Web Browser Window " + myWindowNumber);
		// Closing the frame goes through doExit so that the shared window count is decremented and
		// the last window ends the program. The optional starting page above is loaded before the
		// frame is shown, which works because the status field and combo already exist.
		myFrame.addWindowListener(
			new WindowAdapter() {
				@Override
                public void windowClosing(WindowEvent e)
				{doExit();}});
		myFrame.setJMenuBar(myMenuBar);
        myFrame.getContentPane().add(myMainPanel);
        // Fixed initial size of 800 by 640 pixels.
        myFrame.setSize(800, 640);
        myFrame.setVisible(true);
		return;
    }

	/**
	 *	Sets up a new page to be displayed.
	 *
	 *@param  newPage  called when new page is selected in gui control
	 */
	private void newPage(String newPage)
	{
		// Verify and process the input URL
		String page = newPage;
		// Trims surrounding blanks; null, empty or all-blank input only shows "No Input" in the
		// status field.
		if (page != null)
			page = page.trim();
		if ((page == null) || (page.length() <= 0)) {
			myStatusField.setText("No Input");
			return;
		}
		myStatusField.setText("");
		URL url = null;

		// Verify the string is a url
		try {
			// Text that already parses as a URL is used unchanged; the fallback below only runs
			// when parsing throws.
			url = new URL(page);
		} catch (Throwable e) {
			// Add protocol and path prefixes; a local file path becomes a file: URL
			if (new File(page).exists())
				page = "file:" + new File(page).getAbsolutePath();
			else if (page.indexOf("//") < 0)
				page = "//" + page;
	
			if (page.indexOf(':') < 0)
				page = "http:" + page;

			// Try to convert the string to a URL object
			try {
				url = new URL(page);
			} catch (Throwable e2) {
				// A string that still cannot be parsed shows the parser's message and loads
				// nothing.
				myStatusField.setText(e2.getMessage());
				return;
			}
		}

		// Add the url text to the top of the InputField Combo list, limit list to INPUT_FIELD_HISTORY items
		for (int i = 0; i < myInputField.getItemCount(); ) {
			// Removes every copy of the new text; i only advances when nothing was removed, so
			// adjacent duplicates are not skipped.
			String entry = myInputField.getItemAt(i);
			if (entry.equals(page))
				myInputField.removeItemAt(i); // Remove dups
			else
				i++;
		}
		// After duplicates are gone, a full list of 5 loses index 4, so the insert below brings it
		// back to 5 entries with the newest first.
		if (myInputField.getItemCount() >= INPUT_FIELD_HISTORY) // Remove least recently used entries
			myInputField.removeItemAt(INPUT_FIELD_HISTORY - 1);
		myInputField.insertItemAt(page, 0); // Insert newest item

		// Adjust the url text field to maybe show the default protocol and path
		if (!page.equals(newPage)) {
			// When trimming or the prefixes changed the text, selecting the normalized string
			// fires the combo listener, which calls this method again; that pass finds the text
			// unchanged and loads the page, so it is loaded once.
			myInputField.setSelectedItem(page); // Does the call recursively
			return;
		}

		// Load the page
        newPage(url);
		return;
    }

	/**
	 *	Request new document.
	 *
	 *@param  page   the document
	 */
	private void newPage(URL page)
	{
		// Input stays disabled during the load; loadPage re-enables it in its finally block.
		myInputField.setEnabled(false);

		// Attempt to load the new page
		if (!loadPage(page))
			return;

		// Add a button to Go menu with the new url, limit list to BACK_STACK_SIZE items
		if (myBackStack.size() >= BACK_STACK_SIZE) {
			// When the stack is full, the oldest URL and its Go menu item are removed together,
			// keeping entry i at menu position myGoMenuIndex + i.
			myBackStack.remove(0);
			myGoMenu.remove(myGoMenuIndex);
		}
		// The new URL is appended at the end even after going back, so later entries are kept.
		// Example: stack [A,B,C] with pointer 0, loading D gives [A,B,C,D] with pointer 3.
		myBackStackPtr = myBackStack.size();
		myBackStack.add(page);
		final JMenuItem goItem = new JMenuItem(page.toExternalForm());
		goItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The index is taken from the item's current menu position, which stays right
					// after older items are removed. Example: with myGoMenuIndex 5, the item at
					// position 7 selects stack entry 2. It calls loadPage directly, so revisiting
					// adds no new entry.
					myBackStackPtr = myGoMenu.getPopupMenu().getComponentIndex(goItem) - myGoMenuIndex;
					backStackUpdated();
					loadPage(myBackStack.get(myBackStackPtr));}});
		myGoMenu.add(goItem);
		backStackUpdated();
		return;
	}

	/**
	 *	Read the url and set it as the editor pane's document.
	 *
	 *@param  page   the document
	 *@return  true on successful loading
	 */
	private boolean loadPage(URL page)
	{
		boolean loaded = false;
		myInputField.setEnabled(false);
		// The external form is taken before the try so it can be shown in the status message.
		String where = page.toExternalForm();
		try {
			// Tell the user that the page should be shown
			myStatusField.setText("Reading " + where + " ...");

			// Load the page into the display panel
			myEditorPane.setPage(page);
			// True means setPage returned without throwing; any failure leaves false and puts the
			// exception message in the status field.
			loaded = true;
		} catch (Throwable e) {
			myStatusField.setText(e.getMessage());
		} finally {
			// Runs on success and on failure, so the URL field is never left disabled after a load
			// attempt.
			myInputField.setEnabled(true);
		}
		return loaded;
	}

	/**
	 *	Create a new main window
	 */
	private void doNewWindow()
	{
	    // Opens another independent window with no starting page; it shares only the static window
	    // count with this one.
	    new TNGWebBrowser(null);
		return;
	}

	/**
	 *	Window closing
	 */
	private void doExit()
	{
		// Only this frame is disposed; the JVM exits once the shared count reaches zero, that is,
		// when the last open window is closed.
		myFrame.dispose();
		synchronized (MyLock) {
			MyWindowCount--;
			if (MyWindowCount <= 0)
				System.exit(0);
		}
		return;
	}

	/**
	 *	Go back tracking menu.
	 */
	private void doBack()
	{
		// Does nothing at the first entry or when the stack is empty (pointer -1).
		if (myBackStackPtr <= 0)
			return;

		// The pointer moves and the buttons are updated before loading, and the stack itself is
		// never changed.
		myBackStackPtr -= 1;
		backStackUpdated();
		loadPage(myBackStack.get(myBackStackPtr));
		return;
	}

	/**
	 *	Go forward event updates the tracking menu.
	 */
	private void doForward()
	{
		// Does nothing at the last entry; with an empty stack, -1 >= -1 also returns.
		if (myBackStackPtr >= (myBackStack.size() - 1))
			return;

		myBackStackPtr += 1;
		backStackUpdated();
		loadPage(myBackStack.get(myBackStackPtr));
		return;
	}

	/**
	 *	Open a new page clicked.
	 */
	private void doOpen()
	{
		// The chooser opens in the directory of the previously chosen file.
		JFileChooser chooser = new JFileChooser(myOpenDirectory);
		int rc = chooser.showOpenDialog(myFrame);
		if (rc == JFileChooser.APPROVE_OPTION) {
			// Made absolute so getParentFile can find the directory to remember for the next Open.
			File selection = chooser.getSelectedFile().getAbsoluteFile();
			File newDir = selection.getParentFile();
			if (newDir != null)
				myOpenDirectory = newDir;
			// "file:" plus an absolute path parses directly as a URL, so newPage(String) loads it
			// without changing the combo selection.
			newPage("file:" + selection.getPath());
		}
		return;
	}

	/**
	 *	Start at default home page.
	 */
	private void doHome()
	{
		// Selecting the text fires the combo listener, which sends it through newPage(String) like
		// typed input.
		myInputField.setSelectedItem("http://www.home.example/");
		return;
	}

	/**
	 *	Bigger menu item; currently does nothing.
	 */
	private void doBigger()
	{

		return;
	}

	/**
	 *	Enable/disable go-back and go-forward buttons and menus.
	 */
	private void backStackUpdated()
	{
		// Example: with three entries and pointer 0, Back is disabled and Forward enabled; with
		// pointer -1 and an empty stack both are disabled.
		boolean back = myBackStackPtr > 0;
		myBackButton.setEnabled(back);
		myBackItem.setEnabled(back);

		// Forward is enabled only when an entry exists after the current one, which happens after
		// Back or after choosing an older Go menu item.
		boolean forward = myBackStackPtr < (myBackStack.size() - 1);
		myForwardButton.setEnabled(forward);
		myForwardItem.setEnabled(forward);
		return;
	}

}
