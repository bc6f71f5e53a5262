/*
 * Runs the logon dialog: create builds the credential form, initBanter hooks listeners that keep
 * the Ok action enabled only while the required fields are filled, and startBantering prefills
 * fields from session context and may submit at once. Submitting goes okPressed, then inputValid,
 * then doLogon, which sends a LogonRequest. The outcome comes back through processResponse or
 * processException. A success, or any later abandonConversation, signals a LOGON_SUCCEEDED or
 * LOGON_CANCELED action event to the containing context. A channel failure sets
 * myNeedToAnnihilate, so the next startBantering aborts the application.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.STNHomeNodeView;
import org.fentaro.delta2.protocol.request.LogonRequest;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.STNHomeNode;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.http.TNGHttpChannelException;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A banter that prompts for logon credentials. Signals the containing context the
 * results of the logon.
 */

public class LogonBanter extends BanterBase
{
	private JTextField myId;
	private JPasswordField myPassword;
	/**
	 * Shown only when the client requires a home node; its visibility decides whether a selection
	 * is needed for logon.
	 */
	private JComboBox myHomeNode;
	private JPasswordField myNewPassword1;
	private JPasswordField myNewPassword2;
	/**
	 * Toggles myChangePanel; when selected, the first new-password field is sent with the logon.
	 */
	private JCheckBox myChangePassword;
	private TNGAction myOkAction;
	private JPanel myBodyPanel;
	private JPanel myChangePanel;

	/**
	 * Set only by processException on a channel failure and read at the top of startBantering.
	 */
	boolean myNeedToAnnihilate = false;

	/**
	 * my pending logon request
	 */
	private LogonRequest myLogonRequest = null;
	
	/**
	 * my logon response, if okay
	 */
	private LogonResponse myLogonResponse = null;

	/**
	 * logon succeeded, if true.
	 */
	private boolean myLogonSucceeded = false;

	/**
	 * Creates the banter.
	 */

