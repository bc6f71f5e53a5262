/*
 * Edits a string preference in a single-line text field under its label, optionally with a fixed
 * preferred width read from the parameter string. init binds to the preference, builds a two-row
 * grid and marks the editor ready; reset, focus and hasOutstandingChange do nothing or return
 * false before that. Typed text stays in the field until apply writes it to the preference, and
 * each preference change calls reset so the field mirrors the stored value.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.util.TNGOptionsParser;

public class TNGPreferenceStringFieldEditor
    extends TNGPreferenceValueEditor
{
    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private TNGPreferenceString myString;
    private JTextField myTextField;
    /**
     * Set only when init completes, because myTextField is null before then.
     */
    private boolean myInitialized = false;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceStringFieldEditor() {
        super(new GridBagLayout(), 1);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueEditor (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void init(TNGPreferenceValue value, String params) {
        this.myString = (TNGPreferenceString)value;
        // Any later change to the preference, including one made by apply, reaches
        // preferenceChanged and reloads the field.
        this.myString.addPreferenceValueChangeListener(this);

        Font font = TNGApplication.getDialogFont();
        GridBagLayout layout = (GridBagLayout)getLayout();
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

        // getString never returns null, so the field starts with text, possibly empty, equal to
        // the stored value and no change is outstanding.
        String str = this.myString.getString();
        this.myTextField = new JTextField(str);
        this.myTextField.setFont(font);
        constraints = new GridBagConstraints(0, 1,
                                             1, 1,  // grid x,y,width,height
                                             1.0, 0.0,  // weightx, weighty
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0),
                                             0, 0);
        layout.setConstraints(this.myTextField, constraints);

		// With no parameters or a width of zero or less, the field keeps its natural preferred
		// size; PreferredWidth is parsed with Integer.parseInt, which throws NumberFormatException
		// for non-numeric text.
		int preferredWidthValue = 0;
		if (params != null) {
			StringBuffer strbufMsgs = new StringBuffer();
			Properties props = TNGOptionsParser.parseProperties(params, strbufMsgs);
			String preferredWidth = props.getProperty("PreferredWidth");
			if (preferredWidth != null)
				preferredWidthValue = Integer.parseInt(preferredWidth);
		}
		if (preferredWidthValue > 0) {
			// Only the width is overridden: with PreferredWidth 200 and a computed size of 120 by
			// 20, the preferred size becomes 200 by 20, and the horizontal fill can still stretch
			// the field wider.
			Dimension dimPref = this.myTextField.getPreferredSize();
			Dimension d = new Dimension(preferredWidthValue, dimPref.height);
			this.myTextField.setPreferredSize(d);
		}

        this.myTextField.setToolTipText(this.myString.getToolTip());
        add(this.myTextField);
        
        this.myInitialized = true;
    }

    public /*virtual*/ Vector diagnose() {
        return null;
    }

    public /*virtual*/ void apply() {
        // The content comparison in hasOutstandingChange keeps unchanged text from reaching
        // setString.
        if (! hasOutstandingChange())
            return;

        this.myString.setString(this.myTextField.getText());
    }

    public /*virtual*/ void reset() {
        if (! this.myInitialized)
            return;
        this.myTextField.setText(this.myString.getString());
    }

    public /*virtual*/ boolean hasOutstandingChange() {
        if (! this.myInitialized)
            return false;
        // Compares contents, not references, against the stored text.
        return (!this.myTextField.getText().equals(this.myString.getString()));
    }

    public /*virtual*/ TNGPreferenceValue getPreferenceValue() {
        return this.myString;
    }

    /////////////////////////////////////////////////////////////
    // TNGWidget (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void focus() {
        if (! this.myInitialized)
            return;
        this.myTextField.requestFocus();
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueChangeListener Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        reset();
    }
}
