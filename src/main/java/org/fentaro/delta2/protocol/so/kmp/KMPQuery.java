package org.fentaro.delta2.protocol.so.kmp;

import java.io.Serializable;

/**
 * The KMPQuery interface specifies essential features 
 * of the Query that must be implemented by subclasses.
 * 
 */
public interface KMPQuery extends Serializable {
    
    static final long serialVersionUID = 1873665486062981788L;
        
    /**
     * Get the kind of query.
     */
    public String getName();
    
    /**
     * Clone a deep copy of the kmp query.
     */
    public KMPQuery cloneKMPQuery() throws CloneNotSupportedException;
}
