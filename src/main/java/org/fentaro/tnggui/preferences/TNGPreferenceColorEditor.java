package org.fentaro.tnggui.preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A {@link JButton} based {@link TNGPreferenceValueEditor} for a
 * {@link TNGPreferenceColor}. Clicking the button brings up the
 * standard {@link JColorChooser} dialog.
 */
public class TNGPreferenceColorEditor extends TNGPreferenceValueEditor {

	/** Preference value's type */
	private TNGPreferenceColor myPreferenceColor;

	/** The actual color value */
	private Color myChosenColor;

	/** a button showing the chosen color */
	private JButton myButton;

	/** a label showing the preference title */
	private JLabel mySample;

	/** Setup called a first time */
	private boolean myInitialized = false;

	/**
	 * Constructor.
	 */
	public TNGPreferenceColorEditor() {
		super(new GridBagLayout());
	}

	/**
	 * initialize (set up layout etc) the editor to a given preference value.
	 * 
	 * @param value must be an instance of {@link TNGPreferenceColor}
	 * @param params ignored
	 * @see TNGPreferenceValueEditor#init(TNGPreferenceValue, String)
	 */
	public void init(TNGPreferenceValue value, String params) {
		setLayout(new GridBagLayout());
		myPreferenceColor = (TNGPreferenceColor)value;
		myPreferenceColor.addPreferenceValueChangeListener(this);
		myChosenColor = myPreferenceColor.getColor();

		mySample = new JLabel(myPreferenceColor.getTitle() + ":");
		PaintedIcon icon = new PaintedIcon(myChosenColor);
		myButton = new JButton(icon);
		myButton.setToolTipText(TNGI18nMessages.message("TNGPreferenceColorEditorSample"));
		myButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editColor();
				}
			} );

		Dimension size = new Dimension(240, (int)myButton.getPreferredSize().getHeight());
		setPreferredSize(size);

		add(mySample, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
											 GridBagConstraints.LINE_START,
											 GridBagConstraints.NONE,
											 new Insets(0,0,0,0), 0, 0));
		add(Box.createHorizontalStrut(15), new GridBagConstraints(4, 0, 4, 1, 1.0, 0.0,
																  GridBagConstraints.CENTER,
																  GridBagConstraints.NONE,
																  new Insets(0,0,0,0), 0, 0));
		add(myButton, new GridBagConstraints(8, 0, 4, 1, 1.0, 0.0,
											 GridBagConstraints.LINE_END,
											 GridBagConstraints.NONE,
											 new Insets(0,0,0,0), 0, 0));
		myInitialized = true;
	}

	/**
	 * edit color with a {@link JColorChooser} dialog.
	 */
	private void editColor() {
		Color newColor = JColorChooser.showDialog(this, myPreferenceColor.getTitle(), myChosenColor);
		if (newColor != null && !newColor.equals(myChosenColor)) {
			myChosenColor = newColor;
			myButton.setIcon(new PaintedIcon(myChosenColor));
		}
	}

	/**
	 * Make a statement about the user's preference choices.
	 * <p>
	 *
	 * No diagnostic is done here. A null is returned.
	 *
	 * @return <code>null</code>. 
	 * @see TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		return null;
	}

	/**
	 * apply changes.
	 */
	public void apply() {
		if (!hasOutstandingChange()) {
			return;
		}
		myPreferenceColor.setColor(myChosenColor);
	}

	/**
	 * reset changes.
	 */
	public void reset() {
		if (!myInitialized) return;
		myChosenColor = myPreferenceColor.getColor();
		myButton.setIcon(new PaintedIcon(myChosenColor));
	}

	/**
	 * @see TNGPreferenceValueEditor#hasOutstandingChange()
	 * @return <code>true</code> if the two colors differs.
	 */
	public boolean hasOutstandingChange() {
		if (!myInitialized) return false;
		return (!myPreferenceColor.getColor().equals(myChosenColor));
	}

	/**
	 * @see TNGPreferenceValueEditor#getPreferenceValue()
	 * @return a {@link TNGPreferenceValue} instance
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myPreferenceColor;
	}

	/**
	 * @see TNGPreferenceValueEditor#focus()
	 */
	public void focus() {
		if (!myInitialized) return;

		myButton.requestFocus();
	}

	/**
	 * method is called if the encapsulated preference value's value has changed.
	 * <p>
	 *
	 * Resets the chosen color to the new value.
	 *
	 * @param change is ignored
	 * @see TNGPreferenceChangeListener#preferenceChanged(TNGPreferenceValueChangeEvent)
	 * @see #myPreferenceColor
	 * @see #myChosenColor
	 */
	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
		reset();
	}

	/**
	 * an {@link Icon} for the color.
	 */
	public class PaintedIcon implements Icon {

		/** the color to be painted */
		private Color myColor = null;

		/** the height of the icon */
		private int myHeight = 12;

		/** the width of the icon */
		private int myWidth  = 40;

		/** x points of the polygone */
		private int[] xPoints = new int[4];

		/** y points of the polygone */
		private int[] yPoints = new int[4];

		/**
		 * Constructor.
		 * @param color the color to paint
		 */
		public PaintedIcon(Color color) {
			myColor  = color;
			xPoints[0] = myWidth; yPoints[0] = myHeight;
			xPoints[1] = myWidth; yPoints[1] = 0;
			xPoints[2] = 0;       yPoints[2] = 0;
			xPoints[3] = 0;       yPoints[3] = myHeight;
		}

		/**
		 * @return hight of associated image.
		 * @see Icon#getIconHeight()
		 * @see #myHeight
		 */
		public int getIconHeight() {
			return(myHeight);
		}

		/**
		 * @return width of associated image.
		 * @see Icon#getIconWidth()
		 * @see #myWidth
		 */
		public int getIconWidth() {
			return(myWidth);
		}

		/**
		 * called to paint the icon.
		 * @param c the Component
		 * @param g the Graphics
		 * @param x top-left horizontal position of icon within c
		 * @param y top-left vertical position of icon within c
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (c.isEnabled()) {
				g.setColor(myColor);
			} else {
				g.setColor(Color.gray);
			}
			g.translate(x,y);
			g.fillPolygon(xPoints, yPoints, xPoints.length);
			g.translate(-x,-y);
		}
	}
}

// End-of-file
