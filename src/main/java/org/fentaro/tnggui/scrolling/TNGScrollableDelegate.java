/*
 * Holds Scrollable state and logic for a component it does not extend: a preferred viewport size,
 * a fixed unit step, viewport-tracking flags and an orientation that locks once it is set to a
 * non-zero value. For orientation-aware components, a block scroll probes the wrapped component at
 * the edge of the visible rectangle. It then moves just far enough to show the rest of the child
 * found there, capped at one viewport. When no child is found, the unit step is used instead.
 */
package org.fentaro.tnggui.scrolling;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

public class TNGScrollableDelegate implements SwingConstants,TNGScrollable {
	public static final int  DEFAULT_UNIT_SCROLL_INCREMENT = 4;

	/**
	 * Null means fall back to the component's own preferred size.
	 */
	private Dimension myPreferredScrollableViewportSize = null;
	private int myScrollableUnitIncrement = DEFAULT_UNIT_SCROLL_INCREMENT;
	/**
	 * When null, block scrolls move a full viewport and the preferred viewport size is null.
	 */
	private Component myComponent = null;
	/**
	 * Stays NO_COMPONENT_ORIENTATION until setScrollOrientation accepts another value, after which
	 * it is locked.
	 */
	private int myScrollOrientation = NO_COMPONENT_ORIENTATION;
	private boolean myScrollableTracksViewportWidth = false;;
	private boolean myScrollableTracksViewportHeight = false;;

