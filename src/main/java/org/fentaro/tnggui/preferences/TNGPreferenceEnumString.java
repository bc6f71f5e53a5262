package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * The TNGPreferenceEnumString extends the TNGPreferenceString class to
 * provide a preference which is limited in the range of possible values (so
 * a choice must be made from a limited number of items).
 *
 * Each candidate of the selectable set of candidates has a title and the
 * selected item has a title. Each candidate is viewed as a possible value for
 * the preference value. If no titles are given, the candidate values are used
 * as titles.
 *
 * The title may be different than the value. For example, it is sometimes
 * preferred to have longer descriptive titles.
 *
 * The candidates for valid choices are stored in myCandidates and their titles
 * in myTitles. myTitle and myValue hold the currently selected values.
 *
 * When setString(v) is used, the matching entry in myCandidates is found and
 * myTitle is set from the titles array at the same index.
 *
 */
public class TNGPreferenceEnumString extends TNGPreferenceString implements TNGPreferenceEnum {

    protected String[] myCandidates = null; // a list of possible values
    protected String[] myTitles = null;     // titles for the possible values.

    protected String myValue = null; // the value this preference currently has.
    protected String myTitle = null; // the title associated with the value this preference has.

    public TNGPreferenceEnumString() {
        super();
        setEditorClass(TNGPreferenceEnumStringComboEditor.class);
    }

    public TNGPreferenceEnumString(String tag) {
        super(tag);
        setEditorClass(TNGPreferenceEnumStringComboEditor.class);
    }

    public void setSelectedValueByTitle( String title ) {
        String[] titles = this.getCandidateTitles();

        if ( titles == null || titles.length<1 || title == null ) return;

        if ( title.equals(myTitle) ) return;

        for ( int i=0,tCount=titles.length; i<tCount; i++ ) {
            if ( title.equals(titles[i]) ) {
                String oldValue = myValue;
                myTitle = titles[i];
                if ( myCandidates != null && myCandidates.length > i ) {
                    myValue = myCandidates[i];
                }else {
                    throw new RuntimeException("Preference \"" + getTag()+"\" has a candidate with title \""+title+"\" but no value!");
                }
                notifyListeners(new TNGPreferenceValueChangeEvent(this,oldValue,myValue));
                return;
            }
        }
        throw new RuntimeException("No candidate-value for preference \"" + getTag()+"\" has title \"" + title+"\"");
    }

    public String[] getCandidateTitles() {
        if ( myTitles == null ) {
            if ( myCandidates != null ) return myCandidates;  // Use the candidate VALUES as the candidate TITLES.
        }
        return myTitles;
    }
    
    public String[] getCandidates() {
        return myCandidates;
    }

    public String getSelectedValueTitle() {
        return myTitle;
    }

    public String getString() {
        return myValue;   // Use the current VALUE of this preference.
    }

    public void setString( String value ) {
        if ( value == null || myCandidates == null || myCandidates.length<1 ) return;  // cannot set anything

        if ( value.equals(myValue) ) return;

        String[] titles = getCandidateTitles();

        for ( int i=0; i<myCandidates.length; i++ ) {
            if ( value.equals(myCandidates[i]) ) {
                String oldValue = myValue;
                if ( titles != null && titles.length > i ) myTitle = titles[i];
                else myTitle = null;
                myValue = myCandidates[i];
                notifyListeners(new TNGPreferenceValueChangeEvent(this,oldValue,myValue));
                return;
            }
        }
    }

    public void load(Properties props) {    // read from the configuration file
        String value = props.getProperty("Preference." + getTag() + '.' + "Value");
        if ( value != null && value.length()>0 ) {
            setString(value);	// may fire a TNGPreferenceValueChangeEvent message.
        }
    }

    public void setCandidates(String candidates) {
        if ( candidates ==  null || candidates.length()<0 ) return;
        myCandidates = TNGPreferenceValue.parseItems(candidates);
    }

    public void setTitles(String titles) {
        if ( titles == null || titles.length()<0 ) return;
        myTitles = TNGPreferenceValue.parseItems(titles);
    }

    public void save(Properties props) {        // write to the configuration file
        if ( myValue != null ) props.setProperty("Preference." + getTag() + '.' + "Value", myValue );
    }
}
