/*
 * Collects an author name and a spelling choice, then requests matching author candidates. A
 * document listener keeps the Ok action enabled only while the trimmed last name is non-empty.
 * Pressing Enter in any name field, or firing Ok, runs okButtonPressed, which stores the three
 * names in the session context and sends an AuthorCandidatesRequest. The Recall action uses those
 * stored names to refill the fields, and initBanter enables it only when a non-empty last name is
 * stored. A successful AuthorCandidatesResponse is checked against the pending request and passed
 * to a new AuthorCandidatesBanterFactory.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.AuthorCandidatesRequest;
import org.fentaro.delta2.protocol.response.AuthorCandidatesResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This banter obtains author name to search (lastname, firstname,
 * middlename) and also a choice of literal/alternate spelling.
 */
public class AuthorBanter
extends BanterBase
{
	/**
	 * Column count given to each name field, which sets its preferred width.
	 */
	public static final int NAME_FIELD_WIDTH = 30;
	
	private JTextField myLastName;
	private JTextField myFirstName;
	private JTextField myMiddleName;
	private JCheckBox myAltSpelling;
	private TNGAction myRecallAction;
	private TNGAction myOKAction;
	/**
	 * Pending request: set when it is sent and cleared after its response is validated.
	 */
	private AuthorCandidatesRequest myRequest = null;

	public void create()
	{
		// get the action context and create a main panel in the body
		TNGActionContext context = getActionContext();
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);
		
		// create a few banter actions
		myOKAction = TNGActionFactory.create(context, "Ok");
		// Starts disabled because the last name field is empty.
		myOKAction.setEnabled(false);
		myRecallAction = TNGActionFactory.create(context, "RecallAuthor");
		
		Font normFont = TNGApplication.getDialogFont();
		Font boldFont = TNGApplication.getDialogBoldFont();

		TextDisplayArea prompt = new TextDisplayArea(boldFont,
													TNGI18nMessages.message("AuthorBanterPrompt"));
		
		TextDisplayArea lastHeading = new TextDisplayArea(normFont,
													TNGI18nMessages.message("AuthorBanterLastNameHeading"));
		myLastName = new JTextField(NAME_FIELD_WIDTH);
		myLastName.setFont(normFont);
		registerTextComponent(myLastName);
		
		TextDisplayArea firstHeading = new TextDisplayArea(normFont,
													TNGI18nMessages.message("AuthorBanterFirstNameHeading"));
		myFirstName = new JTextField(NAME_FIELD_WIDTH);
		myFirstName.setFont(normFont);
		registerTextComponent(myFirstName);
		
		TextDisplayArea middleHeading = new TextDisplayArea(normFont,
													TNGI18nMessages.message("AuthorBanterMiddleNameHeading"));
		myMiddleName = new JTextField(NAME_FIELD_WIDTH);
		myMiddleName.setFont(normFont);
		registerTextComponent(myMiddleName);
		
		myAltSpelling = new JCheckBox(TNGI18nMessages.message("AuthorBanterAltSpellingHeading"));
		myAltSpelling.setFont(normFont);
		// Alternate spellings are requested unless the user clears this box.
		myAltSpelling.setSelected(true);

		setInitialFocus(myLastName);

		// Any edit to the last name re-evaluates the Ok state; edits to the first or middle name
		// do not.
		myLastName.getDocument().addDocumentListener(new DocumentListener()
			{
				public void changedUpdate(DocumentEvent e) { okEnabled(); }
				public void insertUpdate(DocumentEvent e) { okEnabled(); }
				public void removeUpdate(DocumentEvent e) { okEnabled(); }
			});
		// All three fields share one listener. Because okButtonPressed checks the Ok state,
		// pressing Enter does nothing while the last name is blank.
		ActionListener enterListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent event) { okButtonPressed(); }
				};
		myLastName.addActionListener(enterListener);
		myFirstName.addActionListener(enterListener);
		myMiddleName.addActionListener(enterListener);

		// Both constraints use RELATIVE rows, so each add places its component on the next row
		// down. GridBagLayout copies the constraints on add, which lets one object serve every
		// row.
		GridBagConstraints headingGBC = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0);
		GridBagConstraints fieldGBC = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		
		body.add(prompt, headingGBC);
		body.add(lastHeading, headingGBC);
		body.add(myLastName, fieldGBC);
		body.add(firstHeading, headingGBC);
		body.add(myFirstName, fieldGBC);
		body.add(middleHeading, headingGBC);
		body.add(myMiddleName, fieldGBC);
		body.add(myAltSpelling, headingGBC);
		
		// add filler to fill vertical space
		body.add(BanterStuff.createFiller(), new GridBagConstraints(0,GridBagConstraints.RELATIVE,
				1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(14,0,0,0),0,0));
	}

	// update recall action state as appropriate
	protected void initBanter()
	{
		super.initBanter();

		String lastName = (String)getSessionContext("AUTHOR_LASTNAME");
		// Recall is offered only if a non-empty last name was stored earlier in this session
		// context.
		myRecallAction.setEnabled((lastName != null) && (lastName.length() > 0));
	}

	// update OK action state as appropriate
	private void okEnabled()
	{
		// Input made only of whitespace counts as empty.
		myOKAction.setEnabled(myLastName.getText().trim().length() > 0);
	}
	
	public boolean processEvent(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (myRecallAction == action)
		{
			// cause update of text fields; do in main GUI thread for safe update by main thread
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					myLastName.setText((String)getSessionContext("AUTHOR_LASTNAME"));
					myFirstName.setText((String)getSessionContext("AUTHOR_FIRSTNAME"));
					myMiddleName.setText((String)getSessionContext("AUTHOR_MIDDLENAME"));
					setFocus(myLastName);
				}
			});
			return true;
		}
		return super.processEvent(event);
	}

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (action == myOKAction)
		{
			event.setHandled(true);
			okButtonPressed();
			return;
		}
		super.actionPerformed(event);
	}

	/**
	 * The trimmed names are saved to the session before the request is sent, so Recall can restore
	 * them even if the request fails.
	 */
	protected void okButtonPressed()
	{
		if (myOKAction.isEnabled())
		{
			forumWaiting();
			forumMessage(TNGI18nMessages.message("AuthorBanterSearching"));
			String lastName = myLastName.getText().trim();
			String firstName = myFirstName.getText().trim();
			String middleName = myMiddleName.getText().trim();
			boolean altSpellings = myAltSpelling.isSelected();
			putSessionContext("AUTHOR_LASTNAME", lastName);
			putSessionContext("AUTHOR_FIRSTNAME", firstName);
			putSessionContext("AUTHOR_MIDDLENAME", middleName);
			myRecallAction.setEnabled(true);
			myRequest = new AuthorCandidatesRequest(new DatabaseList(), lastName,
													firstName, middleName, altSpellings);
			makeRequest(myRequest);
		}
	}

	/**
	 * On failure, the waiting state is cleared and the response is reported as handled. For a
	 * candidates response, the waiting state is cleared after the result banter is opened. Other
	 * successful responses go to the superclass.
	 */
	public boolean processResponse(Response response)
	{
		processResponseMessage(response);
		
		if (!response.wasSuccessful())
		{
			forumNotWaiting();
			return true;
		}
		
		if (response instanceof AuthorCandidatesResponse)
		{
			// create a new factory for the candidate report display
			AuthorCandidatesResponse acResponse = (AuthorCandidatesResponse)response;
			// Checks the response against the pending request before that request is cleared.
			validateRequestResponse(myRequest, acResponse);
			myRequest = null;
			newBanterFactory(new AuthorCandidatesBanterFactory(acResponse));
			forumNotWaiting();
			return true;
		}

		return super.processResponse(response);
	}
}
