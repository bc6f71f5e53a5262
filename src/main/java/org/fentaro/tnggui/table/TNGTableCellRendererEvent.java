/*
 * Carries a renderer-changed notification to TNGTableCellRendererListener objects, with the
 * renderer as event source and an integer type; CHANGED is the only type defined, and
 * fireRendererChanged is its sender.
 */
package org.fentaro.tnggui.table;

import java.util.EventObject;

/**
 * TNGTableCellRendererEvent indicates to listeners that a given renderer
 * has changed, for example as a result of the TNG application's preferences.
 */

public class TNGTableCellRendererEvent extends EventObject {
    // Event types
    public static final int CHANGED = 1;

    /** Event type */
    private final int myType;

    /**
     * Construct the TNGTableCellRendererEvent
     */
    public TNGTableCellRendererEvent(TNGTableCellRenderer renderer, int type) {
        super(renderer);
        // The type is stored as given, with no check against the defined constants.
        myType = type;
    }

    /**
     * @return the type of event that occured.
     */
    public int getType() {
        return myType;
    }

    /**
     * @return the renderer from which the event emanated
     */
    public TNGTableCellRenderer getTableCellRenderer() {
        // The only constructor takes a TNGTableCellRenderer as source, so this cast matches what
        // was stored.
        return (TNGTableCellRenderer)getSource();
    }
}
