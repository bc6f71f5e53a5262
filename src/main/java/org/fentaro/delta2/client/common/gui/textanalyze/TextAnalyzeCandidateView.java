/*
 * Pairs a candidate with a selection flag and display strings prepared once. At construction, the
 * candidate's value is word-wrapped to lines of at most MAX_LINE characters and the hit count is
 * formatted. setFormatting must then be called once, after all views are built, to pad the hit
 * text, append the label and compute the bar share.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.text.NumberFormat;
import java.util.StringTokenizer;

import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.tngbase.TNGSpaces;

/**
 * User interface class to represent a text analyze candidate
 *
 */
public class TextAnalyzeCandidateView {

    /**
     * Public and not final, so changing it alters the wrap width of views built afterwards and the
     * text column count of renderers built afterwards.
     */
    public static int MAX_LINE = 25;

    private TextAnalyzeCandidate myCandidate;
    private String myValue;
    private String myHits;
    private String myHitsLabel;
    private boolean mySelected;
    /**
     * Stays 0 until setFormatting divides this candidate's hits by the largest hit count.
     */
    private double myShare;

    /**
     * Creates a view from the given candidate
     * @see #setFormatting to set the number of characters to use in hits display
     */
    public TextAnalyzeCandidateView(TextAnalyzeCandidate candidate, NumberFormat format, String hitsLabel) {
        super();
        init(candidate, format, hitsLabel);
    }


    private void init(TextAnalyzeCandidate candidate, NumberFormat format, String hitsLabel) {
        myCandidate = candidate;
        mySelected = false;
        myHits = format.format(myCandidate.getHits());
        myShare = 0.0;
        myHitsLabel = hitsLabel;

        myValue = myCandidate.getValue();
        StringBuffer buff = new StringBuffer(myValue.length());
        // Splits on whitespace, so runs of spaces, tabs and line breaks in the value collapse into
        // single separators.
        StringTokenizer words = new StringTokenizer(myValue);

        int lineLen = 0;
        while (words.hasMoreTokens()) {
            String word = words.nextToken();
            int wordLen = word.length();

            // wrap words that are too long for one line
            if (wordLen > MAX_LINE) {

                // jump to new line if need be
                if (lineLen > 0) {
                    buff.append('\n');
                }

                // output the long word
                do {
                    // Cuts off MAX_LINE characters per line. With MAX_LINE at 25, a 60-character
                    // word gives two full lines and leaves 10 characters for the next step.
                    buff.append(word.substring(0, MAX_LINE));
                    buff.append('\n');
                    word = word.substring(MAX_LINE);
                    wordLen = word.length();
                } while (wordLen > MAX_LINE);

                // the rest of the word starts a fresh line
                lineLen = 0;
            }

            // wrap short words that would wrap across the current line onto the next one
            int willFit = MAX_LINE - lineLen - ((lineLen > 0) ? 1 : 0);
            // willFit is the room left after a separating space. With lineLen at 20, a 5-letter
            // word gets only 4 columns, so it moves to a new line.
            if (wordLen > willFit) {
                buff.append('\n');
                lineLen = 0;
            } else {
                // if we are not already at the start, print the space separator between words
                if (lineLen > 0) {
                    buff.append(' ');
                    lineLen++;
                }
            }
            buff.append(word);
            lineLen += wordLen;
        }
        // The wrapped text replaces the raw value here, while getValue still reads the unwrapped
        // value from the candidate.
        myValue = new String(buff);
    }

    /** Set whether this candidate view should be considered as selected. */
    public void setViewSelected(boolean selected) {
        mySelected = selected;
    }

    /** Get whether this candidate view is considered as selected. */
    public boolean isViewSelected() {
        return mySelected;
    }

    /** Toggle whether this candidate view is selected. */
    public void toggle() {
        mySelected = !mySelected;
    }

    /** Get the selected hit count of this candidate view, if it is selected. */
    public int getSelectedHitCount() {
        // Returns 0 for an unselected view, so summing over all views gives the selected total.
        return mySelected ? myCandidate.getHits() : 0;
    }

    /** Get the hit count of this candidate view. */
    public int getHitCount() {
        return myCandidate.getHits();
    }

    /** Get the hit count of this candidate view as a formatted string. */
    public String getHitCountText() {
        return myHits;
    }

    /** Get the length of the hit count string of this candidate view. */
    public int getHitCountTextLength() {
        return myHits.length();
    }

    /** Get the value of the candidate view as a single String. */
    public String getValue() {
        return myCandidate.getValue();
    }

    /** Get the formatted text of the candidate view. */
    public String getValueText() {
        return myValue;
    }

    /** Get the candidate that is being viewed. */
    public TextAnalyzeCandidate getCandidate() {
        return myCandidate;
    }

    /** Set the formatting info for the hit ratio histogram bar. */
    public void setFormatting(int maxHits, int hitsLen) {
        // Uses float division, so 3 hits against a maximum of 8 gives 0.375 rather than integer 0.
        myShare = (float) myCandidate.getHits() / (float) maxHits;

        // 'myHits' starts with the unpadded number string of the hit count.
        // Right justify it and append the hits label.

        // leading padding if need be...
        if (myHits.length() < hitsLen) {
            // With hitsLen 5 and the text "120", two spaces are added in front to give "  120".
            myHits = TNGSpaces.getString(hitsLen - myHits.length()) + myHits;
        }

        // label
        myHits = myHits + ' ' + myHitsLabel;
        // Cleared once used, since the label is now part of myHits.
        myHitsLabel = null;
    }

    public double getShare() {
        return myShare;
    }
}
