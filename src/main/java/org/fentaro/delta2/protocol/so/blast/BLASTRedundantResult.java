/*
 * Holds one redundant BLAST hit: a sequence that matched as well as a preferred result and is
 * listed under it. It carries nothing beyond the BLASTResult base's id, name and key.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTRedundantResult extends BLASTResult implements Serializable
	{
	static final long serialVersionUID = 4170395361946718330L;

	public BLASTRedundantResult() { super(); }

	public BLASTRedundantResult(int id, String name, BLASTResultKey key) { super(id, name, key); }
	}
