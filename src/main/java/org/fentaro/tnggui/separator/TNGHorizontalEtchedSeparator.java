package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Horizontal dividing line, with an etched edge. Uses one color for each edge.
 */
public abstract class TNGHorizontalEtchedSeparator extends TNGEtchedSeparator {
	private static final Dimension MyPreferredSize = new Dimension(0,4);

	/**
	 * Paint the separator with a two-pixel edge at the top and bottom.
	 */
	@Override
	public void paint(Graphics g) {
		int maxX = getWidth()-1;
		int maxY = getHeight()-1;
		// top edge
		g.setColor(getDrawingHighlightColor());
		g.drawLine(0, 0, maxX, 0);
		g.drawLine(0, 1, maxX, 1);
		// bottom edge
		g.setColor(getDrawingShadowColor());
		g.drawLine(0, maxY, maxX, maxY);
		g.drawLine(0, maxY-1, maxX, maxY-1);
	}

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
