package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * <code>TNGPreferenceDateFormatFactory</code> is the factory for {@link TNGPreferenceDateFormat}s.  
 *
 */
public class TNGPreferenceDateFormatFactory {
  /**
   * Creates a <code>TNGPreferenceDateFormat</code> with the specified tag using the specified {@link Properties}.
   *
   * @param tag is the tag associated with this {@link TNGPreferenceDateFormat}.
   * @param props are the {@link Properties} from which values are parsed for the new {@link TNGPreferenceDateFormat}.
   * @return a <code>TNGPreferenceDateFormat</code> with the specified tag using the specified {@link Properties}.
   */
  public static TNGPreferenceDateFormat create(String tag, Properties props) {
    TNGPreferenceDateFormat newDateFormat = new TNGPreferenceDateFormat(tag);
    manufacture(newDateFormat, tag, props);
    return newDateFormat;
  }

  protected static void manufacture(TNGPreferenceDateFormat newDateFormat, String tag, Properties props) {
    newDateFormat.load(props);
  }
}
