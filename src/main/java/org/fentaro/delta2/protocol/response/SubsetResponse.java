/*
 * Returns a reduced subset result as a Response that carries a single artifact report. The empty
 * and sequence-only constructors leave the report null, so it must be set with setArtifactReport
 * before getArtifactReport returns anything.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A response used when Delta returns a successful reduced subset.
 *
 */
public class SubsetResponse extends Response implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147403019603827L;

    // Fields ////////////////////////////////////////////////////////

    private ArtifactReport myReport;

    // Constructors //////////////////////////////////////////////////

    public SubsetResponse() {
        init(null);
    }

    public SubsetResponse(int sequence) {
        super(sequence);
        init(null);
    }

    public SubsetResponse(int sequence,
                          boolean accepted,
                          boolean successful,
                          ArtifactReport report) {
        super(sequence, accepted, successful);
        init(report);
    }

    /**
     * Every constructor assigns the report here. Null is allowed and means the report is absent.
     */
    private void init(ArtifactReport report) {
        myReport = report;
    }

    // Getters & Setters /////////////////////////////////////////////

    public void setArtifactReport(ArtifactReport report) {
        myReport = report;
    }

    public ArtifactReport getArtifactReport() {
        return myReport;
    }
}
