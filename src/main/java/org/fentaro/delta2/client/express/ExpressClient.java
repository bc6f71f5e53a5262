package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.client.stn.STNClient;

/** This class provides a stand-alone client application for Delta Express.
 */
public class ExpressClient extends STNClient {
	
	/** Main entry point for starting up the application.
	 * @param args Command line parameters.
	 */
	static public void main (String[] args) {
		new ExpressClient(args);
	}
	
	/** Constructor.
	 * @param args Command line parameters.
	 */
	public ExpressClient (String[] args) {
		super(args);
	}
	
	@Override
	protected MainConversation createMainConversation () {
		return new ExpressMainConversation(this);
	}
}
