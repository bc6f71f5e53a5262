/*
 * Abstract base for length enumeration cases. It passes an id and tag up to TNGEnumerationCase and
 * leaves each subclass to supply its enumeration and its tag-based resolution.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * The superclass for BLAST sequence length enumerations.
 * 
 * @see org.fentaro.tngbase.TNGEnumerable
 * @see org.fentaro.tngbase.TNGEnumerationCase
 */
public abstract class BLASTSequenceLength extends TNGEnumerationCase implements Serializable {
	static final long serialVersionUID = 273712755450745748L;
	
	protected BLASTSequenceLength (int id, String tag) {
		super(id, tag);
	}
	
	public abstract TNGEnumeration enumeration ();
	
	protected abstract TNGEnumerable readResolveByTag(String tag);
}
