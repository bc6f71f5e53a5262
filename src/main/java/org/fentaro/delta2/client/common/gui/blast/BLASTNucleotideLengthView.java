/*
 * Gives each BLASTNucleotideLength value a display title and description. The static block sizes
 * two arrays to BLASTNucleotideLength.ALL and has the inherited initEnumView fill them under the
 * name "BLASTNucleotideLength", so they are ready before any lookup or constructor runs. The
 * static getters and every instance share those arrays, which line up index for index with ALL.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.client.common.gui.EnumerationView;
import org.fentaro.delta2.protocol.so.blast.BLASTNucleotideLength;

/**
 * Descriptive and printable wrapper for the
 * {@link BLASTNucleotideLength BLASTNucleotideLength} class.
 *
 * @see BLASTNucleotideLength
 */
public class
BLASTNucleotideLengthView
extends EnumerationView
{
    private static String[] MyTitles;
    private static String[] MyDescs;

    static
    {
        MyTitles = new String[BLASTNucleotideLength.ALL.length];
        MyDescs = new String[BLASTNucleotideLength.ALL.length];

        initEnumView(
            BLASTNucleotideLength.ALL,
            "BLASTNucleotideLength",
            MyTitles, MyDescs);
    }

    public static String
    getTitle(BLASTNucleotideLength length)
    {
        return getTitleFor(
            BLASTNucleotideLength.ALL, MyTitles, length);
    }

    public static String
    getDescription(BLASTNucleotideLength length)
    {
        // Uses the same lookup helper as getTitle, but reads from the descriptions array.
        return getTitleFor(
            BLASTNucleotideLength.ALL, MyDescs, length);
    }


    public BLASTNucleotideLengthView(BLASTNucleotideLength length)
    {
        super(length, BLASTNucleotideLength.ALL, MyTitles, MyDescs);
    }


    public BLASTNucleotideLength
    getLength()
    {
        return (BLASTNucleotideLength)getEnumerable();
    }
}
