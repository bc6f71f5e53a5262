/*
 * A fixed set of nine database subsets, each built from an id and a tag. The subsets are grouped
 * into ALL, PROTEINS and NUCLEOTIDES, and DEFAULTS points at NUCLEOTIDES. getSubsetById maps the
 * ids 1 to 9 through a switch, and getSubsetByTag searches ALL. Both fall back to DEFAULT, which
 * is null, so an unknown id or tag gives null rather than a subset.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTDatabaseSubset extends TNGEnumerationCase implements Serializable {

	static final long serialVersionUID = -925082952639865740L;

	/** CONSTANTS & MARSHALLERS **/
	
	public final static int PROTPAT_ID = 1;
	public final static BLASTDatabaseSubset PROTPAT = new BLASTDatabaseSubset( PROTPAT_ID, "PATP");;		
	public final static int PROTCAREST_ID = 2;
	public final static BLASTDatabaseSubset PROTCAREST = new BLASTDatabaseSubset( PROTCAREST_ID, "CA_RESTP" );;		
	public final static int NUCPAT_ID = 3;
	public final static BLASTDatabaseSubset NUCPAT = new BLASTDatabaseSubset( NUCPAT_ID, "PATN" );;		
	public final static int NUCCAREST_ID = 4;
	public final static BLASTDatabaseSubset NUCCAREST = new BLASTDatabaseSubset( NUCCAREST_ID, "CA_RESTN" );;		
	public final static int EST_ID = 5;
	public final static BLASTDatabaseSubset EST = new BLASTDatabaseSubset( EST_ID, "EST" );;		
	public final static int STS_ID = 6;
	public final static BLASTDatabaseSubset STS = new BLASTDatabaseSubset( STS_ID, "STS" );;		
	public final static int GSS_ID = 7;
	public final static BLASTDatabaseSubset GSS = new BLASTDatabaseSubset( GSS_ID, "GSS" );;		
	public final static int HTGS_ID = 8;
	public final static BLASTDatabaseSubset HTGS = new BLASTDatabaseSubset( HTGS_ID, "HTGS" );;		
	public final static int GBREST_ID = 9;
	public final static BLASTDatabaseSubset GBREST = new BLASTDatabaseSubset( GBREST_ID, "GB_RESTN" );;		
	
	/**
	 * The order here follows the ids 1 to 9. Tag lookup and enumeration() read only this array, so
	 * a new subset must appear here and in the switch in getSubsetById.
	 */
	public final static BLASTDatabaseSubset[] ALL = { 
		PROTPAT,
		PROTCAREST, 
		NUCPAT,
		NUCCAREST,
		EST,
		STS, 
		GSS,
		HTGS,
		GBREST
 	};

	// ordered subsets
	public final static BLASTDatabaseSubset[] PROTEINS = {
		PROTPAT, PROTCAREST
	};
	
	/**
	 * Holds the subsets with ids 3 to 9, in id order.
	 */
	public final static BLASTDatabaseSubset[] NUCLEOTIDES = {
		NUCPAT, NUCCAREST, EST, STS, GSS, HTGS, GBREST
	};
	
	/**
	 * This is the same array object as NUCLEOTIDES, not a copy, so writing an element through
	 * either name changes both.
	 */
	public final static BLASTDatabaseSubset[] DEFAULTS = NUCLEOTIDES;

	/**
	 * DEFAULT is a single null fallback for lookups. It is separate from the DEFAULTS array above.
	 */
	public final static BLASTDatabaseSubset DEFAULT = null;
	
	private BLASTDatabaseSubset( int id, String tag ) {
		super( id, tag );
	}
	
	/**
	 * getSubsetById(10) or getSubsetById(0) returns null.
	 */
	static public BLASTDatabaseSubset getSubsetById( int id ) {

		switch( id ) {
		case PROTPAT_ID:
			return PROTPAT;
		case PROTCAREST_ID:
			return PROTCAREST;
		case NUCPAT_ID:
			return NUCPAT;
		case NUCCAREST_ID:
			return NUCCAREST;
		case EST_ID:
			return EST;
		case STS_ID:
			return STS;
		case GSS_ID:
			return GSS;
		case HTGS_ID:
			return HTGS;
		case GBREST_ID:
			return GBREST;
		default:
			return DEFAULT;
		}
	}

	/**
	 * The parameter is matched against tags, so "PATP" returns PROTPAT and an unmatched string
	 * returns null.
	 */
	public static BLASTDatabaseSubset getSubsetByTag( String name ) {
		return (BLASTDatabaseSubset)enumerableByTag( name, ALL, DEFAULT );
	}
	
	 public TNGEnumeration enumeration() {
		 return new TNGEnumeration( ALL, DEFAULT );
	 }
	 
	 protected TNGEnumerable readResolveByTag( String tag ) {
		 return enumerableByTag( tag, ALL, null );
	 }
	

}
