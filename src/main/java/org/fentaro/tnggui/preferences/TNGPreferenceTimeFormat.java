/*
 * Stores which time display format the application uses, chosen from six fixed cases, and turns
 * the chosen case into a DateFormat. The cases are instances of the nested TYPE enumeration, saved
 * by tag under Preference.<tag>.Value and resolved back through typeByTag when loaded. Changes go
 * through setDateFormat, which notifies listeners, and getDateFormat builds a new formatter for a
 * case on each call.
 */
package org.fentaro.tnggui.preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGPreferenceTimeFormat
    extends TNGPreferenceValue
{
    /////////////////////////////////////////////////////////////
    // TYPE
    /////////////////////////////////////////////////////////////

    public static class TYPE
        extends TNGEnumerationCase
    {
        /**
         * Shared counter, so the cases get ids 0 to 5 in the order the constants below are
         * created.
         */
        private static int id = 0;

        public TYPE(String tag) {
            // The display title is looked up as a message whose key is
            // TNGPreferenceTimeFormatTitle_ followed by the tag, for example
            // TNGPreferenceTimeFormatTitle_HH_MM.
            super(id++, tag, TNGI18nMessages.message("TNGPreferenceTimeFormatTitle_" + tag));
        }

        public static TYPE typeByTag(String tag) {
            // Passes DEFAULT as the third argument of enumerableByTag, whereas readResolveByTag
            // passes null.
            return (TYPE)enumerableByTag(tag, TNGPreferenceTimeFormat.ALL, TNGPreferenceTimeFormat.DEFAULT);
        }

        public TNGEnumeration enumeration() {
            return new TNGEnumeration(TNGPreferenceTimeFormat.ALL, TNGPreferenceTimeFormat.DEFAULT);
        }

        protected /*virtual*/ TNGEnumerable readResolveByTag(String tag) {
            return enumerableByTag(tag, TNGPreferenceTimeFormat.ALL, null);
        }
    }

    /////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////

    public static final TYPE SHORT = new TYPE("SHORT");
    public static final TYPE MEDIUM = new TYPE("MEDIUM");
    public static final TYPE LONG = new TYPE("LONG");
    public static final TYPE FULL = new TYPE("FULL");
    public static final TYPE HH_MM = new TYPE("HH_MM");
    public static final TYPE HH_MM_SS = new TYPE("HH_MM_SS");

    /**
     * The editor's combo box lists the cases in this order.
     */
    public static final TYPE[] ALL = {
        SHORT, MEDIUM, LONG, FULL, HH_MM, HH_MM_SS
    };

    public static final TYPE DEFAULT = SHORT;

    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private TYPE myType;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceTimeFormat() {
        init(DEFAULT);
    }

    public TNGPreferenceTimeFormat(String tag) {
        super(tag);
        init(DEFAULT);
    }

    public TNGPreferenceTimeFormat(String tag, TYPE value) {
        super(tag);
        init(value);
    }

    private void init(TYPE value) {
        this.myType = value;
        setEditorClass(TNGPreferenceTimeFormatEditor.class);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceTimeFormat Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void setDateFormat(TYPE newValue) {
        // Cases are shared constants, so reference comparison is enough; the event carries the old
        // and the new case.
        if (newValue == this.myType)
            return;
        TYPE oldVal = this.myType;
        this.myType = newValue;
        notifyListeners(new TNGPreferenceValueChangeEvent(this, oldVal, newValue));
    }

    public /*virtual*/ DateFormat getDateFormat() {
        return getDateFormat(this.myType);
    }

    public TYPE getDateFormatType() {
        return this.myType;
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValue Overrides
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void load(Properties props) {
        String value = props.getProperty("Preference" + '.' + getTag() + '.' + "Value");
        // A missing or empty value keeps the current case; otherwise the tag goes through
        // TYPE.typeByTag and setDateFormat, notifying listeners if the case changes.
        if (value != null && value.length() > 0)
            setDateFormat(TYPE.typeByTag(value));
    }

    public /*virtual*/ void save(Properties props) {
        if (this.myType == null)
            return;

        props.setProperty("Preference" + '.' + getTag() + '.' + "Value", toString());
    }

    public /*virtual*/ String toString() {
        if (this.myType == null) {
            return "<null" + ">";
        } else {
            // Saves the tag, for example HH_MM_SS, which load turns back into the same case.
            return this.myType.tag();
        }
    }

    /////////////////////////////////////////////////////////////
    // Format Lookup
    /////////////////////////////////////////////////////////////

    public DateFormat getDateFormat(TYPE t) {
        // The first four cases use the default locale's time styles; the last two use fixed
        // 12-hour patterns with an am/pm marker, so 14:05:09 shows as 02:05 PM or 02:05:09 PM in
        // an English locale. Any other value, including null, throws a RuntimeException.
        if (t == SHORT) {
            return DateFormat.getTimeInstance(DateFormat.SHORT);
        } else if (t == MEDIUM) {
            return DateFormat.getTimeInstance(DateFormat.MEDIUM);
        } else if (t == LONG) {
            return DateFormat.getTimeInstance(DateFormat.LONG);
        } else if (t == FULL) {
            return DateFormat.getTimeInstance(DateFormat.FULL);
        } else if (t == HH_MM) {
            return new SimpleDateFormat("hh:mm a");
        } else if (t == HH_MM_SS) {
            return new SimpleDateFormat("hh:mm:ss a");
        } else {
            throw new RuntimeException("Unrecognized format: " + t);
        }
    }
}
