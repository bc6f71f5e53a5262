/*
 * Builds a Swing panel that shows an icon, the wrapped message text, a status line with elapsed
 * time, percent complete and remaining time, and a progress bar. Every constructor runs init after
 * its superclass constructor. init uses selectIcon to pick the icon from preferences and subscribe
 * to changes, and uses createStatusLine to fill the time labels. Once start has run, a one-second
 * Swing timer refreshes the times. messageUpdate and progressUpdate push new values onto the event
 * dispatch thread through invokeLater. release stops the timer and unsubscribes before handing off
 * to the superclass.
 */
package org.fentaro.tnggui.progress;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceIcon;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A component to display a large window showing the progress of some action.
 *
 * @see TNGProgressMonitor
 */

public class TNGLargeProgressMonitorPanel extends TNGProgressMonitorPanel implements TNGPreferenceValueChangeListener
{
	// Constants.

	public static final int TEXT_AREA_COLUMNS	= 40;
	/**
	 * Caps the rows init gives the text area. For example, a message of 4 lines gets 4 rows, while
	 * a message of 25 lines gets 10 rows and the scroll pane scrolls the rest.
	 */
	public static final int TEXT_AREA_ROWS		= 10;

	// Private members.

	private         Object			myGUILock = new Object();
	/**
	 * Captured once at construction and used by init only for the dialog font.
	 */
	private			TNGApplication	myApplication = TNGApplication.currentApplication();

	/**
	 * Holds the preference that selectIcon settled on, so release can remove this panel as its
	 * listener.
	 */
	private			TNGPreferenceIcon	myIconPreference = null;
	private			TNGIcon				myIcon = null;
	private			JLabel				myIconLabel = null;

	private			JTextArea		myTextArea = null;
	private			JLabel			myPercentComplete = null;
	private			JLabel			myElapsedTime = null;
	private			JLabel			myTimeRemaining = null;
	private			JProgressBar	myProgressBar = null;

	/**
	 * Is non-null only between start and stop or release, and each start creates a new timer.
	 */
	private			Timer			myTimeTimer = null;

	/**
	 * These three templates are set by createStatusLine before its first timeUpdate call, and
	 * timeUpdate formats through them.
	 */
	private			String			myElapsedTemplate;
	private			String			myRemainingTemplate;
	private			String			myPercentTemplate;

//
//		Constructors
//

	/**
	 *		Construct a large progress monitor panel.
	 */

	public TNGLargeProgressMonitorPanel()
	{
		// init reads getText, so it runs after the superclass constructor has stored any message.
		init();
	}

	public TNGLargeProgressMonitorPanel(TNGProgressMonitorImpl parent)
	{
		super(parent);
		init();
	}

	public TNGLargeProgressMonitorPanel(String msg)
	{
		super(msg);
		init();
	}

	public TNGLargeProgressMonitorPanel(TNGProgressMonitorImpl parent, String msg)
	{
		super(parent, msg);
		init();
	}

//
//		Initialization
//

	private void init()
	{
		setLayout(new GridBagLayout());

		Font font = myApplication.getDialogFontImpl();

		// This must run before the label is built, because the label takes myIcon.
		selectIcon();
		myIconLabel = new JLabel(myIcon);
		myIconLabel.setFont(font);
		if (myIcon != null) myIcon.setImageObserver(myIconLabel);

		myTextArea = new JTextArea(1, TEXT_AREA_COLUMNS);
		myTextArea.setFont(font);
		myTextArea.setEditable(false);
		myTextArea.setLineWrap(true);
		myTextArea.setWrapStyleWord(true);
		myTextArea.setOpaque(false);
		myTextArea.append(getText());
		// getLineCount counts newline-separated lines in the document, not wrapped rows, so
		// "a\nb\nc" yields 3 and sets 3 rows.
		int textLines = myTextArea.getLineCount();
		if (textLines > 1) myTextArea.setRows(((textLines < TEXT_AREA_ROWS) ? textLines : TEXT_AREA_ROWS));

		JScrollPane textPane = new JScrollPane(myTextArea);
		textPane.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// Builds the three time labels and fills them once, so they are not blank before start.
		TNGPanel statusLine = createStatusLine(font);

		// Uses the same 0 to 100 scale as the percent value passed to setValue in progressUpdate.
		myProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);

