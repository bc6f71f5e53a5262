package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

public class ExploreBySubstanceBanterFactory
extends BanterFactoryBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	/**
	 * 		Create an "Explore By Substance" {@link NavigationBanter}.  
	 * 
	 * @implNote	The static {@link BanterInstanceLock} is shared by all
	 * 		Banters created by this factory. 
	 */
	@Override
	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("ExploreBySubstanceBanter");
		return banter;
	}
}
