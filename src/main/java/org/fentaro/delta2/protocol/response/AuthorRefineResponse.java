/*
 * Search response for author refinement that adds no fields of its own. Every constructor defers
 * entirely to SearchResponse, so the class mainly gives this reply a distinct type.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class AuthorRefineResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 7616146403018603827L;

	public AuthorRefineResponse() {
		super();
		init();
	}
	
	public AuthorRefineResponse(int sequence) {
		super(sequence);
		init();
	}
	
	public AuthorRefineResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport report) {
		super(sequence, acceptedFlag, successfulFlag, report);
		init();
	}

	private void init() {
	}
}
