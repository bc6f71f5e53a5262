/*
 * Search reply for a research topic search that adds no fields to SearchResponse. Its four
 * constructors differ only in where the sequence number comes from: none (-1), the request, or an
 * explicit argument.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.ResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class ResearchTopicSearchResponse extends SearchResponse implements Serializable
{
	static final long serialVersionUID = 7626147403019603827L;
	public ResearchTopicSearchResponse() { super(); init(); }
	public ResearchTopicSearchResponse(ResearchTopicSearchRequest request)
	{
		super(request);
		init();
	}
	public ResearchTopicSearchResponse(int sequence) { super(sequence); init(); }
	public ResearchTopicSearchResponse (int sequence, boolean accepted, boolean successful,
			ArtifactReport report)
	{
		super(sequence, accepted, successful, report);
		init();
	}
	private void init() {}
}
