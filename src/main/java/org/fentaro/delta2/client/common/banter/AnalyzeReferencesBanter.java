/*
 * Builds a form for choosing how a report's references are analysed and sends the choice as a
 * TextAnalyzeCandidatesRequest. create must run first: it stores the report and selection string
 * and builds three radio groups, keeping the buttons that okSelected and processResponse later
 * read. When the Ok action fires, okSelected turns the chosen field tag, the scope and the report
 * id into a request. A successful TextAnalyzeCandidatesResponse is then passed to a new
 * TextAnalyzeCandidatesBanterFactory, together with the chosen field label and sort settings. The
 * sort buttons are read when the response arrives, not when the request is made.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.TextAnalyzeCandidatesResponse;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This banter obtains the information required to request a reference
 * analysis for a given report: the field to analyze by, the scope of
 * the selection and the order of the results.  The response is shown
 * by a new banter created from a TextAnalyzeCandidatesBanterFactory.
 */
public class AnalyzeReferencesBanter
extends BanterBase
{
	/**
	 * Number of columns the field buttons are laid out in; the buttons are split into ceil(count /
	 * COLUMNS) rows.
	 */
	private static final int COLUMNS = 2;
	/**
	 * Each pair holds the field tag sent in the request and the button label the user sees. The
	 * first pair is the default selection, and the row order sets both the layout position and the
	 * search order in okSelected.
	 */
	private static final String[][] MyABList =
	{
		{ "AUT",		"Author Name" },
		{ "RN",		"CAS Registry Number" },
		{ "SEC",		"CA Section Title" },
		{ "ORG",		"Company/Organization" },
		{ "DB",		"Database" },
		{ "DT",		"Document Type" },
		{ "IT",		"Index Term" },
		{ "JN",		"Journal Name" },
		{ "LA",		"Language" },
		{ "PY",		"Publication Year" },
		{ "ST",		"Supplementary Term" },
	};
	private ArtifactReport myReport = null;
	/**
	 * Selection string given to create. Null or empty disables the scope choice and forces the
	 * whole-report option.
	 */
	private String myIndexes = null;
	/**
	 * Last request sent, kept so the result factory gets the request that produced the response.
	 */
	private TextAnalyzeCandidatesRequest myRequest;
	private TNGAction myOKAction;
	/**
	 * Parallel to myFieldTags: index i in each array refers to the same MyABList row.
	 */
	private JRadioButton[] myFieldButtons;
	private String[] myFieldTags;
	/**
	 * Label of the field chosen when the request was made, passed on to the result factory.
	 */
	private String myLastFieldName = null;
	private JRadioButton mySelectOnly;
	private JRadioButton myValueOrder;
	private JRadioButton myAscending;

	/**
	 * Must be called once, before the banter is used, because every later method reads the widgets
	 * and fields set here.
	 */
	public void create(ArtifactReport report, String indexes)
	{
		myReport = report;
		myIndexes = indexes;

		// get the action context and create a main panel in the body
		TNGActionContext context = getActionContext();
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);
		
		// create a few banter actions
		myOKAction = TNGActionFactory.create(context, "Ok");
		
		Font normFont = TNGApplication.getDialogFont();
		Font boldFont = TNGApplication.getDialogBoldFont();
		int row = 0;

		// analyze by widgets
		TextDisplayArea abLabel = new TextDisplayArea(boldFont,
				TNGI18nMessages.message("AnalyzeReferencesBanterFieldHeading"));
		body.add(abLabel, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		// analyze-by radio buttons
		ButtonGroup analyzeBy = new ButtonGroup();
		// Ceiling division: with 11 entries and 2 columns, (11 + 1) / 2 gives 6 rows, so the first
		// column holds 6 buttons and the second holds 5.
		int abRows = (MyABList.length + (COLUMNS - 1)) / COLUMNS;
		int fieldCount = MyABList.length;
		myFieldButtons = new JRadioButton[fieldCount];
		myFieldTags = new String[fieldCount];
		for (int abIndex = 0; abIndex < fieldCount; abIndex++)
		{
			JRadioButton button = new JRadioButton(MyABList[abIndex][1]);
			myFieldButtons[abIndex] = button;
			myFieldTags[abIndex] = MyABList[abIndex][0];
			if (abIndex == 0)
				button.setSelected(true);
			analyzeBy.add(button);
			// Fills column by column: entry 7 goes to column 7 / 6 = 1 and to row offset 7 % 6 =
			// 1.
			body.add(button, new GridBagConstraints(abIndex / abRows, row + (abIndex % abRows), 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		}
		// add filler to right of radio button
		body.add(BanterStuff.createFiller(), new GridBagConstraints(COLUMNS, row, GridBagConstraints.REMAINDER, abRows, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		// Moves past all button rows so the next heading starts below the taller first column.
		row += abRows;

		// analyze scope widgets
		TextDisplayArea asLabel = new TextDisplayArea(boldFont,
				TNGI18nMessages.message("AnalyzeReferencesBanterSelectionHeading"));
		body.add(asLabel, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		// analyze scope radio buttons
		ButtonGroup selection = new ButtonGroup();
		mySelectOnly = new JRadioButton(TNGI18nMessages.message("AnalyzeReferencesBanterSelectOnly"));
		mySelectOnly.setFont(normFont);
		selection.add(mySelectOnly);
		body.add(mySelectOnly, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		JRadioButton selAll = new JRadioButton(TNGI18nMessages.message("AnalyzeReferencesBanterSelectAll"));
		selAll.setFont(normFont);
		selection.add(selAll);
		body.add(selAll, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		// A non-empty selection makes "selected only" the default scope. Otherwise both scope
		// buttons are disabled with the whole-report option chosen, so okSelected always sends a
		// null selection.
		if ((myIndexes != null) && (myIndexes.length() > 0))
			mySelectOnly.setSelected(true);
		else
		{
			mySelectOnly.setEnabled(false);
			selAll.setSelected(true);
			selAll.setEnabled(false);
		}

		// display order widgets
		TextDisplayArea aoLabel = new TextDisplayArea(boldFont, "Order:");
		body.add(aoLabel, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		// display order radio button panel
		JPanel sortOpts = new JPanel(new GridBagLayout());
		// The sort options sit in a nested grid panel. This lets the value/frequency pair and the
		// direction pair form two columns around a divider without affecting the outer grid.
		body.add(sortOpts, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0,0));
		// add filler to fill vertical space
		body.add(BanterStuff.createFiller(), new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		// add sort condition selectors: value or frequency
		ButtonGroup order = new ButtonGroup();
		myValueOrder = new JRadioButton("Sort results alphabetically");
		myValueOrder.setFont(normFont);
		order.add(myValueOrder);
		sortOpts.add(myValueOrder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		JRadioButton hitOrder = new JRadioButton("Sort results by frequency");
		hitOrder.setFont(normFont);
		order.add(hitOrder);
		sortOpts.add(hitOrder, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Alphabetical order is the default sort key, and ascending (set below) is the default
		// direction.
		myValueOrder.setSelected(true);
		// separator/spacer
		sortOpts.add(new JSeparator(SwingConstants.VERTICAL), new GridBagConstraints(1, 0, 1, GridBagConstraints.REMAINDER, 0.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 20, 0, 20), 0, 0));
		// add sort order (direction of value or frequency ordering)
		ButtonGroup direction = new ButtonGroup();
		myAscending = new JRadioButton("Ascending order");
		myAscending.setFont(normFont);
		direction.add(myAscending);
		sortOpts.add(myAscending, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		JRadioButton descending = new JRadioButton("Descending order");
		descending.setFont(normFont);
		direction.add(descending);
		sortOpts.add(descending, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		myAscending.setSelected(true);
	}
	/**
	 * Handles only the Ok action: it marks the event handled and runs okSelected. Every other
	 * action goes to the superclass.
	 */
	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (action == myOKAction)
		{
			event.setHandled(true);
			okSelected();
			return;
		}
		super.actionPerformed(event);
	}

	private void okSelected()
	{
		// Nothing is sent while the Ok action is disabled.
		if (myOKAction.isEnabled())
		{
			// Puts the forum into its waiting state before the request goes out; processResponse
			// leaves that state when the response fails.
			forumWaiting();

			// find the selected index field
			String fieldTag = myFieldTags[0];
			// Falls back to the first field if no button is selected. The loop takes the first
			// selected button, and a ButtonGroup keeps at most one selected.
			myLastFieldName = myFieldButtons[0].getText();
			int fCount = myFieldButtons.length;
			for (int i = 0; i < fCount; i++)
				if (myFieldButtons[i].isSelected())
				{
					fieldTag = myFieldTags[i];
					myLastFieldName = myFieldButtons[i].getText();
					break;
				}
			// was scope of selection specified?
			String selection = (mySelectOnly.isSelected() ? myIndexes : null);
			// make request
			myRequest = new TextAnalyzeCandidatesRequest(myReport.getId(), selection, fieldTag);
			makeRequest(myRequest);
		}
	}

	/**
	 * Reports the response message first. On failure it leaves the waiting state and returns. A
	 * successful candidates response opens the result banter, and then the superclass also
	 * processes the response.
	 */
	public boolean processResponse(Response response)
	{
		processResponseMessage(response);
		
		if (!response.wasSuccessful())
		{
			forumNotWaiting();
			return true;
		}
		
		if (response instanceof TextAnalyzeCandidatesResponse)
		{
			// create a new factory for the candidate report display
			TextAnalyzeCandidatesResponse tacResponse = (TextAnalyzeCandidatesResponse)response;
			// The sort choices are read here, so changes made while the request was pending still
			// take effect.
			boolean sortByValue = myValueOrder.isSelected();
			boolean sortAscending = myAscending.isSelected();
			newBanterFactory(new TextAnalyzeCandidatesBanterFactory(myRequest, tacResponse, myLastFieldName, sortByValue, sortAscending));
		}

		return super.processResponse(response);
	}
	
	public boolean processException(Throwable exception)
	{
		super.processException(exception);
		// create test candidate list and process it as a response
		TextAnalyzeCandidate[] candidates = new TextAnalyzeCandidate[500];
		int i = 0;
		candidates[i++] = new TextAnalyzeCandidate("Europe", i, 10);
		candidates[i++] = new TextAnalyzeCandidate("Asia", i, 2);
		candidates[i++] = new TextAnalyzeCandidate("North America", i, 71);
		while (i < 500)
			candidates[i++] = new TextAnalyzeCandidate(String.valueOf(i), i, 1 + (int)Math.round(Math.random() * 50));
		ArtifactReport report = new ArtifactReport();
		TextAnalyzeCandidatesResponse tacResponse = new TextAnalyzeCandidatesResponse(0, true, true, report, candidates);
		processResponse(tacResponse);
		return true;
	}
}
