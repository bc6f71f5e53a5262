/*
 * Provides a two-list "shuttle" editor for a selection-candidates model: the left list shows
 * unselected candidates, the right list shows selected ones, and buttons or drag-and-drop move the
 * marked rows between them. setModel stores the caller's model but edits a clone of it,
 * registering this view as listener on that clone. Every change notification from the clone
 * re-reads four snapshot arrays and makes the two inner list models fire remove-then-add events so
 * both JLists redraw. Apply copies the clone back into the caller's model, while Revert re-clones
 * the caller's model and so discards pending edits. complete() builds the Swing components,
 * buttons and drag-and-drop; setModel may run before or after it, because the refresh skips list
 * models that do not exist yet.
 */
package org.fentaro.tnggui.candidates;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.draganddrop.TNGDragSourceListenerAdapter;
import org.fentaro.tnggui.draganddrop.TNGDropTargetListenerAdapter;
import org.fentaro.tnggui.draganddrop.TNGTransferableString;
import org.fentaro.tnggui.widget.TNGPanel;

public class TNGSelectionCandidatesShuttleView extends TNGSelectionCandidatesView implements TNGSelectionCandidatesListener
{
	/**
	 * Drag payloads carry only one of these tags, naming the list the drag started in; the rows
	 * themselves are read from that list's current marking when the drop happens.
	 */
	private static final String SELECTED_SOURCE = "SELECTED";
	private static final String UNSELECTED_SOURCE = "UNSELECTED";

	/**
	 * Caller's model; it is written only by apply, and revert re-clones it.
	 */
	private TNGSelectionCandidatesModel myOriginalModel;
	/**
	 * Working clone that every button and drop edits, and the only model whose events this view
	 * acts on.
	 */
	private TNGSelectionCandidatesModel myModel;

	private JList<Object> mySelectedJList;
	private JList<Object> myUnselectedJList;

	private JScrollPane mySelectedPane;
	private JScrollPane myUnSelectedPane;

	private SelectedCandidatesListDataModel mySelectedModel;
	private UnselectedCandidatesListDataModel myUnselectedModel;

	/**
	 * Snapshots refreshed by candidatesChanged. Each indices array maps a list row to the
	 * candidate's index in the model. For example, if the unselected list shows model candidates 3
	 * and 7, myUnselectedIndices is {3, 7}, and marking row 1 yields model index 7.
	 */
	private Object[] mySelectedCandidates;
	private int[] mySelectedIndices;
	private Object[] myUnselectedCandidates;
	private int[] myUnselectedIndices;

	@Override
	public synchronized void setModel(TNGSelectionCandidatesModel model)
	{
		myOriginalModel = model;
		// Edits go to a clone so revert can drop them. The listener is added to the clone only, so
		// events from any earlier clone fail the identity check in candidatesChanged.
		myModel = (TNGSelectionCandidatesModel) myOriginalModel.clone();
		myModel.addSelectionCandidatesListener(this);
		// Fills the snapshot arrays at once; before complete() the list models are null and only
		// the arrays are set.
		candidatesChanged(myModel);
	}

	public TNGSelectionCandidatesShuttleView()
	{
		myOriginalModel = null;
		myModel = null;
	}

	public TNGSelectionCandidatesShuttleView(TNGSelectionCandidatesModel model)
	{
		setModel(model);
	}

	@Override
	public TNGSelectionCandidatesModel getModel()
	{
		return myModel;
	}

