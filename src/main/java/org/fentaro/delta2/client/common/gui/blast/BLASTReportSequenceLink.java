/*
 * Renders one BLAST result as a hyperlink-style Swing button. The text comes from the attached
 * BLASTResultView, the color shows whether the link is clickable and visited, and paint draws the
 * underline by hand so it stops short of a blank right margin of RIGHT_PAD pixels. The link colors
 * are static and shared by every instance, and init() loads them from application preferences, but
 * only when it is called off the event dispatch thread. Clicking a clickable link marks the view
 * visited and recolors the button. It then sends a TNGActionEvent carrying the BLASTResult to TNG
 * listeners, and only after that to ordinary Swing action listeners. A non-clickable link is drawn
 * plainly, never shows as pressed, and sends nothing.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.gui.DotSpecialChars;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceColor;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/** The BLASTReportSequenceLink implements a two-state (unvisited, visited) 
 * button with specialized formatting and context-sensitive initialization
 * for displaying {@link org.fentaro.delta2.protocol.so.blast.BLASTResult} instances.
 * The fontMetrics for the button are used to draw the underline, and
 * blank space is kept to the right of the button.
 * 
 */
public class BLASTReportSequenceLink extends JButton implements TNGActionSelecter {

    /** The SELECTED string for the action string tag.
     */
    public static final String SELECTED = "BLASTReportSequenceLink_SELECTED"; //$NON-NLS-1$

    /** The SELECTED_ACTION for the tag.
     */
    public static final TNGAction SELECTED_ACTION = new TNGAction(SELECTED);

    /** The pixels of blank space to place on the right side of the button
     * for selection of the button (key) for further examination.
     */
    public static final int RIGHT_PAD = 48;

    /** The maximum number of characters to display fully.  By convention, contents
     * are truncated at three less characters to leave room (a trailing "...").
     */
    public static final int MAX_LINK_CHARS = 1000;

    /** The color preference for unvisited links.
     */
    private static TNGPreferenceColor MyUnvisitedColorPreference = null;

    /** The color for unvisited links.
     */
    private static Color MyUnvisitedColor = Color.red;
    
    /** The color preference for visited links.
     */
    private static TNGPreferenceColor MyVisitedColorPreference = null;
    
    /** The color for visited links.
     */
    private static Color MyVisitedColor = Color.blue;
    
    /** The unmodified button color, also color for inactive links.
     */
    private static Color MyOriginalColor = Color.black;
    
    /** The link cursor. */    
    private static final Cursor MyLinkCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /** The result view being displayed or null if the link does not have a 
     * view set.
     */
    private BLASTResultView myResultView;
    
    /** The font metrics for this link button.
     */
    private FontMetrics myFontMetrics = getFontMetrics(getFont());
    
    /* The action delegate for standard TNG action processing.
     */
    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    /** True if the link is to be actively displayed and clickable; false
     * indicates that the button is to display simply, and not be clickable.
     */
    private boolean myBeClickable;
    
    /** Load the link colors from the preferences.
     */
    public static synchronized void init() {
        // Refreshes the shared static colors, so calling it affects every link. On the event
        // dispatch thread it can only copy colors from preferences that an earlier off-thread call
        // already loaded.
        getColorPreferences();
    }
 
    /** Create an empty response view, which has no associated result.
     */
    public BLASTReportSequenceLink() {
        // With a null view, setResultView forces the link to be non-clickable with empty text, so
        // the two true flags have no effect until a view is set.
        init(null, true, true);
    }
    
    /** Constructor giving the associated result view for the link and 
     * associative detail.
     * @param view the result view to attach to the link's init; can be null.
     * @param beClickable true if the link should be clickable; false for inactive.
     * @param includeKey true if the result's key value is to be displayed.
     */
    public BLASTReportSequenceLink(BLASTResultView view, boolean beClickable, boolean includeKey) {
        // The whole setup, including the mouse listener, runs only from the constructors, so each
        // button gets exactly one LinkMouseListener.
        init(view, beClickable, includeKey);
    }
    
