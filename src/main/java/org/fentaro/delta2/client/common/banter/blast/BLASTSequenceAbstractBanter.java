package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;

public abstract class BLASTSequenceAbstractBanter
	extends BanterBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	//	Return the instance lock.
	protected BanterInstanceLock getBanterInstanceLock()
	{
		return MyInstanceLock;
	}
	
	//	This method is called when an instance creation is denied because
	//	the configured instance count has been exceeded.
	public void instanceCountExceeded( int instanceCount, BanterForum controller )
	{
		TNGPopup msg = TNGPopupFactory.create("BLASTSequenceBanterTooManyWindows");
		msg.setParent( controller == null? null : controller.getComponent() );
		if( controller != null ) controller.moveToFront();
		try
		{
			msg.queryAction();
		}
		catch(InterruptedException ie)
		{
			;
		}
		super.instanceCountExceeded( instanceCount, controller );
	}

}
