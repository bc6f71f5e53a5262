/*
 * Shows a list's answer count, previous and next buttons around a "page X of Y" label, and a goto
 * button beside a page spin field. The owner calls setMetrics with the list totals and current
 * page. That refreshes the labels, the spin field and panel visibility, then guiStateChange
 * enables the controls from the pending page number. A click stores the requested page in
 * myGotoPageNumber, refreshes the controls and sends a TNGActionEvent to registered listeners, who
 * can read getGotoPageNumber. positionIsChanging queues a disable of the controls on the event
 * thread, which a later guiStateChange cancels through a flag shared under myLock.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.textfield.TNGIntegerSpinField;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/*******************************************************************************
 * A generic GUI widget for navigating among the pages of a long list of
 * answers.
 * 
 * Listeners are notified through TNG action events when the user asks for the
 * previous, next or a specific page.
 * 
 */
public class PageNavigator extends TNGPanel implements TNGActionSelecter {
	/**
	 * Tags passed to TNGActionFactory.create for the three navigation actions; they are public so
	 * callers can refer to the same names.
	 */
	public static final String PREVIOUS_PAGE_TAG = "PreviousPage";
	public static final String NEXT_PAGE_TAG = "NextPage";
	public static final String GOTO_PAGE_TAG = "GotoPage";

	/**
	 * Shared base styles; each button's styles are derived from these plus an application property
	 * in init.
	 */
	private static final TNGStyles myButtonStyles = new TNGStyles(16);

	private TNGActionContext myActionContext;
	private TNGAction myPreviousPageAction;
	private TNGAction myNextPageAction;
	private TNGAction myGotoPageAction;
	/**
	 * Guards myPositionIsChanging, which is read and written both by positionIsChanging callers
	 * and by the runnable it queues on the event thread.
	 */
	private Object myLock = new Object();

	private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
	private JPanel myMotionPanel;
	private JPanel myGotoPanel;
	private TNGButton myGotoPageButton;
	private TNGIntegerSpinField myPageNumberField;
	private JLabel myAnswersField;
	private JLabel myPagesField;
	private TNGButton myNextPageButton;
	private TNGButton myPreviousPageButton;

	/**
	 * True while a delayed disable from positionIsChanging is pending; guiStateChange or the
	 * runnable itself clears it.
	 */
	private boolean myPositionIsChanging = false;
	private int myTotalNumAnswers = 0;
	private int myNumAnswersPerPage = 10;
	/**
	 * Stays 0 until setMetrics, so at startup the next action is disabled.
	 */
	private int myTotalPages = 0;
	private int myCurrentPage = 1;
	/**
	 * The page the user asked for; it can differ from myCurrentPage between a click and the next
	 * setMetrics, and it alone drives button enablement.
	 */
	private int myGotoPageNumber = 1;
	/**
	 * Compared by reference, so myNumberFormat is rebuilt only when TNGI18nLocale returns a
	 * different object; starting at null forces a format on the first setMetrics.
	 */
	private Locale myLocale = null;
	private NumberFormat myNumberFormat = null;
	private String myAnswersLabel = null;
	private boolean myShowAnswerCount = true;
	/**
	 * Nothing here sets this to false, so setMetrics always makes both control panels visible.
	 */
	private boolean myShowIfSinglePage = true;

	public PageNavigator() {
		// The layout must be set before init adds components with GridBagConstraints.
		super(new GridBagLayout());

		init();
	}

	// **** Accessors *******************************************************************

	public int getCurrentPage() {
		return myCurrentPage;
	}

	public int getNumAnswersPerPage() {
		return myNumAnswersPerPage;
	}

	/**
	 * After a navigation event this holds the requested page, while getCurrentPage still holds the
	 * page last set by setMetrics.
	 */
	public int getGotoPageNumber() {
		return myGotoPageNumber;
	}
	
	public void setShowAnswerCount(boolean show) {
		myShowAnswerCount=show;
	}
	
	public boolean getShowAnswerCount() {
		return myShowAnswerCount;
	}

	// **** Mutators ********************************************************************

