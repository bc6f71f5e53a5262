/*
 * Holds a single text preference and stores it in a Properties table under the key
 * Preference.<tag>.Value. Listeners are told only when the text actually changes, and the string
 * field editor is set as the default editor.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceString
    extends TNGPreferenceValue
{
    private String myString;

    public TNGPreferenceString() {
        this.myString = new String();
        setEditorClass(TNGPreferenceStringFieldEditor.class);
    }

    public TNGPreferenceString(String tag) {
        super(tag);
        this.myString = new String();
        setEditorClass(TNGPreferenceStringFieldEditor.class);
    }

    public TNGPreferenceString(String tag, String value) {
        super(tag);
        this.myString = value;
        setEditorClass(TNGPreferenceStringFieldEditor.class);
    }

    /**
     * Returns early on the same reference, which also covers both values being null, or on equal
     * contents, so listeners see an event only when the text differs; going from null to any
     * string does fire one.
     */
    public /*virtual*/ void setString(String newStr) {
        if (this.myString == newStr)
            return;
        if (this.myString != null && newStr != null
            && this.myString.equals(newStr))
            return;

        String oldStr = this.myString;
        this.myString = newStr;
        notifyListeners(new TNGPreferenceValueChangeEvent(this, oldStr, this.myString));
    }

    /**
     * A null value is replaced here by an empty string without notifying listeners, so callers of
     * getString never receive null.
     */
    public /*virtual*/ String getString() {
        if (this.myString == null)
            this.myString = new String();
        return this.myString;
    }

    public /*virtual*/ void load(Properties props) {
        String val;

        // With tag Greeting this reads Preference.Greeting.Value; a present value goes through
        // setString and so can fire a change event. The Title entry is read the same way and
        // passed to setTitle.
        val = props.getProperty("Preference" + '.' + getTag() + '.' + "Value");
        if (val != null && val.length() >= 0)
            setString(val);

        val = props.getProperty("Preference" + '.' + getTag() + '.' + "Title");
        if (val != null && val.length() >= 0)
            setTitle(val);
    }

    public /*virtual*/ void save(Properties props) {
        if (this.myString == null)
            return;

        // The key matches the one load reads, so a saved value loads back unchanged.
        props.setProperty("Preference" + '.' + getTag() + '.' + "Value", toString());
    }

    public /*virtual*/ String toString() {
        if (this.myString == null) {
            return "<null" + ">";
        } else {
            return this.myString;
        }
    }
}
