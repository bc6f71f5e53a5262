package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Horizontal dividing line, solid in the foreground color.
 */
public class TNGHorizontalSolidSeparator extends TNGSolidSeparator {
	private static final Dimension MyPreferredSize = new Dimension(0,2);

	/**
	 * Paint the separator as a filled band the height of the component.
	 */
	@Override
	public void paint(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
