/*
 * Builds and runs a dialog that asks whether a join should use every crossover option in an
 * ArtifactReport or only some of them, with one check box per option. init wires up the frame, two
 * radio buttons and the check boxes. It keeps mySelectionCount in step with the ticked boxes, so
 * the select actions are enabled only when a valid choice exists. Framework action events are
 * turned into this dialog's own selection or cancel action and passed on to registered listeners.
 * The usual order of calls is display, wait for one of those actions, getOptions, then close or
 * release.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.metadata.CrossoverOption;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGFrameFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Lets the user select join targets from among a multitude of options
 */
public class GetJoinTargetsDialog implements TNGActionSelecter,
		TNGActionListener {

	/**
	 * Check box that carries a CrossoverOption. Boxes sort by their localized title so the list
	 * appears alphabetically.
	 */
	private static class MyCheckBox extends JCheckBox implements Comparable {

		private String myTitle;
		private CrossoverOption myOption;

		public CrossoverOption getOption() {
			return myOption;
		}

		public MyCheckBox(CrossoverOption t) {
			super();
			myOption = t;
			myTitle = TNGI18nMessages.message("CrossoverOptionTitle_"
					+ myOption.tag());
			setText(myTitle);
			// Boxes start disabled because "use all" is the default radio choice.
			setEnabled(false);
		}

		public int compareTo(Object o) {
			return myTitle.compareTo(((MyCheckBox) o).myTitle);
		}
	}

	public static final String SELECTION_TAG = "Selection_GetJoinTargetsDialog";
	public static final String CANCEL_TAG = "Cancel_GetJoinTargetsDialog";
	private TNGParentTracker myParent = null;
	private ArtifactReport myReport;
	private String myTag = null;
	private TNGActionDelegate myDelegate;
	private TNGFrame myFrame;
	private JRadioButton myUseAll;
	private MyCheckBox myCheckBoxes[];
	private int mySelectionCount;
	private TNGActionList mySelectionActions;
	private TNGActionList myCancelActions;
	/**
	 * These action objects are what listeners receive. Framework actions are translated into them
	 * in actionPerformed.
	 */
	private TNGAction mySelectionAction = new TNGAction(SELECTION_TAG);
	private TNGAction myCancelAction = new TNGAction(CANCEL_TAG);
	private TNGAction myWindowClosedAction = null;
	/**
	 * Makes display center the frame on its parent only the first time it is shown.
	 */
	private boolean myFirstDisplay = true;

	/**
	 * Constructor
	 */
	public GetJoinTargetsDialog(Component parent, String tag,
			ArtifactReport report) {
		super();
		init(parent, tag, report);
	}

	/**
	 * Constructor subroutine
	 */
	private void init(Component parent, String tag, ArtifactReport report) {

		myParent = new TNGParentTracker(parent);
		myReport = report;
		// init may run only once per instance, and a tag is required because it names every
		// property and message key through the "Dialog.<tag>" prefix.
		if (myTag != null)
			throw new RuntimeException("Double construction!");
		myTag = tag;
		if (myTag == null || myTag.length() <= 0)
			throw new RuntimeException("No tag!");

		// Load the actions
		String prefix = "Dialog" + "." + myTag;

		TNGActionContext context = new TNGActionContext();
		Properties props = TNGApplication.getProperties();

		// Each list holds the actions configured under the ".Select" or ".Cancel" key.
		// actionPerformed checks incoming actions against these lists.
		mySelectionActions = TNGActionListFactory.create(context, prefix
				+ ".Select", props);
		myCancelActions = TNGActionListFactory.create(context, prefix
				+ ".Cancel", props);

		// Build the dialog
		myFrame = TNGFrameFactory.create();
		TNGFrameFactory.manufacture(myFrame, "Dialog", context, myTag, props);
		myParent.setChild(myFrame);
		// Closing the window is treated the same as cancelling in actionPerformed.
		myWindowClosedAction = myFrame.getClosedAction();

		myDelegate = new TNGActionDelegate();
		// The dialog listens to its own frame and passes events on through myDelegate to outside
		// listeners.
		myFrame.addTNGActionListener(this);

		JLabel directive = new JLabel(TNGI18nMessages
				.message(prefix + ".Directive"));

		ButtonGroup group = new ButtonGroup();
		myUseAll = new JRadioButton(TNGI18nMessages
				.message(prefix + ".UseAll"), true);
		group.add(myUseAll);
		JRadioButton useSelected = new JRadioButton(TNGI18nMessages
				.message(prefix + ".UseSelected"), false);
		group.add(useSelected);

		JPanel panel = myFrame.getMainPanel();
		panel.setLayout(new GridBagLayout());

		mySelectionCount = 0;
		// Selecting is allowed from the start because "use all" is preselected and needs no ticked
		// box.
		mySelectionActions.setEnabled(true);

		// Choosing "use all" greys out the boxes but leaves their ticks and the count as they are.
		// Selecting stays enabled whatever is ticked.
		myUseAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int bCount = myCheckBoxes.length;
				for (int b = 0; b < bCount; b++) {
					MyCheckBox box = myCheckBoxes[b];
					box.setEnabled(false);
					box.repaint();
				}
				mySelectionActions.setEnabled(true);
			}
		});

		// Choosing specific options enables the boxes. Selecting is allowed only once at least one
		// box is ticked.
		useSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int bCount = myCheckBoxes.length;
				for (int b = 0; b < bCount; b++) {
					MyCheckBox box = myCheckBoxes[b];
					box.setEnabled(true);
					box.repaint();
				}
				mySelectionActions.setEnabled(mySelectionCount > 0);
			}
		});

		// A single listener is shared by all boxes. It adjusts the tick count on each toggle,
		// which relies on every box starting unticked.
		ActionListener select = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MyCheckBox box = (MyCheckBox) e.getSource();
				if (box.isSelected())
					mySelectionCount++;
				else
					mySelectionCount--;
				mySelectionActions.setEnabled(mySelectionCount > 0);
			}
		};

		CrossoverOption options[] = myReport.getCrossoverOptions();
		int oCount = options.length;
		myCheckBoxes = new MyCheckBox[oCount];
		for (int o = 0; o < oCount; o++) {
			MyCheckBox newBox = new MyCheckBox(options[o]);
			newBox.addActionListener(select);
			myCheckBoxes[o] = newBox;
		}

		// Sorting uses MyCheckBox.compareTo, which orders the boxes by title.
		Arrays.sort(myCheckBoxes);

		int row = 0;

		// The heading and the radio buttons each fill their whole row.
		panel
				.add(directive, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		panel
				.add(myUseAll, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 10, 0, 0), 0, 0));
		panel.add(useSelected, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));

		int bCount = myCheckBoxes.length;

		// Splits the boxes into two columns, with ceiling(bCount / 2) rows.
		int rows = bCount / 2;
		if (bCount % 2 > 0)
			rows++;
		int col = 0;

		int startRow = row;
		// Boxes fill column 0 from top to bottom, then column 1. For example, with 5 boxes and
		// startRow 3 there are 3 rows and maxRow is 5. Boxes 0–2 go in column 0, rows 3–5, and
		// boxes 3–4 go in column 1, rows 3–4.
		int maxRow = startRow + rows - 1;
		for (int b = 0; b < bCount; b++) {
			panel.add(myCheckBoxes[b], new GridBagConstraints(col, row++, 1, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0));
			if (row > maxRow) {
				col++;
				row = startRow;
			}
		}

		myFrame.pack();
		myFrame.setResizable(false);
	}

	/**
	 * Register an action listener interested in select/close events
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Deregister an action listener interested in select/close events
	 */
	public void removeTNGActionListener(TNGActionListener listener) {
		myDelegate.removeTNGActionListener(listener);
	}

	/**
	 * Act on an action event - framework broadcasts them but we have to choose
	 * which ones to pass along
	 */
	public synchronized void actionPerformed(TNGActionEvent event) {
		// myDelegate is null after release, so later events are ignored.
		if (myDelegate == null)
			return;
		TNGAction action = event.getAction();
		if (mySelectionActions.contains(action)) {
			// The frame is disabled before listeners are told. That lets getOptions, which refuses
			// while the frame is visible and enabled, be called from inside the listener.
			if (myFrame != null)
				myFrame.setEnabled(false);
			TNGActionEvent newEvent = new TNGActionEvent(getSelectionAction());
			myDelegate.actionPerformed(newEvent);
		} else if (myCancelActions.contains(action)
				|| myWindowClosedAction == action) {
			if (myFrame != null)
				myFrame.setEnabled(false);
			TNGActionEvent newEvent = new TNGActionEvent(getCancelAction());
			myDelegate.actionPerformed(newEvent);
		} else
			myDelegate.actionPerformed(event);
	}

	/**
	 * Renders the dialog
	 */
	public synchronized void display() {
		// The frame work runs later on the Swing event thread. A frame released before then causes
		// an exception there, not in the caller.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (myFrame == null)
					throw new RuntimeException("Frame already destroyed!");
				// The parent stays disabled while the dialog is up, until close or release
				// restores it.
				myParent.disable();
				myFrame.setState(Frame.NORMAL);
				if (myFirstDisplay) {
					myFirstDisplay = false;
					TNGScreenPosition.center(myFrame, myParent.get());
				}
				myFrame.setEnabled(true);
				myFrame.setVisible(true);
				myFrame.toFront();
			}
		});
	}

	/**
	 * Undoes display()
	 */
	public synchronized void close() {
		// Hides the frame but keeps it, so display can show it again with the same choices.
		if (myFrame != null) {
			myFrame.setVisible(false);
			myParent.restore();
		}
	}

	/**
	 * Answers an action that should be interpreted as a request to select
	 */
	public TNGAction getSelectionAction() {
		return mySelectionAction;
	}

	/**
	 * Answers an action that should be interpreted as a request to cancel
	 */
	public TNGAction getCancelAction() {
		return myCancelAction;
	}

	/**
	 * Resource cleanup
	 */
	public synchronized void release() {
		// Frees the frame, the parent tracker and the listeners. After this, getOptions throws and
		// display fails.
		if (myFrame != null) {
			myFrame.release();
			myFrame = null;
			myParent.restore();
			myParent = null;
			myDelegate.release();
			myDelegate = null;
			myCheckBoxes = null;
		}
	}

	/**
	 * Answers an array of options selected by the user
	 */
	public synchronized CrossoverOption[] getOptions() {
		if (myFrame == null)
			throw new RuntimeException("Dialog already released()!");
		// The choices may be read only once the frame is hidden or disabled, for example after a
		// select or cancel action has been sent.
		if (myFrame.isVisible() && myFrame.isEnabled())
			throw new RuntimeException("UI is stil active!");
		int bCount = myCheckBoxes.length;
		// Null means "use every option". That covers both the "use all" button and the case where
		// every box is ticked.
		if (myUseAll.isSelected() || bCount <= mySelectionCount)
			return null;
		// Fills the array in sorted box order. Its size equals the tick count kept by the box
		// listener.
		CrossoverOption options[] = new CrossoverOption[mySelectionCount];
		int o = 0;
		for (int b = 0; b < bCount; b++) {
			MyCheckBox box = myCheckBoxes[b];
			if (box.isSelected())
				options[o++] = box.getOption();
		}
		return options;
	}
}
