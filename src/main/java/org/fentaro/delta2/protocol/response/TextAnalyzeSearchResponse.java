/*
 * Wraps a successful text analysis search as a SearchResponse with no fields of its own. Each
 * constructor passes its arguments upward and then calls the empty init hook.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * A text analyze search response used when Delta returns a successful result.
 *
 */
public class TextAnalyzeSearchResponse extends SearchResponse implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147403019603827L;

    // Constructors //////////////////////////////////////////////////

    public TextAnalyzeSearchResponse() {
        init();
    }

    public TextAnalyzeSearchResponse(int sequence) {
        super(sequence);
        init();
    }

    public TextAnalyzeSearchResponse(int sequence,
                                     boolean accepted,
                                     boolean successful,
                                     ArtifactReport report) {
        // Only this constructor supplies an artifact report. The other two leave the report to
        // whatever the superclass constructors set.
        super(sequence, accepted, successful, report);
        init();
    }

    private void init() {
    }
}
