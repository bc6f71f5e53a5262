package org.fentaro.tnggui.widget;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/** Types of shapes for buttons in the bar.
 */
public class TNGButtonShape
extends TNGEnumerationCase
implements Serializable
{
	public static final int JAVA_STANDARD_ID = 1;
	public static final TNGButtonShape JAVA_STANDARD = new TNGButtonShape(JAVA_STANDARD_ID, "STANDARD", "Java Standard");
	public static final int OCTAGONAL_ID = 2;
	public static final TNGButtonShape OCTAGONAL = new TNGButtonShape(OCTAGONAL_ID, "OCTAGONAL", "Octagonal");
	public static final int OVAL_ID = 3;
	public static final TNGButtonShape OVAL = new TNGButtonShape(OVAL_ID, "OVAL", "Oval");
	public static final int PLAIN_ID = 4;
	public static final TNGButtonShape PLAIN = new TNGButtonShape(PLAIN_ID, "PLAIN", "Plain");
	public static final int NONE_ID = 5;
	public static final TNGButtonShape NONE = new TNGButtonShape(NONE_ID, "NONE", "None");
	public static final TNGButtonShape DEFAULT = JAVA_STANDARD;	// Default shape for buttons
	public static final TNGButtonShape[] ALL = { JAVA_STANDARD, OCTAGONAL, OVAL, PLAIN, NONE };

	private TNGButtonShape(int id, String tag, String title)
	{
		super(id, tag, title);
	}

	/** Create or recreate a shape using its programmatic tag.
	 * @param tag for shape to retrieve
	 * @return shape the shape we are looking for
	 */
	public static TNGButtonShape shapeByTag(String tag)
	{
		return (TNGButtonShape)enumerableByTag(tag, ALL, DEFAULT);
	}

	/** Create or recreate a shape using its display title.
	 * @param title for shape to retrieve
	 * @return shape the shape we are looking for
	 */
	public static TNGButtonShape shapeByTitle(String title)
	{
		return (TNGButtonShape)enumerableByTitle(title, ALL, DEFAULT);
	}

	/** Create or recreate a shape using its id.
	 * @param id for shape to retrieve
	 * @return shape the shape we are looking for
	 */
	public static TNGButtonShape shapeByID(int id)
	{
		switch (id) {
			case JAVA_STANDARD_ID:
				return JAVA_STANDARD;
			case OCTAGONAL_ID:
				return OCTAGONAL;
			case OVAL_ID:
				return OVAL;
			case PLAIN_ID:
				return PLAIN;
			case NONE_ID:
				return NONE;
			default:
				return DEFAULT;
		}
	}

	/** Enumerate over the object instances.
	 * @return an enumerator
	 */
	public TNGEnumeration enumeration()
	{
		return new TNGEnumeration(ALL, DEFAULT);
	}

	/** Resolves the target object after deserialization.
	 * @param tag the programmatic identifier of the target object
	 * @return the target object for this proxy
	 */
	@Override
	protected TNGEnumerable readResolveByTag(String tag)
	{
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}
