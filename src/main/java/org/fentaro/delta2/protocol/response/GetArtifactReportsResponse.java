/*
 * Reply that carries an array of ArtifactReport objects for a request. It extends Response
 * directly, so the reports live in this class's field and stay null unless they are supplied.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetArtifactReportsRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class GetArtifactReportsResponse extends Response implements Serializable {
	static final long serialVersionUID = 4626177602019053837L;

	private ArtifactReport[] myReports;
	
	public GetArtifactReportsResponse() {
		super();
		init(null);
	}

	public GetArtifactReportsResponse(GetArtifactReportsRequest request) {
		super(request);
		init(null);
	}

	/**
	 * Sequence and flags go to Response, and the array is kept by reference, so changing it after
	 * construction changes what getReports returns.
	 */
	public GetArtifactReportsResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, ArtifactReport[] reports) {
		super(sequence, acceptedFlag, successfulFlag);
		init(reports);
	}

	private void init(ArtifactReport[] reports) {
		myReports = reports;
	}
	
	public void setReports(ArtifactReport[] reports) { myReports = reports; }
	public ArtifactReport[] getReports() { return myReports; }
}
