/*
 * Wraps a Swing text area that starts in the application's dialog font with word wrapping on, and
 * can turn document edits into a TNGAction. A single DocumentListener is attached lazily the first
 * time a non-null modified action is set. It calls fireModifiedAction, which builds a
 * TNGActionEvent for the current action and hands it to the shared TNGActionDelegate, whose
 * registered listeners receive it. The listener reads myModifiedAction only when it fires, so
 * later setTNGModifiedAction calls swap the action without adding another listener.
 */
package org.fentaro.tnggui.widget;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A {@link javax.swing.JTextArea JTextArea} with some additional capabilities:
 * a bold font, setting text, rows and columns at the same time, trigger
 * TNGAction when modified.
 * 
 */
public class TNGTextArea extends JTextArea implements TNGActionSelecter {
public static final int		DEFAULT_TEXT_COLUMNS = 40;
public static final int		DEFAULT_TEXT_ROWS = 5;

/**
 * Read on each document change; while it is null or disabled, edits fire nothing.
 */
private TNGAction			myModifiedAction;
private TNGActionDelegate	myDelegate;
/**
 * Stays null until a non-null modified action is first set, so this class adds at most one
 * listener to the document.
 */
private DocumentListener	myDocumentListener;
public TNGTextArea() {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(null, DEFAULT_TEXT_ROWS, DEFAULT_TEXT_COLUMNS);
	}
public TNGTextArea(int columns) {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(null, DEFAULT_TEXT_ROWS, columns);
	}
public TNGTextArea(int rows, int columns) {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(null, rows, columns);
	}
public TNGTextArea(String text) {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(text, DEFAULT_TEXT_ROWS, DEFAULT_TEXT_COLUMNS);
	}
public TNGTextArea(String text, int columns) {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(text, DEFAULT_TEXT_ROWS, columns);
	}
public TNGTextArea(String text, int rows, int columns) {
	myModifiedAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	init(text, rows, columns);
	}
private void init(String text, int rows, int columns) {
	setFont(TNGApplication.getDialogFont());
	setLineWrap(true);
	setWrapStyleWord(true);
	// The three-argument setText calls super.setText directly, so the overridden setText, which
	// sizes rows from the line count, is not applied during construction.
	setText(text, rows, columns);
	}
public void setText(String text, int columns) {
	setColumns(columns);
	super.setText(text);
	}
/**
 * Sets the text; without a row count the rows follow the line count.
 */
@Override
public void setText(String text) {
	super.setText(text);
	// This applies only when rows are zero or negative. For example, new TNGTextArea(0, 40)
	// followed by setText("a\nb\nc") gets 3 from getLineCount, so rows become 3; with the default
	// 5 rows nothing changes.
	if(getRows() <= 0) {
		int lines = getLineCount();
		setRows(lines);
		}
	}
public void setText(String text, int rows, int columns) {
	setRows(rows);
	setColumns(columns);
	super.setText(text);
	}
public void setBold() {
    setFont(TNGApplication.getDialogBoldFont());
    }
public void addTNGActionListener(TNGActionListener listener) {
	myDelegate.addTNGActionListener( listener );
	}
public void removeTNGActionListener(TNGActionListener listener) {
	myDelegate.removeTNGActionListener( listener );
	}
public void actionPerformed(TNGActionEvent event) {
	myDelegate.actionPerformed(event);
	}
public void setTNGModifiedAction( TNGAction action ) {
	myModifiedAction = action;
	if(myModifiedAction != null && myDocumentListener == null) {
		myDocumentListener = 
			new DocumentListener( ) {
				public void changedUpdate(final DocumentEvent e) {
					fireModifiedAction();
					}
				public void insertUpdate(final DocumentEvent e) {
					fireModifiedAction();
					}
				public void removeUpdate(final DocumentEvent e) {
					fireModifiedAction();
					}
				};
		getDocument().addDocumentListener(myDocumentListener);
		}
	}
public TNGAction getTNGModifiedAction() {
	if(myModifiedAction == null) {
		// Lazily creates a placeholder action tagged MODIFIED_TNG, which also attaches the
		// document listener, so callers get a non-null action.
		setTNGModifiedAction( new TNGAction( "MODIFIED_TNG" ) );
		}
	return myModifiedAction;
	}
public void fireModifiedAction() {
	if(myModifiedAction != null && myModifiedAction.isEnabled()) {
		actionPerformed( new TNGActionEvent( myModifiedAction, this ) );
		}
	}
}
