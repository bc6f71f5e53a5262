/*
 * Routes the actions of the STNext main window. An abort request gets default handling only when
 * the external client is inactive; otherwise it is sent out as STNextJavaClientAbort. Tags
 * starting with STNext are forwarded as outgoing events, with two exceptions: help-using also
 * opens an http description in the desktop browser, and help-about shows a fixed text dialog. All
 * other tags go to the superclass.
 */
package org.fentaro.delta2.client.stnext;

import java.awt.Desktop;
import java.awt.Dimension;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.client.common.services.JDeltaClient;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.position.TNGScreenPosition;

/**
 * This class is used to set up the CASLink client main conversation
 * window.
 * 
 */
public class STNextMainConversation extends MainConversation {

	public STNextMainConversation(DeltaStandaloneClient client) {
		super(client, new STNextMainBanterFactory());
	}

	// Event handler
	protected void handleNextEvent(final TNGActionEvent event) throws Throwable {
		if (event.wasHandled()) return;
		TNGAction action = event.getAction();
		String actionTag = action.getTag();

		// Tested first, so that without an external client abort takes the normal exit path. The
		// next test therefore sees aborts only while the client is active.
		if (JDeltaClient.isActive() == false
				&& "REQUEST_APPLICATION_ABORT_BanterActionTag"
						.equals(actionTag)) {
			super.handleNextEvent(event);
			return;
		}

		if ("REQUEST_APPLICATION_ABORT_BanterActionTag"
				.equals(actionTag)) {
			// Marked handled so that the default exit handling does not also run.
			JDeltaClient.sendEventOut("STNextJavaClientAbort", null, null);
			event.setHandled(true);
			return;
		}

		// This prefix test is case-sensitive, while the two help tags inside it are matched
		// ignoring case.
		if (actionTag.startsWith("STNext")) {
			if ("STNextHelpUsing".equalsIgnoreCase(actionTag)) {
				JDeltaClient.sendEventOut("HelpUsing", null, null);
				event.setHandled(true);
				if (action.getDescription().toLowerCase()
						.startsWith("http://")) {
					Desktop.getDesktop().browse(new URI(action.getDescription()));
				}
				return;
			} else if ("STNextHelpAbout".equalsIgnoreCase(actionTag)) {
				// A new non-modal dialog is built on every request.
				event.setHandled(true);
				JTextArea aboutText = new JTextArea(getAboutInformation());
				aboutText.setEditable(false);
				aboutText.setWrapStyleWord(true);
				aboutText.setLineWrap(true);
				JScrollPane areaScrollPane = new JScrollPane(aboutText);
				areaScrollPane
						.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				areaScrollPane.setPreferredSize(new Dimension(500, 500));
				JDialog aboutDialog = new JDialog();
				aboutDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				aboutDialog.setTitle("About CAS Registry BLAST\u00ae Client");
				aboutDialog.setResizable(false);
				aboutDialog.getContentPane().add(areaScrollPane);
				aboutDialog.setSize(500, 500);
				// pack after setSize makes the final size come from the scroll pane's 500 by 500
				// preferred size.
				aboutDialog.pack();
				TNGScreenPosition.center(aboutDialog);
				aboutDialog.setVisible(true);
				aboutDialog.toFront();
				return;
			}
			// Any other STNext tag is passed on unchanged to the external client, and nothing else
			// is done locally.
			JDeltaClient.sendEventOut(actionTag, null, null);
			event.setHandled(true);
			return;
		}

		super.handleNextEvent(event);
	}
	
    private String getAboutInformation() {
        String blastAbout = ( "CAS Registry BLAST\u00ae Client v5.0.16\r\n\r\n" );
        String blastAbout1 = ( "Copyright  \u00A91989-2017 Example Vendor A\r\n\r\n" );
        String blastAbout2 = ( "Copyright  \u00A91989-2017 Example Vendor B\r\n\r\n");
        String blastAbout3 = ( "Copyright  \u00A92017 Sun Microsystems. Inc. " );
        blastAbout3 += ( "All Rights Reserved. (Java 2 Runtime Environment) " );
        blastAbout3 += ( "Portions Copyright Eastman Kodak Company 1992. " );
        blastAbout3 += ( "The product includes code licensed from RSA Security Inc. " );
        blastAbout3 += ( "Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. " );
        blastAbout3 += ( "This product includes software developed by the Apache Software Foundation " );
        blastAbout3 += ( "(http://www.apache.org). " );
        blastAbout3 += ( "Portions licensed from Taligent, Inc. " );
        blastAbout3 += ( "This software is based in part on the work of the Independent JPEG Group. " );
        blastAbout3 += ( "The Graphics Interchamge Format is the Copyright property of CompuServe Incorporated.\r\n\r\n" );
        String blastAbout5 = ( "The BLAST\u00ae software is used herein with permission of the National Center for " );
        blastAbout5 += ( "Biotechnology Information (NCBI) of the National Library of Medicine (NLM). See " );
        blastAbout5 += ( "also, Altschul. S.F., Gish. W.,Miller. W, Myers. E.W, Lipman D.J.(1990) \"Basic local alignment ");
        blastAbout5 += ( "search tool.\" J. Mol. Biol. 215:403-410. BLAST\u00ae is a registered trademark ");
        blastAbout5 += ( "of the National Library of Medicine.\r\n\r\n" );
        return blastAbout + blastAbout1 + blastAbout2 + blastAbout3 + blastAbout5;
    }    

}
