/*
 * A fixed set of thirteen genetic codes with contiguous ids 1 to 13, each built from an id and a
 * tag. Two getGeneticCode overloads look a code up: the int version uses a switch, and the String
 * version searches ALL by tag. Both fall back to DEFAULT, which is STANDARD, so callers always get
 * a code back. readResolveByTag alone passes null as its fallback, so there an unmatched tag does
 * not become STANDARD.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTGeneticCode extends TNGEnumerationCase implements Serializable {

	static final long serialVersionUID = 274712755460745748L;
	
	public final static int STANDARD_ID = 1;
	public final static BLASTGeneticCode STANDARD = new BLASTGeneticCode( STANDARD_ID, "STANDARD" );;		
		
	public final static int VERTEBRATE_ID = 2;
	public final static BLASTGeneticCode VERTEBRATE = new BLASTGeneticCode( VERTEBRATE_ID, "VERTEBRATE" );;		
	
	public final static int YEAST_ID = 3;
	public final static BLASTGeneticCode YEAST = new BLASTGeneticCode( YEAST_ID, "YEAST" );;		
	
	public final static int MOLD_ID = 4;
	public final static BLASTGeneticCode MOLD = new BLASTGeneticCode( MOLD_ID, "MOLD" );;		
	
	public final static int INVERTEBRATE_ID = 5;
	public final static BLASTGeneticCode INVERTEBRATE = new BLASTGeneticCode( INVERTEBRATE_ID, "INVERTEBRATE" );;		
	
	public final static int CILIATE_ID = 6;
	public final static BLASTGeneticCode CILIATE = new BLASTGeneticCode( CILIATE_ID, "CILIATE" );;		
	
	public final static int ECHINODERM_ID = 7;
	public final static BLASTGeneticCode ECHINODERM = new BLASTGeneticCode( ECHINODERM_ID, "ECHINODERM" );;		

	public final static int EUPLOTID_ID = 8;
	public final static BLASTGeneticCode EUPLOTID = new BLASTGeneticCode( EUPLOTID_ID, "EUPLOTID" );;		
	
	public final static int BACTERIAL_ID = 9;
	public final static BLASTGeneticCode BACTERIAL = new BLASTGeneticCode( BACTERIAL_ID, "BACTERIAL" );;		
	
	public final static int ALT_YEAST_ID = 10;
	public final static BLASTGeneticCode ALT_YEAST = new BLASTGeneticCode( ALT_YEAST_ID, "ALT_YEAST" );;		
	
	public final static int ASCIDIAN_ID = 11;
	public final static BLASTGeneticCode ASCIDIAN = new BLASTGeneticCode( ASCIDIAN_ID, "ASCIDIAN" );;		
	
	public final static int FLATWORM_ID = 12;
	public final static BLASTGeneticCode FLATWORM = new BLASTGeneticCode( FLATWORM_ID, "FLATWORM" );;		
	
	public final static int BLEPHARISMA_ID = 13;
	public final static BLASTGeneticCode BLEPHARISMA = new BLASTGeneticCode( BLEPHARISMA_ID, "BLEPHARISMA" );;		

	/**
	 * The order here follows the ids 1 to 13. Tag lookup and enumeration() read only this array,
	 * so a new code must be listed here and in the int switch below.
	 */
	public final static BLASTGeneticCode[] ALL = { 
		STANDARD,
		VERTEBRATE, 
		YEAST,
		MOLD,
		INVERTEBRATE,
		CILIATE, 
		ECHINODERM,
		EUPLOTID,
		BACTERIAL,
		ALT_YEAST,
		ASCIDIAN,
		FLATWORM, 
		BLEPHARISMA
 	};

	/**
	 * Unlike most of the enumerations here, DEFAULT is a real constant, so getGeneticCode(0) and
	 * getGeneticCode(14) both return STANDARD.
	 */
	public final static BLASTGeneticCode DEFAULT = STANDARD;
		
	private BLASTGeneticCode( int id, String tag ) {
		super( id, tag );
	}
	
	/**
	 * Which overload runs depends on the argument's static type. getGeneticCode("YEAST") takes
	 * this path and returns YEAST, and an unmatched tag returns STANDARD.
	 */
	public static BLASTGeneticCode getGeneticCode( String tag ) {
		return (BLASTGeneticCode)enumerableByTag( tag, ALL, DEFAULT );
	}
	
	/**
	 * A case must be added here for every new constant. Without one, its id falls through to
	 * STANDARD.
	 */
	static public BLASTGeneticCode getGeneticCode( int id ) {
		switch( id ) {
			case STANDARD_ID:
				return STANDARD;
				
			case VERTEBRATE_ID:
				return VERTEBRATE;
			case YEAST_ID:
				return YEAST;
            case MOLD_ID:
            	return MOLD;
            case INVERTEBRATE_ID:
            	return INVERTEBRATE;
            case CILIATE_ID:
            	return CILIATE;
            case ECHINODERM_ID:
            	return ECHINODERM;
            case EUPLOTID_ID:
            	return EUPLOTID;
            case BACTERIAL_ID:
            	return BACTERIAL;
            case ALT_YEAST_ID:
            	return ALT_YEAST;
            case ASCIDIAN_ID:
            	return ASCIDIAN;
            case FLATWORM_ID:
            	return FLATWORM;
            case BLEPHARISMA_ID:
            	return BLEPHARISMA;
			default:
				return DEFAULT;
		}
	}
	
	 /**
	  * Passes STANDARD as the enumeration's default, matching what the lookups fall back to.
	  */
	 public TNGEnumeration enumeration() {
		 return new TNGEnumeration( ALL, DEFAULT );
	 }
	 
	 /**
	  * The fallback is null rather than DEFAULT, so resolving an unknown tag here gives null
	  * instead of quietly becoming STANDARD.
	  */
	 protected TNGEnumerable readResolveByTag( String tag ) {
		 return enumerableByTag( tag, ALL, null );
	 }
	
}
