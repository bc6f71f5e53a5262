/*
 * Shows the results of one stored BLAST search report in a banter window. create builds the info
 * labels, action lists and sort menu. The first startBantering call sends one
 * GetBLASTSearchResultsRequest, and processResponse passes the reply to receivedBLASTResults,
 * which builds the scoring panel, graph panel and sortable results table and swaps them into the
 * body panel on the event thread. Later action events and menu tags drive selection counting,
 * scrolling, sequence lookups, other banters and exports to text, HTML or SFR. The selection
 * count, sort key and direction, the pending request and the sequence-lookup goal are state shared
 * across these paths.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

import org.fentaro.delta2.client.common.banter.AnswerSetViewBanterFactory;
import org.fentaro.delta2.client.common.banter.ExploderFactory;
import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.banter.kmp.KMPCreateProfileBanterFactory;
import org.fentaro.delta2.client.common.gui.GetJoinTargetsDialog;
import org.fentaro.delta2.client.common.gui.HTMLWriter;
import org.fentaro.delta2.client.common.gui.SFRFilesFileFilter;
import org.fentaro.delta2.client.common.gui.TextWriter;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsFormatter;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsSFRFormatter;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsSortkey;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsTable;
import org.fentaro.delta2.client.common.gui.blast.BLASTResultsTableViewport;
import org.fentaro.delta2.client.common.gui.filechooser.ExportFileChooserFrame;
import org.fentaro.delta2.protocol.request.BLASTSequenceSearchRequest;
import org.fentaro.delta2.protocol.request.GetBLASTSearchResultsRequest;
import org.fentaro.delta2.protocol.response.BLASTSequenceSearchResponse;
import org.fentaro.delta2.protocol.response.GetBLASTSearchResultsResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTBucket;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGFileFilter;
import org.fentaro.tnggui.filefilter.TNGHTMLFilesFileFilter;
import org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter;
import org.fentaro.tnggui.preferences.TNGPreferenceBoolean;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceInteger;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGMenu;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter for displaying BLAST reports.
 *
 */
public class BLASTReportBanter extends BanterBase implements TNGActionListener
{
	/**
	 * One lock shared by every instance of this banter; initBanter installs it, and together with
	 * getAllowedInstanceCount it limits how many reports can be open at once.
	 */
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
	/**
	 * Evaluated once at class load. Any value other than "false" in any letter case allows SFR
	 * export, and so does a missing property, because equalsIgnoreCase returns false for a null
	 * argument.
	 */
	private static final boolean  MyAllowSaveAsSFR  = !"false".equalsIgnoreCase(TNGApplication.getProperty("Application.AllowSaveAsSFR"));
	
	/**
	 * Type-safe constant set compared by identity in processReport; the label is only used by
	 * toString, which appears in the "Unrecognized Goal" exception text.
	 */
	static class Goal
	{
		private final String  myLabel;
		private Goal(String s) { myLabel = s; }
		@Override
        public String  toString() { return myLabel; }
		
		public static final Goal  DISPLAY_SEQUENCES   = new Goal("DISPLAY_SEQUENCES");
		public static final Goal  DISPLAY_REFERENCES  = new Goal("DISPLAY_REFERENCES");
		public static final Goal  EXPLODE_SEQUENCE    = new Goal("EXPLODE_SEQUENCE");
	}
	
	/**
	 * Sort-key menu entry that starts checked only when its key equals mySortkey at construction
	 * time, so create must settle mySortkey before building these items.
	 */
	class SortKeyMenuItem extends JCheckBoxMenuItem
	{
		private final BLASTResultsSortkey  myNewKey;
        
        public SortKeyMenuItem(BLASTResultsSortkey  newKey)
        {
        	super(TNGI18nMessages.message(newKey.title()), (BLASTReportBanter.this.mySortkey == newKey));
            myNewKey = newKey;
        }
        
        /**
         * Overriding fireActionPerformed makes the item act directly without a separate listener:
         * it records the key and re-sorts the table, keeping the current reverse flag.
         */
        @Override
        protected void  fireActionPerformed(ActionEvent  evt)
        {
            BLASTReportBanter.this.mySortkey = myNewKey;
            if (BLASTReportBanter.this.myResultsTable == null) return;
            
            BLASTReportBanter.this.myResultsTable.sort(BLASTReportBanter.this.mySortkey,
            		                                BLASTReportBanter.this.mySortReversed);
        }
	}

	/**
	 * Each preference below becomes null when the application has no preference factory, and every
	 * use checks for that null first.
	 */
	private final TNGPreferenceValueFactory  myPreferenceValueFactory  = TNGApplication.getPreferenceValueFactory();
	private final TNGPreferenceInteger  myMaxOpenReportsPref = (myPreferenceValueFactory == null) ? null : myPreferenceValueFactory.getPreferenceInteger("MaxOpenBLASTReports");
	private final TNGPreferenceFile     myFavoriteSaveAs     = (myPreferenceValueFactory == null) ? null : myPreferenceValueFactory.getPreferenceFile("FavoriteSaveAsLocation");
	
	/**
	 * True until the first startBantering call; only that first call requests data, and later
	 * calls check myManagedToDisplay instead.
	 */
	private boolean                myAwaitingStart = true;
	private JPanel                 myBodyPanel;
	private JPanel                 myInfoPanel;
	private JLabel                 myRedundantMatchesInfo;
	private JLabel                 myUniqueMatchesInfo;
	private JLabel                 mySelectionInfo;
	private BLASTReportScoringPanel       myScoringPanel;
	/**
	 * Reset to false for each new scoring panel; setScoringPanelMinHt sets it once it has captured
	 * a non-zero height, so the minimum is pinned at most once.
	 */
	private boolean                myScoringPanelMinHtSetFrig;
	private BLASTReportGraphPanel         myGraphPanel;
	private BLASTResultsTable        myResultsTable = null;
	private JScrollBar            myResultsVerticalScrollBar;
	private JViewport             myResultsViewport;
	private JSplitPane             mySplitPane;
	
