package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Requests a specific byte range from a remote server's file repository.
 */
public class GetDownloadChunkRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 4893145501339903938L;

	//
	// member variables
	//
	
	private String myDownloadId;
	private long myOffset;
	private long myLength;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetDownloadChunkRequest() {
		init(null, -1L, -1L);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param downloadId download request id
	 * @param offset the first byte of the data chunk of interest
	 * @param length the number of bytes requested (may be less if at the end of the file)
	 */
	public GetDownloadChunkRequest(String downloadId, long offset, long length) {
		init(downloadId, offset, length);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String downloadId, long offset, long length) {
		myDownloadId = downloadId;
		myOffset = offset;
		myLength = length;
	}

	/**
	 * set the download request id
	 * @param id download request id
	 */
	public void setDownloadId(String id) {
		myDownloadId = id;
	}
	
	/**
	 * get the download request id
	 * @return download request id
	 */
	public String getDownloadId() {
		return myDownloadId;
	}

	/**
	 * set the file position of the starting byte
	 * @param offset the first byte of the data chunk of interest
	 */
	public void setOffset(long offset) {
		myOffset = offset;
	}
	
	/**
	 * get the file position of the starting byte
	 * @return the first byte of the data chunk of interest
	 */
	public long getOffset() {
		return myOffset;
	}

	/**
	 * set the number of bytes to retrieve starting at the offset
	 * @param length number of bytes requested
	 */
	public void setLength(long length) {
		myLength = length;
	}
	
	/**
	 * get the number of bytes to retrieve starting at the offset
	 * @return the number of bytes requested (may be less if at the end of the file)
	 */
	public long getLength() {
		return myLength;
	}
}
