/*
 * Classifies a sequence as nucleic acid, protein or unknown, using singleton TNGEnumerationCase
 * instances that each carry an int id and a string tag. Tag and id lookups fall back to UNKNOWN,
 * the DEFAULT, while readResolveByTag passes null as its fallback.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BioSequenceType extends TNGEnumerationCase implements Serializable {
	
	public static final int UNKNOWN_ID = 1;
	public static final BioSequenceType UNKNOWN = new BioSequenceType(UNKNOWN_ID, "UNKNOWN");
	
	public static final int NUCLEIC_ACID_ID = 2;
	public static final BioSequenceType NUCLEIC_ACID = new BioSequenceType(NUCLEIC_ACID_ID, "NUCLEIC_ACID");
	
	public static final int PROTEIN_ID = 3;
	public static final BioSequenceType PROTEIN = new BioSequenceType(PROTEIN_ID, "PROTEIN");
	
	public static final BioSequenceType[] ALL = { UNKNOWN, NUCLEIC_ACID, PROTEIN };
	public static final BioSequenceType DEFAULT = UNKNOWN;
	
	
	private BioSequenceType (int id, String tag) {
		super(id, tag);
	}
	
	public static BioSequenceType getBioSequenceType(String tag) {
    	return (BioSequenceType) enumerableByTag(tag, ALL, DEFAULT);
    }
	
	/**
	 * The default label sits first, but a switch still tries every case label. Only ids other than
	 * 1, 2 and 3, such as 0, reach it and yield UNKNOWN.
	 */
	public static BioSequenceType getBioSequenceType(int id) {
    	switch (id) {
    	default: return DEFAULT;
    	case UNKNOWN_ID: return UNKNOWN;
    	case NUCLEIC_ACID_ID: return NUCLEIC_ACID;
    	case PROTEIN_ID: return PROTEIN;
    	}
    }
	
	public TNGEnumeration enumeration () {
		return new TNGEnumeration(ALL, DEFAULT);
	}
	
	protected TNGEnumerable readResolveByTag(String tag) {
    	return enumerableByTag(tag, ALL, null);
    }
}
