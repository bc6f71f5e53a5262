/*
 * Shares one set of editing actions (copy, cut, paste, select all, select none, clear, undo and
 * redo) among several text components and keeps their enabled states matched to the component that
 * last gained focus. register creates the actions on the first call and wraps each component in a
 * watcher. Watchers call focused when focus, selection, content or undo state changes, and focused
 * recomputes every action's enabled flag. actionPerformed sends a fired action to the focused
 * component, and release detaches all watchers.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * A CopyCutPasteManager keeps track of a number of JTextComponents and their state;
 * it enables the Actions "Copy", "Cut" and "Paste" and their corresponding toolbar buttons
 * when transfers are possible via the platforms copy-cut-paste buffer. The actions and 
 * buttons are created using Banter's (TNG) action framework and the GUI utilities it provides.
 */
public class CopyCutPasteManager implements TNGActionListener {

    /** the tag for the "Copy" action; other actions have sibling "_TAG" constants **/
    public static final String COPY_TAG = "Copy";
    public static final String CUT_TAG = "Cut";
    public static final String PASTE_TAG = "Paste";
    public static final String SELECT_ALL_TAG = "SelectAll";
    public static final String SELECT_NONE_TAG = "SelectNone";
    public static final String CLEAR_TEXT_TAG = "Clear";
    public static final String UNDO_TAG = "Undo";
    public static final String REDO_TAG = "Redo";

    /** default for number of undos kept per text component **/
    public static final int UNDO_LIMIT = 100;

    private TNGActionContext myContext;
    private Toolkit myToolkit = null;
    private Clipboard myClipboard = null;
    private DataFlavor myFlavor = null;
    private ArrayList myWatchers = null;
    /**
     * The tag fields start as the public constants and are read only in register, when the actions
     * are created.
     */
    private String myCopyTag = COPY_TAG;
    private String myCutTag = CUT_TAG;
    private String myPasteTag = PASTE_TAG;
    private String mySelectAllTag = SELECT_ALL_TAG;
    private String mySelectNoneTag = SELECT_NONE_TAG;
    private String myClearTextTag = CLEAR_TEXT_TAG;
    private String myUndoTag = UNDO_TAG;
    private String myRedoTag = REDO_TAG;

    private TNGAction myCopyAction = null;
    private TNGAction myCutAction = null;
    private TNGAction myPasteAction = null;
    private TNGAction mySelectAllAction = null;
    private TNGAction mySelectNoneAction = null;
    private TNGAction myClearTextAction = null;
    private TNGAction myUndoAction = null;
    private TNGAction myRedoAction = null;

    /**
     * Passed to a watcher only when register is asked for undo support; otherwise the watcher gets
     * 0 and keeps no UndoManager.
     */
    private int myUndoLimit = UNDO_LIMIT;
    /**
     * The watcher that last reported while focused; it stays set after focus leaves, because the
     * watcher's focusLost does nothing.
     */
    private CopyCutPasteWatcher myFocusedWatcher = null;

    /**
     * Creates an instance with a given {@link TNGActionContext}
     * @param context the ActionContext to inject into the actions
     */
    public CopyCutPasteManager(TNGActionContext context){
        myContext = context;
    }

    /**
     * Starts using this manager for a given {@link JTextComponent}
     * @param component the component to be watched
     * @param supportUnDo records editing actions if true
     */
    public synchronized void register(JTextComponent component, boolean supportUnDo){
        // The first registration sets up the clipboard from that component's toolkit and creates
        // all eight actions. Later calls reuse them, so the context and tags in effect at the
        // first call decide every action.
        if ( myWatchers == null ){
            myToolkit = component.getToolkit();
            myClipboard = myToolkit.getSystemClipboard();
            myFlavor = DataFlavor.stringFlavor;
            myWatchers = new ArrayList(5);
            myCopyAction = TNGActionFactory.create(myContext, myCopyTag);
            myCopyAction.setEnabled(false);
            myCutAction = TNGActionFactory.create(myContext, myCutTag);
            myCutAction.setEnabled(false);
            myPasteAction = TNGActionFactory.create(myContext, myPasteTag);
            myPasteAction.setEnabled(false);
            mySelectAllAction = TNGActionFactory.create(myContext, mySelectAllTag);
            // Select All starts enabled and all other actions start disabled until some component
            // reports focus.
            mySelectAllAction.setEnabled(true);
            mySelectNoneAction = TNGActionFactory.create(myContext, mySelectNoneTag);
            mySelectNoneAction.setEnabled(false);
            myClearTextAction = TNGActionFactory.create(myContext, myClearTextTag);
            myClearTextAction.setEnabled(false);
            myUndoAction = TNGActionFactory.create(myContext, myUndoTag);
            myUndoAction.setEnabled(false);
            myRedoAction = TNGActionFactory.create(myContext, myRedoTag);
            myRedoAction.setEnabled(false);
        }
        // The watcher attaches its listeners in its constructor, so the component is tracked as
        // soon as this returns.
        myWatchers.add(new CopyCutPasteWatcher(this, component, supportUnDo ? myUndoLimit : 0));
    }

