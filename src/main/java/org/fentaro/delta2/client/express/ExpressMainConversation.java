package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

/** The specific conversation for the Delta Express client.  This class is
 * also the first <TT>TNGEventHandler</TT> in the <TT>TNGActionEvent</TT> chain.
 */
public class ExpressMainConversation extends MainConversation {

	/** Constructor.
	 * @param client The primary application object.
	 */
	public ExpressMainConversation (final DeltaStandaloneClient client) {
		super(client, new ExpressMainBanterFactory());
	}
	
	@Override
	protected void handleNextEvent (final TNGActionEvent event) throws Throwable {
		if (event.wasHandled()) return;
		final TNGAction action = event.getAction();
		final String actionTag = action.getTag();
		
		// Check if the surrounding application is active and requesting an exit.
		if (JDeltaClient.isActive() && "REQUEST_APPLICATION_ABORT_BanterActionTag".equals(actionTag)) {
			
			// Disregard the standard exit.
			JDeltaClient.sendEventOut("ExpressJavaClientAbort", null, null);
			event.setHandled(true);
			return;
		}
		
		// Request for modifying email address.
		if ("PrefEditor_KMP".equalsIgnoreCase(actionTag)) {
			JDeltaClient.sendEventOut("ExpressSetEmail", null, null);
			event.setHandled(true);
			return;
		}
		
		// Check the express events.
		if (actionTag.startsWith("Express")) {
			// Translate some events.
			if ("ExpressHelpUsing".equalsIgnoreCase(actionTag)) {
				JDeltaClient.sendEventOut("HelpUsing", null, null);
				event.setHandled(true);
				return;
			}
			if ("ExpressHelpAbout".equalsIgnoreCase(actionTag)) {
				JDeltaClient.sendEventOut("HelpAbout", null, null);
				event.setHandled(true);
				return;
			}
			
			// We can handle all other Express events at this level.
			JDeltaClient.sendEventOut(actionTag, null, null);
			event.setHandled(true);
			return;
		}
		
		// Nobody else handled it, so let our parent class.
		super.handleNextEvent(event);
	}
}
