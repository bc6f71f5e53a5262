package org.fentaro.tnggui.number;

import org.fentaro.tnggui.messages.TNGMessage;

/**
 * TNGNumberFormatter specific exception.  Extends the normal Java
 * Exception by adding a TNGMessage text which is a string suitable
 * for display in a user interface.
 */
public class TNGNumberFormatterException extends Exception
{
  /**
   * The UI (TNG) message.
   */
  private TNGMessage myMessage;
  
  /**
   * Construct a new (empty) exception.  Generally, you really want to
   * include a textual reason for the exception, but this constructor
   * exists to satify the Exception class which doesn't require one.
   */
  public TNGNumberFormatterException()
  {
    super();
    myMessage = null;
  }
  
  /**
   * Generate a new exception with the given message text.
   * 
   * @param msg A textual reason for the exception suitable for
   * display in a user interface.
   */
  public TNGNumberFormatterException( String msg )
  {
    super(msg);
    myMessage = new TNGMessage(msg);
  }

  /**
   * Return our TNGMessage which is suitable for display in a user
   * interface.
   * 
   * @return our TNGMessage which is suitable for display in a user
   * interface or null if none exists.
   */
  public TNGMessage getTNGMessage()
  {
    return myMessage;
  }
  
  /**
   * Set our TNGMessage which is suitable for display in a user
   * interface.
   * 
   * @param msg Our TNGMessage which is suitable for display in a user
   * interface.
   */
  public void setTNGMessage( TNGMessage msg )
  {
    myMessage = msg;
  }
  
}
