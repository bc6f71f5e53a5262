/*
 * Holds an integer high bound, a low bound and an array of ids, and can render them as text.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTBucket implements Serializable {

	static final long serialVersionUID = -3635610607091013559L;
	private int myHigh;
	private int myLow;
	private int[] myIds;
	
	public BLASTBucket() {
		// The default bounds are inverted, with high at Integer.MAX_VALUE and low at
		// Integer.MIN_VALUE, and the ids are null.
		init( Integer.MAX_VALUE, Integer.MIN_VALUE, null );
	}
	
	/**
	 * The arguments come high first, then low.
	 */
	public BLASTBucket( int hi, int low, int[] ids ) {
		init( hi, low, ids );
	}
	
	private void init( int hi, int low, int[] ids ) {
		myHigh = hi;
		myLow = low;
		myIds = ids;
	}
	
	public int high() { return myHigh; }
	public void setHigh( int high ) { myHigh = high; }
	public int low() { return myLow; }
	public void setLow( int low ) { myLow = low; }
	public void setIds( int[] ids ) { myIds = ids; }
	public int[] getIds() { return myIds; }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append( "{BLASTBucket:" );
		buf.append( " myHigh=" );
		buf.append( myHigh );
		buf.append( " myLow=" );
		buf.append( myLow );
		buf.append( " myIds=" );
		if( null==myIds ) {
			buf.append( myIds );
		} else {
			buf.append( "{" );
			for( int i = 0; i < myIds.length; i++ ) {
				// Each id is followed by a space, so ids {3, 5} print as {3 5 }.
				buf.append( myIds[i]+" " );
			}
			buf.append( "}" );
		}
		buf.append( " }" );
		return buf.toString();
	}
}
