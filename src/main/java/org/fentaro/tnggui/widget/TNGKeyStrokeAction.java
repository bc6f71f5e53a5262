package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 *
 * An Swing {@link javax.swing.Action} attached to
 * a {@link javax.swing.JComponent}'s {@link javax.swing.ActionMap}
 * when {@link TNGKeyStroke#registerActions} is invoked.
 * {@link #actionPerformed(ActionEvent)} is invoked
 * in response to the {@link javax.swing.JComponent}'s
 * receipt of the corresponding key-stroke.
 *
 */
class TNGKeyStrokeAction extends AbstractAction {
		/**
		 * The TNG action attached to the Swing Action event
		 */
		private final TNGAction myAction;

		/**
		 * The TNG listener to whom the {@link TNGActionEvent} will be posted when
		 * the {@link JComponent} to which this Action is attached processes
		 * the corresponding key-stroke
		 */
		private final TNGActionListener myListener;

		/**
		 * A class complying with the Swing Action interface but
		 * used to create a TNG action in response to a JComponent's
		 * receipt of a user-initiated key-stroke.
		 *
		 * @param listener
		 * The TNG listener to whom the {@link TNGActionEvent} will be posted
		 * when the {@link JComponent} to which this Action is attached processes
		 * the corresponding keystroke.
		 *
		 * @param action
		 * The TNG action posted when the {@link JComponent} to
		 * which this Action is attached receives the corresponding keystroke.
		 *
		 * @see org.fentaro.tnggui.action.TNGActionEvent
		 */

		public TNGKeyStrokeAction(TNGAction action, TNGActionListener listener) {
			myAction = action;
			myListener = listener;
		}

		/**
		 *
		 * Invoked when the {@link JComponent} to which this Action is attached
		 * processes a key-stroke to which this Action is mapped.
		 *
		 * @param actionevent
		 * The Swing Action event generated for this Action
		 *
		 * @see org.fentaro.tnggui.action.TNGActionEvent
		 *
		 */

		public void actionPerformed(ActionEvent actionevent) {
			TNGActionEvent event = new TNGActionEvent(myAction);
			event.setUserObject("ActionEvent", actionevent);
			myListener.actionPerformed(event);
		}
	}
