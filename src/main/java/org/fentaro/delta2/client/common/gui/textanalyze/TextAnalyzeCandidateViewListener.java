/*
 * Receives a call from the candidate list after any selection change.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

/** JList model change listener. */
public interface TextAnalyzeCandidateViewListener {

    public void selectionChanged(TextAnalyzeCandidateViewEvent event);
}
