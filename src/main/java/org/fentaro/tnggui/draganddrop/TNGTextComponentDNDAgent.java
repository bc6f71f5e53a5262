/*
 * Attaches text drag and drop to a Swing text component: a gesture recognizer on a chosen source
 * component starts drags that carry text, and a drop target on the text component inserts dropped
 * strings. The source can be a separate handle, such as a drag label, or the text component
 * itself, which changes what text a drag carries. Both listeners are inner classes that read the
 * shared myText and mySource fields set in init. main builds a demo window with four text areas,
 * two of each setup.
 */
package org.fentaro.tnggui.draganddrop;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 * Adds drag and drop of text to a text component.
 * 
 */
public class TNGTextComponentDNDAgent {
	/**
	 * Starts a drag carrying a string from the text component and passes itself as the drag-source
	 * listener.
	 */
	class TextComponentDragGestureListener extends TNGDragSourceListenerAdapter
			implements DragGestureListener {
		/**
		 * With a separate handle, the selection is preferred and the whole text is the fallback;
		 * when the text component is its own source, the whole text is always dragged. Empty text
		 * starts no drag.
		 */
		public void dragGestureRecognized(DragGestureEvent dge) {
			String data = null;
			if (mySource != myText)
				data = myText.getSelectedText();
			if (data == null || data.length() <= 0)
				data = myText.getText();
			if (data == null || data.length() <= 0)
				return;
			dge.startDrag(DragSource.DefaultMoveDrop, // cursor
					new TNGTransferableString(data), // transferable
					this); // drag source listener
		}
	}

	/**
	 * Accepts only drags that offer stringFlavor.
	 */
	class TextComponentDropTargetListener extends TNGDropTargetListenerAdapter {
		public TextComponentDropTargetListener() {
			super(DataFlavor.stringFlavor);
		}

		/**
		 * Read-only components reject at once and skip the base handling, so no focus or
		 * autoscroll happens.
		 */
		public void dragEnter(DropTargetDragEvent dtde) {
			if (!myText.isEditable()) {
				dtde.rejectDrag();
				return;
			}
			super.dragEnter(dtde);
		}

		/**
		 * The drop is accepted with the proposed action before the data is read; a failure to read
		 * it propagates as a RuntimeException, and an empty string completes the drop as failed.
		 */
		public void drop(DropTargetDropEvent dropEvent) {
			Transferable trans = dropEvent.getTransferable();
			if (trans == null) {
				dropEvent.rejectDrop();
				return;
			}
			dropEvent.acceptDrop(dropEvent.getDropAction());
			String data;
			try {
				data = (String)trans.getTransferData(DataFlavor.stringFlavor);
			} catch (Throwable t) {
				throw new RuntimeException(
						"Exception during getTransferData\n" + t);
			}
			if (data == null || data.length() <= 0) {
				dropEvent.dropComplete(false);
				return;
			}
			// dragOver has already moved the caret, which clears the selection, so the text is
			// inserted at the last drag position.
			myText.replaceSelection(data);
			dropEvent.dropComplete(true);
		}

		/**
		 * Moves the caret to follow the drag location.
		 */
		public void dragOver(DropTargetDragEvent dragEvent) {
			Point dragPoint = dragEvent.getLocation();
			// Maps the cursor point to a character offset so the caret tracks the pointer before
			// the base class autoscrolls.
			int dragPos = myText.viewToModel(dragPoint);
			myText.setCaretPosition(dragPos);
			super.dragOver(dragEvent);
		}
	}

	private JTextComponent myText;

	private Component mySource;

	public TNGTextComponentDNDAgent(Component dragSource,
			JTextComponent textComponent) {
		init(dragSource, textComponent);
	}

	public TNGTextComponentDNDAgent(JTextComponent textComponent) {
		init(textComponent, textComponent);
	}

