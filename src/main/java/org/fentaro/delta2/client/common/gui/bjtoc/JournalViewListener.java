/*
 * Callback that JournalList invokes after any change to its rows' check state.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

public interface JournalViewListener {
    public abstract void selectionChanged(JournalViewEvent e);
}
