/*
 * Reply to a sort that holds one artifact report. It mirrors the accessors of SearchResponse but
 * extends Response directly, so it is not a SearchResponse. It has no request constructor, only
 * sequence-based ones, and the no-argument form leaves the sequence at -1.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class SortResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147403019603827L;
	private ArtifactReport myReport;

	public SortResponse() { super(); init(null); }
	public SortResponse(int sequence) { super(sequence); init(null); }
	public SortResponse (int sequence, boolean accepted, boolean successful,
			ArtifactReport report)
	{
		super(sequence, accepted, successful);
		init(report);
	}

	private void init (ArtifactReport report)
	{
		myReport = report;
	}

	public void setArtifactReport (ArtifactReport report)
	{
		myReport = report;
	}

	public ArtifactReport getArtifactReport()
	{
		return myReport;
	}
}
