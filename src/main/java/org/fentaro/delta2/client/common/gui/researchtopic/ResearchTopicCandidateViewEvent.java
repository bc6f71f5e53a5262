/*
 * Event passed to ResearchTopicCandidateViewListener objects. Its source is the list whose ticks
 * changed, and it carries no other data.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

import java.util.EventObject;

/**
 * The candidate view selection state has changed.
 */
public class ResearchTopicCandidateViewEvent extends EventObject {
 
    public ResearchTopicCandidateViewEvent(Object source) {
        super(source);
    }
}
