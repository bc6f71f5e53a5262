/*
 * An enumeration with a single alignment view, PAIRWISE, which is also DEFAULT. Its id, tag and
 * title lookups fall back to PAIRWISE instead of null. Only readResolveByTag uses a null fallback.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTAlignmentView extends TNGEnumerationCase implements Serializable {

	static final long serialVersionUID = 7753554207607075504L;
	
	public final static int PAIRWISE_ID = 1;
	public final static BLASTAlignmentView PAIRWISE = new BLASTAlignmentView( 
			PAIRWISE_ID, "PAIRWISE", "BLASTAlignmentViewTitle_PAIRWISE", "BLASTAlignmentViewDesc_PAIRWISE" );
	
	public final static BLASTAlignmentView[] ALL = { PAIRWISE };
	public final static BLASTAlignmentView DEFAULT = PAIRWISE;
	
	// constructors
	private BLASTAlignmentView( int id, String tag, String title, String desc ) {
		super( id, tag, title, desc );
	}

	// marshallers
	static public BLASTAlignmentView idByID( int id ) {
		switch( id ) {
			case PAIRWISE_ID:
				return PAIRWISE;
			default:
				// Any id other than 1, for example 0 or 2, still returns PAIRWISE.
				return DEFAULT;
		}
	}
	static public BLASTAlignmentView idByTag( String tag ) {
		return (BLASTAlignmentView)enumerableByTag( tag, ALL, DEFAULT );
	}
	static public BLASTAlignmentView idByTitle( String title ) {
		return (BLASTAlignmentView)enumerableByTitle( title, ALL, DEFAULT );
	}	
	public TNGEnumeration enumeration() {
		return new TNGEnumeration( ALL, DEFAULT );
	}
	/**
	 * Unlike idByTag, this passes null rather than DEFAULT as the fallback, so an unmatched tag
	 * does not turn into PAIRWISE here.
	 */
	protected TNGEnumerable readResolveByTag( String tag ) {
		return enumerableByTag( tag, ALL, null );
	}
	
	
}
