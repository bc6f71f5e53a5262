/*
 * Supplies JTable cells with a component built in five overridable steps. It creates the component
 * from the value, copies the table's font and enabled state, applies selection colors and applies
 * the focus or no-focus border. A final hook, empty here, runs last. Subclasses usually override
 * only createComponent and inherit the styling. When a preference factory exists, it registers for
 * two font-size preferences and the look-and-feel preference. Any such change broadcasts a CHANGED
 * event to listeners held through weak references.
 */
package org.fentaro.tnggui.table;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * TNGTableCellRenderer is the base realization of a TableCellRenderer that
 * automatically uses the TNG application's preferences to render table cells.
 * This renderer also supports a simple callback scheme that broadcasts to
 * listeners if one of the rendering preferences change (eg. table font size).
 * In addition a derived TableCellRenderer should be considered to 
 * support the TNGPreferenceValueChangeListener interface if the derived class will
 * alter it's rendering preferences of the rendered JComponent based on
 * the table component like font size and look-and-feel.  Likewise, if
 * those preferences are changed by the user then the derived renderer should
 * recognize the change and invalidate it's state so the cell is redrawn.
 * <p>
 * Derived TableCellRenderers are free to adjust the rendered JComponent
 * by just implementing the <code>finalAdjustments</code> method.
 * <p>
 * This implementation assigns a border around the component depending on
 * whether the cell has focus.
 * Derived classes may modify this look and feel to define new
 * styles of handling focus and the selected cell.
 */

