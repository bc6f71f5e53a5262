package org.fentaro.tnggui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A simple base class for minimal JButtons whose only purpose is to have Arrows
 * drawn on them
 */

public class TNGDoubleArrowButton extends JButton implements SwingConstants {

	/////////////////////////////////////////////////////////////////////
	// CONSTANTS
	/////////////////////////////////////////////////////////////////////

	// The preferred length of the long end of the button
	public static final int PREFERRED_LONG_SIDE = 32;

	// The preferred length of the short end of the button
	public static final int PREFERRED_SHORT_SIDE = 16;

	// The minimum length of the long end of the button
	public static final int MIN_LONG_SIDE = 16;

	// The minimum length of the short end of the button
	public static final int MIN_SHORT_SIDE = 8;

	// The margin between the inside and the arrow
	public static final int ARROW_MARGIN = 2;

	/////////////////////////////////////////////////////////////////////
	// MEMBERS
	/////////////////////////////////////////////////////////////////////

	private int myDirection;

	/////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR & INITIALIZATION
	/////////////////////////////////////////////////////////////////////

	/**
	 * Creates empty button
	 * 
	 * @param directionIn
	 *            compass direction of arrow pointed toward
	 */
	public TNGDoubleArrowButton(int directionIn) {
		setRequestFocusEnabled(false);
		setDirection(directionIn);
		setBackground(UIManager.getColor("control"));
	}

	/**
	 * Returns the direction value
	 * 
	 * @return the direction that the arrow should point toward.
	 */
	public int getDirection() {
		return myDirection;
	}

	/**
	 * Sets the direction that the arrow should point toward
	 */
	public void setDirection(int dir) {
		myDirection = dir;
	}

	/////////////////////////////////////////////////////////////////////
	// OVERLOADED METHODS
	/////////////////////////////////////////////////////////////////////

	/**
	 * Paints the button including the arrow.
	 * 
	 * @param g
	 *            the graphics to paint with
	 */
	public void paint(Graphics g) {
		Dimension d = getSize();
		int w = d.width;
		int h = d.height;
		Color origColor = g.getColor();
		boolean isPressed = getModel().isPressed();
		boolean isEnabled = isEnabled();

		g.setColor(getBackground());
		g.fill3DRect(0, 0, w, h, !isPressed);
		switch (myDirection) {
		case NORTH:
		case SOUTH:
			if ((h < MIN_LONG_SIDE) || (w < MIN_SHORT_SIDE)) {
				g.setColor(origColor);
				return;
			}
			// only the vertical minimum applies here
			break;
		default:
			if ((h < MIN_SHORT_SIDE) || (w < MIN_LONG_SIDE)) {
				g.setColor(origColor);
				return;
			}
			break;
		}

		if (isPressed)
			g.translate(1, 1);

		paintTriangles(g, w, h, myDirection, isEnabled);

		if (isPressed)
			g.translate(-1, -1);

		g.setColor(origColor);
	}

	/**
	 * Returns the preferred size of the button.
	 * 
	 * @return the preferred size for the button
	 */
	public Dimension getPreferredSize() {
		switch (myDirection) {
		case NORTH:
		case SOUTH:
			return new Dimension(PREFERRED_SHORT_SIDE, PREFERRED_LONG_SIDE);

		default:
			return new Dimension(PREFERRED_LONG_SIDE, PREFERRED_SHORT_SIDE);
		}
	}

	/**
	 * Returns the minimum size of the button.
	 * 
	 * @return the minimum size for the button
	 */
	public Dimension getMinimumSize() {
		switch (myDirection) {
		case NORTH:
		case SOUTH:
			return new Dimension(MIN_SHORT_SIDE, MIN_LONG_SIDE);

		default:
			return new Dimension(MIN_LONG_SIDE, MIN_SHORT_SIDE);
		}
	}

	/**
	 * Get the maximum size of the button.
	 * 
	 * @return the maximum size of the button
	 */
	public Dimension getMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Get the focus traversability of the button.
	 * 
	 * @return the focus traversability of the button
	 */
	public boolean isFocusable() {
		return false;
	}

