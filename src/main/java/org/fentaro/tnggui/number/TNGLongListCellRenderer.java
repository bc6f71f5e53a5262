package org.fentaro.tnggui.number;

/**
 * We need a cell renderer to format long values nicely in lists.
 */
public class TNGLongListCellRenderer extends TNGNumberListCellRenderer
{
  /**
   * Construct a new list cell renderer for longs.
   */
  public TNGLongListCellRenderer()
  {
    super(new TNGLongFormatter());
  }

}
