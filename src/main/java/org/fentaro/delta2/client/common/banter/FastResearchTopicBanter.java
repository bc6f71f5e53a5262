package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.widget.DatabaseSettings;
import org.fentaro.delta2.protocol.request.FastResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.response.FastResearchTopicSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter miniapplication for the interactive invocation
 * of a fast research topic search on the reference databases
 * currently selected.	Once the search is made, an
 * {@link AnswerSetViewBanter} miniapplication is generated to
 * display the search results.
*
*	<h3>
*	Actions
*	</h3>
*	<p><u>
*		Ok
*	</u>
*		<br> Searches the databases for the entered phrase.
*
*	<p><u>
*		RecallTopic
*	</u>
*		<br> Recalls the last-searched phrase.
*/
public class FastResearchTopicBanter extends BanterBase
{
//------------------------------------------------------
// Constants
//------------------------------------------------------

	/**	Session context key for the last research topic search phrase.
	 */
	public static final String RESEARCH_TOPIC_PHRASE = "RESEARCH_TOPIC_PHRASE";
	
//------------------------------------------------------
// Instance Data
//------------------------------------------------------

	/*
	 *	Interface Objects.
	 */

	private DatabaseSettings 	myDatabaseSettings = null;
	private JTextField			myRTPhrase;
	private TNGAction			myRecallAction;
	private TNGAction			myOKAction;

	/*
	 * State attribute data.
	 */

	private String				myLastTopic;

	/**	The outstanding {@link FastResearchTopicSearchRequest}.
	 * @implNote	This is <TT>null</TT> except while a request is pending.
	 */
	private FastResearchTopicSearchRequest	myRequest = null;

//------------------------------------------------------
// BanterBase Methods
//------------------------------------------------------

	/** Called once, when this banter is initialized.
	*/
	@Override
	protected void initBanter()
	{
		super.initBanter();

		myDatabaseSettings = new DatabaseSettings();

		//Obtain the last search topic, if any, and enable
		//the recall action if and only if there was one.

		myLastTopic = (String) getSessionContext(RESEARCH_TOPIC_PHRASE);
		myRecallAction.setEnabled(myLastTopic != null && myLastTopic.length() > 0);
	}

//------------------------------------------------------
// Commands
//------------------------------------------------------

	 /**	Get the {@link DatabaseSettings} component.
	 *	@return	The {@link DatabaseSettings} component.
	 */						
	public DatabaseSettings getDatabaseSettings()
	{
		return myDatabaseSettings;
	}

