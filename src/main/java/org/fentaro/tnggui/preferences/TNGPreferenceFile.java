/*
 * Holds a java.io.File preference value together with an int file type and a list of TNGFileFilter
 * objects, edited by TNGPreferenceFileEditor. load reads "Preference.<tag>.Value", collapses an
 * escaped drive colon, decodes the text with TNGPreferenceDecoder and passes the result to
 * setFile. save writes the path back under the same key after TNGPreferenceEncoder.encode. setFile
 * notifies listeners only when the file actually changes, so loading an equal path fires no event.
 */
package org.fentaro.tnggui.preferences;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.fentaro.tnggui.filefilter.TNGFileFilter;

/**
 * The TNGPreferenceFile extends the TNGPreferenceValue class to allow
 * its value to be a java.io.File.
 *
 */
public class TNGPreferenceFile extends TNGPreferenceValue {
    public static final int DEFAULT_FILE_TYPE = 3;

    protected File myFile;

    protected int myFileType = DEFAULT_FILE_TYPE;
    protected Vector myFileFilters = new Vector(1);

    public TNGPreferenceFile() { 
        // Starts as an empty path rather than null, so getFile().getPath() can be called before
        // load.
        myFile = new File("");           // get set later by load().
        this.setEditorClass(TNGPreferenceFileEditor.class);
    }

    public TNGPreferenceFile(String tag) { 
        super(tag);
        myFile = new File("");
        this.setEditorClass(TNGPreferenceFileEditor.class);
    }

    public TNGPreferenceFile(String tag, String path) { 
        super(tag);
        myFile = new File(path);
        this.setEditorClass(TNGPreferenceFileEditor.class);
    }

    public void setFile(File newFile) {
        if ( newFile == myFile ) return;
        // Skips the event when the same object or an equal File is set; setting null over a
        // non-null file still notifies.
        if ( newFile != null && myFile != null && newFile.equals(myFile) ) return;

        File oldFile = myFile;
        myFile = newFile;
        notifyListeners(new TNGPreferenceValueChangeEvent(this,oldFile,myFile));
    }

    public File getFile() {
        return myFile;
    }

    public void setFileType(int type) {
        myFileType = type;
    }

    public int getFileType() {
        return myFileType;
    }

    public void add(TNGFileFilter filter) {
        // Null filters are ignored.
        if ( filter == null || myFileFilters == null ) return;
        myFileFilters.add(filter);
    }

    public TNGFileFilter[] getFileFilters() {
        // Builds a new array on every call, of length 0 when no filters were added.
        int count = myFileFilters==null ? 0 : myFileFilters.size();
        TNGFileFilter[] filters = new TNGFileFilter[count];
        for ( int i=0; i<count; i++ ) {
            filters[i] = (TNGFileFilter)myFileFilters.get(i);
        }
        return filters;
    }

    public void load(Properties props) {
        String val = props.getProperty("Preference." + getTag() + '.' + "Value" );
        if ( val == null || val.length()==0 ) return;

        int colonChar = val.indexOf("\\:");    // "C\\:\drivers"
        // Trace: the stored characters C, backslash, colon, backslash, drivers give colonChar 1,
        // drivePart "C" and pathPart ":\drivers", joined as "C:\drivers". Only the first escaped
        // colon is handled, and only when it is not at the start.
        if ( colonChar > 0 ) {
            // remove extra '\\' char and replace it with a solo one, so that it is:
            // "C:\drivers".
            String drivePart = val.substring(0,colonChar).trim();
            String pathPart = val.substring(colonChar+1).trim();
            val = drivePart + pathPart;
        }
        // Decoding runs after the colon fix, on the already-joined string.
        val = TNGPreferenceDecoder.decode(val);

        File newFile = new File(val);
        setFile(newFile);
    }

    public void save(Properties props) {
        // A null file writes nothing, so any existing entry in props is kept.
        if ( myFile == null ) return;
		props.setProperty("Preference." + getTag() + '.' + "Value", TNGPreferenceEncoder.encode(myFile.getPath()));
    }
    
    public String toString() {
    	// Returned for a null file so that toString never throws.
    	if ( myFile == null ) return "<null>";
        return myFile.getPath();
    }
}
