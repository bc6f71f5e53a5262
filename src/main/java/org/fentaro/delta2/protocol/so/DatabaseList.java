/*
 * Holds database names as a string array and converts between that array and a single
 * comma-separated string. The string constructor and setDatabaseNames split their input with
 * arrayFromString. getDatabaseNames and toString join the array back with commas, and a null array
 * stays null both ways.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A list of database names.
 *
 */
public class DatabaseList implements Serializable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 1796143520139403938L;

    // Fields /////////////////////////////////////////////////////

    private String[] myDatabases;

    // Constructors ////////////////////////////////////////////////

    public DatabaseList() {
        init(null);
    }

    public DatabaseList(String[] databases) {
        init(databases);
    }

    public DatabaseList(String databases) {
        init(arrayFromString(databases));
    }

    private void init(String[] databases) {
        myDatabases = databases;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String[] getDatabases() {
        return myDatabases;
    }

    public void setDatabases(String[] databases) {
        myDatabases = databases;
    }

    public String getDatabaseNames() {
        if (myDatabases == null) {
            return null;
        }
        int count = myDatabases.length;
        // The 30 characters per name only sets the buffer's starting size; the buffer grows if the
        // names are longer.
        StringBuffer string = new StringBuffer(myDatabases.length * 30);
        for (int i = 0; i < count; i++) {
            // Commas go only between names, so the array a, b, c joins to a,b,c with no trailing
            // comma. An empty array gives an empty string.
            if (i > 0) {
                string.append(',');
            }
            string.append(myDatabases[i]);
        }
        return new String(string);
    }

    public void setDatabaseNames(String databases) {
        myDatabases = arrayFromString(databases);
    }

    // Public //////////////////////////////////////////////////////

    public static String[] arrayFromString(String databases) {
        if (databases == null) {
            return null;
        }
        // Spaces, tabs, newlines, form feeds, carriage returns and commas all separate names, and
        // a run of them counts as one break. So "a, b,,c" yields a, b and c, and a string made
        // only of separators yields an empty array.
        StringTokenizer strings = new StringTokenizer(databases, " \n\t\f\r,");
        int count = strings.countTokens();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = strings.nextToken();
        }
        return names;
    }

    // Object //////////////////////////////////////////////////////

    public String toString() {
        return getDatabaseNames();
    }
}
