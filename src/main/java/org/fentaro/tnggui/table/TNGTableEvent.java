/*
 * Describes something that happened to a TNGTable: a type code plus, depending on the constructor,
 * either a mouse event with its row, column and cell value, or the table model event behind it.
 * Fields a constructor does not supply stay at -1 or null. Row, column, cell value and mouse event
 * can be filled in later through setters, while the type is fixed.
 */
package org.fentaro.tnggui.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.event.TableModelEvent;

/**
 * TNGTableEvent indicates to listeners that an event occurred to the TNGTable.
 */

public class TNGTableEvent extends EventObject {
    // Event types
    public static final int HEADER_CLICK = 1;
    public static final int POPUP = 2;
    public static final int TABLE_MODEL_CHANGED = 3;
    public static final int DOUBLE_CLICK = 4;
    public static final int HEADER_PRESSED = 5;
    public static final int HEADER_RELEASED = 6;
    /**
     * Type codes are plain ints stored unchecked, and receivers compare getType() against these
     * values.
     */
    public static final int SORTED = 7;

    /** Event type */
    private final int myType;

    /** MouseEvent that triggered the TNGTable event */
    private MouseEvent myMouseEvent;

    /** TableModelEvent that triggered the TNGTable event */
    private TableModelEvent myModelEvent;

    /** Row event occured over */
    private int myRow;

    /** Column event occured over */
    private int myColumn;

    /** Value of the cell the event occured over */
    private Object myCellValue;

    /**
     * Construct the TableEvent
     */
    public TNGTableEvent(TNGTable table, int type) {
	super(table);
	myMouseEvent = null;
	myModelEvent = null;
	// -1 marks a row or column that does not apply, which is what getRow and getColumn report when
	// the value is unset.
	myRow = -1;
	myColumn = -1;
	myCellValue = null;
	myType = type;
    }

    /**
     * Construct the TNGTableEvent for a cell and mouse event
     */
    public TNGTableEvent(TNGTable table, int type, int row, int column,
		Object cellValue, MouseEvent mEvent) {
	super(table);
	myModelEvent = null;
        myType = type;
	// Row and column are stored as given, with no range check against the table.
	myRow = row;
	myColumn = column;
	myCellValue = cellValue;
	myMouseEvent = mEvent;
    }

    /**
     * Construct the TNGTableEvent for a table model event
     */
    public TNGTableEvent(TNGTable table, int type, TableModelEvent modelEvent) {
	super(table);
	myMouseEvent = null;
	myRow = -1;
	myColumn = -1;
	myCellValue = null;
        myType = type;
	// Only the model event is set here, so getMouseEvent returns null and row and column stay -1.
	myModelEvent = modelEvent;
    }

    /**
     * @return the type of event that occured.
     */
    public int getType() {
	return myType;
    }

    /**
     * @return the table from which the event emanated
     */
    public TNGTable getTable() {
	// The source is always the TNGTable passed to a constructor, so the cast holds.
	return (TNGTable)getSource();
    }

    /**
     * @return the MouseEvent that generated this TNGTableEvent
     */
    public MouseEvent getMouseEvent() {
	return myMouseEvent;
    }

    /**
     * @param event the mouse event to assign
     */
    public void setMouseEvent(MouseEvent event) {
        // Mouse event, row, column and cell value can all be replaced after construction, so one
        // event object can be completed in stages before it is dispatched.
        myMouseEvent = event;
    }

    /**
     * Set the column the event occured upon.
     */
    public void setColumn(int col) {
	myColumn = col;
    }

    /**
     * @return the column the event occured upon, -1 if not set.
     */
    public int getColumn() {
	return myColumn;
    }

    /**
     * Set the row the event occured upon.
     */
    public void setRow(int row) {
	myRow = row;
    }

    /**
     * @return the row the event occured upon, -1 if not set.
     */
    public int getRow() {
	return myRow;
    }

    /**
     * Set the value occuring on the event
     */
    public void setCellValue(Object cellValue) {
	myCellValue = cellValue;
    }

    /**
     * @return the value occuring on the event
     */
    public Object getCellValue() {
	return myCellValue;
    }
}
