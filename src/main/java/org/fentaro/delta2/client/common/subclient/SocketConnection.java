package org.fentaro.delta2.client.common.subclient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * A class to read from and write to a socket.
 */

public class SocketConnection {

    /**
     * Creates a new SocketConnection.
     */
    public SocketConnection(InetAddress host, int port) throws Exception {
        mySocket = new Socket(host, port);
        init();
    }

    /**
     * Creates a new SocketConnection.
     */
    public SocketConnection(Socket s) throws Exception {
        mySocket = s;
        mySocket.setSoLinger(true, 5000); // max five seconds SoLinger time!
        init();
    }

    private void init() throws Exception {
        myWriter = new BufferedWriter(new OutputStreamWriter(mySocket.getOutputStream()));
        myReader = new BufferedReader(new InputStreamReader(mySocket.getInputStream()));
    }

    public synchronized void setSoTimeout(int timeout) throws SocketException {
        if (mySocket != null)
            mySocket.setSoTimeout(timeout);
    }
    
    public synchronized void setSoLinger(boolean on, int timeout) throws SocketException {
        if (mySocket != null)
            mySocket.setSoLinger(on, timeout);
    }

    public synchronized void close() throws Exception {
        if (myWriter != null) {
            myWriter.newLine(); // idiom in case server listens for EOL's in order to know client has quit talking
            myWriter.flush();
            myWriter.close();
            myWriter = null;
        }
        if (myReader != null) {
            myReader.close();
            myReader = null;
        }
        if (mySocket != null) {
            // shutting down input is, after all, a pretty impolite thing to do
            // so, to make up for it, shutting down output as well is
            // just standard manners, eh?
            if (!mySocket.isClosed()) {
                mySocket.shutdownInput();
                mySocket.shutdownOutput();
            }
            mySocket.close();
            mySocket = null;
        }
    }

    public void write(String s) throws IOException {
        myWriter.write(s, 0, s.length());
    }
    public void write(char c) throws IOException {
        myWriter.write(c);
    }
    public void writeln(String s) throws IOException {
        myWriter.write(s, 0, s.length());
        myWriter.newLine();
    }

    public void writeln() throws IOException {
        myWriter.newLine();
    }
    
    public void flush() throws IOException {
        myWriter.flush();
    }

    public String readln() throws IOException {
        return myReader.readLine();
    }

    /**
     * For emergency use only!
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    private Socket mySocket = null;
    private BufferedWriter myWriter = null;
    private BufferedReader myReader = null;
}
