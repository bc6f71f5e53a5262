/*
 * Offers a Locale preference as a combo box of all available locales. Each locale is labelled by
 * its display name in the application's current UI locale and sorted by that name. The item list
 * is static and built once under MyItemsLock, either by a low-priority daemon thread 5 seconds
 * after class loading or by the first editor that needs it, whichever comes first.
 * preferenceChanged relabels and re-sorts the shared items when the UI locale has changed, then
 * calls reset. reset selects the item that matches the preference, falling back to the JVM default
 * locale.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;

public class TNGPreferenceLocaleEditor extends TNGPreferenceValueEditor
  {
    /**
     * Combo entry whose toString is its display name, so the combo shows the name and sorting
     * orders entries alphabetically.
     */
    static class LocaleItem implements Comparable
      {
        private final Locale myLocale;
        private String       mySortKey = null;

        public LocaleItem(final Locale locale)
          {
            myLocale = locale;
            reset();
          }

        public String toString()
          {
            return mySortKey;
          }

        public Locale getLocale()
          {
            return myLocale;
          }

        public String sortKey()
          {
            return mySortKey;
          }

        /**
         * Reads the static MyItemsLocale, so callers set that field before building or refreshing
         * items.
         */
        private void reset()
          {
            mySortKey = myLocale.getDisplayName(TNGPreferenceLocaleEditor.MyItemsLocale);
          }

        public int compareTo(final Object other)
          {
            final LocaleItem otherItem = (LocaleItem)other;
            return mySortKey.compareTo(otherItem.mySortKey);
          }
      }

    /**
     * Shared by every editor. Read and written only inside MyItemsLock, through getItems and
     * preferenceChanged.
     */
    private static LocaleItem[]        MyItems = null;
    private static int                 MyItemsCount = 0;
    private static Locale              MyItemsLocale = null;
    private static final Object        MyItemsLock = new Object();

    static 
      {
        // Builds the list in the background, so the first editor opened later does not pay for
        // creating every display name. An interrupt during the sleep skips the build, and getItems
        // then does it on demand.
        final Thread t = new Thread("TNGPreferenceLocaleEditor Initialization") 
          {
            public void run()
              {
                try
                  {
                    sleep(5000);
                  }
                catch (InterruptedException ie)
                  {
                    return;
                  }
                getItems();
              }
          };
        t.setDaemon(true);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
      }
    
    private TNGPreferenceLocale        myPreferenceLocale = null;
    private JComboBox<LocaleItem> myLocaleUI = null;
    private boolean                    myInitialized = false;

    
    public TNGPreferenceLocaleEditor()
      {
        super(new GridBagLayout(), 1);
      }

    /**
     * The label takes row 0 and the combo takes row 1, and both stretch horizontally. The list is
     * built before the listener is registered, so MyItems is non-null by the time
     * preferenceChanged can run.
     */
    public void init(final TNGPreferenceValue locale, final String params)
      {
        myPreferenceLocale = (TNGPreferenceLocale)locale;

        final GridBagLayout layout = (GridBagLayout)getLayout();

        final JLabel label = createLabel(locale);
        layout.setConstraints(label, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                            new Insets(0, 0, 0, 0), 0, 0));
        add(label);

        myLocaleUI = new JComboBox<>(getItems());
        myLocaleUI.setFont(TNGApplication.getDialogFont());
        myLocaleUI.setEditable(false);
        myPreferenceLocale.addPreferenceValueChangeListener(this);
        layout.setConstraints(myLocaleUI, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                                 new Insets(0, 0, 0, 0), 0, 0));
        myLocaleUI.setToolTipText(locale.getToolTip());
        add(myLocaleUI);

        myInitialized = true;
        reset();
      }

    /**
     * Lazy and built once. Later calls return the same array, which is sorted in place.
     */
    private static LocaleItem[] getItems()
      {
        synchronized (MyItemsLock)
          {
            if (MyItems == null)
              {
                final Locale[] locales = Locale.getAvailableLocales();
                MyItemsCount = locales.length;
                MyItems = new LocaleItem[MyItemsCount];

                MyItemsLocale = TNGI18nLocale.getLocale();
                for (int i = 0; i < MyItemsCount; i++)
                  {
                    MyItems[i] = new LocaleItem(locales[i]);
                  }
                
                Arrays.sort(MyItems);
              }
            return MyItems;
          }
      }
    
    public Vector diagnose()
      {
        return null;
      }

    /**
     * The selected item is non-null after init, because reset always selects an entry or throws.
     */
    public void apply()
      {
        if (hasOutstandingChange())
          myPreferenceLocale.setLocale(((LocaleItem)myLocaleUI.getSelectedItem()).getLocale());
      }

    /**
     * The first pass looks for the preference's locale. If it is missing, the preference is set to
     * the JVM default, which also notifies this editor, and the search is repeated. If the default
     * is missing too, the second pass throws, because the combo cannot show the value.
     */
    public void reset()
      {
        if (!myInitialized)
          return;

        Locale workingLocale = myPreferenceLocale.getLocale();
        for (int alt = 1; alt <= 2; alt++)
          {
            final LocaleItem[] items = getItems();
            final int iCount = items.length;
            for (int i = 0; i < iCount; i++)
              {
                if (workingLocale.equals(items[i].getLocale()))
                  {
                    myLocaleUI.setSelectedItem(items[i]);
                    return;
                  }
              }

            switch (alt)
              {
                case 1:
                  workingLocale = Locale.getDefault();
                  myPreferenceLocale.setLocale(workingLocale);
                  break;
                case 2:
                  throw new RuntimeException("The default locale is bad: "
                                             + myPreferenceLocale.getTag()
                                             + " Language=\"" + workingLocale.getLanguage() + '"'
                                             + " Country=\"" + workingLocale.getCountry() + '"'
                                             + " Variant=\"" + workingLocale.getVariant() + '"');
              }
          }
      }

    public boolean hasOutstandingChange()
      {
        if (!myInitialized)
          return false;

        // The reference check is a shortcut. The equals check is what treats equal locales held in
        // distinct objects as unchanged.
        final Locale current = myPreferenceLocale.getLocale();
        final Locale working = ((LocaleItem)myLocaleUI.getSelectedItem()).getLocale();
        if (current == working)
          return false;
        return !working.equals(current);
      }

    public TNGPreferenceValue getPreferenceValue()
      {
        return myPreferenceLocale;
      }

    public void focus()
      {
        if (!myInitialized)
          return;
        myLocaleUI.requestFocus();
      }

    /**
     * The UI locale is compared by reference. Names are rebuilt only when the object differs from
     * the one used last time.
     */
    public void preferenceChanged(final TNGPreferenceValueChangeEvent change)
      {
        synchronized (MyItemsLock)
          {
            final Locale newLocale = TNGI18nLocale.getLocale();
            if (newLocale != MyItemsLocale)
              {
                MyItemsLocale = newLocale;
                for (int i = 0; i < MyItemsCount; i++)
                  {
                    MyItems[i].reset();
                  }
                Arrays.sort(MyItems);
              }
          }
        reset();
      }
  }
