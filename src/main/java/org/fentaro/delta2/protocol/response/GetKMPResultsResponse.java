/*
 * Reply that returns an array of KMPResult objects along with a timestamp. When built empty or
 * from the request, the timestamp is 0 and the results are null; the five-argument constructor and
 * the setters supply real values.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.GetKMPResultsRequest;
import org.fentaro.delta2.protocol.so.kmp.KMPResult;

public class GetKMPResultsResponse extends Response implements Serializable {
	static final long serialVersionUID = 4626177602019053837L;
	/**
	 * Stays 0 unless it is set, unlike GetJournalsResponse, which stamps the current time by
	 * default.
	 */
	private long myTimestamp;
	private KMPResult[] myResults;

	public GetKMPResultsResponse() {
		super();
		init(0L, null);
	}

	public GetKMPResultsResponse(GetKMPResultsRequest request) {
		super(request);
		init(0L, null);
	}

	public GetKMPResultsResponse(int sequence, boolean accepted, boolean successful, long timestamp, KMPResult[] results) {
		super(sequence, accepted, successful);
		init(timestamp, results);
	}

	private void init(long timestamp, KMPResult[] results) {
		myTimestamp = timestamp;
		myResults = results;
	}

	public void setResults(KMPResult[] results) { myResults = results; }
	public KMPResult[] getResults() { return myResults; }

	public long getTimestamp() { return myTimestamp; }
	public void setTimestamp(long timestamp) { myTimestamp = timestamp; }
}
