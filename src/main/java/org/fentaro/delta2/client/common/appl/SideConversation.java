package org.fentaro.delta2.client.common.appl;

import java.io.Serializable;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.map.SerializableHashMap;

//----------------------------------------------------------------------
/**
* A SideConversation models an elaboration of the present conversation, 
* i.e. a sub-conversation or a side excursion.  It is shown in a 
* BanterForumSideWindow, and the parent forum is disabled while the 
* side conversation runs.
*/
public class SideConversation extends Conversation
{
	// attributes 
	private BanterForumWindow		myParentForum;
	private BanterForumSideWindow	myForum; 
	private boolean					myParentEnabled;
	
	//----------------------------------------------------------------------
	/**
	* Instantiate a side / sub-conversation.
	* @param client the application this banter is being run under.
	* @param parent the parent of this side conversation.
	* @param initialBanter the initial Banter for the conversation.
	* @param parentForum parent window on which to show a BanterForumSideWindow.
	*/
	public SideConversation(
		DeltaStandaloneClient							client,
		Conversation									parent,
		Banter											initialBanter,
		BanterForumWindow								parentForum
	)
	{
		super(client,parent,initialBanter);
		
		myParentForum = parentForum;
		myParentEnabled = myParentForum.isEnabled();
		
		if (myParentEnabled)
			myParentForum.setEnabled(false);
			
		setConversationId(parent.getConversationId() + '.' + getConversationId());
	}
	
	//----------------------------------------------------------------------
	/**
	* This is invoked by the super class when the associated window needs to be 
	* created.  It needs to be overridden by each conversation subclass that 
	* invents a new kind of window.
	*/
	protected BanterForumWindow createWindow(
	)
	{
		myForum = new BanterForumSideWindow(this,myParentForum);

		return myForum;
	}
	
	//----------------------------------------------------------------------
	/**
	* Re-enable our parent forum if it was enabled before, then abandon 
	* the conversation.
	*/
	protected void abandonConversation(
	) throws Exception
	{
		if (myParentEnabled)
			myParentForum.setEnabled(true);
	
		super.abandonConversation();
	}
	
	//----------------------------------------------------------------------
	/**
	* This is a side conversation already, so a further side conversation 
	* simply continues with the given banter on the same forum window.
	* @param initialBanter the initial banter for the side conversation.
	* @exception Exception thrown by continueConversation.
	*/
	protected void sideConversation(
		Banter	initialBanter
	) throws Exception
	{
		continueConversation(initialBanter);
	}

	//----------------------------------------------------------------------
	/**
	* Side conversations keep no context of their own.
	* Always return the parent conversation's context.
	* @return context for this conversation tree.
	*/
	public SerializableHashMap getConversationContext(
	)
	{
		return getParentConversation().getConversationContext();
	}
	
	//----------------------------------------------------------------------
	/**
	* Side conversations go through the parent to obtain any context object.
	* @param key the identifying value of the context object to be retrieved
	* @return the Serializable context object held for that key.
	*/
	public Serializable getConversationContext(
		String	key
	)
	{
		return getParentConversation().getConversationContext(key);
	}
	
	//----------------------------------------------------------------------
	/**
	* Side conversations store their context in the parent conversation.
	* @param key the identifying value assigned to this context object.
	* @param context the Serializable object to be stored with that key.
	*/
	public void putConversationContext(
		String		key,
		Serializable	context
	)
	{
		getParentConversation().putConversationContext(key,context);
	}
}
