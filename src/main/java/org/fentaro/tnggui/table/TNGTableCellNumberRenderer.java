/*
 * Renders Number cells as right-aligned text through a NumberFormat. The default format is the
 * number instance for the locale returned by TNGI18nLocale.getLocale(). Font, colors and borders
 * come from the base renderer. Unlike the date renderer, it builds a new label for each cell and
 * does not follow preference changes. The format can be replaced with setNumberFormat.
 */
package org.fentaro.tnggui.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * TNGTableCellNumberRenderer is a TableCellRenderer for Number objects
 * <p> 
 * Normally one should not have to do anything with this class other than
 * specifying it to be the TableCellRenderer for all Number columns.  For
 * example:<br>
 * <code>
 * table.setDefaultRenderer(Number.class, new TNGTableCellNumberRenderer());
 * </code>
 */

public class TNGTableCellNumberRenderer extends TNGTableCellRenderer {
    private NumberFormat myNumberFormat;

    /**
     * Construct a Number cell renderer w/ default config
     */
    public TNGTableCellNumberRenderer() {
        // The locale is read once at construction, so a later locale change does not affect this
        // renderer.
        myNumberFormat = NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());
    }

    /**
     * Construct a Number cell renderer specifying the formatter to use
     * @param format the number formatter that will render the number
     */
    public TNGTableCellNumberRenderer(NumberFormat format) {
        // The supplied format is used as given for every cell; createComponent calls it for every
        // non-null value, so it should not be null.
        myNumberFormat = format;
    }

    /**
     * Assign the number format to use when displaying cells
     * @param format the number formatter to use.
     */
    public void setNumberFormat(NumberFormat format) {
        myNumberFormat = format;
    }

    /**
     * @return the number format used when displaying cells
     */
    public NumberFormat getNumberFormat() {
       return myNumberFormat;
    }

    /**
     * Create the JComponent used to render the table cell.
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return JComponent the JComponent to render the cells
     */
    protected Component createComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, 
            int row, int column) {
        // Null renders as empty text. Any other value must be a Number, since otherwise the cast
        // throws ClassCastException.
        String svalue = value != null ? myNumberFormat.format((Number)value) : "";
        // A new label on every call, so nothing is shared between cells. Right alignment lines the
        // digits up down the column.
        return new JLabel(svalue, JLabel.RIGHT);
    }
}
