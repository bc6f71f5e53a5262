package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Value which holds information about a double value.
 *
 */
public class TNGPreferenceDouble extends TNGPreferenceValue {

	/**
	 * Value which this holds
	 */
	private double myDouble = 0;

    /**
     * Optional minimum, which is negative Infinity by default
     */
    private Double myMinimum;

    /**
 	 * Optional maximum, which is positive Infinity by default
     */
    private Double myMaximum;

    /**
     * Optional increment, which is 1.0 by default
     */
    private Double myIncrement;

    /**
     * Constructor
	 */
	public TNGPreferenceDouble() {
    myIncrement = null;
    myMaximum = null;
    myMinimum = null;
    setEditorClass(TNGPreferenceDoubleEditor.class);
  }

	/**
	 * Constructor
	 * @param tag		this preference's tag
	 */
	public TNGPreferenceDouble(String tag) {
		super(tag);
    myIncrement = null;
    myMaximum = null;
    myMinimum = null;
    setEditorClass(TNGPreferenceDoubleEditor.class);
	}
	
	/**
	 * Constructor
	 * @param tag		this preference's tag
	 * @param value		this preference's value
	 */
	public TNGPreferenceDouble(String tag, double value) {
		super(tag);
		myDouble = value;
    myIncrement = null;
    myMaximum = null;
    myMinimum = null;
    setEditorClass(TNGPreferenceDoubleEditor.class);
	}
		
	/**
	 * Constructor
	 * @param tag		this preference's tag
	 * @param value		this preference's value
	 * @param min		this preference's minimum value
	 * @param max		this preference's maximum value
	 * @param increment		this preference's increment value
	 */
	public TNGPreferenceDouble(String tag, double value, double min, double max, double increment) {
		super(tag);
		myDouble = value;
    myMinimum = new Double(min);
    myMaximum = new Double(max);
    myIncrement = new Double(increment);
    setEditorClass(TNGPreferenceDoubleEditor.class);
	}

  /**
	 * Change this to the specified value
	 * @param newInt	value to use
	 */
	public void setDouble(double newInt) {
    if (myMaximum != null && newInt > myMaximum) newInt = myMaximum.doubleValue();
    if (myMinimum != null && newInt < myMinimum) newInt = myMinimum.doubleValue();
		if (myDouble != newInt) {
      double oldInt = myDouble;
			myDouble = newInt;
			notifyListeners(new TNGPreferenceValueChangeEvent(this, new Double(oldInt), new Double(myDouble)));
		}
	}

	/**
	 * Get this object's value
	 * @return the value
	 */
	public double getDouble() {
		return myDouble;
	}
	
	/**
	 * Get this object's minimum value
	 * @return the minimum
	 */
	public Double getMinimum() {
		return myMinimum;
	}
	
	/**
	 * Get this object's increment value
	 * @return the increment
	 */
	public Double getIncrement() {
		return myIncrement;
	}
	
  /**
	 * Get this object's maximum value
	 * @return the maximum
	 */
	public Double getMaximum() {
		return myMaximum;
	}
	
	/**
	 * Set this object's minimum value
     * @param min the minimum
	 */
	public void setMinimum(double min) {
		myMinimum = new Double(min);
	}

	/**
     * Set this object's maximum value
     * @param max the maximum
     */
    public void setMaximum(double max) {
		myMaximum = new Double(max);
	}

	/**
	 * Set this object's increment value
	 * @param increment
	 */
	public void setIncrement(double increment) {
		myIncrement = new Double(increment);
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValue#load(java.util.Properties)
	 */
	public void load(Properties props) {
		String value = props.getProperty("Preference." + getTag() + "." + "Value");
		if (value != null && value.length() > 0) {
      double i = myDouble;
      try {
        i = Double.parseDouble(value);
      } catch (Throwable t) {
      }
			setDouble(i);
		}
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValue#save(java.util.Properties)
	 */
	public void save(Properties props) {
		props.setProperty("Preference." + getTag() + "." + "Value", toString());
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return Double.toString(myDouble);
	}

}