    /** Handle a new result view initialization.
     * @param view the result view being displayed; may be null.
     * @param beClickable true if the link should be clickable; false for inactive.
     * @param includeKey true if the result's key value is to be displayed.
     */
    private void init(BLASTResultView view, boolean beClickable, boolean includeKey) {
        // The empty right border reserves the RIGHT_PAD blank space that paint skips when it draws
        // the underline, and it also adds that width to the preferred size.
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, RIGHT_PAD));
        // Turning off content-area fill keeps the button from being drawn as a raised button. It
        // stays opaque, so Swing still paints its background behind the text.
        setContentAreaFilled(false);
        setOpaque(true);
        setFocusPainted(false);
        // The listener reads myBeClickable when the mouse enters, so a later setResultView that
        // changes clickability takes effect on the next hover without adding a new listener.
        addMouseListener(new LinkMouseListener());
        // Called last, so the text and foreground it sets override anything that was set up
        // before.
        setResultView(view, beClickable, includeKey);
    }
    
    /** Establish a new result view as the focus of this link.
     * @param view the result view being linked to or null if none.
     * @param beClickable true if the link should be clickable; false for inactive.
     * @param includeKey true if the result's key value is to be displayed.
     */
    public void setResultView(BLASTResultView view, boolean beClickable, boolean includeKey) {
        // Keeping the view is what lets fireActionPerformed mark it visited and fetch its result
        // later.
        myResultView = view;
        // A null view is the only case that forces non-clickable. This is what lets
        // fireActionPerformed use myResultView without a null check whenever myBeClickable is
        // true.
        if(myResultView == null) {
            myBeClickable = false;
            // The foreground is left as it was here, so a link that held a view keeps its old
            // color, but with empty text that color is not visible.
            setText(""); //$NON-NLS-1$
            return;
        }

        myBeClickable = beClickable;
        // The text comes from the view's cache. Once the view has built its text, a different
        // includeKey passed here does not change it.
        setText(myResultView.getFormattedLinkText(includeKey));
        // The color has three cases: a clickable link that was visited uses the visited color, a
        // clickable link not yet visited uses the unvisited color, and a non-clickable link uses
        // the look-and-feel's plain button color.
        setForeground(myBeClickable ? (myResultView.isLinkVisited() ? MyVisitedColor : MyUnvisitedColor) : MyOriginalColor);
        return;
    }
    
    /** Get the visible name of a result.
     * @param result the result to get a name for.
     * @param includeKey true if the prepend should include the key value.
     * @return the display name for the result, without any padding.
     */
    public static String displayName(BLASTResult result, boolean includeKey) {
        // The key prefix stays empty when includeKey is false or the result has no key, so the
        // name is shown alone.
        String key = ""; //$NON-NLS-1$
        if(includeKey) {
            // The result must not be null, because it is dereferenced here and again for its name.
            BLASTResultKey rkey = result.getKey();
            if(rkey != null)
                key = '(' + rkey.getValue() + ") "; //$NON-NLS-1$
        }
        
        // For a key value of "12" and a name of "abc", the string before glyph conversion is "(12)
        // abc". A null or empty name turns into "<null>" so the link is never blank.
        String name = result.getName();
        if(name == null || name.length() <= 0)
            name = "<null>"; //$NON-NLS-1$
        
        // The glyph conversion runs on the key and the name together, so the key part is converted
        // the same way as the name.
        return DotSpecialChars.dotsToGlyphs(key + name);
    }
    
    /** An internal class, which handles setting the cursor mode for the 
     * button into pointing hand mode when the cursor hovers within the 
     * button's boundary.
     */
    private class LinkMouseListener extends MouseAdapter {
        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            ((JComponent)e.getComponent()).setCursor(myBeClickable ? MyLinkCursor : null);
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
         */
        @Override
        public void mouseExited(MouseEvent e) { 
            ((JComponent)e.getComponent()).setCursor(myBeClickable ? MyLinkCursor : null); 
        }
    }

    /** Get the current display colors from the preferences; the preferences
     * are only loaded from outside the event dispatch thread.
     */
    private synchronized static void getColorPreferences() {
        // The preferences are read only once, by the first off-thread call, because after that the
        // preference field is no longer null. Later calls on any thread just copy the colors
        // again.
        if(!SwingUtilities.isEventDispatchThread() && MyUnvisitedColorPreference == null) {
            // get the "original" color (qualified by the current l&f):
            MyOriginalColor = new JButton().getForeground();
            
            // A fresh JButton's foreground just above gives the current look-and-feel's default
            // text color, which non-clickable links use.
            TNGPreferenceValueFactory prefFact = TNGApplication.getPreferenceValueFactory();
            
            // set up the unvisited color, and make sure it has a default value.
            MyUnvisitedColorPreference = prefFact.getPreferenceColor("HypertextLinkUnvisitedColor"); //$NON-NLS-1$
            // A stored preference with no color is seeded with the current static default, red or
            // blue, so the getColor calls below never copy a null.
            if(MyUnvisitedColorPreference.getColor() == null) // must have a default
                MyUnvisitedColorPreference.setColor(MyUnvisitedColor);
            
            // set up the visited color, and make sure it has a default value.
            MyVisitedColorPreference = prefFact.getPreferenceColor("HypertextLinkVisitedColor"); //$NON-NLS-1$
            if(MyVisitedColorPreference.getColor() == null) // must have a default
                MyVisitedColorPreference.setColor(MyVisitedColor);
        }
        
        // set all the actual colors.
        if(MyUnvisitedColorPreference != null) {
            // This copy runs on every call once the preferences exist, so calling init() again
            // picks up colors the user has since changed. Links already on screen keep their old
            // foreground until setResultView or a click sets it again.
            MyUnvisitedColor = MyUnvisitedColorPreference.getColor();
            MyVisitedColor = MyVisitedColorPreference.getColor();
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#setFont(java.awt.Font)
     */
    @Override
    public void setFont(Font font) {
        // The cached metrics must follow the font, because paint uses their descent to place the
        // underline. Without this update, a larger font would leave the underline at the old
        // font's height.
        super.setFont(font);
        myFontMetrics = getFontMetrics(font);
        repaint();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#isFocusable()
     */
    @Override
    public boolean isFocusable() { return false; }
    
    /* (non-Javadoc)
     * @see javax.swing.AbstractButton#fireActionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // A non-clickable link swallows the click completely, so no TNG or Swing action listener
        // ever hears about it.
        if(!myBeClickable)
            return;
        
        // The button is recolored right away instead of waiting for the view's notification, so
        // the click shows as visited at once.
        setForeground(MyVisitedColor);
        // setLinkVisited fires the view's change notification only the first time. Clicking again
        // does not notify the view again, but it still sends the action events below.
        myResultView.setLinkVisited(true);
        
        TNGActionEvent actionEvent = new TNGActionEvent(SELECTED_ACTION);
        // The result is attached under the BLASTResult class name as its key. Listeners must use
        // that same key to read it back from the event.
        actionEvent.setUserObject(BLASTResult.class.getName(), myResultView.getResult());
        
        // TNG listeners are notified first, then ordinary Swing ActionListeners, and a repaint
        // follows so the new visited color and underline are drawn.
        myActionDelegate.actionPerformed(actionEvent);
        super.fireActionPerformed(event); // get any superclass action processing.
        
        repaint();
    }
    
    /* (non-Javadoc)
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {
        // Clearing the pressed flag before painting means the superclass never draws the pressed
        // look for an inactive link.
        if(!myBeClickable) // never show a non-clickable link as pressed.
            getModel().setPressed(false);
        // The superclass paints into a copy of the Graphics. Any color or clip it changes there
        // does not carry over to the underline drawn below on g.
        Graphics copy = g.create();
        super.paint(copy); // send to superclass before overlay.
        copy.dispose();
        // Non-clickable links get no underline, so they look like plain text.
        if(!myBeClickable) return;

        // draw the underline manually, stopping short of the right padding.

        int height = getHeight();
        int descent = myFontMetrics.getDescent();
        // The underline is set 2 pixels below the baseline area. For a height of 20 and a descent
        // of 4, y is 20 - 4 + 2 = 18.
        int y = height - descent + 2;
        // For a width of 200, x2 is 200 - 48 - 1 = 151, so the underline covers only the text area
        // and not the reserved right padding.
        int x2 = getWidth() - RIGHT_PAD - 1;
        
        // An enabled link underlines in its current foreground, so the line takes on the visited
        // or unvisited color.
        if(isEnabled()) { // draw this line in current colors.
            g.setColor(getForeground());
            g.drawLine(0, y, x2, y);
        } else {           // draw the line offset diagonally.
            g.setColor(getBackground().darker());
            g.drawLine(-1, y - 1, x2 - 1, y - 1);
            g.setColor(getBackground().brighter());
            g.drawLine(0, y, x2, y);
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getMinimumSize()
     */
    @Override
    public Dimension getMinimumSize() { return getPreferredSize(); }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getMaximumSize()
     */
    @Override
    public Dimension getMaximumSize() { return getPreferredSize(); }
    
    /* (non-Javadoc)
     * @see org.fentaro.tnggui.action.TNGActionSelecter#addTNGActionListener(org.fentaro.tnggui.action.TNGActionListener)
     */
    @Override
    public void addTNGActionListener(TNGActionListener listener) {
        // Listeners added here receive the SELECTED_ACTION event that fireActionPerformed builds.
        myActionDelegate.addTNGActionListener(listener);
    }
    
    /* (non-Javadoc)
     * @see org.fentaro.tnggui.action.TNGActionSelecter#removeTNGActionListener(org.fentaro.tnggui.action.TNGActionListener)
     */
    @Override
    public void removeTNGActionListener(TNGActionListener listener) {
        // Removal goes to the same delegate that dispatches clicks, so a removed listener stops
        // getting link selections.
        myActionDelegate.removeTNGActionListener(listener);
    }
    
    /* (non-Javadoc)
     * @see org.fentaro.tnggui.action.TNGActionListener#actionPerformed(org.fentaro.tnggui.action.TNGActionEvent)
     */
    @Override
    public void actionPerformed(TNGActionEvent event) {
        // An event passed in from outside is sent to the same registered listeners that receive
        // this link's own clicks.
        myActionDelegate.actionPerformed(event);
    }
}
