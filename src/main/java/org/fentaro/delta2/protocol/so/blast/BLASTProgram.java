/*
 * Defines the fixed set of BLAST program choices as shared singleton constants, each built from an
 * integer ID and a tag, title and description string through ArtifactSubType. Lookup by ID is a
 * switch over the ID constants, while lookup by tag or title and the enumeration view all work off
 * the ALL array. Unknown IDs, tags and titles are given BLASTN as the fallback through DEFAULT,
 * but deserialization resolution passes null as its fallback instead.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactSubType;
import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;

/**
 * The constructor is private, so the constants below are the only instances and callers can
 * compare programs by reference.
 */
public class BLASTProgram extends ArtifactSubType implements Serializable
	{
	static final long serialVersionUID = -2960688096373381417L;
	public static final int BLASTN_ID = 1;
	public static final BLASTProgram BLASTN = new BLASTProgram(BLASTN_ID, "BLASTN", "BLASTProgramTitle_BLASTN", "BLASTProgramDesc_BLASTN");
	public static final int BLASTX_ID = 2;
	public static final BLASTProgram BLASTX = new BLASTProgram(BLASTX_ID, "BLASTX", "BLASTProgramTitle_BLASTX", "BLASTProgramDesc_BLASTX");
	public static final int TBLASTX_ID = 3;
	public static final BLASTProgram TBLASTX = new BLASTProgram(TBLASTX_ID, "TBLASTX", "BLASTProgramTitle_TBLASTX", "BLASTProgramDesc_TBLASTX");
	public static final int BLASTP_ID = 4;
	public static final BLASTProgram BLASTP = new BLASTProgram(BLASTP_ID, "BLASTP", "BLASTProgramTitle_BLASTP", "BLASTProgramDesc_BLASTP");
	public static final int TBLASTN_ID = 5;
	public static final BLASTProgram TBLASTN = new BLASTProgram(TBLASTN_ID, "TBLASTN", "BLASTProgramTitle_TBLASTN", "BLASTProgramDesc_TBLASTN");
	public static final int PSIBLAST_ID = 6;
	public static final BLASTProgram PSIBLAST = new BLASTProgram(PSIBLAST_ID, "PSIBLAST", "BLASTProgramTitle_PSIBLAST", "BLASTProgramDesc_PSIBLAST");
	public static final int PHIBLAST_ID = 7;
	public static final BLASTProgram PHIBLAST = new BLASTProgram(PHIBLAST_ID, "PHIBLAST", "BLASTProgramTitle_PHIBLAST", "BLASTProgramDesc_PHIBLAST");
	/**
	 * ALL lists the programs in ascending ID order, and every tag, title and enumeration lookup
	 * searches this array, so a new program must be added here as well as to programByID.
	 */
	public static final BLASTProgram[] ALL = { BLASTN, BLASTX, TBLASTX, BLASTP, TBLASTN, PSIBLAST, PHIBLAST };
	public static final BLASTProgram DEFAULT = BLASTN;
	
	private BLASTProgram(int id, String tag, String title, String desc)
		{
		super(id, tag, title, desc);
		}
		
	/**
	 * Maps an ID to its constant through the switch; any ID without a case, such as 0 or 8, falls
	 * to default and returns BLASTN rather than null.
	 */
	public static BLASTProgram programByID(int id)
		{
		switch (id)
			{
			case BLASTN_ID: return BLASTN;
			case BLASTX_ID: return BLASTX;
			case TBLASTX_ID: return TBLASTX;
			case BLASTP_ID: return BLASTP;
			case TBLASTN_ID: return TBLASTN;
			case PSIBLAST_ID: return PSIBLAST;
			case PHIBLAST_ID: return PHIBLAST;
			default: return DEFAULT;
			}
		}
		
	/**
	 * Tag and title lookups search ALL and pass DEFAULT as the value to fall back on.
	 */
	public static BLASTProgram programByTag(String tag) { return (BLASTProgram) enumerableByTag(tag, ALL, DEFAULT); }
	public static BLASTProgram programByTitle(String title) { return (BLASTProgram) enumerableByTitle(title, ALL, DEFAULT); }
	public TNGEnumeration enumeration() { return new TNGEnumeration(ALL, DEFAULT); }
	/**
	 * Unlike programByTag, this passes null as the fallback, so resolving a deserialized tag is
	 * not silently turned into BLASTN.
	 */
	protected TNGEnumerable readResolveByTag(String tag) { return enumerableByTag(tag, ALL, null); }
	}
