/*
 * Builds a LogonBanter by registering it with manufacture under the name LogonBanter and then
 * calling create to build its form and Ok action.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * A banter factory that builds a logon banter.
 */

public class LogonBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		LogonBanter banter = new LogonBanter();
		manufacture(banter, "LogonBanter");
		banter.create();
		
		return banter;
	}

}
