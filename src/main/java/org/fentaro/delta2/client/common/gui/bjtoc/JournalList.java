/*
 * Shows a list of journals in which each row has a check box that a mouse press toggles, and tells
 * registered JournalViewListener objects when the checks change. The check, favorite and in-house
 * flags live in JournalView objects held by a JournalListModel; this class forwards bulk
 * operations to that model and then notifies its listeners. The favorites-only flag is kept here,
 * and JournalListCellRenderer reads it to hide the rows that are not favorites.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;
import org.fentaro.tnggui.appl.TNGApplication;

public class JournalList extends JList {
    private JournalListModel myModel;
    /**
     * JournalListCellRenderer reads this on every paint, so change it only through
     * setShowingFavorites, which makes the list redraw.
     */
    private boolean myShowingFavorites;
    private Vector myListeners;

    public JournalList(Journal[] journals) {
	super();
	myShowingFavorites = false;
	myListeners = new Vector(1);
	init(journals);
    }

    public JournalList() {
	super();
	myShowingFavorites = false;
	myListeners = new Vector(1);
	init(new Journal[0]);
    }

    private void init(Journal[] journals) {
	myModel = new JournalListModel(journals);
	setModel(myModel);
	setCellRenderer(new JournalListCellRenderer(TNGApplication.getDialogFixedFont()));
	// Any press inside a row toggles that row's check state, which is kept apart from the JList's
	// own selection model.
	addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    int row = JournalList.this.locationToIndex(e.getPoint());
		    // A negative index means no row lies under the point, as when the list is empty.
		    if (row < 0 || !JournalList.this.getCellBounds(row, row).contains(e.getPoint())) return;
		    Object o = myModel.getElementAt(row);
		    if (o==null) return;
		    if (o instanceof JournalView) {
			((JournalView)o).toggle();
			// A repaint is needed because the model sends no event when a single view toggles.
			JournalList.this.repaint();
			fireSelectionChanged();
		    }
		}
	    });
	setVisibleRowCount(12);
	setOpaque(false);
    }

    public void selectAll(boolean selected) {
	myModel.selectAll(selected);
	myModel.fireContentsChanged();
	fireSelectionChanged();
    }

    public Journal[] getSelectedJournals() {
	return myModel.getSelectedJournals();
    }

    public void addListener(JournalViewListener listener) {
	synchronized (myListeners) {
	    myListeners.add(listener);
	}
    }

    public void removeListener(JournalViewListener listener) {
	synchronized (myListeners) {
	    myListeners.remove(listener);
	}
    }

    public int getSelectionCount() {
	return myModel.getSelectionCount();
    }

    /**
     * Listeners are called in the order they were added while the vector is locked, so adds or
     * removals from other threads wait until every listener has been told.
     */
    protected void fireSelectionChanged() {
	JournalViewEvent event = new JournalViewEvent(this);
	synchronized (myListeners) {
	    int lCount = myListeners.size();
	    for (int i=0; i<lCount; i++) {
		JournalViewListener listener = (JournalViewListener)myListeners.get(i);
		if (listener!=null) {
		    listener.selectionChanged(event);
		}
	    }
	}
    }

    public void toggleSelectedFavorites() {
	myModel.toggleSelectedFavorites();
	fireSelectionChanged();
    }

    public boolean isShowingFavorites() {
	return myShowingFavorites;
    }

    public void setShowingFavorites(boolean showing) {
	myShowingFavorites = showing;
	myModel.fireContentsChanged();
    }

    public boolean hasFavorites() {
	return myModel.hasFavorites();
    }

    public void setFavorites(JournalId[] favorites) {
	myModel.setFavorites(favorites);
    }

    public void setInHouse(JournalId[] inHouse) {
	myModel.setInHouse(inHouse);
    }

}