	public TNGScrollableDelegate() {
		super();
	}
	public TNGScrollableDelegate(Component comp) {
		myComponent = comp;
	}
	/**
	 * setScrollOrientation throws on any value other than the four orientation constants.
	 */
	public TNGScrollableDelegate(Component comp,int componentOrientation) {
		myComponent = comp;
		setScrollOrientation(componentOrientation);
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		if (myComponent==null)
			return null;
		if (myPreferredScrollableViewportSize!=null)
			return myPreferredScrollableViewportSize;
		return myComponent.getPreferredSize();
	}
	@Override
	public void setPreferredScrollableViewportSize(Dimension preference) {
		myPreferredScrollableViewportSize = preference;
	}
	/**
	 * The arguments are ignored; the same stored step is returned for every direction and
	 * position.
	 */
	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,int orientation,int direction) {
		return myScrollableUnitIncrement;
	}
	@Override
	public void setScrollableUnitIncrement(int inc) {
		myScrollableUnitIncrement = inc;
	}
	/**
	 * With no orientation, the page is the whole visible extent. Along an axis that is not the
	 * stacking axis, or with no component, it is also the full extent. Otherwise the nearest child
	 * edge decides, and TABLE_COMPONENTS probes on both axes.
	 */
	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,int orientation,int direction) {
		if (myScrollOrientation==NO_COMPONENT_ORIENTATION) {
			if (orientation==HORIZONTAL)
				return visibleRect.width;
			else
				return visibleRect.height;
		}
		if (orientation==VERTICAL) {
			if (myComponent==null || myScrollOrientation==HORIZONTAL_COMPONENTS)
				return visibleRect.height;
			else if (direction>=0)
				return getScrollableIncrementDown(visibleRect);
			else
				return getScrollableIncrementUp(visibleRect);
		} else if (orientation==HORIZONTAL) {
			if (myComponent==null || myScrollOrientation==VERTICAL_COMPONENTS)
				return visibleRect.width;
			else if (direction>=0)
				return getScrollableIncrementRight(visibleRect);
			else
				return getScrollableIncrementLeft(visibleRect);
		} else
			throw new RuntimeException("Scroll orientation invalid: "+orientation);
	}

	/**
	 * Example: visible y=100 and height=50 give bottomY=149. A child at y=120 with height=60 ends
	 * at 179, so the result is 30, which brings that child's bottom edge to the viewport's bottom.
	 * The probe uses x=0.
	 */
	private int getScrollableIncrementDown(Rectangle visibleRect) {
		int bottomY = visibleRect.y+visibleRect.height-1;
		Component bottomComp = myComponent.getComponentAt(0,bottomY);
		if (bottomComp==null)
			return myScrollableUnitIncrement;
		Rectangle bottomRect = bottomComp.getBounds();
		int distance = (bottomRect.y+bottomRect.height-1)-bottomY;
		if (distance<=0) {
			// already at the component's edge: try one pixel lower
			bottomComp = myComponent.getComponentAt(0,bottomY+1);
			if (bottomComp==null) {
				return myScrollableUnitIncrement;
			} else {
				bottomRect = bottomComp.getBounds();
				distance = (bottomRect.y+bottomRect.height-1)-bottomY;
			}
		}
		// The cap keeps one scroll within a page: a distance of 200 with a height of 50 yields 50.
		int move = distance<visibleRect.height ? distance : visibleRect.height;
		return move;
	}

	/**
	 * Returns how far the visible top sits below the start of the child there: visible y=100 over
	 * a child starting at 80 gives 20. If the child starts exactly at 100, the child at 99 is
	 * measured instead.
	 */
	private int getScrollableIncrementUp(Rectangle visibleRect) {
		Component topComp = myComponent.getComponentAt(0, visibleRect.y);
		if (topComp==null) {
			return myScrollableUnitIncrement;
		}
		Rectangle topRect = topComp.getBounds();
		int distance = visibleRect.y-topRect.y;
		if (distance<=0) {
			// already at the component's edge: try one pixel higher
			topComp = myComponent.getComponentAt(0, visibleRect.y-1);
			if (topComp==null) {
				return myScrollableUnitIncrement;
			} else {
				topRect = topComp.getBounds();
				distance = visibleRect.y-topRect.y;
			}
		}
		int move = distance<visibleRect.height ? distance : visibleRect.height;
		return move;
	}

	/**
	 * X-axis counterpart of the upward case, probing at the visible rectangle's left edge and top
	 * row.
	 */
	private int getScrollableIncrementLeft(Rectangle visibleRect) {
		Component leftComp = myComponent.getComponentAt(visibleRect.x, visibleRect.y);
		if (leftComp==null)
			return myScrollableUnitIncrement;
		Rectangle leftRect = leftComp.getBounds();
		int distance = visibleRect.x - leftRect.x;
		if (distance<=0) {
			// already at the component's edge: try one pixel more to the left
			leftComp = myComponent.getComponentAt(visibleRect.x-1, visibleRect.y);
			if (leftComp==null) {
				return myScrollableUnitIncrement;
			} else {
				leftRect = leftComp.getBounds();
				distance = visibleRect.x - leftRect.x;
			}
		}
		int move = distance<visibleRect.width ? distance : visibleRect.width;
		return move;
	}

	/**
	 * X-axis counterpart of the downward case, probing at the visible rectangle's right edge and
	 * top row.
	 */
	private int getScrollableIncrementRight(Rectangle visibleRect) {
		int rightX = visibleRect.x+visibleRect.width-1;
		Component rightComp = myComponent.getComponentAt(rightX, visibleRect.y);
		if (rightComp==null)
			return myScrollableUnitIncrement;
		Rectangle rightRect = rightComp.getBounds();
		int distance = (rightRect.x+rightRect.width-1)-rightX;
		if (distance<=0) {
			// already at the component's edge: try one pixel more to the right
			rightComp = myComponent.getComponentAt(rightX+1, visibleRect.y);
			if (rightComp==null) {
				return myScrollableUnitIncrement;
			} else {
				rightRect = rightComp.getBounds();
				distance = (rightRect.x+rightRect.width-1)-rightX;
			}
		}
		int move = distance<visibleRect.width ? distance : visibleRect.width;
		return move;
	}
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return myScrollableTracksViewportWidth;
	}
	@Override
	public void setScrollableTracksViewportWidth(boolean set) {
		myScrollableTracksViewportWidth = set;
	}
	@Override
	public boolean getScrollableTracksViewportHeight() {
		return myScrollableTracksViewportHeight;
	}
	@Override
	public void setScrollableTracksViewportHeight(boolean set) {
		myScrollableTracksViewportHeight = set;
	}
	@Override
	public int getScrollOrientation() {
		return myScrollOrientation;
	}
	/**
	 * VERTICAL_COMPONENTS makes the component track the viewport width but not its height, and
	 * HORIZONTAL_COMPONENTS does the reverse. TABLE_COMPONENTS leaves both tracking flags as they
	 * were.
	 */
	@Override
	public void setScrollOrientation(int orientation) {
		// Setting NO_COMPONENT_ORIENTATION keeps the lock open, so any other value may still
		// follow.
		if (myScrollOrientation!=NO_COMPONENT_ORIENTATION)
			throw new RuntimeException("Scrolling orientation has already been set.");
		switch (orientation) {
		case NO_COMPONENT_ORIENTATION:
			myScrollOrientation = orientation;
			break;
		case VERTICAL_COMPONENTS:
			myScrollOrientation = orientation;
			myScrollableTracksViewportWidth = true;
			myScrollableTracksViewportHeight = false;
			break;
		case HORIZONTAL_COMPONENTS:
			myScrollOrientation = orientation;
			myScrollableTracksViewportWidth = false;
			myScrollableTracksViewportHeight = true;
			break;
		case TABLE_COMPONENTS:
			myScrollOrientation = orientation;
			break;
		default:
			throw new RuntimeException("Invalid scrolling orientation: "+orientation);
		}
	}
}
