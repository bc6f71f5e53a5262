/*
 * Acknowledges a usage statistics record with no payload of its own. The constructors only forward
 * the sequence number and, in the three-argument form, the accepted and successful flags.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class RecordUsageStatisticsResponse extends Response implements Serializable
{
	static final long serialVersionUID = 4626167602018053137L;
	public RecordUsageStatisticsResponse() { super(); init(); }
	public RecordUsageStatisticsResponse(int sequence) { super(sequence); init(); }
	public RecordUsageStatisticsResponse (int sequence, boolean accepted, boolean successful) 
	{
		super(sequence, accepted, successful);
		init();
	}
	private void init()
	{
	}	
}
