package org.fentaro.tnggui.widget;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * A {@link javax.swing.KeyStroke} utility class that parses
 * key-stroke strings and registers key-stroke actions.
 *
 */
public class TNGKeyStroke {

	/**
	 *
	 * Mask names for {@link javax.swing.KeyStroke}'s.
	 *
	 */
	public static final String MaskNames[] = {"Shift", "Ctrl", "Meta", "Alt"};

	/**
	 * Mask values for {@link javax.swing.KeyStroke}'s.
	 * These must correspond to {@link #MaskNames}.<P>
	 *
	 * @see java.awt.event.InputEvent
	 */
	public static final int MaskValues[] =
			{InputEvent.SHIFT_MASK,
			 InputEvent.CTRL_MASK,
			 InputEvent.META_MASK,
			 InputEvent.ALT_MASK};

	/**
	 *
	 * A form to represent symbolic names for high-numbered keycodes
	 * of {@link javax.swing.KeyStroke}'s.
	 *
	 */
	public static class FunkyKey {
		public final String name;
		public final int keyCode;

		public FunkyKey(String n, int k) {
			name = n;
			keyCode = k;
		}
	}

	/**
	 *
	 * Symbolic names for high-numbered keycodes
	 * used by {@link javax.swing.KeyStroke}'s.
	 *
	 */
	public static final FunkyKey FunkyKeys[] =
			{new FunkyKey("F1", KeyEvent.VK_F1),
			 new FunkyKey("F2", KeyEvent.VK_F2),
			 new FunkyKey("F3", KeyEvent.VK_F3),
			 new FunkyKey("F4", KeyEvent.VK_F4),
			 new FunkyKey("F5", KeyEvent.VK_F5),
			 new FunkyKey("F6", KeyEvent.VK_F6),
			 new FunkyKey("F7", KeyEvent.VK_F7),
			 new FunkyKey("F8", KeyEvent.VK_F8),
			 new FunkyKey("F9", KeyEvent.VK_F9),
			 new FunkyKey("F10", KeyEvent.VK_F10),
			 new FunkyKey("F11", KeyEvent.VK_F11),
			 new FunkyKey("F12", KeyEvent.VK_F12),
			 new FunkyKey("F13", KeyEvent.VK_F13),
			 new FunkyKey("F14", KeyEvent.VK_F14),
			 new FunkyKey("F15", KeyEvent.VK_F15),
			 new FunkyKey("F16", KeyEvent.VK_F16),
			 new FunkyKey("F17", KeyEvent.VK_F17),
			 new FunkyKey("F18", KeyEvent.VK_F18),
			 new FunkyKey("F19", KeyEvent.VK_F19),
			 new FunkyKey("F20", KeyEvent.VK_F20),
			 new FunkyKey("F21", KeyEvent.VK_F21),
			 new FunkyKey("F22", KeyEvent.VK_F22),
			 new FunkyKey("F23", KeyEvent.VK_F23),
			 new FunkyKey("F24", KeyEvent.VK_F24),
			 new FunkyKey("Home", KeyEvent.VK_HOME),
			 new FunkyKey("Up", KeyEvent.VK_UP),
			 new FunkyKey("Down", KeyEvent.VK_DOWN),
			 new FunkyKey("Right", KeyEvent.VK_RIGHT),
			 new FunkyKey("Left", KeyEvent.VK_LEFT),
			 new FunkyKey("PageUp", KeyEvent.VK_PAGE_UP),
			 new FunkyKey("PageDown", KeyEvent.VK_PAGE_DOWN),
			 new FunkyKey("PrintScreen", KeyEvent.VK_PRINTSCREEN),
			 new FunkyKey("Del", KeyEvent.VK_DELETE)};

	/** Takes a string representing a key-stroke
	 * and returns a KeyStroke that the Swing package can recognize.<p>
	 *
	 * Each string is of the form (mods+)?base(chars<SUB>r</SUB>)?
	 * where mods is of the form<p>
	 *   Shift | Ctrl | Meta | Alt<p>
	 * and base is either a single character (e.g.:"a"), or a
	 * symbolic name (e.g.: "F10").<P>
	 * <b>chars<SUB>r</SUB></b> may be either "-P" for key "Pressed" 
	 * or "-R" for key "Released" <I>after</I> the base keycode.
	 *
	 * If neither of  <b>chars<SUB>r</SUB></b> is specified, then the
	 * keystroke is taken as key "Pressed".
	 *
	 * The string "Shift+H-P" would reflect both the "Shift" and the
	 * "H" keys on the Shift-H keyboard keys being pressed.<P>
	 */

