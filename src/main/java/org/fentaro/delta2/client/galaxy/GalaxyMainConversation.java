package org.fentaro.delta2.client.galaxy;

import org.fentaro.delta2.client.common.appl.BanterForumWindow;
import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;

public class GalaxyMainConversation extends MainConversation
{
	/*==================================================*\
	 |                    Construction
	\*==================================================*/

	public GalaxyMainConversation (DeltaStandaloneClient client)
	{
		super (client, new GalaxyMainBanterFactory ());
	}


	/*==================================================*\
	 |                  Abstract Methods
	\*==================================================*/

	/**
	 * Returns the BanterForumWindow for this conversation.
	 *
	 * @return a BanterForumWindow
	 */

	protected BanterForumWindow createWindow ()
	{
		BanterForumWindow	window;

		// The window honors the preferred size of its contents.

		window = new BanterForumWindow (this);
		window.setHonorsPreferredSize (true);

		return window;
	}


	/*==================================================*\
	 |                  Event Handling
	\*==================================================*/

	/**
	 * Called to handle an action by the next link.
	 * If the event is not one that subclasses can handle,
	 * they should call super so that the event will be
	 * forwarded up the class chain.
	 *
	 * @param event the action event
	 * @exception Throwable any processing error
	 */

	protected void handleNextEvent (TNGActionEvent event)
		throws Throwable
	{
	TNGAction		action;
	String			actionTag;
	GalaxyClient	client;

		if (event.wasHandled()) return;
		action = event.getAction ();
		actionTag = action.getTag ();

		// Exit the application

		if ("REQUEST_APPLICATION_EXIT_BanterActionTag".equals (actionTag))
		{
			TNGApplication.exit ();
			return;
		}

		// Abort

		else if ("REQUEST_APPLICATION_ABORT_BanterActionTag".equals (actionTag))
		{
			client = (GalaxyClient)getClient ();
			client.fireOldGalaxyEvent ("SFAbort", new Object[] { "SciFinder will exit now." });
			return;
		}

		// E-mail preference

        if ("PrefEditor_KMP".equalsIgnoreCase(actionTag))
		{
			client = (GalaxyClient)getClient ();
			client.fireOldGalaxyEvent ("SFSetEmail", new Object[] { "" });
			event.setHandled (true);
			return;
        }
		
		super.handleNextEvent (event);
	}


}
