/*
 * Shows a long preference as a label above a spinner. init builds a SpinnerNumberModel from the
 * preference's bounds and increment, using Long objects so the spinner's values are Long. reset,
 * apply and hasOutstandingChange then move values between spinner and preference.
 * preferenceChanged keeps the spinner in step with changes made elsewhere.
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

public class TNGPreferenceLongEditor extends TNGPreferenceValueEditor
  {
	private TNGPreferenceLong     myLong;
    private SpinnerNumberModel    mySpinnerNumberModel;
    private JSpinner              mySpinner;
    private boolean               myInitialized = false;

    public TNGPreferenceLongEditor()
      {
        super(new GridBagLayout(), 3);
      }

    public void init(final TNGPreferenceValue value, final String params)
      {
    	// The preference must be a TNGPreferenceLong, or the cast throws ClassCastException.
    	myLong = (TNGPreferenceLong)value;
    	myLong.addPreferenceValueChangeListener(this);

        TNGApplication.getDialogFont();
        final JLabel label = createLabel(myLong);
        label.setToolTipText(myLong.getToolTip());
        // The label takes row 0, anchored west, and the spinner takes row 1, anchored east.
        add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));

        final long min = myLong.getMinimum();
        final long max = myLong.getMaximum();
        final long inc = myLong.getIncrement();
        // The SpinnerNumberModel constructor rejects a value outside min..max, so the value is
        // clamped first. With min 0 and max 100, a stored 150 starts the model at 100.
        final long val = Math.max(min, Math.min(max, myLong.getLong()));
        mySpinnerNumberModel = new SpinnerNumberModel(new Long(val), new Long(min), new Long(max), new Long(inc));
 
        mySpinner = new JSpinner(mySpinnerNumberModel);
        mySpinner.setPreferredSize(new Dimension((int)mySpinner.getPreferredSize().getWidth(), 20));
        mySpinner.setToolTipText(myLong.getToolTip());
        add(mySpinner, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0,
    		  0), 0, 0));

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
     * The cast to Long holds because the model was built from Long objects.
     */
    public void apply()
      {
        if (hasOutstandingChange())
          myLong.setLong(((Long)mySpinner.getValue()).longValue());
      }

    public void reset()
      {
        if (!myInitialized)
          return;
        mySpinner.setValue(new Long(myLong.getLong()));
      }

    public boolean hasOutstandingChange()
      {
        if (!myInitialized)
          return false;
        
        return ((Long)mySpinner.getValue()).longValue() != myLong.getLong();
      }

    public TNGPreferenceValue getPreferenceValue()
      {
        return myLong;
      }

    public void focus()
      {
        if (!myInitialized)
          return;
        mySpinner.requestFocus();
      }

    /**
     * Also triggered by fireGeneralChangeEvent, which resets the spinner without any value change.
     */
    public void preferenceChanged(final TNGPreferenceValueChangeEvent change)
      {
        reset();
      }
  }
