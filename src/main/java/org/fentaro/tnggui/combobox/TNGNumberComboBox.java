/*
 * Abstract numeric combo box that joins a number-only list model with a renderer and a text
 * editor, which subclasses supply through createRenderer and createEditor. init wires these in a
 * fixed order, and selections made through setSelectedItem go to setSelectedNumber, which updates
 * the model before JComboBox's own state. Validation and range rules are held by the editor;
 * diagnose and setValidRange forward to it. Messages the editor raises reach listeners registered
 * on the box through a shared message delegate.
 */
package org.fentaro.tnggui.combobox;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageDelegate;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessageSelecter;
import org.fentaro.tnggui.number.TNGNumberListCellRenderer;

public abstract class TNGNumberComboBox extends JComboBox implements TNGMessageSelecter {
    private TNGNumberListCellRenderer myRenderer;
    private TNGNumberComboBoxEditor myEditor;
    private TNGNumberComboBoxModel myModel;
    /**
     * Receives the messages the editor raises and passes them on to listeners registered on this
     * box.
     */
    private TNGMessageDelegate myMessageDelegate;

    /**
     * A quick'n'dirty test driver for TNGNumberComboBox.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame("TNGNumberComboBox Test Driver");
        Double[] dbldata = {new Double(5), new Double(10), new Double(3.141592)};
        TNGNumberComboBox noneditdbl = new TNGDoubleComboBox(dbldata);
        TNGNumberComboBox editdbl = new TNGDoubleComboBox(dbldata);
        editdbl.setEditable(true);
        Long[] lngdata = {new Long(5), new Long(10), new Long(3141592)};
        TNGNumberComboBox noneditlng = new TNGLongComboBox(lngdata);
        TNGNumberComboBox editlng = new TNGLongComboBox(lngdata);
        editlng.setEditable(true);
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                TNGNumberComboBox box = (TNGNumberComboBox)event.getSource();
            }
        };
        noneditdbl.addActionListener(listener);
        editdbl.addActionListener(listener);
        noneditlng.addActionListener(listener);
        editlng.addActionListener(listener);
        Container content = frame.getContentPane();
        content.setLayout(new GridLayout(4, 2));
        content.add(new JLabel("Double non-editable: "));
        content.add(noneditdbl);
        content.add(new JLabel("Double editable: "));
        content.add(editdbl);
        content.add(new JLabel("Long non-editable: "));
        content.add(noneditlng);
        content.add(new JLabel("Long editable: "));
        content.add(editlng);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }

    protected TNGNumberComboBox(Number[] numbers) {
        init(new TNGNumberComboBoxModel(numbers));
    }

    protected TNGNumberComboBox() {
        init(new TNGNumberComboBoxModel());
    }

    /**
     * Order matters: the delegate must exist before the editor is hooked to it, and the model must
     * be installed before the final call copies its selection into the combo box through the
     * overridden setSelectedItem.
     */
    private void init(TNGNumberComboBoxModel model) {
        setFont(TNGApplication.getDialogFont());
        myMessageDelegate = new TNGMessageDelegate();
        myModel = model;
        setModel(myModel);
        myRenderer = createRenderer();
        setRenderer(myRenderer);
        myEditor = createEditor();
        myEditor.addTNGMessageListener(myMessageDelegate);
        setEditor(myEditor);
        setSelectedItem(myModel.getSelectedItem());
    }

    @Override
    public void setSelectedItem(Object item) {
        // Every item is treated as a Number; anything else throws ClassCastException.
        setSelectedNumber((Number)item);
    }

    /**
     * The model is updated first so getSelectedNumber reflects the value; JComboBox's
     * setSelectedItem then updates its own state and fires action events, and selectedItemChanged
     * fires the item events.
     */
    public void setSelectedNumber(Number number) {
        myModel.setSelectedNumber(number);
        super.setSelectedItem(number);
        super.selectedItemChanged();
    }

    /**
     * The current selection is left as it was, even when it is not among the new candidates.
     */
    public void setCandidates(Number[] numbers) {
        myModel.setCandidates(numbers);
    }

    public Number getSelectedNumber() {
        return myModel.getSelectedNumber();
    }

    public void addCandidate(Number number) {
        myModel.addCandidate(number);
    }

    protected abstract TNGNumberListCellRenderer createRenderer();

    protected abstract TNGNumberComboBoxEditor createEditor();

    public void addTNGMessageListener(TNGMessageListener listener) {
        myMessageDelegate.addTNGMessageListener(listener);
    }

    public void removeTNGMessageListener(TNGMessageListener listener) {
        myMessageDelegate.removeTNGMessageListener(listener);
    }

    public void processMessage(TNGMessageEvent event) {
        myMessageDelegate.processMessage(event);
    }

    /**
     * An editable box parses and checks the typed text; a non-editable one checks the selected
     * number against the missing-value and range rules without parsing. Either way, problems are
     * raised as messages through the editor.
     */
    public TNGMessage diagnose() {
        if (isEditable()) {
            return myEditor.diagnose();
        } else {
            return myEditor.diagnose(getSelectedNumber());
        }
    }

    public void setMissingValueOK(boolean ok) {
        myEditor.setMissingValueOK(ok);
    }

    public boolean isMissingValueOK() {
        return myEditor.isMissingValueOK();
    }

    /**
     * Convenience method.
     */
    public void setValidRange(Number min, Number max) {
        // The tooltip is built only when none is set, so later calls change the range but not the
        // tip. Example: Long bounds 0 and 10 give "Minimum: 0 Maximum: 10"; two null bounds leave
        // the tooltip unset.
        myEditor.setValidRange(min, max);
        if (getToolTipText() == null) {
            String tip = "";
            if (min != null) {
                tip = "Minimum: " + min;
            }
            if (max != null) {
                if (tip.length() > 0) {
                    tip = tip + " ";
                }
                tip = tip + "Maximum: " + max;
            }
            if (tip.length() > 0) {
                setToolTipText(tip);
            }
        }
    }
}
