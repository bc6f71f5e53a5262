/*
 * Reply to a save-results request that returns an array of deleted ids and an array of artifact
 * reports. Both arrays are null after the no-argument and request constructors. Only the
 * five-argument constructor or the setters fill them. The getters return the stored arrays
 * themselves, not copies, so changes through them reach this reply.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.SaveKMPResultsRequest;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class SaveKMPResultsResponse extends Response implements Serializable
{
	static final long serialVersionUID = 4626177602019053837L;
	private String [] myDeletedIds;
	private ArtifactReport [] myReports;
	
	public SaveKMPResultsResponse() { super(); init(null, null); }
	public SaveKMPResultsResponse(SaveKMPResultsRequest request) { super(request); init(null, null); }
	public SaveKMPResultsResponse (int sequence, boolean accepted, boolean successful,
			String [] deletedIds, ArtifactReport [] reports)
	{
		super(sequence, accepted, successful);
		init(deletedIds, reports);
	}
	private void init (String [] deletedIds, ArtifactReport [] reports)
	{
		myDeletedIds = deletedIds;
		myReports = reports;
	}
	public void setDeletedIds (String [] deletedIds)
	{
		myDeletedIds = deletedIds;
	}
	public String [] getDeletedIds()
	{
		return myDeletedIds;
	}
	public void setReports (ArtifactReport [] reports)
	{
		myReports = reports;
	}
	public ArtifactReport [] getReports()
	{
		return myReports;
	}	
}
