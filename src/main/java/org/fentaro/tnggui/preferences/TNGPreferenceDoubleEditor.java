/*
 * Panel that edits a double preference through a JSpinner under a label. init reads the
 * preference's optional bounds and increment once, builds the spinner model from them, registers
 * for change events and calls reset to show the stored value. apply writes the spinner value back.
 * Each change event from the preference runs reset again, which drops an unapplied edit.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Editor for TNGPreferenceDouble.
 *
 */
public class TNGPreferenceDoubleEditor extends TNGPreferenceValueEditor {

	/**
	 * Preference being edited
	 */
	private TNGPreferenceDouble myDouble;

	/**
	 * Model used when editing this value
	 */
	private SpinnerNumberModel mySpinnerNumberModel;
	
	/**
	 * Spinner used when editing this value
	 */
	private JSpinner mySpinner;
	
	/**
	 * Is this initialized?
	 */
	private boolean myInitialized = false;
	
	/**
	 * Constructor
	 */
	public TNGPreferenceDoubleEditor() {
		super(new GridBagLayout(), 3);
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#init(org.fentaro.tnggui.preferences.TNGPreferenceValue, java.lang.String)
	 */
	public void init(TNGPreferenceValue value, String params) {
		myDouble = (TNGPreferenceDouble) value;
    // Registered before the widgets exist; preferenceChanged calls reset, which does nothing until
    // init finishes.
    myDouble.addPreferenceValueChangeListener(this);
		GridBagLayout layout = (GridBagLayout) getLayout();
    JLabel label = createLabel(myDouble);
		layout.setConstraints(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(label);

		Double minDouble = myDouble.getMinimum();
		// Missing bounds become infinities, and a missing increment becomes 1.
		double min = minDouble == null ? Double.NEGATIVE_INFINITY : minDouble.doubleValue();
		Double maxDouble = myDouble.getMaximum();
		double max = maxDouble == null ? Double.POSITIVE_INFINITY : maxDouble.doubleValue();
    Double incDouble = myDouble.getIncrement();
		double inc = incDouble == null ? 1 : incDouble.doubleValue();
		// SpinnerNumberModel rejects a start value outside its bounds, so the value is clamped
		// first: 12.5 with bounds 0 and 10 starts at 10.
		double val = Math.max(min, Math.min(max, myDouble.getDouble()));
		// The bounds are fixed here; bound changes made later on the preference do not reach the
		// model.
		mySpinnerNumberModel = new SpinnerNumberModel(val, min, max, inc);
		mySpinner = new JSpinner(mySpinnerNumberModel);
		// Keeps the preferred width and fixes the height at 20 pixels.
		mySpinner.setPreferredSize(new Dimension((int)mySpinner.getPreferredSize().getWidth(), 20));
		layout.setConstraints(mySpinner, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mySpinner.setToolTipText(myDouble.getToolTip());
		add(mySpinner);
		
    // Must be set before reset, which returns early until it is.
    myInitialized = true;

	    reset();
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		if (!myInitialized) return null;
		return null;
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#apply()
	 */
	public void apply() {
		if (!hasOutstandingChange()) return;
    // The model was built from doubles, so its value is a Double. setDouble clamps again to the
    // preference's own bounds.
    myDouble.setDouble(((Double) mySpinner.getValue()).doubleValue());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#reset()
	 */
	public void reset() {
		if (!myInitialized) return;
		mySpinner.setValue(new Double(myDouble.getDouble()));
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#hasOutstandingChange()
	 */
	public boolean hasOutstandingChange() {
		if (!myInitialized) return false;
		// Exact comparison: any difference counts as an outstanding change.
		return (((Double) mySpinner.getValue()).doubleValue() != myDouble.getDouble());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#getPreferenceValue()
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myDouble;
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#focus()
	 */
	public void focus() {
		if (!myInitialized) return;
		mySpinner.requestFocus();
	}

  /**
   * @see org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener#preferenceChanged(TNGPreferenceValueChangeEvent)
   */
  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    reset();
  }

}
