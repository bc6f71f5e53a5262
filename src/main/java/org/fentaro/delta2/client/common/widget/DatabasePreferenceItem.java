/*
 * Immutable entry of a database selection: a type, a name and whether the database is in use, set
 * once at construction and only read afterwards.
 */
package org.fentaro.delta2.client.common.widget;

import org.fentaro.delta2.protocol.so.metadata.DatabaseType;

/**
 * A {@link org.fentaro.delta2.client.common.widget.DatabasePreference DatabasePreference} List Item.
 *
 */
public class DatabasePreferenceItem {

    private DatabaseType myType;
    private String myName;
    private boolean myInUse;

    //
    // Constructors
    //
    public DatabasePreferenceItem() {
        super();
        init(null, null, false);
    }
    public DatabasePreferenceItem(DatabaseType dbType, String dbName, boolean inUse) {
        super();
        init(dbType, dbName, inUse);
    }
    //
    // Initialization
    //
    private void init(DatabaseType dbType, String dbName, boolean inUse) {
        myType = dbType;
        myName = dbName;
        myInUse = inUse;
    }
    //
    // Access
    //
    public DatabaseType getType() {return myType;}
    public String getName() {return myName;}
    public boolean isInUse() {return myInUse;}
}
