/*
 * Reply to a set-artifact-reviewed request carrying one artifact report. It extends Response
 * directly, so the accessor is getReport. The request constructor copies the sequence number and
 * response-required flag, and leaves the report null until the four-argument constructor or
 * setReport fills it.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.SetArtifactReviewedRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class SetArtifactReviewedResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	private ArtifactReport myReport;

	public SetArtifactReviewedResponse() { super(); init(null); }
	public SetArtifactReviewedResponse(SetArtifactReviewedRequest request) { super(request); init(null); }
	public SetArtifactReviewedResponse (int sequence, boolean accepted, boolean successful,
		ArtifactReport report)
	{
		super(sequence, accepted, successful);
		init(report);
	}

	private void init (ArtifactReport report) { myReport = report; }
	public void setReport (ArtifactReport report) { myReport = report; }
	public ArtifactReport getReport() { return myReport; }
}
