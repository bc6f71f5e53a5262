/*
 * Shows the STN data retrieval popup with an extra export checkbox, checked by default, added as
 * the last component of the navigation body. When an action fires, the checkbox state is attached
 * to the event under STNextExport as the string "true" or "false". The report window reads it to
 * decide whether to export alignment data after the sequences.
 */
package org.fentaro.delta2.client.stnext;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.NavigationBanter;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
* This class implements the banter pop-up window when STN data is retrieved.
* It allows users to choose if the data should or should not be exported.
*
*/

public class STNextGetSTNDataBanter extends NavigationBanter {
    private JCheckBox myExportOption = null;

    public STNextGetSTNDataBanter(BanterInstanceLock lock) {
        super(lock);
    }

    public void create() {
        super.create("STNextGetSTNDataBanter");
    }

    protected void addFinalComponent(JPanel body, int y) {
        myExportOption = new JCheckBox(TNGI18nMessages.message("STNextGetSTNDataBanterExportOptionLabel"), true);
        myExportOption.setFont(body.getFont());
        // The checkbox fills the rest of row y.
        body.add(myExportOption,
                 new GridBagConstraints(0, y, GridBagConstraints.REMAINDER, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(14, 14, 0, 0), 0, 0));
    }

    @Override
    public void actionPerformed(TNGActionEvent event) {
        // Set before the superclass dispatches the event, so later handlers see the value.
        // myExportOption exists only once addFinalComponent has run.
        event.setUserObject("STNextExport", String.valueOf(myExportOption.isSelected()));
        super.actionPerformed(event);
    }

}
