/*
 * Builds and sends a SOCKS version 4 CONNECT request for an IPv4 target address, port and user ID,
 * using the byte constants from SOCKSMessageType. write packs everything into one fixed 32-byte
 * packet and flushes it, and toString describes the same target and user.
 */
package org.fentaro.delta2.client.common.test;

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
        // most 31 bytes starting at offset 8. All 32 bytes are always sent, trailing zeros
        // included.
        final byte[] request = new byte[32];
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
        out.write(request);
        out.flush();
    }

    /**
     * Not implemented; does nothing.
     */
    public void readResponse(final InputStream in)
    {
    }

    /**
     * Not implemented; always returns false.
     */
    public boolean wasSuccessful()
    {
        return false;
    }

    /**
     * Not implemented; always returns null.
     */
    public String getResponseMessage()
    {
        return null;
    }

    /**
     * Not implemented; does nothing.
     */
    public void printResponse(final PrintWriter print)
    {
    }

}