	protected ArtifactReport        myReport = null;
	private BLASTResults                   myBLASTResults = null;
	private String                 myReportName = null;
	/**
	 * Kept in step with the table, either incrementally from detail select/unselect events or from
	 * the count the table returns after bulk selection changes.
	 */
	private int                    mySelectionCount = 0;
	/**
	 * Chosen before a sequence request is made and read by processReport to decide what to do with
	 * the returned report.
	 */
	private Goal                   myUltimateGoal = null;
    /**
     * Id of the result whose sequence link was clicked; it is also passed as the selection string
     * for the sequence request.
     */
    protected int                  myExplodeNumber = -1;
    private BLASTResult               myExplodeResult = null;
    /**
     * Maps a BLASTResult to its fetched ArtifactReport, so a second click on the same sequence
     * link skips the request.
     */
    private Hashtable              mySequenceRSCache = new Hashtable();
    /**
     * True when the current sequence request covers every result; only then is the returned report
     * kept in myAllSequences for reuse.
     */
    private boolean                myRequestingAllSequences = false;
	private NumberFormat           myNumberFormatter = NumberFormat.getInstance(TNGI18nLocale.getLocale());
    private GetJoinTargetsDialog            myGetJoinTargetsDialog = null;
    private TNGActionList		myReportActions;
    private TNGActionList		myAnySelectActions;
    private TNGActionList		mySingleSelectActions;
    private boolean                myManagedToDisplay = false;
    private ArtifactReport        myAllSequences = null;
    /**
     * Non-null while the results request is outstanding; requestResults throws if it is already
     * set, and processResponse clears it after validating the reply.
     */
    private GetBLASTSearchResultsRequest     myGet = null;
    private boolean                mySortReversed = false;
    
    private final TNGPreferenceBoolean  mySortReversedPref = (myPreferenceValueFactory == null) 
    		                                           ? null
    		                                           : myPreferenceValueFactory.getPreferenceBoolean("SortBLASTReportReversed");
	
    /**
     * Replaced in create by EVALUE or by the saved preference when the sort menu exists; otherwise
     * the table is sorted with UNSORTED.
     */
    private BLASTResultsSortkey    mySortkey = BLASTResultsSortkey.UNSORTED;

	
	/**
	 * Entry point
	 * @param   report   Report to be displayed.
	 */
	public void create(ArtifactReport  report)
	{
		myReport = report;
		
		TNGActionContext  ac = getActionContext();
		Font f = TNGApplication.getDialogFont();

		// When SFR export is disallowed, the SaveAsSFR action is marked unavailable so its menu
		// entry cannot be used.
		if (!MyAllowSaveAsSFR)
            TNGActionFactory.create(ac, "SaveAsSFR").setAvailable(false);
		
		myRedundantMatchesInfo = new JLabel();
		myRedundantMatchesInfo.setFont(f);
		myUniqueMatchesInfo = new JLabel();
		myUniqueMatchesInfo.setFont(f);
		mySelectionInfo = new JLabel();
		mySelectionInfo.setFont(f);
		
		myInfoPanel = BanterStuff.createPanel();
		
		// gridx -1 is GridBagConstraints.RELATIVE, so each label added with this shared constraint
		// lands to the right of the previous one on row 0, and weightx 1.0 spreads the three
		// labels evenly.
		GridBagConstraints  gbc = new GridBagConstraints(-1, 0, 1, 1, 1.0, 0.0, 
				                                         GridBagConstraints.CENTER, 
				                                         GridBagConstraints.NONE, 
				                                         new Insets(0, 0, 0, 0), 0, 0);
		myInfoPanel.add(myUniqueMatchesInfo, gbc);
		myInfoPanel.add(myRedundantMatchesInfo, gbc);
		myInfoPanel.add(mySelectionInfo, gbc);
		
		myBodyPanel = BanterStuff.createBodyPanel();
		setBody(myBodyPanel);

		// All three action lists start disabled. Report actions are enabled by
		// fireEnableAfterWindowUpdate once results are shown, and the selection lists are enabled
		// by updateSelectionCount.
		myReportActions     = TNGActionListFactory.create(ac, "BLASTReportBanter.Report");
		myReportActions.setEnabled(false);
		mySingleSelectActions = TNGActionListFactory.create(ac, "BLASTReportBanter.SingleSelection");
		mySingleSelectActions.setEnabled(false);
		myAnySelectActions    = TNGActionListFactory.create(ac, "BLASTReportBanter.AnySelection");
		myAnySelectActions.setEnabled(false);
		
		TNGMenuBar  mb = (TNGMenuBar)getMenuBar();
		TNGMenu  sortMenu = mb.findMenuByTag("BLASTReportBanter.View.Sort");
		
		// The sort menu is rebuilt only if the menu bar defines it. Without it, mySortReversed
		// stays false and mySortkey stays UNSORTED.
		if (sortMenu != null)
		{
			sortMenu.removeAll();
			
			ButtonGroup  orderGroup = new ButtonGroup();
			
			// The reverse preference is read before the items are built so their initial
			// checkmarks match it.
			if (mySortReversedPref != null)
				mySortReversed = mySortReversedPref.getBoolean();
			
			// Both order items go into one ButtonGroup so only one shows as checked. Each override
			// sets the direction and re-sorts with the current key.
			JCheckBoxMenuItem  normal = new JCheckBoxMenuItem(TNGI18nMessages.message("BLASTReportBanterViewNormal"), !mySortReversed) {
				@Override
                protected void  fireActionPerformed(ActionEvent  evt)
				{
					mySortReversed = false;
					if (myResultsTable == null) return;
				
					myResultsTable.sort(mySortkey, mySortReversed);
				}
			};
			
			orderGroup.add(normal);
			sortMenu.add(normal);

			JCheckBoxMenuItem  reversed = new JCheckBoxMenuItem(TNGI18nMessages.message("BLASTReportBanterViewReverse"), mySortReversed) {
				@Override
                protected void  fireActionPerformed(ActionEvent  evt)
				{
					mySortReversed = true;
					if (myResultsTable == null) return;
				
					myResultsTable.sort(mySortkey, mySortReversed);
				}
			};
			
			orderGroup.add(reversed);
			sortMenu.add(reversed);
			
			sortMenu.add(new JSeparator());
			
			// The key must be settled before the loop below, since each SortKeyMenuItem compares
			// itself with mySortkey when constructed. EVALUE is used when there is no preference
			// factory.
			mySortkey = BLASTResultsSortkey.EVALUE;
			
			if (myPreferenceValueFactory != null)
			{
				String keyTag = myPreferenceValueFactory.getPreferenceEnumString("SortBLASTReportBy").getString();
				
				mySortkey = BLASTResultsSortkey.sortkeyByTag(keyTag);
			}
			
			ButtonGroup  keyGroup = new ButtonGroup();
			
			// One menu item per entry in BLASTResultsSortkey.VALID, grouped so only one key shows
			// as checked.
			for (int k = 0, kCount = BLASTResultsSortkey.VALID.length; k < kCount; ++k)
			{
				SortKeyMenuItem  item = new SortKeyMenuItem(BLASTResultsSortkey.VALID[k]);

				keyGroup.add(item);
				sortMenu.add(item);
			}
		}
	}
	
