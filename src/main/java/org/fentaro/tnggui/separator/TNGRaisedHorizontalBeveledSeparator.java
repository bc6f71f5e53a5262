/*
 * Passes each configured or background-derived bevel color straight through, so by default the top
 * rows are lighter and the bottom rows darker, giving a raised horizontal line.
 */
package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Horizontal dividing line, with a beveled raised edge.
 */
public class TNGRaisedHorizontalBeveledSeparator extends TNGHorizontalBeveledSeparator {
	@Override
	protected Color getDrawingHighlightInnerColor() {
		return getHighlightInnerColor();
	}

	@Override
	protected Color getDrawingHighlightOuterColor() {
		return getHighlightOuterColor();
	}

	@Override
	protected Color getDrawingShadowInnerColor() {
		return getShadowInnerColor();
	}

	@Override
	protected Color getDrawingShadowOuterColor() {
		return getShadowOuterColor();
	}
}
