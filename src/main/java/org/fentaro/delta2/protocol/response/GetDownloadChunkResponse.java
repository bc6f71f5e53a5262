/*
 * Reply that carries one slice of a download: its offset, its length and its bytes. Offset and
 * length start at -1 unless the five-argument constructor sets them.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

public class GetDownloadChunkResponse extends Response implements Serializable {
	static final long serialVersionUID = 1624146403009603727L;
	private long myOffset;
	private int myLength;
	private byte[] myData;
	
	public GetDownloadChunkResponse() {
		super();
		init(-1, -1);
	}
	
	public GetDownloadChunkResponse(int sequence) {
		super(sequence);
		init(-1, -1);
	}
	
	public GetDownloadChunkResponse(int sequence, boolean accepted, boolean successful, long offset, int length) {
		super(sequence, accepted, successful);
		init(offset, length);
	}
	
	private void init(long offset, int length) {
		myOffset = offset;
		myLength = length;
	}
	
	public void setOffset(long offset) { myOffset = offset; }
	public long getOffset() { return myOffset; }
	
	public void setLength(int chunk) { myLength = chunk; }
	/**
	 * While the stored length is negative, the data array's size stands in. For example, a
	 * response built from a sequence alone has length -1; after setData with a 512-byte array it
	 * reports 512, and with no data it still returns -1.
	 */
	public int getLength() {
		if(myLength >= 0) return myLength;
		if(myData != null) return myData.length;
		return myLength;
	}
	
	public void setData(byte[] data) {
		myData = data;
	}
	
	/**
	 * Copies length bytes starting at offset into a fresh array, so later changes to the source do
	 * not show here; a range past the end of data makes System.arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	public void setData(byte[] data, int offset, int length) {
		myData = new byte[length];
		System.arraycopy(data, offset, myData, 0, length);
	}
	
	public byte[] getData() { return myData; }
}
