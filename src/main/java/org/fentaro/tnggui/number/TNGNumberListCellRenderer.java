package org.fentaro.tnggui.number;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * We need a cell renderer to format numbers nicely in lists.  This
 * class should provide the basic funtionality.  It is intended to be
 * sub-classed for each data item to be displayed in a list.
 */
public class TNGNumberListCellRenderer extends JLabel
  implements ListCellRenderer
{
  /**
   * Our unfocused cell border should match the list
   */
  private static final Border MyNoFocusBorder = new EmptyBorder(1,1,1,1);

  /**
   * Our focused cell border.  Defaults to the same as the list.
   */
  private static final Border MyFocusBorder = UIManager.getBorder("List.focusCellHighlightBorder");
  
  /**
   * Our number formatter.
   */
  private TNGNumberFormatter myNumberFormatter;
  
  /**
   * Construct a new list cell renderer for numbers.
   */
  protected TNGNumberListCellRenderer( TNGNumberFormatter formatter )
  {
    super("",JLabel.RIGHT);
    myNumberFormatter = formatter;
    setOpaque(true);
  }

  /**
   * Return our renderer in the correct state.  This a central part of
   * our functionality -- several sub-classes and their instances will
   * all use this method which provides the desired rendering for our
   * cell.
   * 
   * @param list The list which is being rendered.
   * @param value The current value of the cell.  This should be a
   * Number.
   * @param index The integer index of the cell.
   * @param isSelected true if the cell is selected.
   * @param cellHasFocus true if the cell has current input focus.
   */
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
    String svalue = (value != null) ? myNumberFormatter.format((Number)value) : "";
    setText(svalue);
    setComponentOrientation(list.getComponentOrientation());
    if ( isSelected )
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }
    if ( cellHasFocus )
      setBorder(MyFocusBorder);
    else
      setBorder(MyNoFocusBorder);
    setEnabled(list.isEnabled());
    setFont(list.getFont());
    return this;
  }

}
