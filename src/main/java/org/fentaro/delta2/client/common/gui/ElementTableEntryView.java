/*
 * Builds one bordered cell that shows an element's name, atomic number, symbol and weight as
 * read-only, borderless, transparent text fields stacked top to bottom, each in its own font size.
 * One constructor fills the cell from an ElementTableEntry; the other fills it with placeholder
 * captions. Both funnel into init, which does all the layout.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * An element table entry.
 *
 */

public class ElementTableEntryView extends JPanel {

  /**
   * Shared by every cell. A number instance keeps at most three fraction digits by default, so a
   * weight of 1.00794 shows as 1.008 in an English locale. The grouping and decimal separators
   * follow the application's locale.
   */
  private static final NumberFormat MyFormatter =
      NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());

  private static final Font MyNameFont =
      TNGApplication.getDialogFont().deriveFont(8F);
  private static final Font MyNumberFont =
      TNGApplication.getDialogBoldFont().deriveFont(10F);
  private static final Font MySymbolFont =
      TNGApplication.getDialogBoldFont().deriveFont(14F);
  private static final Font MyWeightFont =
      TNGApplication.getDialogFont().deriveFont(10F);

  private JTextField mySymbol;
  private JTextField myNumber;
  private JTextField myWeight;
  private JTextField myName;

  public ElementTableEntryView(ElementTableEntry entry) {
    super(null);
    String name = entry.getName();
    String number = MyFormatter.format(entry.getNumber());
    String symbol = entry.getSymbol();
    String weight = MyFormatter.format(entry.getWeight());
    init(name, number, symbol, weight);
  }

  public ElementTableEntryView() {
    super(null);
    // The placeholder captions make this instance a legend that tells the reader what each line of
    // a cell means; ElementTableView places one above the table.
    init("element name", "atomic number", "symbol", "atomic weight");
  }

  private void init(String name, String number, String symbol, String weight) {
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(ElementTableView.BORDER_COLOR),
        BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    mySymbol = new JTextField(symbol);
    mySymbol.setBorder(null);
    mySymbol.setEditable(false);
    mySymbol.setOpaque(false);
    mySymbol.setFont(MySymbolFont);
    myNumber = new JTextField(number);
    myNumber.setBorder(null);
    myNumber.setEditable(false);
    myNumber.setOpaque(false);
    myNumber.setFont(MyNumberFont);
    myWeight = new JTextField(weight);
    myWeight.setBorder(null);
    myWeight.setEditable(false);
    myWeight.setOpaque(false);
    myWeight.setFont(MyWeightFont);
    myName = new JTextField(name);
    myName.setBorder(null);
    myName.setEditable(false);
    myName.setOpaque(false);
    myName.setFont(MyNameFont);
    // Column 0 with RELATIVE rows puts each added field directly below the previous one. Reusing
    // one constraints object works because GridBagLayout copies the constraints on each add. A
    // weighty of 0 keeps the fields at their natural height.
    GridBagConstraints gbc = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 0d, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    add(myName, gbc);
    add(myNumber, gbc);
    add(mySymbol, gbc);
    add(myWeight, gbc);
    // The glue is the only component with vertical weight. When ElementTableView enlarges the
    // cell, the glue takes the spare height and keeps the text pinned to the top.
    add(Box.createGlue(), new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
}
