/*
 * Offers genetic codes in a combo box by their localized titles, keeping titles and codes in
 * parallel arrays so that the chosen title maps back to its code. The combo box sees only title
 * strings; getSelectedCode gives the code behind the current choice.
 */
package org.fentaro.delta2.client.common.gui.blast;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.fentaro.delta2.protocol.so.blast.BLASTGeneticCode;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTGeneticCodeMenu extends AbstractListModel implements ComboBoxModel {
    private BLASTGeneticCode[] myCodes;
    private String[] myTitles;

    private BLASTGeneticCode myDefault = null;
    private BLASTGeneticCode mySelectedCode = null;
    private String mySelectedTitle = null;

    public BLASTGeneticCodeMenu() {
	super();
	init(BLASTGeneticCode.ALL, BLASTGeneticCode.DEFAULT);
    }

    public BLASTGeneticCodeMenu(BLASTGeneticCode[] codes, BLASTGeneticCode defaultCode) {
	super();
	init(codes, defaultCode);
    }

    private void init(BLASTGeneticCode[] codes, BLASTGeneticCode defaultCode) {
	myCodes = codes;
	int cCount = myCodes.length;
	mySelectedCode = null;
	myTitles = new String[cCount];
	for (int c=0; c<cCount; c++) {
	    BLASTGeneticCode code = myCodes[c];
	    if (code == null) throw new RuntimeException("Null BLASTGeneticCode");
	    String title = TNGI18nMessages.message("BLASTGeneticCodeTitle_"+code.tag());
	    // A missing or empty message is replaced by visible text naming the code's tag, so no row
	    // is blank.
	    myTitles[c] = (title!=null&&title.length()>0) ? title : "<missing title for "+code.tag()+">";
	    // The default is matched by identity. If it is absent, the check after the loop picks the
	    // first code, and an empty codes array throws there.
	    if (defaultCode == myCodes[c]) {
		mySelectedCode = myCodes[c];
		mySelectedTitle = myTitles[c];
	    }
	}
	if (mySelectedCode == null) {
	    mySelectedCode = myCodes[0];
	    mySelectedTitle = myTitles[0];
	}
    }

    public int getSize() {
	return myCodes.length;
    }

    /** Return title. */
    public Object getElementAt(int index) {
	return myTitles[index];
    }

    /** Return selected code title. */
    public Object getSelectedItem() {
	return mySelectedTitle;
    }

    /** Set selected item. */
    public void setSelectedItem(Object item) {
	int gCount = myTitles.length;
	for (int i=0; i<gCount; i++) {
	    // Compares by identity, so only title strings taken from this model match.
	    if (myTitles[i] == item) {
		mySelectedTitle = myTitles[i];
		mySelectedCode = myCodes[i];
		// Tells listeners, such as the combo box, that the selection changed.
		fireContentsChanged(this, 0, 0);
		return;
	    }
	}
	throw new IllegalArgumentException("Specified object of class \""+
					   item.getClass().getName()+
					   "\" is not an element of the model.");
    }

    public BLASTGeneticCode getSelectedCode() {
	return mySelectedCode;
    }
}