public class TNGTableCellRenderer implements TableCellRenderer, 
        TNGPreferenceValueChangeListener {

    /** Default border used for unfocused cells */
    public final static Border MyNoFocusBorder = new EmptyBorder(1, 2, 1, 2); 

    /** Default border used for focused cell */
    public final static Border MyFocusBorder =  
            UIManager.getBorder("Table.focusCellHighlightBorder");

    /** Border used for unfocused cells */
    private Border myNoFocusBorder;

    /** Border used for focused cell */
    private Border myFocusBorder;

    /** Table cell renderer listener list */
    private Vector myListeners = new Vector(1);

    /**
     * Construct a table cell renderer. 
     */
    public TNGTableCellRenderer() {
        // Each instance starts from the shared static borders, and the setters replace only this
        // instance's fields. The focus border is read from UIManager once, when the class loads,
        // so a later look-and-feel switch does not change it.
        myNoFocusBorder = MyNoFocusBorder;
        myFocusBorder = MyFocusBorder;
        // Subclasses that also listen to preferences register in their own constructors, after
        // this registration has run.
        init();
    }

    /**
     * Initialize the instance
     */
    private void init() {
        // Without a factory nothing is registered, and the renderer never fires change events on
        // its own. fireRendererChanged can still be called directly.
        TNGPreferenceValueFactory fac = TNGApplication.getPreferenceValueFactory();
        if (fac != null) {
            // Two font-size preferences and the look-and-feel are watched. A change in any of them
            // only fires the change event; the renderer itself holds no preference values.
            TNGPreferenceValue pref = fac.getPreferenceFontSize("ApplicationDialogFontSize");
            pref.addPreferenceValueChangeListener(this);
            pref = fac.getPreferenceFontSize("ApplicationDialogFixedFontSize");
            pref.addPreferenceValueChangeListener(this);
            pref = fac.getPreferenceLookAndFeel("ApplicationLookAndFeel");
            pref.addPreferenceValueChangeListener(this);
        }
    }

    /**
     * Get the style applied to the cell based on the specified state variables
     * which are based on the table state surrounding the cell and the object 
     * value contained within the cell.  This implementation creates a JComponent
     * to be rendered, copies the table's base attributes and then adjusts
     * the style based on the other parameter flags (eg. hasFocus).
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return the JComponent with the specified style
     */
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The order matters: each step can overwrite what an earlier one set. finalAdjustments
        // runs last, so subclasses see the full styling and can override it.
        Component comp = createComponent(table, value, isSelected, hasFocus,
                row, column);
        copyTableAttributes(comp, table, value, isSelected, hasFocus,
                row, column);
        // Selection colors are applied after the font copy, so the component ends up with both the
        // table's font and its selection or normal colors.
        assignSelectionAttributes(comp, table, value, isSelected, hasFocus,
            row, column);
        // Borders need a JComponent. Other components pass through with only font, enabled state
        // and colors applied.
        assignFocusAttributes(comp, table, value, isSelected, hasFocus,
                row, column);
        finalAdjustments(comp, table, value, isSelected, hasFocus,
                row, column);
        return comp;
    }

    /**
     * Create the JComponent used to render the table cell.
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return the JComponent used to render the Objects
     */
    protected Component createComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // First create the component
        Component rendition;
        // Null gives an empty label, so the styling steps always have a component to work on.
        if (value == null) {
           rendition = new JLabel();
        } else {
            // A Component value is returned itself rather than wrapped, so the styling steps
            // modify that same instance.
            if (value instanceof Component) {
                // This allows other TableCellRenderers to provide cell contents
                rendition = (Component)value;
            } else if (value instanceof String) {
                rendition = new JLabel((String)value);
            } else {
                // Other values show their toString text; for example, an Integer 42 shows '42'.
                rendition = new JLabel(value.toString());
            }
        }
        return rendition;
    }

    /**
     * Copy the table attributes (font and enable state) to the rendered cell.
     * @param rendition the component to render
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     */
    protected void copyTableAttributes(Component rendition,
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Specify the default font and enable status
        rendition.setFont(table.getFont());
        rendition.setEnabled(table.isEnabled());
    }

    /**
     * Assign the appropriate selection (or not selected) attributes (eg. color)
     * based on the isSelected parameter.
     * @param rendition the component to render
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     */
    protected void assignSelectionAttributes(Component rendition,
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Colors always come from the table, so a subclass that wants its own colors must set them
        // in finalAdjustments, which runs afterwards.
        if (isSelected) {
            rendition.setForeground(table.getSelectionForeground());
            rendition.setBackground(table.getSelectionBackground());
        } else {
            rendition.setForeground(table.getForeground());
            rendition.setBackground(table.getBackground());
        }
    }

    /**
     * Assign the appropriate focus attributes around the cell based on the
     * table itself and the specified hasFocus parameter.
     * @param rendition the component to render
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     */
    protected void assignFocusAttributes(Component rendition,
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        try {
            // A non-JComponent makes this cast throw, and the catch leaves it without opacity or
            // border changes. Opacity is turned on because a JLabel is not opaque by default, and
            // without it the background set by assignSelectionAttributes would not be painted.
            JComponent jcomp = (JComponent)rendition;
            // Don't really know if we're a JComponent, if we are then assign
            // the borders.
            jcomp.setOpaque(true);
            // The focused cell gets the focus border and every other cell gets the no-focus
            // border. By default that is empty padding of 1 pixel above and below and 2 pixels
            // left and right.
            if (hasFocus) {
                jcomp.setBorder(myFocusBorder);
            }
            else {
                jcomp.setBorder(myNoFocusBorder);
            }
        }
        catch (ClassCastException ex) {
            // Not a JComponent, so no borders are assigned
        }        
    }

    /**
     * Make any last minute adjustments to the rendered component
     * @param rendition the component to render
     * @param table JTable which owns the cells being rendered
     * @param value the object to display
     * @param isSelected true if the specified cell is selected
     * @param hasFocus  true if the specified cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     */
    protected void finalAdjustments(Component rendition, 
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Nothing to adjust by default
    }

    /**
     * Set the border to use when in the focus cell.
     */
    public void setFocusBorder(Border border) {
        // The border is stored as given. A null border would leave the cell with no border on the
        // next render.
        myFocusBorder = border;
    }

    /**
     * Get the border to use when in the focus cell.
     */
    public Border getFocusBorder() {
        return myFocusBorder;
    }

    /**
     * Set the border to use when not in the focus cell.
     */
    public void setNoFocusBorder(Border border) {
        // Like setFocusBorder, this affects only this instance and takes effect on the next cell
        // rendered.
        myNoFocusBorder = border;
    }

    /**
     * Get the border to use when not in the focus cell.
     */
    public Border getNoFocusBorder() {
        return myNoFocusBorder;
    }

    /**
     * Fire changed event to all registered listeners to let them know
     * that the renderer state has changed.  This includes changes due
     * to modifications in the cell renderer due to TNG preference changes.
     */
    public void fireRendererChanged() {
        // Every notification uses a new event of type CHANGED with this renderer as its source.
        TNGTableCellRendererEvent event =
            new TNGTableCellRendererEvent(this,
            TNGTableCellRendererEvent.CHANGED);
        notifyListeners(event);
    }

    /**
     * Notify all of it's listeners of the specified event.  This call
     * will remove any weak listeners if they have become GCed
     * @param event to notify listeners of
     */
    public void notifyListeners(TNGTableCellRendererEvent event) {
        // Locking the listener vector keeps the index walk and removals consistent against
        // concurrent addTNGListener calls. Listener callbacks run while the lock is held.
        synchronized (myListeners) {
            int l = 0;
            while (l < myListeners.size()) {
                WeakReference ref = (WeakReference)myListeners.get(l);
                TNGTableCellRendererListener listener = 
                        (TNGTableCellRendererListener)ref.get();
                // A cleared weak reference means its listener has been garbage collected, so the
                // entry is pruned here during notification.
                if (listener == null) {
                    // Remove GCed listener
                    myListeners.remove(l);
                    // The index is not advanced after a removal, because the next entry shifts
                    // down into slot l. For example, with [A, cleared, C], removing slot 1 moves C
                    // into slot 1, which is checked next.
                    continue;
                }
                listener.processEvent(event);
                l++;
            }
        }
    }

    /**
     * Add a TNGTableCellRendererListener that will be called when table 
     * rendering related events occur.
     * A WeakReference is added as a listener rather than their direct
     * reference so that if the caller no longer holds a reference then
     * they will be released.
     * @param listener object to add as a listener
     */
    public void addTNGListener(TNGTableCellRendererListener listener) {
        // Null is ignored. Duplicates are not checked, so a listener added twice is notified
        // twice.
        if (listener == null) {
            return;
        }
        // Only a weak reference is kept. Callers must hold their own strong reference, or the
        // listener may be collected and silently dropped.
        WeakReference ref = new WeakReference(listener);
        synchronized (myListeners) {
            myListeners.add(ref);
        }
    }

    /**
     * Called when one of the preferences that this cell renderer is
     * interested in are changed.
     * @param change event containing the new preferences' value
     * @see TNGPreferenceValueChangeListener
     */
    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        // Subclasses that derive state from preferences should update it before calling this, as
        // the date renderer does, so listeners react to the new state.
        fireRendererChanged();
    }
}
