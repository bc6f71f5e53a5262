/*
 * Menu item titled with one forum that brings that forum to the front when chosen.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;

import javax.swing.JMenuItem;

import org.fentaro.delta2.client.common.banter.basics.BanterForum;

/**
 * Menu item that navigates to a particular forum
 */

public class GotoForumMenuItem extends JMenuItem {

	/**
	 * Held weakly so the item does not keep the forum alive.
	 */
	private final WeakReference myForum;

	/**
	 * Constructor
	 * 
	 * @param forum
	 *            A BanterForum
	 */

	public GotoForumMenuItem(BanterForum forum) {
		super(forum.getForumTitle());
		myForum = new WeakReference(forum);
	}

	/**
	 * Activates via navigating to the designated forum
	 */

	protected void fireActionPerformed(ActionEvent event) {
		BanterForum forum = (BanterForum) myForum.get();
		// If the forum has been collected, the item only does normal menu action handling.
		if (forum != null)
			forum.moveToFront();
		// Still notifies the item's ordinary action listeners after the move.
		super.fireActionPerformed(event);
	}
}
