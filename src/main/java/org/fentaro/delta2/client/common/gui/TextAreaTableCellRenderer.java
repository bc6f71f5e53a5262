/*
 * Draws each table cell with one shared word-wrapping text area. Each call refills the area with
 * the cell's text and the table's font and normal or selection colours.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell's value as wrapped, multi-line text, in the table's font and colours.
 */
public class TextAreaTableCellRenderer extends JTextArea implements TableCellRenderer {

	public TextAreaTableCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setOpaque(true);
	}

	/**
	 * The same component is returned for every cell, so each call has to reset every property it
	 * sets.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setText(value == null ? "" : value.toString());
		// Rows follow the newline-separated lines of the text, not wrapped lines: "a\nb" gives two
		// rows.
		setRows(getLineCount());
		return this;
	}
}
