/*
 * Holds the settings for one BLAST search as a mutable, serializable and cloneable bean: the
 * program, the query sequence and its identifiers, scoring and gap values, the database subsets,
 * sequence length filters, a result name and a date range. Every field starts with a default, so a
 * new query is already filled in except for the sequence, its identifiers, the result name and the
 * length filters. Setters store values as given, including array references, with no checks.
 * Whether a parameter applies to the chosen program is not checked here;
 * BLASTProgramParameterSet.find(program).allows(parameter) gives that answer. cloneKMPQuery copies
 * the query through Object.clone.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.kmp.KMPQuery;

public class BLASTQuery implements Serializable, Cloneable, KMPQuery
	{
	public static final int MAX_REPORT_NAME_LENGTH = 100;
	static final long serialVersionUID = 8696147503039003938L;
	/**
	 * The scoring defaults below are fixed values: e-value 10.0, low-complexity filter on, match
	 * reward 1, mismatch penalty -3, word size 11, gap costs 5 to open and 2 to extend, and at
	 * most 25 answers.
	 */
	private BLASTProgram myBLASTProgram = BLASTProgram.DEFAULT;
	private String myBLASTSequence = null;
	private String myBLASTSequenceId = null;
	private String myBLASTSequenceRN = null;
	private BLASTAlignmentView myBLASTAlignmentView = BLASTAlignmentView.DEFAULT;
	private BLASTWeightMatrix myBLASTWeightMatrix = BLASTWeightMatrix.DEFAULT;
	private BLASTGeneticCode myBLASTGeneticCode = BLASTGeneticCode.DEFAULT;
	/**
	 * Starts out pointing at the shared BLASTDatabaseSubset.DEFAULTS array, and setDatabaseSubsets
	 * keeps the caller's array, so changing elements of either array changes what this query
	 * holds.
	 */
	private BLASTDatabaseSubset[] myBLASTDatabaseSubsets = BLASTDatabaseSubset.DEFAULTS;
	private double myEValue = 10.0;
	private boolean myLCFilter = true;
	private int myMatchReward = 1;
	private int myMismatchPenalty = -3;
	private int myWordSize = 11;
	private int myOpenGapCost = 5;
	private int myExtendGapCost = 2;
	private int myMaxAnswers = 25;
	private String myResultName = null;
	/**
	 * Both dates start at -1 and stay there until they are set.
	 */
	private long myStartDate = -1L;
	private long myEndDate = -1L;
	/**
	 * Null means no length filter has been set; there is no non-null default.
	 */
	private BLASTSequenceLength[] mySequenceLengths = null;

	public void setProgram(BLASTProgram program) { myBLASTProgram = program; }

	public BLASTProgram getProgram() { return myBLASTProgram; }

	public void setSequence(String sequence) { myBLASTSequence = sequence; }

	public String getSequence() { return myBLASTSequence; }

	public void setSequenceId(String sequenceId) { myBLASTSequenceId = sequenceId; }

	public String getSequenceId() { return myBLASTSequenceId; }

	public void setSequenceRN(String sequenceRN) { myBLASTSequenceRN = sequenceRN; }

	public String getSequenceRN() { return myBLASTSequenceRN; }

	public void setResultName(String report) { myResultName = report; }

	public String getResultName() { return myResultName; }

	/**
	 * The query's name is its result name, so it is null until setResultName is called.
	 */
	public String getName() { return getResultName(); }

	public void setAlignmentView(BLASTAlignmentView view) { myBLASTAlignmentView = view; }

	public BLASTAlignmentView getAlignmentView() { return myBLASTAlignmentView; }

	public void setWeightMatrix(BLASTWeightMatrix matrix) { myBLASTWeightMatrix = matrix; }

	public BLASTWeightMatrix getWeightMatrix() { return myBLASTWeightMatrix; }

	public void setGeneticCode(BLASTGeneticCode geneticCode) { myBLASTGeneticCode = geneticCode; }

	public BLASTGeneticCode getGeneticCode() { return myBLASTGeneticCode; }

	/**
	 * The array is stored and returned as the same reference, not as a copy.
	 */
	public void setDatabaseSubsets(BLASTDatabaseSubset[] subsets) { myBLASTDatabaseSubsets = subsets; }

	public BLASTDatabaseSubset[] getDatabaseSubsets() { return myBLASTDatabaseSubsets; }

	public void setEValue(double evalue) { myEValue = evalue; }

	public double getEValue() { return myEValue; }

	public void setLCFilter(boolean filter) { myLCFilter = filter; }

	public boolean getLCFilter() { return myLCFilter; }

	public void setMatchReward(int reward) { myMatchReward = reward; }

	public int getMatchReward() { return myMatchReward; }

	public void setMismatchPenalty(int penalty) { myMismatchPenalty = penalty; }

	public int getMismatchPenalty() { return myMismatchPenalty; }

	public void setWordSize(int size) { myWordSize = size; }

	public int getWordSize() { return myWordSize; }

	public void setOpenGapCost(int cost) { myOpenGapCost = cost; }

	public int getOpenGapCost() { return myOpenGapCost; }

	public void setExtendGapCost(int cost) { myExtendGapCost = cost; }

	public int getExtendGapCost() { return myExtendGapCost; }

	public void setMaxAnswers(int maxAnswers) { myMaxAnswers = maxAnswers; }

	public int getMaxAnswers() { return myMaxAnswers; }
	
	public void setStartDate(long date) { myStartDate = date; }

	public long getStartDate() { return myStartDate; }
	
	public void setEndDate(long date) { myEndDate = date; }

	public long getEndDate() { return myEndDate; }

	public void setSequenceLengths(BLASTSequenceLength[] lengths) { mySequenceLengths = lengths; }

	public BLASTSequenceLength[] getSequenceLengths() { return mySequenceLengths; }
	
	/**
	 * Prints the fields for debugging. Each database subset appears on its own with its index, and
	 * a null subset array prints no entries. The result name and the sequence lengths are not
	 * included.
	 */
	public String toString()
		{
		StringBuffer buf = new StringBuffer();
		buf.append("{BLASTQuery:");
		buf.append(" myBLASTProgram="); buf.append(myBLASTProgram);
		buf.append(" myBLASTSequence="); buf.append(myBLASTSequence);
		buf.append(" myBLASTSequenceId="); buf.append(myBLASTSequenceId);
		buf.append(" myBLASTSequenceRN="); buf.append(myBLASTSequenceRN);
		buf.append(" myBLASTAlignmentView="); buf.append(myBLASTAlignmentView);
		buf.append(" myBLASTWeightMatrix="); buf.append(myBLASTWeightMatrix);
		buf.append(" myBLASTGeneticCode="); buf.append(myBLASTGeneticCode);
		// Guards against a null array set through setDatabaseSubsets, so toString still works when
		// no subsets are set.
		int length = myBLASTDatabaseSubsets == null ? 0 : myBLASTDatabaseSubsets.length;
		for (int i = 0; i < length; ++i)
			{
			buf.append(" myBLASTDdatabaseSubsets["); buf.append(i); buf.append("]="); buf.append(myBLASTDatabaseSubsets[i]);
			}
		buf.append(" myStartDate="); buf.append(myStartDate);
		buf.append(" myEndDate="); buf.append(myEndDate);
		buf.append(" myEValue="); buf.append(myEValue);
		buf.append(" myLCFilter="); buf.append(myLCFilter);
		buf.append(" myMatchReward="); buf.append(myMatchReward);
		buf.append(" myMismatchPenalty="); buf.append(myMismatchPenalty);
		buf.append(" myWordSize="); buf.append(myWordSize);
		buf.append(" myOpenGapCost="); buf.append(myOpenGapCost);
		buf.append(" myExtendGapCost="); buf.append(myExtendGapCost);
		buf.append(" myMaxAnswers="); buf.append(myMaxAnswers);
		buf.append("}");
		return buf.toString();
		}

	/**
	 * Object.clone gives a shallow copy, so the clone shares the database subset and sequence
	 * length arrays with this query; it does not throw because the class implements Cloneable.
	 */
	public KMPQuery cloneKMPQuery() throws CloneNotSupportedException { return (KMPQuery) clone(); }
	}