	@Override
	public synchronized void complete()
	{
		// complete() runs its setup once; later calls return here.
		if (isComplete())
			return;

		super.complete();

		// Three columns: candidates at x=0, buttons at x=1, selected at x=2. Only the side columns
		// have horizontal weight 1.0, so they share the spare width and the button column keeps
		// its preferred width.
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		// Panel on left with list of unselected candidates and scroll pane
		TNGPanel candPanel = createUnSelectedPanel();
		layout.setConstraints(candPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(candPanel);

		// Panel in middle with control buttons
		TNGPanel buttonPanel = createButtonPanel();
		layout.setConstraints(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		add(buttonPanel);

		// Panel on right with list of selected candidates and scroll pane
		TNGPanel selectedPanel = createSelectedPanel();
		layout.setConstraints(selectedPanel, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(selectedPanel);

		// Both panes receive the whole preferred Dimension of the wider one, including its height.
		// For example, with cd 120x200 and sd 180x150, both become 180x150. With equal widths,
		// neither pane is changed.
		myUnSelectedPane.invalidate();
		Dimension cd = myUnSelectedPane.getPreferredSize();
		mySelectedPane.invalidate();
		Dimension sd = mySelectedPane.getPreferredSize();

		// Make all panels be the same size, which is the width of the widest
		// list box
		if (cd.getWidth() < sd.getWidth()) {
			// Make unselected list box wider
			myUnSelectedPane.setPreferredSize(sd);
			// This is always the same size
			mySelectedPane.setPreferredSize(sd);
		} else if (sd.getWidth() < cd.getWidth()) {
			// Make selected list box wider
			myUnSelectedPane.setPreferredSize(cd);
			// This is always the same size
			mySelectedPane.setPreferredSize(cd);
		}

		// One drag-source listener is shared by both lists, and each list recognizes move gestures
		// only.
		DragSource defDragSource = DragSource.getDefaultDragSource();
		DragSourceListener sourceListener = new TNGDragSourceListenerAdapter();

		// Drag from selected
		DragGestureListener selDragListener = new DragGestureListener() {
			@Override
			public void dragGestureRecognized(DragGestureEvent dge)
			{
				dge.startDrag(DragSource.DefaultMoveDrop, new TNGTransferableString(SELECTED_SOURCE), sourceListener);
			}
		};

		// Drag from unselected
		DragGestureListener unselDragListener = new DragGestureListener() {
			@Override
			public void dragGestureRecognized(DragGestureEvent dge)
			{
				dge.startDrag(DragSource.DefaultMoveDrop, new TNGTransferableString(UNSELECTED_SOURCE),
						sourceListener);
			}
		};

		// Drag from unselected list and drag from selected list
		defDragSource.createDefaultDragGestureRecognizer(myUnselectedJList, DnDConstants.ACTION_MOVE,
				unselDragListener);
		defDragSource.createDefaultDragGestureRecognizer(mySelectedJList, DnDConstants.ACTION_MOVE,
				selDragListener);

		// Drop onto selected list
		DropTargetListener selDropListener = new TNGDropTargetListenerAdapter() {
			@Override
			public void drop(DropTargetDropEvent dtde)
			{
				// Where is this dropped at
				int droppedAt = mySelectedJList.locationToIndex(dtde.getLocation());

				// Transfered object
				Transferable t = dtde.getTransferable();

				String source = null;
				try {
					// If the payload can't be read as a string, the drop is ignored with no model
					// change.
					source = (String) t.getTransferData(DataFlavor.stringFlavor);
				} catch (Throwable transferException) {
					return;
				}

				// Is this move or reselect
				if (source.equals(UNSELECTED_SOURCE))
					selectMarkedCandidates(droppedAt);
				else
					reselectMarkedCandidates(droppedAt);
			}
		};

		// Drop onto unselected list
		DropTargetListener unselDropListener = new TNGDropTargetListenerAdapter() {
			@Override
			public void drop(DropTargetDropEvent dtde)
			{
				try {
					// Only drags that started in the selected list act here, so dropping
					// unselected rows back onto their own list does nothing.
					if (SELECTED_SOURCE.equals(dtde.getTransferable().getTransferData(DataFlavor.stringFlavor)))
						unSelectMarkedCandidates();
				} catch (Throwable transferException) {
					return;
				}
			}
		};

		// Constructing a DropTarget attaches it to the component, so no reference needs to be
		// kept.
		new DropTarget(mySelectedJList, DnDConstants.ACTION_MOVE, selDropListener);
		new DropTarget(myUnselectedJList, DnDConstants.ACTION_MOVE, unselDropListener);
	}

	private TNGPanel createUnSelectedPanel()
	{
		TNGPanel candPanel = new TNGPanel();
		candPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Candidates"));

		GridBagLayout canLayout = new GridBagLayout();
		candPanel.setLayout(canLayout);

		// The candidate list
		this.myUnselectedModel = new UnselectedCandidatesListDataModel();
		// The JList reads the unselected snapshot through this model, so it shows whatever
		// candidatesChanged last stored.
		this.myUnselectedJList = new JList<>(myUnselectedModel);
		this.myUnselectedJList.setFont(TNGApplication.getDialogFont());
		this.myUnselectedJList.setAutoscrolls(false);
		this.myUnSelectedPane = new JScrollPane(this.myUnselectedJList);

		canLayout.setConstraints(this.myUnSelectedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		candPanel.add(this.myUnSelectedPane);
		return candPanel;
	}

	private TNGPanel createButtonPanel()
	{
		TNGPanel buttonPanel = new TNGPanel(TNGPanel.HORIZONTAL);

		GridBagLayout bpLayout = new GridBagLayout();
		buttonPanel.setLayout(bpLayout);

		// Fillers take weighty 1.0, so they absorb extra height and keep the buttons centred
		// vertically. Buttons take weighty 0 with horizontal fill, so every button is as wide as
		// the widest. Both constraint objects are reused and only gridy changes, which works
		// because GridBagLayout.setConstraints keeps its own copy.
		GridBagConstraints fillerGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		GridBagConstraints buttonGBC = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		// y coordinate of grid cell we are workin on
		int row = 0;

		Component filler = Box.createVerticalStrut(10);
		fillerGBC.gridy = row++;
		bpLayout.setConstraints(filler, fillerGBC);
		buttonPanel.add(filler);

		JButton selectMarkedButton = new JButton("= Marked ==>");
		selectMarkedButton.setFont(TNGApplication.getDialogFont());
		selectMarkedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// -1 is passed as the insert position for a button press, the same value a drop
				// onto an empty list produces.
				selectMarkedCandidates(-1);
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(selectMarkedButton, buttonGBC);
		buttonPanel.add(selectMarkedButton);

		JButton unSelectMarkedButton = new JButton("<== Marked =");
		unSelectMarkedButton.setFont(TNGApplication.getDialogFont());
		unSelectMarkedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				unSelectMarkedCandidates();
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(unSelectMarkedButton, buttonGBC);
		buttonPanel.add(unSelectMarkedButton);

		filler = Box.createVerticalStrut(15);
		fillerGBC.gridy = row++;
		bpLayout.setConstraints(filler, fillerGBC);
		buttonPanel.add(filler);

		JButton selectAllButton = new JButton("== All ====>");
		selectAllButton.setFont(TNGApplication.getDialogFont());
		selectAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				selectAllCandidates();
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(selectAllButton, buttonGBC);
		buttonPanel.add(selectAllButton);

		JButton unSelectAllButton = new JButton("<==== All ==");
		unSelectAllButton.setFont(TNGApplication.getDialogFont());
		unSelectAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				unSelectAllCandidates();
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(unSelectAllButton, buttonGBC);
		buttonPanel.add(unSelectAllButton);

		filler = Box.createVerticalStrut(15);
		fillerGBC.gridy = row++;
		bpLayout.setConstraints(filler, fillerGBC);
		buttonPanel.add(filler);

		JButton revertButton = new JButton("   Revert   ");
		revertButton.setFont(TNGApplication.getDialogFont());
		revertButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				revert();
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(revertButton, buttonGBC);
		buttonPanel.add(revertButton);

		JButton applyButton = new JButton("    Apply   ");
		applyButton.setFont(TNGApplication.getDialogFont());
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				apply();
			}
		});
		buttonGBC.gridy = row++;
		bpLayout.setConstraints(applyButton, buttonGBC);
		buttonPanel.add(applyButton);

		filler = Box.createVerticalStrut(10);
		fillerGBC.gridy = row++;
		bpLayout.setConstraints(filler, fillerGBC);
		buttonPanel.add(filler);
		return buttonPanel;
	}

	private TNGPanel createSelectedPanel()
	{
		TNGPanel selectedPanel = new TNGPanel();
		selectedPanel
				.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Selected"));
		GridBagLayout spLayout = new GridBagLayout();
		selectedPanel.setLayout(spLayout);

		// The selection list
		this.mySelectedModel = new SelectedCandidatesListDataModel();
		this.mySelectedJList = new JList<>(mySelectedModel);
		this.mySelectedJList.setFont(TNGApplication.getDialogFont());
		this.mySelectedPane = new JScrollPane(this.mySelectedJList);

		spLayout.setConstraints(this.mySelectedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		selectedPanel.add(this.mySelectedPane);
		return selectedPanel;
	}

	private void selectMarkedCandidates(int droppedAt)
	{
		// Marked rows are view indices; they are translated through the snapshot into model
		// indices before the model is edited. With nothing marked, the model is left untouched.
		int[] viewIndices = myUnselectedJList.getSelectedIndices();
		if (viewIndices.length <= 0)
			return;

		int[] modelIndices = new int[viewIndices.length];
		for (int i = 0; i < viewIndices.length; i++)
			modelIndices[i] = myUnselectedIndices[viewIndices[i]];

		myModel.select(modelIndices, droppedAt);
	}

	private void reselectMarkedCandidates(int droppedAt)
	{
		int[] viewIndices = mySelectedJList.getSelectedIndices();
		if (viewIndices.length <= 0)
			return;

		int[] modelIndices = new int[viewIndices.length];
		for (int i = 0; i < viewIndices.length; i++)
			modelIndices[i] = mySelectedIndices[viewIndices[i]];

		// Unselecting and then selecting the same candidates at droppedAt moves them to the drop
		// position, which reorders the selected list.
		myModel.unSelect(modelIndices);
		myModel.select(modelIndices, droppedAt);
	}

	private void unSelectMarkedCandidates()
	{
		int[] viewIndices = mySelectedJList.getSelectedIndices();
		if (viewIndices.length <= 0)
			return;

		if (viewIndices.length <= 0)
			return;

		int[] modelIndices = new int[viewIndices.length];
		for (int i = 0; i < viewIndices.length; i++)
			modelIndices[i] = mySelectedIndices[viewIndices[i]];

		// The model then notifies this view, which rebuilds both lists from fresh snapshots.
		myModel.unSelect(modelIndices);
	}

	private void selectAllCandidates()
	{
		myModel.selectAll();
	}

	private void unSelectAllCandidates()
	{
		myModel.unSelectAll();
	}

	private void revert()
	{
		// Re-cloning the caller's model discards pending edits and refreshes the lists. The
		// previous clone still holds this listener, but its events are now ignored.
		setModel(myOriginalModel);
	}

	@Override
	public void apply()
	{
		// The working clone is copied into the caller's model before the superclass apply runs, so
		// anything that runs there reads the applied state.
		myOriginalModel.copy(myModel);
		super.apply();
	}

	@Override
	public void candidatesChanged(TNGSelectionCandidatesModel model)
	{
		synchronized (this) {
			// Only events from the current working clone are handled; stale clones left behind by
			// revert are filtered here.
			if (model != myModel)
				return;

			if (myModel == null)
				return;

			myUnselectedCandidates = model.getUnselected();
			myUnselectedIndices = model.getUnselectedIndices();
			mySelectedCandidates = model.getSelection();
			mySelectedIndices = model.getSelectionIndices();

			// The list models exist only after complete(), so before that only the arrays are
			// updated.
			if (mySelectedModel != null)
				mySelectedModel.replace();

			if (myUnselectedModel != null)
				myUnselectedModel.replace();
		}
	}

	@Override
	public void candidatesSelected(TNGSelectionCandidatesModel model, int[] selects)
	{
		// The selection, select-all, unselect and unselect-all notifications all take the same
		// full refresh path, whatever the indices.
		candidatesChanged(model);
	}

	@Override
	public void candidatesAllSelected(TNGSelectionCandidatesModel model)
	{
		candidatesChanged(model);
	}

	@Override
	public void candidatesUnselected(TNGSelectionCandidatesModel model, int[] selects)
	{
		candidatesChanged(model);
	}

	@Override
	public void candidatesAllUnselected(TNGSelectionCandidatesModel model)
	{
		candidatesChanged(model);
	}

	private class SelectedCandidatesListDataModel extends AbstractListModel
	{
		/**
		 * oldSize is the row count the JList last learned about, and starts from whatever snapshot
		 * exists when complete() builds this model.
		 */
		private int oldSize = mySelectedCandidates == null ? 0 : mySelectedCandidates.length;

		@Override
		public int getSize()
		{
			return mySelectedCandidates == null ? 0 : mySelectedCandidates.length;
		}

		@Override
		public Object getElementAt(int index)
		{
			return mySelectedCandidates[index];
		}

		public void replace()
		{
			// Firing removal of the old range and then addition of the new range keeps the JList
			// in step with a wholly replaced array. For example, going from 5 rows to 3 fires
			// removed 0..4, then added 0..2.
			if (oldSize > 0)
				this.fireIntervalRemoved(this, 0, oldSize - 1);

			oldSize = this.getSize();

			if (oldSize > 0)
				this.fireIntervalAdded(this, 0, oldSize - 1);
		}
	}

	private class UnselectedCandidatesListDataModel extends AbstractListModel
	{
		/**
		 * Like the selected model, oldSize tracks the row count last reported to the unselected
		 * JList.
		 */
		private int oldSize = myUnselectedCandidates == null ? 0 : myUnselectedCandidates.length;

		@Override
		public int getSize()
		{
			return myUnselectedCandidates == null ? 0 : myUnselectedCandidates.length;
		}

		@Override
		public Object getElementAt(int index)
		{
			return myUnselectedCandidates[index];
		}

		public void replace()
		{
			if (oldSize > 0)
				this.fireIntervalRemoved(this, 0, oldSize - 1);

			// The length is read here straight from the snapshot array that candidatesChanged has
			// just set.
			oldSize = myUnselectedCandidates.length;

			if (oldSize > 0)
				this.fireIntervalAdded(this, 0, oldSize - 1);
		}
	}

	public static void main(String[] argv)
	{
		new TNGApplication() {
			@Override
			public void runApplication()
			{
				// Demo: 100 string candidates, "Choice #0" to "Choice #99", shown in a shuttle
				// view inside a candidates window.
				int choices = 100;
				String[] data = new String[choices];
				for (int i = 0; i < choices; i++)
					data[i] = "Choice #" + i;

				TNGSelectionCandidatesStandardModel model = new TNGSelectionCandidatesStandardModel(data, false, true);

				TNGSelectionCandidatesShuttleView selector = new TNGSelectionCandidatesShuttleView(model);
				// complete() must build the components before the view is placed in a window.
				selector.complete();

				TNGSelectionCandidatesWindow frame = new TNGSelectionCandidatesWindow(selector, null);
				TNGApplication.registerMainWindow(frame);
				frame.addTNGActionListener(TNGApplication.currentApplication());
				frame.open();
				super.runApplication();
			}
		}.startApplication();
	}
}
