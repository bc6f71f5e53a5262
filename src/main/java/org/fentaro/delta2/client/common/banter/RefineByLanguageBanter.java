/*
 * Lets the user tick one or more languages from a fixed list of check boxes and refine a report's
 * candidates to them. create() wires an Ok action that starts disabled, a RefineByCandidates
 * helper given the report and "LA", and a column-major grid of boxes. Each toggle updates a shared
 * selection count that enables Ok only while at least one box is ticked. On Ok the ticked labels
 * go to the helper, which is also asked first about each server response.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class RefineByLanguageBanter extends BanterBase
{
	private static class Language
	{
		String myTag;

		public Language(String tag)
		{
			myTag = tag;
		}

		public String getTag()
		{
			return myTag;
		}
	}

	/**
	 * Each tag picks its box's label as the message "LanguageChoice." plus the tag; array order is
	 * the order in which the boxes fill the grid.
	 */
	private static final Language[] MyLanguages = {
			new Language("CH"),
			new Language("EN"),
			new Language("FR"),
			new Language("GER"),
			new Language("IT"),
			new Language("JA"),
			new Language("PL"),
			new Language("RU"),
			new Language("SPAN"),
			};

	private static final int MyMaxRows = 3;

	private TNGAction myOKAction;
	private LanguageChoice[] myChoices;

	private class LanguageChoice extends JCheckBox
	{
		private final Language myLanguage;

		public LanguageChoice(Language lang, Font font)
		{
			myLanguage = lang;
			setFont(font);
			setText(TNGI18nMessages.message("LanguageChoice." + myLanguage.getTag()));
		}

		public Language getLanguage()
		{
			return myLanguage;
		}

		/**
		 * Runs on each user toggle: ticking adds one to the shared count and unticking removes
		 * one, so Ok is enabled exactly while the count is above zero.
		 */
		public void fireActionPerformed(ActionEvent event)
		{
			if (isSelected())
				mySelectCount++;
			else
				mySelectCount--;
			myOKAction.setEnabled(mySelectCount > 0);
		}
	}

	private int mySelectCount = 0;
	private RefineByCandidates myRefine;

	public void create(ArtifactReport report)
	{
		TNGActionContext context = getActionContext();
		myOKAction = TNGActionFactory.create(context, "Ok");
		myRefine = new RefineByCandidates(this, this::newBanterFactory, report, "LA");
		myOKAction.setEnabled(false);

		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);

		Font normFont = TNGApplication.getDialogFont();
		Font boldFont = TNGApplication.getDialogBoldFont();

		TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("RefineByLanguageBanterPrompt"));

		int lCount = MyLanguages.length;
		int cols = 1;

		// With 9 languages and at most 3 rows, cols = (9 + 2) / 3 = 3, and rows is then recomputed
		// as (9 + 2) / 3 = 3, so the boxes fill evenly.
		if (lCount > MyMaxRows)
			cols = (lCount + MyMaxRows - 1) / MyMaxRows;

		int rows = (lCount + cols - 1) / cols;

		int yStart = 0;
		body.add(prompt,
				new GridBagConstraints(0, yStart++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		int x = 0, y = yStart, row = 1;
		myChoices = new LanguageChoice[lCount];
		for (int i = 0; i < lCount; i++)
		{
			LanguageChoice choice = new LanguageChoice(MyLanguages[i], normFont);
			myChoices[i] = choice;
			body.add(choice,
					new GridBagConstraints(x, y++, 1, 1, 0.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 0), 0, 0));

			// Boxes fill top to bottom: after rows boxes the column moves right and y returns to
			// the first box row, so with 3 rows boxes 0-2 sit in column 0 and 3-5 in column 1.
			if (++row > rows)
			{
				row = 1;
				x++;
				y = yStart;
			}
		}

		// This filler sits right of the last box column and takes the spare width, keeping the
		// boxes packed to the left; the next filler below takes the spare height.
		body.add(BanterStuff.createFiller(),
				new GridBagConstraints(cols, yStart, 1, rows, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		body.add(BanterStuff.createFiller(),
				new GridBagConstraints(0, yStart + rows, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
	}

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (action == myOKAction)
			okButtonPressed();

		// The base class sees every action, Ok included, after the refine request has been
		// started.
		super.actionPerformed(event);
	}

	private void okButtonPressed()
	{
		StringBuffer tags = new StringBuffer();
		int cCount = myChoices.length;
		for (int i = 0; i < cCount; i++)
		{
			LanguageChoice choice = myChoices[i];
			if (choice.isSelected())
			{
				if (tags.length() > 0)
					tags.append(',');
				// Uses each box's displayed text, e.g. two ticked boxes give "label1,label2" with
				// no space.
				tags.append(choice.getText());
			}
		}

		myRefine.refineOneOf(tags.toString());
	}

	public boolean processResponse(Response response)
	{
		// The helper is asked first; the base class handles the response only when the helper
		// returns false.
		return myRefine.processResponse(response) || super.processResponse(response);
	}
}
