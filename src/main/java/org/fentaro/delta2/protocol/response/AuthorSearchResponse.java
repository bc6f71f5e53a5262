/*
 * Author-search reply with no state beyond SearchResponse. Its constructors forward nothing, the
 * originating AuthorSearchRequest, or the sequence, both flags and an ArtifactReport to the
 * superclass, then call an init that sets no fields.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.AuthorSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class AuthorSearchResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;

	public AuthorSearchResponse() {
		super();
		init();
	}
	
	public AuthorSearchResponse(AuthorSearchRequest request) {
		super(request);
		init();
	}
	
	public AuthorSearchResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport report) {
		super(sequence, acceptedFlag, successfulFlag, report);
		init();
	}

	private void init() {
	}
}
