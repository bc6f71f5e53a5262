package org.fentaro.tnggui.action;

/**
 * the interface for a TNGActionSelecter.   Created to make TNGActionEvent and 
 * TNGDelayedActionEvent easily "pluggable" with other widgets.
 */
public interface TNGActionSelecter
{
  /**
   * adds an action listener.
   * @param listener the listener.
   */
  public void addTNGActionListener(TNGActionListener listener);
  
  /**
   * removes an action listener.
   * @param listener the listener.
   */
  public void removeTNGActionListener(TNGActionListener listener);
  
  /**
   * @param e The TNGActionEvent.
   */
  public void actionPerformed(TNGActionEvent e);
}
