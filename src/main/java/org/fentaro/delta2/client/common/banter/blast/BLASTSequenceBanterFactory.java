/*
 * Makes a BLASTSequenceBanter, runs manufacture on it with its name, then builds its widgets with
 * create before returning it.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class BLASTSequenceBanterFactory extends BanterFactoryBase
{
	public Banter create()
	{
		final BLASTSequenceBanter banter = new BLASTSequenceBanter();
		manufacture( banter, "BLASTSequenceBanter" ); //$NON-NLS-1$
		banter.create();
		return( banter );
	}
}
