/*
 * Shows a prompt and two mutually exclusive radio buttons for the full-text source, which create()
 * stacks top to bottom in a grid body panel. When the Ok action arrives, actionPerformed reads
 * which button is selected and reports it as a forum message. Every other action goes to the base
 * class. create() must run before any action arrives, because it builds both buttons that
 * actionPerformed reads.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class RefineByFullTextAvailBanter extends BanterBase
{
	private JRadioButton myChemPortSource;
	private JRadioButton myOtherSource;

	public void create()
	{
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);

		Font boldFont = TNGApplication.getDialogBoldFont();
		Font font = TNGApplication.getDialogFont();

		TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("RefineByFullTextAvailBanterPrompt"));

		ButtonGroup sourceGroup = new ButtonGroup();

		myChemPortSource = new JRadioButton(TNGI18nMessages.message("RefineByFullTextAvailBanterChemPortLabel"), true);
		myChemPortSource.setFont(font);
		sourceGroup.add(myChemPortSource);

		// Both buttons are built selected, but a ButtonGroup deselects a selected button added
		// while it already holds a selection, so ChemPort starts as the choice.
		myOtherSource = new JRadioButton(TNGI18nMessages.message("RefineByFullTextAvailBanterOtherLabel"), true);
		myOtherSource.setFont(font);
		sourceGroup.add(myOtherSource);

		body.add(prompt,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		body.add(myChemPortSource,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 10), 0, 0));
		body.add(myOtherSource,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		// The filler is the only cell with vertical weight, so it takes the spare height and keeps
		// the prompt and buttons at the top.
		body.add(BanterStuff.createFiller(),
				new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
	}

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		String actionTag = action.getTag();
		if ("Ok".equals(actionTag))
		{
			// Turns the selection into a plain word, e.g. with the second button selected the
			// message reads "Selected: Other".
			String source = myChemPortSource.isSelected() ? "ChemPort" : myOtherSource.isSelected() ? "Other" : "Unknown";
			forumMessage("Selected: " + source);
		}
		else
			super.actionPerformed(event);
	}
}
