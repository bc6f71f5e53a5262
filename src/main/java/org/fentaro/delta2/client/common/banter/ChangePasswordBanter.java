/*
 * Asks for the current password and the new one twice, then sends a ChangePasswordRequest. create
 * builds the fields, labels and Ok action; initBanter then attaches listeners and fills in the
 * user id line, so create must run first because initBanter uses the fields it sets. Ok is enabled
 * only while all three fields have text, and pressing Ok or Enter in any field also requires the
 * two new entries to match. A successful ChangePasswordResponse ends the conversation; a failed one
 * shows the server's message and leaves the window open for another try.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.request.ChangePasswordRequest;
import org.fentaro.delta2.protocol.response.ChangePasswordResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ChangePasswordBanter extends BanterBase {
		
	/**
	 * Label showing the logged-on user id; initBanter fills in its text from the running
	 * application.
	 */
	private JLabel myId;
	private JPasswordField myPassword;
	private JPasswordField myNewPassword1;
	private JPasswordField myNewPassword2;
	
	private TNGAction myOkAction;
	private JPanel myBodyPanel;
			
	@Override
	protected void initBanter() {
		super.initBanter();
		
		// One listener is shared by all three fields, so any edit re-evaluates the Ok state.
		DocumentListener docListener =
				new DocumentListener() {
					@Override
					public void changedUpdate( DocumentEvent e ) { okToChange(); }
					@Override
					public void insertUpdate( DocumentEvent e ) { okToChange(); }
					@Override
					public void removeUpdate( DocumentEvent e ) { okToChange(); }
				};
		myPassword.getDocument().addDocumentListener( docListener );
		myNewPassword1.getDocument().addDocumentListener( docListener );
		myNewPassword2.getDocument().addDocumentListener( docListener );
		
		// Enter in any field takes the same path as the Ok action, including the enabled and match
		// checks.
		ActionListener enterKey =
			new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					okPressed();
				}
			};
			
		myPassword.addActionListener( enterKey );
		myNewPassword1.addActionListener( enterKey );
		myNewPassword2.addActionListener( enterKey );
		
		// The cast requires the running application to be a DeltaStandaloneClient; otherwise it
		// throws ClassCastException.
		DeltaStandaloneClient appl = (DeltaStandaloneClient) TNGApplication.currentApplication();
		myId.setText(
				TNGI18nMessages.message( "LogonIdPrompt" ) +
				' ' +
				appl.getUserId() );
	}
	
	@Override
	public void startBantering() {
		super.startBantering();
	}
	
	@Override
	public void actionPerformed( TNGActionEvent event ) {
		TNGAction action = event.getAction();
		
		if ( action == myOkAction ) {
			event.setHandled( true );
			okPressed();
			return;
		}
		
		super.actionPerformed( event );
	}
	
	private void okPressed() {
		// Because of short-circuit order, the match check, with its alert and focus change, runs
		// only when all three fields are non-empty.
		if ( myOkAction.isEnabled() && inputValid() ) {
			doChange();
		}
	}
	
	@Override
	public boolean processResponse( Response response ){	
		// Other responses go to the base class.
		if ( response instanceof ChangePasswordResponse ) {
			processResponseMessage( response );
			if ( response.wasSuccessful() )
				abandonConversation();
			else
				changeFailed( null );
			return true;
		}
		
		return super.processResponse( response );
	}
	
	private void changeFailed( String msg ) {
		// A null message falls back to the generic localized failure text.
		if ( msg == null ) {
			msg = TNGI18nMessages.message( "ChangePasswordBanterFailed" );
		}
		
		forumAlert( msg );
		forumEnabled();
		forumToFront();
	}
	
	private void okToChange() {
		// Only emptiness is checked here; inputValid checks that the two new entries match when Ok
		// is pressed.
		myOkAction.setEnabled(
				   myPassword.getDocument().getLength() > 0
				&& myNewPassword1.getDocument().getLength() > 0
				&& myNewPassword2.getDocument().getLength() > 0 );
		
		// Each keystroke also marks the forum as touched.
		forumTouched();
	}
	
	private boolean inputValid() {
		char[] pw1 = myNewPassword1.getPassword();
		char[] pw2 = myNewPassword2.getPassword();
		
		// Arrays.equals compares both content and length, so entries that differ only by a
		// trailing character fail. On a mismatch, the second entry is selected and focused so the
		// user can retype it at once.
		if ( ! Arrays.equals( pw1, pw2 ) ) {
			myNewPassword2.selectAll();
			setFocus( myNewPassword2 );
			
			forumAlert( TNGI18nMessages.message( "MismatchedPasswordsMessage" ) );
			
			return false;
		}
		
		return true;
	}
	
	private void doChange() {
		forumMessage( TNGI18nMessages.message( "ChangePasswordBanterChanging" ) );
		forumWaiting();
		
		// The old password comes from the first field and the new one from the first new-password
		// field; the second field is used only for the match check.
		String oldPswd = new String( myPassword.getPassword() );
		String newPswd = new String( myNewPassword1.getPassword() );
		makeRequest( new ChangePasswordRequest( oldPswd, newPswd ) );
	}
	
	public void create() {
		TNGActionContext context = getActionContext();
		
		myBodyPanel = BanterStuff.createBodyPanel();
		
		JLabel passwordLabel = new JLabel( TNGI18nMessages.message( "PasswordPrompt" ) );
		passwordLabel.setToolTipText( TNGI18nMessages.message( "PasswordToolTip" ) );
		
		JLabel newPassword1Label = new JLabel( TNGI18nMessages.message( "NewPassword1Prompt" ) );
		newPassword1Label.setToolTipText( TNGI18nMessages.message( "NewPassword1ToolTip" ) );
		
		JLabel newPassword2Label = new JLabel( TNGI18nMessages.message( "NewPassword2Prompt" ) );
		newPassword2Label.setToolTipText( TNGI18nMessages.message( "NewPassword1ToolTip" ) );
		
		myId = new JLabel();
		myId.setToolTipText( TNGI18nMessages.message( "LogonIdToolTip" ) );
		
		myPassword = new JPasswordField();
		myPassword.setToolTipText( passwordLabel.getToolTipText() );
		myPassword.setEchoChar( '*' );
		registerTextComponent( myPassword );
		
		myNewPassword1 = new JPasswordField();
		myNewPassword1.setToolTipText( newPassword1Label.getToolTipText() );
		myNewPassword1.setEchoChar( '*' );
		registerTextComponent( myNewPassword1 );
		
		myNewPassword2 = new JPasswordField();
		myNewPassword2.setToolTipText( newPassword2Label.getToolTipText() );
		myNewPassword2.setEchoChar( '*' );
		registerTextComponent( myNewPassword2 );

		// The components sit in a single column from the top; the filler in the last row has the
		// only vertical weight and pushes the fields up.
		myBodyPanel.add( myId,
				new GridBagConstraints(	
						0, 0, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets( 14, 0, 0, 10 ),
						0, 0 ) );
		
		myBodyPanel.add( passwordLabel, 
				new GridBagConstraints(
						0, 2, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.NONE, new Insets( 14, 0, 0, 0 ),
						0, 0 ) );

		myBodyPanel.add( myPassword, 
				new GridBagConstraints(
						0, 3, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 10, 0, 10 ), 
						0, 0 ) );
		
		myBodyPanel.add( newPassword1Label, 
				new GridBagConstraints(
						0, 4, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.NONE, new Insets( 14, 0, 0, 0 ),
						0, 0 ) );
		
		myBodyPanel.add( myNewPassword1, 
				new GridBagConstraints(
						0, 5, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.HORIZONTAL,
						new Insets( 0, 10, 0, 10 ),
						0, 0 ) );
		
		myBodyPanel.add( newPassword2Label, 
				new GridBagConstraints(
						0, 6, 
						1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.NONE,
						new Insets( 0, 4, 0, 0 ),
						0, 0 ) );
		
		myBodyPanel.add( myNewPassword2, 
				new GridBagConstraints( 0, 7, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets( 0, 10, 0, 10 ),
						0, 0 ) );
		
		myBodyPanel.add( BanterStuff.createFiller(),
				new GridBagConstraints( 0, 8, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets( 14, 0, 0, 0 ),
						0, 0 ) );
		
		// Created disabled; okToChange enables it once all three fields have text.
		myOkAction = TNGActionFactory.create( context, "Ok" );
		myOkAction.setEnabled( false );
		
		setBody( myBodyPanel );
		// Focus starts on the current-password field.
		setInitialFocus( myPassword );
	}
}
