package org.fentaro.tnggui.action;

/**
 * Provides delayed capability to TNGActionEvent's.
 */
public class TNGDelayedActionEvent extends TNGActionEvent
{
	/** Default delay time is 1 second */
	public final static long DEFAULT_DELAY = 1000;
	
	private TNGActionSelecter mySelecter;
	private long myDelay;
	
	/**
	 * Default constructor
	 *
	 */
	public TNGDelayedActionEvent()
	{
		super();
    mySelecter = null;
		myDelay = DEFAULT_DELAY;
	}
	
	/**
	 * Constructor which accepts anything that can be a selecter,
	 * and a delay in milliseconds.
   * 
   * @param selecter the TNGActionSelecter
   * @param delayMillis the delay in millis.
   */
	public TNGDelayedActionEvent(TNGActionSelecter selecter, long delayMillis)
	{
		super();
		mySelecter = selecter;
		myDelay = delayMillis;
	}

  /**
   * Constructor which accepts anything that can be a selecter,
   * a delay in milliseconds, and the TNGAction that will be returned
   * to the handler.
   * 
   * @param selecter the TNGActionSelecter
   * @param delayMillis the delay in millis.
   * @param action the action
   */
  public TNGDelayedActionEvent(TNGActionSelecter selecter, long delayMillis, TNGAction action)
  {
    super(action);
    mySelecter = selecter;
    myDelay = delayMillis;
  }

  /**
   * Sets the selecter, though rather odd, to override what was
   * defined at construction.
   * 
   * @param selecter the TNGActionSelecter.
   */
  public void setSelecter(TNGActionSelecter selecter)
  {
    mySelecter = selecter;
  }
  
  /**
   * Gets the selecter.
   * 
   * @return TNGActionSelecter The selecter.
   */
  public TNGActionSelecter getSelecter()
  {
    return mySelecter;
  }
  
  /**
   * Sends the event.
   * 
   * @return the thread that is handling the delay.
   */
  public Thread send()
  {
    final TNGActionEvent event = this;
    final TNGActionSelecter selecter = mySelecter;
    final long delay = myDelay;
    
    if (selecter == null)
      throw new RuntimeException("Null TNGActionSelecter!");
    else if (delay < 0)
      throw new RuntimeException("Delay: " + delay + "!");
    
    Thread t = new Thread("TNGDelayedEvent")
    {
      public void run()
      {
        try
        {
          sleep(delay);
        }
        catch (InterruptedException e)
        {
          return;
        }
        
        selecter.actionPerformed(event);
      }
    };
    t.setDaemon(true);
    t.start();
    
    return t;
  }
}
