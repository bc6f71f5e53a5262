/*
 * Builds a demo window that shows all ten separator components in one grid. The five vertical
 * separators sit side by side on the first row, and each of the five horizontal ones gets its own
 * full-width row below them. Closing the window ends the program.
 */
package org.fentaro.tnggui.separator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestDriver {
	public static void main(String[] argv)
	{
		JPanel separators = new JPanel(new GridBagLayout());
		// A RELATIVE gridx places each component to the right of the previous one on row 0.
		// Vertical fill with weighty 1.0 stretches the vertical separators to the height of that
		// row.
		GridBagConstraints gbc = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 1.0,
									GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
									new Insets(5, 10, 5, 10), 0, 0);
		separators.add(new TNGRaisedVerticalBeveledSeparator(), gbc);
		separators.add(new TNGLoweredVerticalBeveledSeparator(), gbc);
		separators.add(new TNGRaisedVerticalEtchedSeparator(), gbc);
		separators.add(new TNGLoweredVerticalEtchedSeparator(), gbc);
		// REMAINDER makes this separator the last cell of row 0, so the components added next
		// start on new rows.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		separators.add(new TNGVerticalSolidSeparator(), gbc);
		// A RELATIVE gridy with REMAINDER width gives each horizontal separator its own row across
		// all five columns. Their weighty of 0 leaves the extra height to row 0.
		gbc = new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
									GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
									new Insets(10, 10, 10, 10), 0, 0);
		separators.add(new TNGRaisedHorizontalBeveledSeparator(), gbc);
		separators.add(new TNGLoweredHorizontalBeveledSeparator(), gbc);
		separators.add(new TNGRaisedHorizontalEtchedSeparator(), gbc);
		separators.add(new TNGLoweredHorizontalEtchedSeparator(), gbc);
		separators.add(new TNGHorizontalSolidSeparator(), gbc);
		JFrame toplevel = new JFrame("TNGSeparator TestDriver");
		toplevel.setContentPane(separators);
		toplevel.setSize(800, 600);
		toplevel.addWindowListener(new WindowAdapter() {
			// Without this, closing the frame would only hide it and leave the JVM running.
			public void windowClosing(WindowEvent e) {System.exit(0);}
		});
		toplevel.setVisible(true);
	}
}
