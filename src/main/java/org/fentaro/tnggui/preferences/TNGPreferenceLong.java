/*
 * Holds a long preference with bounds and an increment that are always present. They default to
 * the full long range and 1. setLong clamps the value and notifies listeners only on a real
 * change, while fireGeneralChangeEvent notifies them without changing anything. load and save use
 * the key "Preference.<tag>.Value". Unlike the int preference, this class keeps no spinner model,
 * so the editor builds its own.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceLong extends TNGPreferenceValue
  {
    private long                myLong;

    private long                myMinimum;
    private long                myMaximum;
    private long                myIncrement;

    public TNGPreferenceLong()
      {
        super();
        init(Long.MIN_VALUE, Long.MAX_VALUE, 1, 0);
      }

    public TNGPreferenceLong(final String tag)
      {
        super(tag);
        init(Long.MIN_VALUE, Long.MAX_VALUE, 1, 0);
      }

    public TNGPreferenceLong(final String tag, long value)
      {
        super(tag);
        init(Long.MIN_VALUE, Long.MAX_VALUE, 1, value);
      }

    /**
     * The initial value is stored as given and is not clamped to min and max.
     */
    public TNGPreferenceLong(final String tag,
                                final long value,
                                final long min,
                                final long max,
                                final long increment)
      {
        super(tag);
        init(min, max, increment, value);
      }
    
    private void init(long min, long max, long inc, long current)
      {
        myMinimum = min;
        myMaximum = max;
        myIncrement = inc;
        myLong = current;
        setEditorClass(TNGPreferenceLongEditor.class);
      }
    
    /**
     * Values above the maximum take the maximum, and other values below the minimum take the
     * minimum. With min 0 and max 100, 150 becomes 100 and -5 becomes 0.
     */
    public void setLong(long newLong)
      {
        if (newLong > myMaximum)
          {
            newLong = myMaximum;
          }
        else if (newLong < myMinimum)
          {
            newLong = myMinimum;
          }
        if (myLong != newLong)
          {
            final long oldInt = myLong;
            myLong = newLong;
            notifyListeners(new TNGPreferenceValueChangeEvent(this, new Long(oldInt), new Long(myLong)));
          }
      }

    /**
     * Old and new values are the same, so listeners such as the editor refresh from the current
     * state without any value change.
     */
    protected void fireGeneralChangeEvent()
      {
        final Long value = new Long(myLong);
        notifyListeners(new TNGPreferenceValueChangeEvent(this, value, value));
      }

    public long getLong()
      {
        return myLong;
      }

    public long getMinimum()
      {
        return myMinimum;
      }

    public long getIncrement()
      {
        return myIncrement;
      }

    public long getMaximum()
      {
        return myMaximum;
      }

    /**
     * The stored value is not re-clamped when a bound changes.
     */
    public void setMinimum(final long min)
      {
        myMinimum = min;
      }

    public void setMaximum(final long max)
      {
        myMaximum = max;
      }

    public void setIncrement(final long increment)
      {
        myIncrement = increment;
      }

    /**
     * A missing, empty or unparsable entry leaves the value unchanged. A parsed value is clamped
     * by setLong.
     */
    public void load(final Properties props)
      {
        String value;
        value = props.getProperty("Preference." + getTag() + '.' + "Value");
        if (value != null && value.length() > 0)
          {
            long l = myLong;
            try
              {
                setLong(Long.parseLong(value));
              }
            catch (Throwable t)
              {
              }
          }
      }

    public void save(final Properties props)
      {
        props.setProperty("Preference." + getTag() + '.' + "Value", toString());
      }

    public String toString()
      {
        return Long.toString(myLong);
      }
  }
