/*
 * Accumulates statistics as two parallel Vectors, where index i of myKeys pairs with index i of
 * myValues. Every value is stored as a String: the numeric and boolean overloads convert with
 * String.valueOf, so 2.5 becomes "2.5".
 */
package org.fentaro.delta2.protocol.so.stats;

import java.io.Serializable;
import java.util.Vector;

import org.fentaro.tngbase.TNGEnumerationCase;

public class StatisticsRecord implements Serializable {

    static final long serialVersionUID = 273612644260725728L;

    private Vector myKeys;
    private Vector myValues;
    
    protected StatisticsRecord() {
        init();
    }

    private void init() {
        myKeys = new Vector();
        myValues = new Vector();
    }
    
    protected void addValue(TNGEnumerationCase key, String value) {
        // Locking keeps the two appends paired, so concurrent callers cannot misalign keys and
        // values; a repeated key is appended again, not replaced.
        synchronized (this) {
            myKeys.add(key);
            myValues.add(value);
        }
    }

    protected void addValue(TNGEnumerationCase key, long value){
        addValue(key, String.valueOf(value));
    }

    protected void addValue(TNGEnumerationCase key, double value){
        addValue(key, String.valueOf(value));
    }

    protected void addValue(TNGEnumerationCase key, boolean value){
        addValue(key, String.valueOf(value));
    }
}
