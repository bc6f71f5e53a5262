package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * The TNGPreferenceFileFactory is a class which is used to configure a new
 * TNGPreferenceFile object.
 *
 */
public class TNGPreferenceFileFactory {

    // -----------------------------------------------------------
    // PUBLIC statics methods
    // -----------------------------------------------------------

    /**
     * PreferenceObjects are created-and-manufactured. The file type of the
     * TNGPreferenceFile is read from the properties object.
     *
     * @param tag the tag of the preference
     * @param props the Properties file that has the data necessary to configure the TNGPreferenceFile.
     *
     * @return the new TNGPreferenceFile object.
     */
    static public TNGPreferenceFile create( String tag, Properties props ) { 
        TNGPreferenceFile newFile = new TNGPreferenceFile(tag);
        manufacture(newFile,tag,props);
        return newFile;
    }
    
    // -----------------------------------------------------------
    // PROTECTED statics methods
    // -----------------------------------------------------------

    static protected void manufacture( TNGPreferenceFile newFile, String tag, Properties props ) {
        if ( props == null ) return;
        String val;

        String prefix = "Preference." + tag + '.';

        val = props.getProperty(prefix+"FileType");
        if ( val!=null && val.length()>0 ) newFile.setFileType(TNGPreferenceFileTypes.createFileType(TNGPreferenceFile.DEFAULT_FILE_TYPE,val));

    }
}
