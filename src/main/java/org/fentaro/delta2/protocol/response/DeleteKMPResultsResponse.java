/*
 * Reply to a result-deletion request that holds the ids of the deleted entries. It can be built
 * empty, from the request, from the ids alone, or from the sequence, flags and ids.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.DeleteKMPResultsRequest;

public class DeleteKMPResultsResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	private String[] myDeletedIds;

	public DeleteKMPResultsResponse() {
		super();
		init(null);
	}

	public DeleteKMPResultsResponse(DeleteKMPResultsRequest request) {
		super(request);
		init(null);
	}

	/**
	 * Uses the no-argument Response constructor, so the sequence and flags keep whatever defaults
	 * Response gives them while the ids are set.
	 */
	public DeleteKMPResultsResponse(String[] deletedIds) {
		super();
		init(deletedIds);
	}

	public DeleteKMPResultsResponse(int sequence, boolean accepted, boolean successful, String[] deletedIds) {
		super(sequence, accepted, successful);
		init(deletedIds);
	}

	private void init(String[] deletedIds) {
		myDeletedIds = deletedIds;
	}

	public void setDeletedIds(String[] deletedIds) { myDeletedIds = deletedIds; }
	public String[] getDeletedIds() { return myDeletedIds; }
}
