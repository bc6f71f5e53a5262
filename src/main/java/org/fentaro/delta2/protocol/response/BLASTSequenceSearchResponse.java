/*
 * BLAST sequence search reply that holds nothing beyond SearchResponse. Its constructors forward a
 * bare sequence number, or the sequence, both flags and an ArtifactReport, to the superclass, and
 * init assigns no fields.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class BLASTSequenceSearchResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;

	public BLASTSequenceSearchResponse() {
		super();
		init();
	}
	
	public BLASTSequenceSearchResponse(int sequence) {
		super(sequence);
		init();
	}
	
	public BLASTSequenceSearchResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport impersonalArtifactReport) {
		super(sequence, acceptedFlag, successfulFlag, impersonalArtifactReport);
		init();
	}

	private void init() {
	}
}
