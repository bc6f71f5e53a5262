/*
 * Callback notified by ResearchTopicCandidateList whenever its ticked candidates may have changed.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

/**
 * Listens for view state change events.
 */
public interface ResearchTopicCandidateViewListener {
    public void selectionChanged(ResearchTopicCandidateViewEvent e);
}
