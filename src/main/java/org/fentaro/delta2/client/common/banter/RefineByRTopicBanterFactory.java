/*
 * Builds an index-term refinement banter: manufacture runs on the new instance, then create()
 * takes the factory argument cast to ArtifactReport.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class RefineByRTopicBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		RefineByRTopicBanter banter = new RefineByRTopicBanter();
		manufacture(banter, "RefineByRTopicBanter");
		banter.create((ArtifactReport) getArg());

		return banter;
	}
}
