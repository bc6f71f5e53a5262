package org.fentaro.delta2.client.express;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.NavigationBanter;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Used for obtaining STN data options.
 */
public class ExpressGetSTNDataBanter extends NavigationBanter {
	
	/** <TT>JCheckBox</TT> for letting the user elect to also export the
	 * results to a file. */
	private JCheckBox myExportOption = null;
	
	/** Constructor.
	 */
	public ExpressGetSTNDataBanter (BanterInstanceLock lock) {
		super(lock);
	}
	
	/** Initialize this dialog. */
	public void create () {
		super.create("ExpressGetSTNDataBanter");
	}
	
	/** Add the last component in the "User Data" panel.
	 */
	@Override
	protected void addFinalComponent (JPanel body, int y) {
		myExportOption = new JCheckBox(TNGI18nMessages.message("ExpressGetSTNDataBanterExportOptionLabel"), true);
		myExportOption.setFont(body.getFont());
		body.add(myExportOption, new GridBagConstraints(0, y, GridBagConstraints.REMAINDER, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 14, 0, 0), 0, 0));
	}
	
	/** Process an action on this <TT>TNGBanter</TT>.
	 * @param event The action that occurred.
	 */
	@Override
	public void actionPerformed (TNGActionEvent event) {
		// Set if the record should be exported.
		event.setUserObject("ExpressExport", String.valueOf(myExportOption.isSelected()));
		super.actionPerformed(event);
	}
}