	public static KeyStroke getKeyStroke(String stroke) {
		int keyCode = 0, modifiers = 0;
		boolean onRelease = false;
		boolean haveKeyCode = false;

		//
		//  Look for an optional "-" at the end of the string.
		//  This is part of the key-string's syntax.
		//
		String key = stroke;
		int index = key.lastIndexOf('-');
		if (index >= 0) {
			String pr = key.substring(index);
			if (pr.compareToIgnoreCase("-P") == 0) {
				onRelease = false;
			} else if (pr.compareToIgnoreCase("-R") == 0) {
				onRelease = true;
			} else {
				throw new RuntimeException("Cannot recognize \"" + pr + "\" from \"" + stroke + "\" as either -P or -R");
			}
			try {
				key = key.substring(0, index);
			} catch (StringIndexOutOfBoundsException e) {
				throw new RuntimeException("StringIndexOutOfBoundsException from \"" + key + "\".substring(0," + index + "): \"" + e.getMessage() + "\"");
			}
		}
		//
		// Now look for the base key-code and all the
		// accompanying modifiers.
		//
		StringTokenizer st = new StringTokenizer(key, "+");
		tokenloop:
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if ((tok.length() == 1) && (!haveKeyCode)) {
				haveKeyCode = true;
				keyCode = Character.toUpperCase(tok.charAt(0));
			} else {
				// Is it a modifier?
				for (int i = 0; i < TNGKeyStroke.MaskNames.length; i++) {
					if (tok.compareToIgnoreCase(TNGKeyStroke.MaskNames[i]) == 0) {
						modifiers |= TNGKeyStroke.MaskValues[i];
						continue tokenloop;
					}
				}
				// No, so it may be a symbolic base key.
				for (int i = 0; i < TNGKeyStroke.FunkyKeys.length; i++) {
					if (tok.compareToIgnoreCase(TNGKeyStroke.FunkyKeys[i].name) == 0) {
						haveKeyCode = true;
						keyCode = TNGKeyStroke.FunkyKeys[i].keyCode;
						continue tokenloop;
					}
				}
				// Oops.  Didn't recognize the literal as part of the keystroke.
				throw new RuntimeException("Cannot recognize \"" + tok + "\" from \"" + stroke + "\"");
			}
		}
		if (haveKeyCode) {
			return KeyStroke.getKeyStroke(keyCode, modifiers, onRelease);
		} else {
			throw new RuntimeException("No base key-code recognized in \"" + stroke + "\"");
		}
	}

	/**
	 *
	 * This method adds to a designated {@link javax.swing.JComponent}'s
	 * {@link javax.swing.InputMap} and {@link javax.swing.ActionMap} all
	 * key-stroke, action-tag pairs.  Action tags are used to get
	 * a {@link org.fentaro.tnggui.action.TNGAction}, from the context if one is given.
	 *
	 * @param context
	 * An optional context in which to create/find a corresponding action
	 *
	 * @param listener
	 * A listener that responds to {@link org.fentaro.tnggui.action.TNGAction}
	 * events
	 *
	 * @param component
	 * The component that will/captures this key-stroke.
	 *
	 * @param keyActionPairs
	 * A string of comma separated key:action pairs, where keys are
	 * constructed as described in {@link #getKeyStroke}.
	 *
	 * @throws RuntimeException on malformed keys.
	 *
	 */

	public static void registerActions(
			TNGActionContext context,
			TNGActionListener listener,
			JComponent component,
			String keyActionPairs) {
		if (listener == null || component == null || keyActionPairs == null)
			return;
		InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = component.getActionMap();
		StringTokenizer pairs = new StringTokenizer(keyActionPairs, ",");
		while (pairs.hasMoreTokens()) {
			String pairValue = pairs.nextToken().trim();
			StringTokenizer pair = new StringTokenizer(pairValue, ":");
			if (pair.countTokens() != 2) {
				throw new RuntimeException("Invalid \"keystroke:actiontag\" syntax: \"" + pairValue + "\"");
			}
			String keystroketag = pair.nextToken().trim();
			String actiontag = pair.nextToken().trim();
			KeyStroke keyStroke = TNGKeyStroke.getKeyStroke(keystroketag);
			TNGAction action;
			if (context != null) {
				action = TNGActionFactory.create(context, actiontag);
			} else {
				action = new TNGAction(actiontag);
			}
			inputMap.put(keyStroke, actiontag);
			actionMap.put(actiontag, new TNGKeyStrokeAction(action, listener));
		}
	}
}
