/*
 * Holds one table that says which BLAST parameters each program accepts, and looks up a program's
 * entry in it. Each BLASTProgramParameters entry pairs a program with its parameter list, and the
 * static block sorts the table once when the class loads so that find can binary-search it. The
 * search key is a BLASTProgram rather than an entry, which works because
 * BLASTProgramParameters.compareTo also accepts a BLASTProgram. Only BLASTN, BLASTX, TBLASTX,
 * BLASTP and TBLASTN have entries, so find throws for PSIBLAST and PHIBLAST.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.util.Arrays;

public class BLASTProgramParameterSet
	{
	/**
	 * BLASTN is the only entry that lists MATCH_REWARD and MISMATCH_PENALTY, and TBLASTX is the
	 * only one without the gap cost parameters; each list is sorted in place when its entry is
	 * constructed.
	 */
	private static final BLASTProgramParameters[] MyParameterSets =
		new BLASTProgramParameters[]
			{
			new BLASTProgramParameters(BLASTProgram.BLASTN,
					new BLASTParameter[]
						{
						BLASTParameter.PROGRAM,
						BLASTParameter.RESULT_NAME,
						BLASTParameter.MAX_ANSWERS,
						BLASTParameter.LOW_COMPLEXITY_FILTER,
						BLASTParameter.DATABASE_SUBSETS,
						BLASTParameter.SEQUENCE_LENGTHS,
						BLASTParameter.EVALUE,
						BLASTParameter.WORD_SIZE,
						BLASTParameter.OPEN_GAP_COST,
						BLASTParameter.EXTEND_GAP_COST,
				 		BLASTParameter.MATCH_REWARD,
						BLASTParameter.MISMATCH_PENALTY
						}),
			new BLASTProgramParameters(BLASTProgram.BLASTX,
					new BLASTParameter[]
				 		{
				 		BLASTParameter.PROGRAM,
						BLASTParameter.RESULT_NAME,
						BLASTParameter.MAX_ANSWERS,
						BLASTParameter.LOW_COMPLEXITY_FILTER,
						BLASTParameter.DATABASE_SUBSETS,
						BLASTParameter.SEQUENCE_LENGTHS,
						BLASTParameter.EVALUE,
						BLASTParameter.WORD_SIZE,
						BLASTParameter.OPEN_GAP_COST,
						BLASTParameter.EXTEND_GAP_COST,
						BLASTParameter.COST_MATRIX,
						BLASTParameter.QUERY_GENETIC_CODE,
						BLASTParameter.COMBINED_GAP_COST
				 		}),
			new BLASTProgramParameters(BLASTProgram.TBLASTX,
					new BLASTParameter[]
						{
						BLASTParameter.PROGRAM,
						BLASTParameter.RESULT_NAME,
						BLASTParameter.MAX_ANSWERS,
						BLASTParameter.LOW_COMPLEXITY_FILTER,
						BLASTParameter.DATABASE_SUBSETS,
						BLASTParameter.SEQUENCE_LENGTHS,
						BLASTParameter.EVALUE,
						BLASTParameter.WORD_SIZE,
						BLASTParameter.COST_MATRIX,
						BLASTParameter.QUERY_GENETIC_CODE
						}),
			new BLASTProgramParameters(BLASTProgram.BLASTP,
					new BLASTParameter[]
						{
						BLASTParameter.PROGRAM,
						BLASTParameter.RESULT_NAME,
						BLASTParameter.MAX_ANSWERS,
						BLASTParameter.LOW_COMPLEXITY_FILTER,
						BLASTParameter.DATABASE_SUBSETS,
						BLASTParameter.SEQUENCE_LENGTHS,
						BLASTParameter.EVALUE,
						BLASTParameter.WORD_SIZE,
						BLASTParameter.OPEN_GAP_COST,
						BLASTParameter.EXTEND_GAP_COST,
						BLASTParameter.COST_MATRIX,
						BLASTParameter.COMBINED_GAP_COST
						}),
			new BLASTProgramParameters(BLASTProgram.TBLASTN,
					new BLASTParameter[]
						{
						BLASTParameter.PROGRAM,
						BLASTParameter.RESULT_NAME,
						BLASTParameter.MAX_ANSWERS,
						BLASTParameter.LOW_COMPLEXITY_FILTER,
						BLASTParameter.DATABASE_SUBSETS,
						BLASTParameter.SEQUENCE_LENGTHS,
						BLASTParameter.EVALUE,
						BLASTParameter.WORD_SIZE,
						BLASTParameter.OPEN_GAP_COST,
						BLASTParameter.EXTEND_GAP_COST,
						BLASTParameter.COST_MATRIX,
						BLASTParameter.COMBINED_GAP_COST
				 		}),
			};
	
	/**
	 * Sorting the table by program is what makes the binary search in find valid, and it must run
	 * before any call to find. The sorted order is whatever BLASTProgram.compareTo defines, so the
	 * order written in the initializer above does not matter.
	 */
	static
		{
		Arrays.sort(MyParameterSets);
		}
	
	/**
	 * Finds the entry whose program compares equal to the argument. For example,
	 * find(BLASTProgram.BLASTP) returns the BLASTP entry, while find(BLASTProgram.PSIBLAST) gets a
	 * negative index and throws a RuntimeException with the program in the message.
	 */
	public static BLASTProgramParameters find(BLASTProgram program)
		{
		//
		//	NOTE: This assumes that the array is in ascending ID order by BLASTProgram
		//
		int index = Arrays.binarySearch(MyParameterSets, program);
		if (index < 0) throw new RuntimeException("No parameters defined for program=\"" + program + "\"");
		if (index >= MyParameterSets.length)
			throw new RuntimeException("Search returned index = " + index + "; max possible = " + (MyParameterSets.length - 1));
		return MyParameterSets[index];
		}
	}
