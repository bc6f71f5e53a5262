package org.fentaro.tnggui.widget;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * An Swing {@link javax.swing.JLabel} instrumented so that it can
 * be hidden from view.
 *
 */
public class TNGLabel extends JLabel {
	/**
	 *
	 * True if the (text) label is to be hidden completely.
	 * Hides the image portion, if any, as well as the text
	 * portion.
	 *
	 */
	private boolean myHidden;

	public TNGLabel() {
		super();
		init();
	}

	public TNGLabel(Icon icon) {
		super(icon);
		checkImage(icon);
		init();
	}

	public TNGLabel(Icon icon, int horizontalAlignment) {
		super(icon, horizontalAlignment);
		checkImage(icon);
		init();
	}

	public TNGLabel(String text) {
		super(text);
		init();
	}

	public TNGLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		checkImage(icon);
		init();
	}

	public TNGLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		init();
	}

	private void init() {
		setFont(TNGApplication.getDialogFont());
		setOpaque(false);
		myHidden = false;
	}

	/**
	 * Set / reset this Label's component's hidden status.
	 * Repaints the label afterwards.
	 * @param hidden
	 * True if the label is hidden
	 */
	public void setHidden(boolean hidden) {
		myHidden = hidden;
		repaint();
	}

	/**
	 *
	 * Returns true if the Label is currently hidden, false
	 * otherwise.  This does not indicate whether the
	 * Label is <I>actually</I> showing (since the
	 * Label's container may not be hidden, and the
	 * Label itself may not yet be actually hidden).
	 */
	public boolean isHidden() {
		return myHidden;
	}

	public void paint(Graphics g) {
		if (myHidden) {
			if (isOpaque()) {
				g.clearRect(0, 0, getWidth(), getHeight());
			}
		} else {
			super.paint(g);
		}
	}

	public boolean imageUpdate(Image img,
							   int infoflags,
							   int x, int y,
							   int width, int height) {
		boolean result = super.imageUpdate(img,
										   infoflags,
										   x, y, width, height);
		if (myHidden) {
			return false;
		} else {
			return result;
		}
	}

	private void checkImage(Icon icon) {
		if (icon == null)
			return;
		if (icon instanceof ImageIcon) {
			((ImageIcon) icon).setImageObserver(this);
		}
	}

	public void setIcon(Icon icon) {
		super.setIcon(icon);
		checkImage(icon);
	}

	public void setDisabledIcon(Icon icon) {
		super.setDisabledIcon(icon);
		checkImage(icon);
	}

}
