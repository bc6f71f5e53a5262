package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

/**
 * Factory for the "Explore By Sequence" {@link NavigationBanter}.
 *
 * @implNote	The static {@link BanterInstanceLock} is shared by all
 * 				Banters created by this factory. 
 */
public class ExploreBySequenceBanterFactory
		extends BanterFactoryBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	/**
	 * 		Create an "Explore By Sequence" {@link NavigationBanter}.  
	 */
	@Override
	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("ExploreBySequenceBanter");
		return banter;
	}
}
