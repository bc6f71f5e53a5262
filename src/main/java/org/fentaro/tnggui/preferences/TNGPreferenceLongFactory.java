/*
 * Builds a long preference from properties stored under "Preference.<tag>.". Optional Minimum,
 * Maximum and Increment entries are applied first, then the value is loaded and clamped to those
 * bounds. With null properties, create returns a preference holding 0 over the full long range.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceLongFactory
  {
    public static TNGPreferenceLong create(final String tag, final Properties props)
      {
        final TNGPreferenceLong newLong = new TNGPreferenceLong(tag);
        TNGPreferenceLongFactory.manufacture(newLong, tag, props);
        return newLong;
      }

    protected static void manufacture(final TNGPreferenceLong newLong, final String tag, final Properties props)
      {
        if (props == null)
          return;

        // A malformed bound makes Long.parseLong throw NumberFormatException out of create,
        // whereas a malformed Value is ignored by load.
        final String prefix = "Preference." + tag + '.';
        String val = props.getProperty(prefix + "Minimum");
        if ((val != null) && (val.length() > 0))
          {
            newLong.setMinimum(Long.parseLong(val));
          }
        val = props.getProperty(prefix + "Maximum");
        if ((val != null) && (val.length() > 0))
          {
            newLong.setMaximum(Long.parseLong(val));
          }
        val = props.getProperty(prefix + "Increment");
        if ((val != null) && (val.length() > 0))
          {
            newLong.setIncrement(Long.parseLong(val));
          }
        newLong.load(props);
      }
  }
