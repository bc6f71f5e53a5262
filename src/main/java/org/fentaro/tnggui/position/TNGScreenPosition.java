/*
 * Places components on screen. center() puts a component in the middle of the screen, of another
 * showing component, or of a given area, and position() moves it to one of the nine
 * TNGScreenRegion spots using the default toolkit's screen size. Only setLocation is used and
 * sizes never change, so a component should be sized first.
 */
package org.fentaro.tnggui.position;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

// Helps you get stuff onto the screen.

public class TNGScreenPosition {

	public static void center(Component centeree) {
		position(centeree, TNGScreenRegion.CENTER);
	}

	public static void center(Component centeree, Component parent) {
		if (centeree == null) return;
		// getLocationOnScreen needs a showing component, so a hidden or missing parent falls back
		// to screen centering.
		if (parent == null || ! parent.isShowing()) {
			center(centeree);
		} else {
			Point		parentOrigin = parent.getLocationOnScreen();
			Dimension	parentDim = parent.getSize();
			Dimension	centereeDim = centeree.getSize();

			// Put it exactly where the parent goes, only smaller or larger...
			// Can be less than 0!
			int newOriginX = (int) (parentOrigin.getX() + (parentDim.getWidth() - centereeDim.getWidth()) / 2);
			// For a parent at (100, 50) sized 800x600 and a 400x300 centeree, the origin is (100 +
			// 200, 50 + 150) = (300, 200).
			int newOriginY = (int) (parentOrigin.getY() + (parentDim.getHeight() - centereeDim.getHeight()) / 2);

			// We cannot allow that!
			if (newOriginX < 0) newOriginX = 0;
			// Only the left and top edges are clamped; a centeree can still extend past the right
			// or bottom of the screen.
			if (newOriginY < 0) newOriginY = 0;

			centeree.setLocation(newOriginX, newOriginY);
		}
	}

	public static void center(Component centeree, Dimension space) {
		if (centeree == null || space == null) return;
		Dimension dim = centeree.getSize();
		// There is no clamping here, so a component larger than space gets a negative origin.
		centeree.setLocation((int) ((space.getWidth() - dim.getWidth()) / 2), (int) ((space.getHeight() - dim.getHeight()) / 2));
	}

	public static void position(Component target, TNGScreenRegion constraint) {
		if (target == null || constraint == null) {
			System.err.println("TNGScreenPosition.position(): null arguments");
			return;
		}

		// w is the target width; h its height.
		// W is the screen width; H its height.
		Dimension targetDim = target.getSize();
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

		// if constraint is CENTER,     x is (W - w)/2, y is (H - h) / 2
		// if constraint is NORTH,      x is (W - w)/2, y is 0
		// if constraint is NORTHEAST,  x is W - w,     y is 0
		// if constraint is EAST,       x is W - w,     y is (H - h) / 2
		// etc....

		int x = 0;
		int y = 0;
		if (constraint == TNGScreenRegion.NORTH) {
			// Centred axes subtract one after halving: a frame 200 pixels wide on a 1920 screen
			// gets x = (1720 >> 1) - 1 = 859.
			x = ((screenDim.width - targetDim.width) >> 1) - 1;
		} else if (constraint == TNGScreenRegion.NORTHWEST) {
			x = 0;
		} else if (constraint == TNGScreenRegion.WEST) {
			y = ((screenDim.height - targetDim.height) >> 1) - 1;
		} else if (constraint == TNGScreenRegion.SOUTHWEST) {
			y = screenDim.height - targetDim.height - 1;
		} else if (constraint == TNGScreenRegion.SOUTH) {
			y = screenDim.height - targetDim.height - 1;
			x = ((screenDim.width - targetDim.width) >> 1) - 1;
		} else if (constraint == TNGScreenRegion.SOUTHEAST) {
			y = screenDim.height - targetDim.height - 1;
			// Right and bottom placements also subtract one, leaving a one-pixel gap at that
			// screen edge; any axis a branch does not set stays 0.
			x = screenDim.width - targetDim.width - 1;
		} else if (constraint == TNGScreenRegion.EAST) {
			x = screenDim.width - targetDim.width - 1;
			y = ((screenDim.height - targetDim.height) >> 1) - 1;
		} else if (constraint == TNGScreenRegion.NORTHEAST) {
			x = screenDim.width - targetDim.width - 1;
		} else if (constraint == TNGScreenRegion.CENTER) {
			x = ((screenDim.width - targetDim.width) >> 1) - 1;
			y = ((screenDim.height - targetDim.height) >> 1) - 1;
		} else {
			throw new RuntimeException("Unrecognized TNGScreenRegion: \"" + constraint + "\"");
		}

		// A component bigger than the screen gives negative values, which are pinned to 0.
		if (x < 0) x = 0;
		if (y < 0) y = 0;

		target.setLocation(x, y);
	}

	public static void main(String[] argv) {
		for (int i = 0; i < TNGScreenRegion.ALL.length; i++) {
			JLabel  label = new JLabel(TNGScreenRegion.ALL[i].title(), javax.swing.SwingConstants.CENTER);
			JFrame 	frame = new JFrame(TNGScreenRegion.ALL[i].title());
			// Closing any one demo frame exits the program, which closes all nine.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) { 
					System.exit(0);
				}
			});
			frame.getContentPane().add(label);
			frame.setSize(200, 100);
			TNGScreenPosition.position(frame, TNGScreenRegion.ALL[i]);
			frame.setVisible(true);
		}
	}
}