	/**
	 * Returns an empty titled section panel whose title is the localized scoring-section message.
	 */
	private JPanel createScoringPanel()
	{
		return BanterStuff.createSectionPanel(TNGI18nMessages.message("BLASTReportBanterScoringSectionTitle"));
	}
	
	/**
	 * Returns an empty titled section panel whose title is the localized graph-section message.
	 */
	private JPanel        createGraphPanel()
	{
		return BanterStuff.createSectionPanel(TNGI18nMessages.message("BLASTReportBanterGraphSectionTitle"));
	}
	
    protected void  initBanter()
    {
    	super.initBanter();
		
        // Installs the class-wide lock so the base class can count open report windows against
        // getAllowedInstanceCount.
        setInstanceLock(MyInstanceLock);
        
        String  title = TNGI18nMessages.message("BLASTReportBanterWindowTitle");
        
        // The report name is appended only when it is non-null and non-empty; for example, a
        // report named Run7 gives "<title> - Run7", while an empty name leaves the plain title.
        if ((myReport != null) && (myReport.getName() != null) && (myReport.getName().length() > 0))
			title = title + " - " + myReport.getName();
        
        setWindowTitle(title);
    }
    
    /**
     * First call: clears myAwaitingStart and, if allowInstance permits, requests results. Any
     * later call abandons the conversation when the display never completed; otherwise it does
     * nothing more.
     */
    public void  startBantering()
	{
    	super.startBantering();
    	
    	if (!myAwaitingStart)
    	{
    		if (!myManagedToDisplay)
    			abandonConversation();
    		
    		return;
    	}
    	
    	myAwaitingStart = false;
    	
    	if (!allowInstance()) return;
	    
    	requestResults();
	}
    
    @Override
    public int             getAllowedInstanceCount()
    {
        // A missing preference means no practical limit, so Integer.MAX_VALUE is returned.
        return (myMaxOpenReportsPref != null) ? myMaxOpenReportsPref.getInteger() : Integer.MAX_VALUE;
    }
    
    @Override
    public void            instanceCountExceeded(int allowed, BanterForum  controller)
    {
        // The plural message is used only when more than one report is allowed. For example,
        // allowed 3 gives the "N" message with "3" formatted for the locale, and allowed 1 gives
        // the singular message.
        String  message = (allowed > 1) 
                        ? TNGI18nMessages.message("BLASTReportBanterNoMoreReportsMessageN", myNumberFormatter.format(allowed))
                        : TNGI18nMessages.message("BLASTReportBanterNoMoreReportsMessage1");
        TNGPopup  msg = TNGPopupFactory.create("BLASTReportBanterNoMoreReports");
        
        // The popup is parented on the existing forum when there is one, and that forum is brought
        // to the front so the user sees which window is open.
        msg.setParent((controller == null) ? null : controller.getComponent());
        msg.setMessage(message);
        
        if (controller != null)
            controller.moveToFront();
        
        try
        {
            // Blocks until the user answers the popup; an interruption is ignored and the base
            // handling still runs afterwards.
            msg.queryAction();
        }
        catch (InterruptedException  ie) { /* Do nothing */ }

        super.instanceCountExceeded(allowed, controller);
    }
    
    private void  requestResults()
    {
    	// The forum is disabled first, so each early-return branch below must re-enable it.
    	forumDisabled();
    	
    	if (myReport == null)
    	{
			forumMessage(TNGI18nMessages.message("BLASTReportBanterNoData"));
			forumEnabled();
    		
    		return;
    	}
    	
    	// A report with zero or negative result count is treated like a missing one: no request is
    	// sent.
    	if (myReport.getResultCount() <= 0)
    	{
			forumMessage(TNGI18nMessages.message("BLASTReportBanterNoData"));
			forumEnabled();
    		return;
    	}
    	
    	// The name is kept for use as the HTML title when saving or sending the report to a
    	// browser.
    	myReportName = myReport.getName();
    	
    	forumMessage(TNGI18nMessages.message("BLASTReportBanterRequestingData"));
    	forumWaiting();
    	
    	// Only one results request may be in flight; myGet is cleared in processResponse once the
    	// reply is accepted.
    	if (myGet != null)
    		throw new RuntimeException("Overlapping requests?!?");
    	
    	myGet = new GetBLASTSearchResultsRequest(myReport.getId());
    	
    	makeRequest(myGet);
    	
        memoryDemandAlert();
    }

