/*
 * JPanel with a lock for each direction that controls how far layouts may stretch it. A locked
 * direction is capped at the preferred size, and an unlocked one reports Integer.MAX_VALUE as its
 * maximum. The minimum size always equals the preferred size. The class can also clear its
 * children once through release, push a font into titled borders nested in compound borders, and
 * search its component tree for an available preference editor.
 */
package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;

public class TNGPanel
extends JPanel
implements TNGReleasable {
	
	/**
	 * Bit flags that can be combined. BOTH is 3.
	 */
	public static final int VERTICAL=1;
	public static final int HORIZONTAL=2;
	public static final int BOTH = VERTICAL | HORIZONTAL;

	private boolean myHorizontalLock = false;
	private boolean myVerticalLock = false;
	private boolean myReleased = false; // Has object been released?
	
	public TNGPanel() {
		super();
	}
		
	public TNGPanel(LayoutManager layout) {
		super(layout);
	}
		
	public TNGPanel(int locks) {
		super();
		setLocks(locks);
	}
		
	public TNGPanel(LayoutManager layout, int locks) {
		super(layout);
		setLocks(locks);
	}
		
	public Dimension getMinimumSize() {
		// Layouts that honour the minimum never shrink the panel below its preferred size.
		return super.getPreferredSize();
	}
	
	/**
	 * Unlocked directions may grow without limit.
	 */
	public Dimension getMaximumSize() {
		// Works on a copy, so the preferred size object itself is not changed. For example, with
		// only VERTICAL locked and a preferred size of 100 by 30, the result is Integer.MAX_VALUE
		// wide and 30 high.
		Dimension dim = new Dimension(getPreferredSize());
		if (!myVerticalLock)
			dim.height = Integer.MAX_VALUE;
		if (!myHorizontalLock)
			dim.width = Integer.MAX_VALUE;
		return dim;
	}
		
	public void setLocks(int locks) {
		// Each flag is tested on its own, so BOTH sets both locks and 0 clears both.
		myHorizontalLock = ((locks & HORIZONTAL) != 0);
		myVerticalLock = ((locks & VERTICAL) != 0);
	}
		
	public void setVerticalLock(boolean onOff) {
		myVerticalLock = onOff;
	}
		
	public boolean isVerticallyLocked() {
		return myVerticalLock;
	}
		
	public void setHorizontalLock(boolean onOff) {
		myHorizontalLock = onOff;
	}
		
	public boolean isHorizontallyLocked() {
		return myHorizontalLock;
	}
		
	public int getLocks() {
		int locks = 0;
		if (myVerticalLock)
			locks |= VERTICAL;
		if (myHorizontalLock)
			locks |= HORIZONTAL;
		return locks;
	}
		
	/**
	 * Remove components, etc. Should be called prior to deletion. 
	 */
	public void release() {
		synchronized(this) {
			// Children are removed only on the first call; later calls change nothing.
			if (!myReleased)
				removeAll();
			myReleased = true;
		}
	}

	/**
	 * Has this object been released?
	 */
	public boolean isReleased() {
		return myReleased;
	}
	
	public void setFont(Font font) {
		super.setFont(font);
		// The border is updated after the panel's own font, so titled borders show the same font
		// as the panel.
		setBorderFont(getBorder(), font);
	}

	private void setBorderFont(Border border, Font font) {
		if (border == null)
			return;
		// Walks into both sides of a compound border. Border types other than TitledBorder are
		// left as they are.
		if (border instanceof CompoundBorder) {
			CompoundBorder cb = (CompoundBorder)border;
			setBorderFont(cb.getInsideBorder(), font);
			setBorderFont(cb.getOutsideBorder(), font);
		} else if (border instanceof TitledBorder) {
			((TitledBorder)border).setTitleFont(font);
		}
	}

	public boolean isAnyEditorAvailable() {
		boolean result = false;
		Component[] components = getComponents();
		// Depth-first search that stops at the first available editor and returns false if none is
		// found. A component that is an editor is not searched further, even when it is also a
		// panel.
		if (components != null) {
			for (int i = 0; i < components.length; i++) {
				Component temp = components[i];
				if (temp instanceof TNGPreferenceValueEditor) {
					result = ((TNGPreferenceValueEditor)temp).isAvailable();
				} else if (temp instanceof TNGPanel) {
					result = ((TNGPanel)temp).isAnyEditorAvailable();
				}
				if (result)
					break;
			}
		}
		return result;
	}
}
