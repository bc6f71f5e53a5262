/*
 * Combo box model holding a list of non-null numbers plus a selected number kept apart from the
 * list. Changes to the list happen under a lock on the number vector and are reported to the
 * registered ListDataListeners as added, removed or changed intervals. Except in setCandidates,
 * listeners are called after the lock is released. Listeners are read from a snapshot array, so
 * they may register or unregister during a notification.
 */
package org.fentaro.tnggui.combobox;

import java.util.Vector;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class TNGNumberComboBoxModel implements MutableComboBoxModel {
    private Vector myNumbers;
    /**
     * May be a number that is not in the list; removing elements or replacing the candidates never
     * changes it.
     */
    private Number mySelectedNumber;
    private Vector myListListeners;

    public TNGNumberComboBoxModel() {
        myListListeners = new Vector(1);
        myNumbers = new Vector(5);
        mySelectedNumber = null;
    }

    /**
     * A null array throws NullPointerException at numbers.length. Unlike addCandidate,
     * addCandidates does not pick a selection, so the selection starts as null.
     */
    public TNGNumberComboBoxModel(Number[] numbers) {
        myListListeners = new Vector(1);
        myNumbers = new Vector(numbers.length);
        mySelectedNumber = null;
        addCandidates(numbers);
    }

    @Override
    public Object getSelectedItem() {
        return getSelectedNumber();
    }

    public Number getSelectedNumber() {
        return mySelectedNumber;
    }

    @Override
    public void setSelectedItem(Object anItem) {
        setSelectedNumber((Number)anItem);
    }

    public void setSelectedNumber(Number number) {
        mySelectedNumber = number;
        // Indices of -1 follow the Swing convention for a selection change rather than a change to
        // list entries.
        fireListContentsChanged(-1, -1);
    }

    @Override
    public void addElement(Object obj) {
        addCandidate((Number)obj);
    }

    public void addCandidate(Number number) {
        if (number == null) {
            throw (new RuntimeException("Attempted to add a null Number!"));
        }
        // Duplicates are allowed. The index is read inside the lock so the event names the slot
        // the number went into. The first number added to a model with no selection becomes the
        // selection.
        int at;
        synchronized (myNumbers) {
            at = myNumbers.size();
            myNumbers.add(number);
            if (mySelectedNumber == null) {
                mySelectedNumber = number;
            }
        }
        fireListIntervalAdded(at, at);
    }

    @Override
    public void insertElementAt(Object obj, int index) {
        insertNumberAt((Number)obj, index);
    }

    public void insertNumberAt(Number number, int index) {
        if (number == null) {
            throw (new RuntimeException("Attempted to insert a null Number at index " + index + "!"));
        }
        synchronized (myNumbers) {
            // An index outside 0 to size throws from the Vector before any event is sent.
            myNumbers.insertElementAt(number, index);
            if (mySelectedNumber == null) {
                mySelectedNumber = number;
            }
        }
        fireListIntervalAdded(index, index);
    }

    @Override
    public void removeElement(Object obj) {
        removeNumber((Number)obj);
    }

    public void removeNumber(Number number) {
        if (number == null) {
            throw (new RuntimeException("Attempted to remove a null Number!"));
        }
        // Each pass removes the first equal element plus the run of the very same object right
        // after it, then fires one event for that span. Example with the list A, A, B, A, where
        // every A is one object: pass one fires 0 to 1 and leaves B, A; pass two fires 1 to 1;
        // pass three finds none and exits.
        while (true) {
            int start;
            int end;
            synchronized (myNumbers) {
                start = myNumbers.indexOf(number);
                if (start < 0) {
                    break;
                }
                myNumbers.removeElementAt(start);
                end = start;
                while (start < myNumbers.size() && myNumbers.elementAt(start) == number) {
                    myNumbers.removeElementAt(start);
                    end++;
                }
            }
            fireListIntervalRemoved(start, end);
        }
    }

    @Override
    public void removeElementAt(int index) {
        removeNumberAt(index);
    }

    public void removeNumberAt(int index) {
        synchronized (myNumbers) {
            myNumbers.removeElementAt(index);
        }
        fireListIntervalRemoved(index, index);
    }

    public void setCandidates(Number[] candidates) {
        synchronized (myNumbers) {
            // On an empty list end is -1, so no removal event is sent. The selection is kept, and
            // a null array is rejected only after the list has been cleared.
            int end = myNumbers.size() - 1;
            myNumbers.clear();
            fireListIntervalRemoved(0, end);
            addCandidates(candidates);
        }
    }

    public void addCandidates(Number[] numbers) {
        if (numbers == null) {
            throw (new RuntimeException("Attempted to add a null array of Numbers!"));
        }
        int l = numbers.length;
        // An empty array adds nothing and sends no event.
        if (l <= 0) {
            return;
        }
        int start;
        int end;
        synchronized (myNumbers) {
            start = myNumbers.size();
            for (int i = 0; i < l; i++) {
                Number n = numbers[i];
                // A null element throws after the earlier elements have already been added, and no
                // added event is sent for them.
                if (n == null) {
                    throw (new RuntimeException("Attempted to add a null Number!"));
                }
                myNumbers.add(n);
            }
            // Example: adding two numbers to a list of three gives one event for indices 3 to 4.
            end = myNumbers.size() - 1;
        }
        fireListIntervalAdded(start, end);
    }

    @Override
    public void addListDataListener(ListDataListener listener) {
        if (listener == null) {
            throw (new RuntimeException("Attempted to add a null ListDataListener!"));
        }
        synchronized (myListListeners) {
            myListListeners.add(listener);
        }
    }

    @Override
    public Object getElementAt(int index) {
        return getNumberAt(index);
    }

    public Number getNumberAt(int index) {
        return (Number)myNumbers.elementAt(index);
    }

    @Override
    public int getSize() {
        return myNumbers.size();
    }

    @Override
    public void removeListDataListener(ListDataListener listener) {
        synchronized (myListListeners) {
            // Removing a listener that was never added has no effect.
            myListListeners.remove(listener);
        }
    }

    protected void fireListContentsChanged(int start, int end) {
        ListDataListener[] listeners = getListeners();
        if (listeners != null) {
            ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, start, end);
            int lCount = listeners.length;
            for (int i = 0; i < lCount; i++) {
                listeners[i].contentsChanged(event);
            }
        }
    }

    protected void fireListIntervalAdded(int start, int end) {
        // Empty or negative spans are dropped, so callers can pass size minus one of an empty
        // list.
        if (start >= 0 && end >= start) {
            ListDataListener[] listeners = getListeners();
            if (listeners != null) {
                ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, start, end);
                int lCount = listeners.length;
                for (int i = 0; i < lCount; i++) {
                    listeners[i].intervalAdded(event);
                }
            }
        }
    }

    protected void fireListIntervalRemoved(int start, int end) {
        if (start >= 0 && end >= start) {
            ListDataListener[] listeners = getListeners();
            if (listeners != null) {
                ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, start, end);
                int lCount = listeners.length;
                for (int i = 0; i < lCount; i++) {
                    listeners[i].intervalRemoved(event);
                }
            }
        }
    }

    protected ListDataListener[] getListeners() {
        synchronized (myListListeners) {
            // Returns null rather than an empty array when no listener is registered; each fire
            // method checks for it.
            int lCount = myListListeners.size();
            if (lCount <= 0) {
                return null;
            }
            ListDataListener[] listeners = new ListDataListener[lCount];
            listeners = (ListDataListener[])myListListeners.toArray(listeners);
            return listeners;
        }
    }
}
