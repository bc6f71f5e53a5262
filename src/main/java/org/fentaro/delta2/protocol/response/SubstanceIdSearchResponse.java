/*
 * Represents a substance id search result as a SearchResponse with no extra state. Each
 * constructor forwards its arguments to the superclass and then runs the empty init hook.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A substance id search response used when Delta returns a successful result.
 *
 */
public class SubstanceIdSearchResponse extends SearchResponse implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147403019603827L;

    // Constructors //////////////////////////////////////////////////

    public SubstanceIdSearchResponse() {
        init();
    }

    /**
     * This form passes only the sequence, so the status flags and the report are left to whatever
     * the superclass constructor sets.
     */
    public SubstanceIdSearchResponse(int sequence) {
        super(sequence);
        init();
    }

    public SubstanceIdSearchResponse(int sequence,
                                     boolean accepted,
                                     boolean successful,
                                     ArtifactReport report) {
        super(sequence, accepted, successful, report);
        init();
    }

    private void init() {
    }
}
