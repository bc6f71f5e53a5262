/*
 * Wraps a two-column model of header names and values in a table whose rows and columns cannot be
 * selected. The model owns the data. This table only passes setFields and getFields through to it,
 * and refits column widths whenever new data arrives.
 */
package org.fentaro.delta2.client.common.gui.support;

import java.util.Properties;

import org.fentaro.tnggui.table.TNGTable;

/**
 * user interface class that represents an editable table of a set of strings needed to configure generation of http request headers
 */
public class HttpHeaderTable extends TNGTable {

    private HttpHeaderTableModel myDataModel;

    /** create table with nothing in it initially */
    public HttpHeaderTable() {
        super();
        myDataModel = new HttpHeaderTableModel();
        setModel(myDataModel);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(false);

        setColumnWidthsFromData();
    }

    /** replaces the existing data with a copy of the given fields. */
    public void setFields(Properties fields) {
        myDataModel.setFields(fields);
        // Refit again because the new rows may be wider than the empty model measured in the
        // constructor.
        setColumnWidthsFromData();
    }

    /** returns a new properties set that consists of the current set of http header->value settings */
    public Properties getFields() {
        return myDataModel.getFields();
    }
}
