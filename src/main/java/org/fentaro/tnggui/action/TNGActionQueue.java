package org.fentaro.tnggui.action;

import java.util.ArrayList;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Represents a queue of action events which are to be processed
 * in the order they are added to the queue.
 */

public class TNGActionQueue implements TNGActionListener
{
	private ArrayList myQueue = new ArrayList(10);
	
  /**
   * Adds an action to the back of the queue.
   * 
   * @param event the action to be added to the back of queue.
   */
	public void actionPerformed(TNGActionEvent event)
  {
    if (event == null)
      return;

    synchronized (this)
    {
      if (myQueue == null)
        return;
		
      if (!myQueue.contains(event))
      {
        myQueue.add(event);
        // Wake up any threads waiting to pull stuff
        notifyAll();
      }
    }
  }
	
  /**
   * Clears any pending events.
   */
	public void flush()
  {
    synchronized (this)
    {
      if (myQueue != null)
        myQueue.clear();
    }
  }
  
  /**
   * Gets the next action, waiting until one is available.
   * 
   * @return a TNGActionEvent, the next action or null if the queue was released.
   * @throws InterruptedException in case some other thread wants to do something.
   */
  public TNGActionEvent nextAction() throws InterruptedException
  {
    synchronized (this)
    {
      if (myQueue == null)
        return null;
		
      // We use a while loop to make sure that we don't have a spurious wakeup.
      while ((myQueue != null) && (myQueue.size() <= 0))
        wait();

      if (myQueue == null)
        return null;
      else
        return (TNGActionEvent) myQueue.remove(0);
    }
  }
	
  /**
   * Gets the number of pending events.
   * 
   * @return the number of events in the queue, 0 if released.
   */
  public int getEventCount()
  {
    synchronized (this)
    {
      if (myQueue == null)
        return 0;
		
      return myQueue.size();
    }
  }
  
  /**
   * Determines whether or not the queue is currently empty.
   * 
   * @return true iff the queue is empty.
   */
  public boolean isEmpty()
  {
    synchronized (this)
    {
      if (myQueue == null)
        return true;
		
      return myQueue.isEmpty();
    }
  }
	
  /**
   * Gets the next action and returns immediately.
   * 
   * @return a TNGActionEvent, the next action or null if none.
   */
  public TNGActionEvent nextActionNoWait()
  {
    synchronized (this)
    {
      if (myQueue == null)
        return null;
		
      if (myQueue.size() <= 0)
        return null;
      else
        return (TNGActionEvent) myQueue.remove(0);
    }
  }
	
  /**
   * Clears stuff and makes all future action go to bin.
   */
	public void release()
  {
    synchronized (this)
    {
      if (myQueue != null)
      {
        myQueue.clear();
        myQueue = null;
        // Wake up any threads waiting to pull stuff
        notifyAll();
      }
    }
  }
	
  /**
   * Processes the action queue, endlessly.
   */
 
	public void process() throws InterruptedException
  {
    while (true)
      TNGApplication.handleAction(nextAction(), this);
  }
}
