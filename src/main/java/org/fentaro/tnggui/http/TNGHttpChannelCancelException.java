package org.fentaro.tnggui.http;

import java.io.Serializable;

/** A class thrown by {@link TNGHttpChannel} when a task has been canceled.
  */

public class TNGHttpChannelCancelException
    extends Exception
    implements Serializable
{

    /** Just calls {@link java.lang.Exception#Exception()}. */
    public TNGHttpChannelCancelException()
    {
        super();
    }

    /** Just calls {@link java.lang.Exception#Exception(String)}, specifying the
     * exception's detail message.
     * @param  msg    A String specifying the standard <I>detail message</I>
     *                for this exception.
     */
    public TNGHttpChannelCancelException(String msg)
    {
        super(msg);
    }

}