    public boolean  processResponse(Response  response)
	{
		// Response messages are processed before the success check, so failure text is shown even
		// for failed replies.
		processResponseMessage(response);
		
		// A failed reply only stops the waiting indicator and is reported as handled.
		if (!response.wasSuccessful())
		{
			forumNotWaiting();
			
			return true;
		}
		
		if (response instanceof GetBLASTSearchResultsResponse)
		{
			if (!response.wasSuccessful())
			{
				abandonConversation();
				return true;
			}
			
			GetBLASTSearchResultsResponse  gbsrResponse = (GetBLASTSearchResultsResponse)response;
			
			// Checks the reply against the request kept in myGet before that field is cleared.
			validateRequestResponse(myGet, gbsrResponse);
			
			myGet = null;
			
			receivedBLASTResults(gbsrResponse);
			
			return true;
		}
		
		if (response instanceof BLASTSequenceSearchResponse)
		{
			receivedSequenceResults((BLASTSequenceSearchResponse)response);
			
			return true;
		}
		
		// Any other successful response type is a programming error for this banter and is thrown.
		throw new RuntimeException("Unrecognized response: \"" + response + "\"");
	}
    
    protected void             setResults(BLASTResults  results)
    {
        myBLASTResults = results;
    }
    
    protected BLASTResults     getResults()
    {
        return myBLASTResults;
    }
	
