/*
 * Holds header name and value pairs as a fixed array of string pairs, copied from a Properties
 * object with one row per key. setFields rebuilds the array and notifies listeners. The table then
 * reads cells, and only the value column accepts edits. getFields copies the edited pairs back
 * into a fresh Properties. Names are read-only, so a row's key never changes after loading.
 */
package org.fentaro.delta2.client.common.gui.support;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

/** table model that uses a properties map to display a set of key/value fields */
public class HttpHeaderTableModel extends AbstractTableModel {

    public static final int COLUMN_COUNT = 2;
    public static final int NAME_COL = 0;
    public static final int VALUE_COL = 1;
    public static final String[] COLUMN_NAMES = new String[COLUMN_COUNT];

    static {
        COLUMN_NAMES[NAME_COL] = "Http Request Header Field";
        COLUMN_NAMES[VALUE_COL] = "Value";
    }

    /**
     * Equals the number of rows in myData once setFields has run. Before that it is zero, so the
     * table never indexes the null myData.
     */
    private int myRowCount = 0;
    private String[][] myData = null;

    public HttpHeaderTableModel() {}

    public int getRowCount() {
        return myRowCount;
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public Class getColumnClass(int column) {
        return String.class;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    public boolean isCellEditable(int row, int column) {
        switch (column) {
            case NAME_COL:
                return false;
            case VALUE_COL:
                return true;
            default:
                // Any column other than 0 or 1 is rejected here rather than being treated as
                // read-only.
                throw new RuntimeException("Invalid column: " + column);
        }
    }

    public Object getValueAt(int row, int column) {
        return myData[row][column];
    }

    public void setValueAt(Object value, int row, int column) {
        myData[row][column] = (String) value;
    }

    /** replaces the existing data with a copy of the given fields. */
    public void setFields(Properties fields) {
        // fields must be non-null, since size() is called on it directly.
        myRowCount = fields.size();
        myData = new String[myRowCount][COLUMN_COUNT];

        Enumeration keys = fields.propertyNames();
        // Row order follows the key enumeration of the Properties object, which is a hash table
        // with no fixed order.
        for (int row = 0; keys.hasMoreElements(); row++) {
            String key = (String) keys.nextElement();
            String value = fields.getProperty(key);
            myData[row][NAME_COL] = key;
            myData[row][VALUE_COL] = value;
        }
        fireTableDataChanged();
    }

    /** returns a new properties set that consists of the current header fields and their values */
    public Properties getFields() {
        Properties fields = new Properties();
        for (int i = 0; i < myRowCount; i++) {
            fields.setProperty(myData[i][NAME_COL], myData[i][VALUE_COL]);
        }
        return fields;
    }
}
