/*
 * Enumerates three usage statistic keys, each a singleton with an integer id and a tag, accepted
 * as keys by UsageStatisticsRecord. The String overload of getStat matches tags
 * case-insensitively, and the int overload switches on the id constants; both give null (DEFAULT)
 * when nothing matches. Only the tag is serialized, and readResolveByTag returns the existing
 * constant or null, which makes readResolve throw.
 */
package org.fentaro.delta2.protocol.so.stats;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class UsageStat extends TNGEnumerationCase implements Serializable {

    static final long serialVersionUID = 173613645260635618L;
    
    public static final int TASK_NAME_ID = 1;
    public static final UsageStat TASK_NAME = new UsageStat(TASK_NAME_ID,"TASK_NAME");
    
    public static final int AUTHORIZATION_ID_ID = 2;
    public static final UsageStat AUTHORIZATION_ID = new UsageStat(AUTHORIZATION_ID_ID, "AUTHORIZATION_ID");

    public static final int STATUS_ID = 3;
    public static final UsageStat STATUS = new UsageStat(STATUS_ID, "STATUS");

    public static final UsageStat[] ALL = { 
        TASK_NAME,
        AUTHORIZATION_ID,
        STATUS
    };
    public static final UsageStat DEFAULT = null;

    private UsageStat(int id, String tag) {
        super(id, tag);
    }

    public static UsageStat getStat(String tag){
        return (UsageStat) enumerableByTag(tag, ALL, DEFAULT);
    }
    
    /**
     * getStat(2) gives AUTHORIZATION_ID; getStat(4) gives null.
     */
    public static UsageStat getStat(int id){
        switch(id){
            case TASK_NAME_ID: return TASK_NAME;
            case AUTHORIZATION_ID_ID : return AUTHORIZATION_ID;
            case STATUS_ID : return STATUS;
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
