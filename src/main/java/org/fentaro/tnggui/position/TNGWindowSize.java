/*
 * Turns a width class and a height class into a pixel size from the default toolkit's screen size
 * and applies it with setSize. Each class is a fraction of the screen that grows toward the whole
 * screen on small displays. A text form such as "WIDE TALL" is parsed into the two classes first.
 * Location is left alone, so TNGScreenPosition is applied after sizing.
 */
package org.fentaro.tnggui.position;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;

// Position and Resize guidelines in Java message dialogs.

public class TNGWindowSize {
	
	public static Dimension calculate(TNGWindowWidth width, TNGWindowHeight height) {
		// Null classes count as NORMAL, so calculate(null, null) on a 1920x1080 screen gives
		// 768x540.
		if (width == null) width = TNGWindowWidth.NORMAL;
		if (height == null) height = TNGWindowHeight.NORMAL;
		int newWidth, newHeight;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		if (width == TNGWindowWidth.NARROW) {
			// The narrow threshold is strict: at exactly 800 pixels NARROW takes 20%, which is
			// 160, while at 799 it takes 80%, which is 639.
			if (screen.width < 800) {
				newWidth = (int) (screen.width * 0.80);
			} else {
				newWidth = (int) (screen.width * 0.20);
			}
		} else if (width == TNGWindowWidth.NORMAL) {
			if (screen.width <= 800) {
				newWidth = screen.width;
			} else {
				newWidth = (int) (screen.width * 0.40);
			}
		} else if (width == TNGWindowWidth.WIDE) {
			if (screen.width <= 800) {
				newWidth = screen.width;
			} else {
				newWidth = (int) (screen.width * 0.75);
			}
		} else if (width == TNGWindowWidth.FULL) {
			newWidth = screen.width;
		} else {
			throw new RuntimeException("Unrecognized TNGWindowWidth: " + width);
		}

		if (height == TNGWindowHeight.SHORT) {
			// On screens up to 600 pixels high, every class except SHORT uses the full height;
			// SHORT takes 75%, for example 450 of 600.
			if (screen.height <= 600) {
				newHeight = (int) (screen.height * 0.75);
			} else {
				newHeight = (int) (screen.height * 0.33);
			}
		} else if (height == TNGWindowHeight.NORMAL) {
			if (screen.height <= 600) {
				newHeight = screen.height;
			} else {
				newHeight = (int) (screen.height * 0.50);
			}
		} else if (height == TNGWindowHeight.TALL) {
			if (screen.height <= 600) {
				newHeight = screen.height;
			} else {
				newHeight = (int) (screen.height * 0.85);
			}
		} else if (height == TNGWindowHeight.FULL) {
			newHeight = screen.height;
		} else {
			throw new RuntimeException("Unrecognized TNGWindowHeight: " + height);
		}

		return (new Dimension(newWidth, newHeight));
	}


	public static void size(Component setee, TNGWindowWidth width, TNGWindowHeight height) {
		if (setee == null) {
			throw new RuntimeException("TNGWindowSize.size(): null Component!");
		}
		setee.setSize(calculate(width, height));
	}

	public static void size(Component setee, String attributes) {
		if (setee == null || attributes == null || attributes.length() <= 0) return;

		// Whitespace and commas both separate tokens, so "WIDE,TALL" and "WIDE TALL" are
		// equivalent; tokens after the second are ignored.
		StringTokenizer tokens = new StringTokenizer(attributes, " \t\r\n\f,");
		String sWidth = tokens.hasMoreTokens()? tokens.nextToken() : "";
		String sHeight = tokens.hasMoreTokens()? tokens.nextToken() : "";
		// A missing token is looked up as an empty tag, with DEFAULT as the lookup's fallback.
		TNGWindowWidth  width  = TNGWindowWidth.widthByTag(sWidth);
		TNGWindowHeight height = TNGWindowHeight.heightByTag(sHeight);

		size(setee, width, height);
	}

	public static void main(String[] argv) {
		int pos=0;
		for (int w=0; w<TNGWindowWidth.ALL.length; w++) {
			for (int h=0; h<TNGWindowHeight.ALL.length; h++) {
				String slabel = "Width:" + TNGWindowWidth.ALL[w].title() + " Height:" + TNGWindowHeight.ALL[h].title();
				JLabel  jlabel = new JLabel(slabel, javax.swing.SwingConstants.CENTER);
				JFrame  frame = new JFrame(slabel);
				frame.getContentPane().add(jlabel);
				TNGWindowSize.size(frame, TNGWindowWidth.ALL[w], TNGWindowHeight.ALL[h]);
				// The sixteen frames cycle through the nine regions, with pos wrapping back to 0
				// after the ninth.
				if (pos >= TNGScreenRegion.ALL.length) pos=0;
				TNGScreenPosition.position(frame, TNGScreenRegion.ALL[pos++]);
				frame.setVisible(true);
			}
		}
	}
}
