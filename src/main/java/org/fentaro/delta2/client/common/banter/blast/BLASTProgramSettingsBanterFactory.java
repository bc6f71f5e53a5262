/*
 * Holds the arguments for a BLAST program-settings banter until create() is called, then builds
 * that banter, runs it through manufacture under the banter class's simple name, and passes the
 * stored arguments to whichever of its two create overloads matches the constructor used.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;

public class BLASTProgramSettingsBanterFactory
	extends
		BanterFactoryBase
{
	private String myResultName;
	private String[] mySequences;
	private String mySequenceId;
	private BLASTProgram myProgram;
	private BLASTDatabaseSubset[] myDatabases;
	private BLASTSequenceLength[] myLengths;

	/**
	 * Sets mySequences and leaves mySequenceId null, so create() later takes only the
	 * sequence-array path.
	 */
	public BLASTProgramSettingsBanterFactory(String resultName,
		String[] sequences, BLASTProgram pgm,
		BLASTDatabaseSubset[] databases, BLASTSequenceLength[] lengths)
	{
		myResultName = resultName;
		mySequences = sequences;
		myProgram = pgm;
		myDatabases = databases;
		myLengths = lengths;
	}

	public BLASTProgramSettingsBanterFactory(String resultName,
		String sequenceId, BLASTProgram pgm, BLASTDatabaseSubset[] databases,
		BLASTSequenceLength[] lengths)
	{
		myResultName = resultName;
		mySequenceId = sequenceId;
		myProgram = pgm;
		myDatabases = databases;
		myLengths = lengths;
	}

	@Override
    public Banter create()
	{
		BLASTProgramSettingsBanter banter = new BLASTProgramSettingsBanter();
		manufacture(banter,
		        BLASTProgramSettingsBanter.class.getSimpleName());

		// Each constructor sets only one of mySequences and mySequenceId, so at most one of these
		// two calls runs; a null sequence argument leaves the banter manufactured but without
		// either create call.
		if (mySequences != null)
			banter.create(myResultName, mySequences, myProgram, myDatabases,
					myLengths);

		if (mySequenceId != null)
			banter.create(myResultName, mySequenceId, myProgram, myDatabases,
					myLengths);

		return banter;
	}
}
