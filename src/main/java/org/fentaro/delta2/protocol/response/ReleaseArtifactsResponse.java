/*
 * Acknowledges a release of artifacts and carries nothing beyond the base reply fields. The
 * sequence-only constructor leaves the accepted and successful flags at true.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class ReleaseArtifactsResponse extends Response implements Serializable
{
	static final long serialVersionUID = 4626177602019053837L;
	
	public ReleaseArtifactsResponse() { super(); init(); }
	public ReleaseArtifactsResponse(int sequence) { super(sequence); init(); }
	public ReleaseArtifactsResponse (int sequence, boolean accepted, boolean successful) 
	{
		super(sequence, accepted, successful);
		init();
	}
	private void init() {}	
}
