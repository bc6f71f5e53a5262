/*
 * Holds a time zone preference, defaulting to the JVM default zone, and stores it as a zone ID
 * under Preference.<tag>.Value.ZoneID. load and save convert between that ID and a TimeZone, and
 * setTimeZone notifies listeners of each replacement.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;
import java.util.TimeZone;

public class TNGPreferenceTimeZone
    extends TNGPreferenceValue
{
    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private TimeZone myTimeZone;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceTimeZone() {
        init(null);
    }

    public TNGPreferenceTimeZone(String tag) {
        super(tag);
        init(null);
    }

    public TNGPreferenceTimeZone(String tag, TimeZone timeZone) {
        super(tag);
        init(timeZone);
    }

    /**
     * A null zone becomes TimeZone.getDefault() here, so a newly built preference does not hold
     * null.
     */
    private void init(TimeZone timeZone) {
        this.myTimeZone = timeZone;
        if (this.myTimeZone == null)
            this.myTimeZone = TimeZone.getDefault();
        setEditorClass(TNGPreferenceTimeZoneEditor.class);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceTimeZone Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void setTimeZone(TimeZone newTimeZone) {
        // Compares references only, so an equal zone held in a different object still counts as a
        // change and notifies listeners.
        if (newTimeZone == this.myTimeZone)
            return;
        TimeZone oldTimeZone = this.myTimeZone;
        this.myTimeZone = newTimeZone;
        notifyListeners(new TNGPreferenceValueChangeEvent(this, oldTimeZone, this.myTimeZone));
    }

    public /*virtual*/ TimeZone getTimeZone() {
        return this.myTimeZone;
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValue Overrides
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void load(Properties props) {
        // With tag Zone the key is Preference.Zone.Value.ZoneID; a missing or empty entry keeps
        // the current zone.
        String tag = "Preference" + '.' + getTag() + '.' + "Value" + '.';
        String zoneID = props.getProperty(tag + "ZoneID");
        if (zoneID != null && zoneID.length() > 0) {
            // TimeZone.getTimeZone returns the GMT zone for an ID it does not recognise, so an
            // unknown stored ID loads as GMT rather than failing.
            TimeZone newZone = TimeZone.getTimeZone(zoneID);
            setTimeZone(newZone);
        }
    }

    public /*virtual*/ void save(Properties props) {
        if (this.myTimeZone == null)
            return;

        String tag = "Preference" + '.' + getTag() + '.' + "Value" + '.';
        props.setProperty(tag + "ZoneID", toString());
    }

    public /*virtual*/ String toString() {
        if (this.myTimeZone == null) {
            return "<null" + ">";
        } else {
            // The ID, not the display name, is saved so load can rebuild the zone with
            // TimeZone.getTimeZone.
            return this.myTimeZone.getID();
        }
    }
}
