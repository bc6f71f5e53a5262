/*
 * Serializable holder describing one database: a name, a DatabaseType, a free-text description,
 * and two flags fixed at construction. Every constructor funnels through init, so all five fields
 * are set in one place. Name, type and description can later be replaced by setters, while the
 * used-by-default and editable flags have no setters.
 */
package org.fentaro.delta2.protocol.so.metadata;

import java.io.Serializable;

public class DatabaseDescription implements Serializable {

    static final long serialVersionUID = 1796133520039203938L;
    
    private String myName;
    private DatabaseType myType;
    private String myDescription;
    private boolean myUsedByDefault;
    private boolean myEditable;

    /**
     * Empty description: null name and description, type DatabaseType.DEFAULT (null), not used by
     * default, editable.
     */
    public DatabaseDescription() {
        init(null, DatabaseType.DEFAULT, null, false, true);
    }

    /**
     * Short form that marks the database as used by default and editable.
     */
    public DatabaseDescription(String name, DatabaseType dbtype, String description) {
        init(name, dbtype, description, true, true);
    }

    public DatabaseDescription(String name, DatabaseType dbtype, String description, boolean usedByDefault, boolean editable) {
        init(name, dbtype, description, usedByDefault, editable);
    }

    private void init(String name, DatabaseType dbtype, String description, boolean usedByDefault, boolean editable) {
        myName = name;
        myType = dbtype;
        myDescription = description;
        myUsedByDefault = usedByDefault;
        myEditable = editable;
    }

    public String getName() {
        return myName;
    }

    public void setName(String name) {
        myName = name;
    }

    public DatabaseType getType() {
        return myType;
    }

    public void setType(DatabaseType dbtype) {
        myType = dbtype;
    }

    public String getDescription() {
        return myDescription;
    }

    public void setDescription(String description) {
        myDescription = description;
    }

    public boolean isUsedByDefault() {
        return myUsedByDefault;
    }

    public boolean isEditable() {
        return myEditable;
    }

}
