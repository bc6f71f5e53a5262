/*
 * Builds an "Explore" navigation banter on each create() call, giving every instance one shared
 * static lock and setting it up under the "ExploreBanter" name.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

public class ExploreBanterFactory
extends BanterFactoryBase
{
	/**
	 * One lock for the whole class, shared by every Explore banter.
	 */
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	/**
	 * 		Create an "Explore" {@link NavigationBanter}.
	 *
	 *	@return		The newly created {@link Banter}.
	 */
	@Override
	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("ExploreBanter");
		return banter;
	}
}
