/*
 * Reply to a profile-deletion request that carries back an array of id strings. The ids stay null
 * unless the four-argument constructor or setIds provides them, and the array reference is kept as
 * given.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.DeleteKMPProfilesRequest;

public class DeleteKMPProfilesResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	private String[] myIds;

	public DeleteKMPProfilesResponse() {
		super();
		init(null);
	}

	public DeleteKMPProfilesResponse(DeleteKMPProfilesRequest request) {
		super(request);
		init(null);
	}

	public DeleteKMPProfilesResponse(int sequence, boolean accepted, boolean successful, String[] ids) {
		super(sequence, accepted, successful);
		init(ids);
	}

	private void init(String[] ids) {
		myIds = ids;
	}

	public void setIds(String[] ids) { myIds = ids; }
	public String[] getIds() { return myIds; }
}
