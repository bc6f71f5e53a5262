/*
 * Attaches to one text component and its document and caches whether it has a selection, has
 * content, and can undo or redo. The caret, document and undo listeners update these caches. They
 * call the manager's focused method only when a cached value changes while the component holds
 * focus; gaining focus always calls it. With undo support the watcher owns an UndoManager fed by
 * the document's undoable edits. release removes every listener and discards the undo history.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Helper class for {@link CopyCutPasteManager}: tracks the state of a single
 * JTextComponent and notifies the Manager.
 */
class CopyCutPasteWatcher implements CaretListener, FocusListener, DocumentListener, UndoableEditListener {

    private CopyCutPasteManager myManager;
    private JTextComponent myComponent;
    private Document myDocument;
    private UndoManager myUndoManager;
    private boolean myHasSelection;
    private boolean myHasContent;
    private boolean myUndoable;
    private boolean myRedoable;

    /**
     * An undoLimit of 0 or less means no undo support: no UndoManager is created and no
     * undoable-edit listener is added.
     */
    public CopyCutPasteWatcher(CopyCutPasteManager manager, JTextComponent component, int undoLimit){
        myManager = manager;
        myComponent = component;
        // The caches are filled before the listeners attach, so the first event is compared
        // against the state at registration.
        myHasSelection = myComponent.getSelectionStart() != myComponent.getSelectionEnd();
        myDocument = myComponent.getDocument();
        myHasContent = myDocument.getLength() > 0;
        myComponent.addCaretListener(this);
        myComponent.addFocusListener(this);
        myDocument.addDocumentListener(this);
        if ( undoLimit > 0 ){
            myUndoManager = new UndoManager();
            myUndoManager.setLimit(undoLimit);
            myDocument.addUndoableEditListener(this);
            // A new UndoManager holds no edits, so both flags also start false here.
            myUndoable = myUndoManager.canUndo();
            myRedoable = myUndoManager.canRedo();
        }
        else {
            myUndoManager = null;
            myUndoable = false;
            myRedoable = false;
        }
    }

    JTextComponent getTextComponent(){
        return myComponent;
    }

    UndoManager getUndoManager(){
        return myUndoManager;
    }

    boolean canUndo(){
        return myUndoable;
    }

    boolean canRedo(){
        return myRedoable;
    }

    /**
     * Reacts only when the selection changes between empty and non-empty. The manager is told only
     * while this component has focus, so an unfocused component never changes the shared actions.
     */
    public void caretUpdate(CaretEvent event) {
        boolean hasSelection = myComponent.getSelectionStart() != myComponent.getSelectionEnd();
        if ( hasSelection != myHasSelection ){
            myHasSelection = hasSelection;
            if ( myComponent.hasFocus() ){
                myManager.focused(this);
            }
        }
    }

    /**
     * Every focus gain makes this watcher the target of the shared actions, even when none of its
     * cached state changed.
     */
    public void focusGained(FocusEvent event) {
        myManager.focused(this);
    }

    public void focusLost(FocusEvent event) {
    }

    public void insertUpdate(DocumentEvent e) {
        documentChanged(e);
    }

    public void removeUpdate(DocumentEvent e) {
        documentChanged(e);
    }

    public void changedUpdate(DocumentEvent e) {
        documentChanged(e);
    }

    /**
     * All three document events end here. Only the change between empty and non-empty is reported;
     * for example, deleting the last character (length 1 to 0) leads to Clear being disabled.
     */
    private void documentChanged(DocumentEvent e){
        boolean hasContent = myDocument.getLength() > 0;
        if ( hasContent != myHasContent ){
            myHasContent = hasContent;
            if ( myComponent.hasFocus() ){
                myManager.focused(this);
            }
        }
    }

    /**
     * The edit is recorded first and the flags are read afterwards, so a new edit enables Undo and
     * discards any Redo.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
        myUndoManager.undoableEditHappened(e);
        evaluateUndoability();
    }

    /**
     * Also called by the manager after undo or redo, because those change the history without
     * firing a new undoable edit event.
     */
    void evaluateUndoability(){
        if ( myUndoManager == null ){
            return;
        }
        boolean undoable = myUndoManager.canUndo();
        boolean redoable = myUndoManager.canRedo();
        if ( undoable != myUndoable || redoable != myRedoable ){
            myUndoable = undoable;
            myRedoable = redoable;
            if ( myComponent.hasFocus() ){
                myManager.focused(this);
            }
        }
    }

    /**
     * Each reference is cleared before its listeners are removed, and the null checks make a
     * repeated call do nothing. die ends the manager's edits so they can no longer be undone or
     * redone.
     */
    public void release(){
        JTextComponent comp = myComponent;
        if ( comp != null ){
            myComponent = null;
            comp.removeFocusListener(this);
            comp.removeCaretListener(this);
        }
        Document doc = myDocument;
        if ( doc != null ){
            myDocument = null;
            doc.removeDocumentListener(this);
            doc.removeUndoableEditListener(this);
            
        }
        UndoManager undoer = myUndoManager;
        if ( undoer != null ){
            myUndoManager = null;
            undoer.die();
        }
    }
}
