/*
 * Carries only its source, which the candidate list sets to itself when selections change.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.util.EventObject;

/** Event class used to notify of candidate view changes. */
public class TextAnalyzeCandidateViewEvent extends EventObject {

    public TextAnalyzeCandidateViewEvent(Object source) {
        super(source);
    }
}
