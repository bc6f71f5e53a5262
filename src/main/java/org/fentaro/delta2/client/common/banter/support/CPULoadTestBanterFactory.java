package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * A factory for the CPULoadTestBanter.
 * 
 */
public class CPULoadTestBanterFactory extends BanterFactoryBase
{
	/**
	 * Creates the banter, manufactures it and builds its GUI via the banter's
	 * <code>create()</code> method.
	 * 
	 * @return A fully initialized and manufactured banter.
	 */
	public Banter create()
	{
		CPULoadTestBanter banter = new CPULoadTestBanter();
		BanterFactoryBase.manufacture(banter, "CPULoadTestBanter");
		banter.create();
		return banter;
	}
}
