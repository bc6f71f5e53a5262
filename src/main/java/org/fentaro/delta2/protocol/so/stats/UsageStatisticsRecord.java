/*
 * StatisticsRecord restricted to UsageStat keys, forwarding each typed value to the parent, where
 * it is stored as a String; only the String overload is public.
 */
package org.fentaro.delta2.protocol.so.stats;

import java.io.Serializable;

public class UsageStatisticsRecord extends StatisticsRecord implements Serializable {

    static final long serialVersionUID = 263702604210724728L;

    protected UsageStatisticsRecord() {
        init();
    }

    private void init() {
       
    }
    
    /**
     * Resolves to the parent's synchronized String overload, since UsageStat is a
     * TNGEnumerationCase.
     */
    public void addValue(UsageStat key, String value){
        super.addValue(key, value);
    }

    protected void addValue(UsageStat key, long value){
        super.addValue(key, value);
    }

    protected void addValue(UsageStat key, double value){
        super.addValue(key, value);
    }

    protected void addValue(UsageStat key, boolean value){
        super.addValue(key, value);
    }

}
