/*
 * Shows a window that lists BLAST programs as buttons in up to two groups, taken from the action
 * lists "BLASTProgramsBanter.List1" and "BLASTProgramsBanter.List2". One of the two public create
 * overloads stores the result name and either a sequence array or a sequence ID, then builds the
 * layout. A click on any program button comes back through actionPerformed to ok. ok maps the
 * action's command arguments to a BLASTProgram and opens the matching per-program subsets banter
 * through newBanterFactory, carrying the same result name and sequence data forward.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;

public class BLASTProgramsBanter
	extends
		BanterBase
{
	public static final TNGStyles DEFAULT_BUTTON_STYLE = new TNGStyles(
		TNGStyle.LARGE_ICON);

	public static final String STYLE_PROPERTY = "BLASTProgramsBanter.ButtonStyle";

	/**
	 * Left inset, in pixels, that indents each program's description text under its bold label.
	 */
	public static final int DESCRIPTION_INSET = 20;

	private String myResultName;
	private String[] mySequences;
	private String mySequenceId;

	private TNGActionList myPgmList1;
	private TNGActionList myPgmList2;

	//
	//	Constructor
	//

	public BLASTProgramsBanter()
	{
		setHideStatusBar(true);
	}

	//
	//	BLAST selection banter
	//

	public void create(String resultName, String[] sequences)
	{
		// Each overload sets only one of mySequences and mySequenceId; ok later forwards whichever
		// one is non-null.
		myResultName = resultName;
		mySequences = sequences;
		create();
	}

	public void create(String resultName, String sequenceId)
	{
		myResultName = resultName;
		mySequenceId = sequenceId;
		create();
	}

    private void create()
	{
		// A non-empty result name is appended to any existing title with " - ", so "BLAST" and
		// "Query1" give "BLAST - Query1"; a null or empty name leaves the title unchanged.
		if (myResultName != null && myResultName.length() > 0)
		{
			String wTitle = getWindowTitle();
			if (wTitle != null && wTitle.length() > 0)
			{
				setWindowTitle(wTitle + " - " + myResultName);
			}
			else
			{
				setWindowTitle(myResultName);
			}
		}

		//
		//  Get the list of BLAST programs
		//

		TNGActionContext context = getActionContext();

		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);

		myPgmList1 = TNGActionListFactory.create(context,
		"BLASTProgramsBanter.List1");
		myPgmList2 = TNGActionListFactory.create(context,
		"BLASTProgramsBanter.List2");

		TNGStyles buttonStyle = new TNGStyles(DEFAULT_BUTTON_STYLE,
			TNGApplication.getProperty(STYLE_PROPERTY));

		ArrayList descs = new ArrayList();
		Font normFont = TNGApplication.getDialogFont();
		Font boldFont = TNGApplication.getDialogBoldFont();

		// A single row counter runs through both groups, and each heading and each program takes
		// exactly one grid row.
		int row = 0;

		TNGAction[] nucs = myPgmList1.actions();
		// A null or empty list adds neither a heading nor any rows, so the second group then
		// starts directly below the first.
		if (nucs != null && nucs.length > 0)
		{
			addHeading(body, normFont, 0, row++, myPgmList1);
			for (int i = 0; i < nucs.length; ++i)
			{
				addProgram(descs, body, normFont, boldFont, row++, nucs[i],
					buttonStyle);
			}
		}

		TNGAction[] prots = myPgmList2.actions();

		if (prots != null && prots.length > 0)
		{
			// The second heading gets a 14-pixel top gap to separate it from the first group; the
			// first heading uses 0.
			addHeading(body, normFont, 14, row++,
				myPgmList2);
			for (int i = 0; i < prots.length; ++i)
			{
				addProgram(descs, body, normFont, boldFont, row++, prots[i],
					buttonStyle);
			}
		}

		// Equalizes the description heights by giving every text area the line count of the
		// longest one; counts of 2, 3 and 1 all become 3, so the rows line up.
		int maxLines = 0;
		for (int i = 0; i < descs.size(); ++i)
		{
			int lines = ((JTextArea) descs.get(i)).getLineCount();
			if (lines > maxLines)
				maxLines = lines;
		}

		for (int i = 0; i < descs.size(); ++i)
		{
			((JTextArea) descs.get(i)).setRows(maxLines);
		}

		Component component = BanterStuff.createFiller();
		// The filler goes below the last program row with a vertical weight of 1.0, so it takes up
		// spare height and keeps the buttons packed at the top.
		++row;
		body.add(component, new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				14, 0, 0, 0), 0, 0));
	}

	private void addHeading(JPanel body, Font font, int gap, int row,
		TNGActionList list)
	{
		JLabel headingLabel = new JLabel(list.getLongLabel());
		headingLabel.setToolTipText(list.getDescription());
		headingLabel.setFont(font);
		body.add(headingLabel, new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
			GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(gap,
				0, 0, 0), 0, 0));
	}

	private void addProgram(ArrayList descs, JPanel body, Font normFont,
		Font boldFont, int row, TNGAction program, TNGStyles style)
	{
		TNGButton button = new TNGButton(program, style);
		button.setFont(normFont);
		// Registering this banter as the listener routes every button click to actionPerformed.
		button.addTNGActionListener(this);

		JPanel desc = BanterStuff.createPanel();

		JLabel label = new JLabel(program.getLongLabel());
		label.setFont(boldFont);
		desc.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));

		// Starts at one row and 50 columns; create later overwrites the row count after all
		// descriptions exist.
		JTextArea descText = new JTextArea(program.getDescription(), 1, 50);
		descText.setFont(normFont);
		descText.setEditable(false);
		descText.setOpaque(false);
		// Collected in descs so create can equalize the row counts once both groups are built.
		descs.add(descText);

		desc.add(descText, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			new Insets(0, DESCRIPTION_INSET, 0, 0), 0, 0));

		body.add(button, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(6, 10, 0, 0), 0, 0));

		body.add(desc, new GridBagConstraints(1, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(6, 10, 0, 10), 0, 0));
	}

	@Override
    public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		// Only actions from the two program lists are marked handled and sent to ok;
		// super.actionPerformed runs for every event either way.
		boolean handled = myPgmList1.contains(action)
			|| myPgmList2.contains(action);
		if (handled)
		{
			event.setHandled(true);
			ok(action);
		}

		super.actionPerformed(event);
	}

	private void ok(TNGAction programAction)
	{
		forumWaiting();

		// Stores the chosen action under "SEQUENCE_SEARCH_ACTION" in the conversation context
		// before the next banter is opened.
		putConversationContext("SEQUENCE_SEARCH_ACTION", programAction);

		// Command arguments are trimmed and upper-cased before lookup, so " blastn " is looked up
		// as "BLASTN"; a tag programByTag does not recognize throws a RuntimeException.
		String pgmTag = programAction.getCommandArgs().trim().toUpperCase();

		BLASTProgram pgm = BLASTProgram.programByTag(pgmTag);
		if (pgm == null)
		{
			throw new RuntimeException("Not a recognized BLAST program: " + pgmTag);
		}

		if (mySequences != null)
		{
			activateSubsetBanter(pgm, mySequences);
		}

		if (mySequenceId != null)
		{
			activateSubsetBanter(pgm, mySequenceId);
		}
	}

	private void activateSubsetBanter(BLASTProgram pgm, String[] sequences)
	{
		// Picks the subsets-banter factory for the chosen program; any program outside these five
		// throws a RuntimeException.
		if (pgm == BLASTProgram.BLASTP)
		{
			newBanterFactory(new BLASTpSubsetsBanterFactory(myResultName,
				mySequences, pgm));
		}
		else if (pgm == BLASTProgram.BLASTX)
		{
			newBanterFactory(new BLASTxSubsetsBanterFactory(myResultName,
				mySequences, pgm));
		}
		else if (pgm == BLASTProgram.BLASTN)
		{
			newBanterFactory(new BLASTnSubsetsBanterFactory(myResultName,
				mySequences, pgm));
		}
		else if (pgm == BLASTProgram.TBLASTN)
		{
			newBanterFactory(new TBLASTnSubsetsBanterFactory(myResultName,
				mySequences, pgm));
		}
		else if (pgm == BLASTProgram.TBLASTX)
		{
			newBanterFactory(new TBLASTxSubsetsBanterFactory(myResultName,
				mySequences, pgm));
		}
		else
		{
			throw new RuntimeException("Unrecognized BLAST(R) program: \""
				+ pgm + "\"");

		}

	}

	/**
	 * Same dispatch as the array version, but it forwards the sequence ID to each factory's ID
	 * constructor.
	 */
	private void activateSubsetBanter(BLASTProgram pgm, String sequenceId)
	{
		if (pgm == BLASTProgram.BLASTP)
		{
			newBanterFactory(new BLASTpSubsetsBanterFactory(myResultName,
				mySequenceId, pgm));
		}
		else if (pgm == BLASTProgram.BLASTX)
		{
			newBanterFactory(new BLASTxSubsetsBanterFactory(myResultName,
				mySequenceId, pgm));
		}
		else if (pgm == BLASTProgram.BLASTN)
		{
			newBanterFactory(new BLASTnSubsetsBanterFactory(myResultName,
				mySequenceId, pgm));
		}
		else if (pgm == BLASTProgram.TBLASTN)
		{
			newBanterFactory(new TBLASTnSubsetsBanterFactory(myResultName,
				mySequenceId, pgm));
		}
		else if (pgm == BLASTProgram.TBLASTX)
		{
			newBanterFactory(new TBLASTxSubsetsBanterFactory(myResultName,
				mySequenceId, pgm));
		}
		else
		{
			throw new RuntimeException("Unrecognized BLAST(R) program: \""
				+ pgm + "\"");

		}


	}
}
