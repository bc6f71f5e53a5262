/*
 * Builds TNGTextArea widgets and configures them from a Properties set, reading keys formed from a
 * prefix plus a suffix such as .Rows or .Text; create derives the prefix from "TextArea" and the
 * tag. Each key is optional, and a missing or empty value leaves the constructor defaults
 * unchanged. Rows and columns are applied before the text, and the modified action is attached
 * only after the text and the font are set.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGDialogFontFactory;

/**
 * <b>TNGTextAreaFactory</b> create and manufactures  
 * {@link org.fentaro.tnggui.widget.TNGTextArea TNGTextArea} widgets.
 * 
 */
public class TNGTextAreaFactory {
/**
 * create an instance with default settings
 */
public static TNGTextArea create() {
	return new TNGTextArea();
	}
/**
 * create an instance of the specified object
 */
public static TNGTextArea create( TNGActionContext context, String tag ) {
	// Falls back to the application-wide properties.
	return TNGTextAreaFactory.create( context, tag, TNGApplication.getProperties() );
	}
/**
 * create an instance of the specified object
 */
public static TNGTextArea create( TNGActionContext context, String tag, Properties props ) {
	final String prefix = TNGApplication.createPropertyPrefix( "TextArea", tag );
	final TNGTextArea area = TNGTextAreaFactory.create();
	manufacture( context, area, prefix, props );
	return area;
	}
/**
 * initialize the specified object according to the specified
 * properties
 */
public static void manufacture( TNGActionContext context, TNGTextArea area, String prefix, Properties props ) {
	String	val;
	
	// Rows are set before Text so that the overridden setText sees the final row count when it
	// decides whether to size rows from the line count.
	val = props.getProperty( prefix + ".Rows" );
	if(val != null && val.length() > 0) {
		try {
			area.setRows(Integer.parseInt(val));
			}
		catch(NumberFormatException nfe) {
			// A non-numeric value such as "five" aborts configuration, and the message names the
			// full key and the rejected value.
			throw new RuntimeException( " Invalid " + prefix + ".Rows value: \"" + val + "\"" );
			}
		}
		
	val = props.getProperty( prefix + ".Columns" );
	if(val != null && val.length() > 0) {
		try {
			area.setColumns(Integer.parseInt(val));
			}
		catch(NumberFormatException nfe) {
			throw new RuntimeException( " Invalid " + prefix + ".Columns value: \"" + val + "\"" );
			}
		}
		
	val = props.getProperty( prefix + ".Text" );
	if(val != null && val.length() > 0) {
		area.setText(val);
		}
			
	val = props.getProperty( prefix + ".ToolTip" );
	if(val != null && val.length() > 0) {
		area.setToolTipText(val);
		}
			
	val = props.getProperty( prefix + ".AccessibleName" );
	if(val != null && val.length() > 0) {
		area.getAccessibleContext().setAccessibleName(val);
		}
			
	val = props.getProperty( prefix + ".AccessibleDescription" );
	if(val != null && val.length() > 0) {
		area.getAccessibleContext().setAccessibleDescription(val);
		}
			
	TNGDialogFontFactory.setFont( area, prefix, props );
			
	// Attached after Text is applied, so loading the initial text from properties does not trigger
	// the modified action.
	val = props.getProperty( prefix + ".ModifiedAction" );
	if(val != null && val.length() > 0) {
		area.setTNGModifiedAction( TNGActionFactory.create( context, val ) );
		}
	
	val = props.getProperty( prefix + ".Editable" );
	if(val != null && val.length() > 0) {
		// Any value other than "true", ignoring case, yields false.
		area.setEditable( "true".equalsIgnoreCase(val) );
		}
	
	val = props.getProperty( prefix + ".LineWrap" );
	if(val != null && val.length() > 0) {
		area.setLineWrap( "true".equalsIgnoreCase(val) );
		}
	
	val = props.getProperty( prefix + ".WrapStyleWord" );
	if(val != null && val.length() > 0) {
		area.setWrapStyleWord( "true".equalsIgnoreCase(val) );
		}
	}
}
