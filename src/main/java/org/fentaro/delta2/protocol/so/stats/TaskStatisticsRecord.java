/*
 * StatisticsRecord that accepts only TaskStat keys; each overload forwards to the parent, which
 * stores the value as a String.
 */
package org.fentaro.delta2.protocol.so.stats;

import java.io.Serializable;

public class TaskStatisticsRecord extends StatisticsRecord implements Serializable {

    static final long serialVersionUID = 273712694220725728L;

    /**
     * The vectors already exist here: both init methods are private, so the parent constructor ran
     * its own init, not this empty one.
     */
    protected TaskStatisticsRecord() {
        init();
    }

    private void init() {
       
    }
    
    public void addValue(TaskStat key, String value){
        super.addValue(key, value);
    }

    protected void addValue(TaskStat key, long value){
        super.addValue(key, value);
    }

    protected void addValue(TaskStat key, double value){
        super.addValue(key, value);
    }

    protected void addValue(TaskStat key, boolean value){
        super.addValue(key, value);
    }

}
