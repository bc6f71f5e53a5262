/*
 * Builds a BJTOCMainBanter by running the base setup in manufacture and then its create; it takes
 * no argument because the journal data is fetched later.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class BJTOCMainBanterFactory extends BanterFactoryBase {

	@Override
	public Banter create() {
		BJTOCMainBanter banter = new BJTOCMainBanter();
		manufacture( banter, "BJTOCMainBanter" );
		banter.create();
		
		return banter;
	}

}
