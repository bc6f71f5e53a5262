package org.fentaro.tnggui.table;

/**
 * TNGTableListener is notified if a significant event occurs to the
 * TNGTable.  
 */

public interface TNGTableListener {

    /**
     * Called when a table event occurs.
     * @param ev the event that occurred
     */
    public void processEvent(TNGTableEvent ev);

}
