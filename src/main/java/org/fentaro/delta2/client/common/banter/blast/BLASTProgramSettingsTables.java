/*
 * Holds the fixed parameter ranges, the per-program preset settings and the E-value choices used
 * for BLAST settings, plus the limits and choice list for the number of answers returned. Each
 * preset holds seven settings whose first argument runs through the same values as EVALUE_LIST, in
 * the same order. The answer limits live in mutable static fields with default values.
 * setMaxAnswers replaces all three only after every entry passes validation, then pushes the new
 * bounds, choices and a clamped default into the "DefaultMaxBLASTAnswers" preference.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.gui.blast.BLASTProgramSettings;
import org.fentaro.delta2.client.common.gui.blast.BLASTProgramSettingsPreset;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceEnumLong;

public class BLASTProgramSettingsTables
{
    //
    //	Low-complexity filter choices
    //

    public static final boolean DEFAULT_LOW_COMPLEXITY_FILTER = true;

    //
    //  EXPECT parameter range
    //

    public static final double MIN_EVALUE = Double.MIN_VALUE;
    /**
     * MIN_EVALUE is Double.MIN_VALUE, the smallest positive double rather than the most negative,
     * so this range excludes zero and negative values.
     */
    public static final double MAX_EVALUE = 1.7E308;

    //
    //	WORD SIZE parameter range
    //

    public static final int MIN_WORD_SIZE = 2;
    public static final int MAX_WORD_SIZE = 3;

    //
    //	OPEN GAP COST parameter range
    //

    public static final int MIN_OPEN_GAP_COST = 0;
    public static final int MAX_OPEN_GAP_COST = Integer.MAX_VALUE;

    //
    //	EXTEND GAP COST parameter range
    //

    public static final int MIN_EXTEND_GAP_COST = 0;
    public static final int MAX_EXTEND_GAP_COST = Integer.MAX_VALUE;

    //
    //	MISMATCH PENALTY parameter range
    //

    public static final int MIN_MISMATCH_PENALTY = -10000;
    /**
     * The whole range is negative, from -10000 up to -1, so zero and positive penalties fall
     * outside it.
     */
    public static final int MAX_MISMATCH_PENALTY = -1;

    //
    //	Program-specific pre-sets
    //

    public static final BLASTProgramSettingsPreset[] PROGRAM_PRESETS =

    new BLASTProgramSettingsPreset[] {

    new BLASTProgramSettingsPreset(
    BLASTProgram.BLASTN,
    new BLASTProgramSettings[] {
    new BLASTProgramSettings(0.0001, 11, 5, 2, -3, 1,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(0.01, 11, 5, 2, -3, 1,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1, 11, 5, 2, -3, 1, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(10, 11, 5, 2, -3, 1, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(50, 11, 5, 2, -3, 1, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(100, 11, 5, 2, -3, 1, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1000, 11, 5, 2, -3, 1,
            BLASTWeightMatrix.BLOSUM62) }),

    new BLASTProgramSettingsPreset(
    BLASTProgram.BLASTP,
    new BLASTProgramSettings[] {
    new BLASTProgramSettings(0.0001, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(0.01, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(10, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(50, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(100, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1000, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62) }),

    new BLASTProgramSettingsPreset(
    BLASTProgram.TBLASTX,
    new BLASTProgramSettings[] {
    new BLASTProgramSettings(0.0001, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(0.01, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(10, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(50, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(100, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1000, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62) }),

    new BLASTProgramSettingsPreset(
    BLASTProgram.TBLASTN,
    new BLASTProgramSettings[] {
    new BLASTProgramSettings(0.0001, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(0.01, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(10, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(50, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(100, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1000, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62) }),

    new BLASTProgramSettingsPreset(
    BLASTProgram.BLASTX,
    new BLASTProgramSettings[] {
    new BLASTProgramSettings(0.0001, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(0.01, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(10, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(50, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(100, 3, 11, 1, 0, 0, BLASTWeightMatrix.BLOSUM62),
    new BLASTProgramSettings(1000, 3, 11, 1, 0, 0,
            BLASTWeightMatrix.BLOSUM62) })

    };

    //
    //  Expect Blast values
    //

    public static final double[] EVALUE_LIST = { 0.0001, 0.01, 1, 10, 50, 100,
        1000 };

    //
    //	Maximum answers returned
    //

    private static long MyMinAnswersReturned = 1;
    /**
     * These three fields are not final; setMaxAnswers overwrites them together, so readers see
     * either the defaults or a fully validated set.
     */
    private static long MyMaxAnswersReturned = 200;

    /**
     * The default list keeps the rules setMaxAnswers enforces: strictly increasing and within 1 to
     * 200.
     */
    private static long[] MyAnswersReturnedList = { 1, 5, 10, 25, 50, 100,
        200 };

    public static long minAnswersReturned()
    {
        return MyMinAnswersReturned;
    }

    public static long maxAnswersReturned()
    {
        return MyMaxAnswersReturned;
    }

    public static long[] answersReturnedList()
    {
        // Returns the stored array itself, so a caller that changes an element changes the list
        // every later caller sees.
        return MyAnswersReturnedList;
    }

    /*
     * Initialize min and max limits for number of answers returned plus the
     * list of choices. For an invalid parameter, print an error message but don't throw an exception.
     * 
     * The first three array entries must be min, max, and default, followed by
     * the list of choices.
     */
    public static void setMaxAnswers(int[] limits)
    {
        // A null array keeps the current limits and prints nothing, unlike the other rejected
        // inputs.
        if (limits == null)
        {
            return;
        }

        // Five is the three header entries (min, max, default) plus at least two choices; an array
        // of four such as {1, 200, 10, 5} is rejected.
        if (limits.length < 5)
        {
            System.err.println("BLAST MaxAnswers limits array too short; "
                    + "only " + limits.length + " entries; 5 are required");
            return;
        }

        int min = limits[0];
        int max = limits[1];
        int def = limits[2];

        // min must be at least 1 and strictly below max, and the default must lie within them; {1,
        // 200, 10} passes, while min=5 with max=5 or a default of 300 fails.
        if (min < 1 || min >= max || def < min || def > max)
        {
            System.err.println("BLAST MaxAnswers limits nonsensical: " + "min="
                    + min + " max=" + max + " default=" + def);
            return;
        }

        // Everything after the three header entries is a choice, so an array of length 10 yields 7
        // choices.
        int lcount = limits.length - 3;
        long list[] = new long[lcount];
        boolean badChoice = false;
        // Starting at 0 works because min is at least 1, so the first in-range choice always
        // passes the sequence check.
        long lastValue = 0;

        // The loop does not stop at the first bad choice, so every out-of-range or out-of-order
        // entry gets its own message before the update is rejected.
        for (int i = 0; i < lcount; ++i)
        {
            list[i] = limits[i + 3];
            if (list[i] > max || list[i] < min)
            {
                System.err.println("BLAST MaxAnswers choice#" + (i + 1) + " ("
                        + list[i] + ") out of range; " + "min=" + min + " max="
                        + max);
                badChoice = true;
            }
            // Choices must strictly increase, so duplicates are rejected too: for choices 1, 5, 5
            // the third fails because lastValue is already 5.
            if (lastValue >= list[i])
            {
                System.err.println("BLAST MaxAnswers choice#" + (i + 1) + " ("
                        + list[i] + ") out of sequence; " + "lastValue="
                        + lastValue);
                badChoice = true;
            }
            else
            {
                // lastValue advances only on an in-sequence entry, so after a failure the next
                // choice is still compared with the last accepted value.
                lastValue = list[i];
            }
        }

        // Any bad choice abandons the whole update; the fields have not been touched yet, so the
        // previous limits stay in force.
        if (badChoice)
        {
            return;
        }

        MyMinAnswersReturned = min;
        MyMaxAnswersReturned = max;
        MyAnswersReturnedList = list;

        //
        //  Update the limits of the default value, the default value
        //  preference, and the set of choices
        //

        TNGPreferenceEnumLong defPref = (TNGPreferenceEnumLong) TNGApplication
                .getPreferenceValue("DefaultMaxBLASTAnswers");
        // A stored value of 0 is treated as unset and replaced by the new default; any other value
        // is clamped into the new range, so 500 with max 200 becomes 200.
        long pref = defPref.getLong();

        if (pref == 0)
        {
            pref = def;
        }
        else if (pref < MyMinAnswersReturned)
        {
            pref = MyMinAnswersReturned;
        }
        else if (pref > MyMaxAnswersReturned)
        {
            pref = MyMaxAnswersReturned;
        }

        // Builds the candidates string with each choice preceded by '$' and one trailing '$', so
        // choices 1, 5 and 10 give "$1$5$10$"; 256 is only the initial capacity.
        StringBuffer buff = new StringBuffer(256);

        for (int i = 0; i < lcount; ++i)
        {
            buff.append('$').append(list[i]);
        }
        buff.append('$');
        String candidates = new String(buff);

        // The new bounds and candidates are installed on the preference before the clamped value
        // is written to it.
        defPref.setMinimum(MyMinAnswersReturned);
        defPref.setMaximum(MyMaxAnswersReturned);
        defPref.setCandidates(candidates);
        defPref.setLong(pref);
    }
}
