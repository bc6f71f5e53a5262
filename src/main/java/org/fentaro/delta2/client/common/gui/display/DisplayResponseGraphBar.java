/*
 * Draws a beveled bar whose length along the separator's orientation is a percentage of the
 * component's size, used to show a response value as a graph. The percentage comes from the
 * constructor or setPercentage, and getPercentage clamps it when read. paint turns it into a fill
 * rectangle, shifts that rectangle by the insets, and draws three light edge lines on the top and
 * left and three dark ones on the bottom and right. Any space left inside is filled with the base
 * color.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JSeparator;

public class DisplayResponseGraphBar extends JSeparator {

	/**
	 * Raw percentage, which can sit outside 0 to 100 until getPercentage clamps it.
	 */
	private float myPercentage;

	public DisplayResponseGraphBar(float percentage) {
		super();
		myPercentage = percentage;
		// Blue is only the starting base color; paint derives its light and dark edge shades from
		// whatever foreground is current.
		setForeground(Color.blue);
	}

	public DisplayResponseGraphBar(float percentage, int orientation) {
		super(orientation);
		myPercentage = percentage;
		setForeground(Color.blue);
	}

	public void setPercentage(float percentage) {
		myPercentage = percentage;
	}

	/**
	 * Clamps to the range 0 to 100 and stores the clamped value back, so 150 becomes 100 and stays
	 * 100 from then on.
	 */
	public float getPercentage() {
		if (myPercentage < 0f) {
			myPercentage = 0f;
		} else if (myPercentage > 100f) {
			myPercentage = 100f;
		}
		return myPercentage;
	}

	public void paint(Graphics g) {
		Dimension bounds = getSize();
		// Bar thickness is twice the width of 'W' in the current font, for example 20 pixels when
		// 'W' is 10 pixels wide.
		int barWidth = g.getFontMetrics().charWidth('W') << 1;
		float percentage = getPercentage();
		Color baseColor = getForeground();
		Color darkColor = baseColor.darker().darker();
		Color lightColor = baseColor.brighter().brighter().brighter();
		int fillHeight, fillWidth, xorigin, yorigin;
		if (getOrientation() == VERTICAL) {
			// Vertical bars fill downward from the top: a 200-pixel-high bar at 25 percent gives a
			// fillHeight of 50.
			fillHeight = (int)(bounds.height * percentage / 100f);
			if (fillHeight <= 0) return;
			fillWidth = Math.min(barWidth, bounds.width);
			xorigin = (bounds.width-barWidth)>>1;
			yorigin = 0;
		} else {
			fillWidth = (int)(bounds.width * percentage / 100f);
			if (fillWidth <= 0) return;
			fillHeight = Math.min(barWidth, bounds.height);
			xorigin = 0; yorigin = 0;
		}
		Insets i = getInsets();
		xorigin += i.left; yorigin += i.top;
		// Insets shrink the fill on both sides, which can leave nothing to draw.
		fillWidth -= (i.left+i.right); fillHeight -= (i.top+i.bottom);
		if (fillWidth <= 0 || fillHeight <= 0) return;
		if (fillWidth < 4 || fillHeight < 4) {
			g.setColor(baseColor);
			g.fillRect(xorigin,yorigin, fillWidth,fillHeight);
			return;
		}
		g.setColor(lightColor);  // top/left rounded corner
		g.drawLine(xorigin,yorigin, xorigin+fillWidth-1,yorigin);
		g.drawLine(xorigin+1,yorigin+1, xorigin+fillWidth-2,yorigin+1);
		g.drawLine(xorigin+2,yorigin+2, xorigin+fillWidth-3,yorigin+2);
		g.drawLine(xorigin,yorigin+1, xorigin,yorigin+fillHeight-1);
		g.drawLine(xorigin+1,yorigin+2, xorigin+1,yorigin+fillHeight-2);
		g.drawLine(xorigin+2,yorigin+3, xorigin+2,yorigin+fillHeight-3);
		g.setColor(darkColor);  // bottom/right rounded corner
		g.drawLine(xorigin+1,yorigin+fillHeight-1,xorigin+fillWidth-1,yorigin+fillHeight-1);
		g.drawLine(xorigin+2,yorigin+fillHeight-2,xorigin+fillWidth-2,yorigin+fillHeight-2);
		g.drawLine(xorigin+3,yorigin+fillHeight-3,xorigin+fillWidth-3,yorigin+fillHeight-3);
		g.drawLine(xorigin+fillWidth-1,yorigin+1, xorigin+fillWidth-1,yorigin+fillHeight-2);
		g.drawLine(xorigin+fillWidth-2,yorigin+2, xorigin+fillWidth-2,yorigin+fillHeight-3);
		g.drawLine(xorigin+fillWidth-3,yorigin+3, xorigin+fillWidth-3,yorigin+fillHeight-4);
		// The interior is filled only when more than 3 pixels remain inside each bevel in both
		// directions, that is, when both sizes are above 6.
		if (fillWidth > 6 && fillHeight > 6) {
			g.setColor(baseColor);		
			g.fillRect(xorigin+3,yorigin+3, fillWidth-6,fillHeight-6);
		}
	}

}  // class DisplayResponseGraphBar
