/*
 * Returns text analysis results as an array of candidates on top of a SearchResponse, plus a
 * source resume position. The full constructor hands the report to the superclass and keeps the
 * candidate array itself. The resume position is set only through its setter.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A text analyze search response when Delta returns a list of candidates.
 *
 */
public class TextAnalyzeCandidatesResponse extends SearchResponse implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 6626147602019103837L;

    // Fields ////////////////////////////////////////////////////////

    private TextAnalyzeCandidate[] myCandidates;
    /**
     * No constructor assigns this field, so it stays zero until setSourceResumePosition is called.
     */
    private int mySourceResumePosition;

    // Constructors //////////////////////////////////////////////////

    public TextAnalyzeCandidatesResponse() {
        init(null);
    }

    public TextAnalyzeCandidatesResponse(int sequence,
                                         boolean accepted,
                                         boolean successful,
                                         ArtifactReport report,
                                         TextAnalyzeCandidate[] candidates) {
        super(sequence, accepted, successful, report);
        init(candidates);
    }

    private void init(TextAnalyzeCandidate[] candidates) {
        // The array reference is stored as given, not copied. Later changes the caller makes to
        // its elements show through getCandidates.
        myCandidates = candidates;
    }

    // Getters & Setters /////////////////////////////////////////////

    public TextAnalyzeCandidate[] getCandidates() {
        return myCandidates;
    }

    public void setCandidates(TextAnalyzeCandidate[] candidates) {
        myCandidates = candidates;
    }

    public void setSourceResumePosition(int resume) {
        mySourceResumePosition = resume;
    }

    public int getSourceResumePosition() {
        return mySourceResumePosition;
    }
}
