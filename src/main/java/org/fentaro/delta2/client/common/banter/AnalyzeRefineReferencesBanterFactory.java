/*
 * Produces NavigationBanter instances under the name AnalyzeRefineReferencesBanter, all built with
 * one shared lock.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

/**
 * This class is responsible for creating a navigation banter for
 * refining reference analysis.  All produced banters share one
 * instance lock.
 */
public class AnalyzeRefineReferencesBanterFactory
extends BanterFactoryBase
{
	/**
	 * Static, so every banter from every instance of this factory receives the same lock object.
	 */
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	/**
	 * Create a navigation banter named AnalyzeRefineReferencesBanter.
	 */
	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("AnalyzeRefineReferencesBanter");
		banter.setLeavesSlot(true);
		banter.setTaskArg(getArg());
		return banter;
	}
}
