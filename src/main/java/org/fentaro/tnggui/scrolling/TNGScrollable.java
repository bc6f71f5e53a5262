package org.fentaro.tnggui.scrolling;

import java.awt.Dimension;

import javax.swing.Scrollable;

public interface TNGScrollable extends Scrollable {
	public void setPreferredScrollableViewportSize(Dimension preference);
	public void setScrollableUnitIncrement(int inc);
	/** component orientation for getting consistent scrolling */
	int NO_COMPONENT_ORIENTATION = 0;
	/** component orientation for getting consistent scrolling */
	int VERTICAL_COMPONENTS = 1;
	/** component orientation for getting consistent scrolling */
	int HORIZONTAL_COMPONENTS = 2;
	/** component orientation for getting consistent scrolling */
	int TABLE_COMPONENTS = 4;
	public int getScrollOrientation();
	public void setScrollOrientation(int orientation);
	public void setScrollableTracksViewportWidth(boolean set);
	public void setScrollableTracksViewportHeight(boolean set);
}
