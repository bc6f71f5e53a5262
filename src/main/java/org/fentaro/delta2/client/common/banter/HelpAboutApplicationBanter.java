package org.fentaro.delta2.client.common.banter;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class HelpAboutApplicationBanter extends BanterBase
{
//------------------------------------------------------
// Implementation Data
//------------------------------------------------------

	/** {@link BanterInstanceLock} is a singleton
	 */
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
	
	private JTextArea	myText;			// Short banner
	private JTextArea	myacknowledgementTextText;	// Acknowledgements
	private JPanel		myacknowledgementTextPane;	// And the box that it's in

//------------------------------------------------------
// Commands to BanterBase
//------------------------------------------------------

	/**	Create the GUI.
	 *
	 */
	public void create()
	{
		JPanel myBodyPanel = BanterStuff.createBodyPanel();
		setBody(myBodyPanel);
	
		//Create the component that does most of the information
	    //portrayal.	We use a JTextArea whose paste() does nothing,
		//give it 10 rows and 60 columns, and mark it as non-editable.
	
		myText = new JTextArea(10,60)
			{
				@Override public void paste()
				{}
			};
	
		myText.setLineWrap(false);	//NO! print EXACTLY!
		myText.setOpaque(false);
		myText.setEditable(false);
		myText.setRows(myText.getLineCount());  //no scroller
	
		//The acknowledgements in the lower box.
		
		myacknowledgementTextText = new JTextArea(10,60)
			{
				@Override public void paste()
				{}
			};
	
		myacknowledgementTextText.setLineWrap(true);
		myacknowledgementTextText.setWrapStyleWord(true);
		myacknowledgementTextText.setOpaque(false);
		myacknowledgementTextText.setEditable(false);
	
		JScrollPane scroll = new JScrollPane(myacknowledgementTextText, 
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
		scroll.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);
		scroll.setViewportBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	
		//Label to precede our scrolling acknowledgementTextText window
	
		JLabel acknowledgementTextHeading = new JLabel(TNGI18nMessages.message("AcknowledgementsHeading"));

		//Need a panel to put the heading on, because Swing doesn't allow setting
		//a heading on scrollpanes
	
		myacknowledgementTextPane = BanterStuff.createPanel();
		myacknowledgementTextPane.add(acknowledgementTextHeading, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 10), 0, 0));
		myacknowledgementTextPane.add(scroll, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 10, 0, 10), 0, 0));
	
		//Add the scroller and the about box to the main dialog
	
		myBodyPanel.add(myText, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14, 10, 14, 10), 0, 0));
		myBodyPanel.add(myacknowledgementTextPane, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 14, 0), 0, 0));
	}					//create

	/**
	 *	Initialize this {@link BanterBase}.
	 */
	@Override
	protected void initBanter()
	{
		super.initBanter();
	
		//Get the information which will be inserted into the text's format string.
		//If anything is missing, we put the "not available" string into its place.
	
		Properties props = TNGApplication.getProperties();
		String aboutProduct = props.getProperty("About.Product");
		if (aboutProduct == null || aboutProduct.length() <= 0)
			aboutProduct = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
	
		String aboutRelease = props.getProperty("About.Release");
		if (aboutRelease == null || aboutRelease.length() <= 0)
			aboutRelease = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
	
		String buildVersion = props.getProperty("build.version");
		if (buildVersion == null || buildVersion.length() <= 0)
			buildVersion = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
	
		String buildDate = props.getProperty("build.date");
		if (buildDate == null || buildDate.length() <= 0)
			buildDate = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
	
		props.getProperty("About.Icon");
	
		//The acknowledgements property is a whitespace-separated list of
		//message tags; each resolved message becomes a paragraph of the
		//scrolling text in the lower part of the About window.
	
		String acknowledgements = props.getProperty("HelpAboutApplicationBanter.Acknowledgements");
		StringBuffer ackBuff = new StringBuffer(1000);
		StringTokenizer	ackTags = new StringTokenizer(acknowledgements == null ? "" : acknowledgements);
		String ack;
		while (ackTags.hasMoreTokens())
		{
			ack = ackTags.nextToken();
			ack = TNGI18nMessages.message(ack);
			if (ack != null && ack.length() > 0)
			{
				if (ackBuff.length() > 0)
					ackBuff.append("\n\n");
				ackBuff.append(ack);
			}
		}			//while assembling the acknowledgements text
		String acknowledgementText = new String(ackBuff);
	
		//Get the release given in the session context.
	
		String execRelease = (String) getSessionContext("-release");
		if (execRelease == null || execRelease.length() <= 0)
			execRelease = TNGI18nMessages.message("HelpAboutApplicationBanterNotAvailable");
	
		String acsCopyright = TNGI18nMessages.message("ACSCopyright");
	
		myText.setText(TNGI18nMessages.message("HelpAboutApplicationBanterText", 
				aboutProduct, aboutRelease,
				buildVersion, buildDate,
				execRelease,
				acsCopyright));
	
		setWindowTitle(TNGI18nMessages.message("HelpAboutApplicationBanterWindowTitle", aboutProduct));
		setHeading(TNGI18nMessages.message("HelpAboutApplicationBanterHeading", aboutProduct));
	
		//Show the acknowledgements box only if there is something to show.
	
		if (acknowledgementText != null && acknowledgementText.length() > 0)		// acknowledgement lines to display
		{
			myacknowledgementTextPane.setVisible(true);
			myacknowledgementTextText.setText(acknowledgementText);
		}
		else
		{
			myacknowledgementTextPane.setVisible(false);
		}
	}

	@Override
	protected BanterInstanceLock getBanterInstanceLock()
	{ return MyInstanceLock; }

	/** Start bantering and release the instance lock.
	*/
	@Override
	public void startBantering()
	{
		super.startBantering();
		allowInstance();
	}

	@Override
	public void actionPerformed(TNGActionEvent pEvent)
	{
		TNGAction action = pEvent.getAction();
		String tag = action.getTag();
	
		if ("Ok".equals(tag))
		{
			pEvent.setHandled(true);
			abandonConversation();
		}
		else
			super.actionPerformed(pEvent);
	}

}					//class HelpAboutApplicationBanter
