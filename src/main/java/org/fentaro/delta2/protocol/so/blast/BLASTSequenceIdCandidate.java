/*
 * Holds one candidate sequence identifier as a mutable, serializable value. It has a description,
 * an integer index and a BLASTSequenceIdType, all set through a shared init method and changed
 * freely by the setters.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTSequenceIdCandidate implements Serializable {
	static final long serialVersionUID = 1796143520139403938L;

	
	private String myDescription;
	private int myIndex;
	private BLASTSequenceIdType myIdType;
	
	/**
	 * Without arguments the candidate has a null description, index -1 and type DEFAULT, which is
	 * UNKNOWN.
	 */
	public BLASTSequenceIdCandidate () {
		this.init(null, -1, BLASTSequenceIdType.DEFAULT);
	}
	
	public BLASTSequenceIdCandidate (String description, int index, BLASTSequenceIdType idType) {
		this.init(description, index, idType);
	}

	private void init (String description, int index, BLASTSequenceIdType idType) {
		this.myDescription = description;
		this.myIndex = index;
		this.myIdType = idType;
	}
	
	public String getDescription() {
		return this.myDescription;
	}
	
	public void setDescription (String description) {
		this.myDescription = description;
	}

	public int getIndex() {
		return this.myIndex;
	}
	
	public void setIndex (int index) {
		this.myIndex = index;
	}

	public BLASTSequenceIdType getIdType() {
		return this.myIdType;
	}
	
	public void setIdType (BLASTSequenceIdType idType) {
		this.myIdType = idType;
	}
}
