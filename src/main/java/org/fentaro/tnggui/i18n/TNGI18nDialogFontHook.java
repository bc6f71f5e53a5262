package org.fentaro.tnggui.i18n;

import java.awt.Font;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGComponentFontModifier;
import org.fentaro.tnggui.preferences.TNGPreferenceFontSize;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * Installs hooks that apply the dialog font size preferences
 * to the application's dialog fonts as soon as they change.
 */

public class TNGI18nDialogFontHook {

  private TNGApplication myApplication;
  private TNGPreferenceFontSize myFontSizePreference;

  private DialogFontListener myFontSizePreferenceListener;

  private TNGPreferenceFontSize myFixedFontSizePreference;
  private DialogFixedFontListener myFixedFontSizePreferenceListener;

  // [constructor]
  public TNGI18nDialogFontHook(TNGApplication appl) {
    this.myApplication = appl;

    TNGPreferenceValueFactory fac
    		= TNGApplication.getPreferenceValueFactory();

    if (fac != null) {
      // Create our Font Size preference and attach our listener
      myFontSizePreference = fac.getPreferenceFontSize(
                  "ApplicationDialogFontSize"
              );
      myFontSizePreferenceListener = new DialogFontListener();

      myFontSizePreference.addPreferenceValueChangeListener(
              myFontSizePreferenceListener
          );

      myFontSizePreferenceListener.preferenceChanged(null);

      // Create our fixed-width font preference and attach our listener
      myFixedFontSizePreference = fac.getPreferenceFontSize(
                "ApplicationDialogFixedFontSize"
            );

      myFixedFontSizePreferenceListener =
                new DialogFixedFontListener();

      myFixedFontSizePreference.addPreferenceValueChangeListener(
              myFixedFontSizePreferenceListener
          );

      myFixedFontSizePreferenceListener.preferenceChanged(null);
    }
  }

  /*
   * This inner class is a listener for changes in the preferences for
   * the dialog font size
   */
  private class DialogFontListener
          implements TNGPreferenceValueChangeListener {
    // [constructor]
    DialogFontListener() {}

    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
      // The Font size preference changed !
      Font oldFont = myApplication.getDialogFontImpl();
      int oldSize = oldFont.getSize();
      int newSize = myFontSizePreference.getFontSize();

      // Ignore sizes that are too small
      if (newSize < 6) return;

      if (oldSize != newSize) {
        Font newFont = oldFont.deriveFont((float) newSize);

        Font oldBoldFont = TNGApplication.getDialogBoldFont();
        Font newBoldFont = oldBoldFont.deriveFont((float) newSize);

        if (newFont == null || newBoldFont == null) return;

        myApplication.setDialogFontImpl(newFont);
        myApplication.setDialogBoldFontImpl(newBoldFont);

        myApplication.modifyAllRegisteredComponentsImpl(
        		new TNGComponentFontModifier(
                 new Font[] { oldFont, oldBoldFont },
                 new Font[] { newFont, newBoldFont }
            )
        );
      }
    }
  }

  /**
   * This inner class is a listener for changes in the preferences for
   * the fixed-width dialog font size
   */
  private class DialogFixedFontListener
          implements TNGPreferenceValueChangeListener {

    // [constructor]
    DialogFixedFontListener() {}

    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
      // The Fixed Font size preference changed !
      Font oldFont = myApplication.getDialogFixedFontImpl();
      int oldSize = oldFont.getSize();
      int newSize = myFixedFontSizePreference.getFontSize();

      // Ignore sizes that are too small
      if (newSize < 6) return;

      if (oldSize != newSize) {
        Font newFont = oldFont.deriveFont((float) newSize);

        Font oldBoldFont = oldFont.deriveFont(Font.BOLD);
        Font newBoldFont = oldBoldFont.deriveFont((float) newSize);

        if (newFont == null || newBoldFont == null) return;

        myApplication.setDialogFixedFontImpl(newFont);
        myApplication.setDialogBoldFixedFontImpl(newBoldFont);

        myApplication.modifyAllRegisteredComponentsImpl(
        		new TNGComponentFontModifier(
                   new Font[] { oldFont, oldBoldFont },
                   new Font[] { newFont, newBoldFont }
               )
        );
      }
    }
  }
}
