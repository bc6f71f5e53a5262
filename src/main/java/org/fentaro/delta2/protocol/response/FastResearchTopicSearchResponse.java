/*
 * Fast research-topic search reply with no fields beyond SearchResponse. It can be built empty,
 * from its FastResearchTopicSearchRequest, or from a sequence, both flags and an ArtifactReport,
 * and each is forwarded unchanged to the superclass for storage and later reading.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.FastResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class FastResearchTopicSearchResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;
	
	public FastResearchTopicSearchResponse() {
		super();
		init();
	}
	
	public FastResearchTopicSearchResponse(FastResearchTopicSearchRequest request) {
		super(request);
		init();
	}
	
	public FastResearchTopicSearchResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport impersonalArtifactReport) {
		super(sequence, acceptedFlag, successfulFlag, impersonalArtifactReport);
	}
	
	private void init() {
	}
}
