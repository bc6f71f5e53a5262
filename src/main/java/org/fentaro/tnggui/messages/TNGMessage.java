package org.fentaro.tnggui.messages;

import java.io.Serializable;

/**
 * A mechanism for managing user displayable messages.
 * Messages are sub-divided into two areas - the body and the details.
 * 
 */
public class TNGMessage implements Cloneable, Serializable {

	/// A tag identifying this message.
	private String myTag = null;
	/// A terse title.
	private String myTitle = null;
	/// The main body of the message.
	private String myText = null;
	/// Further details of the message.
	private String myDetails = null;
	
	/// Default Constructor.
	public TNGMessage() {
		super();
		}

	public TNGMessage(String text) {
		this();
		myText = text;
		}

	public TNGMessage(String text, String details) {
		this();
		myText = text;
		myDetails = details;
		}
	/// Copy Constructor
	public TNGMessage(TNGMessage msg) {
		this();
		myTag = msg.myTag;
		myText = msg.myText;
		myDetails = msg.myDetails;
		myTitle = msg.myTitle;
		}
	
	/// Set the tag for this message.
	public void setTag(String tag) { myTag = tag; }
	/// Return the tag for this message.
	public String getTag() { return myTag; }
	
	/// Set details for this message.
	public void setDetails(String details) { myDetails = details; }
	/// Return details for this message.
	public String getDetails() { return myDetails; }

	/// Set the message's text.
	public void setText(String text) { myText = text; }
	/// Return the message's text.
	public String getText() { return myText; }
	
	/// Set the message's title.
	public void setTitle(String title) { myTitle = title; }
	/// Return the message's title.
	public String getTitle() { return myTitle; }

	/**
	 * Generate a new TNGMessage with the text and details completed with the argument items.
	 * The argument Objects can be nested arrays; otherwise {@link Object#toString()} is used to fill in.
	 */
	public TNGMessage deriveMessage(Object textItems, Object detailsItems) {
		TNGMessage newMsg = new TNGMessage(this);
		if (textItems != null) {
			newMsg.setText(editMessage(getText(), textItems));
			}
		if (detailsItems != null) {
			newMsg.setDetails(editMessage(getDetails(), detailsItems));
			}
		return newMsg;
		}
	
	/**
	 * Fill in the "%s" fields in the message with the
	 * items' string representations. Items without a matching
	 * field are appended in brackets.
	 * <p>Examples:
	 * <table border=1 cellpadding=5 >
	 * <tr><th>"Hello there"</th><th>"this"</th>
	 *     <th>"Hello there[this]"</th></tr>
	 * <tr><th>"Hello %s"</th><th>"World"</th>
	 *     <th>"Hello World"</th></tr>
	 * <tr><th>"Hello %s, I am %s."</th><th>"[Bill, Bill]"</th>
	 *     <th>"Hello Bill, I am Bill."</th></tr>
	 * </table>
	 * </p>
	 */
	public static String editMessage(String msg, Object items) {
		if (items == null) {
			return msg;
			}
		StringBuffer buff = new StringBuffer(1024);
		if (msg == null) {
			msg = new String();
			}
		// Loop over the items
		int start = insert(buff, msg, 0, items);
		if (start < msg.length()) {
			buff.append(msg.substring(start));
			}
		return new String(buff);
		}
	
	/// Insert 'item' into buff
	private static int insert(StringBuffer buff, String msg, int start, Object item) {
		// Handle non Strings
		String itemString;
		if (item == null) {
			itemString = "<null>";
			}
		else if (item instanceof Object[]) {
			Object[] itemArray = (Object[])item;
			for (int i=0; i<itemArray.length; i+=1) {
				start = insert(buff, msg, start, itemArray[i]);
				}
			return start;
			}
		else {
			itemString = item.toString();
			}
		// Look for an index to replace!
		int at = msg.indexOf("%s", start);
		if (at < 0) {
			// No matches, append
			if (start < msg.length()) {
				buff.append(msg.substring(start));
				start = msg.length();
				}
			buff.append('[');
			buff.append(itemString);
			buff.append(']');
			return start;
			}
		// Normal substitution
		if (at > start) {
			buff.append(msg.substring(start, at));
			}
		// Append item
		start = at + 2;
		buff.append(itemString);
		return start;
		}
	
	/**
	 * Return a suitable representation of this Message. 
	 * Could be called from GUI displays.
	 * @return Return the most appropriate representation of this message. Searched in order: text, title, tag, details, hashCode.
	 */
	public String toString() {
		if ((myText != null) && (myText.length() > 0)) {
			return myText;
			}
		if ((myTitle != null) && (myTitle.length() > 0)) {
			return myTitle;
			}
		if ((myTag != null) && (myTag.length() > 0)) {
			return myTag;
			}
		if ((myDetails != null) && (myDetails.length() > 0)) {
			return myDetails;
			}
		return "TNGMessage:" + hashCode();
		}
	
	// Test
	public static void main(String argv[]) {
		StringBuffer buff = new StringBuffer(1000);
		if (argv != null) {
			for (int i=0; i<argv.length; i++) {
				if (buff.length() > 0) {
					buff.append(' ');
					}
				buff.append(argv[i]);
				}
			}
		TNGMessage msg = new TNGMessage(new String(buff));
		Object[] items = { "item1", "item2", new Integer(3), new Float(4.0), null, "item6", "item7" };
		TNGMessage newMsg = msg.deriveMessage(items, null);
		System.err.println("\n\n" + newMsg.getText());
		System.exit(0);
		}
	}
