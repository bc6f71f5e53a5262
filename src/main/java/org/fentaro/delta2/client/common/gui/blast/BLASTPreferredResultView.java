/*
 * Backs one table row for a BLAST preferred result. It keeps the row number, the listener, the
 * details and group flags, and one BLASTRedundantResultView per redundant sequence. Display
 * strings and the parsed numbers used for sorting are computed on first request and cached for the
 * life of the view, and nothing clears them. The flag setters notify the listener only when a
 * value actually changes. format builds every cached string at once and returns their combined
 * length.
 */
package org.fentaro.delta2.client.common.gui.blast;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tngbase.TNGStringUtilities;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Table-centric GUI wrapping of the {@link BLASTPreferredResult
 * BLASTPreferredResult} class.
 *
 * @see BLASTPreferredResult
 * @see BLASTRedundantResultView
 */
public class
BLASTPreferredResultView
extends BLASTResultView
{
    /**
     * Number of blank spaces to separate formatted score from formatted
     * E-value.
     */
    public static final int GAP = 1;

    private int myRow;
    private BLASTPreferredResult myResult;
    private BLASTPreferredResultViewListener myListener;
    private boolean myShowingDetails;
    private boolean myShowingGroup;

    // Formatted strings, built lazily and cached.
    private String myFormattedScoreAndEvalue = null;
    private String myFormattedStats = null;
    private String myFormattedGroupCount = null;
    private PlainDocument myFormattedDetails = null;
    /**
     * Stays null when the result has no redundant sequences.
     */
    private BLASTRedundantResultView[] myRedundantViews;

    // Parsed values, cached to speed up sorting.
    private Float myScoreValue = null;
    private Integer myLengthValue = null;
    private Float myLPI = null;
    private Integer myEGPI = null;
    private Double myEValueValue = null;
    private String mySequenceID = null;

    //--------------------------------------------------------------------------

    public BLASTPreferredResultView(int id, BLASTPreferredResult result, BLASTPreferredResultViewListener listener)
    {
        super(result);
        init(id, result, listener, false, false);
    }


    private void
    init(int row, BLASTPreferredResult result, BLASTPreferredResultViewListener listener, boolean detailed, boolean group)
    {
        // Called from the constructor with both flags false. It builds the redundant views with
        // this view as their parent and leaves myRedundantViews null for a null or empty list.
        myRow = row;
        myResult = result;
        myListener = listener;

        myShowingDetails = detailed;
        myShowingGroup = group;

        myRedundantViews = null;
        BLASTRedundantResult[] rsms = myResult.redundants();
        if (rsms == null)
            return;
        int rCount = rsms.length;
        if (rCount <= 0)
            return;

        myRedundantViews = new BLASTRedundantResultView[rCount];
        for (int r = 0; r < rCount; ++r)
            myRedundantViews[r] = new BLASTRedundantResultView(this, rsms[r]);
    }


    //--------------------------------------------------------------------------

    public int
    getRow()
    {
        return myRow;
    }


    public BLASTPreferredResult
    getPreferredResult()
    {
        return myResult;
    }


    public void
    setShowingDetails(boolean detailed)
    {
        // Returning early on an unchanged value keeps the listener from being called for updates
        // that change nothing.
        if (detailed == myShowingDetails)
            return;

        myShowingDetails = detailed;
        fireChangeNotification();
    }


    public boolean
    isShowingDetails()
    {
        return myShowingDetails;
    }


    public void
    setShowingGroup(boolean group)
    {
        if (group == myShowingGroup)
            return;
        myShowingGroup = group;
        fireChangeNotification();
    }


    public boolean
    isShowingGroup()
    {
        return myShowingGroup;
    }


    public BLASTRedundantResultView[]
    getRedundantViews()
    {
        // May return null, so callers must check before iterating.
        return myRedundantViews;
    }


    //--------------------------------------------------------------------------
    // Table contents.

    public static int
    getFormattedScoreAndEvalueColumns(int scoreColumns, int evalueColumns)
    {
        // The extra column is the single space that getFormattedScoreAndEvalue puts before the
        // E-value field. Score "123" in 6 columns and E-value "1e-10" in 8 give a 15-character
        // string, 6 + 8 + 1.
        return scoreColumns + evalueColumns + 1;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void
    fireChangeNotification()
    {
        // Without a listener, a change is recorded without notice.
        if (myListener != null)
            myListener.viewHasChanged(this);
    }

    //--------------------------------------------------------------------------

    public int
    format(BLASTResults results, boolean includeKeyInLinks, int scoreColumns, int evalueColumns)
    {
        // Adds the base class's result to the lengths of the score and E-value string, the stats,
        // the group count and the detail document; calling this fills every cache.
        int len = super.format(includeKeyInLinks);

        len += getFormattedScoreAndEvalue(scoreColumns, evalueColumns).length();

        len += getFormattedStats().length();

        len += getFormattedGroupCount().length();

        // Pairwise alignment text of the matches.
        len += getFormattedDetails(results).getLength();

        return len;
    }


    public int
    getLengthValue()
    {
        // A failed parse is cached as -1 and never retried.
        if (myLengthValue == null)
        {
            try
            {
                myLengthValue = new Integer(getPreferredResult().seqLength());
            }
            catch (NumberFormatException nfe)
            {
                myLengthValue = new Integer(-1);
            }
        }
        return myLengthValue.intValue();
    }


    public float
    getScoreValue()
    {
        if (myScoreValue == null)
        {
            try
            {
                myScoreValue = new Float(getPreferredResult().score());
            }
            catch (NumberFormatException nfe)
            {
                myScoreValue = new Float(-1);
            }
        }
        return myScoreValue.floatValue();
    }


    public double
    getEValueValue()
    {
        if (myEValueValue == null)
        {
            try
            {
                myEValueValue = new Double(getPreferredResult().eValue());
            }
            catch (NumberFormatException nfe)
            {
                // An E-value that cannot be parsed is cached as negative infinity.
                myEValueValue = new Double(Double.NEGATIVE_INFINITY);
            }
        }
        return myEValueValue.doubleValue();
    }


    public float
    getLPI()
    {
        if (myLPI == null)
        {
            try
            {
                // Takes the first match's identities as a percentage of the sequence length, e.g.
                // 450 over 500 gives 90; any failure, such as having no matches, yields -1.
                BLASTMatchEntry[] matches = getPreferredResult().matches();
                BLASTMatchEntry match = matches[0];
                float ip = match.identities() * 100 / getLengthValue();
                myLPI = new Float(ip);
            }
            catch (Throwable t)
            {
                myLPI = new Float(-1);
            }
        }
        return myLPI.floatValue();
    }


    public float
    getEGPI()
    {
        return 0.0f;
    }


    /**
     * Get the identity of the primary sequence.  Used for sorting.
     */
    public String
    getSequenceID()
    {
        if (mySequenceID == null)
        {
            // Empty when the result has no key, so sorting compares empty strings rather than
            // null.
            mySequenceID = "";
            BLASTResultKey key = (getPreferredResult().getKey());
            if (key != null)
                mySequenceID = key.getValue();
        }
        return mySequenceID;
    }


    public String
    getFormattedScoreAndEvalue(int scoreColumns, int evalueColumns)
    {
        // The column widths are used only on the first call; later calls return the cached string
        // whatever widths they pass.
        if (myFormattedScoreAndEvalue == null)
        {
            BLASTPreferredResult result = getPreferredResult();
            String score = result.score();
            String evalue = result.eValue();

            // Right-align score and E-value in their columns.
            myFormattedScoreAndEvalue =   TNGStringUtilities.getSpaces(scoreColumns - score.length()) +
                                        score +
                                        TNGStringUtilities.getSpaces((1 + evalueColumns) - evalue.length()) +
                                        evalue;
        }
        return myFormattedScoreAndEvalue;
    }


    public String
    getFormattedStats()
    {
        if (myFormattedStats == null)
            myFormattedStats = TNGI18nMessages.message("BLASTPreferredResultViewStats", myResult.seqLength());

        return myFormattedStats;
    }


    public String
    getFormattedGroupCount()
    {
        if (myFormattedGroupCount == null)
        {
            // + 1 is for preferred result (ie. 'group' summary counts all sequences).
            myFormattedGroupCount = TNGI18nMessages.message("BLASTPreferredResultViewTotalRedundants", String.valueOf(myResult.redundantCount() + 1));
        }
        return myFormattedGroupCount;
    }


    public Document
    getFormattedDetails(BLASTResults results)
    {
        // The results argument is read only on the first call, and the alignment text is formatted
        // without indent. If formatting throws, for instance on an end-position mismatch, the
        // document holds the exception message instead; if that insert also fails, the document is
        // left empty.
        if (myFormattedDetails == null)
        {
            try
            {
                myFormattedDetails = new PlainDocument();
                myFormattedDetails.insertString(0, BLASTMatchEntryFormatter.format(results, getPreferredResult().matches(), false), null);
            }
            catch (Exception e)
            {
                myFormattedDetails = new PlainDocument();
                try
                {
                    myFormattedDetails.insertString(0, e.getMessage(), null);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    myFormattedDetails = new PlainDocument();
                }
            }
        }
        return myFormattedDetails;
    }
}
