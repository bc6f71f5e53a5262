/*
 * Holds the reply to a BLAST search submission. Unlike the responses built on SearchResponse, it
 * extends Response directly and keeps the artifact report in its own field. The empty and
 * request-based constructors leave the report null until setArtifactReport fills it, while the
 * three-argument constructor sets it at once.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A response to a BLAST search used when Delta returns a successful result.
 *
 *
 * @see org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest
 *
 */
public class SubmitBLASTSearchResponse extends Response implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147403019603827L;

    // Fields ////////////////////////////////////////////////////////

    private ArtifactReport myArtifact;

    // Constructors //////////////////////////////////////////////////

    public SubmitBLASTSearchResponse() {
        init(null);
    }

    public SubmitBLASTSearchResponse(SubmitBLASTSearchRequest request) {
        super(request);
        init(null);
    }

    public SubmitBLASTSearchResponse(int sequence, boolean accepted, ArtifactReport report) {
        super(sequence, accepted, accepted);
        init(report);
    }

    /**
     * Every constructor sets the report through this one method. A null argument simply means no
     * report is attached yet.
     */
    private void init(ArtifactReport report) {
        myArtifact = report;
    }

    // Getters & Setters /////////////////////////////////////////////

    public void setArtifactReport(ArtifactReport report) {
        myArtifact = report;
    }

    public ArtifactReport getArtifactReport() {
        return myArtifact;
    }
}
