/*
 * Drop-target listener base that checks a drag's flavors on entry, requests focus for the target
 * component and, while dragging, scrolls a scrollable Swing component so that a square around the
 * cursor stays visible. dragEnter decides whether autoscroll applies and records the edge limits
 * that dragOver later uses. Drop, exit and action-change do nothing here, so subclasses override
 * them.
 */
package org.fentaro.tnggui.draganddrop;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * Drop target listener that rejects drags without an acceptable flavor,
 * focuses the target component and autoscrolls scrollable components while
 * dragging over them.
 */
public class TNGDropTargetListenerAdapter implements DropTargetListener {
	/**
	 * Half the side of the square: 2 * 20 + 1 = 41 pixels, centered on the cursor.
	 */
	public static final int AUTOSCROLL_INSET = 20;

	private static final int SQUARE_SIZE = (2 * AUTOSCROLL_INSET) + 1;

	private static final int SQUARE_ORIGIN_OFFSET = AUTOSCROLL_INSET;

	/**
	 * Null means every flavor is accepted.
	 */
	private DataFlavor[] myAcceptableFlavors;

	/**
	 * One rectangle, moved on each dragOver call.
	 */
	private Rectangle myScrollRect = new Rectangle(SQUARE_SIZE, SQUARE_SIZE);

	private Component myComponent = null;

	private JComponent myJComponent = null;

	private boolean myAutoscroll = false;

	private int myBottomEdge = 0;

	private int myRightEdge = 0;

	public TNGDropTargetListenerAdapter() {
		myAcceptableFlavors = null;
	}

	public TNGDropTargetListenerAdapter(DataFlavor[] acceptableFlavors) {
		myAcceptableFlavors = acceptableFlavors;
	}

	public TNGDropTargetListenerAdapter(DataFlavor acceptableFlavor) {
		DataFlavor[] flavors = { acceptableFlavor };
		myAcceptableFlavors = flavors;
	}

	/**
	 * A drag with no acceptable flavor is rejected, but focus and autoscroll are still set up; the
	 * focus request is queued on the event thread.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		if (myAcceptableFlavors != null) {
			int i;
			for (i = 0; i < myAcceptableFlavors.length; i++) {
				if (dtde.isDataFlavorSupported(myAcceptableFlavors[i]))
					break;
			}
			if (i >= myAcceptableFlavors.length)
				dtde.rejectDrag();
		}
		final DropTarget target = (DropTarget)dtde.getSource();
		if (target == null)
			return;
		final Component component = target.getComponent();
		checkAutoscroll(component);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				component.requestFocus();
			}
		});
	}

	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * Clamps the square into the component: for a width of 300, myRightEdge is 259, so p.x 10
	 * gives x 0, p.x 100 gives 80 and p.x 280 gives 259.
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		if (myAutoscroll) {
			// if we are in a scrolling container, scroll to track the
			// cursor.
			Point p = dtde.getLocation();
			if (p.x < AUTOSCROLL_INSET)
				myScrollRect.x = 0;
			else if (p.x > myRightEdge)
				myScrollRect.x = myRightEdge;
			else
				myScrollRect.x = p.x - AUTOSCROLL_INSET;
			if (p.y < AUTOSCROLL_INSET)
				myScrollRect.y = 0;
			else if (p.y > myBottomEdge)
				myScrollRect.y = myBottomEdge;
			else
				myScrollRect.y = p.y - AUTOSCROLL_INSET;
			myJComponent.scrollRectToVisible(myScrollRect);
		}
	}

	public void drop(DropTargetDropEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	private void checkAutoscroll(Component component) {
		// State is reset on each dragEnter, so a previous target's settings never carry over.
		myComponent = component;
		myAutoscroll = false;
		myJComponent = null;
		if (myComponent == null)
			return;
		// Check for autoscroll
		if (component instanceof Autoscroll) {
			// if the dropTarget is Autoscroll
			// don't worry about host autoscrolling.
			// Autoscroll will take care of that
			return;
		}
		// Scrolling is handled here only for a Scrollable JComponent that is not Autoscroll and
		// has getAutoscrolls() true.
		if (!(component instanceof Scrollable))
			return;
		if (!(component instanceof JComponent))
			return;
		myJComponent = (JComponent)component;
		if (!myJComponent.getAutoscrolls())
			return;
		myAutoscroll = true;
		// The edges are computed once per dragEnter, so a resize during the drag is not seen; a
		// component under 41 pixels wide gives a negative edge.
		myRightEdge = myJComponent.getWidth() - SQUARE_SIZE;
		myBottomEdge = myJComponent.getHeight() - SQUARE_SIZE;
	}
}
