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
 * <code>TNGPreferenceDateFormatEditor</code> is the {@link TNGPreferenceDateFormat} editor.
 */
public class TNGPreferenceDateFormatEditor extends TNGPreferenceValueEditor {
  // the represented date format type
  private TNGPreferenceDateFormat myDateFormat;

  // the GUI components
  private JComboBox myComboBox;
  private JLabel mySample;
  
  // indicates that gui is initialized
  private boolean myInitialized = false;
  
  /** Constructs a default preference date format editor. */
  public TNGPreferenceDateFormatEditor() {
    super(new GridBagLayout(), 3);
  }

  /**
   * Initializes this editor with the specified preference value and parameters.
   * 
   * @param value is the {@link TNGPreferenceValue} to be represented by this editor.
   * @param params is a {@link String} of parameters; not used by this editor.
   */
  @Override
  public void init(TNGPreferenceValue value, String params) {
    myDateFormat = (TNGPreferenceDateFormat) value;

    JLabel label = createLabel(myDateFormat);

    myComboBox = new JComboBox<>(TNGPreferenceDateFormat.ALL);
    myComboBox.setFont(TNGApplication.getDialogFont());
    myComboBox.setEditable(false);
    
    myComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				updateSample((TNGPreferenceDateFormat.TYPE) myComboBox.getSelectedItem());
			}
		});
    
    mySample = new JLabel();
    mySample.setFont(TNGApplication.getDialogFixedFont());
    mySample.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), 
    		BorderFactory.createEmptyBorder(4, 4, 4, 4)));
    String tip = myDateFormat.getToolTip();    
    label.setToolTipText(tip);
    myComboBox.setToolTipText(tip);
    mySample.setToolTipText(tip);
    
    add(label, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    add(myComboBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    add(mySample, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 0, 0));
      
    myDateFormat.addPreferenceValueChangeListener(this);
    TNGPreferenceValueFactory factory = TNGApplication.getPreferenceValueFactory();
    if (factory != null) {
    	TNGPreferenceValue pref = factory.getPreferenceValue("ApplicationLocale");
    	if (pref != null) {
    		pref.addPreferenceValueChangeListener(this);
    	}
    	pref = factory.getPreferenceValue("ApplicationTimeZone");
    	if (pref != null) {
    		pref.addPreferenceValueChangeListener(this);
    	}
    }
    myInitialized = true;       
    reset();
  }

  /**
   * Diagnoses this editor's representation.
   * 
   * @return a {@link Vector} of {@link String}s containing diagnostic information - null if no problems are discovered.
   */
  @Override
  public Vector diagnose() {
    return null;
  }

  /** Applies any change in this editor's representation to the preference value it represents. */
  @Override
  public void apply() {
    if (!hasOutstandingChange()) {
      return;
    }
    
    myDateFormat.setDateFormat((TNGPreferenceDateFormat.TYPE) myComboBox.getSelectedItem());
  }

  /** Resets this editor's representation to the preference value it represents. */
  @Override
  public void reset() {
    if (!myInitialized) {
      return;
    }
    TNGPreferenceDateFormat.TYPE t = myDateFormat.getDateFormatType();
    
    myComboBox.setSelectedItem(t);
    updateSample(t);
  }
  
  /** Updates the text of the sample display to reflect the specified format type <code>t</code>. */
    private void updateSample(TNGPreferenceDateFormat.TYPE t) {
      mySample.setText(myDateFormat.getDateFormat(t).format(new Date()));
    }

  /** Determines whether this editor's representation has been changed since the most recent {@link #apply} or {@link #reset}*/
  @Override
  public boolean hasOutstandingChange() {
    if (!myInitialized) {
      return false;
    }
    
    if (myComboBox.getSelectedItem() != myDateFormat.getDateFormatType()) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the {@link TNGPreferenceValue} represented by this editor.
   * 
   * @return the {@link TNGPreferenceValue} represented by this editor.
   */
  @Override
  public TNGPreferenceValue getPreferenceValue() {
    return myDateFormat;
  }
  
  /** Method called to gain focus. */
  @Override
  public void focus() {
    if (!myInitialized) {
      return;
    }
    myComboBox.requestFocus();
  }
  
  /**
   * Method called to notify listeners that this {@link TNGPreferenceValue} has changed.
   * 
   * @param change determines the scope of the change.
   */
    @Override
	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
			reset();
	}
}
