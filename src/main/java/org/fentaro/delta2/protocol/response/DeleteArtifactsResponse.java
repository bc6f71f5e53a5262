/*
 * Reply to an artifact-deletion request that returns an array of ArtifactReport. It extends plain
 * Response rather than SearchResponse, so the reports are kept in this class's own field instead
 * of being passed to a superclass.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.DeleteArtifactsRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class DeleteArtifactsResponse extends Response implements Serializable {
	static final long serialVersionUID = 4626177602019053837L;

	private ArtifactReport[] myReports;
	
	public DeleteArtifactsResponse() {
		super();
		init(null);
	}

	public DeleteArtifactsResponse(DeleteArtifactsRequest request) {
		super(request);
		init(null);
	}

	/**
	 * Only this constructor fills the reports; the other two leave them null. The array is stored
	 * as given, without copying.
	 */
	public DeleteArtifactsResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport[] reports) {
		super(sequence, acceptedFlag, successfulFlag);
		init(reports);
	}

	private void init(ArtifactReport[] reports) {
		myReports = reports;
	}
	
	public void setReports(ArtifactReport[] reports) { myReports = reports; }
	public ArtifactReport[] getReports() { return myReports; }
}
