/*
 * Builds a language-refinement banter: manufacture runs on the new instance, then create()
 * receives the factory argument, which must be an ArtifactReport or the cast throws.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class RefineByLanguageBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		RefineByLanguageBanter banter = new RefineByLanguageBanter();
		manufacture(banter, "RefineByLanguageBanter");
		banter.create((ArtifactReport) getArg());

		return banter;
	}
}
