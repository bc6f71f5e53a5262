package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * a storage class containing just a single String value which may be used
 * as a comment in a dialog.
 */
public class TNGPreferenceComment extends TNGPreferenceValue {

	/**
	 * the comment
	 */
	private String myComment;

	/**
	 * Constructor initiating with the {@link #myComment}'s default value.
	 * 
	 * @see TNGPreferenceValue()
	 */
	public TNGPreferenceComment() {
		super();
		myComment = new String();
		setEditorClass(TNGPreferenceCommentEditor.class);
	}

	/**
	 * Constructor with {@link #myComment}'s default value.
	 * 
	 * @param tag the tag to retrieve the preference in application's storage.
	 * @see TNGPreferenceValue(String)
	 */
	public TNGPreferenceComment(String tag) {
		super(tag);
		myComment = new String();
		setEditorClass(TNGPreferenceCommentEditor.class);
	}

	/**
	 * Constructor with given {@link #myComment}'s value.
	 * 
	 * @param tag the tag to retrieve the preference in application's storage.
	 * @param value the initial comment
	 * @see TNGPreferenceValue(String)
	 */
	public TNGPreferenceComment(String tag, String value) {
		super(tag);
		myComment = value;
		setEditorClass(TNGPreferenceCommentEditor.class);
	}

	/**
	 * retrieve the comment.
	 * 
	 * @return the comment
	 */
	public String getComment() {
		if (myComment == null) {
			myComment = new String();
		}
		return(myComment);
	}

	/**
	 * set a comment.
	 * 
	 * @param comment the new comment
	 */
	public void setComment(String comment) {
		if (myComment == comment) {
			return;
		}
		if (myComment != null && comment != null && myComment.equals(comment)) {
			return;
		}
		String oldStr = myComment;
		myComment = comment;
		notifyListeners(new TNGPreferenceValueChangeEvent(this, oldStr, comment));
	}

	/**
	 * load the comment.
	 *
	 * @param props the properties object holding the comment.
	 */
	public void load(Properties props) {
		String val = props.getProperty("Preference." + getTag() + '.' + "Value");
		if (val == null || val.length() <= 0) return;
		setComment(val);
	}

	/**
	 * save the comment.
	 * <p>
	 *
	 * The comment is not stored.
	 * @param props the properties where the comments are stored as a String
	 */
	public void save(Properties props) {}

	/**
	 * create the String representation for the comment.
	 * 
	 * @return the encapsulated comment
	 */
	public String toString() {
		if (myComment == null) {
			return("<null>");
		}
		return(myComment);
	}
}

// End-of-file
