package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Horizontal dividing line, with an etched lowered edge.
 */
public class TNGLoweredHorizontalEtchedSeparator extends TNGHorizontalEtchedSeparator {
	@Override
	protected Color getDrawingHighlightColor() {
		return getShadowColor();
	}

	@Override
	protected Color getDrawingShadowColor() {
		return getHighlightColor();
	}
}
