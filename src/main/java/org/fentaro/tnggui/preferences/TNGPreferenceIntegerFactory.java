/*
 * Builds an int preference from properties stored under "Preference.<tag>.". Optional Minimum,
 * Maximum and Increment entries are applied first, then the value is loaded, so the loaded value
 * is clamped to the new bounds. With null properties, create returns an unbounded preference
 * holding 0.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceIntegerFactory
  {
    public static TNGPreferenceInteger create(final String tag, final Properties props)
      {
        final TNGPreferenceInteger newInt = new TNGPreferenceInteger(tag);
        TNGPreferenceIntegerFactory.manufacture(newInt, tag, props);
        return newInt;
      }

    protected static void manufacture(final TNGPreferenceInteger newInt, final String tag, final Properties props)
      {
        if (props == null)
          return;

        // A malformed bound makes Integer.parseInt throw NumberFormatException out of create,
        // whereas a malformed Value is silently ignored by load.
        final String prefix = "Preference." + tag + '.';
        String val = props.getProperty(prefix + "Minimum");
        if ((val != null) && (val.length() > 0))
          {
            newInt.setMinimum(Integer.parseInt(val));
          }
        val = props.getProperty(prefix + "Maximum");
        if ((val != null) && (val.length() > 0))
          {
            newInt.setMaximum(Integer.parseInt(val));
          }
        val = props.getProperty(prefix + "Increment");
        if ((val != null) && (val.length() > 0))
          {
            newInt.setIncrement(Integer.parseInt(val));
          }
        newInt.load(props);
      }
  }
