/*
 * Builds a MainBanter, registers it with manufacture under the name MainBanter, then calls create;
 * subclasses may override createMainBanter to supply a MainBanter subtype.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * A banter factory that builds a main banter.
 */

public class MainBanterFactory extends BanterFactoryBase
{
	protected MainBanter createMainBanter() { return new MainBanter(); }
	
	public Banter create()
	{
		MainBanter banter = createMainBanter();
		manufacture(banter, "MainBanter");
		banter.create();
		return banter;
	}
}
