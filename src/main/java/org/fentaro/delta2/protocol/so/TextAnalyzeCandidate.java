/*
 * Records one candidate from text analysis as a string value, an index and a hit count, each
 * readable and replaceable through its getter and setter.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

/**
 * An text analyze candidate, the result from a TextAnalyze request.
 *
 */
public class TextAnalyzeCandidate implements Serializable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 1696142520119403838L;

    // Fields /////////////////////////////////////////////////////

    private String myValue;
    private int myIndex;
    private int myHits;

    // Constructors ////////////////////////////////////////////////

    public TextAnalyzeCandidate() {
        // The empty form gives a null value, index -1 and zero hits, the same starting values
        // ResearchTopicCandidate uses.
        init(null, -1, 0);
    }

    public TextAnalyzeCandidate(String value, int index, int hits) {
        init(value, index, hits);
    }

    /**
     * Both constructors assign the fields through this one method, so a new field should be set
     * here too.
     */
    private void init(String value, int index, int hits) {
        myValue = value;
        myIndex = index;
        myHits = hits;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String getValue() {
        return myValue;
    }

    public void setValue(String value) {
        myValue = value;
    }

    public int getIndex() {
        return myIndex;
    }

    public void setIndex(int index) {
        myIndex = index;
    }

    public int getHits() {
        return myHits;
    }

    public void setHits(int hits) {
        myHits = hits;
    }
}
