/*
 * Serves a fixed array of gap costs to a JComboBox and tracks which one is chosen. While nothing
 * is chosen, getSelectedItem falls back to the default, which is found once and cached.
 * setAsModelOf installs the model and shows that selection.
 */
package org.fentaro.delta2.client.common.gui.blast;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class BLASTGapCostMenu extends AbstractListModel implements ComboBoxModel {
    private final BLASTGapCost[] myArray;
    private BLASTGapCost myDefault = null;
    private BLASTGapCost mySelected = null;

    public BLASTGapCostMenu(BLASTGapCost[] gaps) {
	myArray = gaps;
    }

    public BLASTGapCost getDefault() {
	if (myDefault != null) return myDefault;
	int gCount = myArray.length;
	for (int i=0; i<gCount; i++) {
	    if (myArray[i].isDefault()) {
		myDefault = myArray[i];
		return myDefault;
	    }
	}
	// When no entry is flagged as default, the first one is used; the array must not be empty, or
	// this index throws.
	myDefault = myArray[0];
	return myDefault;
    }

    /**
     * ListModel implementation.
     */
    public int getSize() {
	return myArray.length;
    }

    /**
     * ListModel implementation.
     */
    public Object getElementAt(int index) {
	return myArray[index];
    }

    /**
     * ComboBoxModel implementation.
     */
    public Object getSelectedItem() {
	if (mySelected != null) return mySelected;
	mySelected = getDefault();
	return mySelected;
    }

    /**
     * ComboBoxModel implementation.
     */
    public void setSelectedItem(Object item) {
	if (item == null) {
	    mySelected = null;
	    return;
	}
	int gCount = myArray.length;
	for (int i=0; i<gCount; i++) {
	    // Identity match: the item must be one of this model's own objects, not an equal copy.
	    if (myArray[i] == item) {
		mySelected = myArray[i];
		return;
	    }
	}
	throw new IllegalArgumentException("Specified object of class \""+
					   item.getClass().getName()+
					   "\" is not an element of the model.");
    }

    public void setAsModelOf(JComboBox cb) {
	cb.setModel(this);
	cb.setSelectedItem(getSelectedItem());
	// A row count equal to the size lets the drop-down show every cost without scrolling.
	cb.setMaximumRowCount(getSize());
	cb.revalidate();
    }

}
