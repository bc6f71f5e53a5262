/*
 * Wraps an array of BLASTBucket objects. The array can be null, which is the case with the
 * no-argument constructor. toString renders each bucket in turn.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTBuckets implements Serializable {

	static final long serialVersionUID = 7180482531268305824L;
	private BLASTBucket[] myBuckets;
	
	public BLASTBuckets() {
		init( null );
	}
	public BLASTBuckets( BLASTBucket[] buckets ) {
		init( buckets );
	}
	private void init( BLASTBucket[] buckets ) {
		myBuckets = buckets;
	}
	public BLASTBucket[] buckets() { return myBuckets; }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append( "{BLASTBuckets:" );
		buf.append( " myBuckets=" );
		if( null==myBuckets ) {
			buf.append( myBuckets );
		} else {
			buf.append( "{" );
			for( int i = 0; i < myBuckets.length; i++ ) {
				// Each bucket prints through BLASTBucket.toString, and a null element prints as
				// "null".
				buf.append( myBuckets[i]+" " );
			}
			buf.append( "}" );
		}
		buf.append( "}" );
		return buf.toString();
	}
	
}
