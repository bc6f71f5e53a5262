package org.fentaro.tnggui.separator;

import java.awt.Color;
import java.awt.Graphics;

public abstract class TNGSolidSeparator extends TNGSeparator {
	private Color myForeground = null;
	@Override
	public Color getForeground() {
		if (myForeground==null)
			return getBackground().darker().darker();
		return myForeground;
	}
	@Override
	public void setForeground(Color color) {
		myForeground = color;
	}

	/**
	 * Paint the separator as a band of the foreground color filling the component.
	 */
	@Override
	public void paint(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

}
