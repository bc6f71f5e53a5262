package org.fentaro.delta2.client.common.banter;

import java.awt.Dimension;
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
		ElementTableView table = new ElementTableView();
		// The table scrolls, so it is kept narrow enough for the window to fit a 1280x1024 screen.
		table.setPreferredSize(new Dimension(Math.min(table.getPreferredSize().width, 1200), table.getPreferredSize().height));
		body.add(table, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void activated()
	{
		super.activated();
		// The window takes the place of the smaller task menu: this puts it back on the screen where it runs off.
		forumContentChanged();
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
