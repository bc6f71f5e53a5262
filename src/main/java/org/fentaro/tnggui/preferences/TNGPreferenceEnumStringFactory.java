package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * The TNGPreferenceEnumStringFactory is a class which is used to create and manufacture
 * new TNGPreferenceEnumString objects. 
 *
 */
public class TNGPreferenceEnumStringFactory {

    // -----------------------------------------------------------
    // PUBLIC statics methods
    // -----------------------------------------------------------

    /**
     * PreferenceObjects are created-and-manufactured. The candidates, the candidate
     * titles and the value of the TNGPreferenceEnumString are read from the
     * properties object.
     *
     * @param tag the tag of the preference
     * @param props the Properties file that has the data necessary to configure the TNGPreferenceEnumString.
     *
     * @return the new TNGPreferenceEnumString object.
     */
    static public TNGPreferenceEnumString create( String tag, Properties props ) { 
        TNGPreferenceEnumString newEnum = new TNGPreferenceEnumString(tag);
        manufacture(newEnum,tag,props);
        return newEnum;
    }
    
    // -----------------------------------------------------------
    // PROTECTED statics methods
    // -----------------------------------------------------------

    static protected void manufacture( TNGPreferenceEnumString newEnum, String tag, Properties props ) {
        String prefix = "Preference." + tag + '.';

        String candidates = props.getProperty(prefix+"Candidates");
        if ( candidates != null && candidates.length() > 0 ) {
            newEnum.setCandidates(candidates);
        }

        String titles = props.getProperty(prefix+"CandidateTitles");
        if ( titles != null && titles.length() > 0 ) {
            newEnum.setTitles(titles);
        }

        newEnum.load(props);
    }
}