		myIconLabel.setFont(font);
		// Each component gets its own row through a RELATIVE gridy and REMAINDER width. Only the
		// text pane has a vertical weight, so it alone takes extra height.
		this.add(myIconLabel,  new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
													  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
													  new Insets(0, 0, 0, 0), 0, 0));
		this.add(textPane,     new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
													  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
													  new Insets(5, 0, 0, 0), 0, 0));
		this.add(statusLine,   new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
													  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
													  new Insets(5, 0, 0, 0), 0, 0));
		this.add(myProgressBar,new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
													  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
													  new Insets(0, 0, 0, 0), 0, 0));
	}

	private void selectIcon()
	{
		// The user can set one of several preferences for the large icon
		// displayed in the upper left hand corner of the large progress
		// monitor panel.  In order of precedence, they are ...
		//
		// * ProgressMonitorLargeIcon - meant for use by large progress monitor panel only
		// * ProgressMonitorIcon - relates to default progress monitor icon for all styles
		// * ProgressMonitorSmallIcon - meant for used by small progress monitor panel only
		//
		// Choose the first one that is defined, else default.  If none of the preferences
		// are defined, then use the bundled "Progress.gif" icon as a default.

		TNGPreferenceValueFactory prefFactory = TNGApplication.getPreferenceValueFactory();
		// Without a factory, myIconPreference stays null and only the bundled default icon is
		// used.
		if (prefFactory != null)
		{
			myIconPreference = prefFactory.getPreferenceIcon(TNGProgressMonitor.LARGE_ICON_PREFERENCE_TAG);
			if (myIconPreference.getIcon() == null)
			{
				myIconPreference = prefFactory.getPreferenceIcon(TNGProgressMonitor.ICON_PREFERENCE_TAG);
				// If all three preferences are empty, myIconPreference is left on the small-icon
				// preference.
				if (myIconPreference.getIcon() == null) myIconPreference = prefFactory.getPreferenceIcon(TNGProgressMonitor.SMALL_ICON_PREFERENCE_TAG);
			}
		}

		if (myIconPreference != null)
		{
			// The listener is registered even when the chosen preference has no icon, so a later
			// value for it still reaches preferenceChanged.
			myIconPreference.addPreferenceValueChangeListener(this);
			myIcon = myIconPreference.getIcon();
		}
		// This runs whenever no preference yielded an icon, including the case where no factory
		// exists.
		if (myIcon == null) myIcon = TNGIconFactory.create(TNGProgressMonitor.DEFAULT_LARGE_ICON_TAG, TNGProgressMonitor.DEFAULT_LARGE_ICON_IMAGE);
	}

	private TNGPanel createStatusLine(Font font)
	{
		TNGPanel panel = new TNGPanel(new GridBagLayout());

		myElapsedTemplate = TNGI18nMessages.getTemplate("TNGLargeProgressMonitorPanelElapsedTime");
		myElapsedTime = new JLabel("");
		myElapsedTime.setFont(font);
		panel.add(myElapsedTime,    new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.0,
														   GridBagConstraints.WEST, GridBagConstraints.NONE,
														   new Insets(0, 0, 0, 0), 0, 0));

		myPercentTemplate = TNGI18nMessages.getTemplate("TNGLargeProgressMonitorPanelPercentComplete");
		myPercentComplete = new JLabel("");
		myPercentComplete.setFont(font);
		// Only the percent label has horizontal weight, so it takes the spare width between the
		// west-anchored elapsed label and the east-anchored remaining label.
		panel.add(myPercentComplete,new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 0.0,
														   GridBagConstraints.CENTER, GridBagConstraints.NONE,
														   new Insets(0, 10, 0, 0), 0, 0));

		myRemainingTemplate = TNGI18nMessages.getTemplate("TNGLargeProgressMonitorPanelRemainingTime");
		myTimeRemaining = new JLabel("");
		myTimeRemaining.setFont(font);
		panel.add(myTimeRemaining,  new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.0,
														   GridBagConstraints.EAST, GridBagConstraints.NONE,
														   new Insets(0, 10, 0, 0), 0, 0));

		timeUpdate();

		return panel;
	}

	//
	//		TNGPreferenceValueChangeListener Methods
	//

	public void preferenceChanged(TNGPreferenceValueChangeEvent event)
	{
		if (event == null) return;
		// selectIcon registers the listener before init creates the label, so an event arriving in
		// that gap is ignored.
		if (myIconLabel == null) return;

		TNGPreferenceValue pref = event.getPreferenceValue();
		if (pref == null) return;

		if (pref instanceof TNGPreferenceIcon)
		{
			// The icon is read on the notifying thread and then applied on the event dispatch
			// thread.
			final TNGIcon icon = ((TNGPreferenceIcon)pref).getIcon();

			SwingUtilities.invokeLater(new Runnable()
									   {
										   public void run()
										   {
											   // myGUILock is taken only here.
											   synchronized(myGUILock)
												{
													myIconLabel.setIcon(icon);
												}
										   }
									   });
		}
	}

	//
	//		Action Methods
	//

	/**
	 *		Start any timers used for determining elapsed and
	 *		remaining time.
	 *
	 *		@see #stop
	 */

	public void start()
	{
		super.start();

		// The Swing timer fires on the event dispatch thread every 1000 ms, which is why
		// timeUpdate sets labels directly.
		myTimeTimer = new Timer(1000, new ActionListener()
										{
											public void actionPerformed(ActionEvent e) { timeUpdate(); }
										});
		myTimeTimer.start();

		return;
	}

	/**
	 *		Stop any timers used for determining elapsed and
	 *		remaining time.
	 *
	 *		@see #start
	 */

	public void stop()
	{
		super.stop();

		if (myTimeTimer != null)
		{
			// Clearing the field lets release skip a timer that has already stopped.
			myTimeTimer.stop();
			myTimeTimer = null;
		}
	}

	public void messageUpdate()
	{
		// Returns quietly when called before init has built the text area.
		if (myTextArea == null) return;

		// The text is read now, so the label shows the message as it was at call time, not when
		// the runnable runs.
		final String msg = getText();
		SwingUtilities.invokeLater(new Runnable()
								   {
									   public void run() { myTextArea.setText(msg); }
								   });
	}

	public void progressUpdate()
	{
		final int percent = getPercentComplete();
		String percentS = String.valueOf(percent);
		// Left-pads to three characters: 7 becomes "  7", 42 becomes " 42" and 100 stays "100".
		percentS = "   ".substring(0, 3-percentS.length()) + percentS;
		final String msg = TNGI18nMessages.format(myPercentTemplate, percentS);
		SwingUtilities.invokeLater(new Runnable()
								   {
									   public void run()
									   {
										   myPercentComplete.setText(msg);
										   myProgressBar.setValue(percent);
									   }
								   });
	}

	private void timeUpdate()
	{
		// The elapsed label is always rewritten, while the remaining label may be skipped below.
		myElapsedTime.setText(TNGI18nMessages.format(myElapsedTemplate, formattedElapsedTime()));

		String remaining = formattedTimeRemaining();
		// A null remaining time leaves the previous remaining text on screen.
		if (remaining == null) return;
		myTimeRemaining.setText(TNGI18nMessages.format(myRemainingTemplate, remaining));
	}


//
//		Other Methods
//

	/**
	 *		Release this object to allow for proper cleanup,
	 *		especially where listeners are concerned.
	 */

	public void release()
	{
		// Stopping the timer and removing the preference listener first keeps callbacks from
		// reaching this panel during or after the superclass release. Both fields are nulled, so a
		// repeated call skips these steps.
		if (myTimeTimer != null)
		{
			myTimeTimer.stop();
			myTimeTimer = null;
		}
		if (myIconPreference != null)
		{
			myIconPreference.removePreferenceValueChangeListener(this);
			myIconPreference = null;
		}
		super.release();

		return;
	}
}
