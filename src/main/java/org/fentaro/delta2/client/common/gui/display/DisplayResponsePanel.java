/*
 * Holds a vertical list of response cells that is built in two phases. First, addCell collects
 * cells, appending them or prepending them when reversed. Then finished() freezes the cells into
 * an array, connects each cell's action events to a shared delegate and adds each cell to the
 * layout. Every other public operation except release and removeTNGActionListener needs the
 * finished state and throws without it, while addCell throws once finished() has run. Selection,
 * visit marks, IDs and headings are then applied over the frozen array, and release frees the
 * cells in whichever phase they are in.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.text.SimpleAttributeSet;

import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.scrolling.TNGScrollPanel;
import org.fentaro.tngi18n.TNGI18nLocale;

public class DisplayResponsePanel extends TNGScrollPanel implements TNGActionSelecter {

	private final boolean myReversed;
	/**
	 * Used only before finished(), which clears it and sets it to null.
	 */
	private Vector<DisplayResponseCell> myCellsVector = new Vector<DisplayResponseCell>(200);
	/**
	 * Filled by finished(); null before that and after release.
	 */
	private DisplayResponseCell[] myCells = null;

	/**
	 * Receives events from every cell and passes them on to the listeners registered on this
	 * panel.
	 */
	private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

	private boolean myFinished = false;

	public DisplayResponsePanel(boolean reversed) { super(BoxLayout.Y_AXIS); myReversed = reversed; }

	public void addCell(DisplayResponseCell cell) {
		notFinishedCheck();
		// Because cells are prepended, the first cell added ends up last in display order.
		if (myReversed) myCellsVector.add(0, cell);
		else myCellsVector.add(cell);
	}

	public synchronized void finished() {
		notFinishedCheck();
		int cCount = myCellsVector.size();
		myCells = new DisplayResponseCell[cCount];
		myCells = myCellsVector.toArray(myCells);
		myCellsVector.clear(); myCellsVector = null;
		myFinished = true;
		for (int i=0; i<cCount; i++) {
			DisplayResponseCell c = myCells[i];
			c.addTNGActionListener(myActionDelegate);
			// Calls the superclass add directly, because this class's own add overloads always
			// throw.
			super.add(c);
		}
	}

	/**
	 * Every ordinary add is rejected, so cells can only enter through addCell followed by
	 * finished().
	 */
	public Component add(Component c) { illegalAdd(); return c; }
	public Component add(String name, Component c) { illegalAdd(); return c;	}
	public Component add(Component c, int index) { illegalAdd(); return c; }
	public void add(Component c, Object constraints) { illegalAdd(); }
	public void add(Component c, Object constraints, int index) { illegalAdd(); }
	private void illegalAdd() {
		throw new RuntimeException("Illegal DisplayResponsePaneladd() call; only addCell(DisplayResponseCell) is allowed.");
	}

	public void actionPerformed(TNGActionEvent event) {
		// Only solicited events are forwarded to listeners; an unsolicited one raises an error.
		if (event.getUnSolicited()) {
			throw new RuntimeException("Unrecognized event: " + event);
		} else {
			myActionDelegate.actionPerformed(event);
		}
	}

	public void addTNGActionListener(TNGActionListener listener) {
		// Listeners can be added only after the cells exist and are connected to the delegate.
		finishedCheck();
		myActionDelegate.addTNGActionListener(listener);
	}

	public void removeTNGActionListener(TNGActionListener listener) {
		myActionDelegate.removeTNGActionListener(listener);
	}

	public void setSelected(OrdinalSet list, boolean selected) {
		finishedCheck();
		// A null set does nothing, and cells whose ID is not in the set keep their current state.
		if (list == null) return;
		int cCount = myCells.length;
		for (int i=0; i<cCount; i++) {
			DisplayResponseCell cell = myCells[i];
			if (list.contains(cell.getID())) cell.setSelected(selected);
		}
	}

	public void setExploded(OrdinalSet list) {
		finishedCheck();
		if (list == null) return;
		int cCount = myCells.length;
		for (int i=0; i<cCount; i++) {
			DisplayResponseCell cell = myCells[i];
			if (list.contains(cell.getID())) cell.markExploderVisited();
		}
	}

	public void setChemPorted(OrdinalSet list) {
		finishedCheck();
		if (list == null) return;
		int cCount = myCells.length;
		for (int i=0; i<cCount; i++) {
			DisplayResponseCell cell = myCells[i];
			if (list.contains(cell.getID())) cell.markChemPortVisited();
		}
	}

	public void setAllSelected(boolean selected) {
		finishedCheck();
		int maxCell = myCells.length;
		for (int cell=0;cell<maxCell;cell++) myCells[cell].setSelected(selected);
	}

	public void invertAllSelected() {
		finishedCheck();
		int maxCell = myCells.length;
		for (int cellIndex=0; cellIndex<maxCell; cellIndex++) {
			DisplayResponseCell cell = myCells[cellIndex];
			cell.setSelected(! cell.isSelected());
		}
	}

	public void setCellIds(int startNumber, boolean reversed) {
		finishedCheck();
		int maxCell = myCells.length;
		for (int cellIndex=0; cellIndex<maxCell; cellIndex++) {
			myCells[cellIndex].setID(startNumber);
			// For example, start 5 with reversed true over three cells gives IDs 5, 4 and 3; with
			// reversed false it gives 5, 6 and 7.
			startNumber += (reversed ? -1 : 1);
		}
	}

	public void addDisplayNumbers(String contentName) {
		finishedCheck();

		NumberFormat format = NumberFormat.getInstance(TNGI18nLocale.getLocale());
		SimpleAttributeSet attrSet = new SimpleAttributeSet();
		int maxCell = myCells.length;

		for (int cellIndex=0; cellIndex<maxCell; cellIndex++) {
			DisplayResponseCell cell = myCells[cellIndex];
			// The ID uses the locale's number format, so in an English locale ID 1234 with content
			// name "Answer" gives "- Answer 1,234 -".
			cell.setHeading("- " + contentName + ' ' + format.format(cell.getID()) + " -");
		}
	}

	public void release() {

		super.release();

		// The cells live in either the vector (before finished) or the array (after), so both are
		// checked. Each field is set to null, so a second release does no further work.
		synchronized (this) {

			if (myCellsVector != null) {
				int cCount = myCellsVector.size();
				for (int i=0; i<cCount; i++) myCellsVector.get(i).release();
				myCellsVector.clear();
				myCellsVector = null;
			}
			if (myCells != null) {
				int cCount = myCells.length;
				for (int i=0;i<cCount;i++) { myCells[i].release(); myCells[i] = null; }
				myCells = null;
			}	
			if (myActionDelegate != null) {
				myActionDelegate.release();
				myActionDelegate = null;
			}
			
		}

	}

	private void finishedCheck()
	{
		if (!myFinished) {
			throw new RuntimeException("finished() has not been called!");
		}
	}

	private void notFinishedCheck()
	{
		if (myFinished) {
			throw new RuntimeException("finished() has already been called!");
		}
	}

}  // class DisplayResponsePanel