	/////////////////////////////////////////////////////////////////////
	// HELPER METHODS
	/////////////////////////////////////////////////////////////////////

	/**
	 * Paints the arrows for the button
	 * 
	 * @param g
	 *            the graphics to paint with
	 * @param w
	 *            full buttons width
	 * @param h
	 *            the full buttons height
	 * @param myDirection
	 *            the button direction to paint the arrows for
	 * @param isEnabled
	 *            whether the arrows should be painted in the dark shadow
	 *            color (enabled) or the shadow color (disabled)
	 */
	private void paintTriangles(Graphics g, int w, int h, int myDirection,
			boolean isEnabled) {
		Color oldColor = g.getColor();
		int[] polyX = new int[3];
		int[] polyY = new int[3];

		if (isEnabled)
			g.setColor(UIManager.getColor("controlDkShadow"));
		else
			g.setColor(UIManager.getColor("controlShadow"));

		// Make last index an odd number, to get make sure that we have
		// a "middle" pixel
		switch (myDirection) {
		case NORTH:
		case SOUTH:
			if (w % 2 == 0)
				--w;
			break;
		case EAST:
		case WEST:
			if (h % 2 == 0)
				--h;
			break;
		default:
			break;
		}

		// Calculating here, to reduce("refactor") some code
		int maxX = w - ARROW_MARGIN - 1;
		int maxY = h - ARROW_MARGIN - 1;

		int midX = w >> 1;
		int midY = h >> 1;

		switch (myDirection) {
		case NORTH:
			// Draw Upper Triangle
			polyX[0] = midX;
			polyY[0] = ARROW_MARGIN;
			polyX[1] = ARROW_MARGIN;
			polyY[1] = midY;
			polyX[2] = maxX;
			polyY[2] = midY;
			g.fillPolygon(polyX, polyY, 3);

			// Draw Lower Triangle
			polyX[0] = midX;
			polyY[0] = midY;
			polyX[1] = ARROW_MARGIN;
			polyY[1] = maxY;
			polyX[2] = maxX;
			polyY[2] = maxY;
			g.fillPolygon(polyX, polyY, 3);

			break;
		case EAST:
			// Draw Left Triangle
			polyX[0] = ARROW_MARGIN;
			polyY[0] = ARROW_MARGIN;
			polyX[1] = ARROW_MARGIN;
			polyY[1] = maxY;
			polyX[2] = midX;
			polyY[2] = midY;
			g.fillPolygon(polyX, polyY, 3);

			// Draw Right Triangle
			polyX[0] = maxX;
			polyY[0] = midY;
			polyX[1] = midX;
			polyY[1] = maxY;
			polyX[2] = midX;
			polyY[2] = ARROW_MARGIN;
			g.fillPolygon(polyX, polyY, 3);
			break;

		case SOUTH:
			// Draw Upper Triangle
			polyX[0] = midX;
			polyY[0] = midY;
			polyX[1] = ARROW_MARGIN;
			polyY[1] = ARROW_MARGIN;
			polyX[2] = maxX;
			polyY[2] = ARROW_MARGIN;
			g.fillPolygon(polyX, polyY, 3);

			// Draw Lower Triangle
			polyX[0] = midX;
			polyY[0] = maxY;
			polyX[1] = ARROW_MARGIN;
			polyY[1] = midY;
			polyX[2] = maxX;
			polyY[2] = midY;
			g.fillPolygon(polyX, polyY, 3);
			break;
		case WEST:
			// Draw Left Triangle
			polyX[0] = ARROW_MARGIN;
			polyY[0] = midY;
			polyX[1] = midX;
			polyY[1] = maxY;
			polyX[2] = midX;
			polyY[2] = ARROW_MARGIN;
			g.fillPolygon(polyX, polyY, 3);

			// Draw Right Triangle
			polyX[0] = midX;
			polyY[0] = midY;
			polyX[1] = maxX;
			polyY[1] = maxY;
			polyX[2] = maxX;
			polyY[2] = ARROW_MARGIN;
			g.fillPolygon(polyX, polyY, 3);
			break;
		default:
			break;
		}
		g.setColor(oldColor);
	}
}
