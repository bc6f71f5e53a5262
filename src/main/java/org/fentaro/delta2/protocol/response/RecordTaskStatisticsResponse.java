/*
 * Acknowledges a task statistics record with no payload beyond the base reply. The single-argument
 * constructor leaves accepted, successful and response-required all true.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class RecordTaskStatisticsResponse extends Response implements Serializable
{
	static final long serialVersionUID = 4626167602018053137L;
	public RecordTaskStatisticsResponse() { super(); init(); }
	public RecordTaskStatisticsResponse(int sequence) { super(sequence); init(); }
	public RecordTaskStatisticsResponse (int sequence, boolean accepted, boolean successful) 
	{
		super(sequence, accepted, successful);
		init();
	}
	private void init()
	{
	}	
}
