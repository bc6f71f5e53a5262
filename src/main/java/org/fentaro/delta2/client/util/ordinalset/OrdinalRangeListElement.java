/*
 * One node of an ordinal list: a range plus package-private prev and next links.
 */
package org.fentaro.delta2.client.util.ordinalset;

class OrdinalRangeListElement extends OrdinalRange
{
    OrdinalRangeListElement  next = null;
    OrdinalRangeListElement  prev = null;

    OrdinalRangeListElement(int begin, int end)
    {
        super(begin, end);
    }
}
