/*
 * Applies the "ApplicationLookAndFeel" preference to Swing. The constructor registers this object
 * as a listener and calls preferenceChanged(null) once, so the stored choice takes effect at
 * startup. preferenceChanged compares the class name of the installed look and feel with the
 * preferred one. Only when they differ does it install the new one through UIManager and ask every
 * registered component to refresh its UI.
 */
package org.fentaro.tnggui.i18n;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGComponentModifier;
import org.fentaro.tnggui.preferences.TNGPreferenceLookAndFeel;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

public class TNGI18nLookAndFeelHook
             implements TNGPreferenceValueChangeListener {

  private TNGApplication myApplication;
  private TNGPreferenceLookAndFeel myPreference;

  // [constructor]
  public TNGI18nLookAndFeelHook(TNGApplication appl) {
    this.myApplication = appl;

    TNGPreferenceValueFactory fac
    		= TNGApplication.getPreferenceValueFactory();

    if (fac != null) {
      // Create our look and feel preference and attach our listener
      myPreference = fac.getPreferenceLookAndFeel(
                  "ApplicationLookAndFeel"
              );

      if (myPreference != null) {
        myPreference.addPreferenceValueChangeListener(this);
        preferenceChanged(null);
      }
    }
  }

  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    String currentLAF =
        UIManager.getLookAndFeel().getClass().getName();
    String newLAF =
        myPreference
        .getLookAndFeel()
        .getClassName();

    // Comparing class names skips reinstalling, and refreshing every component, when the preferred
    // look and feel is already active, as on a startup call that matches the default.
    if (!currentLAF.equals(newLAF)) {
      try {
        UIManager.setLookAndFeel(newLAF);
      }
      catch (Throwable t) {
        // On failure it returns early, so components are not refreshed for a look and feel that
        // was never installed.
        t.printStackTrace();
        return;
      }

      TNGApplication.modifyAllRegisteredComponents(
              new TNGComponentModifier() {
            // Returns true only for a JComponent whose updateUI finished. Null or non-Swing
            // components, and components whose refresh threw, return false.
            public boolean modify(Component component) {
              if (component != null
                      && component instanceof JComponent) {
                try {
                  ((JComponent) component).updateUI();
                }
                catch (Throwable t) {
                  return false;
                }
                return true;
              }
              return false;
            }
          }
          );
    }
  }
}
