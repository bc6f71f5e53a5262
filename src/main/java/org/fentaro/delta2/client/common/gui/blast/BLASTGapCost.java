/*
 * Immutable pair of gap open and extend costs, with a flag that marks it as the preferred default;
 * toString gives the localized text shown in the menu.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTGapCost {
    private final int myOpenCost;
    private final int myExtendCost;
    private final boolean myDefault;

    public BLASTGapCost(int open, int extend) {
	myOpenCost = open;
	myExtendCost = extend;
	myDefault = false;
    }

    public BLASTGapCost(int open, int extend, boolean def) {
	myOpenCost = open;
	myExtendCost = extend;
	myDefault = def;
    }

    public int getOpenCost() {
	return myOpenCost;
    }

    public int getExtendCost() {
	return myExtendCost;
    }

    public boolean isDefault() {
	return myDefault;
    }

    /**
     * I18N
     */
    public String toString() {
	// Both costs are passed as strings, open first, to the localized message.
	return TNGI18nMessages.message("BLASTProgramSettingsBanterOpenExtendGapCost", 
				String.valueOf(myOpenCost), String.valueOf(myExtendCost));
    }

}
