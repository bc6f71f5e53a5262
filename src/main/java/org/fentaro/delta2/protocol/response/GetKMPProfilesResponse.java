/*
 * Carries a KMPProfile array as the answer to a profile query; the no-argument and request-based
 * constructors leave it null until setProfiles is called, while the four-argument constructor sets
 * sequence, status flags and profiles together.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetKMPProfilesRequest;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

public class GetKMPProfilesResponse extends Response implements Serializable {
	static final long serialVersionUID = 4626177602019053837L;
	private KMPProfile[] myProfiles;

	public GetKMPProfilesResponse() {
		super();
		init(null);
	}

	public GetKMPProfilesResponse(GetKMPProfilesRequest request) {
		super(request);
		init(null);
	}

	public GetKMPProfilesResponse(int sequence, boolean accepted, boolean successful, KMPProfile[] profiles) {
		super(sequence, accepted, successful);
		init(profiles);
	}

	private void init(KMPProfile[] profiles) {
		myProfiles = profiles;
	}

	public void setProfiles(KMPProfile[] profiles) { myProfiles = profiles; }
	/**
	 * Returns the stored array itself, so edits by the caller change this response.
	 */
	public KMPProfile[] getProfiles() { return myProfiles; }
}
