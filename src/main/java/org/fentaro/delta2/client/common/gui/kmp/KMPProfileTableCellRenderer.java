/*
 * Draws each profile table cell from its KMPProfileView row value. For each model column it picks
 * the text or date to show and hands the drawing to the table's default String or Date renderer,
 * adding a column-specific tooltip. The view column is converted to a model column first, so moved
 * columns still get the right content. Any error while building a cell is printed and replaced by
 * a placeholder label instead of reaching the table.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.fentaro.tnggui.table.TNGTableCellRenderer;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPProfileTableCellRenderer extends TNGTableCellRenderer
  {
  /**
   * Longer names are cut short: a 40-character name shows its first 27 characters plus "...", 30
   * in all, and the full name becomes the tooltip.
   */
  public static final int NAME_LIMIT = 30;

  /**
   * The tooltip texts are read once for each renderer instance.
   */
  private final String myNameToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererNameToolTip");
  private final String myFrequencyToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererFrequencyToolTip");
  private final String myLastRunDateToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererLastRunDateToolTip");
  private final String myNextRunDateToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererNextRunDateToolTip");
  private final String myExpirationMonthToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererExpirationMonthToolTip");
  private final String myDatabaseToolTip = TNGI18nMessages.message("KMPProfileTableCellRendererDatabaseToolTip");

  private final String myNoNextRunDate = TNGI18nMessages.message("KMPProfileTableCellRendererNoNextRunDate");

  public KMPProfileTableCellRenderer() {}

  static { KMPFrequencyView.class.hashCode(); }

  protected Component createComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
    {
    // The catch covers every failure, including a value that is not a KMPProfileView and an
    // unknown column, and returns a placeholder label.
    try
      {
      int modelColumn = table.convertColumnIndexToModel(column);
      // A null row value gives a blank cell with no tooltip.
      if (value == null) return empty(table,isSelected,hasFocus,row,modelColumn);
      KMPProfileView profile = (KMPProfileView)value;
      Component c;
      switch (modelColumn)
        {
        case KMPProfileTableModel.NAME_COL : c = name(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        case KMPProfileTableModel.DATABASE_COL : c = database(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        case KMPProfileTableModel.FREQUENCY_COL : c = frequency(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        case KMPProfileTableModel.LAST_RUN_COL : c = lastRun(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        case KMPProfileTableModel.NEXT_RUN_COL : c = nextRun(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        case KMPProfileTableModel.EXPIRATION_COL : c = expiration(table,profile,isSelected,hasFocus,row,modelColumn);
                 break;
        default: throw new RuntimeException("Bad column: "+modelColumn);
        }
      return c;
      }
    catch (Throwable t) { t.printStackTrace(); return new JLabel("* Exception *"); }
    }

  /**
   * Left empty, so each cell keeps the styling set by the default renderer that produced it.
   */
  protected void copyTableAttributes(Component rendition,JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {}

  private Component empty(JTable table,boolean isSelected,boolean hasFocus,int row,int column)
    { return stringComponent(table,"",isSelected,hasFocus,row,column,null); }

  private Component name(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    String name = profile.getName();
    if (name.length() <= NAME_LIMIT) return stringComponent(table,name,isSelected,hasFocus,row,column,myNameToolTip);
    return stringComponent(table,name.substring(0,NAME_LIMIT-3)+"...",isSelected,hasFocus,row,column,name);
    }

  private Component database(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    // The database column shows the fixed text "REGISTRY" for every profile.
    return stringComponent(table,"REGISTRY",isSelected,hasFocus,row,column,myDatabaseToolTip);
    }

  private Component frequency(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    return stringComponent(table,profile.getFrequencyTitle(),isSelected,hasFocus,row,column,myFrequencyToolTip);
    }

  private Component lastRun(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    return dateComponent(table,profile.getLastRunDate(),isSelected,hasFocus,row,column,myLastRunDateToolTip);
    }

  private Component nextRun(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    Component comp = null;
    // With no next run date, the localized no-next-run text is shown under the same tooltip.
    if (profile.getNextRunDate() == null)
      comp = stringComponent(table,myNoNextRunDate,isSelected,hasFocus,row,column,myNextRunDateToolTip);
    else
      comp = dateComponent(table,profile.getNextRunDate(),isSelected,hasFocus,row,column,myNextRunDateToolTip);
    return comp;
    }

  private Component expiration(JTable table,KMPProfileView profile,boolean isSelected,boolean hasFocus,int row,int column)
    {
    // A new month view turns the month and year into its title. Month 0 gives the no-expiration
    // title, and out-of-range months are clamped first.
    return stringComponent(table,
      new KMPExpirationMonthView(profile.getExpirationMonth(),profile.getExpirationYear()).toString(),
      isSelected,hasFocus,row,column,myExpirationMonthToolTip);
    }

  private Component stringComponent(JTable table,String value,boolean isSelected,boolean hasFocus,int row,int column,String toolTip)
    {
    // The default renderer reuses one component for many cells, so the tooltip is set on every
    // call, including null, or the tooltip of an earlier cell would remain.
    TableCellRenderer renderer = table.getDefaultRenderer(String.class);
    Component comp =  renderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    if (comp instanceof JComponent) ((JComponent)comp).setToolTipText(toolTip);
    return comp;
    }
 
  private Component dateComponent(JTable table,Date value,boolean isSelected,boolean hasFocus,int row,int column,String toolTip)
    {
    // Dates are formatted by the table's default Date renderer, which sets the tooltip in the same
    // way as for strings.
    TableCellRenderer renderer = table.getDefaultRenderer(Date.class);
    Component comp =  renderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    if (comp instanceof JComponent) ((JComponent)comp).setToolTipText(toolTip);
    return comp;
    }
  }
