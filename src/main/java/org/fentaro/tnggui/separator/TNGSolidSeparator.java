package org.fentaro.tnggui.separator;

import java.awt.Color;

public abstract class TNGSolidSeparator extends TNGSeparator {
	private Color myForeground = null;
	@Override
	public Color getForeground() {
		if (myForeground==null)
			myForeground = getBackground().darker().darker();
		return myForeground;
	}
	@Override
	public void setForeground(Color color) {
		myForeground = color;
	}

}
