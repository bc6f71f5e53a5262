/*
 * Represents an inclusive range of positive integers, with begin at least 1 and not above end.
 * Constructors and setters that take numbers or text validate the pair and throw RuntimeException
 * on a bad range. The copy constructor and set(OrdinalRange) copy the fields without checking. The
 * text form is "a-b" or "a", and ranges order by begin, then end.
 */
package org.fentaro.delta2.client.util.ordinalset;

import java.io.Serializable;

public class OrdinalRange implements Serializable, Comparable, Cloneable
{
    private int myBegin;
    private int myEnd;

    /**
     * Defaults to the single ordinal 1.
     */
    public OrdinalRange()
    {
        myBegin = 1;
        myEnd = 1;
    }

    public OrdinalRange(int begin, int end)
    {
        myBegin = begin;
        myEnd = end;

        valueCheck();
    }

    public OrdinalRange(OrdinalRange range)
    {
        myBegin = range.myBegin;
        myEnd = range.myEnd;
    }

    public OrdinalRange(String range)
    {
        set(range);
    }

    /**
     * Each field setter checks the whole pair, so moving 2-3 to 5-6 needs set(5, 6); calling
     * setBegin(5) first throws because 5 > 3.
     */
    public void setBegin(int begin)
    {
        myBegin = begin;
        valueCheck();
    }

    public int getBegin()
    {
        return myBegin;
    }

    public void setEnd(int end)
    {
        myEnd = end;
        valueCheck();
    }

    public int getEnd()
    {
        return myEnd;
    }

    public void set(int begin, int end)
    {
        myBegin = begin;
        myEnd = end;

        valueCheck();
    }

    public void set(OrdinalRange range)
    {
        myBegin = range.myBegin;
        myEnd = range.myEnd;
    }

    public void set(String range)
    {
        // Null or blank text yields 1-1 instead of an error.
        if (range == null)
        {
            set(1, 1);
            return;
        }

        range = range.trim();

        if (range.length() <= 0)
        {
            set(1, 1);
            return;
        }

        try
        {
            String begin = null;
            String end = null;

            // Splits at the first hyphen: "3 - 7" gives 3 and 7, "5" gives 5-5, and "-5" leaves an
            // empty begin that fails to parse.
            int pos = range.indexOf('-');

            if (pos >= 0)
            {
                begin = range.substring(0, pos).trim();
                end = range.substring(pos + 1).trim();
            }
            else
            {
                end = range;
                begin = range;
            }

            int beginInt = Integer.parseInt(begin);
            int endInt = Integer.parseInt(end);

            set(beginInt, endInt);
        }
        catch(Exception e)
        {
            // This also catches valueCheck's exception, so "7-3" is reported with the trimmed text
            // rather than the numbers.
            throw new RuntimeException("Invalid range: \"" + range + "\"");
        }
    }

    public int length()
    {
        // Inclusive count: 3-7 has 5 ordinals.
        return myEnd - myBegin + 1;
    }

    /**
     * Overloads rather than overrides Object.equals, so it applies only when the argument's static
     * type is an OrdinalRange.
     */
    public boolean equals(OrdinalRange other)
    {
        if (other == null)
        {
            return false;
        }
        else if (other == this)
        {
            return true;
        }

        return myBegin == other.myBegin &&
               myEnd == other.myEnd;
    }

    public int compareTo(Object other)
    {
        if (other == this)
        {
            return 0;
        }
        else if (other == null)
        {
            return 1;
        }
        else if ( ! (other instanceof OrdinalRange))
        {
            // Non-range objects order by class name, and null sorts below every range.
            return getClass().getName().compareTo(other.getClass().getName());
        }

        OrdinalRange otherRange = (OrdinalRange) other;

        // Begin decides first, then end: 2-5 comes before 2-9, and 1-9 comes before 2-3.
        if (myBegin < otherRange.myBegin)
        {
            return -1;
        }
        else if (myBegin > otherRange.myBegin)
        {
            return 1;
        }
        else if (myEnd < otherRange.myEnd)
        {
            return -1;
        }
        else if (myEnd > otherRange.myEnd)
        {
            return 1;
        }

        return 0;
    }

    public boolean contains(OrdinalRange other)
    {
        // Both bounds are inclusive: 2-8 contains 2-8 and 3-5 but not 1-4.
        return myBegin <= other.myBegin && other.myEnd <= myEnd;
    }
    public boolean contains(int begin, int end)
    {
        return myBegin <= begin && myEnd >= end;
    }
    public boolean contains(int value)
    {
        return myBegin <= value && value <= myEnd;
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer(16);

        buff.append(myBegin);

        // A single ordinal prints without a hyphen.
        if (myEnd != myBegin)
        {
            buff.append('-');
            buff.append(myEnd);
        }

        return new String(buff);
    }

    private void valueCheck()
    {
        if (myBegin < 1 ||
            myEnd < 1 ||
            myBegin > myEnd)
        {
            throw new RuntimeException
                    (
                        "Invalid range: (" + myBegin + '-' + myEnd + ')'
                    );
        }
    }
}
