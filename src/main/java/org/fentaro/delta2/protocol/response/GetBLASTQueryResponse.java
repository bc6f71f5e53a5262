/*
 * Reply that carries one BLASTQuery. The query is null after the no-argument or request-based
 * constructor, and only the four-argument constructor or setQuery sets it.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetBLASTQueryRequest;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;

public class GetBLASTQueryResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147603019003837L;
	/**
	 * Held by reference: neither set nor get makes a copy, so callers share the same query object.
	 */
	private BLASTQuery myQuery;

	public GetBLASTQueryResponse() {
		super();
		init(null);
	}

	public GetBLASTQueryResponse(GetBLASTQueryRequest request) {
		super(request);
		init(null);
	}
	
	public GetBLASTQueryResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, BLASTQuery query) {
		super(sequence, acceptedFlag, successfulFlag);
		init(query);
	}

	private void init(BLASTQuery query) {
		myQuery = query;
	}

	public void setQuery(BLASTQuery query) { myQuery = query; }
	public BLASTQuery getQuery() { return myQuery; }
}
