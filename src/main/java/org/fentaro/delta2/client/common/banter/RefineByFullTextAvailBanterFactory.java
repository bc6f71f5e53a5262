/*
 * Builds a full-text-availability banter: the base manufacture step runs on the new instance
 * before its create() builds the body, and the finished banter is returned.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class RefineByFullTextAvailBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		RefineByFullTextAvailBanter banter = new RefineByFullTextAvailBanter();
		manufacture(banter, "RefineByFullTextAvailBanter");
		banter.create();

		return banter;
	}
}