	private void  receivedBLASTResults(GetBLASTSearchResultsResponse  response)
	{
        // Marks the report artifact as altered before the results are unpacked.
        alteredArtifact(myReport.getId());
        
		setResults(response.getResults());
		
		// The panels are built only when there is at least one preferred result; otherwise the
		// body shows the no-data message through retrievalFailed.
		if ((myBLASTResults != null) && (myBLASTResults.preferredResultCount() > 0))
		{
			int  total     = myBLASTResults.totalResultCount();
			int  unique    = myBLASTResults.preferredResultCount();
			// Redundant matches are those that are not preferred; for example, 120 total and 45
			// preferred give 75 redundant.
			int  redundant = total - unique; 
			
			myRedundantMatchesInfo.setText(TNGI18nMessages.message("BLASTReportBanterRedundantResults", myNumberFormatter.format(redundant)));
			myUniqueMatchesInfo.setText(TNGI18nMessages.message("BLASTReportBanterUniqueResults",   myNumberFormatter.format(unique)));
			
			// Vertical split with continuous layout: the graph goes on top and the details table
			// below.
			mySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);

			forumMessage(TNGI18nMessages.message("BLASTReportBanterFormattingScores"));

			myScoringPanel = new BLASTReportScoringPanel(myBLASTResults);
			// The maximum size is capped at the preferred size computed from the results.
			myScoringPanel.setMaximumSize(myScoringPanel.getPreferredSize());			
			myScoringPanel.addTNGActionListener(this);
			myScoringPanelMinHtSetFrig = false;

			forumMessage(TNGI18nMessages.message("BLASTReportBanterFormattingGraph"));
			
			myGraphPanel = new BLASTReportGraphPanel(myBLASTResults);
			myGraphPanel.addTNGActionListener(this);
			
			mySplitPane.setTopComponent(myGraphPanel);
			
			forumMessage(TNGI18nMessages.message("BLASTReportBanterFormattingDetails"));

			myResultsTable = new BLASTResultsTable(myBLASTResults);
			
            // Sorted before listeners are attached, using the key and direction chosen in create.
            myResultsTable.sort(mySortkey, mySortReversed);

			myResultsTable.addTNGActionListener(this);
			// Both scroll bars are always shown. The custom viewport is installed before the table
			// is set as its view, so the table lives inside BLASTResultsTableViewport.
			JScrollPane  scroll  = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			
			myResultsViewport    = new BLASTResultsTableViewport();
			scroll.setViewport(myResultsViewport);
			scroll.setViewportView(myResultsTable);
			scroll.setViewportBorder(BanterStuff.createEmptyBorder());
			myResultsViewport.setOpaque(false);
			myResultsVerticalScrollBar = scroll.getVerticalScrollBar();
			// Scrolls 25 pixels per arrow click, in both directions.
			myResultsVerticalScrollBar.setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);			
			JScrollBar  horz = scroll.getHorizontalScrollBar();
			horz.setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);
			
			JPanel scrollPanel = new JPanel(new GridBagLayout());
			scrollPanel.add(scroll, new GridBagConstraints(0, 0, 1, 1,
														   1.0, 1.0,
														   GridBagConstraints.NORTHWEST,
														   GridBagConstraints.BOTH,
														   new Insets(0, 0, 0, 0), 0, 0));			
			Border border = BanterStuff.createSectionBorder(TNGI18nMessages.message("BLASTReportBanterDetailsSectionTitle"));
			scrollPanel.setBorder(border);
			
			Insets borderInsets = border.getBorderInsets(scroll);
			
			// The minimum height equals the titled border's top plus bottom insets, so the divider
			// can shrink the details section down to just its border; for example, insets of 20
			// and 5 give 25.
			int minHeight = borderInsets.top + borderInsets.bottom;
			
			scrollPanel.setMinimumSize(new Dimension(0, minHeight));
			
			mySplitPane.setBottomComponent(scrollPanel);
			mySplitPane.resetToPreferredSizes();
			
			// Starts with nothing selected, which sets the label and disables both selection
			// action lists.
			updateSelectionCount(0);
			
			myGraphPanel.addTNGActionListener(this);
			
			// The body swap is deferred to the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void  run()
				{
					updateWindowContents();
				}
			});
			
			return;
		}
		
		String  sorryText = TNGI18nMessages.message("BLASTReportBanterNoData");
		retrievalFailed(sorryText);
	}
			
	private void  updateWindowContents()
	{
		// Clears the placeholder content, then lays out three rows: info labels and scoring panel
		// take no extra height, and the split pane in row 2 takes all remaining space through
		// weighty 1.0.
		myBodyPanel.removeAll();
		
		myBodyPanel.add(myInfoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				                                            GridBagConstraints.NORTHWEST,
				                                            GridBagConstraints.HORIZONTAL,
				                                            new Insets(0, 0, 0, 0), 0, 0));
		
		myBodyPanel.add(myScoringPanel,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				                                           GridBagConstraints.NORTHWEST,
				                                           GridBagConstraints.HORIZONTAL,
				                                           new Insets(0, 0, 0, 0), 0, 0));
		
		myBodyPanel.add(mySplitPane,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				                                           GridBagConstraints.NORTHWEST,
				                                           GridBagConstraints.BOTH,
				                                           new Insets(0, 0, 0, 0), 0, 0));

		resizeForum();
		forumContentChanged();
		
		// Enabling is queued as a task. myManagedToDisplay is set right after queuing, which is
		// what later startBantering calls check.
		runTask(new Runnable()
		{
			public void  run()
			{
				fireEnableAfterWindowUpdate();
			}
		});
		
		myManagedToDisplay = true;
	}
	
	private void  fireEnableAfterWindowUpdate()
	{
		// A trimmed result set gets the "was trimmed" status instead of "complete"; both paths
		// enable report actions and the forum on the event thread.
		if ((myBLASTResults != null) && myBLASTResults.isTrimmed())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void  run()
				{
					myReportActions.setEnabled(true);
					forumMessage(TNGI18nMessages.message("BLASTReportBanterReportWasTrimmed"));
					forumNotWaiting();
					forumEnabled();
				}
			});
			
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void  run()
			{
				myReportActions.setEnabled(true);
				forumMessage(TNGI18nMessages.message("BLASTReportBanterReportComplete"));
				forumNotWaiting();
				forumEnabled();
			}
		});
	}
	
	/**
	 * Replaces the body with a centered label on the event thread, then re-enables the forum and
	 * brings it to the front.
	 */
	private void  retrievalFailed(final String  msg)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void  run()
			{
				JLabel  sorry = new JLabel(msg);
				
				myBodyPanel.removeAll();
				myBodyPanel.add(sorry, new GridBagConstraints(0, 0, 1, 1,
						                                      1.0, 1.0,
						                                      GridBagConstraints.CENTER,
						                                      GridBagConstraints.NONE,
						                                      new Insets(0, 0, 0, 0), 0, 0));
				forumContentChanged();
				forumNotWaiting();
				forumEnabled();
				forumToFront();
			}
		});
	}
	
	public boolean  processException(Throwable  exception)
	{
		// Base handling gets the first chance. Otherwise a recognized exception's text is wrapped
		// in the retrieval-exception message, or the generic failure message is used; the
		// exception is always reported as handled.
		if (super.processException(exception)) return true;
		
		String  msg = recognizeException(exception);
		
		if (msg != null)
			msg = TNGI18nMessages.message("BLASTReportBanterRetrievalException", msg);
		else
			msg = TNGI18nMessages.message("BLASTReportBanterRetrievalFailed");
		
		retrievalFailed(msg);
		
		return true;
	}
	
	private void  receivedSequenceResults(BLASTSequenceSearchResponse  response)
	{
		ArtifactReport  rs = response.getArtifactReport();
		
		// A null or empty sequence report raises an alert and re-enables the forum without
		// changing myUltimateGoal.
		if (rs == null)
		{
			forumAlert(TNGI18nMessages.message("BLASTReportBanterNullResults"));
			forumNotWaiting();
			forumEnabled();
			return;
		}
		
		if (rs.getResultCount() <= 0)
		{
			forumAlert(TNGI18nMessages.message("BLASTReportBanterZeroResults"));
			forumNotWaiting();
			forumEnabled();
			return;
		}
		
		// Only a request for all sequences is cached, so requestSelectedSequences can reuse it
		// later.
		if (myRequestingAllSequences) myAllSequences = rs;
		
		processReport(rs);
	}

    private void  processReport(ArtifactReport  rs)
    {
		// DISPLAY_SEQUENCES clears the goal and opens an answer-set view. DISPLAY_REFERENCES
		// returns after resetting the status and leaves the goal set. EXPLODE_SEQUENCE caches the
		// report under myExplodeResult and explodes it. A null goal throws.
		if (myUltimateGoal == Goal.DISPLAY_SEQUENCES)
		{
			myUltimateGoal = null;
			
			newBanterFactory(new AnswerSetViewBanterFactory(rs));
		}
		else if (myUltimateGoal == Goal.DISPLAY_REFERENCES)
		{
			forumMessage("");
			forumNotWaiting();
			forumEnabled();
    		
			return;
		}
		else if (myUltimateGoal == Goal.EXPLODE_SEQUENCE)
		{
			myUltimateGoal = null;
			
			mySequenceRSCache.put(myExplodeResult, rs);
			explode(rs, myExplodeNumber, 1);
		}
		else
    	{
			throw new RuntimeException("Unrecognized Goal: " + myUltimateGoal);
    	}
		
		forumMessage("");
		forumNotWaiting();
		forumEnabled();
    }
	
	protected void  explode(final ArtifactReport  rs, final int  sequenceNumber, final int  hitPosition)
	{
		final BLASTReportBanter   thisBanter = this;
		
		runTask(new Runnable()
		{
			public void  run()
			{
				Banter  eBanter = ExploderFactory.getFactory().createBanter(thisBanter, rs, hitPosition);
				
				if (!eBanter.isBantering())
					thisBanter.newBanter(eBanter);
			}
		});
	}
	
	public void  actionPerformed(TNGActionEvent  evt)
	{
		// Every event first touches the forum. Each recognized tag marks the event handled and
		// returns, and unknown tags fall through to the base class.
		forumTouched();
		
		TNGAction   action = evt.getAction();
		String      tag    = action.getTag();
		
	    if ("SELECTED_MATCH_GRAPH_BLASTREPORT".equals(tag))
		{
			evt.setHandled(true);
			
			BLASTPreferredResult  result = (BLASTPreferredResult)evt.getUserObject(BLASTPreferredResult.class.getName());
		
			// Scrolls to the top before moving the viewport to the selected result's cell location
			// in the table.
			myResultsVerticalScrollBar.setValue(myResultsVerticalScrollBar.getMinimum());
			myResultsViewport.setViewPosition(myResultsTable.getCellLocation(result));
			
			return;
		}
        else if ("SELECTED_MATCH_BLAST_DETAIL".equals(tag))
        {
            evt.setHandled(true);
            
            // Detail-level select and unselect events adjust the count by one instead of asking
            // the table for a total.
            updateSelectionCount(mySelectionCount + 1);
            
            return;
        }
        else if ("UNSELECTED_MATCH_BLAST_DETAIL".equals(tag))
        {
            evt.setHandled(true);
            
            updateSelectionCount(mySelectionCount - 1);
            
            return;
        }
	    else if ("BLASTReportScoringPanel_Select_by_Score".equals(tag))
		{
			evt.setHandled(true);
			
			// The bucket's ids are selected or unselected in the table, and the table's returned
			// count replaces mySelectionCount.
			BLASTBucket  b = (BLASTBucket)evt.getUserObject(BLASTBucket.class.getName());
			
		    updateSelectionCount(myResultsTable.selectResultsByPreferredId(b.getIds(), true));
			
			return;
		}
	    else if ("BLASTReportScoringPanel_UnSelect_by_Score".equals(tag))
		{
			evt.setHandled(true);
			
			BLASTBucket  b = (BLASTBucket)evt.getUserObject(BLASTBucket.class.getName());
			
			updateSelectionCount(myResultsTable.selectResultsByPreferredId(b.getIds(), false));
			
			return;
		}
		else if ("BLASTReportSequenceLink_SELECTED".equals(tag))
		{
			evt.setHandled(true);
			
			BLASTResult  result = (BLASTResult)evt.getUserObject(BLASTResult.class.getName());
			
			// The result id becomes myExplodeNumber. A cached report is exploded at once;
			// otherwise the goal is set and the id is requested as a string.
			myExplodeNumber = result.getId();
	    	
			ArtifactReport  ar = (ArtifactReport)mySequenceRSCache.get(result);
			
			if (ar != null)
			{
				explode(ar, myExplodeNumber, 1);
				
				return;
			}
			
			myExplodeResult = result;
			myRequestingAllSequences = false;

	    	myUltimateGoal = Goal.EXPLODE_SEQUENCE;

	    	requestSequences(String.valueOf(myExplodeNumber));
	    	
			return;
		}
        else if ("Selection_GetJoinTargetsDialog".equals(tag))
        {
			evt.setHandled(true);
			return;
        }
        else if ("Cancel_GetJoinTargetsDialog".equals(tag))
        {
			evt.setHandled(true);
			return;
        }
        else if ("BLASTQueryExam".equalsIgnoreCase(tag))
        {
            evt.setHandled(true);
            doBLASTQueryExam();
            return;
        }
        else if ("KMPNow".equalsIgnoreCase(tag))
		{
            evt.setHandled(true);
             doKMPNow();
           return;
		}
		super.actionPerformed(evt);
	}
	
	
	/**
	 * Opens a separate query-exam banter for the same report.
	 */
	private void  doBLASTQueryExam()
	{
        newBanterFactory(new BLASTQueryExamBanterFactory(myReport));
	}

	/**
	 * Opens a KMP profile-creation banter for the same report.
	 */
	private void  doKMPNow()
	{
        newBanterFactory(new KMPCreateProfileBanterFactory(myReport));
	}
	
	/**
	 * Any-selection actions need at least one selected result and single-selection actions need
	 * exactly one; for example, a count of 2 enables the first list and disables the second.
	 */
	public void  updateSelectionCount(int  count)
	{
		mySelectionCount = count;
		mySelectionInfo.setText(TNGI18nMessages.message("BLASTReportBanterNumberSelected", myNumberFormatter.format(mySelectionCount)));
		
		myAnySelectActions.setEnabled(mySelectionCount > 0);
		mySingleSelectActions.setEnabled(mySelectionCount == 1);
	}
	
	protected int  getSelectionCount()
	{
		return mySelectionCount;
	}
	
    /**
     * Menu commands are matched ignoring case. Selection commands take the new count returned by
     * the table, and unknown tags go to the base class.
     */
    public boolean  processEvent(TNGActionEvent  evt)
    {
        TNGAction  action    = evt.getAction();
        String      actionTag = action.getTag();
        
        if ("SelectAll".equalsIgnoreCase(actionTag))
        {
            updateSelectionCount(myResultsTable.selectAllResults());
            
            return true;
        }
        
        if ("SelectNone".equalsIgnoreCase(actionTag))
        {
            updateSelectionCount(myResultsTable.selectNoResults());
            
            return true;
        }
        
        if ("SelectInvert".equalsIgnoreCase(actionTag))
        {
            updateSelectionCount(myResultsTable.invertResultSelection());
            
            return true;
        }
        
        if ("AllDetails".equalsIgnoreCase(actionTag))
        {
            myResultsTable.viewAllDetails();
            
            return true;
        }
        
        if ("NoDetails".equalsIgnoreCase(actionTag))
        {
            myResultsTable.viewNoDetails();
            
            return true;
        }
        
        if ("GetReferences".equalsIgnoreCase(actionTag))
        {
        	// The goal must be set before the request, since processReport reads it when the
        	// sequences arrive.
        	myUltimateGoal = Goal.DISPLAY_REFERENCES;
        	
        	requestSelectedSequences();
        	
        	return true;
        }
        
        if ("GetSequences".equalsIgnoreCase(actionTag))
        {
        	myUltimateGoal = Goal.DISPLAY_SEQUENCES;
        	
        	requestSelectedSequences();
        	
        	return true;
        }
        
		if ("SaveAs".equalsIgnoreCase(actionTag))
		{
			saveAs();
			
			return true;
		}
		
		if ("SaveAsSFR".equalsIgnoreCase(actionTag))
		{
			saveAsSFR();
			
			return true;
		}
		
		if ("SendToBrowser".equalsIgnoreCase(actionTag))
		{
			sendToBrowser();
			
			return true;
		}
		
        return super.processEvent(evt);
	}
	
	/**
	 * Formats the selected results, or all results when nothing is selected, as SFR into an
	 * in-memory string, tagged with the forum user id.
	 */
	protected String    sequencesToSFRString()
	{
		Writer                    wrtr = new StringWriter();
		BLASTResultKey[]         keys = getKeys();
		BLASTResultsSFRFormatter     brsfr = new BLASTResultsSFRFormatter();
		
		brsfr.setUserId(getForumUserId());
		brsfr.format(wrtr, myBLASTResults, keys);
		
		return wrtr.toString();
	}
	
	/**
	 * Disables the forum and runs the chooser as a task. The SFR filter is offered only when SFR
	 * export is allowed.
	 */
	private void  saveAs()
	{
		forumDisabled();	
		
		runTask(new Runnable()
		{
			public void  run()
			{
				TNGFileFilter[]  filters = null;
				
				if (MyAllowSaveAsSFR)
				{
					 filters = new TNGFileFilter[]
					                             {
					                                    new TNGHTMLFilesFileFilter(),
					                            		new TNGTextFilesFileFilter(),
					                            		new SFRFilesFileFilter(),
					                             };
				}
				else
				{
					filters = new TNGFileFilter[]
				                   {
				                          new TNGHTMLFilesFileFilter(),
				                   		new TNGTextFilesFileFilter(),
				                   };
				}

				saveAsDialog(null, filters);
			}
		});
	}
	
	/**
	 * Same flow as saveAs, but with a chooser named "SaveAsSFR" that offers only the SFR filter.
	 */
	private void  saveAsSFR()
	{
		forumDisabled();	
		
		runTask(new Runnable()
		{
			public void  run()
			{
				saveAsDialog("SaveAsSFR", new TNGFileFilter[] {new SFRFilesFileFilter()});
			}
		});
	}
	
	private void  sendToBrowser()
	{
		forumDisabled();	
		
		runTask(new Runnable()
		{
			public void  run()
			{
				sendToBrowserProcess();
			}
		});
	}
	
	private void  saveAsDialog(String chooserName, TNGFileFilter[]  filters)
	{
		forumDisabled();	
		
        // The chooser opens in the last successful save directory, then the preferred location,
        // then the current directory.
        ExportFileChooserFrame  fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(), chooserName, forumComponent());
        
        fc.setCurrentDirectory(getFavoriteSaveAsLocation());
        fc.addChoosableFileFilters(filters);
        
        File        saveFile      = null;	
        FileFilter  saveFilter    = null;
        
        // Loops so a failed write shows the error and reopens the chooser; only cancel or a
        // successful write leaves the loop.
        FC_LOOP:
    		for (;;)
    		{
            	int       fcRc = fc.choose();
                
                if (fcRc == JFileChooser.CANCEL_OPTION)
                {
	        		forumEnabled();
	        		
                	return;
                }
                
            	saveFile  = fc.getSelectedFile();
            	saveFilter = fc.getFileFilter();
                
            	// A filter that is not a TNGFileFilter, such as the chooser's own all-files
            	// filter, is replaced by the default filter.
            	if ((saveFilter == null) || !(saveFilter instanceof TNGFileFilter))
            	{
            		saveFilter = fc.getDefaultFileFilter();
            	}
                
        		forumWaiting();
                
        		FileOutputStream  fos = null;
        		
        		try
        		{
             		fos = new FileOutputStream(saveFile);
            		
             		OutputStreamWriter  swrtr = new OutputStreamWriter(fos);
             		BufferedWriter      bwrtr = new BufferedWriter(swrtr);
             		
             		// Plain text is the fallback format. HTML gets the report name as its title,
             		// and SFR writes the keys from getKeys.
             		if ((saveFilter == null) || !(saveFilter instanceof TNGFileFilter) || (saveFilter instanceof TNGTextFilesFileFilter))
                	{
                     	TextWriter      twrtr = new TextWriter(bwrtr);
                     	
                     	BLASTResultsFormatter.format(twrtr, myBLASTResults);
                     	
                     	twrtr.close();
                	}
                	else if (saveFilter instanceof TNGHTMLFilesFileFilter)
                	{
                     	HTMLWriter                hwrtr = new HTMLWriter(bwrtr);
                		
                     	hwrtr.setTitle(myReportName);
                     	hwrtr.setHeading(TNGI18nMessages.message("BLASTReportBanterHTMLReportTitle"));
                     	
                    		BLASTResultsFormatter.format(hwrtr, myBLASTResults);
                     	
                    		hwrtr.close();
                	}
                	else if (saveFilter instanceof SFRFilesFileFilter)
					{
                        PrintWriter                 pwrtr = new PrintWriter(bwrtr);
                        BLASTResultKey[]             keys = getKeys();
                        BLASTResultsSFRFormatter     brsfr = new BLASTResultsSFRFormatter();
                        
                        brsfr.setUserId(getForumUserId());
                        brsfr.format(pwrtr, myBLASTResults, keys);
                        
                        pwrtr.close();
					}
                	else
                	{
                		// Thrown inside the try, so the catch below shows this error and reopens
                		// the chooser.
                		throw new RuntimeException("Unknown file filter: \"" + saveFilter.getDescription() + "\" " + saveFilter.getClass().getName());
                	}
                 	
                 	// Remembered in the session so getFavoriteSaveAsLocation offers this directory
                 	// next time.
                 	putSessionContext("LatestSaveAsLocation", saveFile.getParentFile());
             	}
             	catch (Throwable ioe)
             	{
             		ExportFileChooserFrame.displayException(saveFile, ioe, forumComponent());
             		// The finally block still runs before the loop repeats, closing the stream and
             		// clearing the waiting state.
             		continue FC_LOOP;
             	}
             	finally
             	{
             		try { fos.close(); } catch (Throwable t2) { /*Does nothing*/ }
            		
             		forumNotWaiting();
             	}
            	
             	break FC_LOOP;
    		}
	}
	    
    public File getFavoriteSaveAsLocation()
    {
    	// Lookup order: last save location in this session, then the favorite-location preference,
    	// then the current directory ".".
    	File  favLocation = (File)getSessionContext("LatestSaveAsLocation");
    	
    	if (favLocation != null) return favLocation;
    	
    	if (myFavoriteSaveAs != null)
    	{
    		favLocation = myFavoriteSaveAs.getFile();
    		
    		if (favLocation != null) return favLocation;
    	}
    	
    	return new File(".");
    }
	    
	private void  sendToBrowserProcess()
	{
		FileOutputStream  fos = null;
		File              tempFile = null;
		
		try
		{
			// The HTML is written to a fresh temporary file with prefix "rpt" and suffix ".htm",
			// and its canonical path is passed to openURL.
			tempFile = File.createTempFile("rpt", ".htm");
 			fos = new FileOutputStream(tempFile);
			
 			OutputStreamWriter  swrtr                 = new OutputStreamWriter(fos);
 			BufferedWriter      bwrtr                 = new BufferedWriter(swrtr);
         	HTMLWriter                hwrtr = new HTMLWriter(bwrtr);
    		
         	hwrtr.setTitle(myReportName);
         	hwrtr.setHeading(TNGI18nMessages.message("BLASTReportBanterHTMLReportTitle"));
            
        	BLASTResultsFormatter.format(hwrtr, myBLASTResults);
         	
        	hwrtr.close();

        	openURL(tempFile.getCanonicalPath());
     	}
     	catch (IOException ioe)
     	{
     		// Write or path errors are shown through the export chooser's error display; the
     		// finally block then closes the stream and clears the waiting state.
     		ExportFileChooserFrame.displayException(tempFile, ioe, forumComponent());
     	}
     	finally
     	{
     		try { fos.close(); } catch (Throwable t2) { /*Does nothing*/ }
    		
     		forumNotWaiting();
     	}
	}

	private void  requestSelectedSequences()
	{
		// The request covers everything when nothing is selected or the selection count reaches
		// the total; for example, 0 or 120 selected out of 120 requests all ids.
		myRequestingAllSequences = (mySelectionCount <= 0) || (mySelectionCount >= myBLASTResults.totalResultCount());
		
		// A previously fetched all-sequences report is reused directly, so no request is made.
		if (myRequestingAllSequences && (myAllSequences != null))
		{
			processReport(myAllSequences);
			return;
		}
		
		String   selection = (myRequestingAllSequences)
                           ? myResultsTable.getAllIds()
                           : myResultsTable.getSelectedIds();
		
	    requestSequences(selection);
	}

	private void  requestSequences(String selection)
	{
		forumDisabled();
		forumWaiting();
		
		makeRequest(new BLASTSequenceSearchRequest(myReport.getId(), selection));
	}
	
	protected BLASTResultKey[]    getKeys()
	{
	    // With no selection, all keys are used, so exports cover the whole report.
	    BLASTResultKey[]  keys = (mySelectionCount <= 0)
	                             ? myResultsTable.getAllKeys()
	                             : myResultsTable.getSelectedKeys();
        
	    return keys;
	}
	
	protected String   getDescription()
	{
		return myBLASTResults.getDescription();
	}
	
    public void  release()
    {
        // The table is released and dropped before the base class releases the banter.
        if (myResultsTable != null)
        {
            myResultsTable.release();
            myResultsTable = null;
        }

        super.release();
    }

    private void  setScoringPanelMinHt()
    {
    	// One-shot: a height of zero, before layout, leaves the flag clear so a later call can try
    	// again; once a positive height is seen, it becomes the panel's minimum height.
    	if (myScoringPanelMinHtSetFrig)
    		return;
    	
    	int  ht = myScoringPanel.getHeight();
    	
    	if (ht > 0)
    	{
        	myScoringPanel.setMinimumSize(new Dimension(0, ht));
    		myScoringPanelMinHtSetFrig = true;
    	}	
    }
}
