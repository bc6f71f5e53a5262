package org.fentaro.delta2.client.common.banter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.SoftReference;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.GetJoinTargetsDialog;
import org.fentaro.delta2.client.common.gui.PageNavigator;
import org.fentaro.delta2.client.common.gui.display.DisplayResponseCell;
import org.fentaro.delta2.client.common.gui.display.DisplayResponsePanel;
import org.fentaro.delta2.client.common.gui.display.DisplayResponsePanelCache;
import org.fentaro.delta2.client.common.gui.display.DisplayResponsePanelRenderer;
import org.fentaro.delta2.client.common.widget.DisplayXMLInputStream;
import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.request.DisplayRequest;
import org.fentaro.delta2.protocol.request.GetChemPortURLRequest;
import org.fentaro.delta2.protocol.request.SortRequest;
import org.fentaro.delta2.protocol.request.SubsetRequest;
import org.fentaro.delta2.protocol.response.DisplayResponse;
import org.fentaro.delta2.protocol.response.GetChemPortURLResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SortResponse;
import org.fentaro.delta2.protocol.response.SubsetResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.delta2.protocol.so.display.DisplayLayout;
import org.fentaro.delta2.protocol.so.display.DisplayLayoutType;
import org.fentaro.delta2.protocol.so.display.DisplayOrder;
import org.fentaro.delta2.protocol.so.display.DisplayOrderDirection;
import org.fentaro.delta2.protocol.so.display.DisplayOrderKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceBoolean;
import org.fentaro.tnggui.preferences.TNGPreferenceEnumString;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGMenu;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tngi18n.TNGI18nMessages;

