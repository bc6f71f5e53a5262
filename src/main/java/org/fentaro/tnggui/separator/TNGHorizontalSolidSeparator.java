package org.fentaro.tnggui.separator;

import java.awt.Dimension;

/**
 * Horizontal dividing line, solid in the foreground color.
 */
public class TNGHorizontalSolidSeparator extends TNGSolidSeparator {
	private static final Dimension MyPreferredSize = new Dimension(0,2);

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