    /**
     * Recomputes all enabled flags from the given watcher's component. Example: text "abc" (length
     * 3) with selection 0..3 gives gotSelection and allSelected true, so Copy and Select None are
     * enabled and Select All is disabled. With the caret at 1 and no selection, Copy, Cut and
     * Select None turn off and Select All turns on.
     */
    synchronized void focused(CopyCutPasteWatcher watcher){
        myFocusedWatcher = watcher;
        JTextComponent component = myFocusedWatcher.getTextComponent();
        int selectionStart = component.getSelectionStart();
        int selectionEnd = component.getSelectionEnd();
        int textLength = component.getDocument().getLength();
        boolean gotSelection = selectionStart != selectionEnd;
        // Using >= instead of == counts an empty component (length 0, selection 0..0) as all
        // selected, so Select All is disabled when there is nothing to select.
        boolean allSelected = selectionStart == 0 && selectionEnd >= textLength;
        boolean gotContent = textLength > 0;
        boolean editable = component.isEditable();
        boolean clipboard = false;
        // getContents throws IllegalStateException when the system clipboard is unavailable; Paste
        // is then disabled and the rest of the focus update still runs.
        try {
            Transferable data = myClipboard.getContents(this);
            clipboard = data != null && data.isDataFlavorSupported(myFlavor);
        }
        catch ( IllegalStateException ise ){
            clipboard = false;
        }
        myCopyAction.setEnabled(gotSelection);
        myCutAction.setEnabled(editable && gotSelection);
        // Paste depends only on editability and string data on the clipboard; the selection does
        // not matter.
        myPasteAction.setEnabled(editable && clipboard);
        mySelectAllAction.setEnabled(!allSelected);
        mySelectNoneAction.setEnabled(gotSelection);
        myClearTextAction.setEnabled(editable && gotContent);
        // Undo and Redo follow the watcher's cached flags, which stay false for components
        // registered without undo support.
        myUndoAction.setEnabled(editable && myFocusedWatcher.canUndo());
        myRedoAction.setEnabled(editable && myFocusedWatcher.canRedo());
    }

    /**
     * Gets a callback from {@link TNGActionEvent}s to handle the
     * various Actions that are targeted at the currently focused
     * JTextComponent. The TNGActionEvent is handled.
     * @param event the TNGActionEvent
     */
    public void actionPerformed(TNGActionEvent event) {
        // The focused watcher is read once into a local, so every later check and call in this
        // dispatch uses the same watcher even if release clears the field meanwhile.
        CopyCutPasteWatcher watcher = myFocusedWatcher;
        if ( watcher == null ){
            return;
        }
        JTextComponent comp = watcher.getTextComponent();
        // A watcher's component is null after that watcher has been released.
        if ( comp == null ){
            return;
        }
        // Actions are matched by identity with the instances created in register; an action that
        // matches none of them leaves the event unhandled.
        TNGAction action = event.getAction();
        if ( action == myCopyAction){
            comp.copy();
            event.setHandled(true);
            return;
        }
        if ( action == myCutAction ){
            comp.cut();
            event.setHandled(true);
            return;
        }
        if ( action == myPasteAction ){
            comp.paste();
            event.setHandled(true);
            return;
        }
        if ( action == mySelectAllAction ){
            comp.selectAll();
            event.setHandled(true);
            return;
        }
        if ( action == mySelectNoneAction ){
            // Setting the caret and then moving it to the same position collapses the selection to
            // an empty range without moving the caret.
            int pos = comp.getCaretPosition();
            comp.setCaretPosition(pos);
            comp.moveCaretPosition(pos);
            event.setHandled(true);
            return;
        }
        if ( action == myClearTextAction ){
            comp.setText("");
            event.setHandled(true);
            return;
        }
        if ( action == myClearTextAction ){
            comp.setText("");
            event.setHandled(true);
            return;
        }
        // Undo and Redo are handled only past this point and only for watchers that hold an
        // UndoManager; for other watchers the event stays unhandled.
        UndoManager undoer = watcher.getUndoManager();
        if ( undoer == null ){
            return;
        }
        if ( action == myUndoAction ){
            undoer.undo();
            event.setHandled(true);
            // After the history changes, the watcher reads canUndo and canRedo again and refreshes
            // the action states if either flag changed.
            watcher.evaluateUndoability();
            return;
        }
        if ( action == myRedoAction ){
            undoer.redo();
            event.setHandled(true);
            watcher.evaluateUndoability();
            return;
        }
    }

    /** Stops using the manager, releases all references to JtextComponents etc. **/
    public void release(){
        // The list is swapped out under the lock and the watchers are released outside it, so a
        // second call finds null and does nothing.
        ArrayList w = null;
        synchronized( this ){
            w = myWatchers;
            myWatchers = null;
        }
        if ( w != null ){
            // Removing from the front until the list is empty releases each watcher exactly once.
            while ( ! w.isEmpty() ){
                CopyCutPasteWatcher watcher = (CopyCutPasteWatcher)w.remove(0);
                watcher.release();
            }
            myFocusedWatcher = null;
            myContext = null;
        }
    }
}
