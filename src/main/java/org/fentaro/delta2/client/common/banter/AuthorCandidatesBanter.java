/*
 * Shows a tree of author candidates from an AuthorCandidatesResponse, lets the user tick
 * candidates, and sends the ticked indexes back as an AuthorSearchRequest tied to the response's
 * artifact report. create builds the prompt, tree, scroll pane and hit-count line, and it must run
 * before any action or selection event, because those handlers use the fields it sets. Each
 * selection change in the tree recomputes whether GetReferences is enabled and rewrites the
 * hit-count text. A successful AuthorSearchResponse passes control on through newBanterFactory,
 * while a failed response only ends the waiting state.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.author.AuthorCandidateTree;
import org.fentaro.delta2.client.common.gui.author.AuthorCandidateViewEvent;
import org.fentaro.delta2.client.common.gui.author.AuthorCandidateViewListener;
import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.request.AuthorSearchRequest;
import org.fentaro.delta2.protocol.response.AuthorCandidatesResponse;
import org.fentaro.delta2.protocol.response.AuthorSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class AuthorCandidatesBanter extends BanterBase {
	
	/**
	 * Kept from create so getReferencesPressed can read the artifact report id when it builds the
	 * search request.
	 */
	private AuthorCandidatesResponse myResponse;
	
	
	private TNGAction myGetReferencesAction = null;
	private AuthorCandidateTree myTree = null;
	private JScrollPane myScrollPane = null;
	
	private TextDisplayArea mySelectedHitCount = null;
	/**
	 * Localized template that is filled with the tree's selected hit count each time the selection
	 * changes.
	 */
	private String mySelectedHitCountTemplate = null;
	
	@Override
	public boolean processEvent( TNGActionEvent event ) {
		event.getAction();
		return super.processEvent( event );
	}
	
	
	@Override
	public void actionPerformed( TNGActionEvent event ) {
		TNGAction action = event.getAction();
		
		// Compared by identity, so only the action instance made in create matches; SelectAll and
		// SelectNone are matched by tag instead, and anything else falls through to the base
		// class.
		if ( action == myGetReferencesAction ) {
			event.setHandled( true );
			getReferencesPressed();
			return;
		}
		
		String tag = action.getTag();
		
		if ( "SelectAll".equals( tag ) ) {
			myTree.selectAll();
			event.setHandled( true );
			return;
		}
		
		if ( "SelectNone".equals( tag ) ) {
			myTree.unSelectAll();
			event.setHandled( true );
			return;
		}
		
		super.actionPerformed( event );
	}
	
	protected void getReferencesPressed() {
		// Checked again here because this method can be reached while the action is disabled; with
		// nothing selected, no request is sent.
		if ( myGetReferencesAction.isEnabled() ) {
			forumWaiting();
			
			OrdinalSet selection = myTree.getSelectedCandidateIndexes();
			ArtifactReport report = myResponse.getArtifactReport();
			
			// The selected candidate indexes are sent as the OrdinalSet's string form, paired with
			// the report id from the response being shown.
			AuthorSearchRequest request = new AuthorSearchRequest( report.getId(), selection.toString() );
			makeRequest( request );
			forumMessage( TNGI18nMessages.message( "AuthorCandidatesBanterSearching" ) );
		}
	}
	
	@Override
	public boolean processResponse( Response response ) {			
		processResponseMessage( response );
		
		// processResponseMessage has already reported a failed response; returning true marks it
		// as consumed so the base class never sees it.
		if ( ! response.wasSuccessful() ) {
			forumNotWaiting();
			return true;
		}
		
		if ( response instanceof AuthorSearchResponse ) {
			AuthorSearchResponse authResp = (AuthorSearchResponse) response;
			ArtifactReport report = authResp.getArtifactReport();
			
			// The next view is seeded with the report carried by the search answer, not the report
			// this view was built from.
			newBanterFactory( new AnswerSetViewBanterFactory( report ) );
			return true;
		}
		
		return super.processResponse( response );
	}
	
	public void create() {
		create( (AuthorCandidatesResponse)null );
	}
	
	public void create( AuthorCandidatesResponse response ) {
		myResponse = response;
		
		TNGActionContext context = getActionContext();
		
		JPanel body = BanterStuff.createBodyPanel();
		setBody( body );
		
		myGetReferencesAction = TNGActionFactory.create( context, "GetReferences" );
		
		Font boldFont = TNGApplication.getDialogBoldFont();
		TextDisplayArea prompt = new TextDisplayArea( boldFont, TNGI18nMessages.message( "AuthorCandidatesBanterPrompt" ) );
		
		// Needs a non-null response; the tree is built once from these candidates and is never
		// replaced.
		AuthorCandidate[] candidates = myResponse.getCandidates();
		
		myTree = new AuthorCandidateTree( candidates );
		myTree.addListener(
				new AuthorCandidateViewListener() {
					@Override
					public void selectionChanged( AuthorCandidateViewEvent event ) {
						candidateSelectionHasChanged();
						myGetReferencesAction.setEnabled( myTree.isViewSelected() != 0 );
					}
				}
			);
		myScrollPane = new JScrollPane( myTree );
		myScrollPane.setViewportBorder( BanterStuff.createEmptyBorder() );
		
		// Each arrow click scrolls 25 pixels, in both directions.
		myScrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
		
		myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);
		
		Font normFont = TNGApplication.getDialogFont();
		mySelectedHitCount = new TextDisplayArea( normFont, "" );
		
		mySelectedHitCountTemplate = TNGI18nMessages.getTemplate( "AuthorCandidatesBanterSelectedHitCount" );
		// Runs once, after the tree, label and template all exist, so the starting enabled state
		// and count text match the tree's initial selection.
		candidateSelectionHasChanged();
		
		// RELATIVE row placement stacks the three components in the order they are added: prompt,
		// tree, then count line. Only the scroll pane has vertical weight, so it takes all the
		// spare height.
		body.add(
				prompt,
				new GridBagConstraints(	0, GridBagConstraints.RELATIVE,
										1, 1,
										1.0, 0.0,
										GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets( 14, 0, 0, 0 ),
										0, 0 ) );
		
		body.add(
				myScrollPane,
				new GridBagConstraints(	0, GridBagConstraints.RELATIVE,
										1, 1,
										1.0, 1.0,
										GridBagConstraints.NORTHWEST,
										GridBagConstraints.BOTH,
										new Insets( 14, 0, 0, 0 ),
										0, 0 ) );
		
		body.add(
				mySelectedHitCount,
				new GridBagConstraints(	0, GridBagConstraints.RELATIVE,
										1, 1,
										1.0, 0.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.NONE,
										new Insets( 6, 0, 0, 0 ),
										0, 0 ) );
	}
	
	private void candidateSelectionHasChanged() {
		myGetReferencesAction.setEnabled( myTree.isViewSelected() != 0 );
		mySelectedHitCount.setText(
				TNGI18nMessages.format( mySelectedHitCountTemplate, 
										new Integer( myTree.getSelectedHitCount() ) ) );
	}
}
