/*
 * Keeps the TNGI18nLocale locale in step with the "ApplicationLocale" preference. init fetches the
 * preference from the application's factory, registers this object as its listener and applies the
 * current value once. Each later change applies the value again. With no factory or no preference,
 * nothing is registered and the locale is left as it was.
 */
package org.fentaro.tnggui.i18n;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceLocale;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tngi18n.TNGI18nLocale;

public class TNGI18nLocaleHook
             implements TNGPreferenceValueChangeListener {

  private TNGPreferenceLocale myPreference;

  // [constructor]
  public TNGI18nLocaleHook() {
    init();
  }

  public void init() {
    TNGPreferenceValueFactory fac
    		= TNGApplication.getPreferenceValueFactory();

    if (fac != null) {
      // Create our locale preference and attach our listener
      myPreference = fac.getPreferenceLocale(
                  "ApplicationLocale"
              );

      if (myPreference != null) {
        myPreference.addPreferenceValueChangeListener(this);
        TNGI18nLocale.setLocale(myPreference.getLocale());
      }
    }
  }

  /**
   * The event is ignored and the value is read again. The listener is only registered once
   * myPreference is non-null, so the field is set whenever the preference calls back.
   */
  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    TNGI18nLocale.setLocale(myPreference.getLocale());
  }
}
