/*
 * Combines a TNGValidatedTextField with two arrow buttons so a numeric value can be typed or
 * stepped up and down, leaving subclasses to hold the value, step it, parse the text and judge its
 * bounds. Typed text reaches the value through updateValueFromText when Enter is pressed, and
 * update() writes the value back into the field. update() also re-enables each button from
 * okToIncrement and okToDecrement, and it notifies ChangeListeners when the shown text changes.
 * The field must be supplied, through the constructor or setValidatedTextField, before any method
 * that touches it or the buttons.
 */
package org.fentaro.tnggui.textfield;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessageSelecter;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 * A numeric field with up/down buttons
 */
public abstract class TNGNumericSpinField
        extends TNGPanel
        implements TNGMessageSelecter {

    /**
     * Created by init, so they stay null until a field has been supplied.
     */
    private JButton myIncButton;
    private JButton myDecButton;
    private TNGValidatedTextField myText;
    /**
     * Guarded by its own lock in add, remove and fire. It accepts the same listener more than
     * once.
     */
    private Vector myChangeListeners = new Vector(1);

    /**
     * Leaves the field and buttons unset, so setValidatedTextField must follow before update,
     * setEnabled or the other delegating methods run.
     */
    public TNGNumericSpinField() {
        super(new GridBagLayout(), 1);
    }

    public TNGNumericSpinField(TNGValidatedTextField field) {
        super(new GridBagLayout(), 1);
        myText = field;
        init();
    }

    public void setValidatedTextField(TNGValidatedTextField field) {
        myText = field;
        init();
    }

    /**
     * A null listener is ignored. A duplicate is stored again and so is notified once per copy.
     */
    public void addChangeListener(ChangeListener listener) {
        if (listener == null)
            return;

        synchronized (myChangeListeners) {
            myChangeListeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        synchronized (myChangeListeners) {
            while (myChangeListeners.remove(listener)) ;
        }
    }

    protected void fireChange() {
        ChangeEvent event = new ChangeEvent(this);
        synchronized (myChangeListeners) {
            // Listeners run in the order they were added, on the caller's thread, while the list
            // lock is held.
            for (int i = 0; i < myChangeListeners.size(); i++) {
                ((ChangeListener)myChangeListeners.get(i)).stateChanged(event);
            }
        }
    }

    protected void setFieldLength(int maxCols) {
        myText.setColumns(maxCols);
        update();
    }

    private void init() {
        myText.setHorizontalAlignment(SwingConstants.RIGHT);

        // The north-pointing button steps the value up and the south-pointing one steps it down.
        myIncButton = new BasicArrowButton(SwingConstants.NORTH);
        myIncButton.addActionListener(new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                increment();
            }
        });

        myDecButton = new BasicArrowButton(SwingConstants.SOUTH);
        myDecButton.addActionListener(new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                decrement();
            }
        });

        // Enter commits the typed text to the subclass's value.
        myText.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                updateValueFromText();
            }
        });

        // Escape discards unsaved edits by reloading the text from the current value. The binding
        // fires whenever the field or a component inside it has focus.
        myText.registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                update();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The text spans both rows of column 0 and takes all extra width, while each button fills
        // half the height of column 1.
        add(myText, new GridBagConstraints(0, 0, 1, 2, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(myIncButton, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        add(myDecButton, new GridBagConstraints(1, 1, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    public abstract void increment();

    public abstract void decrement();

    protected abstract void updateValueFromText();

    protected abstract String getValueAsString();

    protected abstract boolean okToIncrement();

    protected abstract boolean okToDecrement();

    protected void update() {
        // Deferred to the Swing event thread, so the text and buttons change after the current
        // event finishes rather than during this call.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A disabled panel keeps both buttons disabled even if the value is within bounds.
                if (isEnabled()) {
                    myIncButton.setEnabled(okToIncrement());
                    myDecButton.setEnabled(okToDecrement());
                }
                String oldText = myText.getText();
                String newText = getValueAsString();
                myText.setText(newText);
                // Fires only on a real change. With "5" shown and a value of 6, the text becomes
                // "6" and listeners hear of it, but Escape on unedited text fires nothing.
                if (!oldText.equals(newText))
                    fireChange();
            }
        });
    }

    protected String getTextFieldValue() {
        return myText.getText();
    }

    protected TNGValidatedTextField getField() {
        return myText;
    }

    /**
     * Gives the field's preferred form rather than the value's own string.
     */
    public String toString() {
        return myText.getPreferredForm();
    }

    public TNGMessage diagnose() {
        return myText.diagnose();
    }

    public void focus() {
        myText.requestFocus();
    }

    /**
     * When enabled, each button follows its bound test, so a value at its maximum leaves the up
     * button off.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            myText.setEnabled(true);
            myIncButton.setEnabled(okToIncrement());
            myDecButton.setEnabled(okToDecrement());
        } else {
            myIncButton.setEnabled(false);
            myDecButton.setEnabled(false);
            myText.setEnabled(false);
        }
        super.setEnabled(enabled);
    }

    public void setToolTipText(String tip) {
        super.setToolTipText(tip);
        myText.setToolTipText(tip);
        myIncButton.setToolTipText(tip);
        myDecButton.setToolTipText(tip);
    }

    public void addTNGMessageListener(TNGMessageListener listener) {
        myText.addTNGMessageListener(listener);
    }

    public void removeTNGMessageListener(TNGMessageListener listener) {
        myText.removeTNGMessageListener(listener);
    }

    public void processMessage(TNGMessageEvent event) {
        myText.processMessage(event);
    }
}
