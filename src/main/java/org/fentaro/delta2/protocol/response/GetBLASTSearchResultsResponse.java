/*
 * Reply that carries a BLASTResults object back for a results request. It extends Response rather
 * than SearchResponse, and the results stay null until the four-argument constructor or setResults
 * supplies them, stored by reference.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetBLASTSearchResultsRequest;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;

public class GetBLASTSearchResultsResponse extends Response implements Serializable {
	static final long serialVersionUID = 7626147403019603827L;
	
	private BLASTResults myResults;
	
	public GetBLASTSearchResultsResponse() {
		super();
		init(null);
	}
	
	public GetBLASTSearchResultsResponse(GetBLASTSearchResultsRequest request) {
		super(request);
		init(null);
	}
	
	public GetBLASTSearchResultsResponse(int sequence, boolean accepted, boolean successful, BLASTResults results) {
		super(sequence, accepted, successful);
		init(results);
	}
	
	private void init(BLASTResults results) {
		myResults = results;
	}
	
	public void setResults(BLASTResults results) { myResults = results;	}
	public BLASTResults getResults() { return myResults; }
}
