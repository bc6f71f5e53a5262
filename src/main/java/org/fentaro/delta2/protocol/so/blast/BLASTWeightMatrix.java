/*
 * Defines BLAST scoring matrix choices as singleton TNGEnumerationCase instances with ids 0 to 8
 * and string tags. The id and tag lookups and readResolveByTag cover all nine cases, but ALL holds
 * only five, so enumeration() sees only those five. Unmatched ids and tags give DEFAULT,
 * BLOSUM62, except in readResolveByTag.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTWeightMatrix extends TNGEnumerationCase implements Serializable {
	static final long serialVersionUID = 414517255444075702L;


	/**
	 * Ids here start at 0, unlike the other enumerations in this package, which start at 1.
	 */
	public static final int PAM30_ID = 0;
	public static final BLASTWeightMatrix PAM30 = new BLASTWeightMatrix(PAM30_ID, "PAM30");

	public static final int PAM70_ID = 1;
	public static final BLASTWeightMatrix PAM70 = new BLASTWeightMatrix(PAM70_ID, "PAM70");

	public static final int PAM250_ID = 2;
	public static final BLASTWeightMatrix PAM250 = new BLASTWeightMatrix(PAM250_ID, "PAM250");

	public static final int BLOSUM45_ID = 3;
	public static final BLASTWeightMatrix BLOSUM45 = new BLASTWeightMatrix(BLOSUM45_ID, "BLOSUM45");

	public static final int BLOSUM50_ID = 4;
	public static final BLASTWeightMatrix BLOSUM50 = new BLASTWeightMatrix(BLOSUM50_ID, "BLOSUM50");

	public static final int BLOSUM62_ID = 5;
	public static final BLASTWeightMatrix BLOSUM62 = new BLASTWeightMatrix(BLOSUM62_ID, "BLOSUM62");

	public static final int BLOSUM62_20_ID = 6;
	public static final BLASTWeightMatrix BLOSUM62_20 = new BLASTWeightMatrix(BLOSUM62_20_ID, "BLOSUM6220");

	public static final int BLOSUM80_ID = 7;
	public static final BLASTWeightMatrix BLOSUM80 = new BLASTWeightMatrix(BLOSUM80_ID, "BLOSUM80");
	
	public static final int BLOSUM90_ID = 8;
	public static final BLASTWeightMatrix BLOSUM90 = new BLASTWeightMatrix(BLOSUM90_ID, "BLOSUM90");

	/**
	 * PAM250, BLOSUM50, BLOSUM62_20 and BLOSUM90 are absent here, so enumeration() does not
	 * list them; tag lookup uses ALL_CASES, which holds every case.
	 */
	public static final BLASTWeightMatrix[] ALL = { PAM30, PAM70, BLOSUM45, BLOSUM62, BLOSUM80 };
	private static final BLASTWeightMatrix[] ALL_CASES = { PAM30, PAM70, PAM250, BLOSUM45, BLOSUM50,
			BLOSUM62, BLOSUM62_20, BLOSUM80, BLOSUM90 };
	public static final BLASTWeightMatrix DEFAULT = BLOSUM62;
	
	
	private BLASTWeightMatrix (int id, String tag) {
		super(id, tag);
	}
	
	/**
	 * Example: id 9 or -1 falls to the default branch and returns BLOSUM62.
	 */
	public static BLASTWeightMatrix getWeightMatrix (int id) {
		switch (id) {
		case PAM30_ID: return PAM30;
		case PAM70_ID: return PAM70;
		case PAM250_ID: return PAM250;
		case BLOSUM45_ID: return BLOSUM45;
		case BLOSUM50_ID: return BLOSUM50;
		case BLOSUM62_ID: return BLOSUM62;
		case BLOSUM62_20_ID: return BLOSUM62_20;
		case BLOSUM80_ID: return BLOSUM80;
		case BLOSUM90_ID: return BLOSUM90;
		default: return DEFAULT;
		}
	}
	
	public static BLASTWeightMatrix getWeightMatrix(String tag) {
    	return (BLASTWeightMatrix) enumerableByTag(tag, ALL_CASES, DEFAULT);
    }
	
	public TNGEnumeration enumeration () {
		return new TNGEnumeration(ALL, DEFAULT);
	}
	
	/**
	 * Uses null, not DEFAULT, as the fallback for a tag outside ALL_CASES.
	 */
	protected TNGEnumerable readResolveByTag(String tag) {
    	return enumerableByTag(tag, ALL_CASES, null);
    }
}
