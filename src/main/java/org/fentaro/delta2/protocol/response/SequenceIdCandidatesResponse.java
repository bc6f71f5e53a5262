/*
 * Search reply that carries BLAST sequence id candidates alongside the inherited artifact report.
 * The request constructor takes the sequence number and response-required flag from the request
 * via SearchResponse, and leaves the candidates null. Only the five-argument constructor or
 * setCandidates supplies them.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.SequenceIdCandidatesRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdCandidate;

public class SequenceIdCandidatesResponse extends SearchResponse implements Serializable
{
	static final long serialVersionUID = 6626147602019103837L;
	private BLASTSequenceIdCandidate[] myCandidates;
	
	public SequenceIdCandidatesResponse() { super(); init(null);	}
	public SequenceIdCandidatesResponse (SequenceIdCandidatesRequest request)
	{
		super(request);
		init(null);
	}
	public SequenceIdCandidatesResponse (int sequence, boolean accepted, boolean successful,
		ArtifactReport report, BLASTSequenceIdCandidate[] candidates)
	{
		super(sequence, accepted, successful, report);
		init(candidates);
	}
	private void init (BLASTSequenceIdCandidate[] candidates)
	{
		myCandidates = candidates;
	}
	/**
	 * Returns the stored array itself rather than a copy, so edits to it show up in this reply.
	 */
	public BLASTSequenceIdCandidate[] getCandidates()
	{
		return myCandidates;
	}
	public void setCandidates (BLASTSequenceIdCandidate[] candidates)
	{
		myCandidates = candidates;
	}	
}
