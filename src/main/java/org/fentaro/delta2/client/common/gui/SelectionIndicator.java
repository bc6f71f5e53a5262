package org.fentaro.delta2.client.common.gui;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * A small button that shows how many of the check boxes it watches are selected, as
 * "selected/total". The counts are set with setWatchCounts and then follow the selection changes
 * of each box added with addItem. An unused indicator shows nothing.
 */
public class SelectionIndicator extends JButton implements ItemListener {

	private int myTotal = 0;
	private int mySelected = 0;
	private boolean myUnused = false;

	public SelectionIndicator() {
		super();
		setOpaque(false);
		setMargin(new Insets(0, 2, 0, 2));
		showCounts();
	}

	public void addItem(AbstractButton item) {
		item.addItemListener(this);
	}

	public void setWatchCounts(int total, int selected) {
		myTotal = total;
		mySelected = selected;
		showCounts();
	}

	public void setUnused(boolean unused) {
		myUnused = unused;
		showCounts();
	}

	public boolean isUnused() {
		return myUnused;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			mySelected = Math.min(myTotal, mySelected + 1);
		else if (e.getStateChange() == ItemEvent.DESELECTED)
			mySelected = Math.max(0, mySelected - 1);
		showCounts();
	}

	private void showCounts() {
		setText(myUnused ? " " : mySelected + "/" + myTotal);
	}
}
