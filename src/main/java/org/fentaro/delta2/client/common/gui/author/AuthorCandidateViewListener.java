/*
 * Callback receiving the candidate tree's event after each change to its selection.
 */
package org.fentaro.delta2.client.common.gui.author;

public interface AuthorCandidateViewListener {

    public void selectionChanged(AuthorCandidateViewEvent event);

}