	 /**	Process an {@link TNGActionEvent}.
	 *
	 *	@param	pEvent	The {@link TNGActionEvent} to be processed.
	 */						
	@Override
	public boolean processEvent(TNGActionEvent pEvent)
	{
		TNGAction action = pEvent.getAction();
		action.getTag();
	
		if (myRecallAction == action)
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						myRTPhrase.setText(myLastTopic);
						myRTPhrase.selectAll();
						setFocus(myRTPhrase);
					}
				});
			return true;
		}
		else
			return super.processEvent(pEvent);
	}					//processEvent

	/**		Get the search phrase, trimmed.
	 *	@return							The research topic search phrase.
	 */
	protected String getPhrase()
	{
		return myRTPhrase.getText().trim();
	}

	/**	Process a user action.
	 *
	 *	@param	pEvent	The {@link TNGActionEvent} to dispatch.
	 */						
	@Override
	public void actionPerformed(TNGActionEvent pEvent)
	{
		TNGAction action = pEvent.getAction();
	
		if (action == myOKAction)
		{
			pEvent.setHandled(true);
			okButtonPressed(); 
		}
		else
			super.actionPerformed(pEvent);
	}

	/**	Process the {@link Response} to a previously-sent request.
	 *
	 *	@param	pResponse	The {@link Response} to be processed.
	 */						
	@Override
	public boolean processResponse(Response pResponse)
	{
		forumNotWaiting();
	
		processResponseMessage(pResponse);
		if (pResponse.wasSuccessful() == false)
			return true;
	
		if (pResponse instanceof FastResearchTopicSearchResponse)
		{
			FastResearchTopicSearchResponse	cpResponse = (FastResearchTopicSearchResponse) pResponse;
			validateRequestResponse(myRequest, cpResponse);
			myRequest = null;
	
			ArtifactReport report = cpResponse.getArtifactReport();
	
			if (report == null)
			{
				forumAlert(TNGI18nMessages.message("FastResearchTopicBanterNoResults"));
				return true;
			}

			if (report.getResultCount() <= 0L)
			{
				forumAlert(TNGI18nMessages.message("FastResearchTopicBanterZeroResults"));
				return true;
			}
	
			newBanterFactory(new AnswerSetViewBanterFactory(report));
			return true;
		}

		return super.processResponse(pResponse);
	}					//processResponse

	protected void okButtonPressed()
	{
		if (myOKAction.isEnabled())
		{
			forumWaiting();
			sendRequest();
			putSessionContext(RESEARCH_TOPIC_PHRASE, getPhrase());
			myLastTopic = getPhrase();
			myRecallAction.setEnabled(myLastTopic.length() > 0);
		}
	}

	/**		Transmit the {@link FastResearchTopicSearchRequest} for the selected
	 *			reference databases and the entered phrase.
	 */
	protected void sendRequest()
	{
		DatabaseList references = getDatabaseSettings().getReferences();
		forumMessage(TNGI18nMessages.message("FastResearchTopicBanterSearching", references.toString()));
		myRequest = new FastResearchTopicSearchRequest(references, getPhrase());
		makeRequest(myRequest);
	}			//sendRequest
	
	/**	Create the GUI.
	 *
	 */
	public void create()
	{
		TNGActionContext context = getActionContext();
		myOKAction = TNGActionFactory.create(context, "Ok");
		myOKAction.setEnabled(false); //Until the user types a phrase.
	
		myRecallAction = TNGActionFactory.create(context, "RecallTopic");
	
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);
	
		Font normFont = TNGApplication.getDialogFont();
		Font boldFont = TNGApplication.getDialogBoldFont();
		Font monoFont = TNGApplication.getDialogFixedFont();
	
		/*
		 * Prompt.
		 */
		
		TextDisplayArea prompt = new TextDisplayArea(boldFont, 
			TNGI18nMessages.message("FastResearchTopicBanterPrompt"));
	
		/*
		 * Research Topic Phrase.
		 */
	
		TextDisplayArea phraseHeading = new TextDisplayArea(normFont, 
				TNGI18nMessages.message("FastResearchTopicBanterPhraseHeading"));

		myRTPhrase = new JTextField();
		myRTPhrase.setFont(normFont);
		
		registerTextComponent(myRTPhrase);
		setInitialFocus(myRTPhrase);
	
		myRTPhrase.getDocument().addDocumentListener(
				new DocumentListener()
				{
					@Override
					public void changedUpdate(DocumentEvent pEvent)
					{
						myOKAction.setEnabled(okEnabled());
					}
					
					@Override
					public void insertUpdate(DocumentEvent pEvent)
					{
						myOKAction.setEnabled(okEnabled());
					}
					
					@Override
					public void removeUpdate(DocumentEvent pEvent)
					{
						myOKAction.setEnabled(okEnabled());
					}
				});
	    	
		myRTPhrase.addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						if (okEnabled())
							okButtonPressed();
					}
				});
	
		/*
		 * Description of the query examples.
		 */

		TextDisplayArea exampleHeading = new TextDisplayArea(normFont, 
				TNGI18nMessages.message("FastResearchTopicBanterExampleHeading"));
		TextDisplayArea exampleText = new TextDisplayArea(monoFont, 
			TNGI18nMessages.message("FastResearchTopicBanterExampleText"));
		registerTextComponent(exampleText);

		//Now that we're done configuring the components, we
		//just need to add them to the main window.
	
		body.add(prompt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0d,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		body.add(phraseHeading, new GridBagConstraints(0, 1, 1, 1, 1.0, 0d,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		body.add(myRTPhrase, new GridBagConstraints(0, 2, 1, 1, 1.0, 0d,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));

		body.add(exampleHeading, new GridBagConstraints(0, 3, 1, 1, 1.0, 0d,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 20, 0, 0), 0, 0));
		body.add(exampleText, new GridBagConstraints(0, 4, 1, 1, 1.0, 0d,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 30, 6, 10), 0, 0));
	
		// Filler.
		body.add(BanterStuff.createFiller(), new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	private boolean okEnabled()
	{
		return myRTPhrase.getText().trim().length() > 0;
	}

} 					//class FastResearchTopicBanter
