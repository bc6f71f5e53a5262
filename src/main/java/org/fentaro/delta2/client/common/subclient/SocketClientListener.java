package org.fentaro.delta2.client.common.subclient;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.fentaro.delta2.client.common.appl.DeltaClient;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A thread which listens on a socket for clients to request actions of us.
 */

public class SocketClientListener 
extends Thread 
implements RemoteClientListener, TNGApplExitListener 
{

    /**
     * Creates a new SocketClientListener.
     */
    public SocketClientListener(DeltaClient client) {
        super(MyThreadName);
        myClient = client;
        setDaemon(true);

        // can turn this off by setting to anything other than "true" (ignorecase)
        String active = DeltaClient.getProperty(ActivePropertyName);
        myActive = "true".equalsIgnoreCase(active);
        if (! myActive)
            return;

        // get the port
        myPort = selectListeningPort();

        // bind a server socket on the loopback interface
        mySocket = null;
        try {
            mySocket = new ServerSocket(myPort, 0, InetAddress.getLoopbackAddress());
            // register w/the global listener system to clean up on exit
            TNGApplication.addApplExitListener(this);

            // if the port number passed in was 0, it's up to us to
            // find out what port number was auto-selected; otherwise,
            // we will already know it and we just ignore the following
            if (myPort == 0) {
                myPort = mySocket.getLocalPort();
                System.out.println("SocketClientListener: listening on port " + myPort);
            }

            // update our name since the port may have changed!
            setName(MyThreadName + " on port " + myPort);

        } catch (BindException joinExistingClient) {
            // look like there is another guy in town--no big deal!

        } catch (Exception e) {
            // this is a surprise, color it objectionable!
            e.printStackTrace();
        }
    }

    /**
     * If another instance of our application already holds the port,
     * hand it our remote actions and report that we are not alone.
     */
    public boolean weAreNotAlone() {
        if (! myActive)
            return false;

        if (mySocket != null)
            // we are successfully bound, so we are THE socket client
            // listener
            return false;
        try {

            // we didn't get a bind, though, so let's see if there is someone
            // else out there
            SocketClientHandlerConnection otherGuy = new SocketClientHandlerConnection(InetAddress.getLoopbackAddress(), myPort);

            // check and see if he is our application
            String appl = otherGuy.reportApplication();
            if (! getApplicationName().equals(appl)) {
                // not our guy!
                return false;
            }

            // we are not alone!
            // perform remote actions and quit
            String actionList = myClient.getRemoteClientActions();
            otherGuy.performActions(actionList);

            // and leave
            return true;

        } catch (Exception e) {
            // can't quite get through to the other guy, maybe he's running on another port! (!)
            return false;
        }
    }

    @Override
    public void run() {
        if (mySocket == null)
            return; // hey dude, you gotta have a socket!

        try {
            // here it comes . . . .
            mySocket.setSoTimeout(0);
            while (true) {
                Socket client = mySocket.accept();

                try {
                    // ignore any errors in SocketClientHandler creation
                    // as nothing could be done in any case, and we
                    // can't trust ourselves to generate yet another
                    // exception
                    SocketClientHandler clientHandler = new SocketClientHandler(this, client);
                    clientHandler.start();
                } catch (Throwable tCantHandle) {
                    tCantHandle.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // bad bad bad
        } finally {
            close();
        }
    }

    // called back from a SocketClientHandler we got involved
    // eventually with: we pass this through to our client
    // interfaces
    public String getApplicationName() {
        return myClient.getRemoteClientName();
    }
    public boolean performActions(String actionList) {
        return myClient.performRemoteClientActions(actionList);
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

    //
    // support
    //

    /**
     * For emergency use only!
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    private int selectListeningPort() {
        String portStr = null;
        // look in the path first
        portStr = (String) myClient.getSessionContext(PathArgName);
        if (portStr == null || portStr.length() <= 0) {
            // if nothing, get the one in the config file
            portStr = DeltaClient.getProperty(PortPropertyName);
            if (portStr == null || portStr.length() <= 0) {
                // finally, fall back to default
                return DEFAULT_LISTENING_PORT;
            }
        }
        int port = 0;
        try {
            // NOTE: by design, using a value of zero Tells the
            // system to auto-assign a free port number; we will
            // later (in the constructor, above) find out what
            // value was selected
            port = Integer.parseInt(portStr);
        } catch (Exception e) {
            // cowboy up and comprehend the error message
            throw new RuntimeException("Invalid SocketClientListener port: \""
                    + portStr + "\"\n"
                    + "    caught: \"" + e.getClass().getName() + "\"\n"
                    + "    error:  \"" + e.getMessage() + "\"");
        }
        return port;
    }

    /**
     * Close down the server socket, abandoning any further attempts
     * at being cool.
     */
    private synchronized void close() {
        if (mySocket != null) {
            try {
                mySocket.close();
            } catch (Throwable t) {
                // whatever
            }
            mySocket = null;
        }
    }

    // called on normal exit
    @Override
    public boolean okToExit() {
        // always
        return true;
    }

    @Override
    public void exitSynchronously() {
        // just whack it
        interrupt();
        close();
    }

    @Override
    public Thread exitAsynchronously() {
        // nothing to do
        return null;
    }

    //
    // state
    //

    // statics
    public static final int DEFAULT_LISTENING_PORT = 6969;
    private static final String MyThreadName = "Socket Client Listener";
    private static final String ActivePropertyName = "SocketClientListener.Active";
    private static final String PortPropertyName = "SocketClientListener.Port";
    private static final String PathArgName = "-sclp";

    private final DeltaClient myClient;

    private int myPort;

    private ServerSocket mySocket = null;

    private final boolean myActive;

    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();
}
