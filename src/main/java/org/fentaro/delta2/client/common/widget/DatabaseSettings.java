/*
 * Takes a snapshot, at construction, of the databases chosen in the application's
 * "ApplicationDatabases" preference, resolved to descriptions through getSelectedDescriptions.
 * getReferences filters that snapshot to reference-type databases and returns their names as a
 * DatabaseList. An existing instance does not see later preference changes.
 */
package org.fentaro.delta2.client.common.widget;

import java.util.Vector;

import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;
import org.fentaro.delta2.protocol.so.metadata.DatabaseType;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * Container for access to current database settings.
 *
 */
public class DatabaseSettings {

    private DatabaseDescription[] myDatabases;

    //
    // Constructors
    //
    public DatabaseSettings() {
        super();
        DatabaseDescription[] descs = null;
        TNGPreferenceValueFactory prefFac = TNGApplication.getPreferenceValueFactory();
        if (prefFac != null) {
            // The value under this name is cast to DatabasePreference, so it must be registered as
            // that type; a missing factory or preference leaves the snapshot null.
            DatabasePreference pref = (DatabasePreference)prefFac.getPreferenceValue("ApplicationDatabases");
            if (pref != null) {
                descs = pref.getSelectedDescriptions();
            }
        }
        init(descs);
    }
    //
    // Initialization
    //
    private void init(DatabaseDescription[] databases) {
        myDatabases = databases;
    }
    //
    // Access
    //
    public DatabaseList getReferences() {
        // With no snapshot the result is an empty list; otherwise reference names keep selection
        // order.
        if (myDatabases == null) return new DatabaseList();
        int dCount = myDatabases.length;
        Vector dbNames = new Vector(dCount);
        for (int d = 0; d < dCount; d++) {
            DatabaseDescription desc = myDatabases[d];
            if (desc.getType() == DatabaseType.REFERENCE) {
                dbNames.add(desc.getName());
            }
        }
        int sCount = dbNames.size();
        String[] names = new String[sCount];
        names = (String[])dbNames.toArray(names);
        return new DatabaseList(names);
    }
}
