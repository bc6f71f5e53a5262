/*
 * Renders Date cells as text in a single reused left-aligned label, then lets the base renderer
 * apply font, colors and borders. It works in one of two modes: a fixed DateFormat, or separate
 * date and time formats read from the application preferences. The fixed format is either given by
 * the caller or, when no preference factory exists, a short date/time default. The renderer
 * listens to the date format, time format, locale and time zone preferences. Each change re-reads
 * the formats and then fires the base class's renderer-changed event.
 */
package org.fentaro.tnggui.table;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceDateFormat;
import org.fentaro.tnggui.preferences.TNGPreferenceLocale;
import org.fentaro.tnggui.preferences.TNGPreferenceTimeFormat;
import org.fentaro.tnggui.preferences.TNGPreferenceTimeZone;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * TNGTableCellDateRenderer is a TableCellRenderer for Date objects
 * that will adapt to the TNG application preferences.  When the
 * preferences change then this renderer does so as well and will
 * fire a change event to listeners.
 * <p>
 * Normally one should not have to do anything with this class other than
 * using <code>setCellRenderer</code> for a column when
 * constructing the table's column model.  For example:
 * <code>
 *  TableColumn dateColumn = new TableColumn(0);
 *  TNGTableCellDateRenderer dateRenderer = new TNGTableCellDateRenderer();
 *  dateColumn.setCellRenderer(dateRenderer);
 * </code>
 */

public class TNGTableCellDateRenderer extends TNGTableCellRenderer {
    /**
     * Date format read from the preferences. It is used only while myDateTimeFormat is null and is
     * set back to null whenever a fixed format is in force.
     */
    private DateFormat myDateFormat;
    /**
     * Time format read from the preferences. It follows the same rule as myDateFormat and is
     * always set or cleared together with it.
     */
    private DateFormat myTimeFormat;
    /**
     * Single format for the whole value. When non-null it takes priority, and the two preference
     * formats are unused.
     */
    private DateFormat myDateTimeFormat;
    private TNGPreferenceDateFormat myDatePreference;
    private TNGPreferenceTimeFormat myTimePreference;
    /**
     * One label shared by every cell this renderer draws, so each call overwrites the text of the
     * previous cell. As usual for Swing renderers, JTable paints it before asking for the next
     * cell.
     */
    private JLabel myRenderer;

    /**
     * Construct a Date cell renderer
     */
    public TNGTableCellDateRenderer() {
        myRenderer = new JLabel("", JLabel.LEFT);
        // The superclass constructor has already run, so its font and look-and-feel listeners are
        // registered before the date-related ones added here.
        init(null);
    }

    /**
     * Construct a Date cell renderer given a date/time formatter to use 
     * instead of the TNG preferences
     */
    public TNGTableCellDateRenderer(DateFormat format) {
        myRenderer = new JLabel("", JLabel.LEFT);
        init(format);
    }

    /**
     * Initialize the instance.
     */
    private void init(DateFormat format) {
        // Without a preference factory nothing is registered here, and setDateFormat(null) then
        // falls back to the default short date/time format.
        TNGPreferenceValueFactory fac = TNGApplication.getPreferenceValueFactory();
        if (fac != null) {
            myDatePreference = fac.getPreferenceDateFormat("ApplicationDateFormat");
            myDatePreference.addPreferenceValueChangeListener(this);
            myTimePreference = fac.getPreferenceTimeFormat("ApplicationTimeFormat");
            myTimePreference.addPreferenceValueChangeListener(this);
            // Locale and time zone are only listened to, not stored; their changes trigger the
            // same format rebuild as the date and time preferences.
            TNGPreferenceLocale locale = fac.getPreferenceLocale("ApplicationLocale");
            locale.addPreferenceValueChangeListener(this);
            TNGPreferenceTimeZone tz = fac.getPreferenceTimeZone("ApplicationTimeZone");
            tz.addPreferenceValueChangeListener(this);
        } else { 
            myDatePreference = null;
            myTimePreference = null;
        }
        // This must come after the preference fields are assigned, because setDateFormat chooses
        // the mode by checking them.
        setDateFormat(format);
    }

    /**
     * Set the formatter used for dates.
     * If null is supplied then the preferences are used when available,
     * otherwise a default date/time format is used.
     */
    public void setDateFormat(DateFormat format) {
        myDateTimeFormat = format;
        // Null means use the preferences. With both preferences present, the two formats are read.
        // Otherwise the default format is stored in myDateTimeFormat, so from then on it is
        // treated as a fixed format.
        if (myDateTimeFormat == null) {
            if (myDatePreference != null && myTimePreference != null) {
                myDateFormat = myDatePreference.getDateFormat();
                myTimeFormat = myTimePreference.getDateFormat();
            } else {
                myDateTimeFormat = getDefaultDateTimeFormat();
            }
        }
        // Keeps exactly one mode active: either myDateTimeFormat is set, or both myDateFormat and
        // myTimeFormat are.
        if (myDateTimeFormat != null) {
            myDateFormat = null;
            myTimeFormat = null;
        }
    }

    /**
     * Get the format used for dates.
     * Note that if the preferences are being used then a temporary default
     * DateFormat is created which uses the default locale.
     */
    public DateFormat getDateFormat() {
        // In preference mode this returns a new short/short default, not the preference formats
        // used for rendering. It therefore does not show what the cells actually display.
        if (myDateTimeFormat == null) {
            return getDefaultDateTimeFormat();
        } else {
            return myDateTimeFormat;
        }
    }

    /**
     * Create and return the default date/time format to use.
     */
    private DateFormat getDefaultDateTimeFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }
    
    /**
     * Create the JComponent used to render the table cell.
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return the JComponent used to render the Objects
     */
    protected Component createComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        // Any non-Date value, including null, renders as an empty label rather than through
        // toString.
        if (value != null && value instanceof Date) {
            Date date = (Date)value;
            if (myDateTimeFormat != null) {
                myRenderer.setText(myDateTimeFormat.format(date));
                return myRenderer;
            } else {
                // Preference mode: the result is the formatted date, two spaces, then the
                // formatted time of the same Date.
                myRenderer.setText(myDateFormat.format(date) + "  " + myTimeFormat.format(date));
                return myRenderer;
            }
        } else {
            myRenderer.setText("");
            return myRenderer;
        }
    }

    /**
     * Called when one of the preferences that this date cell renderer is
     * interested in are changed.  Now update the format to the new preference.
     * @param change event containing the new preferences' value
     * @see TNGPreferenceValueChangeListener
     */
    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        // Passing the current myDateTimeFormat keeps a fixed format unchanged. In preference mode
        // that field is null, so both preference formats are re-read.
        setDateFormat(myDateTimeFormat);
        // Listeners are notified only after the formats are rebuilt, so a redraw they trigger
        // already uses the new formats.
        super.preferenceChanged(change);
    }
}
