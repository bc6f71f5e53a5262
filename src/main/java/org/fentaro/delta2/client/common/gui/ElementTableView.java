/*
 * Lays the sorted element entries out as a periodic table inside a scroll pane. Each entry with a
 * positive column and row gets a cell at that grid position, and a heading, a legend cell, spacer
 * struts and series labels are then added around the cells. Cells are built first and their
 * largest preferred size is measured; only then is that size pushed back onto every element cell,
 * so all of them come out equal. The same size sets the scroll block increments. BORDER_COLOR is
 * shared with ElementTableEntryView for the cell outlines.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;

/**
 * An element table.
 *
 */

public class ElementTableView extends JScrollPane {

  public static final Color BORDER_COLOR = Color.black;

  private static final String PERIODIC_TABLE = "Periodic Table of the Elements";

  private static final Font MyHeadingFont =
      TNGApplication.getDialogBoldFont().deriveFont(18F);
  private static final Font MyLabelFont =
      TNGApplication.getDialogBoldFont().deriveFont(12F);

  public ElementTableView() {
    super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    JPanel view = new JPanel(new GridBagLayout());
    setViewportView(view);
    view.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(BORDER_COLOR),
        BorderFactory.createEmptyBorder(6, 6, 6, 6)));
    // One constraints object is reused for every cell, with only gridx and gridy changed. The -1
    // top and left insets pull each cell over its neighbour's border, so adjoining cells share a
    // single line instead of a double one.
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(-1, -1, 0, 0), 0, 0);

    ElementTableEntry[] elements = ElementTable.getElementsBySymbol();
    int count = elements.length;
    Dimension preferred = new Dimension(0, 0);
    ElementTableEntryView[] ete = new ElementTableEntryView[count];
    for (int i = 0; i < count; i++) {
      ElementTableEntry element = elements[i];
      gbc.gridx = element.getPTX();
      gbc.gridy = element.getPTY();
      // Entries with no position, here the two given -1, get no cell. Their array slot stays null,
      // and the resize loop below skips it.
      if (gbc.gridx <= 0 || gbc.gridy <= 0) {
        ete[i] = null;
        continue;
      }
      // leave room for the series label column and the gap row
      if (gbc.gridx >= 3) {
        // Example: Scandium at column 3 moves to grid column 4 and Meitnerium at 9 moves to 10.
        // This leaves column 3 free for the strut and the right edge of the series labels.
        gbc.gridx++;
      }
      if (gbc.gridy >= 8) {
        // Lanthanum's row 8 becomes 9 and Actinium's row 9 becomes 10, matching the label rows
        // below and leaving row 8 for the vertical strut.
        gbc.gridy++;
      }
      ElementTableEntryView eteView = new ElementTableEntryView(element);
      Dimension dim = eteView.getPreferredSize();
      if (dim.width > preferred.width) {
        preferred.width = dim.width;
      }
      if (dim.height > preferred.height) {
        preferred.height = dim.height;
      }
      view.add(eteView, gbc);
      ete[i] = eteView;
    }
    for (int i = 0; i < count; i++) {
      ElementTableEntryView eteView = ete[i];
      if (eteView != null) {
        // The common size is known only after every cell has been measured; setting it inside the
        // first loop would leave earlier cells sized by their own text.
        eteView.setPreferredSize(preferred);
      }
    }

    JLabel heading = new JLabel(PERIODIC_TABLE);
    heading.setFont(MyHeadingFont);
    view.add(heading, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 0, 0));
    // The legend cell spans columns 5 to 7 in row 2. No element occupies those cells, because
    // after the shift row 2 uses only columns 1, 2 and 14 to 19.
    view.add(new ElementTableEntryView(), new GridBagConstraints(5, 2, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    view.add(Box.createHorizontalStrut(preferred.width), new GridBagConstraints(3, 0, 1, GridBagConstraints.REMAINDER, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    view.add(Box.createVerticalStrut(24), new GridBagConstraints(0, 8, GridBagConstraints.REMAINDER, 1, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    JLabel lanthanoidsLabel = new JLabel("lanthanoids");
    lanthanoidsLabel.setFont(MyLabelFont);
    view.add(lanthanoidsLabel, new GridBagConstraints(1, 9, 3, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
    JLabel actinoidsLabel = new JLabel("actinoids");
    actinoidsLabel.setFont(MyLabelFont);
    view.add(actinoidsLabel, new GridBagConstraints(1, 10, 3, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

    JScrollBar vert = getVerticalScrollBar();
    vert.setUnitIncrement(20);
    // One block step scrolls the view by one cell height; the horizontal bar below steps by one
    // cell width.
    vert.setBlockIncrement(preferred.height);
    vert.setValue(vert.getMinimum());
    JScrollBar horz = getHorizontalScrollBar();
    horz.setUnitIncrement(20);
    horz.setBlockIncrement(preferred.width);
    horz.setValue(horz.getMinimum());
  }

  /**
   * Invokes the element table on the command line.
   *
   * @param  argv  no arguments used.
   */

  public static void main(String[] argv) {
    // Runs the table standalone in a frame that ends the program when it is closed.
    JFrame frame = new JFrame(PERIODIC_TABLE);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setContentPane(new ElementTableView());
    TNGWindowSize.size(frame, TNGWindowWidth.FULL, TNGWindowHeight.NORMAL);
    frame.setVisible(true);
  }
}
