package org.fentaro.tnggui.action;

/**
 * Callback interface for actions.
 * For example, could be used for an action completion event.
 */
public interface TNGActionListener
{
	/**
   * Invoked from a completing action to notify the listener
   * of the completion of the action.
	 */
	public void actionPerformed(TNGActionEvent e);
}
