package org.fentaro.tnggui.separator;

import java.awt.Color;

/**
 * Vertical dividing line, with an etched raised edge.
 */
public class TNGRaisedVerticalEtchedSeparator extends TNGVerticalEtchedSeparator {
	@Override
	protected Color getDrawingHighlightColor() {
		return getHighlightColor();
	}

	@Override
	protected Color getDrawingShadowColor() {
		return getShadowColor();
	}
}
