/*
 * Defines three protein sequence length ranges as singleton BLASTSequenceLength constants, with
 * lookups by tag or by ID and an enumeration view. DEFAULT is null, so every lookup that finds
 * nothing returns null, and no range is chosen unless it is asked for.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;

public class BLASTProteinLength extends BLASTSequenceLength implements Serializable
	{
	static final long serialVersionUID = 274612755450745748L;
	public static final int L_1_50_ID = 1;
	public static final BLASTProteinLength L_1_50 = new BLASTProteinLength(L_1_50_ID, "L_1_50");
	public static final int L_51_500_ID = 2;
	public static final BLASTProteinLength L_51_500 = new BLASTProteinLength(L_51_500_ID, "L_51_500");	
	public static final int L_501_AND_MORE_ID = 3;
	public static final BLASTProteinLength L_501_AND_MORE = new BLASTProteinLength(L_501_AND_MORE_ID, "L_501_AND_MORE");	
	public static final BLASTProteinLength[] ALL = { L_1_50, L_51_500, L_501_AND_MORE };
	/**
	 * Because this is null, the enumeration has no default entry and failed lookups yield null
	 * rather than a range.
	 */
	public static final BLASTProteinLength DEFAULT = null;

	private BLASTProteinLength(int id, String tag) { super(id, tag); }
	
	public static BLASTProteinLength getProteinLength(String tag) { return (BLASTProteinLength) enumerableByTag(tag, ALL, DEFAULT); }
	
	/**
	 * Known IDs 1 to 3 return their range constant; any other ID, such as 0 or 4, returns null.
	 */
	public static BLASTProteinLength getProteinLength(int id)
		{ 
		switch (id)
			{
			case L_1_50_ID: return L_1_50;
			case L_51_500_ID: return L_51_500;
			case L_501_AND_MORE_ID: return L_501_AND_MORE;
			default: return DEFAULT;
			}
		}
	 
	public TNGEnumeration enumeration() { return new TNGEnumeration(ALL, DEFAULT); }
	/**
	 * Resolves a deserialized instance back to the shared constant that has the same tag, with
	 * null as the fallback.
	 */
	protected TNGEnumerable readResolveByTag(String tag) { return enumerableByTag(tag, ALL, null); }
	}
