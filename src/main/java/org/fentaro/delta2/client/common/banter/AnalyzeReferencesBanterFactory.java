/*
 * Builds AnalyzeReferencesBanter instances. Each one is registered through manufacture under its
 * name and then given the report and selection by create, in that order.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * This class is responsible for creating a new banter which obtains
 * the options for a reference analysis.
 */
public class AnalyzeReferencesBanterFactory
extends BanterFactoryBase
{
	/**
	 * Create an instance of an AnalyzeReferencesBanter.
	 */
	public Banter create()
	{
		// The report comes from the factory argument slot, alone or with the answer set's selection
		// as { report, selection }; without one, an empty ArtifactReport is analysed. Without a
		// selection the scope choice starts disabled.
		Object[] arg = (getArg() instanceof Object[]) ? (Object[])getArg() : new Object[] { getArg(), null };
		ArtifactReport report = (ArtifactReport)arg[0];
		return create(report == null ? new ArtifactReport() : report, (String)arg[1]);
	}

	/**
	 * Create an instance of an AnalyzeReferencesBanter.
	 * @param report the report to analyze
	 * @param indexes the selected indexes, or null for none
	 * @return the new banter
	 */
	public Banter create(ArtifactReport report, String indexes)
	{
		AnalyzeReferencesBanter banter = new AnalyzeReferencesBanter();
		// Registration through manufacture happens before the banter builds its widgets in create.
		manufacture(banter, "AnalyzeReferencesBanter");
		banter.create(report, indexes);
		return banter;
	}
}
