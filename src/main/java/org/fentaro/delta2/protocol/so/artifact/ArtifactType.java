/*
 * A fixed set of five artifact kinds with ids 1 to 5, each built from an id and a tag only.
 * typeByID maps ids through a switch, and typeByTag and typeByTitle search ALL. All three fall
 * back to DEFAULT, which is null, so callers must handle a null type.
 */
package org.fentaro.delta2.protocol.so.artifact;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class ArtifactType extends TNGEnumerationCase implements Serializable {

	static final long serialVersionUID = -3001575590499106991L;

	// GENERIC
	public final static int GENERIC_ID = 1;
	public final static ArtifactType GENERIC = new ArtifactType( GENERIC_ID, "GENERIC" );

	// BLAST SEARCH RESULTS
	public final static int BLAST_SEARCH_ID = 2;
	public final static ArtifactType BLAST_SEARCH = new ArtifactType( BLAST_SEARCH_ID, "BLAST_SEARCH" );

	// REFERENCE SETS
	public final static int REFERENCE_SET_ID = 3;
	/**
	 * Tag lookups match this exact string. typeByTag("REFERENCE_SET_ID") returns REFERENCE_SET,
	 * while "REFERENCE_SET" does not match this constant. The same applies to the two constants
	 * that follow.
	 */
	public final static ArtifactType REFERENCE_SET = new ArtifactType( REFERENCE_SET_ID, "REFERENCE_SET_ID" );

	// SUBSTANCE SEARCH SETS
	public final static int SUBSTANCE_SET_ID = 4;
	public final static ArtifactType SUBSTANCE_SET = new ArtifactType( SUBSTANCE_SET_ID, "SUBSTANCE_SET_ID" );
	
	// SEQUENCE SEARCH SETS
	public final static int SEQUENCE_SET_ID = 5;
	public final static ArtifactType SEQUENCE_SET = new ArtifactType( SEQUENCE_SET_ID, "SEQUENCE_SET_ID" );
	
	/**
	 * The order here follows the ids 1 to 5. Lookups by tag, title and enumeration() all depend on
	 * this array, so new kinds must be added here too.
	 */
	public static final ArtifactType[] ALL = {
		GENERIC, BLAST_SEARCH, REFERENCE_SET, SUBSTANCE_SET, SEQUENCE_SET
	};
	
	public static final ArtifactType DEFAULT = null;
	
	private ArtifactType( int id, String tag ) {
		super( id, tag );
	}
	
	/**
	 * Ids start at 1, so typeByID(0) or typeByID(6) returns null.
	 */
	public static ArtifactType typeByID( int id ) {
		switch( id ) {
		case GENERIC_ID:
			return GENERIC;
		case BLAST_SEARCH_ID:
			return BLAST_SEARCH;
		case REFERENCE_SET_ID:
			return REFERENCE_SET;
		case SUBSTANCE_SET_ID:
			return SUBSTANCE_SET;
		case SEQUENCE_SET_ID:
			return SEQUENCE_SET;
		default:
			return DEFAULT;
		}
	}
	
	public static ArtifactType typeByTag( String tag ) {
		return (ArtifactType)enumerableByTag( tag, ALL, DEFAULT );
	}
	
	public static ArtifactType typeByTitle( String title ) {
		return (ArtifactType)enumerableByTitle( title, ALL, DEFAULT );
	}
	
	 public TNGEnumeration enumeration() {
		 return new TNGEnumeration( ALL, DEFAULT );
	 }
	 
	 /**
	  * Passes null as the fallback, which here is the same value as DEFAULT.
	  */
	 protected TNGEnumerable readResolveByTag( String tag ) {
		 return enumerableByTag( tag, ALL, null );
	 }
}
