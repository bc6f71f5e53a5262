package org.fentaro.tnggui.widget;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * <b>TNGStyle</b> represents styles understood by various elements (for
 * example, {@link org.fentaro.tnggui.widget.TNGMainPanel TNGMainPanel} and
 * {@link org.fentaro.tnggui.action.TNGActionList TNGActionList}). Note that some
 * styles are mutually exclusive within an element. For example,
 * {@link #LARGE_ICON} and {@link #SMALL_ICON} are mutually exclusive, and
 * specifying both for a {link #TNGActionList} is likely an error.
 * 
 */
public class TNGStyle extends TNGEnumerationCase implements Serializable {
public static final int NONE_ID = 0x01;
public static final int HORIZONTAL_ID = 0x02;
public static final int VERTICAL_ID = 0x04;
public static final int LONG_LABEL_ID = 0x08;
public static final int SHORT_LABEL_ID = 0x10;
public static final int LARGE_ICON_ID = 0x20;
public static final int SMALL_ICON_ID = 0x40;
public static final int DESCRIPTION_ID = 0x80;
public static final int FLOAT_ID = 0x100;
public static final int LEFT_ID = 0x200;
public static final int RIGHT_ID = 0x400;
public static final int CENTER_ID = 0x800;
public static final int STRETCH_ID = 0x1000;
public static final int RAISED_ID = 0x2000;
public static final int LOWERED_ID = 0x4000;
public static final int MNEMONIC_ID = 0x8000;
public static final int ICON_ID = 0x10000;
public static final int TREE_ID = 0x20000;
public static final int NOTEBOOK_ID = 0x40000;
public static final TNGStyle HORIZONTAL = new TNGStyle(HORIZONTAL_ID, "HORIZONTAL", "Horizontal orientation");
public static final TNGStyle VERTICAL = new TNGStyle(VERTICAL_ID, "VERTICAL", "Vertical orientation");
public static final TNGStyle LONG_LABEL = new TNGStyle(LONG_LABEL_ID, "LONG_LABEL", "Use long text label");
public static final TNGStyle SHORT_LABEL = new TNGStyle(SHORT_LABEL_ID, "SHORT_LABEL", "Use short text label");
public static final TNGStyle LARGE_ICON = new TNGStyle(LARGE_ICON_ID, "LARGE_ICON", "Use large Icon");
public static final TNGStyle SMALL_ICON = new TNGStyle(SMALL_ICON_ID, "SMALL_ICON", "Use small Icon");
public static final TNGStyle DESCRIPTION = new TNGStyle(DESCRIPTION_ID, "DESCRIPTION", "Use full description");
public static final TNGStyle FLOAT = new TNGStyle(FLOAT_ID, "FLOAT", "Float components inside container");
public static final TNGStyle LEFT = new TNGStyle(LEFT_ID, "LEFT", "Align component leftwards");
public static final TNGStyle RIGHT = new TNGStyle(RIGHT_ID, "RIGHT", "Align component rightwards");
public static final TNGStyle CENTER = new TNGStyle(CENTER_ID, "CENTER", "Align components centered");
public static final TNGStyle STRETCH = new TNGStyle(STRETCH_ID, "STRETCH", "Stretch components inside container");
public static final TNGStyle RAISED = new TNGStyle(RAISED_ID, "RAISED", "Look raised from the background");
public static final TNGStyle LOWERED = new TNGStyle(LOWERED_ID, "LOWERED", "Look lowered from the background");
public static final TNGStyle MNEMONIC = new TNGStyle(MNEMONIC_ID, "MNEMONIC", "Show a mnemonic");
public static final TNGStyle ICON = new TNGStyle(ICON_ID, "ICON", "Show an Icon");
public static final TNGStyle TREE = new TNGStyle(TREE_ID, "TREE", "Provide a tree-organized view");
public static final TNGStyle NOTEBOOK = new TNGStyle(NOTEBOOK_ID, "NOTEBOOK", "Provide a notebook-organized view");
public static final TNGStyle NONE = new TNGStyle(NONE_ID, "NONE", "No styles");
public static final TNGStyle DEFAULT = NONE;

/**
 * All styles except {@link #NONE}
 */
public static final TNGStyle[] ALL = {
	HORIZONTAL,
	VERTICAL,
	LONG_LABEL,
	SHORT_LABEL,
	LARGE_ICON,
	SMALL_ICON,
	DESCRIPTION,
	FLOAT,
	LEFT,
	RIGHT,
	CENTER,
	STRETCH,
	RAISED,
	LOWERED,
	MNEMONIC,
	ICON,
	TREE,
	NOTEBOOK,
	};

/**
 * Constructor
 * 
 * @param id	the bit-flag representation 
 * @param tag	the string representation
 * @param name	a descriptive name
 */
private TNGStyle( int id, String tag, String name ) {
	super(id, tag, name);
	}
/**
 * Get the style flag for the specified tag
 * 
 * @param 	tag	the string representation
 * @return		the enumeration case
 */
public static TNGStyle styleByTag( String tag ) {
	return (TNGStyle)enumerableByTag( tag, ALL, DEFAULT );
	}
/**
 * Get the style flag for the specified title
 * 
 * @param 	title	the title representation
 * @return			the enumeration case
 */
public static TNGStyle styleByTitle( String title ) {
	return (TNGStyle)enumerableByTitle( title, ALL, DEFAULT );
	}
/**
 * Get the style flag for the specified ID
 * 
 * @param 	id	the bit-flag representation 
 * @return		the enumeration case
 */
public static TNGStyle styleByID( int id ) {
	switch(id) {
		case HORIZONTAL_ID : return HORIZONTAL;
		case VERTICAL_ID : return VERTICAL;
		case LONG_LABEL_ID : return LONG_LABEL;
		case SHORT_LABEL_ID : return SHORT_LABEL;
		case LARGE_ICON_ID : return LARGE_ICON;
		case SMALL_ICON_ID : return SMALL_ICON;
		case DESCRIPTION_ID : return DESCRIPTION;
		case FLOAT_ID : return FLOAT;
		case LEFT_ID : return LEFT;
		case RIGHT_ID : return RIGHT;
		case CENTER_ID : return CENTER;
		case STRETCH_ID : return STRETCH;
		case RAISED_ID : return RAISED;
		case LOWERED_ID : return LOWERED;
		case MNEMONIC_ID : return MNEMONIC;
		case ICON_ID : return ICON;
		case TREE_ID : return TREE;
		case NOTEBOOK_ID : return NOTEBOOK;
		case NONE_ID : return NONE;
		default : return DEFAULT;
		}
	}
public TNGEnumeration enumeration() {
	return new TNGEnumeration( ALL, DEFAULT );
	}
@Override
protected TNGEnumerable readResolveByTag( String tag ) {
	return enumerableByTag( tag, ALL, DEFAULT );
	}
}
