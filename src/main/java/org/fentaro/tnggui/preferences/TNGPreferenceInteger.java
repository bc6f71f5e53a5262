/*
 * Holds an int preference that can be bounded and stepped, and keeps it in sync with a properties
 * store and a Swing spinner model. Bounds and increment are nullable, and null means no limit.
 * setInteger clamps the value and notifies listeners only when it really changes. load and save
 * read and write the key "Preference.<tag>.Value", and both then rebuild the spinner model from
 * the current value and bounds. The editor asks for that model through setSpinnerModel and
 * getSpinnerModel.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

import javax.swing.SpinnerNumberModel;

public class TNGPreferenceInteger extends TNGPreferenceValue
  {
    /**
     * Current value, kept within whichever bounds are set at the time setInteger runs.
     */
    private int                 myInteger;

    /**
     * A null bound or increment means unbounded or default. setSpinnerModel maps null to the int
     * extremes, and a null increment to 1.
     */
    private Integer             myMinimum;
    private Integer             myMaximum;
    private Integer             myIncrement;

    /**
     * Built only by setSpinnerModel, so it is null until load, save or an editor calls that
     * method.
     */
    private SpinnerNumberModel  mySpinnerModel;

    public TNGPreferenceInteger()
      {
        super();
        myInteger = 0;
        myIncrement = null;
        myMaximum = null;
        myMinimum = null;
        setEditorClass(TNGPreferenceIntegerEditor.class);
      }

    public TNGPreferenceInteger(final String tag)
      {
        super(tag);
        myInteger = 0;
        myIncrement = null;
        myMaximum = null;
        myMinimum = null;
        setEditorClass(TNGPreferenceIntegerEditor.class);
      }

    public TNGPreferenceInteger(final String tag, final int value)
      {
        super(tag);
        myInteger = value;
        myIncrement = null;
        myMaximum = null;
        myMinimum = null;
        setEditorClass(TNGPreferenceIntegerEditor.class);
      }

    /**
     * The only constructor that sets bounds. The initial value is stored as given, without
     * clamping.
     */
    public TNGPreferenceInteger(final String tag,
                                final int value,
                                final int min,
                                final int max,
                                final int increment)
      {
        super(tag);
        myInteger = value;
        myMinimum = new Integer(min);
        myMaximum = new Integer(max);
        myIncrement = new Integer(increment);
        setEditorClass(TNGPreferenceIntegerEditor.class);
      }

    /**
     * Clamps to the maximum first, then the minimum. With min 0 and max 10, a value of 15 becomes
     * 10 and a value of -3 becomes 0. If min exceeds max, the minimum wins. No event fires when
     * the clamped value equals the current one.
     */
    public void setInteger(int newInt)
      {
        if ((myMaximum != null) && (newInt > myMaximum.intValue()))
          {
            newInt = myMaximum.intValue();
          }
        if ((myMinimum != null) && (newInt < myMinimum.intValue()))
          {
            newInt = myMinimum.intValue();
          }
        if (myInteger != newInt)
          {
            final int oldInt = myInteger;
            myInteger = newInt;
            notifyListeners(new TNGPreferenceValueChangeEvent(this, new Integer(oldInt), new Integer(myInteger)));
          }
      }

    public int getInteger()
      {
        return myInteger;
      }

    public Integer getMinimum()
      {
        return myMinimum;
      }

    public Integer getIncrement()
      {
        return myIncrement;
      }

    public Integer getMaximum()
      {
        return myMaximum;
      }

    /**
     * Changing a bound does not re-clamp the stored value; only later setInteger calls apply it.
     */
    public void setMinimum(final int min)
      {
        myMinimum = new Integer(min);
      }

    public void setMaximum(final int max)
      {
        myMaximum = new Integer(max);
      }

    public void setIncrement(final int increment)
      {
        myIncrement = new Integer(increment);
      }

    /**
     * A missing or empty entry leaves the value untouched. An unparsable entry keeps the current
     * value, which setInteger then ignores as unchanged. A parsed value is clamped, so with max 10
     * a stored "15" loads as 10.
     */
    public void load(final Properties props)
      {
        String value;
        int i;
        value = props.getProperty("Preference." + getTag() + '.' + "Value");
        if (value != null && value.length() > 0)
          {
            i = myInteger;
            try
              {
                i = Integer.parseInt(value);
              }
            catch (Throwable t)
              {
              }
            setInteger(i);
            setSpinnerModel();
          }
      }
    
    /**
     * Null bounds widen to Integer.MIN_VALUE and MAX_VALUE, and a null increment becomes 1. The
     * SpinnerNumberModel constructor throws IllegalArgumentException unless min <= value <= max.
     */
    public void setSpinnerModel()
      {
        Integer minInt;
        int min;
        Integer maxInt;
        int max;
        Integer incInt;
        int inc;

        minInt = getMinimum();
        min = minInt == null ? Integer.MIN_VALUE : minInt.intValue();
        maxInt = getMaximum();
        max = maxInt == null ? Integer.MAX_VALUE : maxInt.intValue();
        incInt = getIncrement();
        inc = incInt == null ? 1 : incInt.intValue();
        mySpinnerModel = new SpinnerNumberModel(getInteger(), min, max, inc);
      }
    
    public SpinnerNumberModel getSpinnerModel()
      {
        return mySpinnerModel;
      }

    /**
     * Writes the decimal text from toString, then rebuilds the spinner model.
     */
    public void save(final Properties props)
      {
        props.setProperty("Preference." + getTag() + '.' + "Value", toString());
        setSpinnerModel();
      }

    public String toString()
      {
        return Integer.toString(myInteger);
      }
  }
