/*
 * Search reply that carries an array of research topic candidates next to the inherited artifact
 * report. The request constructor goes through SearchResponse to copy the request's sequence
 * number and response-required flag. It leaves the candidates null until setCandidates is called.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.ResearchTopicCandidatesRequest;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class ResearchTopicCandidatesResponse extends SearchResponse implements Serializable
{
	static final long serialVersionUID = 6626147602019103837L;
	private ResearchTopicCandidate[] myCandidates;
	
	public ResearchTopicCandidatesResponse() { super(); init(null);	}
	public ResearchTopicCandidatesResponse (ResearchTopicCandidatesRequest request)
	{
		super(request);
		init(null);
	}
	public ResearchTopicCandidatesResponse (int sequence, boolean accepted, boolean successful,
		ArtifactReport report, ResearchTopicCandidate[] candidates)
	{
		super(sequence, accepted, successful, report);
		init(candidates);
	}
	private void init (ResearchTopicCandidate[] candidates)
	{
		myCandidates = candidates;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this reply.
	 * Null means no candidates were set.
	 */
	public ResearchTopicCandidate[] getCandidates()
	{
		return myCandidates;
	}
	public void setCandidates (ResearchTopicCandidate[] candidates)
	{
		myCandidates = candidates;
	}	
}
