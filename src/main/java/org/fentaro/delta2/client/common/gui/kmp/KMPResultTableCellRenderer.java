/*
 * Draws each cell of the KMP result table. It switches on the model column to a helper that picks
 * the text, icon or number and a localized tooltip. That helper then asks the table's default
 * renderer for String, Icon, Long or Date to produce the component. Cell values are KMPResultView
 * objects, and unreviewed rows are drawn in bold. Tooltip texts and icons are looked up once per
 * renderer instance. Any exception thrown while rendering is printed and replaced by a placeholder
 * label instead of propagating to the table's painting.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.tnggui.table.TNGTableCellRenderer;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPResultTableCellRenderer extends TNGTableCellRenderer
{
  /**
   * Longest name shown unchanged; longer names are cut so that the text plus "..." is exactly this
   * many characters.
   */
  public static final int NAME_LIMIT = 30;

  /**
   * Each message lookup runs once when the renderer is constructed, not on every paint.
   */
  private final String myNameToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererNameToolTip");
  private final String myTypeToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererTypeToolTip");
  private final String myCreationDateToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererCreationDateToolTip");
  private final String myCompletionDateToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererCompletionDateToolTip");
  private final String myResultCountAvailToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererResultCountAvailToolTip");
  private final String myResultCountNotAvailToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererResultCountNotAvailToolTip");
  private final String myUnReviewedToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererUnReviewedToolTip");
  /**
   * Each icon has a plain variant and a selected variant; reviewed picks between them by the row's
   * isSelected flag.
   */
  private final TNGIcon myReviewedIcon =
    TNGIconFactory.create("CheckMarkSmall");
  private final TNGIcon myReviewedSelectedIcon =
    TNGIconFactory.create("CheckMarkWhiteSmall");
  private final TNGIcon myNonAppIcon =
    TNGIconFactory.create("DashSmall");
  private final TNGIcon myNonAppSelectedIcon =
    TNGIconFactory.create("DashWhiteSmall");
  private final String myReviewedToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererReviewedToolTip");
  /**
   * Status tags and tooltips come in pairs, one pair per branch of complete.
   */
  private final String myStatusQueuedTag =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusQueuedTag");
  private final String myStatusQueuedToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusQueuedToolTip");
  private final String myStatusRunningTag =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusRunningTag");
  private final String myStatusRunningToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusRunningToolTip");
  private final String myStatusCompleteTag =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusCompleteTag");
  private final String myStatusCompleteToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusCompleteToolTip");
  private final String myStatusFailedTag =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusFailedTag");
  private final String myStatusFailedToolTip =
    TNGI18nMessages.message(
      "ArtifactTableCellRendererStatusFailedToolTip");

  static
  {
    // Only the reference to the KMPResultView class matters here; the hash value is discarded.
    KMPResultView.class.hashCode(); // to force class loading
  }

  protected Component createComponent(
    JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    try
    {
      // Helpers are chosen by model column, so moving columns in the view doesn't change what a
      // cell shows. For example, if the type column is dragged to view position 0, that cell still
      // converts to TYPE_COL.
      int modelColumn = table.convertColumnIndexToModel(column);

      if (value == null)
      {
        // A null value becomes an empty string cell with no tooltip, and it returns before the
        // bold or plain font step.
        return empty(table, isSelected, hasFocus, row, modelColumn);
      }

      // A non-null value that is not a KMPResultView throws ClassCastException, which the catch
      // below turns into the placeholder label.
      KMPResultView view = (KMPResultView) value;

      Component c;
      switch (modelColumn)
      {
        case KMPResultTableModel.NAME_COL : // name
          c = name(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        case KMPResultTableModel.TYPE_COL : // type
          c = type(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        case KMPResultTableModel.CREATED_COL : // created
          c = created(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        case KMPResultTableModel.STATUS_COL : // complete
          c = complete(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        case KMPResultTableModel.RESULTS_COL : // results
          c = results(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        case KMPResultTableModel.REVIEWED_COL : // reviewed
          c = reviewed(table, view, isSelected, hasFocus, row, modelColumn);
          break;
        default :
          // An unknown model column also lands in the catch below.
          throw new RuntimeException("Bad column: " + modelColumn);
      }
      // The font choice applies to whichever helper built the component, so a whole unreviewed row
      // is bold in every column.
      if (view.isReviewed())
        c.setFont(table.getFont());
      else
        c.setFont(table.getFont().deriveFont(Font.BOLD));
      return c;
    }
    catch (Throwable t)
    {
      // The stack trace goes to standard error and a new label is returned for this cell only.
      t.printStackTrace();
      return new JLabel("* Exception *");
    }
  }

  /**
   * Left empty; the components already come from the table's own default renderers, which receive
   * the table, selection and focus state directly.
   */
  protected void copyTableAttributes(
    Component rendition, JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    // nothing
  }

  // ----------

  private Component empty(
    JTable table,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    return stringComponent(
      table, "",
      isSelected, hasFocus, row, column, null);
  }

  private Component name(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    String name = view.getName();
    // A 30-character name is shown whole with the generic tooltip. A 35-character name shows its
    // first 27 characters plus "..." and uses the full name as its tooltip.
    if (name.length() <= NAME_LIMIT)
      return stringComponent(
        table, name,
        isSelected, hasFocus, row, column,
        myNameToolTip);
    else
      return stringComponent(
        table,
        name.substring(0, NAME_LIMIT - 3) + "...",
        isSelected, hasFocus, row, column, name);
  }

  private Component type(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    return stringComponent(
      table,
      view.getSubTypeTitle(),
      isSelected, hasFocus, row, column,
      myTypeToolTip);
  }

  private Component created(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    return dateComponent(
      table, view.getCreationDate(),
      isSelected, hasFocus, row, column,
      myCreationDateToolTip);
  }

  private Component complete(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    // QUEUED, RUNNING and SUCCEEDED each get their own tag. Any other status, FAILED or null
    // included, falls through to the failed tag and tooltip.
    ArtifactStatus status = view.getStatus();
    if (status == ArtifactStatus.QUEUED)
    {
      return stringComponent(
        table,
        myStatusQueuedTag,
        isSelected, hasFocus, row, column,
        myStatusQueuedToolTip);
    }
    else if (status == ArtifactStatus.RUNNING)
    {
      return stringComponent(
        table,
        myStatusRunningTag,
        isSelected, hasFocus, row, column,
        myStatusRunningToolTip);
    }
    else if (status == ArtifactStatus.SUCCEEDED)
    {
      return stringComponent(
        table,
        myStatusCompleteTag,
        isSelected, hasFocus, row, column,
        myStatusCompleteToolTip);
    }
    else
    {
      return stringComponent(
        table,
        myStatusFailedTag,
        isSelected, hasFocus, row, column,
        myStatusFailedToolTip);
    }
  }

  private Component reviewed(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    // FAILED is tested first, so a failed result shows the dash icon whatever its reviewed flag.
    // Reviewed results show the check mark. All other rows show an empty string cell with the
    // unreviewed tooltip.
    if (view.getStatus() == ArtifactStatus.FAILED)
      return iconComponent(
        table,
        (isSelected
          ? myNonAppSelectedIcon
          : myNonAppIcon),
        isSelected, hasFocus, row, column,
        myReviewedToolTip);
    else if (view.isReviewed())
      return iconComponent(
        table,
        (isSelected
          ? myReviewedSelectedIcon
          : myReviewedIcon),
        isSelected, hasFocus, row, column,
        myReviewedToolTip);
    else
      return stringComponent(
        table,
        null,
        isSelected, hasFocus, row, column,
        myUnReviewedToolTip);
  }

  private Component results(
    JTable table, KMPResultView view,
    boolean isSelected, boolean hasFocus,
    int row, int column)
  {
    // The count is shown only once a result has finished, either succeeded or failed. Queued,
    // running and any other status get a blank cell whose tooltip says the count is not available
    // yet.
    ArtifactStatus status = view.getStatus();
    if ((status == ArtifactStatus.SUCCEEDED) ||
        (status == ArtifactStatus.FAILED))
    {
      return longComponent(
        table, view.getResultCount(),
        isSelected, hasFocus, row, column,
        myResultCountAvailToolTip);
    }
    else
      return stringComponent(
        table, "",
        isSelected, hasFocus, row, column,
        myResultCountNotAvailToolTip);
  }

  // ----------

  private Component stringComponent(
    JTable table, String value,
    boolean isSelected, boolean hasFocus,
    int row, int column,
    String toolTip)
  {
    // Every xxxComponent helper follows the same pattern: it fetches the table's default renderer
    // for the value type, renders with the caller's selection and focus flags, and sets the
    // tooltip only if the component is a JComponent.
    TableCellRenderer renderer =
      table.getDefaultRenderer(String.class);
    Component comp =
      renderer.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);
    if (comp instanceof JComponent)
      ((JComponent) comp).setToolTipText(toolTip);
    return comp;
  }

  private Component iconComponent(
    JTable table, Icon value,
    boolean isSelected, boolean hasFocus,
    int row, int column,
    String toolTip)
  {
    TableCellRenderer renderer =
      table.getDefaultRenderer(Icon.class);
    Component comp =
      renderer.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);
    if (comp instanceof JComponent)
      ((JComponent) comp).setToolTipText(toolTip);
    return comp;
  }

  private Component booleanComponent(
    JTable table, boolean value,
    boolean isSelected, boolean hasFocus,
    int row, int column,
    String toolTip)
  {
    TableCellRenderer renderer =
      table.getDefaultRenderer(Boolean.class);
    Component comp =
      renderer.getTableCellRendererComponent(
        table, new Boolean(value), isSelected, hasFocus, row, column);
    if (comp instanceof JComponent)
      ((JComponent) comp).setToolTipText(toolTip);
    return comp;
  }

  private Component longComponent(
    JTable table, long value,
    boolean isSelected, boolean hasFocus,
    int row, int column,
    String toolTip)
  {
    // Boxing into Long lets the table's renderer lookup, which walks up the class hierarchy, find
    // the Number renderer, so counts are drawn as numbers.
    TableCellRenderer renderer =
      table.getDefaultRenderer(Long.class);
    Component comp =
      renderer.getTableCellRendererComponent(
        table, new Long(value), isSelected, hasFocus, row, column);
    if (comp instanceof JComponent)
      ((JComponent) comp).setToolTipText(toolTip);
    return comp;
  }

  private Component dateComponent(
    JTable table, Date value,
    boolean isSelected, boolean hasFocus,
    int row, int column,
    String toolTip)
  {
    // The Date renderer does the formatting; a null creation date is passed through to it
    // unchanged.
    TableCellRenderer renderer =
      table.getDefaultRenderer(Date.class);
    Component comp =
      renderer.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);
    if (comp instanceof JComponent)
      ((JComponent) comp).setToolTipText(toolTip);
    return comp;
  }
}
