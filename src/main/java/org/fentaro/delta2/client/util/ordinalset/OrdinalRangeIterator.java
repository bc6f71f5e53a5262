/*
 * Walks ranges in order; call hasMoreRanges before each nextRange.
 */
package org.fentaro.delta2.client.util.ordinalset;

public interface OrdinalRangeIterator
{
    public boolean hasMoreRanges();
    public OrdinalRange nextRange();
}
