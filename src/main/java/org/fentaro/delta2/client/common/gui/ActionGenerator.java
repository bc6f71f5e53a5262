package org.fentaro.delta2.client.common.gui;

import java.awt.event.ActionListener;

/**
 * Defines an interface for allowing something to fire {@link java.awt.event.ActionEvent}s.
 */
public interface ActionGenerator {

    /**
     * Adds an {@link java.awt.event.ActionListener}.
     * @param l the listener to be added
     */
    public void addActionListener(ActionListener l);

    /**
     * Removes an {@link java.awt.event.ActionListener}.
     * @param l the listener to be removed
     */
    public void removeActionListener(ActionListener l);
}
