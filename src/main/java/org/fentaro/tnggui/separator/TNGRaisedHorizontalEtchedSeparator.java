package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Horizontal dividing line, with an etched raised edge.
 */
public class TNGRaisedHorizontalEtchedSeparator extends TNGHorizontalEtchedSeparator {
	@Override
	protected Color getDrawingHighlightColor() {
		return getHighlightColor();
	}

	@Override
	protected Color getDrawingShadowColor() {
		return getShadowColor();
	}
}
