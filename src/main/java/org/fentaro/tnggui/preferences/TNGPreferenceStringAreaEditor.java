/*
 * Edits a string preference in a multi-line scrolling text area placed under its label. init binds
 * the editor to the preference, reads optional rows, columns and wrap settings from the parameter
 * string, and builds a two-row grid; until init finishes, reset, focus and hasOutstandingChange do
 * nothing or return false. Edits stay in the text area until apply copies them into the
 * preference, and any change to the preference, including one made by apply, calls reset so the
 * area shows the stored text.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.util.TNGOptionsParser;

public class TNGPreferenceStringAreaEditor
    extends TNGPreferenceValueEditor
{
    /////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////

    public final static int DEFAULT_ROWS = 3;
    /**
     * Used when the parameter string yields no properties or leaves rows or columns missing or
     * empty.
     */
    public final static int DEFAULT_COLUMNS = 40;

    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private TNGPreferenceString myString;
    private JTextArea myTextArea;
    /**
     * Set only at the end of init; reset, focus and hasOutstandingChange check it because
     * myTextArea is null until then.
     */
    private boolean myInitialized = false;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceStringAreaEditor() {
        super(new GridBagLayout(), 1);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueEditor (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void init(TNGPreferenceValue value, String params) {
        this.myString = (TNGPreferenceString)value;
        // From here on every change to the preference reaches preferenceChanged, which reloads the
        // text area once it exists.
        this.myString.addPreferenceValueChangeListener(this);

        int rows = DEFAULT_ROWS;
        int cols = DEFAULT_COLUMNS;
        boolean wrap = false;
        // Each option is taken only when present and non-empty; rows and columns go through
        // Integer.parseInt, which throws NumberFormatException for non-numeric text, and wrap
        // becomes true only for the text true in any letter case, as Boolean's string constructor
        // reads it.
        Properties edProps = TNGOptionsParser.parseProperties(params);
        if (edProps != null) {
            String val = edProps.getProperty("rows");
            if (val != null && val.length() > 0)
                rows = Integer.parseInt(val);
            val = edProps.getProperty("columns");
            if (val != null && val.length() > 0)
                cols = Integer.parseInt(val);
            val = edProps.getProperty("wrap");
            if (val != null && val.length() > 0)
                wrap = (new Boolean(val)).booleanValue();
        }

        GridBagLayout layout = (GridBagLayout)getLayout();
        Font font = TNGApplication.getDialogFont();
        GridBagConstraints constraints;

        JLabel label = createLabel(this.myString);
        constraints = new GridBagConstraints(0, 0,
                                             1, 1,  // grid x,y,width,height
                                             1.0, 0.0,  // weightx, weighty
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0),
                                             0, 0);
        layout.setConstraints(label, constraints);
        add(label);

        // The area starts with the stored text, so no change is outstanding right after init; wrap
        // turns on both line wrapping and breaking at word boundaries.
        this.myTextArea = new JTextArea(this.myString.getString(), rows, cols);
        this.myTextArea.setFont(font);
        this.myTextArea.setLineWrap(wrap);
        this.myTextArea.setWrapStyleWord(wrap);
        // Only the scroll pane is added to the layout, so text beyond the given rows and columns
        // scrolls instead of enlarging the panel.
        JScrollPane textPane = new JScrollPane(this.myTextArea);
        constraints = new GridBagConstraints(0, 1,
                                             1, 1,  // grid x,y,width,height
                                             1.0, 0.0,  // weightx, weighty
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0),
                                             0, 0);
        layout.setConstraints(textPane, constraints);
        this.myTextArea.setToolTipText(this.myString.getToolTip());
        add(textPane);
        
        this.myInitialized = true;
    }

    public /*virtual*/ Vector diagnose() {
        return null;
    }

    public /*virtual*/ void apply() {
        if (! hasOutstandingChange())
            return;

        // The resulting change event calls reset, which sets the area to the text it already
        // holds.
        this.myString.setString(this.myTextArea.getText());
    }

    public /*virtual*/ void reset() {
        if (! this.myInitialized)
            return;
        this.myTextArea.setText(this.myString.getString());
    }

    public /*virtual*/ boolean hasOutstandingChange() {
        if (! this.myInitialized)
            return false;
        // Compares by content, so retyping the stored text leaves nothing outstanding.
        return (!this.myTextArea.getText().equals(this.myString.getString()));
    }

    public /*virtual*/ TNGPreferenceValue getPreferenceValue() {
        return this.myString;
    }

    /**
     * The parameter string is read only in init; calling this afterwards changes nothing.
     */
    public /*virtual*/ void setParameters(String params) {}

    /////////////////////////////////////////////////////////////
    // TNGWidget (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void focus() {
        if (! this.myInitialized)
            return;
        this.myTextArea.requestFocus();
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueChangeListener Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        reset();
    }
}
