/*
 * Holds a result name plus either a sequence array or a sequence ID until create() is called, then
 * builds a BLASTProgramsBanter, runs it through manufacture under its simple class name, and calls
 * the banter's matching create overload.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class BLASTProgramsBanterFactory
	extends
		BanterFactoryBase
{
	private String myResultName;
	private String[] mySequences;
	private String mySequenceId;

	public BLASTProgramsBanterFactory(String resultName, String[] sequences)
	{
		myResultName = resultName;
		mySequences = sequences;
	}

	public BLASTProgramsBanterFactory(String resultName, String sequenceId)
	{
		myResultName = resultName;
		mySequenceId = sequenceId;
	}

	@Override
    public Banter create()
	{
		BLASTProgramsBanter banter = new BLASTProgramsBanter();
		manufacture(banter, BLASTProgramsBanter.class.getSimpleName());

		// Each constructor sets only one of the two fields, so at most one of these calls runs; a
		// null argument skips both.
		if (mySequences != null)
			banter.create(myResultName, mySequences);

		if (mySequenceId != null)
			banter.create(myResultName, mySequenceId);

		return banter;
	}
}
