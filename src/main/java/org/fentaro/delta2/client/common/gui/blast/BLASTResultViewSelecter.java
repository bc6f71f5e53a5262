/*
 * A check box kept in step with the selected flag of a BLASTResultView. When the view changes
 * programmatically, checkViewStatus copies the view's state into the box without sending any
 * event. When the user clicks, or setSelectedAndNotify is called, the new state is written quietly
 * into the view and one of two shared TNG events, selected or unselected, is sent to the single
 * listener given at construction. Every instance sends the same static event objects, so a
 * listener cannot tell from the event which check box sent it.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/** The BLASTResultViewSelecter is an observer for results view 
 * selection subject to BLASTResultView information about the
 * result.  The viewer changes its selection and fires notifications
 * when a user-mediated selection occurs, and fires notifications
 * when a programmatic cause changes the selection state of the view.
 * 
 */
public class BLASTResultViewSelecter extends JCheckBox {

    /** Tagged action string indicating a match selection action occurred
     * for a BLAST match detail view.
     */
    public static final String MATCH_SELECTED_TAG = "SELECTED_MATCH_BLAST_DETAIL"; //$NON-NLS-1$
    
    /** Tagged action string indicating a match selection action was
     * reversed for a BLAST match detail view.
     */
    public static final String MATCH_UNSELECTED_TAG = "UNSELECTED_MATCH_BLAST_DETAIL"; //$NON-NLS-1$
    
    /** The TNGAction object for the live tag.
     */
    private static final TNGAction mySelectedAction = new TNGAction(MATCH_SELECTED_TAG);

    /** The TNGAction object for the item selection reversed tag.
     */
    private static final TNGAction myUnSelectedAction = new TNGAction(MATCH_UNSELECTED_TAG);

    /** The TNG match selected action event.
     */
    private static final TNGActionEvent mySelectedActionEvent = 
        new TNGActionEvent(mySelectedAction);

    /** The TNG match unselected action event.
     */
    private static final TNGActionEvent myUnSelectedActionEvent = 
        new TNGActionEvent(myUnSelectedAction);
    
    /** The listener for selection actions triggered by this view selection.
     */
    private TNGActionListener myListener;
    
    /** The results view associated with the view selection action.
     */
    private BLASTResultView myView;
    
    /** Constructor giving the action listener used for view selection
     * changes.
     * @param listener the listener for state change events from view
     * selections.
     */
    public BLASTResultViewSelecter(TNGActionListener listener) {
        // A new selecter has no view until setResultView is called. Until then, clicks are ignored
        // and isViewSelected reports false.
        init(listener, null);
    }
    
    /** Initialize the view selector.
     */
    private void init(TNGActionListener listener, BLASTResultView view) {
        // Not opaque, so the check box shows the background of the row it sits in.
        setOpaque(false);
        
        myListener = listener;
        // The listener is stored before the view is attached, so the listener is in place before
        // any later clicks or setSelectedAndNotify calls.
        setResultView(view);
    }
 
    /** Set the view to the indicated display result and refresh the view.
     * @param view the view to attach to this selector; can be null.
     */
    protected void setResultView(BLASTResultView view) {
        myView = view;
        // The check box is synced at once, so a newly attached view's state is shown without a
        // separate call.
        checkViewStatus();
    }
    
    /** Change the checked status to match the view status, if different.
     */
    protected void checkViewStatus() {
        // With no view there is nothing to copy, and the box keeps whatever state it had.
        if(myView != null) {
            boolean selected = myView.isSelected();
            if(selected != isSelected()) {
                // Setting the selection directly here does not fire an ActionEvent, so syncing
                // from the view never loops back into fireActionPerformed or sends TNG events.
                setSelected(selected);
                repaint();
            }
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.AbstractButton#fireActionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void fireActionPerformed(ActionEvent event) {
        // Without both a view and a listener, a user click changes only the check mark. The view
        // is not updated, and no event goes out, not even to ordinary Swing action listeners.
        if(myView == null || myListener == null)
            return;

        boolean selected = isSelected();
        if(myView != null) {
            // The quiet setter keeps the view from firing its own change notification, so the TNG
            // event below is the only notice of the click.
            myView.setSelectedQuietly(selected);
            fireTNGSelectionEvent(selected);
        }
    }

    /** Fire a TNG Action selection event matching the current check state.
     * @param selected the selection state to change the view to.
     */
    protected void fireTNGSelectionEvent(boolean selected) {
        // The event is chosen from the check box's current state, which has already been set by
        // the time either caller reaches this line.
        if(isSelected())
            myListener.actionPerformed(mySelectedActionEvent);
        else
            myListener.actionPerformed(myUnSelectedActionEvent);
    }
    
    /** Set the selected state for the view via a programmatic change to the
     * state, updating the result view and firing a selection event
     * if the state changes.
     * @param selected true if the view should be set to selected; false if
     * it should be set to unselected.
     */
    public void setSelectedAndNotify(boolean selected) {
        // Asking for the state the box already has does nothing: no repaint, no view update, and
        // no event.
        if(selected == isSelected())
            return;
        
        setSelected(selected);
        repaint();
        
        if(myView != null) {
            // The view is updated only when one is attached, but the check mark changes either
            // way.
            myView.setSelectedQuietly(selected);
            fireTNGSelectionEvent(selected);
        }
    }
    
    /** Check if the associated view is selected.
     * @return true if the view is selected; false if it is not selected or
     * does not have a view.
     */
    public boolean isViewSelected() {
        // This reports the view's own flag, which can differ from the check mark after a
        // setSelectedQuietly call made elsewhere.
        if(myView != null)
            return myView.isSelected();
        
        // With no view attached, this reports false whatever the check box shows.
        return false;
    }
}
