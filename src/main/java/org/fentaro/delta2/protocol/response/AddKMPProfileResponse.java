/*
 * Response to an add-profile request that can carry back a single KMPProfile. The no-argument and
 * request-based constructors leave the profile null; only the four-argument constructor or
 * setProfile fills it.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.AddKMPProfileRequest;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

public class AddKMPProfileResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	private KMPProfile myProfile;

	public AddKMPProfileResponse() {
		super();
		init(null);
	}

	public AddKMPProfileResponse(AddKMPProfileRequest request) {
		super(request);
		init(null);
	}

	/**
	 * Sequence and both flags go to the Response constructor, and the profile is stored by
	 * reference, not copied.
	 */
	public AddKMPProfileResponse(int sequence, boolean accepted, boolean successful, KMPProfile profile) {
		super(sequence, accepted, successful);
		init(profile);
	}

	private void init(KMPProfile profile) {
		myProfile = profile;
	}

	public void setProfile(KMPProfile profile) { myProfile = profile; }
	public KMPProfile getProfile() { return myProfile; }
}
