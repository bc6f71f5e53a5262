package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A {@link JCheckBox} based {@link TNGPreferenceValueEditor} for a
 * {@link TNGPreferenceBoolean}.
 */
public class TNGPreferenceBooleanEditor extends TNGPreferenceValueEditor {

	/** Preference value's type */
	private TNGPreferenceBoolean myBoolean;

	/** A check box for the actual boolean value */
	private JCheckBox myCheckBox;

	/** Setup called a first time */
	private boolean myInitialized = false;

	/**
	 * Constructor
	 */
	public TNGPreferenceBooleanEditor() {
		super(new GridBagLayout(), 3);
	}

	/**
	 * initialize (set up layout etc) the editor to a given preference value.
	 * 
	 * @param value must be an instance of {@link TNGPreferenceBoolean}
	 * @param params ignored
	 * @see TNGPreferenceValueEditor#init(TNGPreferenceValue, String)
	 */
	public void init(TNGPreferenceValue value, String params) {
		myBoolean = (TNGPreferenceBoolean)value;
		myBoolean.addPreferenceValueChangeListener(this);

		myCheckBox = new JCheckBox(myBoolean.getTitle(), myBoolean.getBoolean());
		myCheckBox.setIcon(myBoolean.getNormalIcon());
		myCheckBox.setDisabledIcon(myBoolean.getDisabledIcon());
		myCheckBox.setFont(TNGApplication.getDialogFont());
		myCheckBox.setToolTipText(myBoolean.getToolTip());
		add(myCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.NONE,
											   new Insets(0,0,0,0), 0, 0));
		myInitialized = true;
	}

	/**
	 * Make a statement about the user's preference choices.
	 * <p>
	 *
	 * Only a single boolean value without any statement is expected. Thus, a null is returned.
	 *
	 * @return <code>null</code>. 
	 * @see TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		return null;
	}

	/**
	 * apply changes.
	 */
	public void apply() {
		if (!hasOutstandingChange()) {
			return;
		}
		myBoolean.setBoolean(myCheckBox.isSelected());
	}

	/**
	 * reset changes.
	 */
	public void reset() {
		if (!myInitialized) return;
		myCheckBox.setSelected(myBoolean.getBoolean());
	}

	/**
	 * @see TNGPreferenceValueEditor#hasOutstandingChange()
	 * @return <code>true</code> if the user changed selections but they are not applied.
	 */
	public boolean hasOutstandingChange() {
		if (!myInitialized) return false;
		return (myCheckBox.isSelected() != myBoolean.getBoolean());
	}

	/**
	 * @see TNGPreferenceValueEditor#getPreferenceValue()
	 * @return a {@link TNGPreferenceValue} instance
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myBoolean;
	}

	/**
	 * @see TNGPreferenceValueEditor#focus()
	 */
	public void focus() {
		if (!myInitialized) return;

		myCheckBox.requestFocus();
	}

	/**
	 * method is called if {@link #myBoolean}'s value has changed.
	 * <p>
	 *
	 * Resets the preferences value.
	 *
	 * @param change is ignored
	 * @see TNGPreferenceChangeListener#preferenceChanged(TNGPreferenceValueChangeEvent)
	 * @see #myBoolean
	 * @see #myCheckBox
	 */
	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
		reset();
	}

}

// End-of-file
