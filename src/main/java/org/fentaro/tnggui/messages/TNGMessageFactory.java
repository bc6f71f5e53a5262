package org.fentaro.tnggui.messages;

import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Creates {@link TNGMessage} objects from a {@link Properties} object.
 */
public class TNGMessageFactory {

	/** Prefix for properties. */
	public final static String PROPERTY_PREFIX = "Message";

	/** Construct. */
	public TNGMessageFactory() {
		super();
		}

	/** Creates messages using the application's message properties, see {@link TNGApplication#getMsgProperties()}.
	 * @param msgOwner The tag of the owner that this message belongs to.
	 * @param msgTag The tag of this message.
	 * @return Return a TNGMessage with the title, text, and details set.
	 *         Returns a blank message if no matching entries are found in the property set.
	 */
	public static TNGMessage create(String msgOwner, String msgTag) {
		return create(TNGApplication.getMsgProperties(), msgOwner, msgTag);
		}
	
	/** Creates a message, or returns the cached one for the same tag.
	 * @param msgOwner The tag of the owner that this message belongs to.
	 * @param msgTag The tag of this message.
	 * @return Return a TNGMessage with the title, text, and details set. These are null if no matching entries are found in the property set.
	 */
	public static TNGMessage create(Properties props, String msgOwner, String msgTag) {
		Hashtable appObjects = TNGApplication.objectTable();
		Hashtable messages;
		synchronized (appObjects) {
			messages = (Hashtable)appObjects.get("TNGMessageFactory");
			if (messages == null) {
				messages = new Hashtable(50);
				appObjects.put("TNGMessageFactory", messages);
				}
			}
		String tag = msgOwner + '.' + msgTag;
		synchronized (messages) {
			TNGMessage theMsg = (TNGMessage)messages.get(tag);
			if (theMsg != null) {
				return theMsg;
				}
			theMsg = new TNGMessage();
			theMsg.setTag(tag);
			if (props == null) {
				return theMsg;		// prop-less message
				}
			String prefix = TNGApplication.createPropertyPrefix(PROPERTY_PREFIX, tag);
			theMsg.setText(props.getProperty(prefix + ".Text"));
			theMsg.setDetails(props.getProperty(prefix + ".Details"));
			theMsg.setTitle(props.getProperty(prefix + ".Title"));
			// Install into the cache
			messages.put(tag, theMsg);
			return theMsg;
			}
		}
	}
