/*
 * Company-name search reply with no fields of its own. Its constructors pass a sequence number, or
 * the sequence, both flags and an ArtifactReport, to SearchResponse, and init has nothing to set.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class CompanyNameSearchResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;

	public CompanyNameSearchResponse() {
		super();
		init();
	}
	
	public CompanyNameSearchResponse(int sequence) {
		super(sequence);
		init();
	}
	
	public CompanyNameSearchResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport impersonalArtifactReport) {
		super(sequence, acceptedFlag, successfulFlag, impersonalArtifactReport);
		init();
	}

	private void init() {
	}
}
