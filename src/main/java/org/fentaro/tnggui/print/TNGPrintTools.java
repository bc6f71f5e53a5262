package org.fentaro.tnggui.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

/**
 * Useful little tools for dealing with printing.
 */
public class TNGPrintTools {
	/**
	 * Tell if two PageFormat's have the same size and the same printable area (compared as whole
	 * numbers). Two null PageFormats are defined to be equal.
	 *
	 * @param pf1 the first  page format to compare
	 * @param pf2 the second page format to compare
	 * @return true if they are equal, false if not
	 */
	public static boolean equalSize(PageFormat pf1, PageFormat pf2) {
		if (pf1 == null && pf2 == null) {
			return true;
		}

		if (pf1 == null || pf2 == null) {
			return false;
		}

		if (pf1 == pf2) {
			return true;
		}

		if (	   (int) pf1.getHeight() 			== (int) pf2.getHeight()
				&& (int) pf1.getWidth() 			== (int) pf2.getWidth()
				&& (int) pf1.getImageableHeight() 	== (int) pf2.getImageableHeight()
				&& (int) pf1.getImageableWidth() 	== (int) pf2.getImageableWidth()
				&& (int) pf1.getImageableY()		== (int) pf2.getImageableY()
				&& (int) pf1.getImageableX() 		== (int) pf2.getImageableX()
				) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Recursively prints all the components of comp into graphics.
	 * Uses comp.print(graphics)
	 *
	 * @param graphics the graphics object to render into
	 * @param comp the component to render into graphics
	 */
	public static void print(Graphics graphics, Component comp) {
		if (comp == null) {
			return;
		}

		comp.print(graphics);
		if (comp instanceof Container) {
			Container container = (Container) comp;
			int subCount = container.getComponentCount();
			for (int i = 0; i < subCount; ++i) {
				Component subcomp = container.getComponent(i);
				Rectangle bounds = subcomp.getBounds();
				Graphics subg = graphics.create(bounds.x, bounds.y, bounds.width, bounds.height);
				print(subg, subcomp);
				subg.dispose();
			}
		}
	}
}
