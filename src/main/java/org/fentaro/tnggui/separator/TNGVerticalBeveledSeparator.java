package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Vertical dividing line, with a beveled edge. Uses 2-colors for each edge.
 */
public abstract class TNGVerticalBeveledSeparator extends TNGBeveledSeparator {
	private static final Dimension MyPreferredSize = new Dimension(6,0);

	/**
	 * Paint the separator with a double beveled edge at the left and right.
	 */
	@Override
	public void paint(Graphics g) {
		int maxX = getWidth()-1;
		int maxY = getHeight()-1;
		// 2-color left bevel
		g.setColor(getDrawingHighlightOuterColor());
		g.drawLine(0, 0, 0, maxY);
		g.setColor(getDrawingHighlightInnerColor());
		g.drawLine(1, 0, 1, maxY);
		// 2-color right bevel
		g.setColor(getDrawingShadowOuterColor());
		g.drawLine(maxX, 0, maxX, maxY);
		g.setColor(getDrawingShadowInnerColor());
		g.drawLine(maxX-1, 0, maxX-1, maxY);
	}

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
