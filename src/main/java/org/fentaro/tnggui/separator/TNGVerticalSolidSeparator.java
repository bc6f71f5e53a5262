package org.fentaro.tnggui.separator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Vertical dividing line, solid in the foreground color.
 */
public class TNGVerticalSolidSeparator extends TNGSolidSeparator {
	private static final Dimension MyPreferredSize = new Dimension(2,0);

	/**
	 * Paint the separator as a filled band the width of the component.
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
