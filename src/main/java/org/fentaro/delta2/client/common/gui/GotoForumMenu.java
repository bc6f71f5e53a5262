/*
 * Builds the "Go to ..." submenu, filling it with one item per forum each time the menu is opened.
 */
package org.fentaro.delta2.client.common.gui;

import java.lang.ref.WeakReference;

import javax.swing.JMenu;

import org.fentaro.delta2.client.common.banter.basics.BanterForum;

/**
 * Cascading menu that lists available forums for "goto..."
 */

public class GotoForumMenu extends JMenu {

	/**
	 * Held weakly so the menu does not keep the forum alive. If the forum is gone, the menu opens
	 * empty.
	 */
	private final WeakReference myForum;

	/**
	 * Constructor
	 * 
	 * @param forum
	 *            A BanterForum
	 */

	public GotoForumMenu(BanterForum forum) {
		super("Go to ...");
		myForum = new WeakReference(forum);
		setMnemonic('G');
	}

	/**
	 * Called when this menu is selected. Initializes the menu with current
	 * items
	 */

	protected void fireMenuSelected() {
		// Clears the old items first so the list always matches the forum's current getForums
		// result.
		removeAll();
		BanterForum forum = (BanterForum) myForum.get();
		if (forum != null) {
			BanterForum[] forums = forum.getForums();
			for (int i = 0; i < forums.length; i++)
				add(new GotoForumMenuItem(forums[i]));
		}
	}
}
