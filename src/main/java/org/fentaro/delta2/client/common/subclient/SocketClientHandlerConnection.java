package org.fentaro.delta2.client.common.subclient;

import java.net.InetAddress;
import java.net.Socket;

/**
 * A client connection to a SocketClientHandler.
 * <p>
 * Given a <code>SocketConnection</code>, finds out if
 * it's connected to a <code>SocketClientHandler</code>.  If so, the protocol
 * for that handler is engaged.
 *
 */

public class SocketClientHandlerConnection extends SocketConnection {
    public SocketClientHandlerConnection(InetAddress host, int port) throws Exception {
        super(host, port);
        try {
            init();
        } catch (Exception e) {
            try {
                super.close();
            } catch (Exception ignored) {
            }
            throw e;
        }
    }

    /**
     * Creates a new SocketClientHandlerConnection.
     */
    public SocketClientHandlerConnection(Socket s) throws Exception {
        super(s);
        init();
    }

    private void init() throws Exception {
        setSoTimeout(10000);
        String ready = readln();
        if (! SocketClientHandler.READY.equals(ready)) { // constant first: ready may be null
            throw new Exception("Not connected to a SocketClientHandler!");
        }
    }

    public String reportApplication() throws Exception {
        writeln(SocketClientHandler.REPORT_APPLICATION);
        flush();
        return readln();
    }

    public String performActions(String actionList) throws Exception {
        write(SocketClientHandler.PERFORM_ACTIONS);
        if (actionList != null) {
            write(' ');
            write(actionList);
        }
        writeln();
        flush();
        return readln();
    }

    @Override
    public void close() throws Exception {
        try {
            writeln(SocketClientHandler.GOODBYE);
        } finally {
            super.close();
        }
    }
}
