/*
 * Carries the outcome of a structure search as a SearchResponse and adds no state of its own. The
 * artifact report given to the full constructor goes straight to the superclass.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.StructureSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A structure search response used when Delta returns a successful result.
 *
 */
public class StructureSearchResponse extends SearchResponse implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147403019603827L;

    // Constructors //////////////////////////////////////////////////

    public StructureSearchResponse() {
        init();
    }

    public StructureSearchResponse(StructureSearchRequest request) {
        super(request);
        init();
    }

    public StructureSearchResponse(int sequence,
                                   boolean accepted,
                                   boolean successful,
                                   ArtifactReport report) {
        // The report is kept by SearchResponse rather than here, since this class declares no
        // field to hold it.
        super(sequence, accepted, successful, report);
        init();
    }

    private void init() {
    }
}
