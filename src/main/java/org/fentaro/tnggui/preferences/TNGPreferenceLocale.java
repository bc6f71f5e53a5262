/*
 * Holds a Locale preference that is saved as three parts: language, country and variant. The
 * inherited combineItems and parseItems turn the parts into one property value and back. The value
 * starts as the given locale or the JVM default, and setLocale notifies listeners whenever a
 * different object is set.
 */
package org.fentaro.tnggui.preferences;

import java.util.Locale;
import java.util.Properties;

public class TNGPreferenceLocale extends TNGPreferenceValue
  {
    private Locale myLocale;

    public TNGPreferenceLocale()
      {
        super();
        init(null);
      }

    public TNGPreferenceLocale(final String tag)
      {
        super(tag);
        init(null);
      }

    public TNGPreferenceLocale(final String tag, final Locale locale)
      {
        super(tag);
        init(locale);
      }

    /**
     * Shared by every constructor: null falls back to Locale.getDefault(), and the editor class is
     * registered.
     */
    private void init(final Locale locale)
      {
        myLocale = locale;
        if (myLocale == null)
          myLocale = Locale.getDefault();
        setEditorClass(TNGPreferenceLocaleEditor.class);
      }

    /**
     * Compares references, so an equal but distinct Locale still fires an event. Null is accepted,
     * and toString shows it as "<null>".
     */
    public void setLocale(final Locale newLocale)
      {
        if (newLocale != myLocale)
          {
            final Locale oldLocale = myLocale;
            myLocale = newLocale;
            notifyListeners(new TNGPreferenceValueChangeEvent(this, oldLocale, myLocale));
          }
      }

    public Locale getLocale()
      {
        return myLocale;
      }

    /**
     * Ignores the entry unless it is present and non-empty and splits into exactly three parts.
     * Otherwise it keeps the current locale.
     */
    public void load(final Properties props)
      {
        final String tag = "Preference." + getTag() + '.' + "Value";
        final String attribs = props.getProperty(tag);
        if (attribs == null || attribs.length() <= 0)
          return;

        final String[] localeParts = parseItems(attribs);
        if (localeParts == null || localeParts.length != 3)
          return;

        setLocale(new Locale(localeParts[0], localeParts[1], localeParts[2]));
      }

    /**
     * Empty country or variant strings are still written, so load always gets back three parts to
     * rebuild the locale.
     */
    public void save(final Properties props)
      {
        if (myLocale == null)
          return;

        final String[] localAttribs = new String[3];
        localAttribs[0] = myLocale.getLanguage();
        localAttribs[1] = myLocale.getCountry();
        localAttribs[2] = myLocale.getVariant();
        final String tag = "Preference." + getTag() + '.' + "Value";
        props.setProperty(tag, combineItems(localAttribs));
      }

    public String toString()
      {
        if (myLocale == null)
          return "<null>";
        return myLocale.toString();
      }
  }
