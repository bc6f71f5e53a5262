/*
 * Supplies the Express main window: the inherited factory calls createMainBanter, which here
 * returns an ExpressMainBanter.
 */
package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.banter.MainBanterFactory;

public class ExpressMainBanterFactory extends MainBanterFactory {

	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.MainBanterFactory#createMainBanter()
	 */
	@Override
	protected MainBanter createMainBanter() {
		return new ExpressMainBanter();
	}
}
