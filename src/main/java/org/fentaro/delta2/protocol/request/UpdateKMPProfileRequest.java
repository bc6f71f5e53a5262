/*
 * Request message that carries one KMPProfile and a query-required flag. Both constructors go
 * through init, which sets the flag to false, so a caller that needs it true must call
 * setQueryRequired afterwards.
 */
package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

public class UpdateKMPProfileRequest extends Request implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable by other builds of this class.
	 */
	static final long serialVersionUID = 6896147500339003938L;

	private KMPProfile myProfile;
	private boolean myQueryRequired;

	public UpdateKMPProfileRequest() {
		super();
		init(null, false);
	}

	public UpdateKMPProfileRequest(KMPProfile profile) {
		super();
		init(profile, false);
	}

	private void init(KMPProfile profile, boolean queryRequired) {
		myProfile = profile;
		myQueryRequired = queryRequired;
	}

	public void setProfile(KMPProfile profile) { myProfile = profile; }
	public KMPProfile getProfile() { return myProfile; }

	public void setQueryRequired(boolean queryRequired) { myQueryRequired = queryRequired; }
	public boolean getQueryRequired() { return myQueryRequired; }
}