public class AnswerSetViewBanter
extends BanterBase
implements TNGActionListener
{

	// Public Constants...

	public static final String REVERSE_VIEW_ORDER = "REVERSE";

	// Member Variables...

	private JPanel myBodyPanel;
	private TNGPreferenceValueFactory myPreferenceFactory = null;
	private String myLayoutNamePreferenceName;
	private String myCurrentLayoutName;
	private String myPageSizePreferenceName;
	private int myCurrentPageSize;
	private boolean myViewOrderReversed = false;
	private String mySortKey = null;
	private ArtifactReport myArtifactReport = null;
	private GetJoinTargetsDialog myGetJoinTargetsDialog = null;
	private DisplayResponsePanel myDisplayPanel;
	private TNGPreferenceBoolean myDisplayAnswerNumbersPreference = null;
	private int myNumOfAnswers;
	private int myTotalPages;
	private int myPreviousPage = 0;
	private int myCurrentPage = 1;
	private TNGActionList myAnySelectionActions;
	private TNGAction myAnalyzeOrRefineReferencesAction;
	private PageNavigator myPageNavigator;
	private OrdinalSet mySelectedItems = new OrdinalSet();
	private OrdinalSet myExplodedItems = new OrdinalSet();
	private OrdinalSet myChemPortedItems = new OrdinalSet();
	private JScrollPane myAnswerSetPane;
	private final Object myAnswerSetPaneLock = new Object();
	private TNGAction myGetReferencesAction;
	private SoftReference myPreviousPanel = null;
	private DisplayResponsePanelCache myCache = new DisplayResponsePanelCache();
	private String myLastElements = null;


	// Methods...

	protected void initBanter()
	{
		super.initBanter();

		myPreferenceFactory = TNGApplication.getPreferenceValueFactory();
		if (myPreferenceFactory == null)
			throw new RuntimeException("No PreferenceValueFactory!");

		myDisplayAnswerNumbersPreference
		= myPreferenceFactory.getPreferenceBoolean("DisplayAnswerNumbers");
		if (myDisplayAnswerNumbersPreference == null)
			throw new RuntimeException(
					"No preference created: \"DisplayAnswerNumbers\"");

		digestNewReport();
	}

	/**
	 * Called when the Resultset used for the display is 
	 * discarded (by the user) and a new one is available.
	 *
	 * @param report The new ArtifactReport.
	 */
	protected void newReport(ArtifactReport report)
	{
		myArtifactReport = report;
	}

	/**
	 * Method digestNewReport.
	 * Called to initialize the view of the display when
	 * a new ArtifactReport is available.
	 */
	protected void digestNewReport()
	{
		// Report & answer-counts, etc.

		myNumOfAnswers = (int) myArtifactReport.getResultCount();
		myPreviousPage = 0;
		myCurrentPage = 1;
		setHeadings();

		// Initialize layout menu...

		TNGMenu layoutMenu = getViewLayoutMenu();

		ActionListener layoutChange = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Action Listener for change of view-layout...

				myCurrentLayoutName = event.getActionCommand();
				myPreviousPage = 0;
				myCache.purge();
				if (isBantering())
				{
					requestPageOfDisplay();
				}
			}
		};

		myLayoutNamePreferenceName = findLayoutPreferenceName();
		myCurrentLayoutName = buildMenu(layoutMenu,
				myLayoutNamePreferenceName,
				layoutChange);

		initPageSize();

		setAvailableActions();

		// And put up an initial display-request...

		myCache.purge();
		requestPageOfDisplay();
	}

	/**
	 * Get the initial pagesize and initialize the display with that size.
	 */
	protected void initPageSize()
	{
		// Initialize view-pagesize menu...

		myPageSizePreferenceName = findPageSizePreferenceName();
		TNGMenu pagesizeMenu = getViewPagesizeMenu();

		ActionListener pagesizeChange = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Action listener for a change of pagesize...

				newPageSize(event.getActionCommand());
				putConversationContext(myPageSizePreferenceName, event.getActionCommand());

				// For now, we'll just redisplay.

				myPreviousPage = 0;
				if (isBantering())
				{
					requestPageOfDisplay();
				}
			}
		};

		String pagesize =
			buildMenu( pagesizeMenu, myPageSizePreferenceName, pagesizeChange );

		newPageSize( pagesize );
	}

	private String buildMenu(
			TNGMenu menu,
			String preferenceName,
			ActionListener handler
	)
	{
		// Initialize a preference-driven menu...
		// This is a method that can be (and has been) used more than once.

		if ((preferenceName == null) || (preferenceName.length() <= 0))
			throw new RuntimeException("No preference-name!");

		TNGPreferenceEnumString preference = myPreferenceFactory.getPreferenceEnumString(preferenceName);

		if (preference == null)
			throw new RuntimeException(
					"No preference created: \"" + preferenceName + "\"");

		String[] caseTitles = preference.getCandidateTitles();
		String[] caseNames = preference.getCandidates();

		if ((caseNames == null) || (caseNames.length < 1)
				|| (caseNames[0] == null) || (caseNames[0].length()<=0))
			throw new RuntimeException(
					"No preference default value: \"" + preferenceName + "\"");

		String currentSetting = (String) getConversationContext(preferenceName);

		if ((currentSetting != null) && (currentSetting.length() > 0))
		{
			// Scan for and verify setting...

			int nCount = caseNames.length;
			int i;

			for (i=0; i<nCount; i++)
			{
				if (currentSetting.equals(caseNames[i]))
					break;
			}

			if (i >= nCount)
			{
				throw new RuntimeException(
						"Preference \"" + preferenceName + "\" has an invalid"
						+ " value in Conversation context: \"" + currentSetting + "\"" );
			}
		}

		if ((currentSetting == null) || (currentSetting.length() <= 0))
		{
			// It's not set -- use the default value from the Preference...

			currentSetting = caseNames[ 0 ];
		}

		if ((currentSetting == null) || (currentSetting.length() <= 0))
			throw new RuntimeException("No initial value could be determined");

		// Save the (valid!) value in the Conversation Context...

		putConversationContext(preferenceName, currentSetting);

		// Anything to do beyond initializing Current Layout?

		if (menu == null)
			return currentSetting;

		menu.removeAll();

		if ((caseTitles == null) || (caseNames.length != caseTitles.length))
		{
			throw new RuntimeException("Invalid layout-names array read from preference");
		}

		ButtonGroup choices = new ButtonGroup();
		JCheckBoxMenuItem item;

		int lCount = caseTitles.length;
		int i;

		if (lCount <= 2)
		{
			menu.setEnabled(false);

			return currentSetting; // NOTE EARLY RETURN
		}

		for (i = 1; i < lCount; i++)
		{
			String itemTitle = caseTitles[i];
			String itemName = caseNames[i];

			if ((itemTitle == null) || (itemTitle.length() <= 0)
					|| (itemName == null) || (itemName.length() <= 0))
			{
				throw new RuntimeException("Invalid layout option: \"" + itemTitle + "\":\"" + itemName + "\"");
			}

			item = new JCheckBoxMenuItem(itemTitle, itemName.equals(currentSetting));

			item.setActionCommand(itemName);
			item.addActionListener(handler);

			choices.add(item);
			menu.add(item);
		}

		return currentSetting;
	}

	private void requestPageOfDisplay()
	{
		// This method fetches a new page of display-records from
		// the remote ResultSet -- if that page hasn't previously
		// been fetched and the current Display-Panel readied to
		// show it.
		//
		// The new display-panel is built in a BkgrndThread, and 
		// then activated in the Swing event-thread.

		if (myArtifactReport == null)
		{
			forumAlert(TNGI18nMessages.message("AnswerSetViewBanterNoDisplayData"));
			return;
		}

		if ((myCurrentPage < 1) || (myCurrentPage == myPreviousPage))
			return;

		forumToFront();
		forumDisabled();

		if (!isBantering())
		{
			// New conversation, called in a bkgrnd thread...
			return;
		}

		// First, help the memory-manager do it's thing...
		// If we've got a current panel, make sure it's not needed
		// to keep the new panel from failing.

		final DisplayResponsePanel oldPanel = myDisplayPanel;

		if (oldPanel != null)
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							synchronized (myAnswerSetPaneLock)
							{
								if (myDisplayPanel == oldPanel)
								{
									myAnswerSetPane.setViewportView(null);
									myDisplayPanel = null;
								}
							}
						}
					});
		}

		forumMessage(TNGI18nMessages.message("AnswerSetViewBanterRequestingDisplay"));
		forumWaiting();

		int minAnswer; // Lowest AnswerNumber for page
		int maxAnswer; // Highest AnswerNumber for page

		if (myViewOrderReversed)
		{
			// Display-order is from Last towards First...

			maxAnswer = myNumOfAnswers - (myCurrentPage-1) * myCurrentPageSize;
			minAnswer  = maxAnswer - (myCurrentPageSize - 1);

			if (minAnswer < 1)
			{
				// Partial final page...

				minAnswer = 1;
			}
		}

		else
		{
			// Display order's from 1st towards Last...

			minAnswer = (myCurrentPage-1) * myCurrentPageSize + 1;
			maxAnswer = minAnswer + (myCurrentPageSize - 1);

			if (maxAnswer > myNumOfAnswers)
			{
				// Partial final page...

				maxAnswer = myNumOfAnswers;
			}
		}

		OrdinalSet ordinals = new OrdinalSet(minAnswer, maxAnswer);
		String elements = ordinals.toString();

		// Check cache...

		DisplayResponsePanel reclaimed = myCache.get(elements);

		if (reclaimed != null)
		{
			// We can reuse an existing rendering!

			gotPage(reclaimed);

			return;
		}

		myLastElements = elements;

		putConversationContext( myLayoutNamePreferenceName, myCurrentLayoutName );

		DisplayLayout layout = new DisplayLayout(DisplayLayoutType.getType(myCurrentLayoutName));

		DisplayRequest display = new DisplayRequest(myArtifactReport.getId(), myLastElements, layout);

		// And now, we request the page of display-stuff...

		makeRequest(display);

		memoryDemandAlert();
	}

	private void newSortKey(String key)
	{
		if (key.equals(mySortKey))
			return;

		mySortKey = key;

		// The server sorts ascending: the view's own direction (newSortDirection) reverses the pages.

		SortRequest sort = new SortRequest();
		sort.setArtifactId(myArtifactReport.getId());
		sort.setOrder(new DisplayOrder(DisplayOrderDirection.ASCENDING, DisplayOrderKey.getKey(key)));
		forumWaiting();
		makeRequest(sort);
	}

	private void newSortDirection(String direction)
	{
		boolean reverse = REVERSE_VIEW_ORDER.equals(direction);

		if (reverse == myViewOrderReversed)
			return;

		myViewOrderReversed = reverse;
		putConversationContext(findSortDirectionPreferenceName(), direction);

		// NOTE: This affects what appears on page N.

		myPreviousPage = 0;
		myCache.purge();

		requestPageOfDisplay();
	}

	private void newPageSize(String newSize)
	{
		// This method sets the page-size to the given value.
		// It adjusts the page-count and attempts to retain
		// the old view even though the page-size changed.
		// Note: it does NOT force requestDisplay.

		int newPageSize = 0;
		try
		{
			newPageSize = Integer.parseInt(newSize);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Invalid page size: \"" + newSize + "\"");
		}

		int oldPage = getPage(); // Page-number
		int oldPageSize = getPageSize();

		int topAnswerOnPage = (oldPage - 1) * oldPageSize + 1;

		setPageSize(newPageSize);

		// Now, return to, or close to, the same top-position...

		int numAnswers = getAnswerCount();
		int pages = numAnswers / newPageSize;
		if (numAnswers % newPageSize != 0)
		{
			pages += 1;
		}

		setPageCount(pages);

		setPage(((topAnswerOnPage - 1) / newPageSize) + 1);
	}

	/**
	 * Method setPageSize.
	 * NOTE: ALWAYS call newPageSize instead, unless you're in a derived-class
	 * that needs to just set the value without the associated change-state code.
	 * @param size
	 */
	protected void setPageSize(int size)
	{
		myCurrentPageSize = size;
	}

	/**
	 * Method getPageSize.
	 * @return int
	 */
	protected int getPageSize()
	{
		return myCurrentPageSize;
	}

	protected void setPageCount(int count)
	{
		myTotalPages = count;
	}

	protected int getPageCount()
	{
		return myTotalPages;
	}

	protected void setPage(int page)
	{
		myCurrentPage = page;
	}

	protected int getPage()
	{
		return myCurrentPage;
	}

	protected int getAnswerCount()
	{
		return myNumOfAnswers;
	}

	protected boolean showAnswerCount()
	{
		// Derived classes can override to turn this on and off
		return true;
	}

	public boolean processResponse(final Response response)
	{
		processResponseMessage(response);

		if (!response.wasSuccessful())
		{
			// We turn off the Wait cursor...
			forumNotWaiting();
			return true; // No further processing (by anybody else)
		}

		if (response instanceof DisplayResponse)
		{
			final DisplayResponse display = (DisplayResponse) response;

			// Parse the XML coming from the server...
			// We do this in a worker thread and then activate the resulting panel
			// when it is completely built, on the EventThread.

			final DisplayXMLInputStream xml = new DisplayXMLInputStream(display.getXML());

			forumMessage(TNGI18nMessages.message("AnswerSetViewBanterFormattingDisplay"));

			runTask(
					new Runnable()
					{
						public void run()
						{
							displayPage(xml);
						}
					})
			;

			return true;
		}

		if (response instanceof SubsetResponse || response instanceof SortResponse)
		{
			// After a sort too, the answer numbers of the selection stand for other answers.
			newReport(response instanceof SortResponse ? ((SortResponse) response).getArtifactReport()
					: ((SubsetResponse) response).getArtifactReport());
			mySelectedItems.clear();
			myExplodedItems.clear();
			myChemPortedItems.clear();
			myAnySelectionActions.setEnabled(false);
			digestNewReport();
			return true;
		}

		if (response instanceof GetChemPortURLResponse)
		{
			openURL(((GetChemPortURLResponse) response).getURL());
			return true;
		}

		return super.processResponse(response);
	}

	protected DisplayResponsePanel createDisplayResponsePanel(
			DisplayXMLInputStream xml,
			boolean reversedOrder)
	throws Exception
	{
		return DisplayResponsePanelRenderer.createPanel(xml, true, reversedOrder);
	}

	private void displayPage(
			DisplayXMLInputStream xml
	)
	{
		// NOTE: This method is called in a BkgrndThread!
		// It actually puts up the new page of display on
		// the screen ... in a Swing Event Thread.

		memoryDemandAlert();

		try
		{
			positionIsChanging();
			DisplayResponsePanel newPanel
			= createDisplayResponsePanel(xml, myViewOrderReversed);

			newPanel.addTNGActionListener(this);
			newPanel.setScrollableTracksViewportWidth(true);
			newPanel.setScrollableTracksViewportHeight(false);

			myCache.put(myLastElements, newPanel);

			gotPage(newPanel);
		}
		catch (Throwable t)
		{
			// TODO: MORE WORK NEEDED HERE!

			t.printStackTrace();

			throw new RuntimeException(
					"Exception caught in rendering the new page of display.");
		}
	}

	private void gotPage(final DisplayResponsePanel newPanel)
	{
		myPreviousPage = getPage();

		myPageNavigator.setMetrics(
				getAnswerCount(),
				getPageSize(),
				getPageCount(),
				getPage(),
				findRecordTypeName(getAnswerCount()));

		int topAnswerOnPage; // ID of first answer in rendering

		if (myViewOrderReversed)
		{
			// Display-order is from Last towards First...

			topAnswerOnPage =
				myNumOfAnswers - (myCurrentPage - 1) * myCurrentPageSize;
		}

		else
		{
			// Display order's from 1st towards Last...

			topAnswerOnPage = (myCurrentPage - 1) * myCurrentPageSize + 1;
		}

		newPanel.setCellIds( topAnswerOnPage, myViewOrderReversed );

		// If we do Numbering, number based on record-type being displayed...
		// We may turn this on with a Preference.

		if (myDisplayAnswerNumbersPreference.getBoolean())
		{
			newPanel.addDisplayNumbers(findRecordTypeName(1));
		}

		newPanel.setSelected(mySelectedItems, true);
		newPanel.setExploded(myExplodedItems);
		newPanel.setChemPorted(myChemPortedItems);

		// A JComponent mustn't be present in two different things
		// in the GUI hierarchy at the same time! So we must
		// swap the new panel for the old on the (Swing) Event Thread.

		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						synchronized (myAnswerSetPaneLock)
						{
							myAnswerSetPane.setViewportView(newPanel);
							myDisplayPanel = newPanel;
						}

						forumMessage(TNGI18nMessages.message("AnswerSetViewBanterDisplayComplete"));
						forumNotWaiting();
						forumContentChanged();
					}
				});
	}

	public void startBantering()
	{
		super.startBantering();

		myViewOrderReversed = false;

		TNGMenuBar menuBar = (TNGMenuBar)getMenuBar();

		// Initialize view-sort-direction menu...
		// To find out whether to reverse the order of the records.

		TNGMenu sortMenu = menuBar.findMenuByTag("AnswerSetViewBanter.View.SortDirection");
		if (sortMenu != null)
		{
			ActionListener directionChange = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					String cmd = event.getActionCommand();

					newSortDirection(cmd);
				}
			};


			String order = buildMenu(
					sortMenu, findSortDirectionPreferenceName(), directionChange);

			myViewOrderReversed = REVERSE_VIEW_ORDER.equals(order);
		}

		// If we have a previous (not-current!) Panel, stopBantering
		// set a SoftReference for that panel. If we still have that panel,
		// we display it without re-running the whole query!

		if (myPreviousPanel != null)
		{
			final DisplayResponsePanel oldPanel = (DisplayResponsePanel)myPreviousPanel.get();

			// SoftReference has been cleared...

			myPreviousPanel = null;

			if (oldPanel != null)
			{
				try
				{
					// If it still exists, we've got a JScrollPane-viewport to put it in...

					SwingUtilities.invokeAndWait(
							new Runnable()
							{
								public void run() 
								{
									myDisplayPanel = oldPanel;
									myAnswerSetPane.setViewportView(myDisplayPanel);
								}
							});
				}
				catch (Exception e)
				{
					abandonConversation();

					// No point continuing...

					return;
				}
			}
			else
			{
				// It's disappeared: we need to put up a new display...
				myPreviousPage = 0;
			}			
		}

		requestPageOfDisplay();

		// Initialize view-sort-key menu...
		// This menu name is the name of the field to be sorted on.

		TNGMenu sortkeyMenu = menuBar.findMenuByTag("AnswerSetViewBanter.View.SortKey");
		if (sortkeyMenu != null)
		{
			ActionListener keyChange = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					String cmd = event.getActionCommand();
					newSortKey(cmd);
				}
			};


			// This set's own key stands in the Conversation Context; a new set has none yet, so it takes the first key.
			putConversationContext(findSortKeyPreferenceName(), mySortKey);
			mySortKey = buildMenu(sortkeyMenu, findSortKeyPreferenceName(), keyChange);
		}
	}

	public void stopBantering()
	{
		super.stopBantering();

		// Need to do quick clean-up. It is done on this thread: the forum stops us while
		// holding its lock, which the event thread would need to take the panel down.

		myPreviousPanel = new SoftReference(myDisplayPanel);
		myDisplayPanel = null;
		myAnswerSetPane.setViewportView(null);
	}

	public boolean processEvent(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		String tag = action.getTag();

		if ("LinkToChemPort".equals(tag))
		{
			makeRequest(new GetChemPortURLRequest(myArtifactReport.getId(), mySelectedItems.toString()));
			return true;
		}
		else if (myGetReferencesAction.getTag().equals(tag))
		{
			getReferences();
			return true;
		}
		else if (tag.equals(myAnalyzeOrRefineReferencesAction.getTag()))
		{
			AnalyzeRefineReferencesBanterFactory factory = new AnalyzeRefineReferencesBanterFactory();
			// Analyze may keep to the selected answers, so the selection goes on with the report.
			factory.setArg(new Object[] { myArtifactReport, mySelectedItems.toString() });
			newBanterFactory(factory);
			return true;
		}

		return super.processEvent(event);
	}

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		String tag = action.getTag();

		if ("NextPage".equals(tag))
		{
			if (myCurrentPage < myTotalPages)
			{
				myCurrentPage++;
			}
			requestPageOfDisplay();
			event.setHandled(true);
			return;
		}

		if ("PreviousPage".equals(tag))
		{
			if (myCurrentPage > 1)
			{
				myCurrentPage--;
			}
			requestPageOfDisplay();

			event.setHandled(true);
			return;
		}

		if ("GotoPage".equals(tag))
		{
			int intendPageNum = myPageNavigator.getGotoPageNumber();

			if (intendPageNum <= myTotalPages)
			{
				if (intendPageNum > 0)
				{
					myCurrentPage = intendPageNum;
				}
			}

			event.setHandled(true);

			requestPageOfDisplay();

			return;
		}

		if ("SelectAll".equals(tag))
		{
			// User requested "Select All" -- so we set the selected-state
			// for ALL Result-records (regardless of the current "page").

			mySelectedItems.add(1, myNumOfAnswers);
			myDisplayPanel.setAllSelected(true);
			event.setHandled(true);
			return;
		}

		if ("SelectNone".equals(tag))
		{
			// User requested "Select None" -- so we set the selected-state
			// to NO Result-records (regardless of the current "page").

			mySelectedItems.clear();
			myDisplayPanel.setAllSelected(false);
			event.setHandled(true);
			return;
		}

		if ("SelectInvert".equals(tag))
		{
			// User requested "Selection Invert" -- so we invert, for ALL
			// Result-records (regardless of the current "page"), the
			// Selected/NotSelected state of every record.

			// The page's cells report their own flips, so the whole set is swapped in afterwards.
			OrdinalSet inverted = mySelectedItems.complement(myNumOfAnswers);
			myDisplayPanel.invertAllSelected();
			mySelectedItems = inverted;
			myAnySelectionActions.setEnabled(mySelectedItems.ordinalCount() > 0);
			event.setHandled(true);
			return;
		}

		if (tag.equals("$DisplayResponseCell_Select"))
		{
			DisplayResponseCell cell =
				(DisplayResponseCell) event.getUserObject("org.fentaro.delta2.client.common.gui.DisplayResponseCell");

			mySelectedItems.add(cell.getID());

			myAnySelectionActions.setEnabled(mySelectedItems.ordinalCount() > 0);

			event.setHandled(true);
			return;
		}

		if (tag.equals("$DisplayResponseCell_Unselect"))
		{
			DisplayResponseCell cell =
				(DisplayResponseCell) event.getUserObject("org.fentaro.delta2.client.common.gui.DisplayResponseCell");

			mySelectedItems.remove(cell.getID());

			myAnySelectionActions.setEnabled(mySelectedItems.ordinalCount() > 0);

			event.setHandled(true);
			return;
		}

		if (tag.equals("$DisplayResponseCell_Explode"))
		{
			DisplayResponseCell cell =
				(DisplayResponseCell) event.getUserObject("org.fentaro.delta2.client.common.gui.DisplayResponseCell");

			cell.markExploderVisited();

			final int explodeNumber = cell.getID();

			myExplodedItems.add(explodeNumber);

			final AnswerSetViewBanter banter = this;

			Runnable runner = new Runnable()
			{
				public void run()
				{
					Banter eBanter;

					org.fentaro.delta2.client.common.banter.ExploderFactory eFactory
					= org.fentaro.delta2.client.common.banter.ExploderFactory.getFactory();

					eBanter = eFactory.createBanter(
							banter, myArtifactReport, explodeNumber);

					if (!eBanter.isBantering())
					{
						banter.newBanter(eBanter);
					}
				}
			};

			runTask(runner);

			event.setHandled(true);
			return;
		}

		if (tag.equals("$DisplayResponseCell_ChemPort"))
		{
			DisplayResponseCell cell =
				(DisplayResponseCell) event.getUserObject("org.fentaro.delta2.client.common.gui.DisplayResponseCell");

			cell.markChemPortVisited();

			int chemPortAnswerNumber = cell.getID();

			myChemPortedItems.add(chemPortAnswerNumber);

			makeRequest(new GetChemPortURLRequest(myArtifactReport.getId(), String.valueOf(chemPortAnswerNumber)));

			event.setHandled(true);

			return;
		}

		if ("KeepSelected".equals(tag))
		{
			forumWaiting();
			makeRequest(new SubsetRequest(myArtifactReport.getId(), mySelectedItems.toString(), true));
			event.setHandled(true);

			return;
		}

		if ("DiscardSelected".equals(tag))
		{
			forumWaiting();
			makeRequest(new SubsetRequest(myArtifactReport.getId(), mySelectedItems.toString(), false));
			event.setHandled(true);

			return;
		}

		if ("Selection_GetJoinTargetsDialog".equals(tag))
		{
			myGetJoinTargetsDialog.release();
			myGetJoinTargetsDialog = null;

			forumNotWaiting();
		}

		if ("Cancel_GetJoinTargetsDialog".equals(tag))
		{
			myGetJoinTargetsDialog.release();
			myGetJoinTargetsDialog = null;

			forumNotWaiting();
		}

		// Let parent-BanterBase try it if we haven't dealt with it yet...

		super.actionPerformed(event);
	}

	private void getReferences()
	{
		// Ask, in the join-targets dialog, which crossover options to retrieve by.

		forumDisabled();

		myGetJoinTargetsDialog = new GetJoinTargetsDialog(forumComponent(), "GetJoinTargetsDialog", myArtifactReport);
		myGetJoinTargetsDialog.addTNGActionListener(this);
		myGetJoinTargetsDialog.display();
	}

	public void positionIsChanging()
	{
		myPageNavigator.positionIsChanging();

		try
		{
			SwingUtilities.invokeAndWait(
					new Runnable()
					{
						public void run()
						{
							myAnswerSetPane.setViewportView(null);
						}
					});
		}
		catch (Throwable t)
		{}
	}


	/**
	 * Method create.
	 * Initiate the presentation using the given Record-Source.
	 */
	public void create(ArtifactReport report)
	{
		myArtifactReport = report;

		create();
	}

	public void create()
	{
		TNGActionContext context = getActionContext();

		myGetReferencesAction = TNGActionFactory.create(
				context, "GetReferences");

		myBodyPanel = BanterStuff.createBodyPanel();
		setBody(myBodyPanel);

		myAnswerSetPane = new JScrollPane();

		myAnswerSetPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		myAnswerSetPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		myAnswerSetPane.setViewportBorder(BorderFactory.createEmptyBorder(5,  5,  5,  5));
		myAnswerSetPane.setPreferredSize(new Dimension(600, 250));
		myAnswerSetPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
		myAnswerSetPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

		myBodyPanel.add(
				myAnswerSetPane,
				new GridBagConstraints(
						0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));

		// Add ancillary display controls...

		myPageNavigator = new PageNavigator();

		myPageNavigator.setShowAnswerCount(showAnswerCount());
		myPageNavigator.addTNGActionListener(this);

		myBodyPanel.add(myPageNavigator,
				new GridBagConstraints(
						0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 0, 0, 0), 0, 0));

		// Fetch actions...

		myAnySelectionActions = TNGActionListFactory.create(
				context, "AnswerSetViewBanter.AnySelection");

		myAnySelectionActions.setEnabled(false);

		myAnalyzeOrRefineReferencesAction = TNGActionFactory.create(context, "AnalyzeOrRefineReferences");
	}

	protected ArtifactType getArtifactType()
	{
		return myArtifactReport.getType();
	}

	protected String findLayoutPreferenceName()
	{
		ArtifactType rsType = getArtifactType();

		if (rsType == ArtifactType.REFERENCE_SET)
			return "MainRefLayout";

		if (rsType == ArtifactType.SEQUENCE_SET)
			return "MainSubstanceLayout";

		if (rsType == ArtifactType.SUBSTANCE_SET)
			return "MainSubstanceLayout";
		// TODO Add choice for SUBSTANCE_STRING_SET

		throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}

	protected String findPageSizePreferenceName()
	{
		ArtifactType rsType = getArtifactType();

		if (rsType == ArtifactType.REFERENCE_SET)
			return "MainRefPageSize";

		if (rsType == ArtifactType.SEQUENCE_SET)
			return "MainSubstancePageSize";

		if (rsType == ArtifactType.SUBSTANCE_SET)
			return "MainSubstancePageSize";

		// TODO Add choice for SUBSTANCE_STRING_SET

		throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}

	protected String findSortKeyPreferenceName()
	{
		ArtifactType rsType = getArtifactType();

		if (rsType == ArtifactType.REFERENCE_SET)
			return "ReferenceSortKey";

		if (rsType == ArtifactType.SEQUENCE_SET)
			return "SubstanceSortKey";

		if (rsType == ArtifactType.SUBSTANCE_SET)
			return "SubstanceSortKey";

		// TODO Add choice for SUBSTANCE_STRING_SET

		throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}

	protected String findSortDirectionPreferenceName()
	{
		ArtifactType rsType = getArtifactType();

		if (rsType == ArtifactType.REFERENCE_SET)
			return "ReferenceSortDirection";
		if (rsType == ArtifactType.SEQUENCE_SET)
			return "SubstanceSortDirection";
		if (rsType == ArtifactType.SUBSTANCE_SET)
			return "SubstanceSortDirection";

		// TODO Add choice for SUB_STRING_SET

		throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}

	protected String findRecordTypeName(int count)
	{
		ArtifactType rsType = getArtifactType(); // TODO MUST BE MORE GENERAL!!
		String rtTag = null;

		if (rsType == ArtifactType.REFERENCE_SET)
		{
			if (count > 1)
				rtTag = "AnswerSetViewBanterReferences";
			else
				rtTag = "AnswerSetViewBanterReference";
		}

		else if (rsType == ArtifactType.SEQUENCE_SET)
		{
			if (count > 1)
				rtTag = "AnswerSetViewBanterSequences";
			else
				rtTag = "AnswerSetViewBanterSequence";
		}

		else if (rsType == ArtifactType.SUBSTANCE_SET)
		{
			if (count > 1)
				rtTag = "AnswerSetViewBanterSubstances";
			else
				rtTag = "AnswerSetViewBanterSubstance";
		}

		// TODO Add choice for SUBSTANCE_STRING_SET

		else
			throw new RuntimeException("Unrecognized ResultSet Type: \"" + rsType + "\"");

		return TNGI18nMessages.message(rtTag);
	}

	protected void setHeadings()
	{
		// Set the title-bar and internal heading...
		// Since this class is for multiple kinds of records...
		// we derive the right names from a rsType-specific tag.

		setWindowTitle(TNGI18nMessages.message("AnswerSetViewBanterWindowTitle", findRecordTypeName(2)));

		setHeading(TNGI18nMessages.message("AnswerSetViewBanterHeading", findRecordTypeName(2)));
	}

	protected void setAvailableActions()
	{
		ArtifactType rsType = getArtifactType();

		if (rsType == ArtifactType.REFERENCE_SET)
		{
			myGetReferencesAction.setAvailable(false);
			myAnalyzeOrRefineReferencesAction.setAvailable(true);
		}
		else if (rsType == ArtifactType.SEQUENCE_SET)
		{
			myGetReferencesAction.setAvailable(true);
			myAnalyzeOrRefineReferencesAction.setAvailable(false);
		}
		else if (rsType == ArtifactType.SUBSTANCE_SET)
		{
			myGetReferencesAction.setAvailable(true);
			myAnalyzeOrRefineReferencesAction.setAvailable(false);
		}
		else
			throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}

	protected TNGMenu getViewLayoutMenu()
	{
		TNGMenuBar menuBar = (TNGMenuBar) getMenuBar();

		return menuBar.findMenuByTag("AnswerSetViewBanter.View.Layout");
	}

	protected TNGMenu getViewPagesizeMenu()
	{
		TNGMenuBar menuBar = (TNGMenuBar) getMenuBar();

		return menuBar.findMenuByTag("AnswerSetViewBanter.View.Pagesize");
	}

}
