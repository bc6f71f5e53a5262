/*
 * Edits a look-and-feel preference with a label above a non-editable combo box listing the shared
 * candidate array. init must run first: it builds the widgets, sets the flag that the other
 * methods check, selects the current candidate and then registers for change events. apply pushes
 * the selection only when it differs by reference from the stored candidate. preferenceChanged
 * calls reset, so a change made elsewhere updates the combo box.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;

//**********************************************************************************************
public class TNGPreferenceLookAndFeelEditor extends TNGPreferenceValueEditor {

  private TNGPreferenceLookAndFeel myLookAndFeel;
  private JComboBox myComboBox;
  private boolean myInitialized = false;

//**********************************************************************************************
  public TNGPreferenceLookAndFeelEditor()
  {
    super(new GridBagLayout(), 3);
  }

//**********************************************************************************************
  public void init(TNGPreferenceValue value, String params)
  {
    myLookAndFeel = (TNGPreferenceLookAndFeel) value;

    JLabel label = createLabel(myLookAndFeel);

    // Shares the preference's candidate array, so the selected item is the same object the
    // preference holds, and the reference checks in apply and hasOutstandingChange rely on that.
    myComboBox = new JComboBox(myLookAndFeel.getCandidates());
    myComboBox.setFont(TNGApplication.getDialogFont());
    myComboBox.setEditable(false);

    String tip = myLookAndFeel.getToolTip();
    label.setToolTipText(tip);
    myComboBox.setToolTipText(tip);

    label.setLabelFor(myComboBox);

    add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));

    add(myComboBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));

    // The flag must be set before reset, which does nothing while it is false.
    myInitialized = true;

    reset();
    // Registered last, so the selection made by reset above triggers no callback into this editor.
    myLookAndFeel.addPreferenceValueChangeListener(this);
  }

//**********************************************************************************************
  public Vector diagnose() { return null; }

//**********************************************************************************************
  public void apply() {
    if (hasOutstandingChange()) {
      // setLookAndFeel fires a change event that comes back through preferenceChanged and
      // reselects the same item.
      myLookAndFeel.setLookAndFeel((TNGPreferenceLookAndFeel.LAFCandidate) myComboBox.getSelectedItem());
    }
  }

//**********************************************************************************************
  public void reset() {
    if (!myInitialized) return;
    myComboBox.setSelectedItem(myLookAndFeel.getLookAndFeel());
  }

//**********************************************************************************************
  public boolean hasOutstandingChange() {
    if (!myInitialized) return false;
    // Compares by reference, which is exact because both sides come from the same shared array.
    return (myComboBox.getSelectedItem() != myLookAndFeel.getLookAndFeel());
  }

//**********************************************************************************************
  public TNGPreferenceValue getPreferenceValue() {
    return myLookAndFeel;
  }

//**********************************************************************************************
  public void focus() {
    if (!myInitialized) return;
    myComboBox.requestFocus();
  }

//**********************************************************************************************
  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    // Any change to the preference, including one made by apply, re-syncs the combo box.
    reset();
  }

}
