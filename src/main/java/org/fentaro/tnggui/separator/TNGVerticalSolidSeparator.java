package org.fentaro.tnggui.separator;

import java.awt.Dimension;

/**
 * Vertical dividing line, solid in the foreground color.
 */
public class TNGVerticalSolidSeparator extends TNGSolidSeparator {
	private static final Dimension MyPreferredSize = new Dimension(2,0);

	@Override
	protected Dimension getDefaultPreferredSize() {
		return MyPreferredSize;
	}
}
