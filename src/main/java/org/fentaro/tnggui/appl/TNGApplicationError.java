package org.fentaro.tnggui.appl;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TNGApplicationError extends Error
{
    public TNGApplicationError (final String msg)
    {
        super(msg);
    }

    /**
     *  Creates a <code>String</code> representation of the stack trace of
     *  the indicated throwee (probably an {@link Exception}).
     *
     *  @param throwee Usually an {@link Exception}.
     *  @return A stack trace of the given Throwable.
     */
    public static String toString (final Throwable throwee)
    {
        StringWriter swriter = new StringWriter(16384);
        PrintWriter pwriter = new PrintWriter(swriter);

        throwee.printStackTrace(pwriter);

        return swriter.toString();
    }
}
