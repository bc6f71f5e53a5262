package org.fentaro.tnggui.http;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/** A class thrown by {@link TNGHttpChannel TNGHttpChannel} when an
  * exception occurs.
  */

public class TNGHttpChannelException
    extends Exception
    implements Serializable
{
    /** The URL that caused the trouble. */
    private String               myURL;
    /** The classname of the {@link HttpURLConnection} subclass that was used to
     * connect. */
    private String               myConnectionType;
    /** The HTTP response code (possibly -1 if the response was never obtained). */
    private int                  myResponseCode;
    /** The HTTP response message (may be null). */
    private String               myResponseMessage;
    /** The extracted HTTP response (may be null). */
    private Serializable         myResponse          = null;
    /** The extracted HTTP response, converted to text (may be null). */
    private String               myResponseText      = null;
    /** The HTTP response mime type (may be null). */
    private String               myResponseMimeType;
    /** The submitted request (may be null).*/
    private Serializable         myRequest           = null;
    /** An array of all of the HTTP connection's header fields, each string
      * being tagged by the field's key, a colon, a blank, and the field's
      * value. */
    private String[]             myHeaderFields;
    /** Whether or not redirection was turned on. */
    private Boolean              myInstanceFollowRedirects;
    /** Whether or not the connection used a proxy. */
    private Boolean              myUsingProxy;

    /** Just calls {@link java.lang.Exception#Exception()}. */
    public TNGHttpChannelException()
    {
        super();
    }

    /** Calls {@link java.lang.Exception#Exception(String)}, specifying the
     * exception's detail message, and records details of the connection.
     * @param  conn   The connection involved (may be null).
     * @param  msg    A String detailing the cause of this exception.
     */
    public TNGHttpChannelException(HttpURLConnection conn, String msg)
    {
        super(msg);
        init(conn);
    }

    /** Calls {@link java.lang.Exception#Exception(Throwable)}, specifying
     * the exception's cause, and records details of the connection.
     * @param  conn   The connection involved (may be null).
     * @param  cause  The {@link java.lang.Throwable} that is the cause of
     *                this exception.
     */
    public TNGHttpChannelException(HttpURLConnection conn, Throwable cause)
    {
        super(cause);
        init(conn);
    }

    /** Initializes this object. */
    private void init(HttpURLConnection connection)
    {
        // Default everything to blank
        myURL                     = null;
        myConnectionType          = null;
        myResponseCode            = -1;
        myResponseMessage         = null;
        myResponseMimeType        = null;
        myHeaderFields            = null;
        myInstanceFollowRedirects = null;
        myUsingProxy              = null;

        if ( connection != null )
        {
            try
            {
                myURL                 = connection.getURL().toExternalForm();
            }
            catch (Throwable t)
            {
            }
            myConnectionType          = connection.getClass().getName();
            try
            {
                myResponseCode            = connection.getResponseCode();
            }
            catch (Throwable t)
            {
            }
            try
            {
                myResponseMessage         = connection.getResponseMessage();
            }
            catch (Throwable t)
            {
            }
            try
            {
                myResponseMimeType        = connection.getContentType();
            }
            catch (Throwable t)
            {
            }
            try
            {
                myInstanceFollowRedirects = new Boolean(connection.getInstanceFollowRedirects());
            }
            catch (Throwable t)
            {
            }
            try
            {
                myUsingProxy              = new Boolean(connection.usingProxy());
            }
            catch (Throwable t)
            {
            }
            // Header fields are read from index 1 until a null key is found.
            ArrayList             hdrs           = new ArrayList();
            String                key;
            String                field;
            try
            {
                for ( int i = 1; (key = connection.getHeaderFieldKey(i)) != null; i++ )
                {
                    field                   = connection.getHeaderField(i);
                    hdrs.add(key + ": " + field);
                }
            }
            catch (Throwable t)
            {
            }
            if ( !hdrs.isEmpty() )
            {
                myHeaderFields            = new String[hdrs.size()];
                myHeaderFields            = (String[]) hdrs.toArray(myHeaderFields);
            }
        }
    }

    /** Allows the caller to set the Response Code. */
    public void setResponseCode(int code)
    {
        myResponseCode = code;
    }

    /** Allows the caller to set the Response Message. */
    public void setResponseMessage(String msg)
    {
        myResponseMessage = msg;
    }

    /** Allows the caller to set the Response Text. */
    public void setResponseText(String msg)
    {
        myResponseText      = msg;
    }

    /** Allows the caller to set the Response. */
    public void setResponse(Serializable response)
    {
        myResponse = response;
    }

    /** Allows the caller to set the Response Mime Type. */
    public void setResponseMimeType(String mimeType)
    {
        myResponseMimeType = mimeType;
    }

    /** Allows the caller to set the Request. */
    public void setRequest(Serializable request)
    {
        myRequest = request;
    }

    /** A way to get at the Response Code. */
    public int getResponseCode()
    {
        return myResponseCode;
    }

    /** A way to get at the Response Message. */
    public String getResponseMessage()
    {
        return myResponseMessage;
    }

    /** A way to get at the Response. */
    public Serializable getResponse()
    {
        return myResponse;
    }

    /** A way to get at the Response Mime Type. */
    public String getResponseMimeType()
    {
        return myResponseMimeType;
    }

    /** A way to get at the Request. */
    public Serializable getRequest()
    {
        return myRequest;
    }

    /** Version of {@link Throwable#printStackTrace(PrintStream ps)} which
      * adds the connection details to the end of the regular stack trace. */
    @Override
    public void printStackTrace(PrintStream ps)
    {
        synchronized( ps )
        {
            printStackTrace(new PrintWriter(ps));
            ps.flush();
        }
    }

    /** Version of {@link Throwable#printStackTrace(PrintWriter pw)} which adds
      * the connection details to the end of the regular stack trace. */
    @Override
    public void printStackTrace(PrintWriter pw)
    {
        synchronized( pw )
        {
            super.printStackTrace(pw);
            if ( myURL != null )
            {
                pw.print("\n    ---- URL: \"");
                pw.print(myURL);
                pw.print('"');
            }
            if ( myConnectionType != null )
            {
                pw.print("\n    ---- Connection type: ");
                pw.print(myConnectionType);
            }
            if ( myInstanceFollowRedirects != null )
            {
                pw.print("\n    ---- Follow Redirects: ");
                pw.print(myInstanceFollowRedirects);
            }
            if ( myUsingProxy != null )
            {
                pw.print("\n    ---- Using Proxy: ");
                pw.print(myUsingProxy);
            }
            if ( myRequest != null )
            {
                pw.print("\n    ---- Request type: ");
                pw.print(myRequest.getClass().getName());
            }
            if ( myResponseCode != -1 )
            {
                pw.print("\n    ---- Response code: ");
                pw.print(myResponseCode);
            }
            if ( myResponseMimeType != null )
            {
                pw.print("\n    ---- Response mime type: \"");
                pw.print(myResponseMimeType);
                pw.print('"');
            }
            if ( myResponse != null )
            {
                pw.print("\n    ---- Response type: ");
                pw.print(myResponse.getClass().getName());
            }
            if ( myResponseMessage != null )
            {
                pw.print("\n    ---- Response message: \"");
                pw.print(myResponseMessage);
                pw.print('"');
            }
            if ( myHeaderFields != null )
            {
                for ( int f = 0; f < myHeaderFields.length; f++ )
                {
                    pw.print("\n    ---- Header field - ");
                    pw.print(myHeaderFields[f]);
                }
            }
            if ( (myResponseText != null) && (myResponseText.length() > 0) )
            {
                pw.print("\n    ---- Response text ----\n");
                pw.print(myResponseText);
                if ( myResponseText.charAt(myResponseText.length() - 1) != '\n' )
                    pw.print('\n');
                pw.print("    ---- End of Response text ----");
            }
            pw.println();
            pw.flush();
        }
    }

}
