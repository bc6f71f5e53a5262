package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Vertical dividing line, with an etched lowered edge.
 */
public class TNGLoweredVerticalEtchedSeparator extends TNGVerticalEtchedSeparator {
	@Override
	protected Color getDrawingHighlightColor() {
		return getShadowColor();
	}

	@Override
	protected Color getDrawingShadowColor() {
		return getHighlightColor();
	}
}
