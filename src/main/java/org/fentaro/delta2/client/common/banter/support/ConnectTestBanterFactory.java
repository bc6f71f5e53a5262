package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * A factory for creating {@link ConnectTestBanter} objects.
 */

public class ConnectTestBanterFactory extends BanterFactoryBase {

	// Operations:

	/**
	 * Create the {@link ConnectTestBanter} associated with this factory.
	 * 
	 * @return a new ConnectTestBanter.
	 */
	public Banter create() {
		ConnectTestBanter banter = new ConnectTestBanter();
		manufacture(banter, "ConnectTestBanter");

		banter.create();
		return banter;
	}

}
