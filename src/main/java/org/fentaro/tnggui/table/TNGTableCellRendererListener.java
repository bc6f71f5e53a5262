package org.fentaro.tnggui.table;

/**
 * TNGTableCellRendererListener is notified if changes to the table cell 
 * render style occur, for example as a result of an associated
 * TNGPreference change.
 * <p>
 * A TNGTable cell editor can use this interface to determine when and if
 * it should change it's style to reflect the table cell renderer's style
 * (eg. size, font, etc).
 */

public interface TNGTableCellRendererListener {

    /**
     * Called when a renderer event occurs.
     * @param ev the event that occurred
     */
    public void processEvent(TNGTableCellRendererEvent ev);

}
