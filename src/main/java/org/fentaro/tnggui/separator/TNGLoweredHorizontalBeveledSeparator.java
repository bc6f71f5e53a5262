/*
 * Draws a sunken horizontal bevel by swapping roles: the top rows take the shadow colors and the
 * bottom rows the highlight colors, each falling back to defaults derived from the background.
 */
package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Horizontal dividing line, with a beveled lowered edge.
 */
public class TNGLoweredHorizontalBeveledSeparator extends TNGHorizontalBeveledSeparator {
	@Override
	protected Color getDrawingHighlightInnerColor() {
		return getShadowInnerColor();
	}

	@Override
	protected Color getDrawingHighlightOuterColor() {
		return getShadowOuterColor();
	}
	@Override
	protected Color getDrawingShadowInnerColor() {
		return getHighlightInnerColor();
	}
	@Override
	protected Color getDrawingShadowOuterColor() {
		return getHighlightOuterColor();
	}
}
