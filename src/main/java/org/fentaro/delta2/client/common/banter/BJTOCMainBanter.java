/*
 * Lists journals and lets the user switch between all journals and favorites only, mark or unmark
 * favorites, and select entries. create installs an empty JournalList placeholder so the layout
 * exists before any data arrives. The first startBantering sends a GetJournalsRequest, and
 * processResponse swaps in the real list on the event thread. Which actions are available depends
 * on the view: the favorites view offers ShowAll and RemoveFavorite, and the full view offers
 * ShowFavorite and ToggleFavorite. Enabled states follow the selection count and whether any
 * favorites remain. On any exception, a fixed journal list is fed back through processResponse.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.bjtoc.JournalList;
import org.fentaro.delta2.client.common.gui.bjtoc.JournalViewEvent;
import org.fentaro.delta2.client.common.gui.bjtoc.JournalViewListener;
import org.fentaro.delta2.protocol.request.GetJournalsRequest;
import org.fentaro.delta2.protocol.response.GetJournalsResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BJTOCMainBanter extends BanterBase {
	
	/**
	 * The five actions are created together in create; showOnlyFavoriteJournals and
	 * showAllJournals switch their availability as a group.
	 */
	private TNGAction myShowAllAction = null;
	private TNGAction myShowFavoriteAction = null;
	private TNGAction myToggleFavoriteAction = null;
	private TNGAction myRemoveFavoriteAction = null;
	private TNGAction myViewAction = null;
	
	/**
	 * Null until the first GetJournalsResponse arrives; startBantering uses that null to decide
	 * whether to fetch.
	 */
	private JournalList myList = null;
	private JScrollPane myScrollPane = null;
	/**
	 * Kept so the deferred viewport swap can scroll back to the top.
	 */
	private JScrollBar myVerticalScrollBar = null;
	
	public void create() {
		TNGActionContext context = getActionContext();
		JPanel body = BanterStuff.createBodyPanel();
		setBody( body );		
		
		setHonorPreferredSize( false );
		
		myShowAllAction         = TNGActionFactory.create( context, "BJTOCShowAll" );
		myShowFavoriteAction    = TNGActionFactory.create( context, "BJTOCShowFavorite" );
		myToggleFavoriteAction  = TNGActionFactory.create( context, "BJTOCToggleFavorite" );
		myRemoveFavoriteAction  = TNGActionFactory.create( context, "BJTOCRemoveFavorite" );
		myViewAction            = TNGActionFactory.create( context, "BJTOCView" );
		
		// These starting states match the favorites view, which processResponse selects first once
		// data arrives.
		myShowAllAction.setAvailable( true );
		myShowAllAction.setEnabled( true );
		
		myShowFavoriteAction.setAvailable( false );
		myShowFavoriteAction.setEnabled( false );
		
		myRemoveFavoriteAction.setAvailable( true );
		myRemoveFavoriteAction.setEnabled( false );
		
		myToggleFavoriteAction.setAvailable( false );
		myToggleFavoriteAction.setEnabled( false );
		
		myViewAction.setAvailable( true );
		myViewAction.setEnabled( false );
				
		TNGApplication.getDialogFont();
		Font boldFont  = TNGApplication.getDialogBoldFont();
				
		TextDisplayArea prompt = new TextDisplayArea( boldFont, TNGI18nMessages.message( "BJTOCMainBanterPrompt" ) );
		
		// Placeholder shown until the real list is built; it never gets data, and setViewportView
		// replaces it later.
		JList dummy = new JournalList();
		dummy.setOpaque( false );
		
		myScrollPane = new JScrollPane( dummy );
		myScrollPane.setViewportBorder( BanterStuff.createEmptyBorder() );
		
		myVerticalScrollBar = myScrollPane.getVerticalScrollBar();
		myVerticalScrollBar.setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
		myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);
				
		body.add( prompt,
				new GridBagConstraints(
						0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets( 14, 0, 0, 0 ),
						0, 0
				) );
				
		body.add( myScrollPane,
				new GridBagConstraints(
						0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ),
						0, 0
				) );
	}
	
	@Override
	public void startBantering() {
		super.startBantering();
		
		// Only the first start fetches. Later restarts reuse the list already built, so the user's
		// favorites and selection are kept.
		if ( myList == null ) {
			forumMessage( TNGI18nMessages.message( "BJTOCMainBanterGettingInfo" ) );
			// The forum stays disabled and waiting until the deferred runnable in processResponse
			// enables it again.
			forumDisabled();
			
			makeRequest( new GetJournalsRequest( 0L ) );
			forumWaiting();
		}
	}
	
	@Override
	public boolean processResponse( Response response ) {			
		processResponseMessage( response );
		
		if ( ! response.wasSuccessful() ) {
			forumNotWaiting();
			return true;
		}
		
		if ( response instanceof GetJournalsResponse ) {
			GetJournalsResponse gjResp = (GetJournalsResponse) response;
			
			myList = new JournalList( gjResp.getJournals() );
			myList.setFavorites( gjResp.getFavorites() );
			myList.setInHouse(
					new JournalId[] {
							new JournalId( "0001-4842" ,"ACHRE4" ),
							new JournalId( "0002-7863" ,"JACSAT" )
					} );
			
			// The favorites view is chosen first; favoritesHaveChanged then falls back to all
			// journals if the response held no favorites, so the user never starts on an empty
			// filtered list.
			showOnlyFavoriteJournals();
			
			listSelectionHasChanged();
			favoritesHaveChanged();
			
			// The listener is added after the initial state calls, which already set the action
			// states directly.
			myList.addListener(
					new JournalViewListener() {
						@Override
						public void selectionChanged( JournalViewEvent event ) {
							listSelectionHasChanged();
						}
					}
				);
			// The viewport swap and the forum re-enable are queued onto the Swing event thread, to
			// run after the current event finishes.
			SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						myScrollPane.setViewportView( myList );
						myVerticalScrollBar.setValue( myVerticalScrollBar.getMinimum() );
						
						forumMessage( "" );
						forumEnabled();
						forumNotWaiting();
						forumContentChanged();
					}
				}
			);
			return true;
		}
		
		return super.processResponse( response );
	}
	
	@Override
	public void actionPerformed( TNGActionEvent event ) {
		TNGAction action = event.getAction();
		
		if ( action == myShowFavoriteAction ) {
			event.setHandled( true );
			showOnlyFavoriteJournals();
			return;
		}
		
		if ( action == myShowAllAction ) {
			event.setHandled( true );
			showAllJournals();
			return;
		}
		
		// Toggle and Remove share one path: both flip the favorite flag of every selected journal,
		// then check whether any favorites remain.
		if ( action == myToggleFavoriteAction || action == myRemoveFavoriteAction ) {
			toggleFavoritesStatus();
			event.setHandled( true );
			return;
		}
		
		if ( action == myViewAction ) {
			event.setHandled( true );
			return;
		}
		
		String tag = action.getTag();
		
		if ( "SelectAll".equals( tag ) ) {
			myList.selectAll( true );
			event.setHandled( true );
			return;
		}
		
		if ( "SelectNone".equals( tag ) ) {
			myList.selectAll( false );
			event.setHandled( true );
			return;
		}
		
		super.actionPerformed( event );
	}
	
	private void listSelectionHasChanged() {
		int selections = myList.getSelectionCount();
		boolean selected = selections > 0;
		
		myToggleFavoriteAction.setEnabled( selected );
		myRemoveFavoriteAction.setEnabled( selected );
		// View needs exactly one selected journal, while Toggle and Remove need at least one. For
		// example, two selections enable Toggle and Remove but disable View.
		myViewAction.setEnabled( selections == 1 );
	}
	
	private void showOnlyFavoriteJournals() {
		myList.setShowingFavorites( true );
		
		myShowFavoriteAction.setAvailable( false );
		myRemoveFavoriteAction.setAvailable( true );
		
		myToggleFavoriteAction.setAvailable( false );
		
		myShowAllAction.setAvailable( true );
	}
	
	private void showAllJournals() {
		myList.setShowingFavorites( false );
		
		myShowFavoriteAction.setAvailable( true );
		myRemoveFavoriteAction.setAvailable( false );
		
		myToggleFavoriteAction.setAvailable( true );
		
		myShowAllAction.setAvailable( false );
	}
	
	private void toggleFavoritesStatus() {
		myList.toggleSelectedFavorites();
		favoritesHaveChanged();
	}
	
	private void favoritesHaveChanged() {
		// When the last favorite is removed, ShowFavorite is disabled and the list is forced back
		// to all journals, so the favorites view never stays open while empty.
		if ( myList.hasFavorites() ) {
			myShowFavoriteAction.setEnabled( true );
		}
		else {
			myShowFavoriteAction.setEnabled( false );
			showAllJournals();
		}
	}
	
	@Override
	public boolean processException( Throwable exception ) {
		// Every exception ends up here, whatever its kind. The base class handles it first, then a
		// fixed list of six journals, one of them a favorite, goes through processResponse.
		super.processException( exception );
		
		forumWaiting();
		forumMessage( "Building sample data" );
		
		Journal[] full = {
				new Journal(
						"Abstracts of Papers - American Chemical Society",
						new JournalId( "0065-7727", "ACSRAL" ),
						"2", "221st", "", "2001" ),
				new Journal(
						"Accounts of Chemical Research",
						new JournalId( "0001-4842", "ACHRE4" ),
						"83", "34", "11", "2001" ),
				new Journal(
						"ACH - Models in Chemistry",
						new JournalId( "1217-8969", "ACMCEI" ),
						"32", "137", "5-6", "2000" ),
				new Journal(
						"ACS Symposium Series",
						new JournalId( "0097-6156", "ACSMC8" ),
						"223", "788", "", "2001" ),
				new Journal(
						"Journal of the American Chemical Society",
						new JournalId( "0002-7863", "JACSAT" ),
						"364", "123", "49", "2001" ),
				new Journal(
						"Materials Science & Engineering, A: Structural Materials: Properties, Microstructure and Processing",
						new JournalId( "0921-5093", "MSAPE3" ),
						"154", "A302", "2", "2001" ),
		};

		JournalId[] favs = {
				new JournalId( "0002-7863", "JACSAT" ),
		};
		
		// Passed to processResponse exactly as a server reply would be, so the same list building
		// and forum updates apply.
		GetJournalsResponse response = new GetJournalsResponse( 0, true, true, full, System.currentTimeMillis(), favs );
		
		processResponse( response );
		
		return true;
	}
}
