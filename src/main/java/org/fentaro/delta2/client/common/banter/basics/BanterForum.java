/*
 * Declares what a Banter's visible window offers to the rest of the client. It listens for TNG
 * actions and can be printed. It also exposes window control (enable, minimize, hide, resize,
 * bring to front), status messages and alerts, titles and heading, and stop and go availability.
 * It keeps two keyed stores of Serializable values, one for the conversation and one for the
 * session, each with put, get, containment and remove operations. getComponent hands out the AWT
 * component that shows it.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.awt.Component;
import java.awt.print.Printable;
import java.io.Serializable;

import org.fentaro.tnggui.action.TNGActionListener;

/**
 * I'm what users interact with. As such, I am responsible for maintaining
 * the visual representation of a Banter.
 */
//////////////////////////////////////////////////////////////////////////////

public interface BanterForum extends TNGActionListener, Printable {

	//////////////////////////////////////////////////////////////
	// INTERFACE METHODS
	//////////////////////////////////////////////////////////////

	public void setEnabled(boolean enabledFlag);
	
	public void minimize();
	
	public void hide();

	public void unHide();

	public void reSize();
	
	public void setWaiting(boolean waitingFlag);
	
	public void moveToFront();

	public void contentChanged();
    
    public void displayMessage( String message );
    public void displayAlert( String message );
    public void clearMessage();
    
	public boolean gotForwardBanter();
	public boolean gotBackwardBanter();
	
	/**
	 * Keys are String tags and values must be Serializable, both for this conversation store and
	 * for the session store below.
	 */
	public void putConversationContext( String tag, Serializable anObject );
	public Serializable getConversationContext( String tag );
	public boolean conversationContextContainsKey( String tag );
	public Serializable removeConversationContext( String tag );
	
	public void putSessionContext( String tag, Serializable anObject );
	public Serializable getSessionContext( String tag );
	public boolean sessionContextContainsKey( String tag );
	public Serializable removeSessionContext( String tag );
	
	public void memoryDemandAlert();
	public void memoryReleaseAlert();
	/**
	 * Returns an array of forums, so callers can work across several forums through any one of
	 * them.
	 */
	public BanterForum[] getForums();
	public boolean okToCreateArtifacts();

	public String getForumTitle();
	public void setForumTitle( String title );
	public String getForumHeading();
	public void setForumHeading( String heading );
    public String getClientTitle();

	/**
	 * The component returned here is what gets placed in a window or container.
	 */
	public Component getComponent();

	public boolean clientStillConnected();

	public void setStopAvailable( boolean available );
	public boolean isStopAvailable();

	public void setGoAvailable( boolean available );
	public boolean isGoAvailable();

	public void setUserId( String userId );
	public String getUserId();
    
    public void touch();

    public void registerAssociatedComponent( Component comp );
}

//////////////////////////////////////////////////////////////////////////////
