/*
 * Builds Express get-STN-data option banters, giving each one the single class-wide instance lock.
 */
package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

/**
 * Factory for creating "STN Get Data" banters.
 */
public class ExpressGetSTNDataBanterFactory extends BanterFactoryBase {
	
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
	
	/**
	 * Create a new GetSTNData banter.
	 */
	@Override
	public Banter create() {
		ExpressGetSTNDataBanter banter = new ExpressGetSTNDataBanter(MyInstanceLock);
		// Runs the banter's own create, which builds the dialog under the ExpressGetSTNDataBanter
		// name, before the caller receives it.
		banter.create();
		return banter;
	}
}
