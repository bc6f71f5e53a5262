/*
 * Makes AnswerSetViewBanter instances for a report held as the factory argument. A factory built
 * once can therefore create the banter later with the stored report.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class AnswerSetViewBanterFactory
extends BanterFactoryBase
{
	/**
	 * Create a new factory.
	 */
	public AnswerSetViewBanterFactory()
	{
		// Stores null as the argument, so create() passes a null report to the banter.
		setArg(null);
	}
	
	/**
	 * Create a new factory for the given report.
	 * @param report if non-null, define the report set i.e. the search result
	 */
	public AnswerSetViewBanterFactory(ArtifactReport report)
	{
		setArg(report);
	}

	/**
	 * Create an instance of an AnswerSetViewBanter.
	 */
	public Banter create()
	{
		// Casts the stored argument back to the report that was given to the constructor.
		return create((ArtifactReport)getArg());
	}

	/**
	 * Create an instance of an AnswerSetViewBanter.
	 */
	public Banter create(ArtifactReport report)
	{
		AnswerSetViewBanter banter = new AnswerSetViewBanter();
		manufacture(banter, "AnswerSetViewBanter");
		banter.create(report);
		return banter;
	}
}
