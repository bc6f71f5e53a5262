/*
 * Standalone client entry point that runs the Delta application with Galaxy hooks: no splash
 * window, a GalaxyMainConversation as the main conversation, and a Galaxy session id from the
 * session context added as an HTTP request header to channels it configures. The exit,
 * lost-session and successful-logon callbacks call the superclass first and then report to Galaxy
 * through the native fireOldGalaxyEvent. The first UnsatisfiedLinkError clears myRunningGalaxy,
 * after which events are only printed to standard error.
 */
package org.fentaro.delta2.client.galaxy;

import java.awt.Window;

import org.fentaro.delta2.client.common.appl.Conversation;
import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.tnggui.http.TNGHttpChannel;

public class GalaxyClient extends DeltaStandaloneClient {
    private boolean myRunningGalaxy = true;
    
    public GalaxyClient(String[] args) {
        super(args);
    }
    
    public static void main(String[] args) {
        new GalaxyClient(args);
    }
    
    protected Window createSplashWindow() {
        /* No splash window. */
        return null;
    }
    
    protected MainConversation createMainConversation() {
        return new GalaxyMainConversation(this);
    }
    
    /**
     * Walks the conversations from the last index down to 1 and returns the first one that is
     * non-null, alive and not the main conversation; returns main when the array is null or no
     * entry qualifies.
     */
    public Conversation getMostRecentChildConversation() {
        Conversation main = getMainConversation();
        Conversation[] arConvs = super.getConversations();
        if (arConvs == null) {
            return main;
        }
        for (int i = arConvs.length-1;i>0;--i) {
            Conversation c = arConvs[i];
            if (c != null && c.isAlive() && !c.equals(main)) {
                return c;
            }
        }
        return main;
    }
    
    protected void setChannelProperties(TNGHttpChannel channel) {
        super.setChannelProperties(channel);
        String httpProp = (String)getSessionContext("-GalaxySessionId");
        // The header is set only for a non-empty id; a missing or empty one leaves the channel as
        // the superclass configured it.
        if (httpProp != null && httpProp.length() > 0) {
            channel.setRequestProperty("org-cas-GalaxySessionId",httpProp);
        }
    }
    
    public void exitImpl() {
        super.exitImpl();
        this.fireGalaxyEvent("DeltaExited",new Object[0]);
    }

    public void sessionLost() {
        super.sessionLost();
        // Both a lost session and a successful logon send DeltaUpAndRunning, and both pass null
        // rather than an empty argument array.
        this.fireGalaxyEvent("DeltaUpAndRunning", null);
    }

    public void logonSucceeded(LogonResponse logon) {
        super.logonSucceeded(logon);
        this.fireGalaxyEvent("DeltaUpAndRunning", null);
    }
    
    /**
     * Returns true only when the native call returned normally; otherwise the tag is logged and
     * false is returned.
     */
    private boolean fireGalaxyEvent(String strActionTag, Object[] arArgs) {
        if (myRunningGalaxy) {
            try {
                this.fireOldGalaxyEvent(strActionTag,arArgs);
                return true;
            } catch (UnsatisfiedLinkError ule) {
                System.err.println("GalaxyClient Warning: Galaxy interface not available!");
                myRunningGalaxy = false;
            }
        }
        System.err.println("GalaxyClient.fireGalaxyEvent: \""+strActionTag+"\"");
        return false;
    }
    native short fireOldGalaxyEvent(String strActionTag, Object[] arArgs);
}
