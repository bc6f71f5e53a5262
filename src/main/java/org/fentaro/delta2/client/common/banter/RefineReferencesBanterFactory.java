package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

public class RefineReferencesBanterFactory extends BanterFactoryBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("RefineReferencesBanter");
		banter.setLeavesSlot(true);
		// Refining works on the whole answer set: of { report, selection } only the report goes on.
		banter.setTaskArg((getArg() instanceof Object[]) ? ((Object[])getArg())[0] : getArg());

		return banter;
	}
}
