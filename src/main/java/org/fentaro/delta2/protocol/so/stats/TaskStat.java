/*
 * Enumerates three per-task statistic keys, each a singleton with an integer id and a tag,
 * accepted as keys by TaskStatisticsRecord. The String form of getStat matches tags
 * case-insensitively, and the int form switches on the id constants. Both return null (DEFAULT)
 * when nothing matches. Deserialization sends only the tag, and readResolveByTag maps it back to
 * the same constant.
 */
package org.fentaro.delta2.protocol.so.stats;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TaskStat extends TNGEnumerationCase implements Serializable {

    static final long serialVersionUID = 273712655260735718L;
    
    public static final int TASK_NAME_ID = 1;
    public static final TaskStat TASK_NAME = new TaskStat(TASK_NAME_ID,"TASK_NAME");
    
    public static final int TASK_SUBTYPE_ID = 2;
    public static final TaskStat TASK_SUBTYPE = new TaskStat(TASK_SUBTYPE_ID, "TASK_SUBTYPE");

    public static final int DATABASES_ID = 3;
    public static final TaskStat DATABASES = new TaskStat(DATABASES_ID, "DATABASES");

    public static final TaskStat[] ALL = { 
        TASK_NAME,
        TASK_SUBTYPE,
        DATABASES
    };
    public static final TaskStat DEFAULT = null;

    private TaskStat(int id, String tag) {
        super(id, tag);
    }

    /**
     * A null or empty tag returns null without scanning; "databases" matches DATABASES.
     */
    public static TaskStat getStat(String tag){
        return (TaskStat) enumerableByTag(tag, ALL, DEFAULT);
    }
    
    public static TaskStat getStat(int id){
        switch(id){
            case TASK_NAME_ID: return TASK_NAME;
            case TASK_SUBTYPE_ID : return TASK_SUBTYPE;
            case DATABASES_ID : return DATABASES;
            default: return DEFAULT;
        }
    }
    
    @Override
    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }    
 
    @Override
    protected TNGEnumerable readResolveByTag(String tag) {
        return enumerableByTag(tag, ALL, null);
    }

}
