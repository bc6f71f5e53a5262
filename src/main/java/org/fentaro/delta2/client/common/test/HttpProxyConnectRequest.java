/*
 * Builds and sends the HTTP CONNECT request that asks a proxy to open a tunnel to a target host
 * and port. The constructor stores the target and an optional authentication line, toString
 * renders the request text, and write sends that text as US-ASCII bytes and flushes.
 */
package org.fentaro.delta2.client.common.test;

/**
 * The request sent to an HTTP proxy in order to create a tunnel.
 */
public class HttpProxyConnectRequest
{

    //-------------------------------------------------------------------
    //--- Constructor   -------------------------------------------------
    //-------------------------------------------------------------------

    /**
     * @param authToken An authentication header line appended to the
     *    request.  May also be null or blank.
     */
    public HttpProxyConnectRequest(final String targetName,
                                   final int targetPort, final String authToken)
    {
        myTargetName = targetName;
        myTargetPort = targetPort;
        myAuthToken = authToken;
    }

    //-------------------------------------------------------------------
    //--- Instance Members   ---------------------------------------------
    //-------------------------------------------------------------------

    private String myTargetName;
    private int myTargetPort;
    private String myAuthToken;

    //-------------------------------------------------------------------
    //--- Methods   -----------------------------------------------------
    //-------------------------------------------------------------------

    /**
     * Writes this Message to the given output stream.
     */
    public void write(final java.io.OutputStream out)
            throws java.io.IOException
    {
        // The bytes come from toString, so the stream receives exactly the text shown when the
        // request is printed.
        out.write(this.toString().getBytes("US-ASCII"));
        out.flush();
    }

    /**
     * Returns a string representation of this Message.
     */
    public String toString()
    {
        final StringBuffer request = new StringBuffer(1000);
        request.append("CONNECT ");
        request.append(myTargetName);
        request.append(':');
        request.append(myTargetPort);
        request.append(" HTTP/1.0\r\n");

        // The token is appended as-is and followed by one CRLF. A null or empty token gives
        // "CONNECT host:443 HTTP/1.0" plus two CRLFs, whose empty line ends the headers, so a
        // non-empty token must carry its own trailing CRLF to keep that empty line.
        if (myAuthToken != null)
        {
            request.append(myAuthToken);
        }
        request.append("\r\n");

        return new String(request);
    }

}
