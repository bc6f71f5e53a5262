/*
 * An immutable point size that is either absolute, where the stated and absolute sizes are the
 * same, or relative, where it carries a stated size plus its resolved absolute size.
 */
package org.fentaro.delta2.client.common.gui.display;

public class DisplayResponsePtSize {

	public final static DisplayResponsePtSize DEFAULT = new DisplayResponsePtSize(12f);

	private final float myPtSize;
	private final float myAbsolutePtSize;
	private final boolean myRelative;

	public DisplayResponsePtSize(float size) {
		myAbsolutePtSize = myPtSize = size;
		myRelative = false;
	}

	public DisplayResponsePtSize(float size, float absSize) {
		myPtSize = size;
		myAbsolutePtSize = absSize;
		myRelative = true;
	}

	public float ptSize() { return myPtSize; }

	public float absolutePtSize() { return myAbsolutePtSize; }

	public boolean isRelative() { return myRelative; }

	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (! (other instanceof DisplayResponsePtSize)) return false;
		// Equality depends only on the absolute size rounded to tenths; the stated size and the
		// relative flag are ignored.
		return hashCode() == ((DisplayResponsePtSize)other).hashCode();
	}

	/**
	 * Rounds to the nearest tenth: 12.04 becomes 12.09 times 10, truncated to 120, while 12.06
	 * gives 121.
	 */
	public int hashCode() { return (int)((myAbsolutePtSize+.05f)*10f); }

}
