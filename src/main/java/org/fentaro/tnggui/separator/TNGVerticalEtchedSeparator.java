package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Vertical dividing line, with an etched edge. Uses one color for each edge.
 */
public abstract class TNGVerticalEtchedSeparator extends TNGEtchedSeparator {
	private static final Dimension MyPreferredSize = new Dimension(4,0);

	/**
	 * Paint the separator with a two-pixel edge at the left and right.
	 */
	@Override
	public void paint(Graphics g) {
		int maxX = getWidth()-1;
		int maxY = getHeight()-1;
		// left edge
		g.setColor(getDrawingHighlightColor());
		g.drawLine(0, 0, 0, maxY);
		g.drawLine(1, 0, 1, maxY);
		// right edge
		g.setColor(getDrawingShadowColor());
		g.drawLine(maxX, 0, maxX, maxY);
		g.drawLine(maxX-1, 0, maxX-1, maxY);
	}

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