	/**
	 * Set the list metrics for this panel.
	 */
	public void setMetrics(int totalAnswers, int answersPerPage, int pageCount, int currentPage, String answerLabel) {
		// Values are taken as given; nothing checks that pageCount matches totalAnswers divided by
		// answersPerPage.
		myTotalNumAnswers = totalAnswers;
		myNumAnswersPerPage = answersPerPage;
		myTotalPages = pageCount;
		myCurrentPage = currentPage;
		// Resetting the goto page to the current page discards any page the user requested but
		// never received.
		myGotoPageNumber = currentPage;
		myAnswersLabel = answerLabel;

		int maxAnswerForPage = myCurrentPage * myNumAnswersPerPage;
		if (myTotalNumAnswers < (myCurrentPage * myNumAnswersPerPage))
			maxAnswerForPage -= ((myCurrentPage * myNumAnswersPerPage) - myTotalNumAnswers);
		int startAnswer = (myCurrentPage - 1) * myNumAnswersPerPage + 1;

		// Gives the spin field the range of pages from 1 to myTotalPages and shows the current
		// page.
		myPageNumberField.setMetrics(1, myTotalPages, 1, myCurrentPage);

		Locale localeNow = TNGI18nLocale.getLocale();
		// On the first call myLocale is null, so the format is always created here before its
		// first use below.
		if (localeNow != myLocale) {
			myLocale = localeNow;
			myNumberFormat = NumberFormat.getInstance(myLocale);
		}

		// Page numbers go through the locale's number format, so 1234 pages would show with that
		// locale's grouping.
		myPagesField.setText(TNGI18nMessages.message("PageNavigatorDisplayingPage", myNumberFormat.format(myCurrentPage), myNumberFormat
				.format(myTotalPages)));
		myAnswersField.setText(TNGI18nMessages.message("PageNavigatorAnswerCount", myNumberFormat.format(myTotalNumAnswers), myAnswersLabel));

		// Only zero or one page, together with the show flag being false, hides the navigation
		// panels.
		if (myTotalPages <= 1 && !myShowIfSinglePage) {
			myMotionPanel.setVisible(false);
			myGotoPanel.setVisible(false);
		} else {
			myMotionPanel.setVisible(true);
			myGotoPanel.setVisible(true);
		}
		// The answer label starts hidden in init and appears only after setMetrics, if the
		// show-count flag is set.
		myAnswersField.setVisible(getShowAnswerCount());

		guiStateChange();
	}

	// **** Implementation **************************************************************

