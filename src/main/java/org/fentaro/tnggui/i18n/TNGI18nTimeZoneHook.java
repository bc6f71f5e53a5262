/*
 * Keeps the TNGI18nTimeZone time zone in step with the "ApplicationTimeZone" preference. init
 * registers this object on the preference obtained from the application's factory and applies its
 * current value once. Each change notification then applies the value again. With no factory or no
 * preference, nothing happens.
 */
package org.fentaro.tnggui.i18n;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceTimeZone;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tngi18n.TNGI18nTimeZone;

public class TNGI18nTimeZoneHook
             implements TNGPreferenceValueChangeListener {

  private TNGPreferenceTimeZone myPreference;

  // [constructor]
  public TNGI18nTimeZoneHook() {
    init();
  }

  private void init() {
    TNGPreferenceValueFactory fac
    		= TNGApplication.getPreferenceValueFactory();

    if (fac != null) {
      // Create our time zone preference and attach our listener
      myPreference = fac.getPreferenceTimeZone(
                  "ApplicationTimeZone"
              );

      if (myPreference != null) {
        myPreference.addPreferenceValueChangeListener(this);
        TNGI18nTimeZone.setTimeZone(
        	myPreference.getTimeZone()
        );
      }
    }
  }

  /**
   * The event is ignored and the zone is reread. This runs only after init has set myPreference,
   * because that is when the listener is registered.
   */
  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    TNGI18nTimeZone.setTimeZone(
            myPreference.getTimeZone()
        );
  }
}
