/*
 * Pairs one BLAST program with the parameters it accepts, and orders entries by their program so
 * that a table of them can be sorted and binary-searched. The constructor sorts the parameter
 * array so that the membership test can use a binary search.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.util.Arrays;

public class BLASTProgramParameters implements Comparable
	{
	private final BLASTProgram myProgram;
	private final BLASTParameter[] myParameters;
	
	BLASTProgramParameters(BLASTProgram program, BLASTParameter[] parameters)
		{
		myProgram = program;
		myParameters = parameters;
		// This sorts the caller's array in place, because the field keeps that same array. allows
		// depends on this sort.
		Arrays.sort(myParameters);
		}
	
	public boolean allows(BLASTParameter parameter) { return Arrays.binarySearch(myParameters, parameter) >= 0; }
	
	/**
	 * Comparing against a bare BLASTProgram lets Arrays.binarySearch look up an entry with the
	 * program itself as the key. Objects of unrelated types are ordered by their class names.
	 */
	public int compareTo(Object o)
		{
		if (this == o) return 0;
		if (this == null) return -1;
		if (o == null) return 1;
		if (o instanceof BLASTProgramParameters) return myProgram.compareTo(((BLASTProgramParameters) o).myProgram);
		if (o instanceof BLASTProgram) return myProgram.compareTo((BLASTProgram) o);
		return getClass().getName().compareTo(o.getClass().getName());
		}
	}