	private void init() {
		// One context shared by all three actions created below.
		myActionContext = new TNGActionContext();

		Font font = TNGApplication.getDialogFont().deriveFont(Font.BOLD);
		myAnswersField = new JLabel();
		myAnswersField.setFont(font);
		myAnswersField.setVisible(false);

		myPagesField = new JLabel();
		myPagesField.setFont(font);

		myGotoPageAction = TNGActionFactory.create(myActionContext, GOTO_PAGE_TAG);
		// Each button's styles combine the shared base with an application property read once, at
		// construction.
		TNGStyles gotoStyles = new TNGStyles(myButtonStyles, TNGApplication.getProperty("PageNavigator.GoToButtonStyle"));
		myGotoPageButton = new TNGButton(myGotoPageAction, gotoStyles);
		myGotoPageButton.setFont(font);

		myPageNumberField = new TNGIntegerSpinField();
		myPageNumberField.setFont(font);

		TNGStyles pageStyles = new TNGStyles(myButtonStyles, TNGApplication.getProperty("PageNavigator.PageButtonStyle"));
		myPreviousPageAction = TNGActionFactory.create(myActionContext, PREVIOUS_PAGE_TAG);
		myPreviousPageButton = new TNGButton(myPreviousPageAction, pageStyles);
		myPreviousPageButton.setFont(font);

		myNextPageAction = TNGActionFactory.create(myActionContext, NEXT_PAGE_TAG);
		myNextPageButton = new TNGButton(myNextPageAction, pageStyles);
		myNextPageButton.setFont(font);
		// Puts the next button's text to the left of any icon.
		myNextPageButton.setHorizontalTextPosition(SwingConstants.LEFT);

		myMotionPanel = new JPanel(new GridBagLayout());
		// Both control panels stay hidden until setMetrics decides their visibility.
		myMotionPanel.setVisible(false);
		myMotionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		myMotionPanel.add(myPreviousPageButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
		myMotionPanel.add(myPagesField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		myMotionPanel.add(myNextPageButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(0, 10, 0, 0), 0, 0));

		myGotoPanel = new JPanel(new GridBagLayout());
		myGotoPanel.setVisible(false);
		myGotoPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		myGotoPanel.add(myGotoPageButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0,
				0, 0), 0, 0));
		myGotoPanel.add(myPageNumberField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
				5, 0, 0), 0, 0));

		// The answer label spans the whole top row above both panels.
		add(myAnswersField, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
				0));
		// In row 1 the motion panel anchors east and the goto panel west, so the two meet near the
		// middle.
		add(myMotionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0,
				0));
		add(myGotoPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 15, 0, 0), 0,
				0));

		myPreviousPageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				previousPage();
			}
		});

		myNextPageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				nextPage();
			}
		});

		myGotoPageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				gotoPage();
			}
		});

		// Changing the spin field only updates the pending page and the controls; no event goes
		// out until the goto button is pressed.
		myPageNumberField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				myGotoPageNumber = myPageNumberField.getInteger();
				guiStateChange();
			}
		});

		// Initial state: goto page 1 and 0 total pages, so both next and previous are disabled.
		guiStateChange();
	}

	// **** State-change capabilities ************************************************************************

	/** Update the state of the GUI */
	private void guiStateChange() {
		//Reset this flag so a pending disable from positionIsChanging() is skipped.
		synchronized (myLock) {
			// Clearing the flag under the lock makes a queued disable from positionIsChanging do
			// nothing when it runs.
			myPositionIsChanging = false;
		}

		// Do everything here that involves the state of GUI elements.
		myPageNumberField.setInteger(myGotoPageNumber);
		myPageNumberField.setEnabled(true);

		myGotoPageAction.setEnabled(true);

		// Example: with 5 pages, a goto page of 4 enables next and a goto page of 5 disables it; 0
		// or 1 total pages always disables it.
		if ((myGotoPageNumber < myTotalPages) && (myTotalPages > 1))
			myNextPageAction.setEnabled(true);
		else
			myNextPageAction.setEnabled(false);

		// Previous is disabled at page 1 and below and enabled otherwise, with no upper check.
		if (myGotoPageNumber <= 1)
			myPreviousPageAction.setEnabled(false);
		else
			myPreviousPageAction.setEnabled(true);
	}

	// **** Order accessors *************************************************************

	/** Return the ordinal for an answer-index of this page */
	public int indexToOrdinal(int index) {
		// The index is zero-based within the current page; example: page 3 with 10 per page maps
		// index 0 to ordinal 21.
		return index + ((myCurrentPage - 1) * myNumAnswersPerPage + 1);
	}

	/** Return the index (within the current page) of a given ordinal number for a full answer sequence. */
	public int ordinalToIndex(int ordinal) {
		// Example: page 3 with 10 per page maps ordinal 25 to index 4 and ordinal 31 to 10, which
		// is out of range and gives -1; the total answer count is not checked.
		int index = ordinal - ((myCurrentPage - 1) * myNumAnswersPerPage + 1);
		if ((index >= 0) && (index < myNumAnswersPerPage)) {
			return index;
		}

		return -1;
	}

	// **** Accessors *******************************************************************

	public void addTNGActionListener(TNGActionListener listener) {
		myActionDelegate.addTNGActionListener(listener);
	}

	public void removeTNGActionListener(TNGActionListener listener) {
		myActionDelegate.removeTNGActionListener(listener);
	}

	/**
	 * Forwards incoming TNG action events to the same listeners that receive the navigation
	 * events.
	 */
	public void actionPerformed(TNGActionEvent event) {
		myActionDelegate.actionPerformed(event);
	}

	// **** GUI-controlled state manipulation *******************************************

	/** Navigate back one page */
	private void previousPage() {
		// Counts from myCurrentPage, not from the pending page, so repeated clicks before the next
		// setMetrics request the same page.
		myGotoPageNumber = myCurrentPage - 1;
		guiStateChange();
		myActionDelegate.actionPerformed(new TNGActionEvent(myPreviousPageAction));
	}

	/** Navigate forward one page */
	private void nextPage() {
		myGotoPageNumber = myCurrentPage + 1;
		guiStateChange();
		myActionDelegate.actionPerformed(new TNGActionEvent(myNextPageAction));
	}

	/** Goto a user-specified page */
	private void gotoPage() {
		// Reads the spin field at click time; no range check is made here.
		myGotoPageNumber = myPageNumberField.getInteger();

		guiStateChange();
		myActionDelegate.actionPerformed(new TNGActionEvent(myGotoPageAction));
	}

	/**
	 * Sets the flag and queues a runnable on the event thread that disables the four controls,
	 * unless guiStateChange clears the flag before the runnable runs.
	 */
	public void positionIsChanging() {
		// Captured so the anonymous runnable can invalidate and repaint this panel.
		final JPanel me = this;
		// Disable the navigation controls later on the event thread, unless
		// guiStateChange() has reset the flag in the meantime.
		synchronized (myLock) {
			myPositionIsChanging = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (myLock) {
						if (myPositionIsChanging) {
							myPageNumberField.setEnabled(false);
							myNextPageAction.setEnabled(false);
							myPreviousPageAction.setEnabled(false);
							myGotoPageAction.setEnabled(false);
							// Clears the flag once the disable has been done.
							myPositionIsChanging = false;
							me.invalidate();
							me.repaint();
						}
					}
				}
			});
		}
	}
}
