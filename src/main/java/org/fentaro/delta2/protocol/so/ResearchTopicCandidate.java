/*
 * Records one research topic match as a description, an index and a hit count, all of which the
 * setters can change. The class defines no comparison or equals of its own, so two candidates with
 * the same values are still different objects to equals.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

/**
 * A research topic candidate, the result from a TopicSpecification request.
 *
 */
public class ResearchTopicCandidate implements Serializable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 1796143520139403938L;

    // Fields /////////////////////////////////////////////////////

    private String myDescription;
    private int myIndex;
    private int myHits;

    // Constructors ////////////////////////////////////////////////

    public ResearchTopicCandidate() {
        // The empty form starts with a null description, index -1 and zero hits until the setters
        // or the full constructor supply values.
        init(null, -1, 0);
    }

    public ResearchTopicCandidate(String description, int index, int hits) {
        init(description, index, hits);
    }

    private void init(String description, int index, int hits) {
        myDescription = description;
        myIndex = index;
        myHits = hits;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String getDescription() {
        return myDescription;
    }

    public void setDescription(String description) {
        myDescription = description;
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
