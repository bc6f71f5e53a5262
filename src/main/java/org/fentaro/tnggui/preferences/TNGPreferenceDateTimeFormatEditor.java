/*
 * Panel that edits a date-time format preference through a non-editable combo box of all choices,
 * with a label showing the current time in the selected format. init builds the widgets, registers
 * for change events and then calls reset, which copies the stored choice into the combo box.
 * Moving the selection only refreshes the sample; apply writes it back. The editor also listens to
 * the locale and time zone preferences, and any change event from those or from the edited value
 * runs reset, which drops an unapplied selection.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Editor for TNGPreferenceDateTimeFormat.
 *
 */
public class TNGPreferenceDateTimeFormatEditor extends TNGPreferenceValueEditor {

	/**
	 * Preference being edited
	 */
	private TNGPreferenceDateTimeFormat myDateFormat;

	/**
	 * Combo Box used to edit this value
	 */
	private JComboBox myComboBox;
		
	/**
	 * Label which shows a sample date
	 */
	private JLabel mySample;
	
	/**
	 * Is this initialized?
	 */
	private boolean myInitialized = false;
		
	/**
	 * Constructor
	 */
	public TNGPreferenceDateTimeFormatEditor() {
		super(new GridBagLayout(), 3);
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#init(org.fentaro.tnggui.preferences.TNGPreferenceValue, java.lang.String)
	 */
	public void init(TNGPreferenceValue value, String params) {
		// Because of this cast, init must be given a TNGPreferenceDateTimeFormat.
		myDateFormat = (TNGPreferenceDateTimeFormat) value;

    JLabel label = createLabel(myDateFormat);

		myComboBox = new JComboBox(TNGPreferenceDateTimeFormat.ALL);
		myComboBox.setFont(TNGApplication.getDialogFont());
		myComboBox.setEditable(false);
		myComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only the sample follows the selection; the preference stays unchanged until
				// apply. When reset's setSelectedItem moves the selection, it also ends up here.
				updateSample((TNGPreferenceDateTimeFormat.TYPE) myComboBox.getSelectedItem());
			}
		});
		
		mySample = new JLabel();
		mySample.setFont(TNGApplication.getDialogFixedFont());
		mySample.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), 
		                                                      BorderFactory.createEmptyBorder(4,4,4,4))); 

		String tip = myDateFormat.getToolTip();
    label.setToolTipText(tip);
		myComboBox.setToolTipText(tip);
		mySample.setToolTipText(tip);
		
		// The label spans the whole first row; the combo box and the sample share the second row,
		// with the sample 10 pixels to the right.
		add(label, 
		    new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		    new Insets(0, 0, 0, 0), 0, 0));
		add(myComboBox, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));
		add(mySample, 
				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 10, 0, 0), 0, 0));
		myDateFormat.addPreferenceValueChangeListener(this);

		// The sample also depends on the application's locale and time zone
		TNGPreferenceValueFactory fac = TNGApplication.getPreferenceValueFactory();
		// Either preference may be absent; with no factory, neither is watched.
		if (fac != null) {
			TNGPreferenceValue pref;
			pref = fac.getPreferenceValue("ApplicationLocale");
			if (pref != null) pref.addPreferenceValueChangeListener(this);
			pref = fac.getPreferenceValue("ApplicationTimeZone");
			if (pref != null) pref.addPreferenceValueChangeListener(this);
		}

    // Must be set before reset, which returns early until it is.
    myInitialized = true;
		reset();
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		// The combo box only offers valid choices, so there is nothing to report.
		if (!myInitialized) return null;
		return null;
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#apply()
	 */
	public void apply() {
		// The stored choice is only replaced when the selection differs from it.
		if (!hasOutstandingChange()) return;
		myDateFormat.setDateFormat((TNGPreferenceDateTimeFormat.TYPE) myComboBox.getSelectedItem());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#reset()
	 */
	public void reset() {
		if (!myInitialized) return;
		TNGPreferenceDateTimeFormat.TYPE t = myDateFormat.getDateFormatType();
		myComboBox.setSelectedItem(t);
		updateSample(t);
	}
	
	/**
	 * Update the sample
	 * @param t	Type to use
	 */
	private void updateSample(TNGPreferenceDateTimeFormat.TYPE t) {
		// A new Date is formatted each time, so the sample shows the moment of the last update,
		// not a live clock.
		mySample.setText(myDateFormat.getDateFormat(t).format(new Date()));
	}
		
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#hasOutstandingChange()
	 */
	public boolean hasOutstandingChange() {
		if (!myInitialized) return false;
		// Reference comparison works because the combo box holds the same TYPE constants.
		return (myComboBox.getSelectedItem() != myDateFormat.getDateFormatType());
	}

	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValueEditor#getPreferenceValue()
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myDateFormat;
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
    reset();
  }

}
