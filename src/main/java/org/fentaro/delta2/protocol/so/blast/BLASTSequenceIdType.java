/*
 * Defines the closed set of sequence-identifier kinds as singleton TNGEnumerationCase instances,
 * each pairing an int id with a string tag. The private constructor means new cases are only made
 * here, and BLASTSequenceIdVerifier compares cases with == on these constants. Lookups by tag
 * search ALL and lookups by id use a switch, and both fall back to DEFAULT.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTSequenceIdType extends TNGEnumerationCase implements Serializable {
	static final long serialVersionUID = 274712755460745748L;

	
	public static final int UNKNOWN_ID = 1;
	public static final BLASTSequenceIdType UNKNOWN = new BLASTSequenceIdType(UNKNOWN_ID, "UNKNOWN");
	
	public static final int CAS_RN_ID = 2;
	public static final BLASTSequenceIdType CAS_RN = new BLASTSequenceIdType(CAS_RN_ID, "CAS_RN");
	
	public static final int CAS_SEQUENCE_ID = 3;
	public static final BLASTSequenceIdType CAS_SEQUENCE = new BLASTSequenceIdType(CAS_SEQUENCE_ID, "CAS_SEQUENCE");
	
	public static final int GENBANK_ID_ID = 4;
	public static final BLASTSequenceIdType GENBANK_ID = new BLASTSequenceIdType(GENBANK_ID_ID, "GENBANK_ID");
	
	public static final int SWISS_PROT_ID = 5;
	public static final BLASTSequenceIdType SWISS_PROT = new BLASTSequenceIdType(SWISS_PROT_ID, "SWISS_PROT");
	
	public static final int REF_SEQ_ID = 6;
	public static final BLASTSequenceIdType REF_SEQ = new BLASTSequenceIdType(REF_SEQ_ID, "REF_SEQ");
	
	public static final int GENBANK_NUMBER_ID = 7;
	public static final BLASTSequenceIdType GENBANK_NUMBER  = new BLASTSequenceIdType(GENBANK_NUMBER_ID, "GENBANK_NUMBER");
	
	/**
	 * ALL lists every case in id order. Tag lookups, enumeration() and
	 * BLASTSequenceIdVerifier.verifyAll all walk this array, so a new case must be added here as
	 * well as to the id switch.
	 */
	public static final BLASTSequenceIdType[] ALL = { UNKNOWN, CAS_RN, CAS_SEQUENCE, GENBANK_ID, SWISS_PROT, REF_SEQ, GENBANK_NUMBER };
	public static final BLASTSequenceIdType DEFAULT = UNKNOWN;

	
	private BLASTSequenceIdType (int id, String tag) {
		super(id, tag);
	}
	
	public static BLASTSequenceIdType getSequenceIdType(String tag) {
    	return (BLASTSequenceIdType) enumerableByTag(tag, ALL, DEFAULT);
    }
	
	/**
	 * Any id outside 1 to 7, such as 0, yields UNKNOWN.
	 */
	public static BLASTSequenceIdType getSequenceIdType(int id) {
    	switch (id) {
    	case UNKNOWN_ID: return UNKNOWN;
    	case CAS_RN_ID: return CAS_RN;
    	case CAS_SEQUENCE_ID: return CAS_SEQUENCE;
    	case GENBANK_ID_ID: return GENBANK_ID;
    	case SWISS_PROT_ID: return SWISS_PROT;
    	case REF_SEQ_ID: return REF_SEQ;
    	case GENBANK_NUMBER_ID: return GENBANK_NUMBER;
    	default: return DEFAULT;
    	}
    }
	
	public TNGEnumeration enumeration () {
		return new TNGEnumeration(ALL, DEFAULT);
	}
	
	/**
	 * Passes null rather than DEFAULT as the fallback, unlike getSequenceIdType(String).
	 */
	protected TNGEnumerable readResolveByTag(String tag) {
    	return enumerableByTag(tag, ALL, null);
    }
}
