/*
 * Panel that edits a long preference limited to candidates, using a TNGLongComboBox under a label.
 * init builds the widgets, makes the box editable only when the params ask for it, and calls
 * reset. reset loads the candidates, the valid range and the stored value into the box. apply
 * writes the selected long back. Each change event from the preference runs reset again, including
 * the general one fired when candidates are set.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.combobox.TNGLongComboBox;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * Editor for TNGPreferenceEnumLong.
 * <p>
 * The editor parameters may contain "editable=true" to make the combo box editable.
 */
public class TNGPreferenceEnumLongEditor extends TNGPreferenceValueEditor {
	
	/**
	 * Preference being edited
	 */
	private TNGPreferenceEnumLong myLong;

	/**
	 * Combo box used to edit this value
	 */
    private TNGLongComboBox myComboBox;
		
    /**
	 * Is this initialized?
	 */
	private boolean myInitialized = false;
	
	/**
	 * Constructor
	 */
	public TNGPreferenceEnumLongEditor() {
		super(new GridBagLayout(), 3);
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#init(org.fentaro.tnggui.preferences.TNGPreferenceValue, java.lang.String)
	 */
	public void init(TNGPreferenceValue value, String params) {
		myLong = (TNGPreferenceEnumLong) value;
        myLong.addPreferenceValueChangeListener(this);
        TNGApplication.getDialogFont();
        JLabel label = createLabel(myLong);
        label.setToolTipText(myLong.getToolTip());
		add(label, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, 
				new Insets(0,0,0,0), 0, 0));

        myComboBox = new TNGLongComboBox();
        myComboBox.setToolTipText(myLong.getToolTip());
		add(myComboBox, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));
        // Only an "editable" option equal to true, in any letter case, turns on editing; otherwise
        // the box stays non-editable.
        Properties edProps = TNGOptionsParser.parseProperties(params);
        if (edProps != null) {
            String editable = edProps.getProperty("editable");
            if (editable != null && editable.length() > 0 && editable.equalsIgnoreCase("true")) {
                myComboBox.setEditable(true);
            }
        }

		// Must be set before reset, which returns early until it is.
		myInitialized = true;
		reset();
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		if (!myInitialized) return null;
		// Validation is left to the combo box; messagesFromMessages turns its messages into this
		// editor's messages for the preference.
		return messagesFromMessages(myLong, myComboBox.diagnose());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#apply()
	 */
	public void apply() {
		if (!hasOutstandingChange()) return;
        // getSelectedLong gives a Long here, which is unboxed for setLong.
        long value = myComboBox.getSelectedLong();
		myLong.setLong(value);
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#reset()
	 */
	public void reset() {
		if (!myInitialized) return;
        Long[] candidates = myLong.getCandidates();
		// With no candidates set, the box keeps its current list. Otherwise it gets one visible
		// row per candidate, e.g. five rows for five candidates.
		if (candidates != null) {
			myComboBox.setCandidates(candidates);
			myComboBox.setMaximumRowCount(candidates.length);
		}
        // The range already covers every candidate, because setCandidates widens the minimum and
        // maximum: candidates 1, 5 and 10 with a minimum of 2 give a range starting at 1.
        myComboBox.setValidRange(myLong.getMinimum(), myLong.getMaximum());
        myComboBox.setSelectedLong(myLong.getLong());
        myComboBox.repaint();
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#hasOutstandingChange()
	 */
	public boolean hasOutstandingChange() {
		if (!myInitialized) return false;
		// Compares the selection with the stored long; any difference counts as an outstanding
		// change.
		return (myComboBox.getSelectedLong().longValue() != myLong.getLong());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#getPreferenceValue()
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myLong;
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#focus()
	 */
	public void focus() {
		if (!myInitialized) return;
        myComboBox.requestFocus();
	}

  /**
   * @see org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener#preferenceChanged(TNGPreferenceValueChangeEvent)
   */
  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    // Any change event, including the general one from setCandidates, rebuilds the box from the
    // preference.
    reset();
  }

}
