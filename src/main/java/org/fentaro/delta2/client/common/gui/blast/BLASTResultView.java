/*
 * Holds the display state that views share for one BLAST result: the result itself, a selected
 * flag, a visited flag, and a cached display string built through
 * BLASTReportSequenceLink.displayName. Selection and visited changes made through the normal
 * setters go to the subclass's fireChangeNotification. The quiet setter changes the flag without
 * notifying. The link text is built on first request and kept, and it is cut to MAX_LINK_CHARS
 * characters with a trailing "..." when it is longer.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.protocol.so.blast.BLASTResult;

/** The abstract super class for providing information about a particular
 * result, enabling a check box to monitor selection and update its display
 * to match the selected state.
 */
public abstract class BLASTResultView {
    
    /** The maximum number of characters to display fully.  By convention, contents
     * are truncated at three less characters to leave room (a trailing "...").
     */
    public static final int MAX_LINK_CHARS = 1000;

    /** The result to be represented through a result view mechanism.
     */
    private BLASTResult myResult;
    
    /** True if the result which this view represents is currently selected;
     * false if the result is currently unselected.
    */
    private boolean mySelected;
    
    /** True if the link button has been visited, typically through a mouse 
     * click selection.
     */
    private boolean myLinkVisited;
    
    /** The formatted text, giving an appropriate display name for the
     * associated result.  The view caches this, when needed, to enable
     * other display components to trigger the format generation.  The
     * format results are pre-processed with DotSpecialChars.
     * @see DotSpecialChars
     */
    private String myFormattedLinkText = null;    
    
    /** Constructor giving the result being displayed by this view.
     * @param result to associate with this result view; can be null.
     */
    public BLASTResultView(BLASTResult result) {
        // A new view always starts unselected and not visited.
        init(result, false, false);
    }
    
    /** Initialize the result view
     * @param result the result to be associated with this view; can be null
     * @param selected true if the result is to be displayed as selected;
     * false if it is not to be selected.
     * @param visited true if the result is to be displayed as visited, as 
     * by a visited hyperlink; false if the result is not to be displayed as
     * visited.
     */
    private void init(BLASTResult result, boolean selected, boolean visited) {
        // The result may be null here, but getFormattedLinkText will fail on a null result because
        // displayName dereferences it.
        myResult = result;
        mySelected = selected;
        myLinkVisited = visited;
    }
    
    /** Set the view as selected or unselected.
     * @param selected true if the result is to be displayed as selected;
     * false if it is not to be selected.
     */
    public void setSelected(boolean selected) {
        // Notifying only on a real change means that setting the same state twice fires no second
        // notification.
        if(selected != isSelected()) {
            mySelected = selected;
            fireChangeNotification();
        }
    }
    
    /** Set the view as selected or unselected quietly.  If the state changes,
     * the change may not be fully propagated to the user interface, but 
     * rather should be used to set flag states.
     * @param selected true if the result is to be displayed as selected;
     * false if it is not to be selected.
     */
    public void setSelectedQuietly(boolean selected) { mySelected = selected; }
    
    /** Get the current selection state for the view.
     * @return true if the associated result is selected; false if it is not
     * selected.
     */
    public boolean isSelected() { return mySelected; }
    
    /** Mark the view as visited or not visited.
     * @param setting true if the view is to be set to visited; false if the
     * view is to be unset from the visited state.
     */
    public void setLinkVisited(boolean setting) {
        // The same guard as setSelected applies: clicking a link that is already visited does not
        // notify again.
        if(setting != myLinkVisited) {
            myLinkVisited = setting;
            fireChangeNotification();
        }
    }
    
    /** Get the visitation state for the view.
     * @return true if the view has the visited state set, otherwise false.
     */
    public boolean isLinkVisited() { return myLinkVisited; }
    
    /** Get a formatted version of the structural data for a particular
     * link button.
     * @param includeKey true if the link's key is to be included with 
     * the formatted result.
     * @return a formatted display name for the button.  The text is cached for 
     * efficiency.
     */
    public String getFormattedLinkText(boolean includeKey) {
        // The text is built only once, using the includeKey of the first call. Every later call
        // gets the cached string, whatever flag it passes.
        if(myFormattedLinkText == null) {
            myFormattedLinkText = BLASTReportSequenceLink.displayName(getResult(), includeKey);
            // For a 1200-character name, this keeps the first 997 characters and appends "...",
            // giving exactly 1000. Text of 1000 characters or fewer is left as it is.
            if(myFormattedLinkText.length() > MAX_LINK_CHARS)
                myFormattedLinkText = myFormattedLinkText.substring(0, MAX_LINK_CHARS - 3) + "..."; //$NON-NLS-1$
        }

        return myFormattedLinkText;
    }
    
    /** Get the result with which this view is associated.
     * @return the result associated with this view; can be null if not
     * associated with any BLAST result.
     */
    public BLASTResult getResult() {
        // This is the same object that a link attaches to its selection event.
        return myResult;
    }
    
    /** Get the formatted length of a link in this view.  Generate 
     * the formatted text for the view, if it has not been known yet.
     *
     * @param includeKeyInLinks true if the link should include 
     * information about the result key in the returned length.
     * @return the length of the view's formatted display.
     */
    public int format(boolean includeKeyInLinks) {
        // Measuring the text fills the cache as a side effect, so the first call fixes whether the
        // key is included for every later caller.
        return getFormattedLinkText(includeKeyInLinks).length();
    }
    
    /** Fire a change notification for a particular result view.
     */
    protected abstract void fireChangeNotification();
}
