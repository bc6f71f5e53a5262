/*
 * Refines a report's candidates by publication year, using a typed list of years and ranges. The
 * banter is an inner class of the factory, so its create() calls the factory's manufacture on
 * itself before building the prompt, input field and examples. Typing enables Ok only for
 * non-blank text. Ok or Enter strips whitespace and parses each comma-separated part into a year
 * range. It then either points the user at the first bad part, or hands the spec and a year filter
 * to a RefineByCandidates helper given the report and "PY".
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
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

public class RefineByPubYearBanterFactory extends BanterFactoryBase
{
	private class RefineByPubYearBanter extends BanterBase
	{
		private JTextField myYearSpec;
		private TNGAction myOKAction;
		private RefineByCandidates myRefine;

		public void create(ArtifactReport report)
		{
			manufacture(this, "RefineByPubYearBanter");
			myRefine = new RefineByCandidates(this, this::newBanterFactory, report, "PY");

			JPanel body = BanterStuff.createBodyPanel();
			setBody(body);

			TNGActionContext context = getActionContext();
			myOKAction = TNGActionFactory.create(context, "Ok");
			myOKAction.setEnabled(false);

			Font normFont = TNGApplication.getDialogFont();
			Font boldFont = TNGApplication.getDialogBoldFont();
			Font monoFont = TNGApplication.getDialogFixedFont();

			TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("RefineByPubYearBanterPrompt"));

			myYearSpec = new JTextField();
			myYearSpec.setFont(normFont);
			registerTextComponent(myYearSpec);
			setInitialFocus(myYearSpec);

			// All three document events recompute the Ok state, so it follows every edit.
			myYearSpec.getDocument().addDocumentListener(new DocumentListener()
			{
				public void changedUpdate(DocumentEvent e)
				{
					myOKAction.setEnabled(okEnabled());
				}

				public void insertUpdate(DocumentEvent e)
				{
					myOKAction.setEnabled(okEnabled());
				}

				public void removeUpdate(DocumentEvent e)
				{
					myOKAction.setEnabled(okEnabled());
				}
			});
			// Enter acts like Ok but only for non-blank text, the same test that enables the Ok
			// action.
			myYearSpec.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					if (okEnabled())
						okButtonPressed();
				}
			});

			TextDisplayArea exampleHeading = new TextDisplayArea(normFont, TNGI18nMessages.message("RefineByPubYearBanterExampleHeading"));
			TextDisplayArea exampleText = new TextDisplayArea(monoFont, TNGI18nMessages.message("RefineByPubYearBanterExampleText"));

			body.add(prompt,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			body.add(myYearSpec,
					new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			body.add(exampleHeading, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 20, 0, 0), 0, 0));
			body.add(exampleText, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 30, 6, 10), 0, 0));
			body.add(BanterStuff.createFiller(),
					new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		}

		private boolean okEnabled()
		{
			return myYearSpec.getText().trim().length() > 0;
		}

		public void actionPerformed(TNGActionEvent event)
		{
			TNGAction action = event.getAction();
			if (action == myOKAction)
			{
				// Marked handled so the event goes no further; other actions go to the base class.
				event.setHandled(true);
				okButtonPressed();
			}
			else
				super.actionPerformed(event);
		}

		protected void okButtonPressed()
		{
			StringBuffer inSpecBuff = new StringBuffer(myYearSpec.getText());

			System.err.println("Parsing : " + inSpecBuff.toString());

			// drop all whitespace from the input
			for (int p = 0; p < inSpecBuff.length();)
			{
				char c = inSpecBuff.charAt(p);
				switch (c)
				{
				case ' ':
				case '\n':
				case '\r':
				case '\t':
					inSpecBuff.deleteCharAt(p);
					break;
				default:
					p++;
				}
			}

			String inSpec = new String(inSpecBuff);

			// The stripped text is written back so that error offsets, counted on the stripped
			// spec, match the field contents that displayError searches.
			myYearSpec.setText(inSpec);

			StringTokenizer rangeSpecs = new StringTokenizer(inSpec, ",");
			// The valid ranges as { from, to }, -1 for an open end.
			List<int[]> ranges = new ArrayList<int[]>();
			int errorPos = 0;
			while (rangeSpecs.hasMoreTokens())
			{
				String rangeSpec = rangeSpecs.nextToken();

				String s1 = null;
				int y1 = -1;

				String s2 = null;
				int y2 = -1;

				// Only the first dash splits: "1990-1995" gives both ends, "-1980" leaves the
				// start open, "2001-" leaves an empty end that stays open, and "1995" is both ends
				// at once.
				int p1 = rangeSpec.indexOf('-');

				if (p1 < 0)
				{
					s2 = rangeSpec;
					s1 = rangeSpec;
				}
				else if (p1 == 0)
				{
					s2 = rangeSpec.substring(1);
				}
				else
				{
					s1 = rangeSpec.substring(0, p1);
					s2 = rangeSpec.substring(p1 + 1);
				}

				if (s1 != null && s1.length() > 0)
				{
					try
					{
						y1 = Integer.parseInt(s1);
					}
					catch (Exception e)
					{
						displayError(s1, errorPos, "YearInvalid");
						return;
					}

					// Each given end must be a whole number from 1000 to 3000; e.g. "95" fails
					// with YearInvalid.
					if (y1 < 1000 || y1 > 3000)
					{
						displayError(s1, errorPos, "YearInvalid");
						return;
					}
				}

				if (s2 != null && s2.length() > 0)
				{
					try
					{
						y2 = Integer.parseInt(s2);
					}
					catch (Exception e)
					{
						displayError(s2, errorPos, "YearInvalid");
						return;
					}

					if (y2 < 1000 || y2 > 3000)
					{
						displayError(s2, errorPos, "YearInvalid");
						return;
					}
				}

				// Rejects a reversed range such as "1995-1990" and a part with both ends open,
				// such as a lone "-".
				if (y2 > 0 && y1 > y2 || y1 < 0 && y2 < 0)
				{
					displayError(rangeSpec, errorPos, "YearRangeInvalid");
					return;
				}

				ranges.add(new int[] { y1, y2 });
				// Adds the part plus its comma, so the next part's search starts past it: after
				// "1990-1995" the offset is 10.
				errorPos += rangeSpec.length() + 1;
			}

			// The filter keeps a candidate whose value is all digits and lies in any range; e.g.
			// ranges {1990,1995} and {2000,2000} keep "1993" and "2000" but not "1999".
			myRefine.refine(inSpec, year -> {
				if (!year.matches("\\d+"))
					return false;
				int y = Integer.parseInt(year);
				for (int[] range : ranges)
					if ((range[0] < 0 || y >= range[0]) && (range[1] < 0 || y <= range[1]))
						return true;
				return false;
			});
		}

		public boolean processResponse(Response response)
		{
			return myRefine.processResponse(response) || super.processResponse(response);
		}

		/**
		 * Selects the first occurrence of the bad text at or after pos, or the whole field if it
		 * is absent, then focuses the field and shows the localized message with the bad text as
		 * its argument.
		 */
		private void displayError(String badData, int pos, String msgTag)
		{
			String data = myYearSpec.getText();
			int p = data.indexOf(badData, pos);
			if (p < 0)
			{
				myYearSpec.selectAll();
			}
			else
			{
				myYearSpec.setCaretPosition(p);
				myYearSpec.moveCaretPosition(p + badData.length());
			}

			setFocus(myYearSpec);
			myYearSpec.repaint();
			forumAlert(TNGI18nMessages.message(msgTag, badData));
		}
	}

	/**
	 * The argument must be the ArtifactReport to refine; manufacture happens inside the banter's
	 * create().
	 */
	public Banter create()
	{
		RefineByPubYearBanter banter = new RefineByPubYearBanter();
		banter.create((ArtifactReport) getArg());

		return banter;
	}
}
