/*
 * Event passed to JournalViewListener; its source is the JournalList whose checks changed.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

import java.util.EventObject;

public class JournalViewEvent extends EventObject {
    public JournalViewEvent(Object source) {
	super(source);
    }
}
