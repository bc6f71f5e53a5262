/*
 * Builds TNGTextField widgets and configures them from a Properties set, reading optional keys
 * formed from a prefix plus suffixes such as .Columns or .EnterAction; create derives the prefix
 * from "TextField" and the tag. Missing or empty values leave the constructor defaults in place.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGDialogFontFactory;

/**
 * <b>TNGTextFieldFactory</b> create and manufactures  
 * {@link org.fentaro.tnggui.widget.TNGTextField TNGTextField} widgets.
 * 
 */
public class TNGTextFieldFactory {
/**
 * create an instance with default settings
 */
public static TNGTextField create() {
	return new TNGTextField();
	}
/**
 * create an instance of the specified object
 */
public static TNGTextField create( TNGActionContext context, String tag ) {
	// Falls back to the application-wide properties.
	return TNGTextFieldFactory.create( context, tag, TNGApplication.getProperties() );
	}
/**
 * create an instance of the specified object
 */
public static TNGTextField create( TNGActionContext context, String tag, Properties props ) {
	final String prefix = TNGApplication.createPropertyPrefix( "TextField", tag );
	final TNGTextField field = TNGTextFieldFactory.create();
	manufacture( context, field, prefix, props );
	return field;
	}
/**
 * initialize the specified object according to the specified
 * properties
 */
public static void manufacture( TNGActionContext context, TNGTextField field, String prefix, Properties props ) {
	String	val;
	
	// Unlike the text area factory, this reads no Rows or Text keys, only width, tooltip,
	// accessibility, actions and font.
	val = props.getProperty( prefix + ".Columns" );
	if(val != null && val.length() > 0) {
		try {
			field.setColumns(Integer.parseInt(val));
			}
		catch(NumberFormatException nfe) {
			// A non-numeric width aborts configuration with a message naming the full key and the
			// rejected value.
			throw new RuntimeException( " Invalid " + prefix + ".Columns value: \"" + val + "\"" );
			}
		}
			
	val = props.getProperty( prefix + ".ToolTip" );
	if(val != null && val.length() > 0) {
		field.setToolTipText(val);
		}
			
	val = props.getProperty( prefix + ".AccessibleName" );
	if(val != null && val.length() > 0) {
		field.getAccessibleContext().setAccessibleName(val);
		}
			
	val = props.getProperty( prefix + ".AccessibleDescription" );
	if(val != null && val.length() > 0) {
		field.getAccessibleContext().setAccessibleDescription(val);
		}
			
	val = props.getProperty( prefix + ".ModifiedAction" );
	if(val != null && val.length() > 0) {
		field.setTNGModifiedAction( TNGActionFactory.create( context, val ) );
		}
	
	// Both action names are resolved through TNGActionFactory with the same context, and each
	// setter attaches its Swing listener only once.
	val = props.getProperty( prefix + ".EnterAction" );
	if(val != null && val.length() > 0) {
		field.setTNGEnterAction( TNGActionFactory.create( context, val ) );
		}
	
	// Font handling is handed off with the same prefix and properties, after both actions are
	// attached.
	TNGDialogFontFactory.setFont( field, prefix, props );
	
	}
}
