/*
 * One menu row. It shows a button for an action, with the action's description beside it in a
 * read-only, word-wrapped text area inside a scroll pane. It follows the action's change events to
 * keep its enabled and visible state in step with the action's "enabled" and "available"
 * properties. While hidden it reports zero sizes, so the row takes no space in a BoxLayout column.
 * Listener registration and incoming events are handed on to the button.
 */
package org.fentaro.tnggui.widget;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

public class TNGNavigatorItem
extends TNGPanel 
implements TNGActionListener, TNGActionSelecter, TNGActionChangeListener {

	public static final TNGStyles DEFAULT_STYLES = new TNGStyles(160);	
	public static final int TEXT_AREA_COLUMNS = 40;
	public static final int TEXT_AREA_ROWS = 10;
	private TNGButton myButton;
	/**
	 * The button sits in column 0 with no weight and no fill, anchored top-left at its natural
	 * size.
	 */
	private static final GridBagConstraints MyButtonGBC = 
			new GridBagConstraints(0,0, 1,1, 0.0,0.0, 
					GridBagConstraints.NORTHWEST, 
					GridBagConstraints.NONE, 
					new Insets(5,5, 5,5), 0, 0);
	/**
	 * The description sits in column 1. Weights of 1.0 and fill BOTH give it all the extra space,
	 * with 2 pixels of internal padding.
	 */
	private static final GridBagConstraints MyTextGBC =
			new GridBagConstraints(1,0, 1,1, 1.0,1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, 
					new Insets(5,5, 5,5), 2, 2);
			
	public TNGNavigatorItem(TNGAction action, TNGStyles style) {
		super(new GridBagLayout(), TNGPanel.VERTICAL);
		myButton = new TNGButton(action, style);
		add(myButton, MyButtonGBC);
	    JTextArea text = new JTextArea(1, TEXT_AREA_COLUMNS);
	    text.setFont(TNGApplication.getDialogFont());
	    text.setEditable(false);
	    text.setLineWrap(true);
	    text.setWrapStyleWord(true);
	    text.setOpaque(false);
	    text.append(action.getDescription());
	    // JTextArea counts lines split by newline characters, and word wrapping does not add to
	    // the count. With 3 lines the area gets 3 rows, with 15 it is capped at 10, and a single
	    // line keeps the 1 row set above.
	    int textLines = text.getLineCount();
	    if (textLines > 1) {
	    	text.setRows(textLines < TEXT_AREA_ROWS ? textLines : TEXT_AREA_ROWS);
	    }
	    JScrollPane textPane = new JScrollPane(text);
	    add(textPane, MyTextGBC);
	    // From here on the item follows the action's state changes, and the two lines below set
	    // its starting state.
	    action.addActionChangeListener(this);
	    setEnabled(action.isEnabled());
	    setVisible(action.isAvailable());
	}
	
	/**
	 * @see TNGActionChangeListener#actionChange
	 */
	public void actionChange(
		TNGAction action,
		String propertyName, 
		Object oldValue, 
		Object newValue) {
		// Property names are matched without regard to case; other names are ignored.
		if (propertyName.equalsIgnoreCase("enabled")) {
			setEnabled(action.isEnabled());
		} else if (propertyName.equalsIgnoreCase("available")) {
			setVisible(action.isAvailable());
		}
	}

	/**
	 * Registers a <b>TNGActionListener</b> with the item.
	 */
	public void addTNGActionListener(TNGActionListener listener) {
		myButton.addTNGActionListener(listener);
	}
	
	/**
	 * Unregisters a <b>TNGActionListener</b> from the item.
	 */
	public void removeTNGActionListener(TNGActionListener listener) {
		myButton.removeTNGActionListener(listener);
	}
	
	public void actionPerformed(TNGActionEvent event) {
		myButton.actionPerformed(event);
	}
	
	public Dimension getPreferredSize() {
		// A hidden row reports 0 by 0 here and in the next two methods, so layouts give it no
		// room.
		return (isVisible() ? super.getPreferredSize() : new Dimension(0,0));
	}

	public Dimension getMaximumSize() {
		return (isVisible() ? super.getMaximumSize() : new Dimension(0,0));
	}

	public Dimension getMinimumSize() {
		return (isVisible() ? super.getMinimumSize() : new Dimension(0,0));
	}
}
