/*
 * Offers every time zone ID known to the runtime in a combo box under a label and writes the
 * chosen zone to a time zone preference on apply. The item list is built once per class load and
 * shared by all editors, each item showing the zone's display name in the application locale
 * followed by its ID. init registers the editor as a listener on the preference, builds the
 * layout, sets myInitialized and then calls reset, which selects the item matching the stored
 * zone; later preference changes call reset again.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;

public class TNGPreferenceTimeZoneEditor
    extends TNGPreferenceValueEditor
{
    /////////////////////////////////////////////////////////////
    // TimeZone
    /////////////////////////////////////////////////////////////

    static class TimeZoneItem {
        /**
         * Lets the combo box show a readable name while apply and the comparisons use the TimeZone
         * itself.
         */
        private final TimeZone myTimeZone;

        public TimeZoneItem(String id) {
            this.myTimeZone = TimeZone.getTimeZone(id);
        }

        public /*virtual*/ String toString() {
            // The locale is read each time the text is built, so the name follows the locale
            // current at that moment; the ID follows after four spaces in parentheses.
            return (this.myTimeZone.getDisplayName(TNGI18nLocale.getLocale()) + "    (" + this.myTimeZone.getID() + ')');
        }

        public TimeZone getTimeZone() {
            return this.myTimeZone;
        }
    }

    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private final static TimeZoneItem[] MyItems;
    static {
        // One item per ID, in the order TimeZone.getAvailableIDs returns them, built once in this
        // static initializer and reused by every editor instance.
        String[] ids = TimeZone.getAvailableIDs();
        MyItems = new TimeZoneItem[ids.length];
        for (int i = 0; i < ids.length; ++i)
            MyItems[i] = new TimeZoneItem(ids[i]);
    }

    private TNGPreferenceTimeZone myPreferenceTimeZone = null;
    private JComboBox myTimeZoneUI;
    private boolean myInitialized = false;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceTimeZoneEditor() {
        super(new GridBagLayout(), 1);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueEditor (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void init(TNGPreferenceValue locale, String params) {
        // The parameter named locale is the preference being edited; anything other than a
        // TNGPreferenceTimeZone makes this cast throw ClassCastException.
        this.myPreferenceTimeZone = (TNGPreferenceTimeZone)locale;
        this.myPreferenceTimeZone.addPreferenceValueChangeListener(this);

        GridBagLayout layout = (GridBagLayout)getLayout();

        JLabel label = createLabel(locale);
        add(label, new GridBagConstraints(0, 0,
                                          1, 1,  // grid x,y,width,height
                                          1.0, 0.0,  // weightx, weighty
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(0, 0, 0, 0),
                                          0, 0));

        // Created over the shared array, so the first item is selected until reset runs.
        this.myTimeZoneUI = new JComboBox(MyItems);
        this.myTimeZoneUI.setFont(TNGApplication.getDialogFont());
        this.myTimeZoneUI.setEditable(false);
        this.myTimeZoneUI.setToolTipText(locale.getToolTip());
        add(this.myTimeZoneUI, new GridBagConstraints(0, 1,
                                                      1, 1,  // grid x,y,width,height
                                                      1.0, 0.0,  // weightx, weighty
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(0, 0, 0, 0),
                                                      0, 0));

        // reset does nothing unless the flag is set, so it is called after this assignment.
        this.myInitialized = true;
        reset();
    }

    public /*virtual*/ Vector diagnose() {
        return null;
    }

    public /*virtual*/ void apply() {
        if (! hasOutstandingChange())
            return;

        // The preference receives the TimeZone object held by the selected item, which its
        // setTimeZone reference check treats as a change whenever that object differs from the
        // stored one.
        this.myPreferenceTimeZone.setTimeZone(((TimeZoneItem) this.myTimeZoneUI.getSelectedItem()).getTimeZone());
    }

    public /*virtual*/ void reset() {
        if (! this.myInitialized)
            return;

        // Select the first item whose time zone equals the preference
        TimeZone workingTimeZone = this.myPreferenceTimeZone.getTimeZone();
        // A null passed to setTimeZone is shown as the default zone here rather than failing.
        if (workingTimeZone == null)
            workingTimeZone = TimeZone.getDefault();
        // Stops at the first match; if no item equals the zone, the selection stays as it was,
        // which right after init is the first item.
        for (int i = 0; i < MyItems.length; ++i) {
            if (workingTimeZone.equals(MyItems[i].getTimeZone())) {
                this.myTimeZoneUI.setSelectedItem(MyItems[i]);
                break;
            }
        }
    }

    public /*virtual*/ boolean hasOutstandingChange() {
        if (! this.myInitialized)
            return false;
        TimeZone current = this.myPreferenceTimeZone.getTimeZone();
        TimeZone working = ((TimeZoneItem) this.myTimeZoneUI.getSelectedItem()).getTimeZone();
        // Uses equals rather than reference comparison, so distinct TimeZone objects describing
        // the same zone do not count as an unsaved edit.
        return (! working.equals(current));
    }

    public /*virtual*/ TNGPreferenceValue getPreferenceValue() {
        return this.myPreferenceTimeZone;
    }

    /////////////////////////////////////////////////////////////
    // TNGWidget (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void focus() {
        if (! this.myInitialized)
            return;
        this.myTimeZoneUI.requestFocus();
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueChangeListener Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        reset();
    }
}
