/*
 * Serves as the base for separators, keeping minimum, maximum and preferred sizes in its own
 * fields instead of Component's. Each getter fills an unset field on its first call and returns
 * that object from then on, and setting null makes the next get refill it. The defaults are 0×0,
 * Integer.MAX_VALUE both ways, and the subclass's getDefaultPreferredSize.
 */
package org.fentaro.tnggui.separator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Base class for dividing lines. Minimum, maximum and preferred sizes are kept
 * locally; the preferred size defaults to {@link #getDefaultPreferredSize()}.
 */
public abstract class TNGSeparator extends Component {
	private static final Dimension MyMinimumSize = new Dimension(0,0); 
	private static final Dimension MyMaximumSize = new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE); 
	private Dimension myMinimumSize = null;
	private Dimension myMaximumSize = null;
	private Dimension myPreferredSize = null;

	@Override
	public abstract void paint(Graphics g);

	@Override
	public void setMinimumSize(Dimension size) {
		myMinimumSize = size;
	}
	@Override
	public Dimension getMinimumSize() {
		if (myMinimumSize==null) {
			myMinimumSize = MyMinimumSize;
		}
		return myMinimumSize;
	}

	@Override
	public void setMaximumSize(Dimension size) {
		myMaximumSize = size;
	}
	@Override
	public Dimension getMaximumSize() {
		if (myMaximumSize==null) {
			myMaximumSize = MyMaximumSize;
		}
		return myMaximumSize;
	}

	@Override
	public void setPreferredSize(Dimension size) {
		myPreferredSize = size;
	}
	@Override
	public Dimension getPreferredSize() {
		if (myPreferredSize==null) {
			// Cached after the first call, so a later change in getDefaultPreferredSize only shows
			// after setPreferredSize(null).
			myPreferredSize = getDefaultPreferredSize();
		}
		return myPreferredSize;
	}
	protected abstract Dimension getDefaultPreferredSize();
}
