package org.fentaro.tngi18n;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * Simple enumeration for event types for locale events
 * 
 * 
 */
public class TNGI18nLocaleEventType extends TNGEnumerationCase
implements Serializable {
	static final public int CHANGE_ID = 1;
	static final public TNGI18nLocaleEventType CHANGE = new TNGI18nLocaleEventType(
			CHANGE_ID, "CHANGE", "Change");
	static final public TNGI18nLocaleEventType DEFAULT = CHANGE;
	static final public TNGI18nLocaleEventType[] ALL = new TNGI18nLocaleEventType[] { CHANGE };

	/**
	 * @param id
	 *            The numeric id of this event type.
	 * @param tag
	 *            The tag for use with this event type.
	 * @param title
	 *            The human readable title for this event type.
	 */
	private TNGI18nLocaleEventType(int id, String tag, String title) {
		super(id, tag, title);
	}

	/**
	 * @return The event type value given a tag.
	 * @param tag
	 *            The tag whose enumeration is desired.
	 */
	public static TNGI18nLocaleEventType eventTypeByTag(String tag) {
		return (TNGI18nLocaleEventType) enumerableByTag(tag, ALL, DEFAULT);
	}

	/**
	 * @return The event type given a title.
	 * @param title
	 *            The title whose enumeration is desired.
	 */
	public static TNGI18nLocaleEventType eventTypeByTitle(String title) {
		return (TNGI18nLocaleEventType) enumerableByTitle(title, ALL, DEFAULT);
	}

	/**
	 * @return The event type enumeration case given an ID.
	 */
	public static TNGI18nLocaleEventType eventTypeByID(int id) {
		switch (id) {
		case CHANGE_ID:
			return CHANGE;
		default:
			return DEFAULT;
		}
	}

	/**
	 * @return The TNGEnumeration, for general access.
	 */
	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL, DEFAULT);
	}

	/**
	 * Read the tag for the enumeration case and resolve it.
	 * 
	 * @return Returns the enumeration case corresponding to the given tag
	 *         value, or the default if the tag is not one of the existing
	 *         cases.
	 */
	@Override
	protected TNGEnumerable readResolveByTag(String tag) {
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}
