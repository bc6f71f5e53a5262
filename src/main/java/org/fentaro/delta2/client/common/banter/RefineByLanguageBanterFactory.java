package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class RefineByLanguageBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		RefineByLanguageBanter banter = new RefineByLanguageBanter();
		manufacture(banter, "RefineByLanguageBanter");
		banter.create();

		return banter;
	}
}
