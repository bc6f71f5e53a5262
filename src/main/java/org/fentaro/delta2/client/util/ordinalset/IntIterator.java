/*
 * Yields ints in turn; check hasMoreInts before each nextInt.
 */
package org.fentaro.delta2.client.util.ordinalset;

public interface IntIterator
{
    public boolean hasMoreInts();
    public int nextInt();
}
