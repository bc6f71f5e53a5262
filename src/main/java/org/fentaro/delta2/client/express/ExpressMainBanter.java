package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * The Express version of the Delta query interface.
 */
class ExpressMainBanter extends MainBanter {
	
	public ExpressMainBanter () {}

	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.MainBanter#initBanter()
	 */
	@Override
	protected void initBanter () {
		super.initBanter();
		
		// Monitor relevant preferences.
		JDeltaClient.monitorPreference("KMPEmailNotification");
		JDeltaClient.monitorPreference("KMPEmailAddress");
		JDeltaClient.monitorPreference("KMPResultLimit");
		JDeltaClient.monitorPreference("KMPEmailAddressIsSTN");

		// Tell the calling application that the client is active.
		JDeltaClient.sendEventOut("ExpressJavaClientActive", null, null);
	}
	
	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.MainBanter#abandonConversationRequest()
	 */
	@Override
	public void abandonConversationRequest () {
		if (JDeltaClient.isActive()) {
			// We'll wait for the external process to kill us.
			setVisible(false);
		} else {
			super.abandonConversationRequest();
		}
	}
	
	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.MainBanter#openBLASTReportBanter(org.fentaro.delta2.protocol.so.artifact.ArtifactReport)
	 */
	@Override
	protected void openBLASTReportBanter (final ArtifactReport artifact) {
		// Run later so our thread isn't blocked.
		runTask(new Runnable() {
			public void run () {
				newBanterFactory(new ExpressBLASTReportBanterFactory(artifact));
			}
		});
	}
}
