/*
 * Builds and sends a SOCKS version 4 CONNECT request for an IPv4 target address, port and user ID,
 * using the byte constants from SOCKSMessageType. write packs everything into one packet ending
 * with the zero byte after the user ID and flushes it, and toString describes the same target and
 * user. readResponse reads the proxy's 8-byte reply, whose second byte tells whether the request
 * was granted.
 */
package org.fentaro.delta2.client.common.test;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;

public class SOCKSConnectRequest implements SOCKSMessageType
{

    //-------------------------------------------------------------------
    //--- Constructor   -------------------------------------------------
    //-------------------------------------------------------------------

    public SOCKSConnectRequest(final InetAddress targetAddr, final int targetPort, final String userId)
    {
        myTargetAddr = targetAddr;
        myTargetPort = targetPort;
        myUserId = userId;
    }

    //-------------------------------------------------------------------
    //--- Instance Members   ---------------------------------------------
    //-------------------------------------------------------------------

    private InetAddress myTargetAddr;
    private int myTargetPort;
    private String myUserId;

    private byte[] myResponse = new byte[8];

    //-------------------------------------------------------------------
    //--- Methods   -----------------------------------------------------
    //-------------------------------------------------------------------

    /**
     * Returns a description of this request.
     */
    public String toString()
    {
        return ("Connect to " + myTargetAddr + ':' + myTargetPort +
                " by user \"" + myUserId + '"');
    }

    /**
     * Writes this Message to the given output stream.
     */
    public void write(final OutputStream out)
            throws IOException
    {
        // The buffer is pre-filled with NULL bytes, so at least one zero byte ends the ID of at
        // most 31 bytes starting at offset 8. Only the bytes up to and including the first
        // zero byte after the ID are sent.
        final byte[] request = new byte[40];
        java.util.Arrays.fill(request, NULL);
        request[0] = PROTOCOL_VERSION;
        request[1] = CONNECT_REQUEST;
        // The port goes out high byte first: 8080 (0x1F90) gives 0x1F then 0x90. Only the low 16
        // bits are used.
        request[2] = (byte) ((myTargetPort >>> 8) & 0x00ff);
        request[3] = (byte) (myTargetPort & 0x00ff);

        final byte[] address = myTargetAddr.getAddress();
        // Only 4-byte addresses fit the packet. A 16-byte IPv6 address throws here before anything
        // is written.
        if (address.length != 4)
        {
            throw new RuntimeException("Bad IP address length: " + address.length);
        }
        request[4] = address[0];
        request[5] = address[1];
        request[6] = address[2];
        request[7] = address[3];

        // Changes the stored user ID itself, so later toString output shows the empty or truncated
        // value that was sent.
        if (myUserId == null) myUserId = "";
        if (myUserId.length() > 31) myUserId = myUserId.substring(0, 31);
        final byte[] id = myUserId.getBytes("US-ASCII");
        int b = 8;
        for (int i = 0; i < id.length; )
        {
            request[b++] = id[i++];
        }

        myResponse = null;
        out.write(request, 0, b + 1);
        out.flush();
    }

    /**
     * Reads the 8-byte reply: version, reply code, port and address.
     */
    public void readResponse(final InputStream in)
            throws IOException
    {
        final byte[] response = new byte[8];
        new DataInputStream(in).readFully(response);
        myResponse = response;
    }

    /**
     * Returns true if the proxy granted the request.
     */
    public boolean wasSuccessful()
    {
        return (myResponse != null) && (myResponse[1] == REQUEST_GRANTED);
    }

    /**
     * Returns the meaning of the reply code, or null before a reply was read.
     */
    public String getResponseMessage()
    {
        if (myResponse == null) return null;
        switch (myResponse[1])
        {
            case REQUEST_GRANTED: return "request granted";
            case REQUEST_DENIED: return "request rejected or failed";
            case REQUEST_FAILED_IDENTD: return "request rejected, the proxy cannot reach identd on the client";
            case REQUEST_FAILED_IDS: return "request rejected, identd and the request report different user ids";
            default: return "unknown reply code " + (myResponse[1] & 0xff);
        }
    }

    /**
     * Prints the reply's fields and the meaning of its code.
     */
    public void printResponse(final PrintWriter print)
    {
        if (myResponse == null) return;
        print.println("version " + myResponse[0] + ", code " + (myResponse[1] & 0xff) + ": " + getResponseMessage());
        print.println("port " + (((myResponse[2] & 0xff) << 8) | (myResponse[3] & 0xff)) + ", address " +
                      (myResponse[4] & 0xff) + '.' + (myResponse[5] & 0xff) + '.' + (myResponse[6] & 0xff) + '.' + (myResponse[7] & 0xff));
    }

}
