package org.fentaro.tnggui.messages;

/**
 * Maintain information about a {@link TNGMessageEventType} event.
 */
public class TNGMessageEvent {

	/// The type of this event.
	private TNGMessageEventType myType;
	/// The associated message.
	private TNGMessage myMsg;
	
	/// Constructor.
	public TNGMessageEvent(TNGMessageEventType type, TNGMessage msg) {
		super();
		myType = type;
		myMsg = msg;
		}
	
	/// Return the TNGMessage for this TNGMessageEvent.
	public TNGMessage getMessage() {
		return myMsg;
		}

	/// Return the event type for this event.
	public TNGMessageEventType getMessageEventType() {
		return myType; 
		}

	/// Return a string suitable for display.
	public String toString() {
		StringBuffer buff = new StringBuffer(1000);
		buff.append("TNGMessageEvent:");
		buff.append(myType);
		buff.append(':');
		buff.append(myMsg);
		return new String(buff);
		}

	}
