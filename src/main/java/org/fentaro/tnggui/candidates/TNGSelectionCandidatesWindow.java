/*
 * Frame that shows a candidates view above OK and Cancel buttons. open() disables the parent
 * component and centers the frame over it; closing restores the parent. OK calls the view's
 * apply() before closing, while Cancel closes without it. release() closes and disposes the frame
 * once.
 */
package org.fentaro.tnggui.candidates;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
* <p>
* Implementation of window that allows viewing of a TNGSelectionCandidatesView.
* </p>
*/

public class TNGSelectionCandidatesWindow
	extends TNGFrame
	implements TNGReleasable
	{
	private TNGSelectionCandidatesView myView;
	/**
	 * Records the parent so it can be disabled while the window is open and restored in closed().
	 */
	private TNGParentTracker myParent = new TNGParentTracker();
	private boolean myReleased = false;


	public TNGSelectionCandidatesWindow(TNGSelectionCandidatesView view, Component parent)
		{
		myView = view;
		myParent.set(parent);
		Font font = TNGApplication.getDialogFont();
		TNGPanel panel = TNGApplication.createWindowPane();
		panel.setLayout(new GridBagLayout());
		// The view fills the top cell and stretches both ways, and the button bar below stretches
		// only horizontally, with a 10-pixel gap above it.
		panel.add(myView, new GridBagConstraints(
				0
			,	0
			,	1
			,	1
			,	1.0
			,	1.0
			,	GridBagConstraints.NORTHWEST
			,	GridBagConstraints.BOTH
			,	new Insets(0, 0, 0, 0)
			,	0
			,	0
			) );
		TNGButtonBar bb = new TNGButtonBar(new TNGStyles(TNGStyle.HORIZONTAL));
		panel.add(bb, new GridBagConstraints(
				0
			,	1
			,	1
			,	1
			,	1.0
			,	0.0
			,	GridBagConstraints.NORTHWEST
			,	GridBagConstraints.HORIZONTAL
			,	new Insets(10, 0, 0, 0)
			,	0
			,	0
			) );
		JButton okButton = new JButton(TNGI18nMessages.message("TNGOk"));
		okButton.setFont(font);
		okButton.setToolTipText(TNGI18nMessages.message("TNGSelectionCandidatesWindowOkTip"));
		okButton.addActionListener(
			new ActionListener() { public void actionPerformed(ActionEvent e) { ok(); } } );
		bb.add(okButton);
		JButton cancelButton = new JButton(TNGI18nMessages.message("TNGCancel"));
		cancelButton.setFont(font);
		cancelButton.setToolTipText(TNGI18nMessages.message("TNGSelectionCandidatesWindowCancelTip"));
		cancelButton.addActionListener(
			new ActionListener() { public void actionPerformed(ActionEvent e) { cancel(); } } );
		bb.add(cancelButton);
		setMainPanel(panel);
        pack();
		}


	public void open()
		{
		synchronized (this) {
		// Reopening a visible window does nothing, so the parent is not disabled a second time.
		if (isVisible()) return;
		myParent.disable();
		TNGScreenPosition.center(this, myParent.get());
		setVisible(true);
		} } // open()


	/**
	 * Runs when the window closes by any route, so the parent is always restored.
	 */
	protected void closed()
		{
		synchronized (this) {
		myParent.restore();
		super.closed();
		} }

	/**
	 * Only OK commits the view's changes; Cancel just closes.
	 */
	private void ok()
		{ myView.apply(); close(); }


	private void cancel()
		{ close(); }


    /**
     * The released flag makes repeated calls harmless after the frame has been disposed.
     */
    public void release()
    	{ synchronized (this) { if (myReleased) return; close(); dispose(); myReleased = true; } }

	}
