/*
 * Holds one JournalView per journal, in the order given, and serves them to a JList as its
 * elements. The check, favorite and in-house flags live on those views. The query methods scan
 * every view. The update methods only set flags; a whole-list contents-changed event goes to the
 * ListDataListeners only from toggleSelectedFavorites or when fireContentsChanged is called
 * directly.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;

public class JournalListModel implements ListModel {
    private Journal[] myJournals;
    private JournalView[] myViews;
    private Vector myListeners;

    public JournalListModel(Journal[] journals) {
	super();
	myListeners = new Vector(1);
	myJournals = journals;
	int vCount = journals.length;
	// myViews[i] always wraps journals[i]. The array is fixed here, so the list size never changes
	// after construction.
	myViews = new JournalView[vCount];
	for (int i=0; i<vCount; i++) {
	    Journal journal = journals[i];
	    JournalView view = new JournalView(journal);
	    myViews[i] = view;
	}
    }

    public void addListDataListener(ListDataListener l) {
	synchronized(myListeners) {
	    myListeners.add(l);
	}
    }

    public void removeListDataListener(ListDataListener l) {
	synchronized(myListeners) {
	    myListeners.remove(l);
	}
    }


    public int getSize() {
	return myViews.length;
    }

    public Object getElementAt(int index) {
	return myViews[index];
    }

    /**
     * Counts first to size the result, then copies in list order. For example, with checks on rows
     * 1 and 3 of five, it returns those two journals in that order; with no checks it returns an
     * empty array.
     */
    public Journal[] getSelectedJournals() {
	int cCount = myViews.length;
	int selCount = 0;
	for (int i=0; i<cCount; i++) {
	    JournalView view = myViews[i];
	    if (view.isViewSelected()) selCount++;
	}
	Journal[] journals = new Journal[selCount];
	int selNext = 0;
	for (int i=0; i<cCount; i++) {
	    JournalView view = myViews[i];
	    if (view.isViewSelected()) {
		journals[selNext++] = view.getJournal();
	    }
	}
	return journals;
    }

    public void toggleSelectedFavorites() {
	int cCount = myViews.length;
	for (int i=0; i<cCount; i++) {
	    JournalView view = myViews[i];
	    if (view.isViewSelected()) {
		view.setFavorite(!view.isFavorite());
		// Clearing the check means that a second call right after does nothing, rather than
		// flipping the favorites back.
		view.setViewSelected(false);
	    }
	}
	fireContentsChanged();
    }

    public void selectAll(boolean selected) {
	int cCount = myViews.length;
	for (int i=0; i<cCount; i++) {
	    myViews[i].setViewSelected(selected);
	}
    }

    public int getSelectionCount() {
	int selections = 0;
	int cCount = myViews.length;
	for (int i=0; i<cCount; i++) {
	    JournalView view = myViews[i];
	    if (view.isViewSelected()) selections++;
	}
	return selections;
    }

    public boolean hasFavorites() {
	int cCount = myViews.length;
	for (int i=0; i<cCount; i++) {
	    JournalView view = myViews[i];
	    if (view.isFavorite()) return true;
	}
	return false;
    }

    public void fireContentsChanged() {
      ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED,
					      0, myViews.length-1);
      synchronized(myListeners) {
	  int lCount = myListeners.size();
	  for (int i=0; i<lCount; i++) {
	      ListDataListener l = (ListDataListener)myListeners.get(i);
	      l.contentsChanged(event);
	  }
      }
    }

    /**
     * Clears every favorite flag, then sets the flag on the first view whose journal id equals
     * each given id. Ids with no match are skipped, and a null array leaves no view marked
     * favorite.
     */
    public void setFavorites(JournalId[] favorites) {
	int vCount = myViews.length;
	for (int v=0; v<vCount; v++) {
	    myViews[v].setFavorite(false);
	}
	if (favorites == null) return;
	int fCount = favorites.length;
	for (int f=0; f<fCount; f++) {
	    JournalId favId = favorites[f];
	    for (int v=0; v<vCount; v++) {
		JournalView view = myViews[v];
		if (view.getJournal().getId().equals(favId)) {
		    view.setFavorite(true);
		    break;
		}
	    }
	}
    }

    /**
     * Uses the same clear-then-match steps as setFavorites, applied to the in-house flag.
     */
    public void setInHouse(JournalId[] inHouse) {
	int vCount = myViews.length;
	for (int v=0; v<vCount; v++) {
	    myViews[v].setInHouse(false);
	}
	if (inHouse == null) return;
	int fCount = inHouse.length;
	for (int f=0; f<fCount; f++) {
	    JournalId ihId = inHouse[f];
	    for (int v=0; v<vCount; v++) {
		JournalView view = myViews[v];
		if (view.getJournal().getId().equals(ihId)) {
		    view.setInHouse(true);
		    break;
		}
	    }
	}
    }
}
