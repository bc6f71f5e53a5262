/*
 * Main window of the STNext client. When it initializes, it registers four KMP preferences for
 * monitoring and sends an event telling the external client that the Java client is active. While
 * that client is active, closing only hides the window. BLAST reports open in a task through the
 * STNext report factory.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * The main banter of the STNext client.
 */

class STNextMainBanter extends MainBanter {
    public STNextMainBanter() { }

    protected void initBanter() {
        super.initBanter();

        JDeltaClient.monitorPreference("KMPEmailNotification");
        JDeltaClient.monitorPreference("KMPEmailAddress");
        JDeltaClient.monitorPreference("KMPResultLimit");
        JDeltaClient.monitorPreference("KMPEmailAddressIsSTN");

        // tell CASLink that the Java client is active
        JDeltaClient.sendEventOut("STNextJavaClientActive", null, null);

    }

    public void abandonConversationRequest() {
        //
        // While CASLink is active, just hide the window instead of
        // asking to exit.
        //
        if (JDeltaClient.isActive()) {
            setVisible(false);
        } else {
            super.abandonConversationRequest();
        }
    }


    protected void openBLASTReportBanter(final ArtifactReport artifact) {
        runTask(
                new Runnable() {
                    public void run() {
                        newBanterFactory( new STNextBLASTReportBanterFactory(artifact) );
                    }
                }
        );
    }

}
