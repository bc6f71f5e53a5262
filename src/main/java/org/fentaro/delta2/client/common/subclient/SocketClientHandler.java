/*
 * Serves one accepted socket as a small line-based command protocol. The constructor greets the
 * peer with READY and registers for application exit; run then reads lines, cleans control
 * characters, splits off the first word as a command, and answers APPL with the listener's
 * application name and ACTIONS with OK or BAD from the listener. It stops on SAYONARA and replies
 * UNRECOGNIZED to anything else. Action listener calls pass straight to a delegate.
 */
package org.fentaro.delta2.client.common.subclient;

import java.net.Socket;

import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A thread which reads from a client socket created by a SocketClientListener.
 */

public class SocketClientHandler 
extends Thread 
implements RemoteClientHandler, TNGApplExitListener 
{

    /**
     * Creates a new SocketClientHandler.
     */
    public SocketClientHandler(SocketClientListener scl, Socket s) throws Exception {
        // The thread name ends with the local port, for example "Socket Client Handler on port
        // 6969".
        super(MyThreadName + s.getLocalPort());
        setDaemon(true);
        myListener = scl;
        TNGApplication.addApplExitListener(this);
        myConnection = new SocketConnection(s);
        // READY goes out before the thread starts, so a SocketClientHandlerConnection, which reads
        // it with a ten-second timeout, sees the greeting first.
        myConnection.writeln(SocketClientHandler.READY);
        myConnection.flush();
    }

    @Override
    public void run() {
        try {
            // Zero disables the read timeout, so the loop waits indefinitely for the next command.
            myConnection.setSoTimeout(0);
            while (true) {
                String line = null;
                try {
                    line = myConnection.readln();
                } catch (Throwable tReadFailed) {
                    // socket closed? who knows...
                    break;
                }
                // A null line means the peer closed its side.
                if (line == null)
                    break; // good riddance!

                // filter out some icky non-printable garbage
                StringBuffer lineData = new StringBuffer(line);
                for (int i = 0; i < lineData.length(); ++i) {
                    char c = lineData.charAt(i);
                    switch (c) {
                    case '\t':
                    case '\n':
                    case '\f':
                    case '\r':
                        lineData.setCharAt(i, ' '); // convert some golden oldie control characters to a space
                        break;
                    case '\b':
                        // Backspace removes itself and the char before it: for "ab", backspace,
                        // "c" at i=2, i drops to 1, delete(1,3) leaves "ac", and the later --i
                        // plus the loop's ++i resume at index 1 on "c".
                        if (i >= 1) {
                            // erase previous char as well if there is one
                            --i;
                            lineData.delete(i, i + 2);
                        } else {
                            // otherwise, just erase the bs
                            lineData.deleteCharAt(i);
                        }
                        // re-examine the char that moved into this slot
                        --i;
                    }
                }

                line = lineData.toString().trim();
                String command;
                // Only the first space splits: "ACTIONS  a b" gives command "ACTIONS" and argument
                // "a b" after trim, and a bare word leaves an empty argument.
                int endCommand = line.indexOf(' ');
                if (endCommand < 0) {
                    command = line;
                    line = "";
                } else {
                    command = line.substring(0, endCommand);
                    line = line.substring(endCommand + 1).trim();
                }
                // Commands match ignoring case, so "appl" is accepted too.
                if (command.equalsIgnoreCase(REPORT_APPLICATION)) {
                    myConnection.writeln(myListener.getApplicationName());
                    myConnection.flush();
                } else if (command.equalsIgnoreCase(PERFORM_ACTIONS)) {
                    // Each reply is flushed at once because the peer blocks on readln waiting for
                    // it.
                    String response = myListener.performActions(line) ? OK : BAD;
                    myConnection.writeln(response);
                    myConnection.flush();
                } else if (command.equalsIgnoreCase(GOODBYE)) {
                    break;
                } else {
                    myConnection.writeln(UNRECOGNIZED);
                    myConnection.flush();
                }
            }
        } catch (Throwable t) {
            // bad bad bad
        } finally {
            try { myConnection.close(); } catch (Throwable t) {}
        }
    }

    @Override
    public void addTNGActionListener(TNGActionListener l) {
        myActionDelegate.addTNGActionListener(l);
    }

    @Override
    public void removeTNGActionListener(TNGActionListener l) {
        myActionDelegate.removeTNGActionListener(l);
    }

    @Override
    public void actionPerformed(TNGActionEvent evt) {
        myActionDelegate.actionPerformed(evt);
    }

    @Override
    public boolean okToExit() {
        return true;
    }

    @Override
    public void exitSynchronously() {
        try { myConnection.writeln(SocketClientHandler.GOODBYE); } catch (Throwable t) {}
        // Closing the connection makes a readln blocked in run throw, which ends the loop; the
        // interrupt alone does not unblock a socket read.
        interrupt();
        try { myConnection.close(); } catch (Throwable t) {}
    }

    @Override
    public Thread exitAsynchronously() {
        // nothing to do
        return null;
    }
    
    // state
    public static final String MyThreadName = "Socket Client Handler on port ";

    private SocketClientListener myListener;
    private SocketConnection myConnection;

    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    // statics: protocol
    public static final String READY = "SocketClientHandler";
    public static final String REPORT_APPLICATION = "APPL";
    public static final String PERFORM_ACTIONS = "ACTIONS";
    public static final String GOODBYE = "SAYONARA";
    public static final String OK = "OKEY-DOKEY!";
    public static final String BAD = "BITE_ME!";
    public static final String UNRECOGNIZED = "WHATTHEF***!";
}
