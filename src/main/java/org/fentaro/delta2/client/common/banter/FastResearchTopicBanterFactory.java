package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**			Factory for the {@link FastResearchTopicBanter} miniapplication.
 **/
public class FastResearchTopicBanterFactory
extends BanterFactoryBase
{

	/**
	 * 		Create a {@link FastResearchTopicBanter}.
	 */
	@Override
	public Banter create()
	{
		FastResearchTopicBanter banter = new FastResearchTopicBanter();
		manufacture(banter, "FastResearchTopicBanter");
		banter.create();
	
		return banter;
	}
	

} 					//class FastResearchTopicBanterFactory
