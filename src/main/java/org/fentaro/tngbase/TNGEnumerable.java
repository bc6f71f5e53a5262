/*
 * Contract for enumeration cases: id, tag, title, description, ordering, and the enumeration
 * holding sibling cases.
 */
package org.fentaro.tngbase;

public interface TNGEnumerable extends Comparable {
    
    public int id();
    
    public String tag();
    
    public String title();
    
    public String description();
    
    public int compareTo(Object other);
    
    public TNGEnumeration enumeration();
}
