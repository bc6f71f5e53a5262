/*
 * Opens a download by returning a download id, a total size and a chunk size. The no-argument and
 * sequence constructors leave the id null and both sizes at -1. So a reply built without these
 * values reports -1, not 0, until the setters fill them.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class StartDownloadResponse extends Response implements Serializable
{
	static final long serialVersionUID = 1624146403009603727L;
	private String myDownloadId;
	private long myTotalSize;
	private long myChunkSize;
	
	public StartDownloadResponse () { super(); init(null, -1, -1);	}
	public StartDownloadResponse (int sequence) { super(sequence); init(null, -1, -1); }
	/**
	 * The maxChunk argument is stored as the chunk size that getChunkSize later returns.
	 */
	public StartDownloadResponse (int sequence, boolean accepted, boolean successful,
		String downloadId, long totalSize, long maxChunk)
	{
		super(sequence, accepted, successful);
		init(downloadId, totalSize, maxChunk);
	}
	
	private void init (String downloadId, long totalSize, long maxChunk)
	{
		myDownloadId = downloadId;
		myTotalSize = totalSize;
		myChunkSize = maxChunk;
	}
	
	public void setDownloadId (String id)
	{
		myDownloadId = id;
	}
	
	public String getDownloadId()
	{
		return myDownloadId;
	}

	public void setTotalSize (long total)
	{
		myTotalSize = total;
	}
	
	public long getTotalSize()
	{
		return myTotalSize;
	}

	public void setChunkSize (long chunk)
	{
		myChunkSize = chunk;
	}
	
	public long getChunkSize()
	{
		return myChunkSize;
	}
}
