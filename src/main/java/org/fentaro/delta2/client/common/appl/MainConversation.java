package org.fentaro.delta2.client.common.appl;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.banter.MainBanterFactory;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.response.PingResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.prefeditor.TNGPreferencesEditor;
import org.fentaro.tnggui.prefeditor.TNGPreferencesEditorFactory;
import org.fentaro.tnggui.preferences.TNGPreferenceFactoryListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

//----------------------------------------------------------------------
/**
* MainConversation, the root conversation of the client.  It is driven 
* by a MainBanter and handles the client-wide actions such as logon, 
* logoff, session loss and application exit.
*/
public class MainConversation extends Conversation
	implements TNGPreferenceFactoryListener, TNGApplExitListener
{
	// class + static attributes + constants 
	public static final String SESSION_LOST = "SESSION_LOST_BanterActionTag";
	public static final String SESSION_CANCELED = "SESSION_CANCELED_BanterActionTag";
	
	// attributes
	private BanterForumWindow		myWindow;
	private DeltaStandaloneClient	myClient;
	private MainBanter				myBanter;
	
	//----------------------------------------------------------------------
	/**
	* Instantiate a main conversation.
	* @param appl the application being run.
	*/
	public MainConversation(DeltaStandaloneClient appl)
	{
		super(appl,(Conversation)null);
		
		init(appl,(MainBanter)new MainBanterFactory().create());
	}	

	//----------------------------------------------------------------------
	/**
	* Instantiate a main conversation with a parameterized first 
	* banter, which is created using the provided factory.
	* @param appl the application being run.
	* @param banterFact the factory used to create the first banter.
	*/
	public MainConversation(DeltaStandaloneClient appl, MainBanterFactory banterFact)
	{
		super(appl,(Conversation)null);
		
		init(appl,(MainBanter)banterFact.create());
	}	

	//----------------------------------------------------------------------
	/**
	* Common initialization code used by the two constructors.
	* @param client the application being run.
	* @param banter the initial banter for this conversation.
	*/
	private void init(DeltaStandaloneClient client, MainBanter banter)
	{
		myClient = client;
		myBanter = banter;
		
		setCurrentBanter(myBanter);
	
		// show the window in the northwest corner of the screen.
		setWindowPosition(TNGScreenRegion.NORTHWEST);
		
		// priority of the main conversation
		//
		setPriority(Thread.NORM_PRIORITY);
	}	

	//----------------------------------------------------------------------
	/**
	* Override superclass method in order to honor the preferred size of 
	* the window and register it as the client's main window.
	*/
	protected BanterForumWindow createWindow()
	{
		myWindow = super.createWindow();
		myWindow.setHonorsPreferredSize(true);
		
		DeltaStandaloneClient.registerMainWindow(myWindow);
		
		return myWindow;
	}	

	//----------------------------------------------------------------------
	/**
	* Override superclass to accommodate main conversation behavior: go back 
	* to the previous banter if there is one, otherwise abandon.
	*/
	protected void abandonConversation(		
	) throws Exception
	{
		if (previousBanterAvailable())
			previousBanter();
		else
			super.abandonConversation();
	}

	//----------------------------------------------------------------------
	/**
	* Predicate identifying whether it is legal to create artifacts or not.
	* Delegates to the main banter.
	* @return the main banter's answer, or false when there is no main banter.
	*/
	public boolean okToCreateArtifacts(
	)
	{
		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			return mainBanter.okToCreateArtifacts();
		else
			return false;
	}	
	
	//----------------------------------------------------------------------
	/**
	* Override to recognize concerned actions before they are handled by banter.
	* @param e the action event to check.
	*/
	public void actionPerformed(
		TNGActionEvent	e
	)
	{
		TNGAction		action = e.getAction();
		String			tag = action.getTag();
		
		if (SESSION_LOST.equals(tag) || DeltaStandaloneClient.CHANNEL_FAILURE_TAG.equals(tag))
			sessionLost();
		else if (SESSION_CANCELED.equals(tag))
			sessionCanceled();
		
		// add the event to the event queue to be handled by the thread that 
		// is running this conversation.
		//
		super.enqueueEvent(e);
	}	
	
	//----------------------------------------------------------------------
	/**
	* Override to recognize MainBanter actions and do the processing right 
	* here, otherwise pass it up the superclass chain for handling.  So, 
	* when you create a new MainBanter and its associated action tags, add 
	* on the new actions in this method.
	* @param e the action event to examine and process.
	*/
	protected void handleNextEvent(
		TNGActionEvent	e
	) throws Throwable
	{
		TNGAction		action = e.getAction();
		String			tag = action.getTag();

		// exit and abort requests are turned into the application's own 
		// exit actions and passed on.
		//
		if ("REQUEST_APPLICATION_EXIT_BanterActionTag".equals(tag))
		{
			e = new TNGActionEvent(new TNGAction("EXIT_IF_OK_TNG"));
		}
		else if ("REQUEST_APPLICATION_ABORT_BanterActionTag".equals(tag))
		{
			e = new TNGActionEvent(new TNGAction("EXIT_UNCONDITIONALLY_TNG"));
		}
		else if ("_CONVERSATION_ENDED".equals(tag))
		{
			e.setHandled(true);  // we take responsibility for handling this
			
			Conversation	c = (Conversation)e.getUserObject("_CONVERSATION_");
			
			myClient.endConversation(c);
		}
		else if ("CREATED_ARTIFACT_REPORTS_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			ArtifactReport[]	reports = (ArtifactReport[])e.getUserObject("ArtifactReport[]");
			myClient.newArtifactReports(reports);
		}
		else if ("ALTERED_ARTIFACT_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			String	id = (String)e.getUserObject("ALTERED_ARTIFACT_ID");
			myClient.refreshArtifactDisplay(id);
		}
		else if ("LOGOFF_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			myClient.logoff();
		}
		else if ("LOGON_SUCCEEDED_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			LogonResponse response = (LogonResponse)e.getUserObject("LogonResponse");
			logonSucceeded(response);
		}
		else if ("LOGON_CANCELED_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			LogonResponse response = (LogonResponse)e.getUserObject("LogonResponse");
			logonCanceled(response);
		}
		else if (SESSION_LOST.equals(tag) || DeltaStandaloneClient.CHANNEL_FAILURE_TAG.equals(tag))
		{
			e.setHandled(true);
			
			sessionLost();
		}
		else if (SESSION_CANCELED.equals(tag))
		{
			e.setHandled(true);
			
			sessionCanceled();
		}
		else if ("OPEN_URL_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			myClient.openURL((String)e.getUserObject("URL_BanterActionTag"));
			return;
		}
		else if ("OPEN_HELP_BanterActionTag".equals(tag))
		{
			e.setHandled(true);
			
			myClient.openHelp((String)e.getUserObject("URL_BanterActionTag"));
			return;
		}
		// Process Preferences editor actions before Banter interprets them.
		//
		else if (tag != null && tag.startsWith("PrefEditor"))
		{
			e.setHandled(true);
			
			openPreferences(e);
			return;
		}

		super.handleNextEvent(e);
		
		if (!e.wasHandled())
			myClient.handleActionImpl(e,this);
	}	
	
	//----------------------------------------------------------------------
	/**
	* Support self-processing of "PrefEditor" actions.  The command 
	* arguments, separated by white space or '/', name the editor, the 
	* page and an argument for the page.
	* @param event TNGActionEvent containing the "PrefEditor" command.
	*/
	private void openPreferences(
		TNGActionEvent	event
	)
	{
		TNGAction		action = event.getAction();
		StringTokenizer	args = new StringTokenizer(action.getCommandArgs()," \t\n\r\f/");
		String			factoryModifier = (args.hasMoreTokens() ? args.nextToken() : null);
		if (factoryModifier == null || factoryModifier.length() <= 0)
			factoryModifier = "Main";
		
		String			pagePathTag = (args.hasMoreTokens() ? args.nextToken() : null);
		if (pagePathTag == null || pagePathTag.length() <= 0)
			pagePathTag = (String)event.getUserObject("PREFERENCES_PAGE_BanterActionTag");
		
		String			pagePathTagArg = (args.hasMoreTokens() ? args.nextToken() : null);
				
		TNGPreferencesEditor prefEdit = TNGPreferencesEditorFactory.create(factoryModifier);
		prefEdit.rerun(pagePathTag,pagePathTagArg);
	}
	
	//----------------------------------------------------------------------
	/**
	* Implement TNGPreferenceFactoryListener method.  Not implemented, 
	* only reports that fact.
	* @param factory the factory that edited these preferences.
	* @param pref the new value of the User Preferences.
	*/
	public void saveValues(
		TNGPreferenceValueFactory	factory,
		Properties					pref
	)
	{
		System.err.println("MainConversation.saveValues (User Preferences): not implemented!");
	}
	
	//----------------------------------------------------------------------
	/** Queue actions (a string) to be performed asynchronously by this 
	* conversation.
	* @param actions String to be queued for processing as remote actions.
	* @return always true.
	*/
	public boolean performRemoteClientActions(String actions)
	{
		TNGAction		action = new TNGAction("PERFORM_REMOTE_CLIENT_ACTIONS_BanterActionTag");
		TNGActionEvent	actionEvent = new TNGActionEvent(action);
		
		actionEvent.setUserObject("_DELTA_REMOTE_CLIENT_ACTIONS",actions);
		enqueueEvent(actionEvent);
		return true;
	}	

	//----------------------------------------------------------------------
	/**
	* Implement TNGApplExitListener method.
	*/
	public Thread exitAsynchronously(
	)
	{
		return new Thread("MainConversation Application Exit")
		{
			public void run(
			)
			{
				final DeltaStandaloneClient client = myClient;
				final long queryIntervalMillis = 1000L;
				
				// first check to see whether we are connected to the server or not.
				// If so, carry out the normal steps to disconnect.  Otherwise we're 
				// done, return immediately without any waiting time or messages.
				//		
				if (client == null || !client.isConnected())
					return;
					
				client.logoff();
				
				// wait up to roughly ten seconds for the session to conclude, 
				// checking once per second, and then give up.
				//
				for (long millisToWait = -2 * queryIntervalMillis; millisToWait < 8 * queryIntervalMillis; millisToWait += queryIntervalMillis)
				{
					try 
					{
						sleep(queryIntervalMillis);
					}
					catch (InterruptedException ie)
					{
						return;
					}
						
					if (!client.isConnected())
						return;
				}
			}
		};
	}	
	
	//----------------------------------------------------------------------
	/**
	* Implement TNGConversation method.
	*/
	public boolean isMainConversation(
	)
	{
		return true;
	}	
	
	//----------------------------------------------------------------------
	/**
	* Override superclass method: abandon only while there is no window.
	*/
	protected boolean abandonDuringBanterSwitch(
	)
	{
		return (myWindow == null ? true : false);
	}	
	
	//----------------------------------------------------------------------
	/**
	* Receive ping response from ping thread.  Push out to listeners.
	* @param ping the ping response
	*/
	public void processPingResponse(
		PingResponse	ping
	)
	{
		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			mainBanter.processPingResponse(ping);
	}	
	
	//----------------------------------------------------------------------
	/**
	* Receive logon successful response from client.  Push out to listeners.
	* @param logon the logon response
	*/
	public void logonSucceeded(
		LogonResponse	logon
	)
	{
		myClient.logonSucceeded(logon);

		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			mainBanter.logonSucceeded(logon);
		
		// Send an event out to other applications interested in our progress.
		//
		JDeltaClient.sendEventOut("LogonSucceeded",null,null);
	}
	
	//----------------------------------------------------------------------
	/**
	* Receive logon canceled response from client.  Push out to listeners.
	* @param logon the logon response
	*/
	public void logonCanceled(
		LogonResponse	logon
	)
	{
		myClient.logonCanceled(logon);

		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			mainBanter.logonCanceled(logon);
		
		// Send an event out to other applications interested in our progress.
		//
		JDeltaClient.sendEventOut("LogonCanceled",null,null);
	}
	
	//----------------------------------------------------------------------
	/**
	* Receive session lost notification.  When the client is still 
	* connected, push out to the client, the main banter and listeners; 
	* otherwise this is a no-op.
	*/
	public void sessionLost(
	)
	{
		if (myClient.isConnected())
		{
			myClient.sessionLost();

			MainBanter mainBanter = myBanter;
			
			if (mainBanter != null)
				mainBanter.sessionLost();
				
			// Send an event out to other applications interested in our progress.
			//
			JDeltaClient.sendEventOut("SessionLost",null,null);
		}	
	}
	
	//----------------------------------------------------------------------
	/**
	* Receive session canceled notification.  When the client is still 
	* connected, push out to the client, the main banter and listeners; 
	* otherwise this is a no-op.
	*/
	public void sessionCanceled(
	)
	{
		if (myClient.isConnected())
		{
			myClient.sessionCanceled();

			MainBanter mainBanter = myBanter;
			
			if (mainBanter != null)
				mainBanter.sessionCanceled();
				
			// Send an event out to other applications interested in our progress.
			//
			JDeltaClient.sendEventOut("SessionCanceled",null,null);
		}	
	}	
	
	//----------------------------------------------------------------------
	/**
	* Receive an out of memory condition.  Pass along to the MainBanter.
	*/
	public void outOfMemory(
	)
	{
		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			mainBanter.outOfMemory();
	}	
	
	//----------------------------------------------------------------------
	/**
	* Ask the MainBanter to hide the client.
	*/
	public void hideClient(
	)
	{
		MainBanter mainBanter = myBanter;
		
		if (mainBanter != null)
			mainBanter.hideClient();
	}
}
