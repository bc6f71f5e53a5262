package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.blast.FastBLASTBanter;
import org.fentaro.tnggui.action.TNGActionFactory;

/**
 * Factory for the "Explore By Sequence" {@link NavigationBanter}.
 *
 * @implNote	The static {@link BanterInstanceLock} is shared by all
 * 				Banters created by this factory. 
 */
public class ExploreBySequenceBanterFactory
		extends BanterFactoryBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	/**
	 * 		Create an "Explore By Sequence" {@link NavigationBanter}.  
	 */
	@Override
	public Banter create()
	{
		NavigationBanter banter = new NavigationBanter(MyInstanceLock);
		banter.create("ExploreBySequenceBanter");
		// Fast BLAST reruns the last search: as in the main window, it waits until a search has run.
		TNGActionFactory.create(banter.getActionContext(), FastBLASTBanter.ACTION_TAG).setEnabled(
				DeltaStandaloneClient.getClient().sessionContextContainsKey(FastBLASTBanter.MY_LAST_BLAST_QUERY));
		return banter;
	}
}
