/*
 * Search response that adds an array of AuthorCandidate entries to what SearchResponse holds. The
 * candidates stay null unless the five-argument constructor supplies them, and that constructor's
 * report argument goes to SearchResponse rather than to a field here.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.AuthorCandidatesRequest;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class AuthorCandidatesResponse extends SearchResponse implements Serializable {
	static final long serialVersionUID = 6626147602019103837L;
	/**
	 * Null until set, and the array is shared with the caller, so a change on either side shows on
	 * both.
	 */
	private AuthorCandidate[] myCandidates;
	
	public AuthorCandidatesResponse() {
		super();
		init(null);
	}
	
	public AuthorCandidatesResponse(AuthorCandidatesRequest request) {
		super(request);
		init(null);
	}
	
	public AuthorCandidatesResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport impersonalArtifactReport, AuthorCandidate[] candidates) {
		super(sequence, acceptedFlag, successfulFlag, impersonalArtifactReport);
		init(candidates);
	}

	private void init(AuthorCandidate[] candidates) {
		myCandidates = candidates;
	}

	public AuthorCandidate[] getCandidates() {
		return myCandidates;
	}
	
	public void setCandidates(AuthorCandidate[] candidates) {
		myCandidates = candidates;
	}
}
