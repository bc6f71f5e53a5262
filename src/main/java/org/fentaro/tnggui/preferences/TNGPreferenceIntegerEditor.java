/*
 * Shows an int preference as a label and a spinner placed side by side. init registers this editor
 * as a listener, takes the preference's freshly rebuilt spinner model and marks the editor ready.
 * After that, reset copies the preference into the spinner, apply writes the spinner back only
 * when the two differ, and preferenceChanged calls reset. Each method that touches the spinner is
 * a no-op until init has run.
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

import org.fentaro.tnggui.appl.TNGApplication;

public class TNGPreferenceIntegerEditor extends TNGPreferenceValueEditor
  {
    private TNGPreferenceInteger  myInteger;
    private SpinnerNumberModel    mySpinnerNumberModel;
    private JSpinner              mySpinner;
    /**
     * Guards reset, focus and hasOutstandingChange, because the spinner does not exist before
     * init.
     */
    private boolean               myInitialized = false;

    public TNGPreferenceIntegerEditor()
      {
        super(new GridBagLayout(), 3);
      }

    /**
     * The preference must be a TNGPreferenceInteger, or the cast throws ClassCastException. The
     * label sits in column 0 and the spinner in column 1 with a 2-pixel left gap. The spinner
     * keeps its natural width but is fixed at 20 pixels high.
     */
    public void init(final TNGPreferenceValue value, final String params)
      {
        myInteger = (TNGPreferenceInteger)value;
        myInteger.addPreferenceValueChangeListener(this);
        final GridBagLayout layout = (GridBagLayout)getLayout();

        TNGApplication.getDialogFont();
        final JLabel label = createLabel(myInteger);
        label.setToolTipText(myInteger.getToolTip());
        layout.setConstraints(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                            new Insets(0, 0, 0, 0), 0, 0));
        add(label);

        // Rebuilds the model so it reflects the current value and bounds before the spinner is
        // created around it.
        myInteger.setSpinnerModel();
        mySpinnerNumberModel = myInteger.getSpinnerModel();
 
        mySpinner = new JSpinner(mySpinnerNumberModel);
        mySpinner.setPreferredSize(new Dimension((int)mySpinner.getPreferredSize().getWidth(), 20));
        layout.setConstraints(mySpinner,
                              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0,
                                                                                                                                        0), 0, 0));
        mySpinner.setToolTipText(myInteger.getToolTip());
        add(mySpinner);

        myInitialized = true;
        reset();
      }

    public Vector diagnose()
      {
        if (!myInitialized)
          return null;

        return null;
      }

    /**
     * The spinner holds Integer values because its model was built from int arguments. setInteger
     * may clamp the value further.
     */
    public void apply()
      {
        if (hasOutstandingChange())
          myInteger.setInteger(((Integer)mySpinner.getValue()).intValue());
      }

    public void reset()
      {
        if (!myInitialized)
          return;
        mySpinner.setValue(new Integer(myInteger.getInteger()));
      }

    /**
     * Compares the unboxed values, so equal numbers in different Integer objects are not treated
     * as a change.
     */
    public boolean hasOutstandingChange()
      {
        if (!myInitialized)
          return false;
        
        return ((Integer)mySpinner.getValue()).intValue() != myInteger.getInteger();
      }

    public TNGPreferenceValue getPreferenceValue()
      {
        return myInteger;
      }

    public void focus()
      {
        if (!myInitialized)
          return;
        mySpinner.requestFocus();
      }

    /**
     * setInteger fires this event for each real change, so the spinner follows values set
     * elsewhere, including those set by apply.
     */
    public void preferenceChanged(final TNGPreferenceValueChangeEvent change)
      {
        reset();
      }
  }
