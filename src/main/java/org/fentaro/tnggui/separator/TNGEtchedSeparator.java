package org.fentaro.tnggui.separator;

import java.awt.Color;

public abstract class TNGEtchedSeparator extends TNGSeparator {
	private Color myHighlightColor = null;
	private Color myShadowColor = null;

	/**
	 * Change the color used for the topmost-leftmost edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the topmost-leftmost of the edge.
	 * @see #getHighlightColor()
	 */
	public void setHighlightColor(Color color) {
		myHighlightColor = color;
	}

	/**
	 * Get the color used for the topmost-leftmost edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the topmost-leftmost of the edge.
	 * @see #setHighlightColor(Color)
	 */
	public Color getHighlightColor() {
		if (myHighlightColor==null)
			return getBackground().brighter();
		return myHighlightColor;
	}

	/**
	 * Change the color used for the bottommost-rightmost edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the bottommost-rightmost edge.
	 * @see #getShadowColor()
	 */
	public void setShadowColor(Color color) {
		myShadowColor = color;
	}

	/**
	 * Get the color used for the bottommost-rightmost edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the bottommost-rightmost edge.
	 * @see #setShadowColor(Color)
	 */
	public Color getShadowColor() {
		if (myShadowColor==null)
			return getBackground().darker();
		return myShadowColor;
	}

	/**
	 * Get the color <em>at paint time</em> to be used for the topmost-leftmost edge.
	 * @return the color used for the topmost-leftmost edge.
	 * @see #getHighlightColor()
	 */
	protected abstract Color getDrawingHighlightColor();

	/**
	 * Get the color <em>at paint time</em> to be used for the bottommost-rightmost edge.
	 * @return the color used for the bottommost-rightmost edge.
	 * @see #getShadowColor()
	 */
	protected abstract Color getDrawingShadowColor();
}
