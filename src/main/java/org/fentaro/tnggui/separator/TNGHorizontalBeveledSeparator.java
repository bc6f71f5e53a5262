package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Horizontal dividing line, with a beveled edge. Uses 2-colors for each edge.
 */
public abstract class TNGHorizontalBeveledSeparator extends TNGBeveledSeparator {
	private static final Dimension MyPreferredSize = new Dimension(0,6);

	/**
	 * Paint the separator with a double beveled edge at the top and bottom.
	 */
	@Override
	public void paint(Graphics g) {
		int maxX = getWidth()-1;
		int maxY = getHeight()-1;
		// 2-color top bevel
		g.setColor(getDrawingHighlightOuterColor());
		g.drawLine(0, 0, maxX, 0);
		g.setColor(getDrawingHighlightInnerColor());
		g.drawLine(0, 1, maxX, 1);
		// 2-color bottom bevel
		g.setColor(getDrawingShadowOuterColor());
		g.drawLine(0, maxY, maxX, maxY);
		g.setColor(getDrawingShadowInnerColor());
		g.drawLine(0, maxY-1, maxX, maxY-1);
	}

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