	/**
	 * The fields are assigned before the null checks, so a failed check leaves them partly set.
	 */
	private void init(Component dragSource, JTextComponent textComponent) {
		mySource = dragSource;
		myText = textComponent;
		if (dragSource == null)
			throw new RuntimeException("\"dragSource\" parameter is null");
		if (textComponent == null)
			throw new RuntimeException("\"textComponent\" parameter is null");
		DragSource defDragSource = DragSource.getDefaultDragSource();
		DragGestureListener draglistener = new TextComponentDragGestureListener();
		// Copy and move are both allowed for the gesture; the recognizer is attached to the
		// source, not the text.
		defDragSource.createDefaultDragGestureRecognizer(mySource,
				DnDConstants.ACTION_COPY_OR_MOVE, draglistener);
		DropTargetListener droplistener = new TextComponentDropTargetListener();
		// The DropTarget constructor registers itself on myText, so no reference needs to be kept.
		new DropTarget(myText, DnDConstants.ACTION_COPY_OR_MOVE, droplistener);
	}

	/**
	 * Demo: areas 1 and 3 are dragged from separate labels, which leaves mouse selection in the
	 * text; areas 2 and 4 are their own drag source, which per their tooltips rules out mouse
	 * selection.
	 */
	public static void main(String[] argv) {
		new TNGApplication() {
			public void runApplication() {
				TNGFrame frame = new TNGFrame(
						"Drag and Drop JTextComponent Test");
				registerMainWindow(frame);
				frame.addTNGActionListener(currentApplication());
				TNGPanel panel = createWindowPane();
				frame.setMainPanel(panel);
				JLabel area1DragLabel = TNGDNDUtilities.createDragLabel();
				JLabel area1Label = new JLabel(
						"JTextArea #1  (The Preferred Way(tm))");
				JTextArea area1 = new JTextArea(5, 50);
				area1
						.setToolTipText("Enter, edit, or drop text here; select text with mouse");
				new TNGTextComponentDNDAgent(area1DragLabel, area1);
				JScrollPane scroll1 = new JScrollPane(area1);
				JTextArea area2 = new JTextArea(5, 50);
				JLabel area2Label = new JLabel(
						"JTextArea #2  (The Stupid Way(tm))");
				area2
						.setToolTipText("Enter, edit, drag or drop text here (no text selection with mouse)");
				new TNGTextComponentDNDAgent(area2, area2);
				JScrollPane scroll2 = new JScrollPane(area2);
				JLabel area3DragLabel = TNGDNDUtilities.createDragLabel();
				JLabel area3Label = new JLabel(
						"JTextArea #3  (The Preferred Way(tm))");
				JTextArea area3 = new JTextArea(5, 50);
				area3
						.setToolTipText("Enter, edit, or drop text here; select text with mouse");
				new TNGTextComponentDNDAgent(area3DragLabel, area3);
				JScrollPane scroll3 = new JScrollPane(area3);
				JTextArea area4 = new JTextArea(5, 50);
				JLabel area4Label = new JLabel(
						"JTextArea #4  (The Stupid Way(tm))");
				area4
						.setToolTipText("Enter, edit, drag or drop text here (no text selection with mouse)");
				new TNGTextComponentDNDAgent(area4, area4);
				JScrollPane scroll4 = new JScrollPane(area4);
				// Place 'em all in the main window
				panel.setLayout(new GridBagLayout());
				panel.add(area1DragLabel, new GridBagConstraints(0, 0, 1, 1,
						0.0f, 0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				panel.add(area1Label, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, 1, 1.0f,
						0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				panel.add(scroll1, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0f,
						1.0f, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panel.add(area2Label, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0f,
						0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				panel.add(scroll2, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0f,
						1.0f, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panel.add(area3DragLabel, new GridBagConstraints(0, 4, 1, 1,
						0.0f, 0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				panel.add(area3Label, new GridBagConstraints(1, 4, GridBagConstraints.REMAINDER, 1, 1.0f,
						0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
				panel.add(scroll3, new GridBagConstraints(0, 5, GridBagConstraints.REMAINDER, 1, 1.0f,
						1.0f, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panel.add(area4Label, new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0f,
						0.0f, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
				panel.add(scroll4, new GridBagConstraints(0, 7, GridBagConstraints.REMAINDER, 1, 1.0f,
						1.0f, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				// Show the frame
				frame.pack();
				frame.open();
				super.runApplication();
			}
		}.startApplication();
	}
}
