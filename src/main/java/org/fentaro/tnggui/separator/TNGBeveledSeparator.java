package org.fentaro.tnggui.separator;

import java.awt.Color;

public abstract class TNGBeveledSeparator extends TNGSeparator {
	private Color myHighlightInnerColor = null;
	private Color myHighlightOuterColor = null;
	private Color myShadowInnerColor = null;
	private Color myShadowOuterColor = null;

	/**
	 * Change the color used for the topmost-leftmost outer beveled edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the topmost-leftmost edge of the bevel.
	 * @see #getHighlightOuterColor
	 */
	public void setHighlightOuterColor(Color color) {
		myHighlightOuterColor = color;
	}

	/**
	 * Get the color used for the topmost-leftmost outer beveled edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the topmost-leftmost edge of the bevel.
	 * @see #setHighlightOuterColor
	 */
	public Color getHighlightOuterColor() {
		if (myHighlightOuterColor==null)
			return getHighlightInnerColor().brighter();
		return myHighlightOuterColor;
	}

	/**
	 * Change the color used for the topmost-leftmost inner beveled edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the topmost-leftmost edge of the bevel.
	 * @see #getHighlightInnerColor
	 */
	public void setHighlightInnerColor(Color color) {
		myHighlightInnerColor = color;
	}

	/**
	 * Get the color used for the topmost-leftmost inner beveled edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the topmost-leftmost edge of the bevel.
	 * @see #setHighlightInnerColor
	 */
	public Color getHighlightInnerColor() {
		if (myHighlightInnerColor==null)
			return getBackground().brighter();
		return myHighlightInnerColor;
	}

	/**
	 * Change the color used for the bottommost-rightmost outer beveled edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the bottommost-rightmost edge of the bevel.
	 * @see #getShadowOuterColor
	 */
	public void setShadowOuterColor(Color color) {
		myShadowOuterColor = color;
	}

	/**
	 * Get the color used for the bottommost-rightmost outer beveled edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the bottommost-rightmost edge of the bevel.
	 * @see #setShadowOuterColor
	 */
	public Color getShadowOuterColor() {
		if (myShadowOuterColor==null)
			return getShadowInnerColor().darker();
		return myShadowOuterColor;
	}

	/**
	 * Change the color used for the bottommost-rightmost inner beveled edge. Setting this
	 * color to <code>null</code> causes this property to revert to the hidden
	 * default value (recalculated as needed).
	 * @param color the color to use for the bottommost-rightmost edge of the bevel.
	 * @see #getShadowInnerColor
	 */
	public void setShadowInnerColor(Color color) {
		myShadowInnerColor = color;
	}

	/**
	 * Get the color used for the bottommost-rightmost inner beveled edge. If the color
	 * has not been set, the default value will be inferred from the background color.
	 * @return the color used for the bottommost-rightmost edge of the bevel.
	 * @see #setShadowInnerColor
	 */
	public Color getShadowInnerColor() {
		if (myShadowInnerColor==null)
			return getBackground().darker();
		return myShadowInnerColor;
	}

	/**
	 * Get the color <em>at paint time</em> to be used for the topmost-leftmost inner edge.
	 * @return the color used for the topmost-leftmost edge of the bevel.
	 * @see #getHighlightInnerColor
	 */
	protected abstract Color getDrawingHighlightInnerColor();

	/**
	 * Get the color <em>at paint time</em> to be used for the topmost-leftmost outer edge.
	 * @return the color used for the topmost-leftmost edge of the bevel.
	 * @see #getHighlightOuterColor
	 */
	protected abstract Color getDrawingHighlightOuterColor();

	/**
	 * Get the color <em>at paint time</em> to be used for the bottommost-rightmost inner edge.
	 * @return the color used for the bottommost-rightmost edge of the bevel.
	 * @see #getShadowInnerColor
	 */
	protected abstract Color getDrawingShadowInnerColor();

	/**
	 * Get the color <em>at paint time</em> to be used for the bottommost-rightmost outer edge.
	 * @return the color used for the bottommost-rightmost edge of the bevel.
	 * @see #getShadowOuterColor
	 */
	protected abstract Color getDrawingShadowOuterColor();
}
