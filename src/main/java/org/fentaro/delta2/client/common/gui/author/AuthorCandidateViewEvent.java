/*
 * Event fired by the candidate tree after a selection change; its source is the tree.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.util.EventObject;

public class AuthorCandidateViewEvent extends EventObject {


    public AuthorCandidateViewEvent(Object source) {
        super(source);
    }


}
