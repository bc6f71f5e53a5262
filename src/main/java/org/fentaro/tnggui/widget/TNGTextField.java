/*
 * Wraps a Swing text field that starts in the application's dialog font and can turn two kinds of
 * user input into TNGActions: document edits, and the field's ActionEvent, which a text field
 * raises when Enter is pressed. Each source gets one Swing listener, attached lazily the first
 * time a non-null action of that kind is set. Both listeners go through a fire method that checks
 * that the current action is present and enabled. It then passes a TNGActionEvent to the shared
 * TNGActionDelegate for its registered listeners.
 */
package org.fentaro.tnggui.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A {@link javax.swing.JTextField JTextField} with some additional
 * capabilities: a bold font, setting text and columns at the same
 * time, trigger TNGAction when modified or when enter is pressed.
 * 
 */
public class TNGTextField extends JTextField implements TNGActionSelecter {
public static final int		DEFAULT_TEXT_COLUMNS = 30;

private TNGAction			myModifiedAction;
/**
 * Read each time Enter is pressed, so replacing it later needs no new listener.
 */
private TNGAction			myEnterAction;
private TNGActionDelegate	myDelegate;
private DocumentListener	myDocumentListener;
/**
 * Null until the first non-null enter action is set, so the field never registers this
 * ActionListener twice.
 */
private ActionListener		myActionListener;
public TNGTextField() {
	myModifiedAction = null;
	myEnterAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	myActionListener = null;
	init(null, DEFAULT_TEXT_COLUMNS);
	}
public TNGTextField(int columns) {
	myModifiedAction = null;
	myEnterAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	myActionListener = null;
	init(null, columns);
	}
public TNGTextField(String text) {
	myModifiedAction = null;
	myEnterAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	myActionListener = null;
	init(text, DEFAULT_TEXT_COLUMNS);
	}
public TNGTextField(String text, int columns) {
	myModifiedAction = null;
	myEnterAction = null;
	myDelegate = new TNGActionDelegate();
	myDocumentListener = null;
	myActionListener = null;
	init(text, columns);
	}
private void init(String text, int columns) {
	setFont(TNGApplication.getDialogFont());
	setText(text, columns);
	}
public void setText(String text, int columns) {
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
		// The same lazy placeholder as for Enter, tagged MODIFIED_TNG; creating it attaches the
		// document listener.
		setTNGModifiedAction( new TNGAction( "MODIFIED_TNG" ) );
		}
	return myModifiedAction;
	}
public void setTNGEnterAction( TNGAction action ) {
	myEnterAction = action;
	// Because of the check on myActionListener, a second call only swaps the action. Passing null
	// keeps the listener attached, and fireEnterAction then does nothing.
	if(myEnterAction != null && myActionListener == null) {
		myActionListener = 
			new ActionListener( ) {
				public void actionPerformed(final ActionEvent event) {
					fireEnterAction();
					}
				};
		addActionListener(myActionListener);
		}
	}
public TNGAction getTNGEnterAction() {
	if(myEnterAction == null) {
		// Lazily creates a placeholder action tagged ENTER_TNG and, as a side effect, hooks up the
		// Enter listener.
		setTNGEnterAction( new TNGAction( "ENTER_TNG" ) );
		}
	return myEnterAction;
	}
public void fireModifiedAction() {
	if(myModifiedAction != null && myModifiedAction.isEnabled()) {
		actionPerformed( new TNGActionEvent( myModifiedAction, this ) );
		}
	}
public void fireEnterAction() {
	// A disabled action is skipped silently, so disabling it mutes Enter without detaching the
	// listener.
	if(myEnterAction != null && myEnterAction.isEnabled()) {
		actionPerformed( new TNGActionEvent( myEnterAction, this ) );
		}
	}
}
