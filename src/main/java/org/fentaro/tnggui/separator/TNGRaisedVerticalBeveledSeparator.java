/*
 * Passes each configured or background-derived bevel color straight through, so by default the
 * left columns are lighter and the right columns darker, giving a raised vertical line.
 */
package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Vertical dividing line, with a beveled raised edge.
 */
public class TNGRaisedVerticalBeveledSeparator extends TNGVerticalBeveledSeparator {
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
