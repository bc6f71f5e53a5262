/*
 * Creates a Locale preference for a tag, starting from the JVM default, and overwrites it from the
 * properties when they hold a valid three-part value. Null properties leave the default in place.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceLocaleFactory
  {
    public static TNGPreferenceLocale create(final String tag, final Properties props)
      {
        final TNGPreferenceLocale newLocale = new TNGPreferenceLocale(tag);
        TNGPreferenceLocaleFactory.manufacture(newLocale, tag, props);
        return newLocale;
      }

    protected static void manufacture(final TNGPreferenceLocale newLocale, final String tag, final Properties props)
      {
        if (props == null)
          return;

        newLocale.load(props);
      }
  }
