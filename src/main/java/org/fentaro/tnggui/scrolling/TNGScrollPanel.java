/*
 * Makes a panel scrollable by handing every Scrollable query and setting to a
 * TNGScrollableDelegate bound to itself. For a vertical or horizontal orientation, it lays
 * children out with a BoxLayout that ends in a glue filler. The constructors fix the orientation
 * through init, which also passes it to the delegate. Once the delegate holds a non-zero
 * orientation it refuses any further setScrollOrientation call. add and clear keep the filler as
 * the last child.
 */
package org.fentaro.tnggui.scrolling;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.fentaro.tnggui.widget.TNGPanel;

public class TNGScrollPanel extends TNGPanel implements TNGScrollable {
	/**
	 * Created during field initialization with this panel as its component, so block scrolling
	 * probes this panel's own children.
	 */
	private TNGScrollableDelegate myScrollDelegate = new TNGScrollableDelegate(this);

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return myScrollDelegate.getPreferredScrollableViewportSize();
	}
	public void setPreferredScrollableViewportSize(Dimension preference) {
		myScrollDelegate.setPreferredScrollableViewportSize(preference);
	}
	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,int orientation,int direction) {
		return myScrollDelegate.getScrollableUnitIncrement(visibleRect,orientation,direction);
	}
	public void setScrollableUnitIncrement(int inc) {
		myScrollDelegate.setScrollableUnitIncrement(inc);
	}
	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,int orientation,int direction) {
		return myScrollDelegate.getScrollableBlockIncrement(visibleRect,orientation,direction);
	}
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return myScrollDelegate.getScrollableTracksViewportWidth();
	}
	public void setScrollableTracksViewportWidth(boolean set) {
		myScrollDelegate.setScrollableTracksViewportWidth(set);
	}
	@Override
	public boolean getScrollableTracksViewportHeight() {
		return myScrollDelegate.getScrollableTracksViewportHeight();
	}
	public void setScrollableTracksViewportHeight(boolean set) {
		myScrollDelegate.setScrollableTracksViewportHeight(set);
	}
	@Override
	public int getScrollOrientation() {
		return myScrollDelegate.getScrollOrientation();
	}
	@Override
	public void setScrollOrientation(int orientation) {
		myScrollDelegate.setScrollOrientation(orientation);
	}

	/**
	 * Glue child used in box layouts; null when no orientation was chosen, in which case add
	 * simply appends.
	 */
	private Component myFiller;

	public TNGScrollPanel(int componentOrientation) {
		super();
		init(componentOrientation);
	}
	public TNGScrollPanel(int componentOrientation,int locks) {
		super(locks);
		init(componentOrientation);
	}

	/**
	 * TABLE_COMPONENTS and every other value outside the three cases throws here, before the
	 * delegate is touched.
	 */
	private void init(int componentOrientation) {
		switch (componentOrientation) {
		case NO_COMPONENT_ORIENTATION:
			myFiller = null;
			break;
		case VERTICAL_COMPONENTS:
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			myFiller = Box.createGlue();
			super.add(myFiller);
			break;
		case HORIZONTAL_COMPONENTS:
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			myFiller = Box.createGlue();
			super.add(myFiller);
			break;
		default:
			throw new RuntimeException("TNGScrollPanel: invalid component orientation value: "+componentOrientation);
		}
		setScrollOrientation(componentOrientation);
	}

	@Override
	public Component add(Component comp) {
		// Inserting at count-1 puts the child just before the filler; with two children plus glue,
		// the count is 3, so the new child lands at index 2.
		if (myFiller==null) {
			super.add(comp);
			return comp;
		} else {
			// keep the glue filler as the last component
			super.add(comp,getComponentCount()-1);
			return comp;
		}
	}

	/**
	 * Remove all components from this panel. Does NOT work like
	 * {@link java.awt.Container#removeAll()}: the glue filler is retained.
	 * @see java.awt.Container#removeAll()
	 */
	public void clear() {
		// removeAll also drops the filler, so it is put back afterwards when one exists.
		super.removeAll();
		if (myFiller!=null)
			super.add(myFiller);
	}
}
