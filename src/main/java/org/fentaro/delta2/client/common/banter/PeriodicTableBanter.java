package org.fentaro.delta2.client.common.banter;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.ElementTableView;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * Shows the periodic table of the elements. There is one at a time; Ok closes it.
 */
public class PeriodicTableBanter extends BanterBase
{
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	public void create()
	{
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);
		body.add(new ElementTableView(), new GridBagConstraints(
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	protected BanterInstanceLock getBanterInstanceLock()
	{ return MyInstanceLock; }

	@Override
	public void startBantering()
	{
		super.startBantering();
		allowInstance();
	}

	@Override
	public void actionPerformed(TNGActionEvent event)
	{
		if ("Ok".equals(event.getAction().getTag()))
		{
			event.setHandled(true);
			abandonConversation();
		}
		else
			super.actionPerformed(event);
	}
}