	public void create()
	{
		// Lays out one GridBag column: id at rows 0-1, password at 2-3, home node at 4-5, optional
		// change-password controls at 6-7, and a filler at row 8.
		myBodyPanel = BanterStuff.createBodyPanel();

		Font font = TNGApplication.getDialogFont();
		
		DeltaStandaloneClient client = (DeltaStandaloneClient)TNGApplication.currentApplication();

		JLabel idLabel = new JLabel(TNGI18nMessages.message("LogonIdPrompt"));
		idLabel.setFont(font);
		idLabel.setToolTipText(TNGI18nMessages.message("LogonIdToolTip"));

		JLabel homenodeLabel = new JLabel(TNGI18nMessages.message("HomeNodePrompt"));
		homenodeLabel.setFont(font);
		homenodeLabel.setToolTipText(TNGI18nMessages.message("HomeNodeToolTip"));
		// The combo box copies this visibility at its own creation, so this one flag drives both
		// the layout and the home-node check in okToLogon.
		homenodeLabel.setVisible(client.requiresHomeNode());

		JLabel passwordLabel = new JLabel(TNGI18nMessages.message("PasswordPrompt"));
		passwordLabel.setFont(font);
		passwordLabel.setToolTipText(TNGI18nMessages.message("PasswordToolTip"));

		JLabel newPassword1Label = new JLabel(TNGI18nMessages.message("NewPassword1Prompt"));
		newPassword1Label.setFont(font);
		newPassword1Label.setToolTipText(TNGI18nMessages.message("NewPassword1ToolTip"));

		JLabel newPassword2Label = new JLabel(TNGI18nMessages.message("NewPassword2Prompt"));
		newPassword2Label.setFont(font);
		newPassword2Label.setToolTipText(TNGI18nMessages.message("NewPassword1ToolTip"));

		myId = new JTextField();
		myId.setFont(font);
		myId.setToolTipText(idLabel.getToolTipText());
		registerTextComponent(myId);
		
		myPassword = new JPasswordField();
		myPassword.setFont(font);
		myPassword.setToolTipText(passwordLabel.getToolTipText());
		myPassword.setEchoChar('*');
		registerTextComponent(myPassword);

		myHomeNode = new JComboBox(STNHomeNodeView.getAllowedNodes());
		myHomeNode.setEditable(false);
		myHomeNode.setFont(font);
		myHomeNode.setToolTipText(homenodeLabel.getToolTipText());
		myHomeNode.setVisible(homenodeLabel.isVisible());

		myNewPassword1 = new JPasswordField();
		myNewPassword1.setFont(font);
		myNewPassword1.setToolTipText(newPassword1Label.getToolTipText());
		myNewPassword1.setEchoChar('*');
		registerTextComponent(myNewPassword1);

		myNewPassword2 = new JPasswordField();
		myNewPassword2.setFont(font);
		myNewPassword2.setToolTipText(newPassword2Label.getToolTipText());
		myNewPassword2.setEchoChar('*');
		registerTextComponent(myNewPassword2);

		// Built even when password changes are not allowed, so the listeners and checks in later
		// methods can use it without null checks.
		myChangePassword = new JCheckBox("Change Password");
		myChangePassword.setFont(font);

		// Always filled with the new-password rows below, but added to the body only when the
		// client allows password changes.
		myChangePanel = BanterStuff.createPanel();

		myBodyPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 
		                                                1.0, 0.0, 
		                                                GridBagConstraints.NORTHWEST, 
																		GridBagConstraints.NONE, 
																		new Insets(14, 0, 0, 0), 0, 0));

		myBodyPanel.add(myId, new GridBagConstraints(0, 1, 1, 1, 
		                                             1.0, 0.0, 
		                                             GridBagConstraints.NORTHWEST, 
																GridBagConstraints.HORIZONTAL, 
																new Insets(0, 10, 0, 10), 0, 0));

		myBodyPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 
		                                                      1.0, 0.0, 
		                                                      GridBagConstraints.NORTHWEST, 
																				GridBagConstraints.NONE, 
																				new Insets(0, 4, 0, 0), 0, 0));

		myBodyPanel.add(myPassword, new GridBagConstraints(0, 3, 1, 1, 
		                                                   1.0, 0.0, 
		                                                   GridBagConstraints.NORTHWEST, 
																			GridBagConstraints.HORIZONTAL, 
																			new Insets(0, 10, 0, 10), 0, 0));

		myBodyPanel.add(homenodeLabel, new GridBagConstraints(0, 4, 1, 1, 
		                                                      1.0, 0.0, 
		                                                      GridBagConstraints.NORTHWEST, 
																				GridBagConstraints.NONE, 
																				new Insets(0, 4, 0, 0), 0, 0));

		myBodyPanel.add(myHomeNode, new GridBagConstraints(0, 5, 1, 1, 
		                                                   1.0, 0.0, 
		                                                   GridBagConstraints.NORTHWEST, 
																			GridBagConstraints.NONE, 
																			new Insets(0, 10, 0, 10), 0, 0));
		
		// When false, rows 6 and 7 stay empty and the checkbox is never shown, so it stays
		// unselected unless the new-password fields already hold text in initBanter.
		if (client.allowsChangePassword())
		{
			myBodyPanel.add(myChangePassword, new GridBagConstraints(0, 6, 1, 1, 
																								 1.0, 0.0, 
																								 GridBagConstraints.WEST, 
																								 GridBagConstraints.NONE, 
																								 new Insets(14, 6, 0, 6), 0, 0));
	
			myBodyPanel.add(myChangePanel, new GridBagConstraints(0, 7, 1, 1, 
																						1.0, 0.0, 
																						GridBagConstraints.NORTHWEST, 
																						GridBagConstraints.HORIZONTAL, 
																						new Insets(0, 10, 0, 0), 0, 0));
		}

		// The filler alone has vertical weight 1.0, so it soaks up the spare height and keeps the
		// fields packed at the top.
		myBodyPanel.add(BanterStuff.createFiller(), new GridBagConstraints(0, 8, 1, 1, 
		                                                                   1.0, 1.0, 
		                                                                   GridBagConstraints.NORTHWEST, 
																		GridBagConstraints.BOTH, 
																		new Insets(14, 0, 0, 0), 0, 0));

		myChangePanel.add(newPassword1Label, new GridBagConstraints(0, 0, 1, 1, 
		                                                            1.0, 0.0, 
		                                                            GridBagConstraints.NORTHWEST, 
																							GridBagConstraints.NONE, 
																							new Insets(0, 0, 0, 0), 0, 0));

		myChangePanel.add(myNewPassword1, new GridBagConstraints(0, 1, 1, 1, 
		                                                         1.0, 0.0, 
		                                                         GridBagConstraints.NORTHWEST, 
																				GridBagConstraints.HORIZONTAL, 
																				new Insets(0, 10, 0, 10), 0, 0));

		myChangePanel.add(newPassword2Label, new GridBagConstraints(0, 2, 1, 1, 
		                                                            1.0, 0.0, 
		                                                            GridBagConstraints.NORTHWEST, 
																							GridBagConstraints.NONE, 
																							new Insets(0, 4, 0, 0), 0, 0));

		myChangePanel.add(myNewPassword2, new GridBagConstraints(0, 3, 1, 1, 
		                                                         1.0, 0.0, 
		                                                         GridBagConstraints.NORTHWEST, 
																				GridBagConstraints.HORIZONTAL, 
																				new Insets(0, 10, 0, 10), 0, 0));

		TNGActionContext context = getActionContext();

		myOkAction = TNGActionFactory.create(context, "Ok");
		// Starts disabled; okToLogon turns it on once the required fields have values.
		myOkAction.setEnabled(false);

		setBody(myBodyPanel);
	}

	/**
	 * Does additional initialization for action-listener and document events.
	 */

	protected void initBanter()
	{
		// The fields must already exist from create, since the listeners below are attached to
		// them here.
		super.initBanter();

		/**
		 * Hook our listeners.
		 */
		DocumentListener docListener = new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e) { okToLogon(); }
			public void insertUpdate(DocumentEvent e) { okToLogon(); }
			public void removeUpdate(DocumentEvent e) { okToLogon(); }
		};

		myId.getDocument().addDocumentListener(docListener);
		myPassword.getDocument().addDocumentListener(docListener);
		myNewPassword1.getDocument().addDocumentListener(docListener);
		myNewPassword2.getDocument().addDocumentListener(docListener);
		myHomeNode.addItemListener(new ItemListener()
						{
						 public void itemStateChanged(ItemEvent e)
						 {
							okToLogon();
						 }
						});

		// Pressing Enter in any text field acts like the Ok button, so it goes through the same
		// enabled and validity checks.
		ActionListener enterKey = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okPressed();
			}
		};

		myId.addActionListener(enterKey);
		myPassword.addActionListener(enterKey);
		myNewPassword1.addActionListener(enterKey);
		myNewPassword2.addActionListener(enterKey);

		myChangePassword.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										okToChangePassword();
									}
								});

		// Preselects the change-password option only if either new-password field already holds
		// text; with both empty it starts unselected and the panel hidden.
		if (myNewPassword1.getDocument().getLength() <= 0 && myNewPassword2.getDocument().getLength() <= 0)
		{
			myChangePassword.setSelected(false);
		}
		else
		{
			myChangePassword.setSelected(true);
		}
		myChangePanel.setVisible(myChangePassword.isSelected());
	}

	/**
	 * My session context variables are also set into my fields; if they are the right form, then I enable myself
	 * for action and otherwise invite the user to adjust the input fields as needed.
	 */

	public void startBantering()
	{
		// This abort runs before the rest of the method, which then carries on with the normal
		// startup steps.
		if (myNeedToAnnihilate)
		{
			abortApplication();
		}

		super.startBantering();

		// The id is only read and stays in session context, while the password and home-node tag
		// are removed, so they are used once only.
		final String lid = (String)getSessionContext("-lid");
		final String pswd = (String)removeSessionContext("-pswd");
		STNHomeNode tmpHome = null;
		String homenode = (String)removeSessionContext("-homenode");
		// A home-node tag given here wins and is stored under STN_HOME_NODE; otherwise the node
		// stored there earlier is used, and null leaves no selection.
		if (homenode != null)
		{
			tmpHome = STNHomeNode.nodeByTag(homenode);
			// *** Remember the given home node in the session context.
			putSessionContext("STN_HOME_NODE", tmpHome);
		}
		else
		{
			tmpHome = (STNHomeNode)getSessionContext("STN_HOME_NODE");
		}
		final STNHomeNodeView home = (tmpHome == null) ? null : new STNHomeNodeView(tmpHome);

		/**
		 * Do this stuff swingly.
		 */
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				myId.setText(lid);
				myPassword.setText(pswd);
				myHomeNode.setSelectedItem(home);

				// Focus goes to the first missing item: id, then password, then a visible but
				// unselected home node; if all are present focus returns to the id.
				if (lid == null || lid.length() <= 0)
				{
					setFocus(myId);
				}
				else
				if (pswd== null || pswd.length() <= 0)
				{
					setFocus(myPassword);
				}
				else
				if (myHomeNode.isVisible() && home == null)
				{
					setFocus(myHomeNode);
				}
				else
				{
					setFocus(myId);
				}

				// Syncs the change panel with the checkbox. When the prefilled values leave Ok
				// enabled, okPressed submits the logon without user input; otherwise it just
				// raises the forum.
				okToChangePassword();
				okPressed();
			}
		});
	}

	/**
	 * Picks up the ok event and hands it to okPressed; other actions go to super.
	 */

	public void actionPerformed(TNGActionEvent event)
	{
		/**
		 * If it's not my ok, let them have it.
		 */
		TNGAction action = event.getAction();

		// Only this banter's own Ok action is consumed; every other action is passed to the
		// superclass.
		if (action == myOkAction)
		{
			event.setHandled(true);
			okPressed();
			return;
		}
		super.actionPerformed(event);
	}

	/**
	 * Handles the ok button press.
	 */

	private void okPressed()
	{
		// A disabled Ok, for example on Enter with the password still empty, does not submit and
		// instead brings the window forward so the user can finish.
		if (myOkAction.isEnabled())
		{
			if (inputValid())
			{
				doLogon();
			}
		}
		else
		{
			forumUnHide();
			forumToFront();
		}
	}

	/**
	 * Pick up the response from the doLogon.
	 */

	public boolean processResponse(Response response)
	{
		// The response message is handled before the success check, so it is shown whether or not
		// the logon worked.
		processResponseMessage(response);
		if (!response.wasSuccessful())
		{
			logonFailed("Bad Logon Response");
			return true;
		}

		// Successful responses of any other type go to the superclass and do not change the logon
		// state.
		if (!(response instanceof LogonResponse))
		{
			return super.processResponse(response);
		}

		myLogonResponse = (LogonResponse)response;
		// Checked against the pending request, which is then cleared because it has been answered.
		validateRequestResponse(myLogonRequest, myLogonResponse);
		myLogonRequest = null;

		String sessionid = myLogonResponse.getSessionId();
		// A successful LogonResponse without a session id counts as a failure, though
		// myLogonResponse stays set and goes along with a later cancel signal.
		if (sessionid == null || sessionid.length() <= 0)
		{
			logonFailed(TNGI18nMessages.message("LogonBanterUnrecognizedResponse"));
			return true;
		}

		// Setting the flag before abandonConversation makes that call signal success rather than
		// cancel.
		myLogonSucceeded = true;
		abandonConversation();

		return true;
	}

	/**
	 * Signals whether the logon succeeded or was canceled.
	 */

	public void abandonConversation()
	{
		TNGAction logonResult;
		// Any close before a successful logon reports LOGON_CANCELED.
		if (myLogonSucceeded)
		{
			logonResult = new TNGAction("LOGON_SUCCEEDED_BanterActionTag");
		}
		else
		{
			logonResult = new TNGAction("LOGON_CANCELED_BanterActionTag");
		}
		TNGActionEvent event = new TNGActionEvent(logonResult);
		// The response is attached under the key LogonResponse only when one has arrived.
		if (myLogonResponse != null)
		{
			event.setUserObject("LogonResponse", myLogonResponse);
		}
		// The result is signalled before the superclass closes the conversation.
		signal(event);
		super.abandonConversation();
	}

	/**
	 * My logon isn't working, and so I will tell the user about a problem.
	 */

	private void logonFailed(String msg)
	{
		// Callers pass null when no specific reason is known, and a generic failure text is shown
		// instead.
		if (msg == null)
		{
			msg = TNGI18nMessages.message("LogonBanterLogonFailed");
		}
		forumAlert(msg);
		// Undoes the waiting state set in doLogon, so the user can edit the fields and try again.
		forumEnabled();
		forumToFront();
	}

	/**
	 * Something happened along the way; we'll merely leave the user sitting up and taking notice.
	 */

	public boolean processException(Throwable exception)
	{
		// Exceptions the superclass handles stop here; the rest are always reported as handled by
		// returning true.
		if (super.processException(exception))
		{
			return true;
		}

		// A channel failure cannot be retried from this dialog, so it opens an exception banter
		// and flags the next startBantering to abort the application.
		if (exception instanceof TNGHttpChannelException)
		{
			// *** After a channel failure the next startBantering aborts the application.
			myNeedToAnnihilate = true;
			String msg = TNGI18nMessages.message("TNGHttpChannelExceptionMessage");
			// With no usable localized text, a null or a lone quote after trimming, the banter is
			// built from the exception itself; otherwise from that text.
			if (msg == null || msg.trim().equals("\'"))
			{
				newBanter((ExceptionBanter)ExceptionBanterFactory.create("Logon failed", exception));
			}
			else
			{
				newBanter((ExceptionBanter)ExceptionBanterFactory.create("Logon failed", TNGI18nMessages.message("TNGHttpChannelExceptionMessage"), null, null));
			}
		}
		else
		{
			// A recognized exception is wrapped in the logon-exception message; an unrecognized
			// one yields null, which logonFailed replaces with its default text.
			String msg = recognizeException(exception);
			if (msg != null)
			{
				msg = TNGI18nMessages.message("LogonBanterLogonException", msg);
			}
			logonFailed(msg);
		}
		return true;
	}

	/**
	 * Checks to ensure that I have the minimum data for a suitable logon.
	 */

	private void okToLogon()
	{
		String id = myId.getText();
		// Whitespace-only entries do not count, so an id of three spaces keeps Ok disabled.
		boolean idOK = id != null && id.trim().length() > 0;

		String pswd = new String(myPassword.getPassword());
		boolean pswdOK = pswd != null && pswd.trim().length() > 0;

		STNHomeNodeView home = (STNHomeNodeView)myHomeNode.getSelectedItem();
		// A hidden home-node box always passes; a visible one needs a selection.
		boolean homeOK = !myHomeNode.isVisible() || home != null;

		// Only the id, password and home node decide this; the new-password fields are checked
		// only when Ok is pressed, in inputValid.
		myOkAction.setEnabled(idOK && pswdOK && homeOK);
		forumTouched();
	}

	/**
	 * Enables the change password panel if the check box is selected.
	 */

	private void okToChangePassword()
	{
		// Showing or hiding the panel changes the layout, so the forum is told its content
		// changed.
		myChangePanel.setVisible(myChangePassword.isSelected());
		okToLogon();
		forumContentChanged();
	}

	/**
	 * Puts up an advice dialog if my new password fields dont match.
	 */

	private boolean inputValid()
	{
		// Only checked when changing the password; two empty new-password fields are equal and
		// pass.
		if (myChangePassword.isSelected())
		{
			char[] pw1 = myNewPassword1.getPassword();
			char[] pw2 = myNewPassword2.getPassword();
			if (!Arrays.equals(pw1, pw2))
			{
				// On a mismatch the second field is selected and focused so the user can retype it
				// before the alert is shown.
				myNewPassword2.selectAll();
				setFocus(myNewPassword2);
				forumAlert(TNGI18nMessages.message("MismatchedPasswordsMessage"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a logon request using my field data.
	 */

	private void doLogon()
	{
		forumMessage(TNGI18nMessages.message("LogonBanterLoggingOn"));
		// Puts the forum into its waiting state until processResponse or processException ends it,
		// which on failure calls logonFailed to re-enable it.
		forumWaiting();

		String userId = myId.getText();
		forumUserId(userId);
		String pswd = new String(myPassword.getPassword());
		STNHomeNodeView homeView = (STNHomeNodeView)myHomeNode.getSelectedItem();
		STNHomeNode home = (homeView == null) ? null :
			homeView.getHomeNode();

		// Only the first new-password field is sent; inputValid has already made sure it matches
		// the second.
		String newPswd = myChangePassword.isSelected() ? new String(myNewPassword1.getPassword()) :
												 null;

		// Product and application names are read from session context, where they were stored by
		// other code.
		String product = (String)getSessionContext("ProductName");
		String application = (String)getSessionContext("ApplicationName");

		myLogonRequest = new LogonRequest(userId, pswd, newPswd, home, product, application);

		// The request is kept in myLogonRequest so processResponse can check the reply against it.
		makeRequest(myLogonRequest);
	}
}
