/*
 * Draws a sunken vertical bevel: the left columns take the shadow colors and the right columns the
 * highlight colors, so the line looks pressed into its background.
 */
package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Vertical dividing line, with a beveled lowered edge.
 */
public class TNGLoweredVerticalBeveledSeparator extends TNGVerticalBeveledSeparator {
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
