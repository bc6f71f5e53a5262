/*
 * Wraps one Journal with three UI flags (checked, favorite and in-house), all false at creation
 * and changed only through the setters and toggle; the title is read from the journal on each
 * call.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

import org.fentaro.delta2.protocol.so.Journal;

public class JournalView {
    private Journal myJournal;
    private boolean mySelected;
    private boolean myFavorite;
    private boolean myInHouse;

    public JournalView(Journal journal) {
	super();
	init(journal);
    }

    private void init(Journal journal) {
	myJournal = journal;
	mySelected = false;
	myFavorite = false;
	myInHouse = false;
    }

    public void setViewSelected(boolean selected) {
	mySelected = selected;
    }

    public boolean isViewSelected() {
	return mySelected;
    }

    /**
     * Flips the check state; JournalList calls this on each mouse press in the row.
     */
    public void toggle() {
	mySelected = !mySelected;
    }

    public void setFavorite(boolean favorite) {
	myFavorite = favorite;
    }

    public boolean isFavorite() {
	return myFavorite;
    }

    public boolean isInHouse() {
	return myInHouse;
    }

    public void setInHouse(boolean inHouse) {
	myInHouse = inHouse;
    }

    public Journal getJournal() {
	return myJournal;
    }

    public String getTitle() {
	return myJournal.getTitle();
    }

}
