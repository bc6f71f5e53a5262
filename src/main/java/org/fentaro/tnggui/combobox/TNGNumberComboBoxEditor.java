/*
 * Text-field editor for the number combo boxes: it formats numbers into text, parses typed text
 * back and checks the value against an optional range and a missing-value rule. Each check goes
 * through diagnose, which clears the outstanding message and then either stores the value as the
 * last accepted number or raises a new message and reselects the text. Subclasses provide the
 * formatter and the bound comparisons. Checks run on permanent focus loss, on getItem and after
 * setNumber.
 */
package org.fentaro.tnggui.combobox;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageDelegate;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageEventType;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessageSelecter;
import org.fentaro.tnggui.number.TNGNumberFormatter;
import org.fentaro.tnggui.number.TNGNumberFormatterException;

public abstract class TNGNumberComboBoxEditor extends JTextField implements ComboBoxEditor, TNGMessageSelecter {
    private TNGNumberFormatter myNumberFormatter;
    /**
     * Last number that passed diagnose; invalid input never overwrites it, and Escape restores its
     * text.
     */
    private Number myNumber = null;
    private Number myMaximum = null;
    private Number myMinimum = null;
    private boolean myMissingValueOK = false;
    private TNGMessageDelegate myMessageDelegate = new TNGMessageDelegate();
    /**
     * The message currently raised, if any, kept so it can be cleared before the next check.
     */
    private TNGMessage myLastMessage = null;

    protected TNGNumberComboBoxEditor(TNGNumberFormatter format) {
        // The superclass setter is called directly because this class's setBorder ignores every
        // border.
        super.setBorder(null);

        setHorizontalAlignment(JTextField.RIGHT);
        myNumberFormatter = format;

        // Escape restores the text of the last accepted number
        registerKeyboardAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setNumber(myNumber);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Enables focus events so processFocusEvent runs even when no focus listener is
        // registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }

    @Override
    public Component getEditorComponent() {
        return this;
    }

    @Override
    public void setBorder(Border border) {
        // Deliberately ignored
    }

    @Override
    public Object getItem() {
        // The typed text is read first; text that is not a valid number keeps the last accepted one
        diagnose();
        return getNumber();
    }

    public Number getNumber() {
        return myNumber;
    }

    @Override
    public void setItem(Object anObject) {
        setNumber((Number)anObject);
    }

    public void setNumber(Number number) {
        final String text = number == null ? "" : myNumberFormatter.format(number);
        // The text is updated on the event dispatch thread, at once when already on it
        Runnable update = new Runnable() {
            @Override
            public void run() {
                setText(text);
                repaint();
                // The number itself is checked, not the text, so a value that fails is shown but
                // leaves the last accepted number unchanged.
                diagnose(number);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
        } else {
            // Off the event dispatch thread the update is queued, so getNumber may still return
            // the previous value right after this call.
            SwingUtilities.invokeLater(update);
        }
    }

    @Override
    public void selectAll() {
        super.selectAll();
        // Requesting focus here is what pulls the user back into the field after a bad entry.
        requestFocus();
    }

    /**
     * Convenience method for specifying the minimum and maximum valid values; a null bound is not checked.
     */
    public void setValidRange(Number min, Number max) {
        myMinimum = min;
        myMaximum = max;
    }

    /**
     * A null bound is skipped. Example with the shown subclasses and range 1 to 10: 11 fails
     * checkMaximum and gives false, while 10 gives true. diagnose(Number) deals with null before
     * calling this.
     */
    public boolean withinRange(Number number) {
        if (myMinimum != null) {
            if (!checkMinimum(myMinimum, number)) {
                return false;
            }
        }
        if (myMaximum != null) {
            if (!checkMaximum(myMaximum, number)) {
                return false;
            }
        }
        return true;
    }

    public TNGMessage diagnose() {
        // Surrounding blanks are trimmed, so "  42 " parses as 42, and blank text counts as a
        // missing value.
        String uiValue = getText();
        if (uiValue != null) {
            uiValue = uiValue.trim();
        }
        if (uiValue != null && uiValue.length() > 0) {
            Number value;
            try {
                value = myNumberFormatter.parseNumber(uiValue);
            } catch (TNGNumberFormatterException e) {
                // A parse failure raises the formatter's message and leaves the last accepted
                // number unchanged.
                TNGMessage msg = e.getTNGMessage();
                clearMessage();
                signalBadContents(msg);
                return msg;
            }
            return diagnose(value);
        } else {
            return diagnose((Number)null);
        }
    }

    protected TNGMessage diagnose(Number value) {
        // Clearing first means listeners see CLEARED for the old message before any CREATED for
        // the new one. A null value is accepted, and stored, only when missing values are allowed.
        clearMessage();
        if (value == null) {
            if (isMissingValueOK()) {
                allIsWell(value);
                return null;
            }
            TNGMessage msg = new TNGMessage("Value required");
            signalBadContents(msg);
            return msg;
        }
        if (!withinRange(value)) {
            TNGMessage msg = new TNGMessage("Value is out of range");
            signalBadContents(msg);
            return msg;
        }
        allIsWell(value);
        return null;
    }

    private void clearMessage() {
        if (myLastMessage != null) {
            processMessage(new TNGMessageEvent(TNGMessageEventType.CLEARED, myLastMessage));
            myLastMessage = null;
        }
    }

    private void allIsWell(Number value) {
        myNumber = value;
    }

    private void signalBadContents(TNGMessage msg) {
        myLastMessage = msg;
        processMessage(new TNGMessageEvent(TNGMessageEventType.CREATED, msg));
        // The beep and the selection are queued to run after the current event has been handled;
        // the beep sounds only while the field is on screen.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    getToolkit().beep();
                }
                selectAll();
            }
        });
    }

    public void setMissingValueOK(boolean ok) {
        myMissingValueOK = ok;
    }

    public boolean isMissingValueOK() {
        return myMissingValueOK;
    }

    public void addTNGMessageListener(TNGMessageListener listener) {
        myMessageDelegate.addTNGMessageListener(listener);
    }

    public void removeTNGMessageListener(TNGMessageListener listener) {
        myMessageDelegate.removeTNGMessageListener(listener);
    }

    public void processMessage(TNGMessageEvent event) {
        myMessageDelegate.processMessage(event);
    }

    protected abstract boolean checkMinimum(Number min, Number val);

    protected abstract boolean checkMaximum(Number max, Number val);

    @Override
    protected void processFocusEvent(FocusEvent event) {
        // Only a permanent focus loss validates the typed text; temporary losses are ignored.
        if (!event.isTemporary()) {
            if (event.getID() == FocusEvent.FOCUS_LOST) {
                diagnose();
            }
        }
        super.processFocusEvent(event);
    }
}
