package org.fentaro.tnggui.number;

/**
 * We need a cell renderer to format double values nicely in lists.
 */
public class TNGDoubleListCellRenderer extends TNGNumberListCellRenderer
{
  /**
   * Construct a new list cell renderer for doubles.
   */
  public TNGDoubleListCellRenderer()
  {
    super(new TNGDoubleFormatter());
  }

}
