/*
 * Reply to a set-artifact-name request that returns one artifact report. It extends Response
 * directly, so its accessor is getReport, not the getArtifactReport of SearchResponse. The report
 * is null unless the four-argument constructor or setReport supplies it.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.SetArtifactNameRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class SetArtifactNameResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	private ArtifactReport myReport;

	public SetArtifactNameResponse() { super(); init(null); }
	public SetArtifactNameResponse(SetArtifactNameRequest request) { super(request); init(null); }
	public SetArtifactNameResponse (int sequence, boolean accepted, boolean successful,
		ArtifactReport report)
	{
		super(sequence, accepted, successful);
		init(report);
	}

	private void init (ArtifactReport report) { myReport = report; }
	public void setReport (ArtifactReport report) { myReport = report; }
	public ArtifactReport getReport() { return myReport; }
}
